// Stand-in for achartengine's XYMultipleSeriesDataset (not served): a list of series.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public void clear() {
        series.clear();
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
