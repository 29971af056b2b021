package com.prinovik.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinovik.R;
import com.prinovik.adapter.BillBoardYestodayAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.entity.BillBoardBeanYestoday;

import java.util.ArrayList;

/**
 * The yesterday ranking: lists the "data" argument.
 */
public class BillBoardYestodayFragment extends BaseFragment {

    public static BillBoardYestodayFragment newInstance(ArrayList<BillBoardBeanYestoday> data) {
        BillBoardYestodayFragment fragment = new BillBoardYestodayFragment();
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
        ArrayList<BillBoardBeanYestoday> data = getArguments().getParcelableArrayList("data");
        recyclerView.setAdapter(new BillBoardYestodayAdapter(data));
    }

    @Override
    protected void initView() {
    }
}
