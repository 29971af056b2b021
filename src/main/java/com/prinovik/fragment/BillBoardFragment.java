/*
 * A list page that a subclass completes by supplying adapter(data). withData stores the items as
 * the "data" argument. When the view is created, initView reads them back and binds them to a
 * vertical RecyclerView.
 */
package com.prinovik.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinovik.R;
import com.prinovik.base.BaseFragment;

import java.util.ArrayList;

/**
 * A ranking page: lists the "data" argument with the adapter that the day's page makes.
 */
public abstract class BillBoardFragment<T extends Parcelable> extends BaseFragment {

    /**
     * Call this before the fragment's state is saved, because setArguments is not allowed after
     * that. It returns the same fragment, so a caller can write a single expression like
     * withData(new SomePage(), list).
     */
    static <F extends BillBoardFragment<T>, T extends Parcelable> F withData(F fragment, ArrayList<T> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected abstract RecyclerView.Adapter adapter(ArrayList<T> data);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_board;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Reading the list from the arguments means it is restored along with the fragment. A
        // fragment created without withData has no arguments, so this line requires withData to
        // have been called.
        ArrayList<T> data = getArguments().getParcelableArrayList("data");
        recyclerView.setAdapter(adapter(data));
    }

    @Override
    protected void initView() {
    }
}
