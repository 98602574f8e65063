/*
 * Robolectric tests for the SQL singleton: each test starts it with the application, saves user id
 * 7 to the preferences, writes rows through the bean builders below and checks the query results
 * by name, count or id.
 */
package com.cyrorel.sqllib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.UserBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of SQL that the jobs rest on, on a real SQLite database "gengyun-db". */
@RunWith(RobolectricTestRunner.class)
public class SQLTest {

    private final SQL sql = SQL.getInstance();

    @Before
    public void setUp() {
        sql.init(RuntimeEnvironment.getApplication());
        // The rows built for user 7 in these tests count as the user's own because of this saved
        // id.
        UserSharedPreferences.saveString("UserId", "7");
        UserSharedPreferences.saveString("CYCLEDISPLAY", "0");
    }

    /**
     * Only these four fields are set; every other field keeps the bean's default.
     */
    private static ActionBean action(String name, long userId, int status, String contactId) {
        ActionBean a = new ActionBean();
        a.setName(name);
        a.setUserId(userId);
        a.setStatus(status);
        a.setContactId(contactId);
        return a;
    }

    /**
     * The names keep the query's order, so the assertions check order as well as content.
     */
    private static List<String> names(List<ActionBean> actions) {
        List<String> names = new ArrayList<>();
        for (ActionBean a : actions) {
            names.add(a.getName());
        }
        return names;
    }

    @Test
    public void inboxHoldsOnlyStatusOneActionsOfTheUserOrSharedWithThem() {
        ActionBean typeFive = action("type5", 7, 1, "");
        // This row matches the inbox rules in user and status, so only its type can keep it out.
        typeFive.setType(5);
        sql.insertactionlist(Arrays.asList(action("mine", 7, 1, ""), action("planned", 7, 0, ""),
                action("shared", 8, 1, "3,7"), action("other", 8, 1, "17"), typeFive));

        // "planned" fails on status 0, and "other" fails because the list "17" contains the digit
        // 7 but not the id 7, so a contact list must match by whole id.
        assertEquals(Arrays.asList("mine", "shared"), names(sql.getActionCollect()));
    }

    @Test
    public void repeatQueryHonoursTheNoProjectFlag() {
        ActionBean repeat = action("daily", 7, 0, "");
        repeat.setCycle("1");
        sql.insertAction(repeat);

        SQLSharePreferences.saveActionOtherStatus("0");
        assertEquals(Arrays.asList("daily"), names(sql.selectRepeatActions()));
        // hidden "no project" group and no visible project: nothing to repeat
        SQLSharePreferences.saveActionOtherStatus("1");
        assertEquals(new ArrayList<String>(), names(sql.selectRepeatActions()));
    }

    @Test
    public void hiddenProjectScheduleItemsLeaveTheSchedule() {
        ScheduleItemBean noProject = new ScheduleItemBean();
        noProject.setIsClass(2);
        noProject.setShow(true);
        noProject.setContent("no project");
        ScheduleItemBean inProject = new ScheduleItemBean();
        inProject.setIsClass(2);
        inProject.setShow(true);
        inProject.setProjectId(4);
        inProject.setContent("project 4");
        sql.insertScheduleItemBeanList(Arrays.asList(noProject, inProject));

        // Only the item without a project id disappears, so hiding project 0 affects just that
        // item.
        sql.updateScheduleItem(0, false);

        List<ScheduleItemBean> shown = sql.getScheduleItemList();
        assertEquals(1, shown.size());
        assertEquals("project 4", shown.get(0).getContent());
    }

    @Test
    public void deletingAllDataKeepsTheRememberedLogins() {
        sql.insertUser(new UserBean(null, "13800000000", 1L));
        sql.insertAction(action("mine", 7, 1, ""));

        sql.deleteAllData();

        assertEquals(0, sql.selectAllActions().size());
        // The login row survives deleteAllData while the action table is emptied.
        assertEquals(1, sql.getAllUser().size());
    }

    @Test
    public void serverOrderedClearRemovesOnlyTheUsersOwnData() {
        sql.insertactionlist(Arrays.asList(action("mine", 7, 1, ""), action("other", 8, 1, "")));
        ActionSubBean sub = new ActionSubBean();
        sub.setUserId("7");
        sql.insertActionSub(sub);
        ContextBean own = new ContextBean();
        own.setUserId(7);
        ContextBean builtIn = new ContextBean();
        builtIn.setUserId(7);
        // The two contexts differ only in mid, so the survivor shows that mid 3 is kept and the
        // default mid is removed.
        builtIn.setMid(3);
        sql.insertcontextlist(Arrays.asList(own, builtIn));

        sql.clearAllData();

        // The action of user 8 is untouched; only user 7's rows are cleared.
        assertEquals(Arrays.asList("other"), names(sql.selectAllActions()));
        assertNull(sql.getActionSubBean(sub));
        assertEquals(1, sql.selectAllContexts().size());
        assertEquals(3, sql.selectAllContexts().get(0).getMid());
    }

    @Test
    public void contactsGetTheirIndexLetter() {
        sql.insertContactList(Arrays.asList(contact("张三", "7"), contact("123", "7"), contact("王五", "8")));

        List<ContactBean> contacts = sql.selectAllUserContacts();

        // Only user 7's two contacts come back, and the digit-led name's "#" sorts before "Z".
        assertEquals(2, contacts.size());
        assertEquals("#", contacts.get(0).getFirstName());
        assertEquals("Z", contacts.get(1).getFirstName());
    }

    private static ContactBean contact(String name, String userId) {
        ContactBean c = new ContactBean();
        c.setContactName(name);
        c.setUserId(userId);
        // The id is derived from the name, so each test contact gets an id without a counter.
        c.setContactId(String.valueOf(name.hashCode()));
        return c;
    }

    @Test
    public void aLocalRowTakesTheServerIdAfterSync() {
        ContextBean context = new ContextBean();
        context.setId_Local(1234);
        context.setUserId(7);
        context.setContextName("office");
        sql.insertContext(context);

        sql.updateContext(500, 1700000000, 1234);

        List<ContextBean> contexts = sql.selectAllContexts();
        assertEquals(1, contexts.size());
        // The local row now carries the server id 500 and is still one row, not a copy.
        assertEquals(500L, (long) contexts.get(0).getId());
        assertEquals("office", sql.getContext(500L).getContextName());
    }
}
