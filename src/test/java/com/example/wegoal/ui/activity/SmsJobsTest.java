package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/** Bill and train messages in the phone's SMS turned into inbox items. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * Settings → data shows the keywords it downloaded; switching SMS import on turns the received
     * messages holding a keyword (credit card and loan bills from a bank's number, a water bill, a 12306
     * order) into inbox items named from their text and amount, on the server and here; sent and
     * unrelated messages are left out.
     */
    @Test
    public void billAndTrainMessagesBecomeInboxItems() {
        long now = System.currentTimeMillis();
        ShadowContentResolver.registerProviderInternal("sms", new SmsInbox(new Object[][]{
                {"95555", "您的招商银行信用卡5月账单金额￥1234.56，还款日6月10日。", now - 60000, 1},
                {"95566", "您的信用卡7月账单应还3456.78元，还款日8月5日。", now - 58000, 1},
                {"95588", "您的贷款本期应于6月15日还款，本息2345.67元。", now - 56000, 1},
                {"95598", "您的水费账单：本金56.80元，请按时缴纳。", now - 54000, 1},
                {"12306", "订单E123456789，您已购6月1日G1次北京南-上海虹桥。", now - 50000, 1},
                {"95555", "请问信用卡怎么还款？", now - 40000, 2},
                {"10086", "您本月的流量已用完。", now - 30000, 1}}));
        DataActivity data = dataScreen("13900005601");

        data.findViewById(R.id.addsms).performClick();
        assertEquals("1", UserSharedPreferences.getString("SMSFLAG"));
        Map<String, ActionBean> onServer = smsActionsOnServer(5);
        assertEquals(onServer.keySet().toString(), 5, onServer.size());
        ActionBean bill = onServer.get("招商银行 信用卡5月账单 还款日6月10日 欠款1234.56 ");
        assertNotNull(onServer.keySet().toString(), bill);
        assertEquals(1, bill.getStatus());
        assertNotNull(onServer.get("火车票订单6月1日G1次北京南-上海虹桥。"));
        assertNotNull(onServer.keySet().toString(), onServer.get("中国银行 信用卡7月账单 还款日8月5日 欠款3456.78 "));
        assertNotNull(onServer.keySet().toString(), onServer.get("工商银行 贷款 还款日6月15日 欠款2345.67元 "));
        assertNotNull(onServer.keySet().toString(), onServer.get("水费欠费56.80元"));
        for (int i = 0; i < 400 && SQL.getInstance().getAction(bill.getId()) == null; i++) {
            idle();
        }
        assertEquals(bill.getName(), SQL.getInstance().getAction(bill.getId()).getName());
        assertEquals("1", homeIndex().getPreferencesgeneral().get(0).getSmsFlag());
    }

    /** November and December: a bill's month and a loan's due month keep both digits; the sender is kept too. */
    @Test
    public void billsOfNovemberAndDecemberKeepTheirMonth() {
        long now = System.currentTimeMillis();
        ShadowContentResolver.registerProviderInternal("sms", new SmsInbox(new Object[][]{
                {"95555", "您的招商银行信用卡11月账单金额￥1234.56，还款日12月10日。", now - 60000, 1},
                {"95588", "您的贷款本期应于12月15日还款，本息2345.67元。", now - 56000, 1}}));
        DataActivity data = dataScreen("13900005602");

        data.findViewById(R.id.addsms).performClick();
        Map<String, ActionBean> onServer = smsActionsOnServer(2);
        ActionBean bill = onServer.get("招商银行 信用卡11月账单 还款日12月10日 欠款1234.56 ");
        assertNotNull(onServer.keySet().toString(), bill);
        assertEquals("95555", bill.getBookId());
        assertNotNull(onServer.keySet().toString(), onServer.get("工商银行 贷款 还款日12月15日 欠款2345.67元 "));
    }

    /** A new account's data screen, opened from the drawer's settings, once its keyword list is shown. */
    private DataActivity dataScreen(String phone) {
        app.register(phone, "secret56");
        HomeActivity home = app.login(phone, "secret56");
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.setting).performClick();
        SettingActivity settings = app.follow(home, SettingActivity.class);
        settings.findViewById(R.id.data).performClick();
        DataActivity data = app.follow(settings, DataActivity.class);
        waitForText(data, "信用卡,贷款,水费,订单");
        return data;
    }

    /** The server's SMS actions (type 87) by name, once there are count of them or after 400 rounds. */
    private static Map<String, ActionBean> smsActionsOnServer(int count) {
        Map<String, ActionBean> onServer = new HashMap<>();
        for (int i = 0; i < 400 && onServer.size() < count; i++) {
            idle();
            onServer.clear();
            for (ActionBean a : homeIndex().getAction()) {
                if (a.getType() == 87) {
                    onServer.put(a.getName(), a);
                }
            }
        }
        return onServer;
    }

    /** The phone's SMS store: rows of address, body, date (ms) and type (1 received, 2 sent). */
    static class SmsInbox extends AppDriver.ReadOnlyProvider {
        private final Object[][] rows;

        SmsInbox(Object[][] rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"person", "address", "body", "date", "type"});
            for (int i = rows.length - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{0, rows[i][0], rows[i][1], rows[i][2], rows[i][3]});
            }
            return cursor;
        }
    }
}
