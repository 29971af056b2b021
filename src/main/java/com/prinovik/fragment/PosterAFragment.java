package com.prinovik.fragment;

import com.prinovik.R;

/**
 * The first share poster: PosterBFragment's poster drawn from the other layout, the one
 * ShareActivity shows before any swipe.
 */
public class PosterAFragment extends PosterBFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.share_posterb_layout;
    }
}
