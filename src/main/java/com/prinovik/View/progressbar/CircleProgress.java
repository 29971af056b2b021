/*
 * Draws a light gray full ring, then an arc starting at the top and going clockwise over value /
 * max of the circle, with the raw value as text in the middle. The two setters only store the
 * number and ask for a redraw.
 */
package com.prinovik.View.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion value / max value, with the value in the middle.
 */
public class CircleProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mValue, mMaxValue = 100;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(int value) {
        mValue = value;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the shorter side and the oval is inset by it, e.g. a 120 px
        // square gets a 10 px stroke on an oval from 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(255, 90, 60));
        // The value is capped at max, and a max of 0 or less draws no arc; e.g. 30 of 120 sweeps
        // 90 degrees, while 150 of 120 fills the ring but still prints 150.
        float sweep = mMaxValue > 0 ? 360f * Math.min(mValue, mMaxValue) / mMaxValue : 0;
        canvas.drawArc(mOval, -90, sweep, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getHeight() / 5f);
        // Subtracting ascent and descent before halving puts the middle of the glyphs at half the
        // height, since ascent is negative.
        canvas.drawText(String.valueOf(mValue), getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
    }
}
