package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.*;

import android.widget.TextView;

import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the program's start: the drawer's search finds an action by a word of its name and completes it there. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** Typing in the drawer's search lists the matching action; its check completes it on the server. */
    @Test
    public void searchFindsAnActionAndCompletesIt() {
        SearchActivity search = search("13700003301", "整理旅行照片", "照片");
        inRow(search.getWindow().getDecorView(), "整理旅行照片", R.id.check).performClick();
        until("the server did not complete the action", () -> named(homeIndex().getActionDone(), ActionDoneBean::getName, "整理旅行照片") != null);
    }

    /** An action whose name holds quotes is found and listed under its name. */
    @Test
    public void searchListsAnActionWithQuotesInItsName() {
        SearchActivity search = search("13700003302", "读完\"三体\"第二部", "三体");
        shown(search.getWindow().getDecorView(), "读完\"三体\"第二部");
    }

    /** A new account with the action on the server; the drawer's search, with key typed in. */
    private SearchActivity search(String phone, String actionName, String key) {
        UserSharedPreferences.clear();
        HomeActivity home = app.loginAndOpenHome(phone, actionName);
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.search).performClick();
        SearchActivity search = app.follow(home, SearchActivity.class);
        ((TextView) search.findViewById(R.id.searchname)).setText(key);
        return search;
    }
}
