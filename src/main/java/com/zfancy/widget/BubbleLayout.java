/*
 * Animates bubbles rising through the view and pops them on touch. Both onDraw and onTouchEvent
 * work on the shared mBubbles list. Each frame, onDraw tops the list up to COUNT, moves every
 * bubble up by its speed and drops those past the top. It then schedules the next frame 30 ms
 * later. A touch removes the bubble hit, and the next frame replaces it with a new one from below.
 */
package com.zfancy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prinovik.interfaces.OnBubbleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bubbles rise from the bottom while the view is shown; tapping one pops it and reports the click.
 */
public class BubbleLayout extends View {

    private static final int COUNT = 6;

    /**
     * Each entry is a float[3]: centre x, centre y, and the pixels it rises per frame.
     */
    private final List<float[]> mBubbles = new ArrayList<>(); // x, y, speed per frame
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private float mRadius;
    private OnBubbleClickListener mListener;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(160, 120, 190, 255));
        setSize(1);
    }

    /** 0 small, 1 middle, 2 large bubbles. */
    public void setSize(int size) {
        // Radius in pixels; e.g. size 1 on a density-2 screen gives (20 + 10) * 2 = 60.
        mRadius = (20 + 10 * size) * getResources().getDisplayMetrics().density;
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view must be wider than one bubble, or the x range below is negative; returning here
        // also schedules no further frame.
        if (getWidth() <= 2 * mRadius) {
            return;
        }
        while (mBubbles.size() < COUNT) {
            // A new bubble starts between one and two view heights below the top edge plus a
            // radius, so arrivals are staggered; speed is 2 to 6 pixels per frame.
            mBubbles.add(new float[]{mRadius + mRandom.nextFloat() * (getWidth() - 2 * mRadius),
                    getHeight() + mRadius + mRandom.nextFloat() * getHeight(), 2 + mRandom.nextFloat() * 4});
        }
        // Walking backwards lets remove(i) run without skipping the next entry.
        for (int i = mBubbles.size() - 1; i >= 0; i--) {
            float[] b = mBubbles.get(i);
            b[1] -= b[2];
            if (b[1] < -mRadius) {
                mBubbles.remove(i);
            } else {
                canvas.drawCircle(b[0], b[1], mRadius, mPaint);
            }
        }
        // About 33 frames a second; the loop goes on as long as onDraw keeps running.
        postInvalidateDelayed(30);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < mBubbles.size(); i++) {
                float[] b = mBubbles.get(i);
                // The first bubble in list order whose centre lies within one radius of the touch
                // is the one popped.
                if (Math.hypot(event.getX() - b[0], event.getY() - b[1]) <= mRadius) {
                    mBubbles.remove(i);
                    invalidate();
                    if (mListener != null) {
                        mListener.onClick();
                    }
                    // The down event is consumed only on a hit; a miss goes to the default View
                    // handling.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
