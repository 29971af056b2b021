/*
 * Gives every item the same inset in pixels on all four sides, so neighbouring items end up two
 * spaces apart while the outer edges get one.
 */
package com.prinovik.View.vpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (px) around every RecyclerView item.
 */
public class SpaceRvItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceRvItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
