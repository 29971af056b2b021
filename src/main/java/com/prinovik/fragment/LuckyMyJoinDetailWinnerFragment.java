/*
 * Shows the Parcelable list passed to newInstance in a vertical RecyclerView through
 * LuckymyJoinDetailWinnerFragmentAdapter. The list travels in the arguments bundle under data and
 * is read back in initView(View), so it survives fragment recreation.
 */
package com.prinovik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinovik.R;
import com.prinovik.adapter.LuckymyJoinDetailWinnerFragmentAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;

import java.util.ArrayList;

/**
 * 我参与的会员中奖情况
 */
public class LuckyMyJoinDetailWinnerFragment extends BaseFragment {

    private RecyclerView mRecycler_view;
    private Context mContext = MyApplication.getContext();
    private static String type;

    public static LuckyMyJoinDetailWinnerFragment newInstance(String type, ArrayList arrayList) {
        LuckyMyJoinDetailWinnerFragment fragment = new LuckyMyJoinDetailWinnerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arrayList);
        fragment.setArguments(bundle);
        LuckyMyJoinDetailWinnerFragment.type = type;
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // getParcelableArrayList returns null when data is absent, and that value goes to the
        // adapter as it is.
        ArrayList mData = getArguments().getParcelableArrayList("data");
        // Vertical and not reversed, so the first list element is at the top.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycler_view.setLayoutManager(manager);
        LuckymyJoinDetailWinnerFragmentAdapter adapter = new LuckymyJoinDetailWinnerFragmentAdapter(mData);
        mRecycler_view.setAdapter(adapter);
    }

    /**
     * 设置嵌套布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_myjoin_winner;
    }

    /**
     * Left empty; setup happens in initView(View).
     */
    @Override
    protected void initView() {

    }
}
