package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * G: perspectives (saved filters) from the drawer and from the perspective list that the drawer's
 * header opens (MyInfoActivity → PerspectiveListActivity), and the home screen's modes, against the
 * server replacement. Each new account has the server's fixed perspectives 日程 (7), 下一步行动 (9)
 * and 等待 (11).
 */
@RunWith(RobolectricTestRunner.class)
public class PerspectiveJobsTest {

    private static final String PASSWORD = "secret24";
    private static int idLocal = (int) (System.currentTimeMillis() / 1000) - 100000;
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** A drawer perspective row shows the actions its filter keeps (here: those of one context), under its name. */
    @Test
    public void drawerPerspectiveShowsTheActionsItKeeps() {
        app.register("13900002401", PASSWORD);
        long errands = created(BaseNetService::syncContext, context("外出"));
        created(BaseNetService::syncPerspective, perspective("出门办事", String.valueOf(errands)));
        created(BaseNetService::syncAction, action("取快递", "," + errands + ","));
        created(BaseNetService::syncAction, action("写日记", ""));
        HomeActivity home = app.login("13900002401", PASSWORD);
        tap(openDrawer(home).findViewById(R.id.perspective_list), "出门办事", R.id.item);
        assertEquals("出门办事", ((TextView) home.findViewById(R.id.title)).getText().toString());
        waitForText(home, "取快递");
        assertNull(textView(home.findViewById(R.id.frame_home), "写日记"));
    }

    /**
     * In the perspective list the fixed rows can be neither edited nor deleted; an own perspective
     * (also one made with 新建透视, here and after a new login) opens its form on a tap, and a swipe
     * and the confirm delete it, here and on the server.
     */
    @Test
    public void ownPerspectiveIsEditedOrDeletedButFixedOnesAreNot() {
        app.register("13900002402", PASSWORD);
        long own = created(BaseNetService::syncPerspective, perspective("本周重点", ""));
        PerspectiveListActivity list = app.fromMyInfo(app.login("13900002402", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        ListView rows = list.findViewById(R.id.list);
        NewPerspectiveActivity made = app.fromAddMenu(list, 0, NewPerspectiveActivity.class);
        ((TextView) made.findViewById(R.id.name)).setText("本周要事");
        made.findViewById(R.id.finish).performClick();
        backTo(list, made);
        tapItem(rows, "本周要事");
        app.follow(list, NewPerspectiveActivity.class);
        tapItem(rows, "等待");
        assertEquals("模板透视，无法编辑", ShadowToast.getTextOfLatestToast());
        swipe(rows, 0);
        assertEquals("固定透视，无法删除！", ShadowToast.getTextOfLatestToast());

        tapItem(rows, "本周重点");
        NewPerspectiveActivity form = app.follow(list, NewPerspectiveActivity.class);
        assertEquals("本周重点", ((TextView) form.findViewById(R.id.name)).getText().toString());
        swipe(rows, rows.getPositionForView(inRow(rows, "本周重点", R.id.item)));
        confirm();
        for (int i = 0; i < 400 && SQL.getInstance().getPerspective(String.valueOf(own)) != null; i++) {
            idle();
        }
        assertNull(SQL.getInstance().getPerspective(String.valueOf(own)));
        assertNull(named(homeIndex().getPerspective(), PerspectiveBean::getName, "本周重点"));
        list = app.fromMyInfo(app.login("13900002402", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        tapItem(list.findViewById(R.id.list), "本周要事");
        app.follow(list, NewPerspectiveActivity.class);
    }

    /** 新建透视 refuses a blank name; a named one reaches the server and the list. */
    @Test
    public void newPerspectiveReachesTheServerAndTheList() {
        app.register("13900002403", PASSWORD);
        PerspectiveListActivity list = app.fromMyInfo(app.login("13900002403", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        NewPerspectiveActivity form = app.fromAddMenu(list, 0, NewPerspectiveActivity.class);
        form.findViewById(R.id.finish).performClick();
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.name)).setText("今天要打的电话");
        form.findViewById(R.id.finish).performClick();
        closed(form);
        PerspectiveBean onServer = named(homeIndex().getPerspective(), PerspectiveBean::getName, "今天要打的电话");
        assertNotNull(onServer);
        assertEquals("今天要打的电话", SQL.getInstance().getPerspective(String.valueOf(onServer.getId())).getName());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 1, null);
        frame();
        assertNotNull(textView(list.findViewById(R.id.list), "今天要打的电话"));
    }

    /** A date preset chosen on the form stays when the date dialog is opened again and confirmed with its range switch off. */
    @Test
    public void datePresetStaysWhenTheDateDialogIsConfirmedWithoutARange() {
        app.register("13900002408", PASSWORD);
        PerspectiveListActivity list = app.fromMyInfo(app.login("13900002408", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        NewPerspectiveActivity form = app.fromAddMenu(list, 0, NewPerspectiveActivity.class);
        form.findViewById(R.id.day).performClick();
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.general_list), "最近7天");
        form.findViewById(R.id.day).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        assertEquals("最近7天", ((TextView) form.findViewById(R.id.day_text)).getText().toString());

        ((TextView) form.findViewById(R.id.name)).setText("本周待办");
        form.findViewById(R.id.finish).performClick();
        closed(form);
        assertEquals(7, named(homeIndex().getPerspective(), PerspectiveBean::getName, "本周待办").getDay());
    }

    /** 从模板中新增: switching a template on copies it into the account (Mid = template id); off removes it again. */
    @Test
    public void templatePerspectiveIsSwitchedOnAndOff() {
        app.register("13900002404", PASSWORD);
        PerspectiveListActivity list = app.fromMyInfo(app.login("13900002404", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        ModePerspectiveListActivity templates = app.fromAddMenu(list, 1, ModePerspectiveListActivity.class);
        frame();
        tap(templates.findViewById(R.id.list), "委托给我", R.id.checkR);
        for (int i = 0; i < 400 && !hasMid("25"); i++) {
            idle();
        }
        assertTrue(hasMid("25"));
        assertEquals("25", named(homeIndex().getPerspective(), PerspectiveBean::getName, "委托给我").getMid());

        tap(templates.findViewById(R.id.list), "委托给我", R.id.checkR);
        for (int i = 0; i < 400 && hasMid("25"); i++) {
            idle();
        }
        assertTrue(!hasMid("25"));
        assertNull(named(homeIndex().getPerspective(), PerspectiveBean::getName, "委托给我"));
    }

    /**
     * A template whose switching on the server refused (the session had ended elsewhere) still shows
     * as on; after a new login it is switched off again, with no copy here or on the server.
     */
    @Test
    public void templateRefusedByTheServerIsSwitchedOffAgain() {
        app.register("13932030701", PASSWORD);
        PerspectiveListActivity list = app.fromMyInfo(app.login("13932030701", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        ModePerspectiveListActivity templates = app.fromAddMenu(list, 1, ModePerspectiveListActivity.class);
        frame();
        String token = UserSharedPreferences.getString("token");
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        tap(templates.findViewById(R.id.list), "委托给我", R.id.checkR);
        until("the server's notice is shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // logged in again
        UserSharedPreferences.saveString("token", token);

        tap(templates.findViewById(R.id.list), "委托给我", R.id.checkR);
        idle();
        assertTrue(!hasMid("25"));
        assertNull(named(homeIndex().getPerspective(), PerspectiveBean::getName, "委托给我"));
    }

    /**
     * The mode bar's 周视图 shows the week and names it in the drawer; on a perspective page the
     * 分组 menu's choice is saved to the perspective, here and on the server.
     */
    @Test
    public void weekModeAndPerspectiveGrouping() {
        HomeActivity home = app.loginAndOpenHome("13900002405", "晨会");
        home.findViewById(R.id.mode).performClick();
        home.findViewById(R.id.mode_week).performClick();
        frame();
        assertEquals(7, HomeActivity.modeValue);
        assertEquals(View.VISIBLE, home.findViewById(R.id.range_view).getVisibility());
        View drawer = openDrawer(home);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("周视图", ((TextView) drawer.findViewById(R.id.hometext)).getText().toString());
        home.findViewById(R.id.mode).performClick();
        home.findViewById(R.id.mode_agenda).performClick();
        assertEquals(0, HomeActivity.modeValue);

        tap(openDrawer(home).findViewById(R.id.perspective_list), "等待", R.id.item);
        chooseInMoreMenu(home, 0, 1);
        assertEquals("1", SQL.getInstance().getPerspectiveByMid("11").getGroupId());
        String onServer = null;
        for (int i = 0; i < 400 && !"1".equals(onServer); i++) {
            idle();
            onServer = named(homeIndex().getPerspective(), PerspectiveBean::getName, "等待").getGroupId();
        }
        assertEquals("1", onServer);

        // 等待's sort set, then 分组 on the home page's 下一步行动: its own sort stays
        String nextSort = SQL.getInstance().getPerspectiveByMid("9").getSort();
        chooseInMoreMenu(home, 1, 3);
        assertEquals("3", SQL.getInstance().getPerspectiveByMid("11").getSort());
        openDrawer(home).findViewById(R.id.home).performClick();
        frame();
        chooseInMoreMenu(home, 0, 2);
        assertEquals("2", SQL.getInstance().getPerspectiveByMid("9").getGroupId());
        assertEquals(nextSort, SQL.getInstance().getPerspectiveByMid("9").getSort());
    }

    /** A perspective that keeps completed projects (Filter 9, 完成), saved again from its form, still keeps them. */
    @Test
    public void completedProjectFilterIsKeptWhenThePerspectiveIsSavedAgain() {
        app.register("13900002406", PASSWORD);
        JSONObject done = perspective("已完成的项目", "");
        done.put("Filter", "9");
        long own = created(BaseNetService::syncPerspective, done);
        PerspectiveListActivity list = app.fromMyInfo(app.login("13900002406", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        tapItem(list.findViewById(R.id.list), "已完成的项目");
        NewPerspectiveActivity form = app.follow(list, NewPerspectiveActivity.class);
        assertEquals("完成", ((TextView) form.findViewById(R.id.filter_text)).getText().toString());
        form.findViewById(R.id.finish).performClick();
        closed(form);
        assertEquals("9", SQL.getInstance().getPerspective(String.valueOf(own)).getFilter());
        assertEquals("9", named(homeIndex().getPerspective(), PerspectiveBean::getName, "已完成的项目").getFilter());
    }

    /** The title bar's more key, its menu's entry (0 分组, 1 排序), and that choice in the dialog it opens. */
    private static void chooseInMoreMenu(HomeActivity home, int entry, int choice) {
        home.findViewById(R.id.more).performClick();
        ListView menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(entry), entry, entry);
        idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.general_list);
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
        idle();
    }

    /** Offline: a swipe and the confirm delete an own perspective, and every other one stays listed. */
    @Test
    public void ownPerspectiveIsDeletedOffline() {
        app.register("13900002407", PASSWORD);
        long own = created(BaseNetService::syncPerspective, perspective("本周重点", ""));
        PerspectiveListActivity list = app.fromMyInfo(app.login("13900002407", PASSWORD), R.id.perspectivelist, PerspectiveListActivity.class);
        ListView rows = list.findViewById(R.id.list);
        network(false);
        swipe(rows, rows.getPositionForView(inRow(rows, "本周重点", R.id.item)));
        confirm();
        frame();
        assertNull(SQL.getInstance().getPerspective(String.valueOf(own)));
        assertNull(textView(rows, "本周重点"));
        assertEquals(SQL.getInstance().selectAllPerspectives().size(), rows.getAdapter().getCount());
    }

    // ---------- the way there and the data ----------

    /** An own perspective as NewPerspectiveActivity sends it: all actions, or those of the focus contexts. */
    private static JSONObject perspective(String name, String focusContextId) {
        JSONObject p = new JSONObject();
        String[][] fields = {{"Mid", "0"}, {"Type", "0"}, {"Name", name}, {"Mode", "0"}, {"Icon", "1"}, {"Cycle", "0"},
                {"FocusId", ""}, {"FocusContextId", focusContextId}, {"FocusFolderId", ""}, {"Filter", "0"}, {"GroupId", "0"},
                {"Sort", "0"}, {"Availability", "1"}, {"Status", "0"}, {"EstimatedTime", "0"}, {"Display", "0"},
                {"Review", "0"}, {"FromAction", "0"}, {"ActionId", "0"}, {"Seq", "9"}, {"ifEdit", "1"}, {"ifActive", "1"},
                {"Op", "1"}, {"UserId", UserSharedPreferences.getString("UserId")}, {"Id_Local", String.valueOf(++idLocal)}};
        for (String[] f : fields) {
            p.put(f[0], f[1]);
        }
        p.put("Day", 0);
        p.put("Attatch", 0);
        p.put("Contact", 0);
        p.put("StartTime", -1);
        p.put("DueTime", -1);
        return p;
    }

    private static boolean hasMid(String mid) {
        for (PerspectiveBean p : SQL.getInstance().selectAllPerspectives()) {
            if (mid.equals(p.getMid())) {
                return true;
            }
        }
        return false;
    }
}
