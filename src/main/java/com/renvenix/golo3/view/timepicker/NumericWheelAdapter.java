package com.renvenix.golo3.view.timepicker;

/**
 * Numbers min..max for a WheelView, each shown through a String.format pattern. In "disturb" mode
 * the items alternate between 00 and 30 (item index % 2 * 30), the half-hour steps the
 * do-not-disturb picker reads back.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final boolean halfHours;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, format, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format, String mode) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.halfHours = "disturb".equals(mode);
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        int value = halfHours ? index % 2 * 30 : minValue + index;
        return format != null ? String.format(format, value) : String.valueOf(value);
    }

    public int getMaximumLength() {
        int length = 0;
        for (int i = 0; i < getItemsCount(); i++) length = Math.max(length, getItem(i).length());
        return length;
    }
}
