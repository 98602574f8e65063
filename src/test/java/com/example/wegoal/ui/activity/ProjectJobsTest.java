package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * D: projects and folders, from the home screen's drawer and from the project list that the drawer's
 * header opens (MyInfoActivity → ProjectListActivity), against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    private static final String PASSWORD = "secret21";
    private final AppDriver app = new AppDriver();
    /** Local ids as the screens make them (seconds), one apart so that no two records share one */
    private static long idLocal = System.currentTimeMillis() / 1000 - 100000;

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** The drawer's tree shows a root folder closed; a tap opens it on its project, with the project's action count. */
    @Test
    public void drawerFolderOpensOnItsProjectWithItsCount() {
        app.register("13900002101", PASSWORD);
        long folder = created(BaseNetService::syncFolder, folder("工作"));
        long project = created(BaseNetService::syncProject, project("季度计划", 1, folder, ""));
        created(BaseNetService::syncAction, action("写提纲", project));
        HomeActivity home = app.login("13900002101", PASSWORD);
        ViewGroup tree = openDrawer(home).findViewById(R.id.other_list);
        assertNull(textView(tree, "季度计划"));

        tap(tree, "工作", R.id.item);
        assertEquals("1", ((TextView) inRow(tree, "季度计划", R.id.num)).getText().toString());
        tap(tree, "工作", R.id.item);
        assertNull(textView(tree, "季度计划"));
    }

    /**
     * The drawer's 无项目 box hides the actions without a project from the schedule; the drawer
     * draws the box checked again each time it opens, and the actions come back with it.
     */
    @Test
    public void noProjectBoxHidesLooseActionsUntilTheDrawerIsOpenedAgain() {
        HomeActivity home = app.loginAndOpenHome("13900002109", "散步");
        ActionBean walk = localAction("散步");
        String noProject = home.getString(R.string.noproject);
        tap(openDrawer(home).findViewById(R.id.other_list), noProject, R.id.check_boxR);
        assertTrue(!SQL.getInstance().getFirstScheduleItem(walk.getId()).isShow());

        View tree = openDrawer(home).findViewById(R.id.other_list);
        assertEquals(R.mipmap.checkbox_all, shadowOf(((android.widget.ImageView) inRow(tree, noProject, R.id.check_box)).getDrawable()).getCreatedFromResId());
        assertTrue(SQL.getInstance().getFirstScheduleItem(walk.getId()).isShow());
    }

    /** The list keeps the folders' sort order past 9 (Seq 2 before Seq 10). */
    @Test
    public void foldersKeepTheirOrderPastNine() {
        app.register("13900002110", PASSWORD);
        FolderBean tenth = folder("第十");
        tenth.setSeq("10");
        created(BaseNetService::syncFolder, tenth);
        FolderBean second = folder("第二");
        second.setSeq("2");
        created(BaseNetService::syncFolder, second);
        ProjectListActivity list = app.fromMyInfo(app.login("13900002110", PASSWORD), R.id.projectlist, ProjectListActivity.class);
        ViewGroup rows = list.findViewById(R.id.list);
        View top = inRow(rows, "第二", R.id.item);
        View below = inRow(rows, "第十", R.id.item);
        assertTrue(((View) top.getParent()).getTop() < ((View) below.getParent()).getTop());
    }

    /** A drawer project row opens the project page: its actions, and for a shared project its activity feed from the server. */
    @Test
    public void projectPageShowsItsActionsAndItsFeed() {
        String friend = app.register("13900002102", PASSWORD).getUserId();
        app.register("13900002103", PASSWORD);
        long project = created(BaseNetService::syncProject, project("家庭旅行", 1, 0, "," + friend + ","));
        created(BaseNetService::syncAction, action("订机票", project));
        HomeActivity home = app.login("13900002103", PASSWORD);

        tap(openDrawer(home), "家庭旅行", R.id.item);
        assertEquals("家庭旅行", ((TextView) home.findViewById(R.id.title)).getText().toString());
        waitForText(home, "订机票");
        waitForText(home, "创建了行动");
    }

    /** The project page lists an open and a done action whose names hold double quotes. */
    @Test
    public void projectPageShowsActionsWithQuotesInTheirNames() {
        app.register("13900002114", PASSWORD);
        long project = created(BaseNetService::syncProject, project("搬家", 1, 0, ""));
        created(BaseNetService::syncAction, action("买\"大号\"纸箱", project));
        ActionBean done = send(action("打包\"书\"", project));
        done.setOp("4");
        done.setStatus(9);
        call(BaseNetService::syncAction, done);
        HomeActivity home = app.login("13900002114", PASSWORD);

        tap(openDrawer(home), "搬家", R.id.item);
        waitForText(home, "买\"大号\"纸箱");
        waitForText(home, "打包\"书\"");
    }

    /** The project list counts goals and groups; a tap opens the folder's or the project's form on it. */
    @Test
    public void projectListCountsAndOpensTheFormsOfItsRows() {
        app.register("13900002104", PASSWORD);
        long folder = created(BaseNetService::syncFolder, folder("学习"));
        created(BaseNetService::syncProject, project("考证", 3, folder, ""));
        HomeActivity home = app.login("13900002104", PASSWORD);
        ProjectListActivity list = app.fromMyInfo(home, R.id.projectlist, ProjectListActivity.class);
        // the account's reading group (读书计划) and the goal
        assertEquals("目标1 分组1", ((TextView) list.findViewById(R.id.text)).getText().toString());

        tap(list.findViewById(R.id.list), "学习", R.id.item);
        NewFolderActivity folderForm = app.follow(list, NewFolderActivity.class);
        assertEquals("学习", ((TextView) folderForm.findViewById(R.id.name)).getText().toString());
        tap(list.findViewById(R.id.list), "学习", R.id.checkR);
        tap(list.findViewById(R.id.list), "考证", R.id.item);
        NewProjectActivity projectForm = app.follow(list, NewProjectActivity.class);
        assertEquals("考证", ((TextView) projectForm.findViewById(R.id.name)).getText().toString());
        // its back button clears the choices the form keeps in static fields for the next one
        projectForm.findViewById(R.id.back).performClick();
    }

    /** 新建文件夹 from the list's add menu: a blank name is refused, a named folder reaches the server and the list. */
    @Test
    public void newFolderFromTheAddMenuReachesTheServerAndTheList() {
        app.register("13900002105", PASSWORD);
        ProjectListActivity list = app.fromMyInfo(app.login("13900002105", PASSWORD), R.id.projectlist, ProjectListActivity.class);
        NewFolderActivity form = app.fromAddMenu(list, 0, NewFolderActivity.class);
        form.findViewById(R.id.finish).performClick();
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.name)).setText("家务");
        form.findViewById(R.id.finish).performClick();
        closed(form);
        FolderBean onServer = homeIndex().getFolder().get(0);
        assertEquals("家务", onServer.getName());
        assertEquals(onServer.getId(), SQL.getInstance().getFolderById(String.valueOf(onServer.getId())).getId());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 1, null);
        frame();
        assertNotNull(textView(list.findViewById(R.id.list), "家务"));
    }

    /** 新建分组 from the add menu: a blank name is refused, a named group reaches the server and is stored under its server id. */
    @Test
    public void newGroupFromTheAddMenuReachesTheServer() {
        app.register("13900002106", PASSWORD);
        ProjectListActivity list = app.fromMyInfo(app.login("13900002106", PASSWORD), R.id.projectlist, ProjectListActivity.class);
        NewProjectActivity form = app.fromAddMenu(list, 1, NewProjectActivity.class);
        form.findViewById(R.id.finish).performClick();
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.name)).setText("装修");
        form.findViewById(R.id.finish).performClick();
        closed(form);
        ProjectBean onServer = named(homeIndex().getProject(), ProjectBean::getName, "装修");
        assertEquals(1, onServer.getType());
        assertEquals("装修", SQL.getInstance().getProjectById(onServer.getId()).getName());
    }

    /** A group saved paused while offline is queued; the next new group's status dialog opens and closes on 活跃. */
    @Test
    public void pausedGroupSavedOfflineLeavesTheNextGroupsStatusUsable() {
        app.register("13900002117", PASSWORD);
        ProjectListActivity list = app.fromMyInfo(app.login("13900002117", PASSWORD), R.id.projectlist, ProjectListActivity.class);
        NewProjectActivity form = app.fromAddMenu(list, 1, NewProjectActivity.class);
        ((TextView) form.findViewById(R.id.name)).setText("旅行");
        form.findViewById(R.id.active).performClick();
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.general_list), "暂停");
        network(false);
        form.findViewById(R.id.finish).performClick();
        closed(form);
        assertEquals(3, named(SQL.getInstance().getProjectList(), ProjectBean::getName, "旅行").getStatus());

        network(true);
        NewProjectActivity next = app.fromAddMenu(list, 1, NewProjectActivity.class);
        next.findViewById(R.id.active).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("活跃", ((TextView) next.findViewById(R.id.active_value)).getText().toString());
    }

    /** Long-press on a folder → 删除 → 仅删除文件夹: the folder goes, its project moves to the top level, here and on the server. */
    @Test
    public void deletingOnlyTheFolderKeepsItsProjectAtTheTop() {
        app.register("13900002107", PASSWORD);
        long folder = created(BaseNetService::syncFolder, folder("旧物"));
        long project = created(BaseNetService::syncProject, project("二手书", 1, folder, ""));
        ProjectListActivity list = app.fromMyInfo(app.login("13900002107", PASSWORD), R.id.projectlist, ProjectListActivity.class);
        inRow(list.findViewById(R.id.list), "旧物", R.id.item).performLongClick();
        choose(0);
        choose(0);
        for (int i = 0; i < 400 && SQL.getInstance().getFolderById(String.valueOf(folder)) != null; i++) {
            idle();
        }
        assertNull(SQL.getInstance().getFolderById(String.valueOf(folder)));
        assertEquals(0, SQL.getInstance().getProjectById(project).getFolderId());
        assertTrue(homeIndex().getFolder().isEmpty());
        assertEquals(0, named(homeIndex().getProject(), ProjectBean::getName, "二手书").getFolderId());
    }

    /** 从模板中新增 lists the server's templates; a tap copies one into the account, with the template's id as Mid. */
    @Test
    public void templateProjectIsCopiedIntoTheAccount() {
        app.register("13900002108", PASSWORD);
        ProjectListActivity list = app.fromMyInfo(app.login("13900002108", PASSWORD), R.id.projectlist, ProjectListActivity.class);
        ModeProjectListActivity templates = app.fromAddMenu(list, 3, ModeProjectListActivity.class);
        for (int i = 0; i < 400 && textView(templates.findViewById(R.id.list), "工作计划") == null; i++) {
            frame();
        }
        tap(templates.findViewById(R.id.list), "工作计划", R.id.checkR);
        ProjectBean copied = null;
        for (int i = 0; i < 400 && copied == null; i++) {
            idle();
            copied = named(SQL.getInstance().getProjectList(), ProjectBean::getName, "工作计划");
        }
        assertNotNull(copied);
        assertEquals(copied.getMid(), named(homeIndex().getProject(), ProjectBean::getName, "工作计划").getMid());
        assertTrue(copied.getMid() > 0);
    }

    /**
     * The open project's settings key → 修改 → 删除 → 删除分组及下属所有条目: the project and its action
     * go, here and on the server, and the home screen leaves the project's page for the schedule. The
     * next project's delete menu, cancelled, deletes nothing (the last choice is not kept for it).
     */
    @Test
    public void openProjectIsDeletedWithItsActionFromItsPage() {
        app.register("13900002111", PASSWORD);
        long project = created(BaseNetService::syncProject, project("搬家", 1, 0, ""));
        long next = created(BaseNetService::syncProject, project("新居", 1, 0, ""));
        created(BaseNetService::syncAction, action("打包", project));
        HomeActivity home = app.login("13900002111", PASSWORD);
        NewProjectActivity2 form = (NewProjectActivity2) fromSettings(home, "搬家", 0, NewProjectActivity2.class);
        assertEquals("搬家", ((TextView) form.findViewById(R.id.name)).getText().toString());
        form.findViewById(R.id.delete).performClick();
        choose(1);
        backTo(home, form);
        assertNull(SQL.getInstance().getProjectById(project).getId());
        assertTrue(SQL.getInstance().getAllActionByProjectId(project).isEmpty());
        assertNull(named(homeIndex().getProject(), ProjectBean::getName, "搬家"));
        assertTrue(homeIndex().getAction().stream().noneMatch(a -> "打包".equals(a.getName())));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof HomeFragment);
        assertEquals(View.GONE, home.findViewById(R.id.edit).getVisibility());

        form = (NewProjectActivity2) fromSettings(home, "新居", 0, NewProjectActivity2.class);
        form.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().cancel();
        frame();
        assertEquals("新居", SQL.getInstance().getProjectById(next).getName());
        assertNotNull(named(homeIndex().getProject(), ProjectBean::getName, "新居"));
    }

    /** The open project's settings key → 新建子分组: the named group reaches the server under the project, and the project's page shows it. */
    @Test
    public void subGroupOfTheOpenProjectReachesTheServerAndItsPage() {
        app.register("13900002112", PASSWORD);
        long project = created(BaseNetService::syncProject, project("婚礼", 1, 0, ""));
        HomeActivity home = app.login("13900002112", PASSWORD);
        NewProjectActivity3 form = (NewProjectActivity3) fromSettings(home, "婚礼", 1, NewProjectActivity3.class);
        ((TextView) form.findViewById(R.id.name)).setText("宴席");
        form.findViewById(R.id.finish).performClick();
        backTo(home, form);
        ProjectBean onServer = named(homeIndex().getProject(), ProjectBean::getName, "宴席");
        assertEquals(String.valueOf(project), onServer.getFId());
        assertEquals(String.valueOf(project), SQL.getInstance().getProjectById(onServer.getId()).getFId());
        for (int i = 0; i < 400 && textView(home.findViewById(R.id.frame_home), "宴席") == null; i++) {
            frame();
        }
        assertNotNull(textView(home.findViewById(R.id.frame_home), "宴席"));
    }

    /**
     * The open project's settings key → 新建行动: the name dictated on the form (the speech
     * stand-in's dialog takes the words), and the action is stored in that project, here and on the server;
     * a context made and ticked in the form's context dialog tags that action, and not the next new one.
     */
    @Test
    public void newActionFormFilesTheActionInTheOpenProject() {
        app.register("13900002113", PASSWORD);
        long project = created(BaseNetService::syncProject, project("搬家", 1, 0, ""));
        HomeActivity home = app.login("13900002113", PASSWORD);
        NewActionActivity form = (NewActionActivity) fromSettings(home, "搬家", 2, NewActionActivity.class);
        form.findViewById(R.id.voice).performClick();
        ViewGroup speech = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) speech.getChildAt(0)).setText("订搬家公司");
        speech.getChildAt(1).performClick();
        assertEquals("订搬家公司", ((TextView) form.findViewById(R.id.createaction_actionname)).getText().toString());
        form.findViewById(R.id.choosecontext).performClick();
        android.app.Dialog contexts = ShadowDialog.getLatestDialog();
        ((TextView) contexts.findViewById(R.id.edit)).setText("物业");
        frame();
        ListView rows = contexts.findViewById(R.id.general_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        until("物业 is made", () -> !homeIndex().getContext().isEmpty());
        frame();
        contexts.findViewById(R.id.ok).performClick();
        form.findViewById(R.id.finish).performClick();
        assertTrue(form.isFinishing());
        ActionBean onServer = serverAction("订搬家公司", true);
        assertEquals(project, (long) onServer.getProjectId());
        assertEquals(project, (long) SQL.getInstance().getAction(onServer.getId()).getProjectId());
        String context = String.valueOf(homeIndex().getContext().get(0).getId());
        assertTrue(onServer.getContextId().contains(context));
        NewActionActivity next = (NewActionActivity) fromSettings(home, "搬家", 2, NewActionActivity.class);
        ((TextView) next.findViewById(R.id.createaction_actionname)).setText("退旧房押金");
        next.findViewById(R.id.finish).performClick();
        assertFalse(serverAction("退旧房押金", true).getContextId().contains(context));
    }

    /** On the new-action form, a start confirmed in the lunar calendar opens its dialog again. */
    @Test
    public void aLunarStartOpensItsDialogAgain() {
        NewActionActivity form = newActionForm("13900002118", "装修");
        form.findViewById(R.id.createaction_time_kaishi).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.nl_switch).performClick();
        picker.findViewById(R.id.positiveButton).performClick();
        form.findViewById(R.id.createaction_time_kaishi).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no duration, a deadline chosen first is kept when the start is chosen after it. */
    @Test
    public void aDeadlineChosenBeforeTheStartIsKept() {
        NewActionActivity form = newActionForm("13900002115", "装修");
        ((TextView) form.findViewById(R.id.createaction_actionname)).setText("量尺寸");
        pick(form, R.id.createaction_time_jiezhi, 2030, 5, 10, 18);
        pick(form, R.id.createaction_time_kaishi, 2030, 5, 10, 9);
        form.findViewById(R.id.finish).performClick();
        ActionBean onServer = serverAction("量尺寸", true);
        assertEquals(onServer.getStartTime() + 9 * 3600, (long) onServer.getDueTime());
    }

    /** With a start in the past the reminder list offers 不提醒 alone, and closing it keeps the form. */
    @Test
    public void aPastStartsReminderListCloses() {
        NewActionActivity form = newActionForm("13900002116", "装修");
        form.findViewById(R.id.createaction_time_kaishi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        pick(form, R.id.createaction_time_kaishi, 2020, 0, 6, 9);
        form.findViewById(R.id.tixing).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(form.getString(R.string.noremind), ((TextView) form.findViewById(R.id.createaction_tv_tixing)).getText().toString());
    }

    // ---------- the way there and the data ----------

    /** The drawer's project row opens the project's page; its title bar's settings key, the menu's entry at that position, and the screen it opens. */
    private android.app.Activity fromSettings(HomeActivity home, String project, int position, Class<? extends android.app.Activity> screen) {
        tap(openDrawer(home), project, R.id.item);
        home.findViewById(R.id.edit).performClick();
        ListView menu = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(position), position, position);
        return app.follow(home, screen);
    }

    /** A new account with that project, logged in: the project's new-action form. */
    private NewActionActivity newActionForm(String phone, String project) {
        app.register(phone, PASSWORD);
        created(BaseNetService::syncProject, project(project, 1, 0, ""));
        return (NewActionActivity) fromSettings(app.login(phone, PASSWORD), project, 2, NewActionActivity.class);
    }

    /** The form's time row of that id, its dialog set to that day and hour (:00) and confirmed. */
    private static void pick(android.app.Activity form, int row, int year, int month, int day, int hour) {
        form.findViewById(row).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.dpPicker)).updateDate(year, month, day);
        ((android.widget.TimePicker) picker.findViewById(R.id.tpPicker)).setCurrentHour(hour);
        ((android.widget.TimePicker) picker.findViewById(R.id.tpPicker)).setCurrentMinute(0);
        picker.findViewById(R.id.positiveButton).performClick();
    }

    /** The row at that position of the list dialog on top. */
    private static void choose(int position) {
        idle();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
        rows.performItemClick(rows.getChildAt(position), position, position);
        idle();
    }

    private static FolderBean folder(String name) {
        FolderBean f = new FolderBean();
        f.setUserId(UserSharedPreferences.getString("UserId"));
        f.setName(name);
        f.setFId("0");
        f.setId_Local(String.valueOf(++idLocal));
        f.setOp("1");
        return f;
    }

    private static ProjectBean project(String name, int type, long folderId, String contactId) {
        ProjectBean p = new ProjectBean();
        p.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        p.setName(name);
        p.setType(type);
        p.setFolderId((int) folderId);
        p.setFId("0");
        p.setContactId(contactId);
        p.setDescription("");
        p.setDisplay("0");
        p.setDisplay2("0");
        p.setStartTime(0L);
        p.setDueTime(0L);
        p.setId_Local(++idLocal);
        p.setOp("1");
        return p;
    }

    private static ActionBean action(String name, long projectId) {
        ActionBean a = AppDriver.action(name, "0");
        a.setProjectId((int) projectId);
        return a;
    }
}
