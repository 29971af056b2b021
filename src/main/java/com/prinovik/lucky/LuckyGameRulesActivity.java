/*
 * Rules screen: sets the title and back button, and fills in the rules text only when the intent's
 * flag is 1.
 */
package com.prinovik.lucky;

import android.view.View;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

/**
 * 游戏说明: the rules of the game given by "flag"; each number game sends 1.
 */
public class LuckyGameRulesActivity extends NewBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.lucky_game_rules_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("游戏说明");
        // Any other flag, or no flag (read as 0), leaves the rules view with whatever text the
        // layout gives it.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            ((TextView) findViewById(R.id.tv_rules)).setText("1. 每期开出0-27中的一个号码，倒计时结束前可以投注本期。\n"
                    + "2. 用乐豆投注，可以自选号码，也可以用保存的模式投注；每期投注总额不能超过投注上限。\n"
                    + "3. 开出的号码是您投注的号码即中奖，按该号码的赔率获得乐豆。\n"
                    + "4. 开启自动投注后，按设定的模式和期数自动投注，输赢后换用设定的模式。\n"
                    + "5. 乐币可以兑换乐豆。");
        }
        findViewById(R.id.ln_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
