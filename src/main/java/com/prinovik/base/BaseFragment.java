package com.prinovik.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the pages: inflates getLayoutId(), then runs initView(View) and initView(). onVisible()
 * and onInvisible() follow the user-visible hint (view pagers) and hiding (tab hosts).
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !isHidden()) {
            visibleChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            visibleChanged(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibleChanged(!hidden);
    }

    private void visibleChanged(boolean visible) {
        if (!visible) {
            onInvisible();
            return;
        }
        // Only a top-level page sets the status bar; pages inside a pager leave it to their host.
        if (getParentFragment() == null) {
            initImmersionBar();
        }
        onVisible();
    }

    protected abstract int getLayoutId();

    /**
     * Finds the views of the inflated layout; runs before initView().
     */
    public void initView(View view) {
    }

    protected abstract void initView();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
