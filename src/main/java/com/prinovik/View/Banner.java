/*
 * Shows a list of data items as ViewPager pages, and a fresh holder from the HolderCreator builds
 * each page's view. The setters only store settings and return this for chaining. start installs
 * the adapter and begins auto play, so data and creator take effect at start, while the delay is
 * read again on every tick. Auto play reposts one Runnable on this view, and detaching from the
 * window removes it.
 */
package com.prinovik.View;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinovik.View.banner.bannerinterface.BannerViewHolder;
import com.prinovik.View.banner.bannerinterface.HolderCreator;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: one page per data item, made by the holders, turning every delay ms when auto play is on.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private List<?> mDatas = new ArrayList<>();
    private HolderCreator<?> mCreator;
    private OnBannerListener mListener;
    private boolean mAutoPlay;
    private int mDelayTime = 3000;

    /**
     * Moves one page on with wraparound and schedules itself again, e.g. with 3 items page 2 goes
     * back to 0; with 0 or 1 item it stops without reposting.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    /**
     * The pager is built in code and added to fill the whole frame, so no layout file is needed.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** Only the plain style (no indicator) is drawn. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setPages(List<?> datas, HolderCreator<?> creator) {
        mDatas = datas;
        mCreator = creator;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        mPager.setAdapter(new BannerAdapter());
        startAutoPlay();
        return this;
    }

    /**
     * Removing any pending task first leaves at most one scheduled, so repeated start calls do not
     * speed up the turning; with auto play off this only stops it.
     */
    public void startAutoPlay() {
        removeCallbacks(mTask);
        if (mAutoPlay) {
            postDelayed(mTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mTask);
    }

    /**
     * Stopping here keeps the runnable from changing pages on a view that is no longer shown.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for every page the pager creates, so holders are never shared
            // between pages.
            BannerViewHolder holder = mCreator.createViewHolder();
            final View view = holder.createView(getContext());
            // position indexes mDatas directly, so the list must keep at least getCount items
            // while the pager shows them.
            holder.onBind(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after start still receives
                    // taps.
                    if (mListener != null) {
                        mListener.onBannerClick(position, view);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
