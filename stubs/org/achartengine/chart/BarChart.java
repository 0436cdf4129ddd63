// Stand-in for achartengine's BarChart (not served): only its Type is used.
package org.achartengine.chart;

public class BarChart {
    public enum Type { DEFAULT, STACKED }
}
