/*
 * Lists every action from the SQL singleton in a vertical RecyclerView through TextAdapter2. The
 * list is read once in onCreate and not reloaded. Unlike its sibling screens, this screen neither
 * registers with ActivityManage nor styles the status bar.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.wegoal.R;
import com.example.wegoal.ui.adapter.TextAdapter2;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;

import java.util.List;

public class TextActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MyLinearLayoutManager linearLayoutManager;
    private TextAdapter2 textAdapter2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texta);
        init();
        getView();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void getView() {
        // The list is read here, before the adapter exists, and is handed to it whole.
        List<ActionBean> actionBeanList = SQL.getInstance().selectAllActions();
        // Vertical and not reversed, so the first action is shown at the top.
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        textAdapter2=new TextAdapter2(this, actionBeanList);
        recyclerView.setAdapter(textAdapter2);
    }
}
