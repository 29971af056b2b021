/*
 * Builds today's ranking page. newInstance passes a new fragment and its rows to the base class's
 * withData and returns the result, and adapter wraps the rows in a BillBoardTodayAdapter for the
 * list.
 */
package com.prinovik.fragment;

import android.support.v7.widget.RecyclerView;

import com.prinovik.adapter.BillBoardTodayAdapter;
import com.prinovik.entity.BillBoardBeanToday;

import java.util.ArrayList;

/**
 * The today ranking: lists the "data" argument.
 */
public class BillBoardTodayFragment extends BillBoardFragment<BillBoardBeanToday> {

    public static BillBoardTodayFragment newInstance(ArrayList<BillBoardBeanToday> data) {
        return withData(new BillBoardTodayFragment(), data);
    }

    @Override
    protected RecyclerView.Adapter adapter(ArrayList<BillBoardBeanToday> data) {
        return new BillBoardTodayAdapter(data);
    }
}
