/*
 * Demonstrates BallView with eight generated tasks whose names are built from their index; tapping
 * a ball shows that task's id in a toast.
 */
package com.prinovik.activity;

import com.prinovik.R;
import com.prinovik.View.BallView;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.entity.TaskModel;
import com.prinovik.util.ToastUtils;

import java.util.ArrayList;

public class BallActivity extends NewBaseActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ball_view_act;
    }

    @Override
    protected void initView() {
        BallView ballView = (BallView) findViewById(R.id.bubble);
        ballView.setBallViewListener(new BallView.BallViewListener() {
            @Override
            public void getTaskId(String id) {
                ToastUtils.show(mContext, "点击了" + id);
            }
        });
        // Each model's id and difficulty level are the same index string, for example index 3
        // gives id "3", difficulty "3" and name "第3个".
        ArrayList<TaskModel> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            TaskModel model = new TaskModel();
            model.setId("" + i);
            model.setName("第" + i + "个");
            model.setDifficultyLevel("" + i);
            list.add(model);
        }
        ballView.setData(list);
    }
}
