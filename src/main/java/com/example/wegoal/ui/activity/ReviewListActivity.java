/*
 * Lists every finished review record from SQL.getReviewDoneList, sorted newest first by
 * CompleteTime, and hands the list to ReviewListAdapter. When the list is empty, the none text is
 * shown instead. The list is built once in onCreate, so it does not change while the screen stays
 * open.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.adapter.ReviewListAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionRepeatBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 回顾记录：我的页面的"回顾"入口打开，列出回顾行动完成过的每一次（状态 9 的重复记录，
 * 由 ReviewActionActivity 完成回顾时写下），最近的在前，每条显示完成日期和回顾时写的总结。
 */
public class ReviewListActivity extends AppCompatActivity {
    private RecyclerView list;
    private TextView none;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.reviewlist);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        list = (RecyclerView) findViewById(R.id.list);
        none = (TextView) findViewById(R.id.none);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void getView() {
        List<ActionRepeatBean> reviews = SQL.getInstance().getReviewDoneList();
        // 按完成时间（秒）倒序
        Collections.sort(reviews, new Comparator<ActionRepeatBean>() {
            @Override
            public int compare(ActionRepeatBean o1, ActionRepeatBean o2) {
                // Putting o2 first gives descending order, and Long.compare avoids the overflow
                // that subtracting two longs could cause. For example, times 200 and 100 sort as
                // 200, then 100.
                return Long.compare(completeTime(o2), completeTime(o1));
            }
        });
        // The empty-state text and the list share the screen; only the text shows when there is
        // nothing to list.
        none.setVisibility(reviews.size() == 0 ? View.VISIBLE : View.GONE);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new ReviewListAdapter(reviews));
    }

    private long completeTime(ActionRepeatBean bean) {
        try {
            // A null, empty or non-numeric time counts as 0, so such records sort to the end
            // instead of breaking the sort.
            return Long.parseLong(bean.getCompleteTime());
        } catch (Exception e) {
            return 0;
        }
    }
}
