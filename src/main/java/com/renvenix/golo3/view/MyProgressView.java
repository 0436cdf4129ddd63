/*
 * Draws a dial-style progress gauge from three arcs on a circle sized by the view width; colours,
 * stroke width and angles come from MyProgressBarSytle attributes. A thick coloured arc covers the
 * part of the dial not yet reached, a white 2-degree tick marks the progress point, and a thin
 * white arc just outside traces the part already reached. setProgress stores the value and
 * redraws.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * 仪表盘样式进度组件
 */
public class MyProgressView extends View {

    /**
     * 画笔对象
     */
    private Paint paint;
    /**
     * Ring stroke width in pixels, 15dp by default.
     */
    private int roundW;
    private int progress = 0;
    private int progressColor;
    private int maxProgress = 100;
    /**
     * initialValue is the angle in degrees where the coloured arc starts and draws backwards, and
     * maxValue is the dial's span. With the defaults, 140 + 260 = 400, which is 40 again, so
     * circleStartValue is the other end of the same dial.
     */
    private int initialValue = 40;
    private int maxValue = 260;
    private int circleStartValue = 140;
    private int circleRadius = 30;

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint();

        roundW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        // 获取自定义属性和默认值
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBarSytle);

        // Attributes are read by their index in the styleable, so reordering the styleable's
        // attributes changes which value goes into which field.
        roundW = (int) mTypedArray.getDimension(1, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        progress = mTypedArray.getInt(2, 0);
        progressColor = mTypedArray.getColor(0, Color.parseColor("#339ED4"));
        maxProgress = mTypedArray.getInt(3, 100);
        initialValue = mTypedArray.getInt(4, 40);
        maxValue = mTypedArray.getInt(5, 260);
        circleStartValue = mTypedArray.getInt(6, 140);
        circleRadius = mTypedArray.getInt(7, 140);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; // 圆心的x坐标
        // Half the stroke is taken off so the thick ring fits inside the width; the centre's y
        // uses the same value as x.
        int radius = (centre - roundW / 2); // 圆环的半径

        // 已经进度的圆弧
        paint.setStrokeWidth(roundW); // 设置圆环的宽度
        paint.setColor(progressColor); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // The sweep is negative, so the arc runs anticlockwise from initialValue over the
        // unreached share. With the defaults and progress 50 of 100, the sweep is -(260 - 130) =
        // -130, from 40 back to -90 degrees.
        canvas.drawArc(oval, initialValue, -(maxValue - maxValue * (float) progress / maxProgress), false, paint); // 根据进度画圆弧

        // 进度端点的分隔标记
        paint.setStrokeWidth(roundW); // 设置圆环的宽度
        paint.setColor(Color.WHITE); // 设置颜色

        RectF oval2 = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // Starts where the coloured arc stopped, 40 - 130 = -90 in the example, and draws 2 more
        // degrees backwards as the white tick.
        canvas.drawArc(oval2, initialValue - (maxValue - maxValue * (float) progress / maxProgress), -2, false, paint);

        // 添加另外一条圆环
        paint.setStrokeWidth(3); // 设置圆环的宽度
        paint.setColor(Color.WHITE); // 设置颜色

        // Puts the thin ring on the outer edge of the thick one: a roundW of 30 px gives 15 - 0.5
        // = 14.5 px beyond the ring's centre line.
        float radiusOut = (float) (roundW / 2 - 0.5);
        RectF oval3 = new RectF(centre - radius - radiusOut, centre - radius - radiusOut, centre + radius
                + radiusOut, centre + radius + radiusOut); // 用于定义的圆弧的形状和大小的界限

        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // Sweeps clockwise from circleStartValue over the reached share. Progress 50 gives 130
        // degrees, from 140 to 270, which is the -90 point where the coloured arc stops.
        canvas.drawArc(oval3, circleStartValue, maxValue * (float) progress / maxProgress, false, paint); // 根据进度画圆弧

    }

    /**
     * Negative values become 0, and the view is redrawn at once.
     */
    public void setProgress(int progress) {
        if (progress < 0)
            this.progress = 0;
        else
            this.progress = progress;
        invalidate();
    }
}
