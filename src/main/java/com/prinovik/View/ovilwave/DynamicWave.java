package com.prinovik.View.ovilwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water that fills the view from the bottom up to a level, its surface moving as a sine wave.
 */
public class DynamicWave extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mLevel;
    private float mPhase;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(150, 255, 255, 255));
    }

    /** Shows the water at the given height (px) above the bottom and sets the wave moving. */
    public void startWave(int level) {
        mLevel = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLevel <= 0) {
            return;
        }
        int w = getWidth(), h = getHeight();
        float top = h - Math.min(mLevel, h);
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, top + 8 * (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + mPhase));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mPhase += 0.15f;
        postInvalidateDelayed(30);
    }
}
