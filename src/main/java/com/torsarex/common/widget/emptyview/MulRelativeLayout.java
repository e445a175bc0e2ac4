/*
 * Overlays loading, empty and error states on a RelativeLayout by keeping one inflated view as its
 * last child, which RelativeLayout draws above the others. The overlay is not attached in init.
 * Every showStatus and showCustomView call first runs addEmptyView, which appends it or moves it
 * to the end. A private show method then toggles the progress bar and content block and sets the
 * text and image. A tap on the content block is throttled by a click time shared by every
 * instance, then switches to loading and calls the registered MulReloadListener.
 */
package com.torsarex.common.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.torsarex.common.R;
import com.torsarex.common.util.AnimationUtil;
import com.torsarex.common.widget.BaseTitleBar;

/**
 * 模拟页面change空视图，具体参考页面布局
 */
public class MulRelativeLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Marker set on the overlay so addEmptyView can tell whether the last child is the overlay; it
     * is compared by reference, so it must be the same object passed to setTag in init.
     */
    private final String tag = "rootView";
    private View mView;
    private BaseTitleBar bar;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private ImageView contentImg;
    private TextView contentTxt;
    /**
     * Optional retry callback; while it is null, taps on the content block change nothing but
     * lastClickTime.
     */
    private MulReloadListener mListener;

    /**
     * Static, so one timestamp is shared by every MulRelativeLayout, and a tap on one instance
     * blocks taps on any other for 500 ms.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    public MulRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public MulRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MulRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without attaching, so it joins the hierarchy only through addEmptyView; until
        // the first show call the layout has no overlay child.
        mView = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, this, false);
        bar = (BaseTitleBar) mView.findViewById(R.id.empty_bar);
        progressBar = (ProgressBar) mView.findViewById(R.id.loading_view);
        contentLayout = (LinearLayout) mView.findViewById(R.id.mul_content_lay);
        contentImg = (ImageView) mView.findViewById(R.id.content_img);
        contentTxt = (TextView) mView.findViewById(R.id.content_txt);
        mView.setVisibility(View.GONE);
        mView.setTag(tag);
        contentLayout.setOnClickListener(this);
    }


    public void setTitle(CharSequence charSequence) {
        // Sets the overlay's title bar text; neither init nor hideEmptyView changes the bar's
        // visibility.
        bar.setTitleText(charSequence);
    }

    /**
     * Replaced by the next content state shown through showStatus, which sets its own image and
     * text.
     */
    public void setContentImg(@DrawableRes int resource) {
        contentImg.setImageResource(resource);
    }

    public void setContentTxt(CharSequence charSequence) {
        contentTxt.setText(charSequence);
    }

    // 空视图未作为最后一个子视图时追加到最上层
    private void addEmptyView() {
        // When the overlay is not the last child, it is added at the end so it draws on top. If it
        // is already attached lower down, it is detached first and then added again at the end.
        if(getChildCount() == 0 || getChildAt(getChildCount() - 1).getTag() != tag)  {
            // Example: children [A, overlay, B] end with B, so the overlay is removed to give [A,
            // B] and re-added at index 2, giving [A, B, overlay]; with no children it becomes the
            // only child.
            if (mView.getParent() == this) {
                removeView(mView);
            }
            // The count is read after the removal, so this index always points just past the last
            // remaining child.
            addView(mView, getChildCount());
        }
    }


    public void showStatus(EnumStatus status) {
        // Runs before the switch, so even REMOVE first moves the overlay to the end and then
        // detaches it, and the next call attaches it again. A null status still gets here and then
        // throws NullPointerException at the switch.
        addEmptyView();
        // DATA_ERROR shows the same state as UNKNOWN_ERROR.
        switch (status) {
            case HIDE:
                hideEmptyView();
                break;
            case REMOVE:
                removeEmptyView();
                break;
            case LOADING:
                showLoading();
                break;
            case NO_DATA:
                showNoData();
                break;
            case NO_COLLECT:
                showNoCollect();
                break;
            case NO_RELEASE:
                showNoRelease();
                break;
            case NO_ORDER:
                showNoOrder();
                break;
            case NET_ERROR:
                showNoNet();
                break;
            case UNKNOWN_ERROR:
            case DATA_ERROR:
                showUnknown();
                break;
            case SERVICE_ERROR:
                showServiceError();
                break;
            default:
                break;
        }

    }


    /**
     * Attaches the overlay or moves it to the top first, then shows the caller's image and message
     * the way the built-in content states do.
     */
    public void showCustomView(@DrawableRes int resourceId, String msg) {
        addEmptyView();
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 200);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText(msg);
        contentImg.setImageResource(resourceId);
    }

    public void setMulRefreshListener(MulReloadListener listener) {
        this.mListener = listener;
    }


    private void hideEmptyView() {
        // Hides only the overlay and keeps it attached; the title bar's own visibility is left as
        // it was.
        mView.setVisibility(GONE);
    }

    private void removeEmptyView() {
        // Detaches the overlay; because showStatus calls addEmptyView first, any later show call
        // attaches it again.
        removeView(mView);
    }

    private void showLoading() {
        mView.setVisibility(View.VISIBLE);
        // Fades in the progress bar and hides the content block; the content states below do the
        // reverse, hiding the progress bar and animating the content block.
        AnimationUtil.alphaAnimation(progressBar, 1.0f, 200);
        contentLayout.setVisibility(View.GONE);
    }

    private void showNoData() {
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 200);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("亲，暂无数据~");
        contentImg.setImageResource(R.mipmap.common_img_mul_data);

    }

    private void showNoNet() {
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 200);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("亲没有网络了，点击重试~");
        contentImg.setImageResource(R.mipmap.common_img_mul_net);
    }

    private void showServiceError() {
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 200);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("亲，服务器飞外太空了~");
        contentImg.setImageResource(R.mipmap.common_img_mul_net);
    }

    private void showNoRelease() {
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 200);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("亲，你还没发过内容，发一个~");
        contentImg.setImageResource(R.mipmap.common_img_mul_no_release);
    }

    private void showNoCollect() {
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 200);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("亲，你还没收藏其他的内容，收藏一个~");
        contentImg.setImageResource(R.mipmap.common_img_mul_no_collect);
    }

    private void showNoOrder(){
        mView.setVisibility(View.VISIBLE);
        // The order and unknown-error states pass 400 to the fade where the other states pass 200.
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 400);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("暂无订单，去买一个~");
        contentImg.setImageResource(R.mipmap.common_img_mul_no_order);
    }

    private void showUnknown() {
        mView.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(contentLayout, 1.0f, 400);
        progressBar.setVisibility(View.GONE);
        contentTxt.setText("亲，发生了未知错误~");
        contentImg.setImageResource(R.mipmap.common_img_mul_net);
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        long currentTime = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1300 ms differ by 300, below 500, so the second is ignored;
        // a tap at 1500 ms differs by 500 and goes through. Only taps that pass update the
        // timestamp.
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if (v.getId() == R.id.mul_content_lay) {
                if (null != mListener) {
                    // Loading is shown before the callback so the listener can replace it with the
                    // result of its reload; no addEmptyView is needed, since the tapped content
                    // block belongs to the attached overlay.
                    showLoading();
                    mListener.mulRefresh();
                }
            }
        }
    }
}
