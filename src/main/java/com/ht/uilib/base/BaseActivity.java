/*
 * Base activity that wraps the subclass layout under a built-in title bar and then calls the
 * subclass hooks in a fixed order: title bar, views, data, listeners. The back button is routed
 * through onClick, and a handler on the main looper forwards messages to handleMessage.
 */
package com.ht.uilib.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ht.uilib.widget.TitleBarView;

import java.lang.ref.WeakReference;

/**
 * 基础Activity: 标题栏 + 子类布局, 依次调用子类的初始化方法.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected TitleBarView mTitleBarView;
    /**
     * It runs on the main looper whichever thread builds it, and holds the activity only weakly,
     * so messages that arrive after the activity is collected are dropped.
     */
    protected Handler mHandler = new BaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView runs before anything is built, so it must not touch views.
        int layoutId = initContentView();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBarView = new TitleBarView(this);
        mTitleBarView.getLeftBtn().setOnClickListener(this);
        root.addView(mTitleBarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout is inflated with the root only as the source of LayoutParams and then added
        // with a height of 0 and weight 1, so it fills the space under the title bar.
        View content = getLayoutInflater().inflate(layoutId, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // All the hooks run after setContentView, so findViewById works in each of them.
        initTitleBar();
        initChildView();
        initChildData();
        setChildViewListener();
    }

    protected abstract int initContentView();

    protected abstract void initTitleBar();

    protected abstract void initChildView();

    protected abstract void initChildData();

    protected abstract void setChildViewListener();

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must call super, or the back button stops finishing the
        // activity.
        if (v == mTitleBarView.getLeftBtn()) {
            finish();
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle mHandler messages on the main
     * thread.
     */
    protected void handleMessage(BaseActivity activity, Message msg) {
    }

    private static class BaseHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        BaseHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(activity, msg);
            }
        }
    }
}
