package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncContactBean;
import com.example.wegoal.net.response.ReNewContactListBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * F: contacts, from the drawer's 联系人 entry (ContactListActivity), the project form's share row and
 * the home screen's quick-add editor, between accounts on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    private static final String PASSWORD = "secret23";
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** The contact list shows the contacts by name, with the count of requests waiting on its 新的联系人 row. */
    @Test
    public void contactListShowsContactsAndWaitingRequests() {
        UserBean me = account("13900002301", "李雷");
        UserBean friend = account("13900002302", "韩梅梅");
        UserBean stranger = account("13900002303", "张伟");
        befriend(me, friend);
        apply(stranger, me);
        ContactListActivity contacts = contactList(login(me));
        waitForText(contacts, "韩梅梅");
        assertNull(textView(contacts.getWindow().getDecorView(), "张伟"));
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.ifnew).getVisibility());
        assertEquals("1", ((TextView) contacts.findViewById(R.id.newtext)).getText().toString());
    }

    /** A tap on a contact fetches his card from the server: name and account, and no 添加 button. */
    @Test
    public void contactCardShowsNameAndAccount() {
        UserBean me = account("13900002304", "李雷");
        UserBean friend = account("13900002305", "韩梅梅");
        befriend(me, friend);
        ContactListActivity contacts = contactList(login(me));
        tapItem(contacts.findViewById(R.id.list), "韩梅梅");
        Activitylianxiren card = app.follow(contacts, Activitylianxiren.class);
        assertEquals("韩梅梅", ((TextView) card.findViewById(R.id.userName)).getText().toString());
        assertEquals("13900002305", ((TextView) card.findViewById(R.id.userCount)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.button).getVisibility());
    }

    /**
     * 添加 → ContactDActivity (my account) → 搜索 → an account typed in the search finds that user's
     * card; its 添加 button sends the request with the words typed, which the other account receives.
     */
    @Test
    public void accountFoundBySearchGetsTheRequest() {
        UserBean other = account("13900002306", "韩梅梅");
        UserBean me = account("13900002307", "李雷");
        ContactListActivity contacts = contactList(login(me));
        contacts.findViewById(R.id.add).performClick();
        ContactDActivity add = app.follow(contacts, ContactDActivity.class);
        assertEquals("我的账号：13900002307", ((TextView) add.findViewById(R.id.name2)).getText().toString());
        Activitylianxiren card = found(add, "13900002306");
        assertEquals("韩梅梅", ((TextView) card.findViewById(R.id.userName)).getText().toString());
        ((EditText) card.findViewById(R.id.description)).setText("我是李雷");
        card.findViewById(R.id.add_friend).performClick();
        closed(card);
        assertEquals(1, shadowOf(card).getResultCode());

        use(other);
        ReNewContactListBean request = requests().get(0);
        assertEquals(me.getUserId(), request.getApplyUserId());
        assertEquals("我是李雷", request.getDescription());
    }

    /**
     * The card's 添加 after the session ended elsewhere: the card stays open under the server's
     * notice, and its 确定 opens the login screen.
     */
    @Test
    public void cardStaysOpenWhenTheSessionHasEnded() {
        account("13932010402", "韩梅梅");
        UserBean me = account("13932010401", "李雷");
        ContactListActivity contacts = contactList(login(me));
        contacts.findViewById(R.id.add).performClick();
        ContactDActivity add = app.follow(contacts, ContactDActivity.class);
        Activitylianxiren card = found(add, "13932010402");
        Dialog before = ShadowDialog.getLatestDialog();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        card.findViewById(R.id.add_friend).performClick();
        until("the server's notice is shown", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertFalse(card.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        app.follow(card, LoginActivity.class);
    }

    /** A scanned code that is no account's (a web link) leaves the screen open. */
    @Test
    public void scannedWebLinkIsIgnored() {
        ContactListActivity contacts = contactList(login(account("13900002315", "李雷")));
        contacts.findViewById(R.id.add).performClick();
        ContactDActivity add = app.follow(contacts, ContactDActivity.class);
        add.findViewById(R.id.sao).performClick();
        Intent scan = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://www.example.com/"));
        idle();
        assertFalse(add.isFinishing());
    }

    /** 新的联系人 lists the request; 同意 makes the two contacts, stored here. */
    @Test
    public void acceptedRequestMakesAContact() {
        UserBean me = account("13900002308", "李雷");
        UserBean friend = account("13900002309", "韩梅梅");
        apply(friend, me);
        ContactListActivity contacts = contactList(login(me));
        contacts.findViewById(R.id.newcontact).performClick();
        NewContactListActivity requests = app.follow(contacts, NewContactListActivity.class);
        waitForText(requests, "韩梅梅");
        tap(requests.findViewById(R.id.list), "同意", R.id.button);
        for (int i = 0; i < 400 && SQL.getInstance().getContactByContactId(friend.getUserId()) == null; i++) {
            idle();
        }
        assertNotNull(SQL.getInstance().getContactByContactId(friend.getUserId()));
        assertEquals("已同意", textView(requests.findViewById(R.id.list), "已同意").getText().toString());
        assertEquals(friend.getUserId(), homeIndex().getContact().get(0).getContactId());
    }

    /** A swipe on a contact and the confirm delete him on the server and here. */
    @Test
    public void swipedContactIsDeleted() {
        UserBean me = account("13900002310", "李雷");
        UserBean friend = account("13900002311", "韩梅梅");
        befriend(me, friend);
        ContactListActivity contacts = contactList(login(me));
        swipe(contacts.findViewById(R.id.list), 0);
        confirm();
        for (int i = 0; i < 400 && SQL.getInstance().getContactByContactId(friend.getUserId()) != null; i++) {
            idle();
        }
        assertNull(SQL.getInstance().getContactByContactId(friend.getUserId()));
        assertTrue(homeIndex().getContact().isEmpty());
    }

    /** The new group form's share row opens the contact chooser; the ticked contact shares the saved group. */
    @Test
    public void chosenContactSharesTheNewGroup() {
        UserBean me = account("13900002312", "李雷");
        UserBean friend = account("13900002313", "韩梅梅");
        befriend(me, friend);
        HomeActivity home = login(me);
        ProjectListActivity list = app.fromMyInfo(home, R.id.projectlist, ProjectListActivity.class);
        NewProjectActivity form = app.fromAddMenu(list, 1, NewProjectActivity.class);
        ((TextView) form.findViewById(R.id.name)).setText("毕业旅行");
        form.findViewById(R.id.contact).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        CollectActionEditContactActivity people = app.open(CollectActionEditContactActivity.class, chooser.intent);
        tapItem(people.findViewById(R.id.list), "韩梅梅");
        people.findViewById(R.id.finish).performClick();
        shadowOf(form).receiveResult(chooser.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        form.findViewById(R.id.finish).performClick();
        ProjectBean shared = null;
        for (int i = 0; i < 400 && shared == null; i++) {
            idle();
            shared = named(homeIndex().getProject(), ProjectBean::getName, "毕业旅行");
        }
        assertNotNull(shared);
        assertTrue(shared.getContactId(), shared.getContactId().contains(friend.getUserId()));
    }

    /** The contact chooser lists every contact, also two whose names start with the same letter. */
    @Test
    public void contactChooserListsContactsOfTheSameLetter() {
        UserBean me = account("13900002331", "李雷");
        befriend(me, account("13900002332", "Hanna"));
        befriend(me, account("13900002333", "Helen"));
        HomeActivity home = login(me);
        ProjectListActivity list = app.fromMyInfo(home, R.id.projectlist, ProjectListActivity.class);
        NewProjectActivity form = app.fromAddMenu(list, 1, NewProjectActivity.class);
        form.findViewById(R.id.contact).performClick();
        CollectActionEditContactActivity people = app.open(CollectActionEditContactActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent);
        shown(people.findViewById(R.id.list), "Hanna");
        shown(people.findViewById(R.id.list), "Helen");
    }

    /** Typing @ in the quick-add editor opens the phone book; the picked person's number and name go into the text. */
    @Test
    public void atSignInsertsAPhoneBookContact() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        HomeActivity home = app.loginAndOpenHome("13900002314", "晨跑");
        home.findViewById(R.id.collect).performClick();
        Activity_message editor = app.follow(home, Activity_message.class);
        EditText text = pickAfterAtSign(editor, "1");
        assertEquals("打电话给@13800138000 (王芳)", text.getText().toString());
    }

    /** @ in the quick-add editor; a picked person with no number stored still goes into the text by name. */
    @Test
    public void atSignInEditorTakesAPhoneBookContactWithoutNumber() {
        Robolectric.setupContentProvider(PhoneBookWithoutNumbers.class, ContactsContract.AUTHORITY);
        HomeActivity home = app.loginAndOpenHome("13900002316", "晨跑");
        home.findViewById(R.id.collect).performClick();
        Activity_message editor = app.follow(home, Activity_message.class);
        EditText text = pickAfterAtSign(editor, "2");
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(" (王芳)"));
    }

    /** @ in the notification's quick add; a picked person with no number stored still goes into the text by name. */
    @Test
    public void atSignTakesAPhoneBookContactWithoutNumber() {
        Robolectric.setupContentProvider(PhoneBookWithoutNumbers.class, ContactsContract.AUTHORITY);
        app.loginAndOpenHome("13900002317", "晨跑");
        Activity_topmessage add = app.follow(app.tapNotification(R.id.quickadd, MessageActivity.class), Activity_topmessage.class);
        EditText text = pickAfterAtSign(add, "2");
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(" (王芳)"));
    }

    /** Types "打电话给@" in the screen's text box; the phone book's picker opens and answers with the person of that id. */
    private EditText pickAfterAtSign(Activity screen, String personId) {
        EditText text = screen.findViewById(R.id.edit);
        text.setText("打电话给");
        text.append("@");
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, personId)));
        return text;
    }

    /** The device's phone book as the picker's result is read from it: one person and his number. */
    public static class PhoneBook extends AppDriver.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"1".equals(args[0]) ? "13800138000" : ""});
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[]{uri.getLastPathSegment(), "王芳"});
            return people;
        }
    }

    /** The same phone book, where the person has no number stored. */
    public static class PhoneBookWithoutNumbers extends PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                return new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    // ---------- the way there and the accounts ----------

    /** The opened drawer's 联系人 entry. */
    private ContactListActivity contactList(HomeActivity home) {
        openDrawer(home).findViewById(R.id.contact).performClick();
        return app.follow(home, ContactListActivity.class);
    }

    /** The add screen's 搜索 with the account typed in: the found account's card. */
    private Activitylianxiren found(ContactDActivity add, String phone) {
        add.findViewById(R.id.searchcontact).performClick();
        ActivitySearchLxr search = app.follow(add, ActivitySearchLxr.class);
        ((EditText) search.findViewById(R.id.search)).setText(phone);
        frame();
        tapItem(search.findViewById(R.id.list), "查找账号：" + phone);
        return app.follow(search, Activitylianxiren.class);
    }

    private HomeActivity login(UserBean user) {
        return app.login(user.getUserCount(), PASSWORD);
    }

    /** An account on the server with that nickname. */
    private UserBean account(String phone, String name) {
        UserBean user = app.register(phone, PASSWORD);
        JSONObject nick = new JSONObject();
        nick.put("Op", "2");
        nick.put("UserName", name);
        call(BaseNetService::updateUserinfo, nick);
        return user;
    }

    private static void apply(UserBean from, UserBean to) {
        use(from);
        RqSyncContactBean apply = new RqSyncContactBean();
        apply.setOp("5");
        apply.setContactId(to.getUserId());
        apply.setDesc("");
        call(BaseNetService::syncContact, apply);
    }

    private static List<ReNewContactListBean> requests() {
        return JSON.parseArray(JSON.parseObject(call(BaseNetService::syncContact, new RqSyncContactBean("6")).getData(),
                SyncDataBean.class).getData(), ReNewContactListBean.class);
    }

    /** from asks, to accepts: each is the other's contact on the server. */
    private static void befriend(UserBean from, UserBean to) {
        apply(from, to);
        use(to);
        ReNewContactListBean request = requests().get(0);
        call(BaseNetService::syncContact, new RqSyncContactBean("7", request.getId(), request.getApplyUserId(), "1"));
    }
}
