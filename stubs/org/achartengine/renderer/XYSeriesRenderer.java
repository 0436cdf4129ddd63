// Stand-in for achartengine's XYSeriesRenderer (not served): how one series is drawn. Point style,
// fill and stroke are not told apart by the stand-in (points are filled circles).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.text.NumberFormat;

public class XYSeriesRenderer {
    public int color = 0xff0000ff;
    public float lineWidth = 1, chartValuesTextSize = 10, chartValuesSpacing = 5;
    public boolean displayChartValues;
    public NumberFormat chartValuesFormat;

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }

    public void setChartValuesFormat(NumberFormat format) {
        chartValuesFormat = format;
    }

    public void setChartValuesSpacing(float spacing) {
        chartValuesSpacing = spacing;
    }

    public void setDisplayChartValuesDistance(int distance) {
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setFillPoints(boolean fill) {
    }

    public void setPointStrokeWidth(float width) {
    }
}
