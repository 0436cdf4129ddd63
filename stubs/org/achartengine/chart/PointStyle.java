// Stand-in for achartengine's PointStyle (not served): the stand-in draws every point as a circle.
package org.achartengine.chart;

public enum PointStyle { CIRCLE }
