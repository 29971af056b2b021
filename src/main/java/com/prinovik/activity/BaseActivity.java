/*
 * Base activity that inflates a shared title bar layout, colors the status bar through
 * ImmersionBar and reports resume and pause to Umeng analytics. Subclasses use its helpers to show
 * or hide the back and action buttons, set the title and fetch those views.
 */
package com.prinovik.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.prinovik.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag and the no-title feature are set before super.onCreate and
        // setContentView, since Android rejects requestWindowFeature once content has been added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_layout);
        ImmersionBar.with(this).statusBarColor(R.color.transparent_white).init();

    }

    /**
     * @定义标题栏按钮的点击事件
     */
    public void Myclick(View varlue) {
        switch (varlue.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.btn_do:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library sees when this screen becomes
        // visible and when it stops being visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 用来确定返回按钮 下一步按钮 标题文本显不显示
     *
     * @param isLeft
     * @param isRight
     * @param title
     */
    protected void setTitleContent(boolean isLeft, boolean isRight, String title) {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.ln_back);
        Button nextButton = (Button) findViewById(R.id.btn_do);
        TextView titleTextView = ((TextView) findViewById(R.id.tv_title));
        // Hidden buttons use INVISIBLE, not GONE, so they keep their space and the title stays in
        // place.
        backButton.setVisibility((isLeft == true) ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility((isRight == true) ? View.VISIBLE : View.INVISIBLE);
        titleTextView.setText(title);
    }


    public LinearLayout getLeftButton() {
        // Each getter looks the view up again on every call and returns null if the current layout
        // lacks that id.
        return ((LinearLayout) findViewById(R.id.ln_back));
    }

    public Button getRightButton() {
        return ((Button) findViewById(R.id.btn_do));
    }

    public TextView getTitleTextView() {
        return ((TextView) findViewById(R.id.tv_title));
    }

}
