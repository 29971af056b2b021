/*
 * Sets the activity_rouse_apprentice layout in onCreate, then looks up its six text views, tv_one
 * to tv_six, into fields.
 */
package com.prinovik.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prinovik.R;

public class RouseApprenticeActivity extends BaseActivity{
    private TextView mOne,mTwo,mThree,mFour,mFive,mSix;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rouse_apprentice);
        // initView must run after setContentView, since findViewById searches the layout that call
        // set.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initView() {
        mOne=(TextView)findViewById(R.id.tv_one);
        mTwo=(TextView)findViewById(R.id.tv_two);
        mThree=(TextView)findViewById(R.id.tv_three);
        mFour=(TextView)findViewById(R.id.tv_four);
        mFive=(TextView)findViewById(R.id.tv_five);
        mSix=(TextView)findViewById(R.id.tv_six);
    }

    private void initEvent() {

    }
}
