// Stand-in for achartengine's GraphicalView (not served): a view that draws the dataset plainly as
// bars or as a line with dots, with axes, x text labels, y values and the series' values.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer r;
    private final boolean bars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
        super(context);
        this.dataset = dataset;
        this.r = renderer;
        this.bars = bars;
    }

    @Override
    protected void onDraw(Canvas c) {
        if (r.applyBackground) c.drawColor(r.backgroundColor);
        int[] m = r.margins; // top, left, bottom, right
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        double sx = (right - left) / Math.max(r.xMax - r.xMin, 1e-9), sy = (bottom - top) / Math.max(r.yMax - r.yMin, 1e-9);
        paint.setTextSize(r.labelsTextSize);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= r.yLabels; i++) {
            double v = r.yMin + (r.yMax - r.yMin) * i / Math.max(r.yLabels, 1);
            float y = (float) (bottom - (v - r.yMin) * sy);
            paint.setColor(r.gridColor);
            if (r.showGrid) c.drawLine(left, y, right, y, paint);
            paint.setColor(r.labelsColor);
            c.drawText(String.valueOf(Math.round(v)), left - 4, y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> e : r.xTextLabels.entrySet()) {
            c.drawText(e.getValue(), (float) (left + (e.getKey() - r.xMin) * sx), bottom + r.labelsTextSize, paint);
        }
        if (r.yTitle != null) c.drawText(r.yTitle, left, top - 4, paint);
        paint.setColor(r.axesColor);
        c.drawLine(left, bottom, right, bottom, paint);
        c.drawLine(left, top, left, bottom, paint);
        float zero = (float) (bottom - (Math.max(0, r.yMin) - r.yMin) * sy);
        float half = r.barWidth > 0 ? r.barWidth / 2 : (float) sx / 4;
        // Renderers are reused in turn when there are fewer than series, and nothing is drawn
        // without one; achartengine's ChartFactory instead throws IllegalArgumentException when
        // the counts differ.
        for (int s = 0; s < dataset.getSeriesCount() && r.getSeriesRendererCount() > 0; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRendererAt(s % r.getSeriesRendererCount());
            paint.setColor(sr.color);
            paint.setStrokeWidth(sr.lineWidth);
            paint.setTextSize(sr.chartValuesTextSize);
            float px = 0, py = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - r.xMin) * sx);
                float y = (float) (bottom - (series.getY(i) - r.yMin) * sy);
                if (bars) {
                    c.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero), paint);
                } else {
                    if (i > 0) c.drawLine(px, py, x, y, paint);
                    c.drawCircle(x, y, r.pointSize, paint);
                }
                if (sr.displayChartValues) {
                    double v = series.getY(i);
                    c.drawText(sr.chartValuesFormat != null ? sr.chartValuesFormat.format(v) : String.valueOf(v),
                            x, y - sr.chartValuesSpacing, paint);
                }
                px = x;
                py = y;
            }
        }
    }
}
