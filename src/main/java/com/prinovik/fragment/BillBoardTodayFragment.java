package com.prinovik.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinovik.R;
import com.prinovik.adapter.BillBoardTodayAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.entity.BillBoardBeanToday;

import java.util.ArrayList;

/**
 * The today ranking: lists the "data" argument.
 */
public class BillBoardTodayFragment extends BaseFragment {

    public static BillBoardTodayFragment newInstance(ArrayList<BillBoardBeanToday> data) {
        BillBoardTodayFragment fragment = new BillBoardTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_board;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ArrayList<BillBoardBeanToday> data = getArguments().getParcelableArrayList("data");
        recyclerView.setAdapter(new BillBoardTodayAdapter(data));
    }

    @Override
    protected void initView() {
    }
}
