/*
 * Draws a rev-counter gauge: a white outline that climbs a vertical edge, turns a quarter arc and
 * runs along the top into a gradient tail, with labels 0 to 7 and up to 70 red ticks that fill in
 * as the revs rise. The constructor derives every size from one spacing unit, and onMeasure can
 * rescale that unit to an exact width. setRoundCount hands the target to a background runnable.
 * The runnable first works out all tick positions into the shared map. It then steps the volatile
 * drawn-tick count by one every 50 ms and posts a redraw, which drawGrap reads on the UI thread.
 */
package com.velneria.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.six.utils.L;

import java.util.Map;

/**
 * 绘制转速的仪表盘图
 */
public class HUDView extends View {
    private String TAG = HUDView.class.getSimpleName();

    private Paint mPaint;//画渐变线段的画笔
    private Paint textPaint;//画笔2 用来画数字


    private float textSize;//数字的字体大小
    private int color1;//白色
    private int color2;//红色
    private int colors[];//渐变色,从橙色到红色
    private int textColor;//数字颜色
    private float strokeWidth;//画笔的宽度
    private float strokeWith1;//画刻度时的画笔宽度

    float round_speed_scale_width;//转速刻度的长度
    float round_speed_scale_and_contour_spacing;//转速刻度和外圈线之间的间距
    float round_speed_scale_min_height;//转速刻度高度,即最小高度变化
    float round_spped_scale_gap;//转速画笔的高度增量,每个增量仪表盘高度就增加这么多,每个宽度为这个的4.5倍


    private Paint grapPaint;//画边框和线圈的画笔
    private Paint grapPaint1;//画转速刻度时用的画笔

    float startWidth;//转速刻度长度加两侧间距
    float banjin;//外圈圆弧的半径
    Thread thread;

    public HUDView(Context context) {
        this(context, null);
    }

    public HUDView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public HUDView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        round_speed_scale_width = resources.getDimension(R.dimen.dp_24);
        round_speed_scale_and_contour_spacing = resources.getDimension(R.dimen.dp_6);
        textSize = resources.getDimension(R.dimen.sp_20);
        color1 = ContextCompat.getColor(context,R.color.six_white);
        color2= ContextCompat.getColor(context,R.color.cl_f25142);
        colors=new int[]{ContextCompat.getColor(context,R.color.cl_ff8422),
                ContextCompat.getColor(context,R.color.cl_ed7532),
                ContextCompat.getColor(context,R.color.cl_f15921),
                ContextCompat.getColor(context,R.color.cl_e83420),
                ContextCompat.getColor(context,R.color.cl_ff1414)};
        textColor=ContextCompat.getColor(context,R.color.cl_e0f9ff);

        strokeWidth = resources.getDimension(R.dimen.dp_6);

        strokeWith1 =resources.getDimension(R.dimen.dp_4);
        round_speed_scale_min_height = resources.getDimension(R.dimen.dp_6);

        // Ten tick steps of (tick height + tick stroke) make one unit, so the ten vertical ticks
        // span exactly one unit; with a height of 6 px and a stroke of 4 px the unit is 100 px.
        round_spped_scale_gap = 10*(round_speed_scale_min_height+strokeWith1);
        float bujin=2f*round_spped_scale_gap;//正方形的边长
        float q=4*bujin;//正方形的周长=圆周长
        // The radius is therefore always 4/π, about 1.27, units; with a 100 px unit it is 800 /
        // (2π) ≈ 127.3 px.
        float banjin= (float) (q/Math.PI/2);//圆弧半径
        this.banjin=banjin;
        // Margin left of and above the outline that holds the ticks: tick length plus a gap on
        // each side, e.g. 24 + 2 × 6 = 36 px.
        startWidth=round_speed_scale_width + round_speed_scale_and_contour_spacing * 2;
        // Radius, one unit of straight edge, the tick margin and the bottom line's stroke; with
        // the numbers above, 127.3 + 100 + 36 + 6 ≈ 269 px.
        minHeight=(int)(banjin + round_spped_scale_gap + startWidth + strokeWidth);


        // Radius, 4.5 units of top line (2 white plus 2.5 gradient) and the tick margin: 127.3 +
        // 450 + 36 ≈ 613 px.
        minWidth = (int) (banjin + 4.5*round_spped_scale_gap+startWidth);
        bili1= minWidth/minHeight;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(strokeWith1);

        grapPaint = new Paint();
        grapPaint.setStyle(Paint.Style.STROKE);

        grapPaint.setStrokeWidth(strokeWidth);
        grapPaint.setAntiAlias(true);
        grapPaint.setColor(color1);

        // Its width is the same strokeWith1 that the tick spacing adds between neighbouring ticks,
        // so adjacent ticks leave exactly one tick height of space.
        grapPaint1 = new Paint();
        grapPaint1.setStyle(Paint.Style.STROKE);

        grapPaint1.setColor(color2);
        grapPaint1.setAntiAlias(true);
        grapPaint1.setStrokeWidth(strokeWith1);
    }

    int minWidth;//最小宽度
    int minHeight;//最小高度

    float bili1;//宽度和高度比例

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height mode picks the branch; the width spec is read only when the height is
        // EXACTLY.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            // AT_MOST falls through to UNSPECIFIED, so both get the minimum size whatever bounds
            // are offered.
            case MeasureSpec.AT_MOST:

            case MeasureSpec.UNSPECIFIED:
                setMeasuredDimension(minWidth, minHeight);
                break;
            case MeasureSpec.EXACTLY:
                int toalHeight = Math.max(h, minHeight);
                // Because of the max above, this is true only when the exact height is at most
                // minHeight, and such heights still get the minimum size.
                if (toalHeight <= minHeight) {
                    setMeasuredDimension(minWidth, minHeight);
                } else {//根据比例来设置宽度和高度

                    // For a larger exact height the width is kept and the unit is rescaled to fill
                    // it; the height then follows from the new unit, not from the requested
                    // height.
                    int w = MeasureSpec.getSize(widthMeasureSpec);
                    float bilibili=w-startWidth;
                    // Radius-to-unit ratio, 4/π from the constructor, kept so the arc keeps its
                    // proportion after rescaling.
                    float bbi=  banjin/round_spped_scale_gap;


                    // Solves width = startWidth + unit × (4.5 + ratio) for the unit; for w = 1000
                    // and startWidth = 36, unit ≈ 964 / 5.773 ≈ 167 px.
                    round_spped_scale_gap = (float) (bilibili/(4.5+bbi));


                    // Tick height is derived back from the new unit so ten tick steps still span
                    // one unit; the tick stroke is unchanged.
                    round_speed_scale_min_height=round_spped_scale_gap/10f-strokeWith1;

                    banjin=round_spped_scale_gap*bbi;

                    toalHeight= (int) (banjin+round_spped_scale_gap+startWidth+strokeWidth);
                    setMeasuredDimension(w, toalHeight);


                }
                break;
            default:
                break;
        }

    }


    /**
     * Tick number 1 to 70 mapped to its line as {x1, y1, x2, y2}; filled by the MyThread
     * constructor and read by drawGrap.
     */
    Map<Integer, float[]> maps = new ArrayMap<>();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only once a runnable exists: it is rebuilt so the tick positions are worked out again
        // for the new size; a Thread already running keeps the runnable it was started with.
        if (myThread != null) {
            myThread = new MyThread(curentCount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline pieces go first, then the labels, and the red ticks are painted last so they
        // sit on top.
        drawBottom(canvas);
        drawFirstGrap(canvas);
        drawArc(canvas);
        draw3to5(canvas);
        drawOtherGrap(canvas);
        drawNumber(canvas);
        drawGrap(canvas);

    }

    /**
     * 画最下面的水平线
     *
     * @param canvas
     */
    void drawBottom(Canvas canvas) {

        int h = getHeight();
        // Centres the stroke so its full width stays inside the view's bottom edge.
        float y = h - strokeWidth / 2f;
        canvas.drawLine(0, y, strokeWidth + startWidth, y, grapPaint);


    }

    //画直线3,垂直于线1
    void drawFirstGrap(Canvas canvas) {
        int h = getHeight();
        float x = startWidth + strokeWidth / 2f;
        // Runs from where the arc ends, one radius below the top margin, down to the top of the
        // bottom line.
        canvas.drawLine(x, banjin + startWidth, x, h - strokeWidth, grapPaint);
    }

    RectF ovalRectF;

    //画圆弧
    void drawArc(Canvas canvas) {


        float x = startWidth + strokeWidth / 2f;
        // Built on the first draw and reused, so it keeps the radius from that draw; its corner
        // sits at the stroke-centred margin and its side is twice the radius.
        if (ovalRectF == null)
            ovalRectF = new RectF(x, x, banjin * 2 + x, banjin * 2 + x);
        // Canvas angles run clockwise from 3 o'clock, so 181° plus 89° covers the upper-left
        // quarter that joins the vertical edge to the top line.
        canvas.drawArc(ovalRectF, 181f, 89f, false, grapPaint);
    }

    //画线2
    void draw3to5(Canvas canvas) {

        // Starts above the arc's centre, where the arc ends, and runs two units right under labels
        // 3 to 5.
        float x = startWidth + banjin + strokeWidth / 2;
        float y = startWidth + strokeWidth / 2;

        canvas.drawLine(x, y, x + round_spped_scale_gap * 2, y, grapPaint);

    }

    /**
     * 画5之后的渐变线段
     *
     * @param canvas
     */
    void drawOtherGrap(Canvas canvas) {
        // This continues where the white segment ends. The gradient and the line share the same
        // 2.5-gap length, and with stops from 0 to 0.8 the last colour holds from 0.8 to the end.
        float startX = startWidth + banjin + strokeWidth / 2 + round_spped_scale_gap * 2;
        float y = startWidth + strokeWidth / 2f;
        float[] postion={0,0.2f,0.4f,0.6f,0.8f};
        LinearGradient linearGradient=new LinearGradient(startX,y,startX+round_spped_scale_gap*2.5f,y
                ,colors,postion, Shader.TileMode.MIRROR);

        mPaint.setShader(linearGradient);


        canvas.drawLine(startX, y, startX + (float) (round_spped_scale_gap * 2.5), y, mPaint);


    }

    void drawNumber(Canvas canvas) {
        textPaint.setColor(color1);
        int height = getHeight();
        float fontNumMid = textPaint.measureText("0") / 2;//数字宽度的一半
        // Labels 0 and 1 start half a digit past the vertical line's right edge; label 0's
        // baseline is the view's bottom.
        canvas.drawText("0", startWidth + strokeWidth + fontNumMid, height, textPaint);
        // Baseline half a text height below the arc's lower end, so label 1 is centred on that
        // point.
        canvas.drawText("1", strokeWidth + startWidth + fontNumMid, strokeWidth / 2f + startWidth + banjin + getTextWh("1")[1] / 2, textPaint);

        // radius / √2 is how far the arc's 45° point lies left of and above the centre; a radius
        // of 127.3 gives about 90.
        double b1 = Math.sqrt(banjin * banjin / 2f);
        double x2 = strokeWidth + startWidth + strokeWith1 + banjin - b1;
        double y2 = startWidth + strokeWidth * 2 + banjin - b1 + getTextWh("2")[1] / 2;

        canvas.drawText("2", (float) x2, (float) y2, textPaint);
        // Labels 3 to 7 share one baseline under the top line and step one unit right each,
        // starting centred on the arc's top end.
        canvas.drawText("3", getTextX("3"), getTextY("3"), textPaint);
        canvas.drawText("4", getTextX("4") + round_spped_scale_gap, getTextY("4"), textPaint);

        // Labels 5, 6 and 7 take the first, middle and last gradient colours, matching the tail
        // above them.
        textPaint.setColor(colors[0]);
        canvas.drawText("5", getTextX("5") + round_spped_scale_gap * 2, getTextY("5"), textPaint);

        textPaint.setColor(colors[2]);
        canvas.drawText("6", getTextX("6") + 3 * round_spped_scale_gap, getTextY("6"), textPaint);
        textPaint.setColor(colors[4]);
        canvas.drawText("7", getTextX("7") + 4 * round_spped_scale_gap, getTextY("7"), textPaint);


    }

    float getTextX(String num) {
        return banjin + startWidth + strokeWidth / 2f - textPaint.measureText(num) / 2f;
    }

    float getTextY(String num) {
        // Puts the baseline one text height plus the strokes below the top margin, so the label
        // hangs under the top line.
        return startWidth + strokeWidth + getTextWh(num)[1] + strokeWith1;

    }

    /**
     * Tight pixel bounds of the string as {width, height}; drawNumber and getTextY use only the
     * height.
     */
    int[] getTextWh(String num) {

        Rect rect = new Rect();
        textPaint.getTextBounds(num, 0, num.length(), rect);
        int w = rect.width();
        int h = rect.height();
        return new int[]{w, h};
    }

    //画转速刻度
    void drawGrap(Canvas canvas) {


        // Draws ticks 1 to the animated count; a missing entry (positions not built yet, or a
        // count above 70) is only logged.
        for (int i = 1; i <= drawRoundCount; i++) {
            float[] f = maps.get(i);
            if(f!=null) {

                L.d(TAG, "drawGrap", "i=" +i+" location="+f[0]+" "+f[1]+" "+f[2]+" "+f[3]);
                canvas.drawLine(f[0], f[1], f[2], f[3], grapPaint1);
                continue;
            }
            L.d(TAG, "drawGrap", "i=" +i+" location is null");
        }
    }

    MyThread myThread;

    private class MyThread implements Runnable {
        private int count;

        public MyThread(int count) {
            // Revs to ticks at 100 revs per tick with integer division, so 2350 gives 23.
            this.count =count/100;

            // All 70 tick positions are computed here, once, from the current height and sizes.
            // Later setCount calls do not recompute them; a size change builds a new runnable.
            float left, top, right, bottom;
            for (int i = 1; i <= 70; i++) {
                float[] f = new float[4];
                // Ticks 1 to 10 are horizontal strokes in the left margin, stacked upward one tick
                // step apart from the bottom line.
                if (i <= 10) {//竖直方向的刻度
                    bottom = getHeight() - strokeWidth;
                    // For i = 10 the top is bottom − 10 × (height + stroke) + stroke / 2, about
                    // one unit up, where the arc begins.
                    top = bottom - i * round_speed_scale_min_height - strokeWith1 / 2f - (i - 1) * strokeWith1;
                    left = round_speed_scale_and_contour_spacing;
                    right = left + round_speed_scale_width;

                    f = new float[]{left, top, right, top};
                } else if (i >= 11 && i <= 30) {//在圆弧上每4.5度画一个刻度

                    // Ticks 11 to 30 step 4.5° each, so their 20 steps cover the 90° arc; tick 30
                    // (b = 90°) sits straight above the centre.
                    float b = (i - 10) * 4.5f;
                    float R = banjin + round_speed_scale_width + round_speed_scale_and_contour_spacing;

                    // sin(90° − b) equals cos b, so each end is the centre minus radius × (cos b,
                    // sin b), measured up and left from the arc centre.
                    float x2 = (float) (startWidth + banjin - R * Math.sin(Math.PI / 180 * (90f - b)));
                    float y2 = (float) (startWidth + banjin - R * Math.sin(Math.PI / 180 * b));
                    float innerRadius = banjin + round_speed_scale_and_contour_spacing;
                    float x3 = (float) (startWidth + banjin - innerRadius * Math.sin(Math.PI / 180 * (90f - b)));
                    float y3 = (float) (startWidth + banjin - innerRadius * Math.sin(Math.PI / 180 * b));

                    f = new float[]{x2, y2, x3, y3};

                } else if (i >= 31) {//水平方向的刻度
                    // Ticks 31 to 70 are vertical strokes in the top margin, one tick step apart;
                    // their 40 steps span about four units of the 4.5-unit top line.
                    int n = i - 30;
                    top = round_speed_scale_and_contour_spacing;
                    bottom = top + round_speed_scale_width;
                    left = banjin + startWidth + strokeWidth / 2 + strokeWith1 / 2;
                    left = left + n * round_speed_scale_min_height + (n - 1) * strokeWith1;
                    right = left;
                    f = new float[]{left, top, right, bottom};
                }



                // Replaces any earlier entry for i, so rebuilding refreshes all 70 positions.
                maps.put(i, f);


            }

        }

        public void setCount(int count) {
            this.count = count/100;
        }

        @Override
        public void run() {

            // Moves the drawn count toward the target one tick per 50 ms in either direction (0 to
            // 23 takes about 1.15 s); equal counts do nothing.
            if (count > drawRoundCount) {
                while (drawRoundCount < count) {
                    drawRoundCount++;
                    try {
                        // An interrupt from onDestory throws here and ends the run, leaving the
                        // count at the last step.
                        Thread.sleep(50);
                        postInvalidate();
                    } catch (Exception e) {
                        return;
                    }
                }
            } else if (count < drawRoundCount) {
                while (count < drawRoundCount) {
                    drawRoundCount--;
                    try {
                        Thread.sleep(50);
                        postInvalidate();
                    } catch (Exception e) {
                        return;
                    }
                }

            }

        }

    }

    /**
     * Written by the animation thread and read by onDraw on the UI thread; volatile makes each
     * step visible to the next draw.
     */
    volatile int drawRoundCount;//已画出的刻度数,每100转一个刻度
    /**
     * Last raw revs value, kept so onSizeChanged can rebuild the runnable with the same target.
     */
    int curentCount;

    //设置转速
    public void setRoundCount(int count) {

        curentCount = count;
        // The runnable is created here only once, so tick positions come from the size at the
        // first call unless onSizeChanged rebuilds it.
        if (myThread == null) {
            myThread = new MyThread(count);
        } else {
            myThread.setCount(count);
        }
        // Stops and waits for any earlier animation so that one thread at a time moves
        // drawRoundCount; it also clears thread, so a fresh Thread is always made below.
        onDestory();
        if (thread == null) {
            thread = new Thread(myThread);
        }
        // The new thread starts from the current drawn count, so a new target mid-animation
        // carries on from where the gauge stands.
        thread.start();


    }

    public void onDestory() {
        if (thread != null) {
            thread.interrupt();
            try {
                // Blocks the caller until the old thread ends; an interrupted sleep there returns
                // promptly.
                thread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt flag after an interrupted wait; thread is still
                // cleared below.
                Thread.currentThread().interrupt();
            }
            thread = null;

        }
    }

}
