// Stand-in for achartengine's XYMultipleSeriesRenderer (not served): keeps what the stand-in
// GraphicalView draws with; legend, scroll, pan, zoom and label-alignment settings are accepted and
// ignored (the stand-in chart has no legend and does not move).
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    public int[] margins = {20, 30, 10, 20};
    public double xMin = 0, xMax = 10, yMin = 0, yMax = 10;
    public int yLabels = 5;
    public float labelsTextSize = 10, barWidth, pointSize = 3;
    public int backgroundColor = 0xff000000, labelsColor = 0xff888888, axesColor = 0xff888888, gridColor = 0xff444444;
    public boolean applyBackground, showGrid;
    public String yTitle;
    public final Map<Double, String> xTextLabels = new TreeMap<>();
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer r) {
        renderers.add(r);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setRange(double[] range) {
        xMin = range[0];
        xMax = range[1];
        yMin = range[2];
        yMax = range[3];
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    /** Numbered x labels are never drawn; only the text labels are. */
    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackground = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * Ignored: achartengine paints the margins in this color, but here they get no color of their
     * own.
     */
    public void setMarginsColor(int color) {
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    /**
     * Ignored here, as is setYLabelsColor: every axis label is drawn in labelsColor.
     */
    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    /**
     * Ignored: the y title is drawn at the labels' text size.
     */
    public void setAxisTitleTextSize(float size) {
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    /**
     * Ignored: no grid lines are drawn at the x text labels.
     */
    public void setShowCustomTextGrid(boolean show) {
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsPadding(float padding) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }
}
