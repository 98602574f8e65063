package com.example.wegoal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContactBean;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSendSmsBean;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.server.WegoalServer;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BiConsumer;

/** F3: a contact found by name opens his card, fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

    @Test
    public void aContactFoundByNameOpensHisCard() throws InterruptedException {
        WegoalServer server = WegoalServer.start();
        UserBean friend = register(server, "13900000141");
        register(server, "13900000142");
        ContactBean contact = new ContactBean();
        contact.setUserId(UserSharedPreferences.getString("UserId"));
        contact.setContactId(friend.getUserId());
        contact.setContactName("王小明");
        contact.setPhone("13900000141");
        SQL.getInstance().insertContactList(Arrays.asList(contact));

        ActivitySearchLxr search = Robolectric.buildActivity(ActivitySearchLxr.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("小明");
        ListView list = search.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        Config.reContactBean = null;
        list.performItemClick(null, 0, 0);
        Intent card = null;
        for (int i = 0; card == null && i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            card = shadowOf(search).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull(card);
        assertEquals(Activitylianxiren.class.getName(), card.getComponent().getClassName());
        assertEquals(friend.getUserId(), Config.reContactBean.getUserId());
    }

    /** Registers the phone with the code the server sent and keeps the account, as RegisterActivity does. */
    private static UserBean register(WegoalServer server, String phone) throws InterruptedException {
        RqSendSmsBean sms = new RqSendSmsBean();
        sms.setModuleId(77);
        sms.setPhone(phone);
        call(BaseNetService::sendSms, sms);
        RegisterBean bean = new RegisterBean();
        bean.setOp("1");
        bean.setCode(server.smsCode(phone));
        bean.setModuleId(77);
        bean.setPassword("secret1");
        bean.setPhone(phone);
        UserBean user = JSON.parseArray(call(BaseNetService::register, bean).getData(), UserBean.class).get(0);
        UserSharedPreferences.clear();
        UserSharedPreferences.saveUser(user);
        return user;
    }

    private static ResultEntity<String> call(BiConsumer<String, MyObserver<String>> route, Object bean) throws InterruptedException {
        final Object[] got = new Object[1];
        route.accept(bean.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                got[0] = resultEntity;
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }

            @Override
            public void onCompleted() {
            }
        });
        for (int i = 0; got[0] == null && i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(String.valueOf(got[0]), got[0] instanceof ResultEntity && ((ResultEntity<?>) got[0]).isOk());
        @SuppressWarnings("unchecked")
        ResultEntity<String> answer = (ResultEntity<String>) got[0];
        return answer;
    }
}
