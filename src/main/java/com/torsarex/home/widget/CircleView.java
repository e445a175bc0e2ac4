/*
 * Draws a semicircular gauge whose flat side sits on the view's bottom edge. onSizeChanged stores
 * the size, the centre and the label radius. onDraw then strokes one arc per entry of mColors
 * across the upper half, clockwise from the left end (180 degrees) to the right end (360). It
 * labels each arc's start with 0, 20, 40 and so on, and the right end with 100, then draws a light
 * inner arc inset by inner_padding. The constructors build the paints once in initPaint, reading
 * the text_size and inner_padding attributes.
 */
package com.torsarex.home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.torsarex.home.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CircleView extends View {

    private Map kindsMap = new LinkedHashMap();

    /**
     * Arc colours, drawn left to right in array order; their count sets each arc's sweep.
     */
    private int[] mColors = {
            Color.parseColor("#FF0000"),
            Color.parseColor("#F96400"),
            Color.parseColor("#F7b500"),
            Color.parseColor("#6DD400"),
            Color.parseColor("#33C5FF"),
    };
    private int mRadius;
    private Paint mPaint, innerPaint;

    private Paint mTextPaint;
    private int textSize;
    private int circleWidth = 10;
    private int width;
    private int height;
    private float circleX;
    private float circleY;
    /**
     * Gap in pixels between the outer and inner arcs.
     */
    private int innerPadding;
    //    这个表示下方数字的尺寸大小,margin与这个有关系
    private int textWith = dpToPx(30);
    /**
     * Field initializers run after View's constructor has stored the context, so dpToPx can read
     * the display density here; textHeight insets the oval top and bottom and lifts the side
     * labels.
     */
    private int textHeight = dpToPx(20);


    /**
     * The measured size comes from View's default handling in super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        circleX = w / 2F;
        // The centre sits on the bottom edge, so only the oval's top half falls inside the view.
        circleY = h;
        // Label radius, e.g. w=600, h=300 and textHeight=40px give min(600,300)-80 = 220px; it is
        // separate from the drawn oval's radii.
        mRadius = Math.min(w, h) - textHeight * 2;
        Log.d("-------------", "-----w--------" + width + "------y-----" + height +
                "-----cirX--------" + circleX + "------cirY-----" + circleY +
                "------mRadius-----" + mRadius + "------textspToPx-----" + spToPx(textSize));
    }

    public CircleView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    /**
     * Without attributes, textSize and innerPadding keep 0; with attributes, a missing value falls
     * back to 10px.
     */
    private void initPaint(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
            textSize = (int) ta.getDimension(R.styleable.CircleView_text_size, 10F);
            innerPadding = (int) ta.getDimension(R.styleable.CircleView_inner_padding, 10F);
            ta.recycle();
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dpToPx(5));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setAntiAlias(true);
        //实心
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(textSize);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(dpToPx(5));
        innerPaint.setColor(Color.parseColor("#DFE4FC"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawC(canvas);
    }

    private void onDrawC(Canvas mCanvas) {
        /**
         * 绘制文本进度
         */
        RectF oval = new RectF(textWith, textHeight, width - textWith, circleY * 2 - textHeight);
        // The oval is 2*height tall, centred on the bottom edge and inset by textWith at the
        // sides; drawing starts at 180 degrees, the left end, since Android angles run clockwise
        // from 3 o'clock.
        float currentAngle = 180;
        int x = 0;
        // 180 / mColors.length is integer division: five colours give 36 degrees each, and an
        // empty array throws ArithmeticException here.
        float needDrawAngle = 180 / mColors.length;
        for (int mColor : mColors) {
            mPaint.setColor(mColor);
            /**
             * 这里false意味着没有中心点
             * 减1做间隔
             */
            mCanvas.drawArc(oval, currentAngle, needDrawAngle - 1, false, mPaint);
            // Labels step by 20 whatever the colour count: five colours put 0, 20, 40, 60 and 80
            // at 180, 216, 252, 288 and 324 degrees.
            drawText(mCanvas, currentAngle, "" + x * 20);
            currentAngle += needDrawAngle;
            x += 1;
        }
        /**
         *  这里是最后一个100 数字显示区域
         */
        drawText(mCanvas, 0, "100");
        /**
         *  内圆部分
         */
        float inLeft = textWith + innerPadding + mPaint.getStrokeWidth();
        // Insets the outer oval by innerPadding plus the outer stroke width on each side and, like
        // it, uses 2*height, so this centre also sits on the bottom edge.
        float inTop = textHeight + innerPadding + mPaint.getStrokeWidth();
        float inRight = width - textWith - mPaint.getStrokeWidth() - innerPadding;
        float inBottom = height * 2 - textHeight - mPaint.getStrokeWidth() - innerPadding;
        RectF inOval = new RectF(inLeft, inTop, inRight, inBottom);

        // Covers the same upper half, 180 to 360 degrees, as one unbroken stroke.
        mCanvas.drawArc(inOval, 180, 180, false, innerPaint);

    }

    /**
     * 计算文字的位置
     */
    private void drawText(Canvas mCanvas, float currentAngle, String text) {
        /**
         *  保持在0-360度
         */
        if (currentAngle >= 360) {
            currentAngle = currentAngle - currentAngle % 360 * 360;
        }
        // Coordinates are the text's centre x and baseline y, because mTextPaint centres text
        // horizontally.
        float sinX = 0f;
        float sinY = 0f;
        if (currentAngle == 0) {//最右端的数字
            // Right end: just past the oval's right edge, one stroke width above the bottom.
            sinX = width - textWith + mPaint.getStrokeWidth() * 2 + 10f;
            sinY = height - mPaint.getStrokeWidth();
        } else if (currentAngle == 180) {//最左端数字
            // Left end mirrors it, one stroke width plus 10px left of the oval.
            sinX = textWith - mPaint.getStrokeWidth() - 10;
            sinY = height - mPaint.getStrokeWidth();
        } else if (currentAngle > 180 && currentAngle <= 270) {//第三象限部分数字
            // Angles 180 to 270 are measured from the left end, e.g. 216 gives 36 degrees; with
            // mRadius 220 the label sits about 178px left of and 129px above the centre, before
            // the stroke and 20px nudges.
            float offsetCentreX = (float) (mRadius * Math.cos(Math.toRadians(currentAngle - 180)));
            float offsetCentreY = (float) (mRadius * Math.sin(Math.toRadians(currentAngle - 180)));
            sinX = circleX - offsetCentreX - mPaint.getStrokeWidth() - 20;
            sinY = height - offsetCentreY - textHeight;
        } else {//第四象限部分数字
            // Remaining angles (288 and 324 with five colours) are measured from the right end via
            // 360 - angle, then shifted right and 15px down.
            float offsetCentreX = (float) (mRadius * Math.cos(Math.toRadians(360 - currentAngle)));
            float offsetCentreY = (float) (mRadius * Math.sin(Math.toRadians(360 - currentAngle)));
            //15f 这里是数字的距离环的距离
            sinX = circleX + offsetCentreX + mPaint.getStrokeWidth() * 2 + 15f;
            sinY = 15f + (height - offsetCentreY - textHeight - mPaint.getStrokeWidth());
        }
        mCanvas.drawText(text, sinX, sinY, mTextPaint);
    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    private int dpToPx(int dpValue) {
        // Adding ±0.5 before the int cast rounds half away from zero, e.g. 30dp at density 2.75 is
        // 82.5 and becomes 83.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * sp转px
     *
     * @param spValue sp值
     * @return px值
     */
    public int spToPx(float spValue) {
        // Uses the system-wide scaled density, not this view's context.
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * Returns the live array, so changes to it show on the next draw.
     */
    public int[] getColors() {
        return mColors;
    }

    public void setColors(int[] colors) {
        this.mColors = colors;
    }

    public void setDataMap(LinkedHashMap<String, Integer> map) {
        kindsMap = map;
    }
}
