package com.zfancy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prinovik.interfaces.OnWheelChangedListener;
import com.prinovik.interfaces.OnWheelClickedListener;
import com.prinovik.interfaces.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the centre row is the current item; drag to change it, tap a row to pick it.
 */
public class WheelView extends View {

    private static final int ROWS = 5;

    private String[] mItems = new String[0];
    private int mCurrent;
    private float mOffset, mLastY, mDownY;
    private boolean mScrolling;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangedListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(String... items) {
        mItems = items;
        mCurrent = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= mItems.length || index == mCurrent) {
            return;
        }
        int old = mCurrent;
        mCurrent = index;
        for (OnWheelChangedListener l : mChangedListeners) {
            l.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangedListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickedListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollListeners.add(listener);
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centre = getHeight() / 2f + mOffset;
        for (int i = Math.max(0, mCurrent - ROWS); i < Math.min(mItems.length, mCurrent + ROWS + 1); i++) {
            float y = centre + (i - mCurrent) * h;
            mPaint.setAlpha(Math.max(40, 255 - (int) Math.abs(y - getHeight() / 2f) * 255 / getHeight()));
            canvas.drawText(mItems[i], getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling && Math.abs(event.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                    for (OnWheelScrollListener l : mScrollListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                if (mScrolling) {
                    mOffset += event.getY() - mLastY;
                    mLastY = event.getY();
                    while (mOffset > h / 2f && mCurrent > 0) {
                        mOffset -= h;
                        setCurrentItem(mCurrent - 1);
                    }
                    while (mOffset < -h / 2f && mCurrent < mItems.length - 1) {
                        mOffset += h;
                        setCurrentItem(mCurrent + 1);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener l : mScrollListeners) {
                        l.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int index = mCurrent + Math.round((event.getY() - getHeight() / 2f) / h);
                    if (index >= 0 && index < mItems.length) {
                        for (OnWheelClickedListener l : mClickedListeners) {
                            l.onItemClicked(this, index);
                        }
                        setCurrentItem(index);
                    }
                }
                invalidate();
                break;
        }
        return true;
    }
}
