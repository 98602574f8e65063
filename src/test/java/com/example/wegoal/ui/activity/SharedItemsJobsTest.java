/*
 * Checks that an action a contact shares is fetched again from the server when the user opens it.
 * The owner and the guest register and become contacts through three contact syncs, and the owner
 * sends an action naming the guest. The guest then logs in, and the owner renames the action on
 * the server while the guest's local copy keeps the old name. Opening the action from the guest's
 * schedule must bring the new name into the local database. Which account each request goes as is
 * switched through the user id and token in shared preferences.
 */
package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.scheduleRow;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncContactBean;
import com.example.wegoal.net.response.ReNewContactListBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Items others share with the user: refreshed from the server when he opens them. */
@RunWith(RobolectricTestRunner.class)
public class SharedItemsJobsTest {

    /**
     * Creates and tracks the screens each test opens, so the teardown can close them.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * An action a contact shared is in the schedule after login; the contact renames it, and when
     * the user opens it from the schedule the action page fetches it again and the local copy takes
     * the new name.
     */
    @Test
    public void aSharedActionIsRefreshedWhenOpened() {
        UserBean owner = app.register("13900005301", "secret53");
        UserBean guest = app.register("13900005302", "secret53");
        RqSyncContactBean apply = new RqSyncContactBean();
        // The contact sync with op 5 names the owner as the contact and carries a description.
        apply.setOp("5");
        apply.setContactId(owner.getUserId());
        apply.setDesc("一起买菜");
        call(BaseNetService::syncContact, apply);
        // Switches to the owner before reading and answering the request.
        use(owner.getUserId(), owner.getToken());
        // The op 6 reply's data is JSON for a SyncDataBean, whose own data is a JSON array of
        // contact entries; the first entry is taken as the guest's request.
        ReNewContactListBean application = JSON.parseArray(JSON.parseObject(call(BaseNetService::syncContact,
                new RqSyncContactBean("6")).getData(), SyncDataBean.class).getData(), ReNewContactListBean.class).get(0);
        // Op 7 answers that entry by its id and the applicant's id, with the value "1".
        call(BaseNetService::syncContact, new RqSyncContactBean("7", application.getId(), application.getApplyUserId(), "1"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        ActionBean action = AppDriver.action("一起买菜", "0");
        // The contact field holds the guest's id wrapped in commas, for example ",42,".
        action.setContactId("," + guest.getUserId() + ",");
        // Times are in seconds; the start is 9 o'clock today, keeping the current minutes, and the
        // due time is 3600 seconds later.
        action.setStartTime(today.getTimeInMillis() / 1000);
        action.setDueTime(today.getTimeInMillis() / 1000 + 3600);
        ActionBean shared = AppDriver.send(action);

        HomeActivity home = app.login("13900005302", "secret53");
        // The guest's token is read after login, because later switches must use this value.
        String guestToken = UserSharedPreferences.getString("token");
        use(owner.getUserId(), owner.getToken());
        shared.setName("一起买水果");
        shared.setOp("2");
        call(BaseNetService::syncAction, shared);
        use(guest.getUserId(), guestToken);
        // Until the action is opened, the local copy still has the old name.
        assertEquals("一起买菜", SQL.getInstance().getAction(shared.getId()).getName());

        Config.onClickAction = true;
        scheduleRow(home, shared.getId()).getChildAt(2).performClick();
        app.follow(home, ActionActivity.class);
        // Polls for up to 400 idle rounds until the rename arrives, so the assert below fails with
        // a clear message.
        for (int i = 0; i < 400 && !"一起买水果".equals(SQL.getInstance().getAction(shared.getId()).getName()); i++) {
            idle();
        }
        assertEquals("一起买水果", SQL.getInstance().getAction(shared.getId()).getName());
    }

    /** The account the next requests are made as. */
    private static void use(String userId, String token) {
        // The keys are written as "UserId" and "token".
        UserSharedPreferences.saveString("UserId", userId);
        UserSharedPreferences.saveString("token", token);
    }
}
