/*
 * A RecyclerView that can cap its measured height and scale the speed of horizontal flings. Both
 * values are read from XML attributes, and the fling factor can also be set later. Every
 * constructor passes through initialize, which also turns off item change animations.
 */
package com.landetia.ui.rec;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.landetia.ui.R;

import java.util.Objects;

/**
 * 自定义可设置最大高度以及fling系数的RecyclerView
 */
public class CustomRecyclerView extends RecyclerView {

    private int mMaxHeight;

    private float scale;

    public CustomRecyclerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }


    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        // This is 0 when the attribute is missing. match_parent and wrap_content come back
        // negative, so only a positive size caps the height in onMeasure.
        this.mMaxHeight = typedArray.getLayoutDimension(R.styleable.CustomRecyclerView_maxHeight, mMaxHeight);
        this.scale = typedArray.getFloat(R.styleable.CustomRecyclerView_scale, 1f);
        typedArray.recycle();
        //关闭条目变化动画
        Objects.requireNonNull(getItemAnimator()).setChangeDuration(0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An AT_MOST spec lets the list shrink to fit its content but never grow past the cap. For
        // example, with a 300px cap and 500px of rows, the list measures 300px.
        super.onMeasure(widthSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the horizontal velocity is scaled. With scale 0.5, a velocityX of 4000 becomes
        // 2000, and velocityY passes through unchanged.
        return super.fling((int) (velocityX * this.scale), velocityY);
    }

    /**
     * 设置fling系数
     * @param scale scale
     */
    public void setFlingScale(float scale) {
        this.scale = scale;
    }

}
