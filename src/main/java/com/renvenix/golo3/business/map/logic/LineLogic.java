/*
 * Turns a list of RecordInfo trip statistics into achartengine bar and line chart views, one view
 * per measure: hours, km, trip count, km/h, litres and L/100km, chosen by index 0 to 5. Each
 * public builder returns six views. For each view, a base renderer from getRenderer is specialised
 * by getBarRenderer or getLineChart. getSix (one slot per month) or a getSixLine overload (one
 * slot or key per day) extracts the values, getMAX sizes the Y axis, and a set...Souce method
 * fills the dataset. Records are read from last to first, and getDateTitle reverses the same way
 * so month labels line up with getSix's slots.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.WindowUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 行程、趋势统计相关
 */
public class LineLogic {
    /**
     * Builds one stacked bar chart over months. getBarRenderer creates one coloured series
     * renderer per month label, and setBarDataSouce then adds one single-point series per
     * renderer, so each month is its own series with its own colour. The margins set here replace
     * the defaults from getRenderer.
     */
    private static final GraphicalView getSixMonthChartView(Context context, ArrayList<RecordInfo> data, String[] unit, int index) {
        XYMultipleSeriesRenderer renderer = getBarRenderer(getDateTitle(data));
        renderer.setMargins(new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(40), WindowUtils.dip2px(2), WindowUtils.dip2px(10)});
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // getSix is called again on the next line with the same arguments, so datas only serves to
        // find the Y maximum of the values that get plotted.
        double[] datas = getSix(data, index);
        setBarDataSouce(renderer, dataset, getSix(data, index), unit, getMAX(datas)[0]);
        return ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.STACKED);
    }

    /**
     * 获取列表
     *
     * @param context 上下文
     * @param data    数据
     * @param unit    单位
     * @param index   索引  0时长，1公里，2次数
     * @param margin  边距
     * @return 列表的视图
     */
    private static final GraphicalView getOneBarChartView(Context context, ArrayList<RecordInfo> data, String[] unit, int index, String time, int[] margin) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer renderer = getRenderer();
        // With null or empty data the chart keeps getRenderer's defaults and has no series; only
        // the margins below are applied. This guard also keeps getMAX from receiving the null that
        // the map overload of getSixLine returns for empty input.
        if (data != null && data.size() > 0) {
            // Keys are day-of-month strings in reverse list order, and days whose value is zero or
            // NaN are absent, so only days with activity get a bar.
            LinkedHashMap<String, Double> mapdata = getSixLine(data, index);
            // The map overload of getMAX starts from 0, so max is never negative.
            double max = getMAX(mapdata)[0];
            dataset.clear();
            // Both branches take unit[0]; an array of any other length leaves the Y title unset.
            if (unit.length == 1) {
                renderer.setYTitle(unit[0]);
            } else if (unit.length == 2) {
                renderer.setYTitle(unit[0]);
            }
            renderer.setXLabels(0);
            renderer.setYLabels(10);
            renderer.setBarWidth(WindowUtils.dip2px(15));
            // Headroom grows with size, and 5.5 is added after it. A max of 1500 becomes 1700 and
            // gives a Y top of 1705.5; a max of 120 becomes 170 and gives 175.5. Values of 100 or
            // less only get the 5.5.
            if (max > 1000) {
                max += 200;
            } else if (max > 100) {
                max += 50;
            }
            renderer.setYAxisMax(max + 5.5);// 最上面空留白
            // Bars sit at x = 1..n, so n + 0.5 leaves half a slot after the last bar.
            renderer.setXAxisMax(mapdata.size() + 0.5);
            int i = 0;
            Random rnd = new Random();
            // i counts entries and gives each bar its x position; the text shown under bar i + 1
            // is the day number taken from the map key.
            for (Iterator<Map.Entry<String, Double>> iter = mapdata.entrySet().iterator(); iter.hasNext(); i++) {
                XYSeriesRenderer r = new XYSeriesRenderer();
                r.setDisplayChartValues(false);
                // Each bar gets a random opaque colour, so colours change every time the view is
                // built.
                r.setColor(Color.argb(0xff, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
                r.setChartValuesTextSize(WindowUtils.sp2px(15));
                r.setChartValuesFormat(new DecimalFormat("#.#"));
                renderer.addSeriesRenderer(r);
                Map.Entry<String, Double> entry = iter.next();
                String key = entry.getKey();
                double value = entry.getValue();
                renderer.addXTextLabel(i + 1, key);
                // Each entry becomes its own single-point series, paired with the series renderer
                // added just above. achartengine matches series and renderers by position, so both
                // must be added in the same order and count.
                XYSeries series = new XYSeries("");
                series.add(i + 1, value);
                dataset.addSeries(series);
            }
        }
        // Applied after the data block, so it takes effect for empty data too and overrides
        // getRenderer's default margins.
        renderer.setMargins(margin);
        return ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.STACKED);
    }

    /**
     * 获取列表 近6个月
     */
    public static ArrayList<GraphicalView> getSixMonthChartViews(Context context, ArrayList<RecordInfo> data, String title) {
        ArrayList<GraphicalView> chartlist = new ArrayList<GraphicalView>();
        // The index given with each unit decides which RecordInfo value getSix extracts, so unit
        // text and index must stay in step. Callers receive the views in index order 0 to 5. title
        // is not read.
        chartlist.add(getSixMonthChartView(context, data, new String[]{"(h)"}, 0));
        chartlist.add(getSixMonthChartView(context, data, new String[]{"(km)"}, 1));
        chartlist.add(getSixMonthChartView(context, data, new String[]{"(段)"}, 2));
        chartlist.add(getSixMonthChartView(context, data, new String[]{"(km/h)"}, 3));
        chartlist.add(getSixMonthChartView(context, data, new String[]{"(L)"}, 4));
        chartlist.add(getSixMonthChartView(context, data, new String[]{"(L/100km)"}, 5));
        return chartlist;
    }

    /**
     * 获取列表
     */
    public static ArrayList<GraphicalView> getSixChartViews(Context context, ArrayList<RecordInfo> data, String title) {
        ArrayList<GraphicalView> chartlist = new ArrayList<GraphicalView>();
        // Same six measures as getSixMonthChartViews, but with per-day bars from the map overload
        // of getSixLine. Every chart gets the same margins, with a 28dp left margin instead of the
        // 40dp used by the month charts. title is passed on, but getOneBarChartView does not read
        // it.
        chartlist.add(getOneBarChartView(context, data, new String[]{"(h)"}, 0, title, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getOneBarChartView(context, data, new String[]{"(km)"}, 1, title, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getOneBarChartView(context, data, new String[]{"(段)"}, 2, title, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getOneBarChartView(context, data, new String[]{"(km/h)"}, 3, title, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getOneBarChartView(context, data, new String[]{"(L)"}, 4, title, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getOneBarChartView(context, data, new String[]{"(L/100km)"}, 5, title, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        return chartlist;
    }

    /**
     * 获取近一个月的趋势
     */
    public static ArrayList<GraphicalView> getOneMonthLine(Context context, String title, ArrayList<RecordInfo> data) {
        ArrayList<GraphicalView> chartlist = new ArrayList<GraphicalView>();
        // title is handed to DateUtil.getMonthDay inside getLineChartView, and its result sets how
        // many daily points and X labels each chart has.
        chartlist.add(getLineChartView(context, data, title, new String[]{"(h)"}, 0, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getLineChartView(context, data, title, new String[]{"(km)"}, 1, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getLineChartView(context, data, title, new String[]{"(段)"}, 2, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getLineChartView(context, data, title, new String[]{"(km/h)"}, 3, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getLineChartView(context, data, title, new String[]{"(L)"}, 4, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));
        chartlist.add(getLineChartView(context, data, title, new String[]{"(L/100km)"}, 5, new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(28), WindowUtils.dip2px(2), WindowUtils.dip2px(10)}));

        return chartlist;
    }

    /**
     * 获取近六个的月的趋势
     */
    public static ArrayList<GraphicalView> getSixMonthLine(Context context, String title, ArrayList<RecordInfo> data) {
        ArrayList<GraphicalView> charlist = new ArrayList<GraphicalView>();
        // Six line charts over months, one per measure index, each built by getSixMonthChartLine
        // from the same records.
        charlist.add(getSixMonthChartLine(context, data, title, new String[]{"(h)"}, 0));
        charlist.add(getSixMonthChartLine(context, data, title, new String[]{"(km)"}, 1));
        charlist.add(getSixMonthChartLine(context, data, title, new String[]{"(段)"}, 2));
        charlist.add(getSixMonthChartLine(context, data, title, new String[]{"(km/h)"}, 3));
        charlist.add(getSixMonthChartLine(context, data, title, new String[]{"(L)"}, 4));
        charlist.add(getSixMonthChartLine(context, data, title, new String[]{"(L/100km)"}, 5));
        return charlist;
    }

    /**
     * 获取近6个月的趋势
     */
    public static GraphicalView getSixMonthChartLine(Context context, ArrayList<RecordInfo> data, String time, String[] unit, int index) {
        // In "month" mode getLineChart ignores its last argument and labels the X axis from
        // getDateTitle. The margins set next replace the ones getLineChart sets. time is not read.
        XYMultipleSeriesRenderer renderer = getLineChart("month", getDateTitle(data), 0);
        renderer.setMargins(new int[]{WindowUtils.dip2px(25), WindowUtils.dip2px(40), WindowUtils.dip2px(2), WindowUtils.dip2px(10)});
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // getSix yields six month slots, with the last record at x = 1; a single series then draws
        // a line through those points.
        double[] datas = getSix(data, index);
        setDataLineSouce(renderer, dataset, getSix(data, index), unit, getMAX(datas)[0]);
        return ChartFactory.getLineChartView(context, dataset, renderer);
    }

    /**
     * 获取一个月的趋势
     */
    private static final GraphicalView getLineChartView(Context context, ArrayList<RecordInfo> data, String date, String[] unit, int index, int[] Margins) {
        // In any mode other than "month", getLineChart ignores the title list and writes labels
        // 1..days, where days comes from DateUtil.getMonthDay(date).
        XYMultipleSeriesRenderer mMultipleSeriesRenderer = getLineChart("day", null, DateUtil.getMonthDay(date));
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // Set after getLineChart, so these margins win over its own.
        mMultipleSeriesRenderer.setMargins(Margins);
        // The array has one slot per day, so the line has a point for every day. Days without a
        // record stay 0, and the line drops to the axis there.
        double[] datas = getSixLine(data, index, DateUtil.getMonthDay(date));
        setDataLineSouce(mMultipleSeriesRenderer, dataset, datas, unit, getMAX(datas)[0]);
        return ChartFactory.getLineChartView(context, dataset, mMultipleSeriesRenderer);
    }

    /**
     * 把生成图的基本公用配置
     *
     * @Title: getRenderer
     */
    private static XYMultipleSeriesRenderer getRenderer() {
        // Each call returns a new renderer, so a caller's changes affect only its own chart.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(25);
        // 显示背景颜色
        renderer.setApplyBackgroundColor(true);
        // 设置整个背景颜色
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setAxesColor(Color.parseColor("#959595"));
        // This second call replaces the 25 set above, so axis titles end up at 12sp.
        renderer.setAxisTitleTextSize(WindowUtils.sp2px(12));
        renderer.setLabelsColor(ContextCompat.getColor(ApplicationConfig.context, R.color.six_content));
        renderer.setXLabelsColor(Color.BLACK);
        renderer.setYLabelsColor(0, Color.BLACK);
        renderer.setFitLegend(false);
        renderer.setLabelsTextSize(WindowUtils.sp2px(12));
        // Values are in pixels. Every chart builder in this class later replaces them with its own
        // margins.
        renderer.setMargins(new int[]{60, 80, 100, 20});//上左下右4个方向空白
        // The range is {xMin, xMax, yMin, yMax}. The builders later overwrite the Y maximum; they
        // also overwrite the X maximum, except for the month bar charts, where 7 leaves room after
        // six bars.
        renderer.setRange(new double[]{0, 7, 0, 999});
        renderer.setYLabelsAlign(Paint.Align.RIGHT);// Y轴标签右对齐
        renderer.setLegendTextSize(55);// 图例文字大小
        renderer.setYLabelsPadding(5);//Y轴坐标值的Padding
        renderer.setInScroll(true);
        // With pan and zoom off, the ranges set by the builders are exactly what is shown.
        renderer.setPanEnabled(false, false);// 禁止X、Y方向平移
        renderer.setZoomEnabled(false, false);// 禁止X、Y方向缩放
        renderer.setShowLegend(false);// 设置是否显示图例
        return renderer;
    }

    /**
     * 获取一个bar渲染器
     *
     * @param title X轴的月份标签
     * @return 渲染器
     */
    private static XYMultipleSeriesRenderer getBarRenderer(ArrayList<String> title) {
        // Six colours, one per series renderer in title order. The loop below indexes colors by
        // title position, so title should hold at most six entries, which matches getSix's
        // six-slot arrays.
        int[] colors = {-11023630, -37536, -16733773, -4684324, -6105753, -281821};
        XYMultipleSeriesRenderer rendererBar = getRenderer();
        // setXLabels(0) turns off numeric X labels, so only the month texts added next appear, at
        // x = 1..size.
        rendererBar.setXLabels(0);
        rendererBar.setYLabels(10);
        int size = title.size();
        for (int n = 0; n < size; n++) {
            rendererBar.addXTextLabel(n + 1, title.get(n));
        }
        int length = colors.length;
        // One series renderer per month. setBarDataSouce creates exactly as many series as there
        // are renderers here, so the number of month titles fixes the number of bars.
        for (int i = 0; i < size; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setDisplayChartValues(true);
            r.setColor(colors[i]);
            r.setChartValuesTextSize(WindowUtils.sp2px(15));
            r.setChartValuesFormat(new DecimalFormat("#.#"));//显示一位小数
            rendererBar.addSeriesRenderer(r);
        }
        return rendererBar;
    }

    /**
     * 六个条形图的数据:6各月的统计
     *
     * @param renderer 渲染器
     * @param dataset  数据集
     * @param data     数据
     * @param unit     数量的单位
     * @param max      数据最大值
     */
    private static void setBarDataSouce(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, double[] data, String[] unit, double max) {
        // Returns early only when renderer and dataset are both null.
        if (renderer == null && dataset == null) {
            return;
        }
        // Clearing first means that refilling a dataset replaces its series instead of appending
        // to them.
        dataset.clear();
        if (unit.length == 1) {
            renderer.setYTitle(unit[0]);
        } else if (unit.length == 2) {
            renderer.setYTitle(unit[0]);
        }
        // Same headroom rule as getOneBarChartView: a max of 250 becomes 300, giving an axis top
        // of 305.5.
        if (max > 1000) {
            max += 200;
        } else if (max > 100) {
            max += 50;
        }

        renderer.setYAxisMax(max + 5.5);// 最上面空留白
        // The loop count comes from the renderer, not from data, so data needs at least as many
        // entries as there are month titles; getSix always supplies six. Bar i + 1 takes data[i],
        // which matches month label i + 1.
        for (int i = 0; i < renderer.getSeriesRendererCount(); i++) {
            XYSeries series = new XYSeries("");
            series.add(i + 1, data[i]);
            dataset.addSeries(series);
        }
    }

    /**
     * 生成一个line的渲染器
     *
     * @param dateFormat month 6个月 other 一个月
     * @param title      月份标签
     * @param date       当月天数
     */
    private static XYMultipleSeriesRenderer getLineChart(String dateFormat, ArrayList<String> title, int date) {
        // Builds on getRenderer and adds a single line series renderer, so the dataset must hold
        // exactly one series, as setDataLineSouce provides.
        XYMultipleSeriesRenderer rendererLine = getRenderer();
        rendererLine.setYLabels(10);
        rendererLine.setPointSize(5.5f);
        rendererLine.setShowGrid(true);//横向虚线
        rendererLine.setShowCustomTextGrid(true);
        // The initial ranges cover up to 31 days. Both branches below replace the X maximum, and
        // setDataLineSouce later replaces the Y maximum.
        rendererLine.setRange(new double[]{0.5, 31.5, -0.5, 900.0});
        rendererLine.setXLabels(0);
        // Only "month" reads title, which must then be non-null; any other value reads only date.
        // For example, date 30 gives labels 1..30 and an X maximum of 30.5.
        if (dateFormat.equals("month")) {
            rendererLine.setXAxisMax(title.size() + 0.5);
            for (int i = 0; i < title.size(); i++) {
                // 依次显示月份标签
                rendererLine.addXTextLabel(i + 1, title.get(i));
            }
        } else {
            rendererLine.setXAxisMax(date + 0.5);
            for (int i = 0; i < date; i++) {
                // 依次显示当月的日期标签
                rendererLine.addXTextLabel(i + 1, i + 1 + "");
            }
        }
        rendererLine.setGridColor(-6974059);
        // Both callers in this class set their own margins afterwards, so these values are
        // overwritten.
        rendererLine.setMargins(new int[]{30, 70, 10, 25});
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setDisplayChartValues(false);
        r.setColor(-10761485);

        r.setPointStyle(PointStyle.CIRCLE);
        r.setLineWidth(5.0f);
        r.setFillPoints(true);
        r.setChartValuesTextSize(35);
        r.setChartValuesSpacing(10);// 值和点的间隔
        r.setDisplayChartValuesDistance(1);
        r.setPointStrokeWidth(22);//点直径
        rendererLine.addSeriesRenderer(r);
        return rendererLine;
    }

    /**
     * 将数据灌入呈现器
     *
     * @param renderer 呈现器
     * @param dataset  某单位的数据集
     * @param data     数字集
     * @param unit     单位文字
     * @param Ymax     数据最大值
     */
    public static void setDataLineSouce(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, double[] data, String[] unit, double Ymax) {
        if (renderer == null && dataset == null) {
            return;
        }
        // Cleared so that the single series added below is the only one, matching the one renderer
        // from getLineChart.
        dataset.clear();
        if (unit.length == 1) {
            renderer.setYTitle(unit[0]);
        } else if (unit.length == 2) {
            renderer.setYTitle(unit[0]);
        }
        // Unlike the bar charts, there is no +50 band: a maximum of 120 gives a Y top of 125.5,
        // while 1500 gives 1705.5.
        if (Ymax > 1000) {
            Ymax += 200;
        }
        renderer.setYAxisMax(Ymax + 5.5);// 最上面空留白
        XYSeries series = new XYSeries("");
        // Point i + 1 takes data[i], so the first element sits at x = 1, under the first label.
        for (int i = 0; i < data.length; i++) {
            series.add(i + 1, data[i]);
        }
        dataset.addSeries(series);
    }

    /**
     * 找出最大最小值
     *
     * @param data 数据
     * @return [max, min]
     */
    public static double[] getMAX(double[] data) {
        // data needs at least one element, since data[0] seeds both extremes; an empty array
        // throws. Seeding from data[0] keeps all-negative input correct. For example, {3, 8, 1}
        // returns {8, 1}.
        int length = data.length;
        double min = data[0];
        double max = min;
        for (double item : data) {
            min = Math.min(min, item);
            max = Math.max(max, item);
        }
        return new double[]{max, min};
    }

    /**
     * 找出最大最小值
     *
     * @param mapdata 数据
     * @return [max, min]
     */
    public static double[] getMAX(LinkedHashMap<String, Double> mapdata) {
        // Seeding with 0 pulls the result toward zero: values {3, 8} return {8, 0}, and an empty
        // map returns {0, 0}. mapdata must not be null.
        double min = 0;
        double max = min;
        for (Iterator<Map.Entry<String, Double>> iter = mapdata.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, Double> entry = iter.next();
            String key = entry.getKey();
            double item = entry.getValue();
            min = Math.min(min, item);
            max = Math.max(max, item);
        }
        return new double[]{max, min};
    }

    /**
     * 分析为数据
     *
     * @Title: getSix
     * @param record 趋势分析的数据
     * @param index  列表选中的索引：0是时长，1是公里，2是次数
     * @return double[]
     */
    public static double[] getSix(ArrayList<RecordInfo> record, int index) {
        // Always six slots, and slots without a record stay 0. The record at size-1 fills slot 0
        // and the rest follow in reverse, so the list should hold at most six records.
        double[] result = new double[6];
        if (record != null) {
            for (int i = record.size() - 1, j = 0; i >= 0; i--, j++) {
                RecordInfo r = record.get(i);
                // An index outside 0..5 matches no case and leaves the whole array at 0; index 6
                // is handled only by the getSixLine overloads.
                switch (index) {
                    case 0:
                        // A NaN value becomes 0 so it cannot reach getMAX or the chart. Drive time
                        // is divided by 60; for example, 90 becomes 1.5.
                        if (!Double.valueOf(r.getDrivetime()).isNaN()) {
                            double time = r.getDrivetime() / 60.0;//行驶时长转换成时
                            result[j] = time;
                        } else {
                            result[j] = 0;
                        }
                        break;
                    case 1:
                        if (!Double.valueOf(r.getMileResult()).isNaN()) {
                            result[j] = r.getMileResult();
                        } else {
                            result[j] = 0;
                        }
                        break;
                    case 2:
                        // The trip count is a string parsed here without a fallback, so a null or
                        // non-numeric string throws.
                        result[j] = Double.parseDouble(r.getTripCount());
                        break;
                    case 3:
                        if (!Double.valueOf(r.getAvgSpeed()).isNaN()) {
                            result[j] = r.getAvgSpeed();
                        } else {
                            result[j] = 0;
                        }
                        break;
                    case 4:
                        if (!Double.valueOf(r.getOilResult()).isNaN()) {
                            result[j] = r.getOilResult();
                        } else {
                            result[j] = 0;
                        }
                        break;
                    case 5:
                        if (!Double.valueOf(r.getAvgFuel()).isNaN()) {
                            result[j] = r.getAvgFuel();
                        } else {
                            result[j] = 0;
                        }
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 按日分析一个月的数据
     *
     * @Title: getSixLine
     * @param record    行程返回数据
     * @param index     列表选中的索引：0是时长，1是公里，2是次数
     * @param date      当月天数
     * @return          返回日期对应的数据值
     */
    public static double[] getSixLine(ArrayList<RecordInfo> record, int index, int date) {
        // Slot b - 1 holds day b, so day 1 is slot 0 and every day must lie in 1..date. Records
        // are read from last to first and later reads overwrite earlier ones, so for a repeated
        // day the record nearest the start of the list wins.
        double[] result = new double[date];
        int b = 0;
        if (record != null && record.size() != 0) {
            for (int i = record.size() - 1, j = 0; i >= 0; i--, j++) {
                RecordInfo r = record.get(i);
                if (index != 6) {
                    // Dates longer than seven characters are read as "yyyy-MM-dd" and shorter ones
                    // as "yyyy-MM", and either is converted to the day-of-month pattern "d". For
                    // index 6, the date string itself must already be the day number.
                    if (r.getDate().toString().length() > 7) {
                        b = Integer.parseInt(DateUtil.contverStringToString(r.getDate(), "yyyy-MM-dd", "d"));
                    } else {
                        b = Integer.parseInt(DateUtil.contverStringToString(r.getDate(), "yyyy-MM", "d"));
                    }
                } else {
                    b = Integer.parseInt(r.getDate());
                }
                // A day that comes out as -1 is skipped and leaves its slot as it was.
                if (b != -1) {
                    switch (index) {
                        case 0:
                            if (!Double.valueOf(r.getDrivetime()).isNaN()) {
                                double time = r.getDrivetime() / 60.0;
                                result[b - 1] = time;
                            } else {
                                result[b - 1] = 0;
                            }
                            break;
                        case 1:
                            if (!Double.valueOf(r.getMileResult()).isNaN()) {
                                result[b - 1] = r.getMileResult();
                            } else {
                                result[b - 1] = 0;
                            }
                            break;
                        case 2:
                            result[b - 1] = Double.parseDouble(r.getTripCount());
                            break;
                        case 3:
                            if (!Double.valueOf(r.getAvgSpeed()).isNaN()) {
                                result[b - 1] = r.getAvgSpeed();
                            } else {
                                result[b - 1] = 0;
                            }
                            break;
                        case 4:
                            if (!Double.valueOf(r.getOilResult()).isNaN()) {
                                result[b - 1] = r.getOilResult();
                            } else {
                                result[b - 1] = 0;
                            }
                            break;
                        case 5:
                            if (!Double.valueOf(r.getAvgFuel()).isNaN()) {
                                result[b - 1] = r.getAvgFuel();
                            } else {
                                result[b - 1] = 0;
                            }
                            break;
                        case 6:
                            if (!Double.valueOf(r.getCityNum()).isNaN()) {
                                result[b - 1] = r.getCityNum();
                            } else {
                                result[b - 1] = 0;
                            }
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Per-day values keyed by day-of-month string, used by the bar charts. Unlike the array
     * overload, zero and NaN values are left out, null or empty input returns null, and dates are
     * always read as "yyyy-MM-dd" unless index is 6.
     */
    public static LinkedHashMap<String, Double> getSixLine(ArrayList<RecordInfo> record, int index) {
        LinkedHashMap<String, Double> result = new LinkedHashMap<String, Double>();
        int b = 0;
        if (record != null && record.size() != 0) {
            for (int i = record.size() - 1; i >= 0; i--) {
                RecordInfo r = record.get(i);
                if (index != 6) {
                    b = Integer.parseInt(DateUtil.contverStringToString(r.getDate(), "yyyy-MM-dd", "d"));
                } else {
                    b = Integer.parseInt(r.getDate());
                }
                if (b != -1) {
                    switch (index) {
                        case 0:
                            if (!Double.valueOf(r.getDrivetime()).isNaN()) {
                                double time = r.getDrivetime() / 60.0;
                                // Zero is filtered out so days without activity get no bar. For
                                // example, drive time 120 on day 3 and 0 on day 5 yields just
                                // {"3": 2.0}.
                                if (time != 0) {
                                    // LinkedHashMap keeps first-insertion order, so keys appear in
                                    // reverse list order. A repeated day keeps its first position
                                    // but takes the value of the later put, which comes from the
                                    // record nearer the start of the list.
                                    result.put(b + "", time);
                                }
                            }
                            break;
                        case 1:
                            if (!Double.valueOf(r.getMileResult()).isNaN()) {
                                if (r.getMileResult() != 0) {
                                    result.put(b + "", r.getMileResult());
                                }
                            }
                            break;
                        case 2:
                            // As in getSix, the trip count string is parsed without a NaN check or
                            // fallback.
                            double trip = Double.parseDouble(r.getTripCount());
                            if (trip != 0) {
                                result.put(b + "", trip);
                            }
                            break;
                        case 3:
                            if (!Double.valueOf(r.getAvgSpeed()).isNaN()) {
                                if (r.getAvgSpeed() != 0) {
                                    result.put(b + "", r.getAvgSpeed());
                                }
                            }
                            break;
                        case 4:
                            if (!Double.valueOf(r.getOilResult()).isNaN()) {
                                if (r.getOilResult() != 0) {
                                    result.put(b + "", r.getOilResult());
                                }
                            }
                            break;
                        case 5:
                            if (!Double.valueOf(r.getAvgFuel()).isNaN()) {
                                if (r.getAvgFuel() != 0) {
                                    result.put(b + "", r.getAvgFuel());
                                }
                            }
                            break;
                        case 6:
                            if (!Double.valueOf(r.getCityNum()).isNaN()) {
                                if (r.getCityNum() != 0) {
                                    result.put(b + "", r.getCityNum());
                                }
                            }
                            break;
                    }
                }
            }
        } else {
            // Returns null rather than an empty map. getOneBarChartView only calls this with
            // non-empty data, since getMAX on the map cannot take null.
            return null;
        }
        return result;
    }

    /**
     * 获取月份标题（MM）
     */
    public static ArrayList<String> getDateTitle(List<RecordInfo> record) {
        ArrayList<String> date = new ArrayList<String>();
        if (record != null && record.size() != 0) {
            // Reversed like getSix, so label n + 1 names the month whose value is in slot n. Each
            // date is read as "yyyy-MM" and reduced to "MM". Null or empty input gives an empty
            // list, which leaves the bar renderer with no series.
            for (int i = record.size() - 1; i >= 0; i--) {
                RecordInfo r = record.get(i);
                date.add(DateUtil.contverStringToString(r.getDate(), "yyyy-MM", "MM"));
            }
        }
        return date;
    }
}
