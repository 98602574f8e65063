/*
 * Drives the app's network client against a WegoalServer started before each test, through
 * AppDriver.answer, which runs a BaseNetService method on a request bean and returns a
 * ResultEntity<String>. Registration reads the SMS code back from the server with smsCode.
 * saveUser parses an accepted answer's data as a JSON array of UserBean and writes the first one
 * into UserSharedPreferences, where the tests later read the user id and token. Tests that switch
 * accounts do so with use, and each test uses its own phone numbers.
 */
package com.example.wegoal.net;

import static com.example.wegoal.AppDriver.answer;
import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.example.wegoal.net.request.RqHomeIndexBean;
import com.example.wegoal.net.request.RqLoginBean;
import com.example.wegoal.net.request.RqSendSmsBean;
import com.example.wegoal.net.request.RqSyncContactBean;
import com.example.wegoal.net.response.ReNewContactListBean;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.server.WegoalServer;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The account and sync jobs (register, log in, home index, re-login on 404) through the app's own
 * client (BaseNetService and its beans, built as the screens build them) against the server
 * replacement in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Reassigned in startServer before every test; the tests use it to read the SMS code the
     * server recorded for a phone.
     */
    private WegoalServer server;

    @Before
    public void startServer() {
        server = WegoalServer.start();
    }

    /** The code the server sent to the phone registers the account; the password logs in. */
    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String phone = "13900000001";
        RqSendSmsBean sms = new RqSendSmsBean();
        // The same module id 77 goes into every SMS request here and into registerBean.
        sms.setModuleId(77);
        sms.setPhone(phone);
        assertTrue(answer(BaseNetService::sendSms, sms).isOk());
        // Read from the server's record for this phone; null would mean sendSms stored no code.
        String code = server.smsCode(phone);
        assertNotNull(code);

        // Appending a digit makes the code one character longer, so it cannot match (for example
        // "1234" becomes "12349"), and the refusal must come from the code check.
        ResultEntity<String> wrong = answer(BaseNetService::register, registerBean(phone, code + "9", "secret1"));
        // A refusal is a non-zero code that is also not 404, the code the stale-token test expects
        // for a replaced login.
        assertNotEquals(0, wrong.getCode());
        assertNotEquals(404, wrong.getCode());

        ResultEntity<String> registered = answer(BaseNetService::register, registerBean(phone, code, "secret1"));
        // The server's message is the assertion text, so a failure shows its reason.
        assertTrue(registered.getMsg(), registered.isOk());
        UserBean user = saveUser(registered);
        // The account name (UserCount) is the phone number itself.
        assertEquals(phone, user.getUserCount());

        // saveUser clears the preferences first, so the login's user replaces the registered one.
        UserBean again = saveUser(answer(BaseNetService::login, loginBean(phone, "secret1")));
        assertEquals(user.getUserId(), again.getUserId());
        // Same account id but a new token for each login; this is what makes an older token stale
        // in wrongPasswordAndStaleTokenAreRefused.
        assertNotEquals(user.getToken(), again.getToken());
    }

    /** An action the app sends gets a server id and comes back in the home index after a fresh login. */
    @Test
    public void actionSentComesBackThroughHomeIndexAfterFreshLogin() {
        String phone = "13900000002";
        register(phone, "secret2");
        ActionBean action = new ActionBean();
        // register left this account's id in the preferences as a string; the action's user id is
        // a long.
        action.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        action.setName("买牛奶");
        // The local id is the current epoch time divided down to whole seconds.
        action.setId_Local(System.currentTimeMillis() / 1000);
        action.setStatus(1);
        action.setCycle("");
        action.setContextId("0");
        action.setOp("1");
        ResultEntity<String> sent = answer(BaseNetService::syncAction, action);
        assertTrue(sent.getMsg(), sent.isOk());
        // The answer is nested twice: its data is a SyncDataBean in JSON whose own data field
        // holds the stored action as JSON, so two parseObject calls unwrap it.
        ActionBean stored = JSON.parseObject(JSON.parseObject(sent.getData(), SyncDataBean.class).getData(), ActionBean.class);
        // The request set neither id nor create time, so positive values show the server filled
        // them in.
        assertTrue(stored.getId() > 0);
        assertTrue(stored.getCreateTime() > 0);

        // Forgets the registered session, so the home index below depends on the new login alone.
        UserSharedPreferences.clear();
        saveUser(answer(BaseNetService::login, loginBean(phone, "secret2")));
        ReHomeIndexBean data = homeIndex();
        ActionBean back = null;
        // equals is needed because getId returns an object. No match leaves back null, which fails
        // the assertion after the loop.
        for (ActionBean a : data.getAction()) {
            if (stored.getId().equals(a.getId())) {
                back = a;
            }
        }
        assertNotNull(back);
        assertEquals("买牛奶", back.getName());
        assertEquals(1, back.getStatus());
        // the screens need the two fixed perspectives and the settings row of a new account
        assertEquals(1, data.getPreferencesgeneral().size());
        assertTrue(data.getPerspective().size() >= 2);
    }

    /** A wrong password is answered with a message, a token replaced by a newer login with 404. */
    @Test
    public void wrongPasswordAndStaleTokenAreRefused() {
        String phone = "13900000003";
        register(phone, "secret3");
        // The token from registration, saved before any later login can change it.
        String oldToken = UserSharedPreferences.getString("token");

        ResultEntity<String> wrong = answer(BaseNetService::login, loginBean(phone, "not-it"));
        assertNotEquals(0, wrong.getCode());
        assertNotEquals(404, wrong.getCode());
        // A refusal must also carry a non-empty message.
        assertTrue(wrong.getMsg().length() > 0);

        // the same account logs in on another device; this one still holds the old token
        UserBean other = JSON.parseArray(answer(BaseNetService::login, loginBean(phone, "secret3")).getData(), UserBean.class).get(0);
        // The second login's answer is parsed but not saved, so the preferences still hold
        // oldToken for the request below.
        assertNotEquals(oldToken, other.getToken());
        RqHomeIndexBean home = new RqHomeIndexBean();
        home.setUserId(UserSharedPreferences.getString("UserId"));
        home.setSyncFlag("1");
        ResultEntity<String> stale = answer(BaseNetService::homeIndex, home);
        // The replaced token gets 404, unlike the wrong-password refusal above.
        assertEquals(404, stale.getCode());
        assertTrue(stale.getMsg().length() > 0);
    }

    /**
     * A contact accepted through syncContact sees the action shared with him in his home
     * index; his completion answers the done record under the action's id (DoSync.insertActionDone removes
     * the action of that id), and the owner's next home index has it done.
     */
    @Test
    public void actionSharedWithAContactIsCompletedByHim() {
        // register saves each user in turn, so after these two calls the preferences hold the
        // guest, and the apply request below goes out as the guest.
        UserBean owner = register("13900000004", "secret4");
        UserBean guest = register("13900000005", "secret5");
        RqSyncContactBean apply = new RqSyncContactBean();
        apply.setOp("5");
        apply.setContactId(owner.getUserId());
        apply.setDesc("一起做");
        assertTrue(answer(BaseNetService::syncContact, apply).isOk());

        // As owner, the request with op "6" answers the pending applications, nested like the
        // action answers.
        use(owner);
        List<ReNewContactListBean> applications = JSON.parseArray(JSON.parseObject(
                answer(BaseNetService::syncContact, new RqSyncContactBean("6")).getData(), SyncDataBean.class).getData(),
                ReNewContactListBean.class);
        // This owner is new, so his only application is the guest's; the next assertion checks
        // that.
        ReNewContactListBean application = applications.get(0);
        assertEquals(guest.getUserId(), application.getApplyUserId());
        assertTrue(answer(BaseNetService::syncContact, new RqSyncContactBean("7", application.getId(),
                application.getApplyUserId(), "1")).isOk());
        ActionBean action = new ActionBean();
        action.setUserId(Long.parseLong(owner.getUserId()));
        action.setName("一起买菜");
        action.setCycle("");
        action.setContextId("0");
        // Contact ids are kept between commas, e.g. ",42," for a single contact whose id is 42.
        action.setContactId("," + guest.getUserId() + ",");
        action.setOp("1");
        ActionBean stored = JSON.parseObject(JSON.parseObject(answer(BaseNetService::syncAction, action).getData(),
                SyncDataBean.class).getData(), ActionBean.class);

        // As guest, the home index must list his one contact and the shared action.
        use(guest);
        ReHomeIndexBean guestHome = homeIndex();
        assertEquals(1, guestHome.getContact().size());
        boolean seen = false;
        for (ActionBean a : guestHome.getAction()) {
            // |= keeps seen true once any action matches.
            seen |= stored.getId().equals(a.getId());
        }
        assertTrue(seen);
        // The guest completes the owner's action. belongUserId copies the old userId, so it must
        // be set before userId is overwritten with the guest's id.
        stored.setOp("18");
        stored.setStatus(9);
        stored.setBelongUserId(stored.getUserId());
        stored.setUserId(Long.parseLong(guest.getUserId()));
        stored.setCompleteUserId(Long.parseLong(guest.getUserId()));
        ResultEntity<String> done = answer(BaseNetService::syncAction, stored);
        // Here the nested data is a JSON array of strings, each itself a JSON message; the first
        // names its table and parses as the done record, whose id is the action's id.
        List<String> messages = JSON.parseArray(JSON.parseObject(done.getData(), SyncDataBean.class).getData(), String.class);
        assertEquals("wegoal_action_done", JSON.parseObject(messages.get(0)).getString("table"));
        assertEquals(stored.getId(), JSON.parseObject(messages.get(0), ActionDoneBean.class).getId());

        // Back as owner: the action is gone from his actions, and his first done record names the
        // guest as completer.
        use(owner);
        ReHomeIndexBean ownerHome = homeIndex();
        for (ActionBean a : ownerHome.getAction()) {
            assertNotEquals(stored.getId(), a.getId());
        }
        assertEquals(guest.getUserId(), ownerHome.getActionDone().get(0).getCompleteUserId());
    }

    /**
     * Sends the SMS request without checking its answer, then registers with the code the server
     * recorded and saves the user, leaving this account in the preferences.
     */
    private UserBean register(String phone, String password) {
        RqSendSmsBean sms = new RqSendSmsBean();
        sms.setModuleId(77);
        sms.setPhone(phone);
        answer(BaseNetService::sendSms, sms);
        return saveUser(answer(BaseNetService::register, registerBean(phone, server.smsCode(phone), password)));
    }

    /**
     * Registration request with op "1" and module id 77; only phone, code and password vary.
     */
    private static RegisterBean registerBean(String phone, String code, String password) {
        RegisterBean bean = new RegisterBean();
        bean.setOp("1");
        bean.setCode(code);
        bean.setModuleId(77);
        bean.setPassword(password);
        bean.setPhone(phone);
        return bean;
    }

    /**
     * Password login with type 0 and fixed client brand, product and OS version fields.
     */
    private static RqLoginBean loginBean(String phone, String password) {
        RqLoginBean bean = new RqLoginBean();
        bean.setPassword(password);
        bean.setType(0);
        bean.setUserCount(phone);
        bean.setClientBrand("robolectric");
        bean.setClientBrandProduct("jvm");
        bean.setClientOsVersion("15");
        return bean;
    }

    /** What LoginActivity and RegisterActivity do with an accepted answer: keep the first user. */
    private static UserBean saveUser(ResultEntity<String> answer) {
        // Fails the test with the server's message unless the answer is accepted.
        assertTrue(answer.getMsg(), answer.isOk());
        // An empty array would throw on get(0); only the first user is kept.
        List<UserBean> users = JSON.parseArray(answer.getData(), UserBean.class);
        // Clearing first drops the previous account's keys before the new user is written.
        UserSharedPreferences.clear();
        UserSharedPreferences.saveUser(users.get(0));
        return users.get(0);
    }
}
