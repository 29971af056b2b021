/*
 * Shows a static help screen of six collapsible text sections. Each answer TextView has a boolean
 * flag that is true while the answer is hidden, so the next click on its header shows it. A header
 * click toggles its own answer, then sets every other answer to GONE and resets their flags to
 * true, which keeps flags and visibility in step. After any header click, at most one answer is
 * visible. initView must run before onClick, because the click handler uses every view it binds.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class AcceptApprenticeStrategyActivity extends NewBaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private Button mDo;
    /**
     * Each flag is true while its answer is hidden, so the first click on a header sets that
     * answer VISIBLE. If the layout starts an answer visible, that first click leaves it visible
     * and only the second click hides it.
     */
    private boolean beneFlag = true;
    private boolean howFlag = true;
    private boolean citeFlag = true;
    private boolean dredFlag = true;
    private boolean whyFlag = true;
    private boolean addFlag = true;
    /**
     * Answer views pair with the flags above in the same order: mSpreadBenefit with beneFlag,
     * mHowSpread with howFlag, and so on down to mWhyNotAddition with addFlag.
     */
    private TextView mSpreadBenefit;
    private TextView mHowSpread;
    private TextView mCiteExample;
    private TextView mDredgeMember;
    private TextView mWhyFriendNot;
    private TextView mWhyNotAddition;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Binds the shared header views and the six answer views; onClick relies on all of them
        // being non-null.
        mTitle = (TextView) findViewById(R.id.tv_title);
        mDo = (Button) findViewById(R.id.btn_do);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mSpreadBenefit = (TextView) findViewById(R.id.spread_benefit);
        mHowSpread = (TextView) findViewById(R.id.how_spread);
        mCiteExample = (TextView) findViewById(R.id.cite_example);
        mDredgeMember = (TextView) findViewById(R.id.dredge_member);
        mWhyFriendNot = (TextView) findViewById(R.id.why_friend_not);
        mWhyNotAddition = (TextView) findViewById(R.id.why_not_addition);
        mTitle.setText("收徒攻略");
        // GONE removes the header's action button from the layout so it takes no space.
        mDo.setVisibility(View.GONE);
        // In initView, only the back row is registered with this activity as its click listener.
        mBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id: the back row closes the screen, and each header id
        // ending in _fa toggles its own answer and collapses the other five.
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.spread_benefit_fa:
                // Toggle step: with beneFlag true, the answer is shown and the flag cleared; a
                // second click on the same header finds it false, hides the answer and sets the
                // flag true again.
                if (beneFlag) {
                    mSpreadBenefit.setVisibility(View.VISIBLE);
                    beneFlag = false;
                } else {
                    mSpreadBenefit.setVisibility(View.GONE);
                    beneFlag = true;
                }
                // Resetting the other flags together with hiding their views lets a section closed
                // by another header open on its next click. For example, with benefit open and
                // then how clicked, benefit's flag would otherwise stay false, and its next click
                // would only hide an already hidden view.
                howFlag = true;
                citeFlag = true;
                dredFlag = true;
                whyFlag = true;
                addFlag = true;
                mHowSpread.setVisibility(View.GONE);
                mCiteExample.setVisibility(View.GONE);
                mDredgeMember.setVisibility(View.GONE);
                mWhyFriendNot.setVisibility(View.GONE);
                mWhyNotAddition.setVisibility(View.GONE);
                break;
            case R.id.how_spread_fa:
                if (howFlag) {
                    mHowSpread.setVisibility(View.VISIBLE);
                    howFlag = false;
                } else {
                    mHowSpread.setVisibility(View.GONE);
                    howFlag = true;
                }
                beneFlag = true;
                citeFlag = true;
                dredFlag = true;
                whyFlag = true;
                addFlag = true;
                mSpreadBenefit.setVisibility(View.GONE);
                mCiteExample.setVisibility(View.GONE);
                mDredgeMember.setVisibility(View.GONE);
                mWhyFriendNot.setVisibility(View.GONE);
                mWhyNotAddition.setVisibility(View.GONE);
                break;
            case R.id.cite_example_fa:
                if (citeFlag) {
                    mCiteExample.setVisibility(View.VISIBLE);
                    citeFlag = false;
                } else {
                    mCiteExample.setVisibility(View.GONE);
                    citeFlag = true;
                }
                beneFlag = true;
                howFlag = true;
                dredFlag = true;
                whyFlag = true;
                addFlag = true;
                mSpreadBenefit.setVisibility(View.GONE);
                mHowSpread.setVisibility(View.GONE);
                mDredgeMember.setVisibility(View.GONE);
                mWhyFriendNot.setVisibility(View.GONE);
                mWhyNotAddition.setVisibility(View.GONE);
                break;
            case R.id.dredge_member_fa:
                if (dredFlag) {
                    mDredgeMember.setVisibility(View.VISIBLE);
                    dredFlag = false;
                } else {
                    mDredgeMember.setVisibility(View.GONE);
                    dredFlag = true;
                }
                beneFlag = true;
                howFlag = true;
                citeFlag = true;
                whyFlag = true;
                addFlag = true;
                mSpreadBenefit.setVisibility(View.GONE);
                mHowSpread.setVisibility(View.GONE);
                mCiteExample.setVisibility(View.GONE);
                mWhyFriendNot.setVisibility(View.GONE);
                mWhyNotAddition.setVisibility(View.GONE);
                break;
            case R.id.why_friend_not_fa:
                if (whyFlag) {
                    mWhyFriendNot.setVisibility(View.VISIBLE);
                    whyFlag = false;
                } else {
                    mWhyFriendNot.setVisibility(View.GONE);
                    whyFlag = true;
                }
                beneFlag = true;
                howFlag = true;
                citeFlag = true;
                dredFlag = true;
                addFlag = true;
                mSpreadBenefit.setVisibility(View.GONE);
                mHowSpread.setVisibility(View.GONE);
                mCiteExample.setVisibility(View.GONE);
                mDredgeMember.setVisibility(View.GONE);
                mWhyNotAddition.setVisibility(View.GONE);
                break;
            case R.id.why_not_addition_fa:
                if (addFlag) {
                    mWhyNotAddition.setVisibility(View.VISIBLE);
                    addFlag = false;
                } else {
                    mWhyNotAddition.setVisibility(View.GONE);
                    addFlag = true;
                }
                beneFlag = true;
                howFlag = true;
                citeFlag = true;
                dredFlag = true;
                whyFlag = true;
                mSpreadBenefit.setVisibility(View.GONE);
                mHowSpread.setVisibility(View.GONE);
                mCiteExample.setVisibility(View.GONE);
                mDredgeMember.setVisibility(View.GONE);
                mWhyFriendNot.setVisibility(View.GONE);
                break;
        }
    }

    private void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout resource for this screen, which must contain every id looked up in
        // initView.
        return R.layout.activity_accept_apprentice_strategy;
    }
}
