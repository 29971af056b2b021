/*
 * Shows a bottom sheet built on a NestedScrollView with a 100 dp peek height that can be hidden
 * and starts hidden. Its state and slide offset are logged under the "nest" tag as they change.
 * Tapping the text view switches the sheet between expanded and collapsed.
 */
package com.prinovik.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.util.LogUtil;

public class NestAct extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.nest_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        TextView textView = findViewById(R.id.tv_show);
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        // applyDimension converts 100 dp to pixels for the screen density; at density 2.0 the peek
        // height is 200 px.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(nestedScrollView);
        // 设置底行为栏向上的距离
        behavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        // 设置是否可以隐藏
        behavior.setHideable(true);
        // 设置底行为栏的状态
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LogUtil.dTag("nest",newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LogUtil.dTag("nest",slideOffset);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, including the starting hidden state, expands the
                // sheet on a tap. Expanded collapses it to the peek height.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                else
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


            }
        });
    }
}
