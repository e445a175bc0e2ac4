/*
 * A button whose text color, background fill, corner radii and border are built in code from XML
 * attributes instead of from drawable resources. initUI reads the attributes into fields.
 * initTextColor then turns the text colors into a ColorStateList, and initDrawable turns fill,
 * radii and stroke into a StateListDrawable of GradientDrawables. Each public setter changes its
 * fields and rebuilds one of those two, so the fields drive both.
 */
package com.landetia.ui.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.landetia.ui.R;

public class RoundButton extends AppCompatButton {
    private int mRadius;// 背景圆角半径
    private int mBgNormalBackground;// 背景默认颜色
    private int mBgPressedBackground;// 背景按下颜色
    private int mTextNormalColor;// 默认颜色
    private int mTextPressedColor;// 按下颜色
    /**
     * These are used only when mRadius is 0, because a nonzero mRadius overrides all four corners.
     */
    private float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;// 每个角的圆角半径
    private int normalStrokeColor;//stroke 在默认情况下的颜色
    private int pressedStrokeColor;//stroke 在press情况下的颜色
    private float strokeWidth;//stroke宽度

    /**
     * The empty array matches any state, which is why initDrawable adds it last as the fallback.
     */
    public static int[] mNormalState = {};//默认状态
    /**
     * Pressed counts only while the button is also enabled, so a disabled button falls through to
     * the normal colors.
     */
    public static int[] mPressState = {android.R.attr.state_pressed, android.R.attr.state_enabled};//按下状态
    public static int[] mEnableState = {android.R.attr.state_enabled};//有效状态
    public static int[] mSelectedState = {android.R.attr.state_selected};//被选中的状态

    public RoundButton(Context context) {
        super(context);
        initUI(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context, attrs);
    }

    private void initUI(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        // The cast truncates, so 7.6px becomes 7.
        this.mRadius = (int) typedArray.getDimension(R.styleable.RoundButton_btn_radius, 0);
        this.mBgNormalBackground = typedArray.getColor(R.styleable.RoundButton_btn_normalBackground, Color.LTGRAY);
        // Each pressed color defaults to its normal color, so the normal value must be read first.
        // With no pressed attribute, the button gives no color feedback on press.
        this.mBgPressedBackground = typedArray.getColor(R.styleable.RoundButton_btn_pressedBackground, mBgNormalBackground);
        this.topLeftRadius = typedArray.getDimension(R.styleable.RoundButton_btn_topLeftRadius, 0);
        this.topRightRadius = typedArray.getDimension(R.styleable.RoundButton_btn_topRightRadius, 0);
        this.bottomRightRadius = typedArray.getDimension(R.styleable.RoundButton_btn_bottomRightRadius, 0);
        // Bottom-left reads its own attribute.
        this.bottomLeftRadius = typedArray.getDimension(R.styleable.RoundButton_btn_bottomLeftRadius, 0);
        this.mTextNormalColor = typedArray.getColor(R.styleable.RoundButton_btn_tx_normalColor, Color.BLACK);
        this.mTextPressedColor = typedArray.getColor(R.styleable.RoundButton_btn_tx_pressedColor, mTextNormalColor);

        this.normalStrokeColor = typedArray.getColor(R.styleable.RoundButton_btn_stroke_normal_color, Color.TRANSPARENT);
        this.pressedStrokeColor = typedArray.getColor(R.styleable.RoundButton_btn_stroke_pressed_color, normalStrokeColor);
        // With no width attribute, the border is 1px wide but transparent by default, so it stays
        // invisible until a stroke color is given.
        this.strokeWidth = typedArray.getDimension(R.styleable.RoundButton_btn_stroke_width, 1);


        // Both builders read the fields set above, so they must run after every attribute is read.
        initTextColor();
        initDrawable();
        typedArray.recycle();
    }

    private void initTextColor() {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{mPressState, mNormalState, mSelectedState, mEnableState},
                new int[]{mTextPressedColor, mTextNormalColor, mTextPressedColor, mTextNormalColor});
        setTextColor(colorStateList);
    }

    private void initDrawable() {
        // This removes any state list animator, such as a press elevation change, so a press
        // changes only the colors drawn here.
        setStateListAnimator(null);
        StateListDrawable listDrawable = new StateListDrawable();
        // States are tried in the order added: pressed and enabled first, then enabled, then the
        // empty fallback.
        listDrawable.addState(mPressState, getSolidRectDrawable(mBgPressedBackground));
        listDrawable.addState(mEnableState, getSolidRectDrawable(mBgNormalBackground));
        GradientDrawable normal = getSolidRectDrawable(mBgNormalBackground);
        listDrawable.addState(new int[]{}, normal);
        setBackgroundDrawable(listDrawable);
    }

    /**
     * Each call builds a fresh shape, so the pressed and normal states never share a drawable
     * instance.
     */
    public GradientDrawable getSolidRectDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        float[] floats;
        if (mRadius == 0) {
            // setCornerRadii takes an x and a y radius for each corner, clockwise from top-left,
            // which is why each value appears twice.
            floats = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        } else {
            // For example, mRadius 8 sets all eight values to 8, whatever the per-corner
            // attributes say.
            floats = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
        }
        gradientDrawable.setCornerRadii(floats);
        //stroke
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{mPressState, mNormalState, mSelectedState, mEnableState},
                new int[]{pressedStrokeColor, normalStrokeColor, pressedStrokeColor, normalStrokeColor});
        // The width is truncated to whole pixels, and the border color uses the same state sets as
        // the text.
        gradientDrawable.setStroke((int) strokeWidth, colorStateList);
        return gradientDrawable;
    }


    public void setRadius(int radius) {
        this.mRadius = radius;
        initDrawable();
    }

    /**
     * This overloads View.setBackground(Drawable) rather than overriding it. Using one color for
     * both states removes press feedback.
     */
    public void setBackground(int color) {
        this.mBgNormalBackground = color;
        this.mBgPressedBackground = color;
        initDrawable();
    }

    public void setBackground(int normalColor, int pressedColor) {
        this.mBgNormalBackground = normalColor;
        this.mBgPressedBackground = pressedColor;
        initDrawable();
    }

    public void setBackgroundNormal(int normalColor) {
        this.mBgNormalBackground = normalColor;
        initDrawable();
    }

    public void setBackgroundPressed(int pressedColor) {
        this.mBgPressedBackground = pressedColor;
        initDrawable();
    }


    /**
     * This overrides the platform single-color setter so that it stores both colors and still
     * applies a state list.
     */
    @Override
    public void setTextColor(int color) {
        this.mTextNormalColor = color;
        this.mTextPressedColor = color;
        initTextColor();
    }

    public void setTextColor(int normalColor, int pressedColor) {
        this.mTextNormalColor = normalColor;
        this.mTextPressedColor = pressedColor;
        initTextColor();
    }

    public void setTextColorNormal(int normalColor) {
        this.mTextNormalColor = normalColor;
        initTextColor();
    }

    public void setTextColorPressed(int pressedColor) {
        this.mTextPressedColor = pressedColor;
        initTextColor();
    }
}
