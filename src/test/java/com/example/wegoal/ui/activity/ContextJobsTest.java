package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.adapter.RecyclerViewAdapter;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * E: contexts (标签), from the context list that the drawer's header opens (MyInfoActivity →
 * ContextListActivity), the drawer's scenario list and an action's edit screen, against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextJobsTest {

    private static final String PASSWORD = "secret22";
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** A swipe on a context and the confirm delete it, here and on the server, and clear it from its action. */
    @Test
    public void swipedContextIsDeletedAndLeavesItsAction() {
        app.register("13900002201", PASSWORD);
        long office = created(BaseNetService::syncContext, context("办公室"));
        created(BaseNetService::syncAction, action("打印合同", "," + office + ","));
        ContextListActivity list = app.fromMyInfo(app.login("13900002201", PASSWORD), R.id.contextlist, ContextListActivity.class);
        swipe(list.findViewById(R.id.list), 0);
        confirm();
        for (int i = 0; i < 400 && SQL.getInstance().selectAllContexts().size() > 0; i++) {
            idle();
        }
        assertTrue(SQL.getInstance().selectAllContexts().isEmpty());
        assertTrue(homeIndex().getContext().isEmpty());
        assertEquals("0", named(SQL.getInstance().selectAllActions(), ActionBean::getName, "打印合同").getContextId());
        assertEquals("", named(homeIndex().getAction(), ActionBean::getName, "打印合同").getContextId());
    }

    /** The add button's form refuses a blank name; a context hidden from the drawer reaches the server and the list. */
    @Test
    public void newHiddenContextReachesTheServerAndTheList() {
        app.register("13900002202", PASSWORD);
        ContextListActivity list = app.fromMyInfo(app.login("13900002202", PASSWORD), R.id.contextlist, ContextListActivity.class);
        list.findViewById(R.id.add).performClick();
        NewContextActivity form = app.follow(list, NewContextActivity.class);
        form.findViewById(R.id.finish).performClick();
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.name)).setText("超市");
        form.findViewById(R.id.display).performClick();
        form.findViewById(R.id.finish).performClick();
        closed(form);
        ContextBean onServer = homeIndex().getContext().get(0);
        assertEquals("超市", onServer.getContextName());
        assertEquals(1, onServer.getIfDisplay());
        assertEquals("超市", SQL.getInstance().getContext(onServer.getId()).getContextName());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 1, null);
        frame();
        assertNotNull(inRow(list.findViewById(R.id.list), "超市", R.id.hide));
        assertEquals(View.VISIBLE, inRow(list.findViewById(R.id.list), "超市", R.id.hide).getVisibility());
    }

    /** A new context saved after the session ended elsewhere keeps its form open under the server's notice. */
    @Test
    public void newContextFormStaysOpenWhenTheSessionHasEnded() {
        app.register("13900002207", PASSWORD);
        ContextListActivity list = app.fromMyInfo(app.login("13900002207", PASSWORD), R.id.contextlist, ContextListActivity.class);
        list.findViewById(R.id.add).performClick();
        NewContextActivity form = app.follow(list, NewContextActivity.class);
        ((TextView) form.findViewById(R.id.name)).setText("健身房");
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        form.findViewById(R.id.finish).performClick();
        until("the server's notice is shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        assertEquals("健身房", ((TextView) form.findViewById(R.id.name)).getText().toString());
    }

    /** A long press opens the sort screen; the dragged order is saved and sent, and 修改成功 is shown. */
    @Test
    public void draggedContextOrderReachesTheServer() {
        app.register("13900002203", PASSWORD);
        long home = created(BaseNetService::syncContext, context("家里"));
        long road = created(BaseNetService::syncContext, context("路上"));
        ContextListActivity list = app.fromMyInfo(app.login("13900002203", PASSWORD), R.id.contextlist, ContextListActivity.class);
        ListView rows = list.findViewById(R.id.list);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        SortContextListActivity sort = app.follow(list, SortContextListActivity.class);
        RecyclerView recycler = sort.findViewById(R.id.recyclerview);
        ((RecyclerViewAdapter) recycler.getAdapter()).onItemMove(0, 1);
        sort.findViewById(R.id.finish).performClick();
        closed(sort);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SQL.getInstance().getContext(home).getSeq());
        assertEquals(1, SQL.getInstance().getContext(road).getSeq());
        List<ContextBean> onServer = homeIndex().getContext();
        for (ContextBean c : onServer) {
            assertEquals(c.getId() == road ? 1 : 2, c.getSeq());
        }
    }

    /**
     * On an action's edit screen (the schedule's row → ActionActivity → edit), a context typed in
     * the context dialog that matches none is created on the server and ticked; the saved action
     * carries it.
     */
    @Test
    public void contextCreatedInTheDialogTagsTheAction() {
        ActionsxActivity edit = editScreen("13900002204", "整理发票");
        edit.findViewById(R.id.choosecontext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        createInDialog(dialog, "银行");
        ContextBean created = null;
        for (int i = 0; i < 400 && created == null; i++) {
            idle();
            created = homeIndex().getContext().isEmpty() ? null : homeIndex().getContext().get(0);
        }
        assertNotNull(created);
        frame();
        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertEquals("银行", ((TextView) edit.findViewById(R.id.choosecontexttext)).getText().toString());
        edit.findViewById(R.id.finish).performClick();
        ActionBean onServer = null;
        for (int i = 0; i < 400 && onServer == null; i++) {
            idle();
            onServer = named(homeIndex().getAction(), ActionBean::getName, "整理发票");
            if (onServer != null && !onServer.getContextId().contains(String.valueOf(created.getId()))) {
                onServer = null;
            }
        }
        assertNotNull("the action on the server does not carry the new context", onServer);
    }

    /** A context typed in the dialog after the session ended elsewhere is not made, and the dialog adds no row for it. */
    @Test
    public void contextRefusedInTheDialogAddsNoRow() {
        ActionsxActivity edit = editScreen("13900002209", "续签合同");
        edit.findViewById(R.id.choosecontext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        createInDialog(dialog, "律所");
        for (int i = 0; i < 200; i++) {
            idle();
        }
        assertTrue(dialog.isShowing());
        // only the row that offers to make it
        assertEquals(1, ((ListView) dialog.findViewById(R.id.general_list)).getAdapter().getCount());
        assertTrue(SQL.getInstance().selectAllContexts().isEmpty());
    }

    /** The drawer's scenario entry shows the contexts; a tap shows the context's actions under its name. */
    @Test
    public void drawerContextShowsItsActions() {
        app.register("13900002205", PASSWORD);
        long phone = created(BaseNetService::syncContext, context("电话"));
        created(BaseNetService::syncAction, action("约牙医", "," + phone + ","));
        created(BaseNetService::syncAction, action("买牙膏", ""));
        HomeActivity home = app.login("13900002205", PASSWORD);
        View drawer = openDrawer(home);
        assertNull(textView(drawer, "电话"));
        drawer.findViewById(R.id.scenario).performClick();
        assertEquals("1", ((TextView) inRow(drawer, "电话", R.id.num)).getText().toString());

        ((View) textView(drawer, "电话").getParent()).performClick();
        frame();
        assertEquals("电话", ((TextView) home.findViewById(R.id.title)).getText().toString());
        waitForText(home, "约牙医");
        assertNull(textView(home.findViewById(R.id.frame_home), "买牙膏"));
    }

    /**
     * The open context's settings key opens its form; the new name reaches the server and the page's
     * title. Its delete, confirmed, removes it here and on the server, and the home screen goes back to the schedule.
     */
    @Test
    public void openContextIsRenamedFromItsPage() {
        app.register("13900002206", PASSWORD);
        long car = created(BaseNetService::syncContext, context("车上"));
        HomeActivity home = app.login("13900002206", PASSWORD);
        NewContextActivity2 form = openContextForm(home);
        ((TextView) form.findViewById(R.id.name)).setText("地铁上");
        form.findViewById(R.id.finish).performClick();
        backTo(home, form);
        assertEquals("地铁上", homeIndex().getContext().get(0).getContextName());
        assertEquals("地铁上", SQL.getInstance().getContext(car).getContextName());
        assertEquals("地铁上", ((TextView) home.findViewById(R.id.title)).getText().toString());

        home.findViewById(R.id.edit).performClick();
        form = app.follow(home, NewContextActivity2.class);
        form.findViewById(R.id.delete).performClick();
        confirm();
        backTo(home, form);
        assertNull(SQL.getInstance().getContext(car));
        assertTrue(homeIndex().getContext().isEmpty());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof HomeFragment);
    }

    /** The open context's form, saved after the session ended elsewhere, stays open under the server's notice. */
    @Test
    public void openContextFormStaysOpenWhenTheSessionHasEnded() {
        app.register("13900002208", PASSWORD);
        created(BaseNetService::syncContext, context("车上"));
        HomeActivity home = app.login("13900002208", PASSWORD);
        NewContextActivity2 form = openContextForm(home);
        ((TextView) form.findViewById(R.id.name)).setText("地铁上");
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        form.findViewById(R.id.finish).performClick();
        until("the server's notice is shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        assertEquals("地铁上", ((TextView) form.findViewById(R.id.name)).getText().toString());
    }

    /** A new account with that action for today, logged in: the action's edit screen (the schedule's row → ActionActivity → edit). */
    private ActionsxActivity editScreen(String phone, String action) {
        HomeActivity home = app.loginAndOpenHome(phone, action);
        waitForText(home, action);
        tap(home.findViewById(R.id.frame_home), action, R.id.lin1);
        ActionActivity page = app.follow(home, ActionActivity.class);
        page.findViewById(R.id.edit).performClick();
        return app.follow(page, ActionsxActivity.class);
    }

    /** A name that matches no context typed into the context dialog, and a tap on the row that offers to make it. */
    private static void createInDialog(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        frame();
        ListView rows = dialog.findViewById(R.id.general_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
    }

    /** Opens the context 车上 from the drawer, then its form from the page's settings key. */
    private NewContextActivity2 openContextForm(HomeActivity home) {
        View drawer = openDrawer(home);
        // a new drawer shows its context list closed, while a static keeps whether the last one had it open,
        // so the first tap may only turn that back; the last tap leaves it closed for the next test
        for (int i = 0; i < 2 && textView(drawer, "车上") == null; i++) {
            drawer.findViewById(R.id.scenario).performClick();
        }
        ((View) textView(drawer, "车上").getParent()).performClick();
        frame();
        drawer.findViewById(R.id.scenario).performClick();
        home.findViewById(R.id.edit).performClick();
        return app.follow(home, NewContextActivity2.class);
    }
}
