// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: a line chart: the left
// axis's grid lines, the x labels at the bottom, each series as a (dashed) line with its circles
// and icons.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept but never drawn in this stub. The left axis gives only grid lines
     * here, never value labels, while MPAndroidChart draws labels on both y axes by default.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    /**
     * These three flags are only stored in this stub, so the chart never drags or zooms. In
     * MPAndroidChart they turn those gestures on or off.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public boolean isPinchZoom() { return pinchZoom; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    private float left() { return px(16); }
    private float right() { return getWidth() - px(16); }
    /**
     * Any position other than BOTTOM puts the labels on top in this stub. MPAndroidChart draws
     * labels on both sides for BOTH_SIDED and inside the chart for the _INSIDE positions.
     */
    private boolean labelsAtBottom() { return xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM; }
    private float top() { return px(xAxis.isEnabled() && !labelsAtBottom() ? 24 : 16); }
    private float bottom() { return getHeight() - px(xAxis.isEnabled() && labelsAtBottom() ? 24 : 8); }

    private float sx(float x) { return maxX == minX ? left() : left() + (x - minX) / (maxX - minX) * (right() - left()); }
    private float sy(float y) { return maxY == minY ? bottom() : bottom() - (y * phaseY - minY) / (maxY - minY) * (bottom() - top()); }

    private void computeRange() {
        float dMinX = Float.MAX_VALUE, dMaxX = -Float.MAX_VALUE, dMinY = Float.MAX_VALUE, dMaxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dMinX = Math.min(dMinX, e.getX());
                dMaxX = Math.max(dMaxX, e.getX());
                dMinY = Math.min(dMinY, e.getY());
                dMaxY = Math.max(dMaxY, e.getY());
            }
        }
        if (dMinX > dMaxX) { dMinX = 0; dMaxX = 1; dMinY = 0; dMaxY = 1; }
        minX = xAxis.min(dMinX);
        maxX = xAxis.max(dMaxX);
        // The y range is exactly the data's minimum and maximum unless the axis sets them.
        // MPAndroidChart adds spaceTop and spaceBottom padding, 10% each by default.
        minY = axisLeft.min(dMinY);
        maxY = axisLeft.max(dMaxY);
        if (maxY == minY) maxY = minY + 1;
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRange();
        Paint p = paint;
        p.setStyle(Paint.Style.STROKE);
        p.setPathEffect(null);
        if (drawGridBackground) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(0xFFF0F0F0);
            canvas.drawRect(left(), top(), right(), bottom(), p);
            p.setStyle(Paint.Style.STROKE);
        }
        if (axisLeft.isEnabled()) {
            p.setColor(axisLeft.getGridColor());
            p.setStrokeWidth(px(axisLeft.getGridLineWidth()));
            int rows = Math.max(1, axisLeft.getLabelCount() - 1);
            for (int i = 0; i <= rows; i++) {
                float y = bottom() - i * (bottom() - top()) / rows;
                canvas.drawLine(left(), y, right(), y, p);
            }
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getAxisLineWidth() > 0) {
                p.setColor(xAxis.getAxisLineColor());
                p.setStrokeWidth(px(xAxis.getAxisLineWidth()));
                canvas.drawLine(left(), bottom(), right(), bottom(), p);
            }
            // In this stub a label and grid line goes at every granularity step from minX to maxX.
            // MPAndroidChart spaces them by the label count and uses granularity only as the
            // smallest interval.
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            p.setColor(xAxis.getGridColor());
            p.setStrokeWidth(px(xAxis.getGridLineWidth()));
            for (float x = minX; xAxis.isDrawGridLinesEnabled() && x <= maxX + 1e-3f; x += step) {
                canvas.drawLine(sx(x), top(), sx(x), bottom(), p);
            }
            p.setStyle(Paint.Style.FILL);
            p.setColor(xAxis.getTextColor());
            p.setTextSize(px(xAxis.getTextSize()));
            p.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsAtBottom() ? getHeight() - px(6) : px(14);
            for (float x = minX; xAxis.isDrawLabelsEnabled() && x <= maxX + 1e-3f; x += step) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), sx(x), labelY, p);
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            if (set.getLineWidth() > 0 && shown > 1) {
                Path path = new Path();
                for (int i = 0; i < shown; i++) {
                    float x = sx(entries.get(i).getX()), y = sy(entries.get(i).getY());
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                        float px0 = sx(entries.get(i - 1).getX()), py0 = sy(entries.get(i - 1).getY());
                        float mid = (px0 + x) / 2f;
                        path.cubicTo(mid, py0, mid, y, x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                if (set.isDrawFilledEnabled()) {
                    Path fill = new Path(path);
                    fill.lineTo(sx(entries.get(shown - 1).getX()), bottom());
                    fill.lineTo(sx(entries.get(0).getX()), bottom());
                    fill.close();
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(set.getFillColor());
                    p.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, p);
                }
                p.setStyle(Paint.Style.STROKE);
                p.setColor(set.getColor());
                p.setStrokeWidth(px(set.getLineWidth()));
                p.setPathEffect(set.getDashPathEffect());
                canvas.drawPath(path, p);
                p.setPathEffect(null);
            }
            // This stub never draws the value text above each point. MPAndroidChart does so by
            // default.
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = sx(e.getX()), y = sy(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, px(set.getCircleRadius()), p);
                    if (set.isDrawCircleHoleEnabled()) {
                        p.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, px(set.getCircleRadius()) / 2f, p);
                    }
                }
                Drawable icon = e.getIcon();
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) px(8);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) px(8);
                    int cx = (int) (x + px(set.getIconsOffset().x)), cy = (int) (y + px(set.getIconsOffset().y));
                    icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                    icon.draw(canvas);
                }
            }
        }
        if (drawBorders) {
            p.setStyle(Paint.Style.STROKE);
            p.setColor(0xFF000000);
            p.setStrokeWidth(px(1));
            canvas.drawRect(left(), top(), right(), bottom(), p);
        }
    }

    @Override
    protected Object[] entryAt(float x, float y) {
        if (data == null) return null;
        Object[] best = null;
        float bestDist = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getEntries()) {
                float ex = sx(e.getX()), ey = sy(e.getY());
                float d = (ex - x) * (ex - x) + (ey - y) * (ey - y);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Object[]{e, new float[]{ex, ey}, s};
                }
            }
        }
        return best;
    }
}
