// Stand-in for XPopup (com.lxj.xpopup), not served here: a full-window pager over the image URLs
// (pages loaded by the XPopupImageLoader), with an "i/n" indicator and a save button; a tap on an
// image closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private static final int LOOPS = 1000;
    protected final List<Object> urls = new ArrayList<>();
    protected ImageView srcView;
    protected int position;
    protected boolean isInfinite;
    protected boolean isShowSaveButton = true;
    protected boolean isShowIndicator = true;
    protected XPopupImageLoader imageLoader;
    public OnSrcViewUpdateListener srcViewUpdateListener;
    public int placeholderColor = -1;
    public int placeholderStroke = -1;
    public int placeholderRadius = -1;
    public int bgColor = Color.BLACK;
    private ViewPager pager;
    private TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams containerParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ImageViewerPopupView setImageUrls(List<?> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        // The source view and position are only stored here; XPopup's own viewer opens and closes
        // with a transition from and to this view, which this stub leaves out.
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    private int realPosition(int pagerPosition) {
        return urls.isEmpty() ? 0 : pagerPosition % urls.size();
    }

    @Override
    protected void onCreate() {
        container.setBackgroundColor(bgColor);
        pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return isInfinite ? urls.size() * LOOPS : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int pagerPosition) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (placeholderColor != -1) {
                    GradientDrawable holder = new GradientDrawable();
                    holder.setColor(placeholderColor);
                    if (placeholderStroke > 0) holder.setStroke(placeholderStroke, Color.WHITE);
                    if (placeholderRadius > 0) holder.setCornerRadius(placeholderRadius);
                    image.setBackground(holder);
                }
                image.setOnClickListener(v -> dismiss());
                parent.addView(image);
                int real = realPosition(pagerPosition);
                if (imageLoader != null) imageLoader.loadImage(real, urls.get(real), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup parent, int pagerPosition, Object object) {
                parent.removeView((View) object);
            }
        });
        container.addView(pager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        LayoutParams bottomCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottomCenter.bottomMargin = dp(30);
        container.addView(indicator, bottomCenter);
        TextView save = new TextView(getContext());
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setPadding(dp(12), dp(6), dp(12), dp(6));
        save.setOnClickListener(v -> save(urls.isEmpty() ? null : urls.get(realPosition(pager.getCurrentItem()))));
        LayoutParams bottomEnd = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        bottomEnd.bottomMargin = dp(24);
        bottomEnd.rightMargin = dp(16);
        container.addView(save, bottomEnd);
        save.setVisibility(isShowSaveButton ? VISIBLE : GONE);
        indicator.setVisibility(isShowIndicator && urls.size() > 1 ? VISIBLE : GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pagerPosition) {
                position = realPosition(pagerPosition);
                indicator.setText((position + 1) + "/" + urls.size());
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
        indicator.setText((position + 1) + "/" + urls.size());
        pager.setCurrentItem(isInfinite ? urls.size() * (LOOPS / 2) + position : position, false);
    }

    private void save(Object url) {
        if (url == null || imageLoader == null) return;
        Context context = getContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = false;
            try {
                File file = imageLoader.getImageFile(context, url);
                saved = file != null && MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), file.getAbsolutePath(), file.getName(), null) != null;
            } catch (Exception ignored) {
            }
            boolean ok = saved;
            main.post(() -> Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
