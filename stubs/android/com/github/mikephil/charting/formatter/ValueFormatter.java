// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // Whole values drop their ".0" here, whereas MPAndroidChart returns String.valueOf(value),
        // giving "5.0" for 5.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
