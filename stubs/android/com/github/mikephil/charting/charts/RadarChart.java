// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: a radar chart: the web
// (spokes and inner rings), each series as a filled polygon, the x labels round the outside.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import java.util.List;

public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;

    public RadarChart(Context context) { super(context); }
    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public RadarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getYAxis() { return yAxis; }
    public float getWebLineWidth() { return webLineWidth; }
    public void setWebLineWidth(float width) { webLineWidth = width; }
    public float getWebLineWidthInner() { return webLineWidthInner; }
    public void setWebLineWidthInner(float width) { webLineWidthInner = width; }
    public int getWebColor() { return webColor; }
    public void setWebColor(int color) { webColor = color; }
    public int getWebColorInner() { return webColorInner; }
    public void setWebColorInner(int color) { webColorInner = color; }
    public int getWebAlpha() { return webAlpha; }
    public void setWebAlpha(int alpha) { webAlpha = alpha; }

    private int corners() {
        int n = 0;
        for (IRadarDataSet set : data.getDataSets()) n = Math.max(n, set.getEntries().size());
        return n;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - px(xAxis.getTextSize() * 2 + 4);
    }

    private float max() {
        float m = 0f;
        for (IRadarDataSet set : data.getDataSets()) for (RadarEntry e : set.getEntries()) m = Math.max(m, e.getValue());
        return yAxis.max(m);
    }

    /** Screen point at the corner-th spoke, the given share of the radius out (first spoke up). */
    private float[] point(int corner, int corners, float share) {
        double angle = Math.toRadians(-90 + 360.0 * corner / corners);
        float r = radius() * share;
        return new float[]{getWidth() / 2f + (float) (Math.cos(angle) * r), getHeight() / 2f + (float) (Math.sin(angle) * r)};
    }

    private float share(float value) {
        float min = yAxis.min(0f), max = max();
        return max <= min ? 0f : Math.max(0f, (value - min) / (max - min)) * phaseY;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int n = corners();
        if (n < 3) return;
        Paint p = paint;
        p.setStyle(Paint.Style.STROKE);
        p.setColor(webColor);
        p.setAlpha(webAlpha);
        p.setStrokeWidth(px(webLineWidth));
        for (int i = 0; i < n; i++) {
            float[] end = point(i, n, 1f);
            canvas.drawLine(getWidth() / 2f, getHeight() / 2f, end[0], end[1], p);
        }
        p.setColor(webColorInner);
        p.setAlpha(webAlpha);
        p.setStrokeWidth(px(webLineWidthInner));
        int rings = Math.max(1, yAxis.getLabelCount());
        for (int ring = 1; ring <= rings; ring++) {
            float share = (float) ring / rings;
            canvas.drawPath(polygon(n, i -> share), p);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            List<RadarEntry> entries = set.getEntries();
            Path shape = polygon(entries.size(), i -> share(entries.get(i).getValue()));
            if (set.isDrawFilledEnabled()) {
                p.setStyle(Paint.Style.FILL);
                p.setColor(set.getFillColor());
                p.setAlpha(set.getFillAlpha());
                canvas.drawPath(shape, p);
            }
            p.setStyle(Paint.Style.STROKE);
            p.setColor(set.getColor());
            p.setStrokeWidth(px(set.getLineWidth()));
            canvas.drawPath(shape, p);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(xAxis.getTextColor());
            p.setTextSize(px(xAxis.getTextSize()));
            p.setTextAlign(Paint.Align.CENTER);
            float outside = 1f + (px(xAxis.getTextSize()) + px(xAxis.getXOffset() + xAxis.getYOffset())) / Math.max(1f, radius());
            for (int i = 0; i < n; i++) {
                float[] at = point(i, n, outside);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i), at[0], at[1] + px(xAxis.getTextSize()) / 3f, p);
            }
        }
    }

    private interface Share {
        float of(int corner);
    }

    private Path polygon(int n, Share share) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float[] at = point(i, n, share.of(i));
            if (i == 0) path.moveTo(at[0], at[1]); else path.lineTo(at[0], at[1]);
        }
        path.close();
        return path;
    }

    @Override
    protected Object[] entryAt(float x, float y) {
        if (data == null || data.getDataSets().isEmpty()) return null;
        int n = corners();
        if (n < 3) return null;
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f)) + 90;
        int corner = (int) Math.round(((angle + 360) % 360) / (360.0 / n)) % n;
        // Only the first data set can be tapped in this stub. MPAndroidChart looks at every set.
        List<RadarEntry> entries = data.getDataSets().get(0).getEntries();
        if (corner >= entries.size()) return null;
        return new Object[]{entries.get(corner), point(corner, n, share(entries.get(corner).getValue())), 0};
    }
}
