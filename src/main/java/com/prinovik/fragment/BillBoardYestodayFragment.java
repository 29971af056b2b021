/*
 * Builds yesterday's ranking page. newInstance passes a new fragment and its rows to the base
 * class's withData and returns the result, and adapter wraps the rows in a
 * BillBoardYestodayAdapter for the list.
 */
package com.prinovik.fragment;

import android.support.v7.widget.RecyclerView;

import com.prinovik.adapter.BillBoardYestodayAdapter;
import com.prinovik.entity.BillBoardBeanYestoday;

import java.util.ArrayList;

/**
 * The yesterday ranking: lists the "data" argument.
 */
public class BillBoardYestodayFragment extends BillBoardFragment<BillBoardBeanYestoday> {

    public static BillBoardYestodayFragment newInstance(ArrayList<BillBoardBeanYestoday> data) {
        return withData(new BillBoardYestodayFragment(), data);
    }

    @Override
    protected RecyclerView.Adapter adapter(ArrayList<BillBoardBeanYestoday> data) {
        return new BillBoardYestodayAdapter(data);
    }
}
