/*
 * Wraps a LinearLayout around an overlay, inflated once in init, that shows either a progress bar
 * or an image with a message for loading, empty and error states. Callers pick a state through
 * showStatus or showCustomView, which route to private show methods that toggle the progress bar
 * and content block and set the text and image. A tap on the content block is throttled by a click
 * time shared by every instance. It then switches back to loading and calls the registered
 * MulReloadListener, so the caller can reload and report the next state.
 */
package com.torsarex.common.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.torsarex.common.R;
import com.torsarex.common.util.AnimationUtil;
import com.torsarex.common.widget.BaseTitleBar;

public class MulLinearLayout extends LinearLayout implements View.OnClickListener {
    private View mView;
    private BaseTitleBar titleBar;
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
     * Static, so one timestamp serves every MulLinearLayout: a tap on one instance blocks taps on
     * any other for the next 500 ms.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    public MulLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MulLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MulLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false, so this parent supplies the layout params but the view
        // joins the hierarchy only through the addView call at the end of init.
        mView = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, this, false);
        titleBar = (BaseTitleBar) mView.findViewById(R.id.empty_bar);
        // The title bar starts hidden; only setTitleBarVisible shows it, and hideEmptyView hides
        // it again.
        titleBar.setVisibility(GONE);
        progressBar = (ProgressBar) mView.findViewById(R.id.loading_view);
        contentLayout = (LinearLayout) mView.findViewById(R.id.mul_content_lay);
        contentImg = (ImageView) mView.findViewById(R.id.content_img);
        contentTxt = (TextView) mView.findViewById(R.id.content_txt);
        // The overlay is attached but stays GONE until a show method makes it visible.
        mView.setVisibility(View.GONE);
        contentLayout.setOnClickListener(this);
        // Added during construction, so it comes before any children the layout gets afterwards,
        // such as those added by XML inflation, in the linear order.
        addView(mView);
    }

    /**
     * Changes the current image only; the next content state shown through showStatus sets its own
     * image over it.
     */
    public void setContentImg(@DrawableRes int resource) {
        contentImg.setImageResource(resource);
    }

    /**
     * Changes the current text only; the next content state shown through showStatus sets its own
     * text over it.
     */
    public void setContentTxt(CharSequence charSequence) {
        contentTxt.setText(charSequence);
    }

    public void setTitleBarTitle(CharSequence charSequence) {
        titleBar.setTitleText(charSequence);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it straight to the title
     * bar.
     */
    public void setTitleBarVisible(int visible) {
        titleBar.setVisibility(visible);
    }

    /**
     * DATA_ERROR shows the same state as UNKNOWN_ERROR. After
     * REMOVE the overlay is detached and never re-added by this class, so later calls change an
     * unattached view.
     */
    public void showStatus(EnumStatus status) {
        // A null status throws NullPointerException here, as switching on a null enum does in
        // Java, so a null from EnumStatus.getByValue must be checked first.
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
     * Works like the built-in content states but with the caller's image and message; it does not
     * reattach the overlay after REMOVE.
     */
    public void showCustomView(@DrawableRes int resourceId, String msg) {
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
        titleBar.setVisibility(View.GONE);
        // Hides the whole overlay, title bar included, but keeps it attached, so a later show call
        // only has to make it visible.
        mView.setVisibility(GONE);
    }

    private void removeEmptyView() {
        removeView(mView);
    }

    private void showLoading() {
        mView.setVisibility(View.VISIBLE);
        // Loading fades in the progress bar and hides the content block; each content state below
        // does the reverse, hiding the progress bar and animating the content block.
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
        contentTxt.setText("亲，你还没发过日志内容，发一个~");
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
                    // next state, for example NO_DATA or HIDE, once its reload finishes.
                    showLoading();
                    mListener.mulRefresh();
                }
            }
        }
    }
}
