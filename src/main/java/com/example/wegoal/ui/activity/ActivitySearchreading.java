/*
 * Lets the user pick a book for a new reading plan. The book ids are gathered from every local
 * action and completed action, and the list is shown at once from the books already cached. Any
 * ids missing from the cache are fetched in a single api/syncBook request, saved locally, appended
 * and shown again. Typing filters by title or author and may add a row for a new book. Choosing a
 * row stores the book in the static choosebook and opens NewBookActivity. A result of 1 from that
 * page is passed back to this page's own caller.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncBookBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 找书：在本机读书计划用过的书里按书名或作者查找（本地没有缓存的书先向 api/syncBook 取回），
 * 也可以按输入的书名添加一本新书。选中的书放在 choosebook，交给 NewBookActivity 制定读书计划；
 * 计划建好（结果 1）后本页也以结果 1 关闭。
 */
public class ActivitySearchreading extends AppCompatActivity implements View.OnClickListener {
    /**
     * 选中的书，NewBookActivity 在 onCreate 里读取；新书的 Id 为 0，由 NewBookActivity 先登记
     */
    public static DoubanbookBean choosebook;
    private EditText search;
    private ListView list;
    /**
     * Starts with the locally cached books and grows when the server returns the missing ones, so
     * the list of results can lengthen after the page opens.
     */
    private List<DoubanbookBean> books = new ArrayList<>();
    /**
     * Index-aligned with the displayed rows, including a possible trailing "添加新书" row, so a
     * clicked position maps directly to a book.
     */
    private List<DoubanbookBean> showBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_searchreading);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        search = (EditText) findViewById(R.id.search);
        list = (ListView) findViewById(R.id.list);
        findViewById(R.id.back).setOnClickListener(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showList();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseBook(showBooks.get(position));
            }
        });
        // Called last because showList reads the search field, which must already be bound.
        getBooks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 收集行动和已完成行动里的书号，本地有的直接用，没有的一次向服务器取回并存入本地
     */
    private void getBooks() {
        // A LinkedHashSet removes ids shared by several actions while keeping the order they were
        // first seen; the empty, "0" and null ids are then dropped so they are neither looked up
        // nor sent.
        Set<String> bookIds = new LinkedHashSet<>();
        for (ActionBean actionBean : SQL.getInstance().selectAllActions()) {
            bookIds.add(actionBean.getBookId());
        }
        for (ActionDoneBean actionDoneBean : SQL.getInstance().selectAllActionDones()) {
            bookIds.add(actionDoneBean.getBookId());
        }
        bookIds.remove("");
        bookIds.remove("0");
        bookIds.remove(null);
        books = new ArrayList<>();
        String dataArr = "";
        for (String bookId : bookIds) {
            DoubanbookBean book = SQL.getInstance().getBook(bookId);
            if (book == null) {
                // Missing ids are joined with a trailing comma and the last comma is cut before
                // sending: ids 12 and 34 build "12,34," and then send "12,34".
                dataArr += bookId + ",";
            } else {
                books.add(book);
            }
        }
        // Drawn before the network call so cached books appear immediately; the callback redraws
        // once the fetched books are added.
        showList();
        if (dataArr.length() > 0) {
            RqSyncBookBean rqSyncBookBean = new RqSyncBookBean();
            rqSyncBookBean.setDataArr(dataArr.substring(0, dataArr.length() - 1));
            rqSyncBookBean.setUserId(UserSharedPreferences.getString("UserId"));
            rqSyncBookBean.setOp("1");
            BaseNetService.syncBook(rqSyncBookBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> result) {
                    if (result.isOk()) {
                        List<DoubanbookBean> temp = JSON.parseArray(result.getData(), DoubanbookBean.class);
                        SQL.getInstance().insertdoubanbooklist(temp);
                        books.addAll(temp);
                        showList();
                    }
                }

                // A failed fetch is ignored, so the user simply sees the cached books only.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * 书名或作者含输入文字的书；输入的书名没有同名的书时，末尾加一行添加新书
     */
    private void showList() {
        // An empty key matches every book because every string contains "", so the full list shows
        // before anything is typed.
        String key = search.getText().toString().trim();
        showBooks = new ArrayList<>();
        List<String> names = new ArrayList<>();
        boolean same = false;
        for (DoubanbookBean book : books) {
            if (book.getTitle().contains(key) || book.getAuthor().contains(key)) {
                showBooks.add(book);
                // A page count of "" or "0" is left out, so a row reads like "《书名》作者（300页）" only
                // when the count is known.
                String page = "".equals(book.getPage()) || "0".equals(book.getPage()) ? "" : "（" + book.getPage() + "页）";
                names.add("《" + book.getTitle() + "》" + book.getAuthor() + page);
                // Only an exact title match suppresses the add row. If the key is part of a title,
                // for example a book titled "三体" and the key "三", the book is listed and
                // "添加新书：《三》" is added too.
                same = same || key.equals(book.getTitle());
            }
        }
        if (key.length() > 0 && !same) {
            // The typed text is passed as the third constructor argument; every other field gets
            // an empty or zero default.
            DoubanbookBean book = new DoubanbookBean(0L, "", key, "", "", "0", "0", "0", "0", "");
            showBooks.add(book);
            names.add("添加新书：《" + key + "》");
        }
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item_new, names));
    }

    private void chooseBook(DoubanbookBean book) {
        choosebook = book;
        startActivityForResult(new Intent(this, NewBookActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 closes this page; backing out of NewBookActivity leaves the search open
        // for another choice.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
