/*
 * Stores one registered account as a local contact named 王小明 under the stored UserId, searches its
 * partial name on the search screen, and checks that tapping the only hit starts the card screen
 * with that account loaded into Config.reContactBean.
 */
package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContactBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A contact found by name opens his card, fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

    @Test
    public void aContactFoundByNameOpensHisCard() throws InterruptedException {
        AppDriver app = new AppDriver();
        UserBean friend = app.register("13900000141", "secret1");
        app.register("13900000142", "secret1");
        ContactBean contact = new ContactBean();
        contact.setUserId(UserSharedPreferences.getString("UserId"));
        contact.setContactId(friend.getUserId());
        contact.setContactName("王小明");
        contact.setPhone("13900000141");
        SQL.getInstance().insertContactList(Arrays.asList(contact));

        ActivitySearchLxr search = Robolectric.buildActivity(ActivitySearchLxr.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("小明");
        ListView list = search.findViewById(R.id.list);
        // A single row for 小明 shows that the search matches part of a contact's name.
        assertEquals(1, list.getAdapter().getCount());
        // Clearing this first means the last assertion passes only if the tap's fetch sets it
        // again.
        Config.reContactBean = null;
        list.performItemClick(null, 0, 0);
        Intent card = null;
        // The card starts only after the server answers, so the loop drains the main looper and
        // sleeps 5 ms between checks, up to 2000 rounds (about 10 s of sleep).
        for (int i = 0; card == null && i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            card = shadowOf(search).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull(card);
        assertEquals(Activitylianxiren.class.getName(), card.getComponent().getClassName());
        assertEquals(friend.getUserId(), Config.reContactBean.getUserId());
    }
}
