// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: the base of the charts: data,
// description, legend, x axis, marker shown on a tapped entry, and the entry animation.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T> extends View {
    protected T data;
    protected final Description description = new Description();
    /**
     * The legend only keeps its settings in this stub; onDraw never draws it. MPAndroidChart draws
     * the legend by default.
     */
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected IMarker marker;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Animation progress of x (how much of the series shows) and y (how tall the values are). */
    protected float phaseX = 1f, phaseY = 1f;
    private Entry highlighted;
    private float[] highlightPos;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public IMarker getMarker() { return marker; }
    public void setMarker(IMarker marker) { this.marker = marker; }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        animate(durationMillisX, easing, true);
        animate(durationMillisY, easing, false);
    }

    private void animate(int duration, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue(); else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /** The entry nearest to a tap, with its position on screen and data set index; null without data. */
    protected abstract Object[] entryAt(float x, float y);

    /**
     * This stub handles only taps. A tap highlights the nearest entry for the marker, and a tap on
     * the same entry clears it. Drag, pinch and scale gestures do nothing here, unlike
     * MPAndroidChart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Object[] hit = entryAt(event.getX(), event.getY());
            if (hit != null && hit[0] != highlighted) {
                highlighted = (Entry) hit[0];
                highlightPos = (float[]) hit[1];
                if (marker != null) marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), (int) hit[2]));
            } else {
                highlighted = null;
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setColor(0xFF999999);
            paint.setTextSize(px(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        if (description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(px(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - px(description.getXOffset()),
                    getHeight() - px(description.getYOffset()), paint);
        }
        if (highlighted != null && marker != null) marker.draw(canvas, highlightPos[0], highlightPos[1]);
    }

    protected abstract void drawData(Canvas canvas);
}
