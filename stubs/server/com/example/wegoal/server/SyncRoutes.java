/*
 * Stands in for the app's server, which cannot be had: the data routes of the replacement (sync of
 * actions, projects, folders, contexts, perspectives, contacts, books, attachments, settings, and the
 * home index). Written only from what the app sends and how its callers and DoSync read the answers.
 */
package com.example.wegoal.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.server.WegoalServer.Fail;
import com.example.wegoal.server.WegoalServer.Req;
import com.example.wegoal.server.WegoalServer.Route;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.example.wegoal.server.Store.*;

/**
 * 同步接口。回答的 data 是 SyncDataBean 的样子 {table, Op, data}，里面的 data 是带 table 和 Op 的
 * 记录（DoSync.doSync 直接读它），或这种记录的数组。新记录在这里得到 Id、CreateTime、UpdateTime（秒）。
 */
final class SyncRoutes {

    /** 只改一个（组）字段的行动 Op：委托、标记、位置、描述（20 以上是共享行动的参与者发的） */
    private static final Map<String, String> ONLY = new HashMap<>();

    static {
        ONLY.put("7", "ContactId");
        ONLY.put("8", "Flag");
        ONLY.put("28", "Flag");
        ONLY.put("16", "LocationX,LocationY,LocationName");
        ONLY.put("34", "LocationX,LocationY,LocationName");
        ONLY.put("17", "Description");
        ONLY.put("35", "Description");
    }

    /** 服务器自己的模板：透视（7、9 是 app 固定用的两个，11 等待，25 委托给我）和分组（999 读书，998 工作计划） */
    private static final List<JSONObject> PERSPECTIVES = Arrays.asList(perspective(7, "日程", "3", "1"),
            perspective(9, "下一步行动", "1", "2"), perspective(11, "等待", "4", "1"), perspective(25, "委托给我", "6", "1"));
    private static final List<JSONObject> PROJECTS = Arrays.asList(obj("Id", 999L, "Mid", 0, "Type", 1, "Name", "读书计划",
            "Description", "", "Color", 0, "Status", 0, "SeqType", 1, "FolderId", 0, "ContactId", "", "Display", "0",
            "Display2", "0", "FId", "0"), obj("Id", 998L, "Mid", 0, "Type", 1, "Name", "工作计划", "Description", "",
            "Color", 2, "Status", 0, "SeqType", 1, "FolderId", 0, "ContactId", "", "Display", "0", "Display2", "0", "FId", "0"));

    private static JSONObject perspective(long id, String name, String icon, String availability) {
        return obj("Id", id, "Mid", "0", "Type", "0", "Name", name, "Mode", "0", "Icon", icon, "Cycle", "0",
                "FocusId", "", "FocusContextId", "", "FocusFolderId", "", "Filter", "0", "GroupId", "0", "Sort", "0",
                "Availability", availability, "Status", "0", "EstimatedTime", "0", "Display", "0", "Review", "0",
                "FromAction", "0", "ActionId", "0", "Seq", String.valueOf(id), "ifEdit", "0", "ifActive", "1",
                "Day", 0, "Attatch", 0, "Contact", 0, "StartTime", -1, "DueTime", -1);
    }

    private final WegoalServer server;
    private final Store store;

    SyncRoutes(WegoalServer server) {
        this.server = server;
        this.store = server.store;
        Map<String, Route> r = server.routes;
        r.put("api/home/index", this::homeIndex);
        r.put("api/syncAction", q -> action(q, q.data));
        r.put("api/syncArrAction", this::arrAction);
        r.put("api/syncProject", q -> "11".equals(str(q.data, "Op")) ? sort(q, PROJECT) : crud(q, PROJECT));
        r.put("api/syncFolder", q -> "11".equals(str(q.data, "Op")) ? sort(q, FOLDER) : crud(q, FOLDER));
        r.put("api/syncContext", q -> "11".equals(str(q.data, "Op")) ? sort(q, CONTEXT) : crud(q, CONTEXT));
        r.put("api/syncPerspective", q -> "11".equals(str(q.data, "Op")) ? sort(q, PERSPECTIVE) : crud(q, PERSPECTIVE));
        r.put("api/syncModeProject", q -> copies(PROJECTS));
        r.put("api/syncModePerspective", q -> copies(PERSPECTIVES));
        r.put("api/syncProject_sub", this::projectSub);
        r.put("api/syncProject_contact", q -> find(q, PROJECT, q.data));
        r.put("api/syncAction_contact", q -> find(q, ACTION, q.data));
        r.put("api/syncContact", this::contact);
        r.put("api/syncArrContact", this::arrContact);
        r.put("api/syncArrContact2", this::importContacts);
        r.put("api/syncAction_TransFile", this::transFile);
        r.put("api/syncOffline", this::offline);
        r.put("api/syncBook", q -> books(ids(str(q.data, "DataArr"))));
        r.put("api/syncWebcal", this::webcal);
        r.put("api/getPreferencesgeneral", q -> array(prefs(q.uid)));
        r.put("api/syncPreferencesgeneral", this::preferences);
        r.put("api/getNotice", this::notices);
    }

    // ---------- 账号的数据 ----------

    /** 新账号的初始数据：设置、固定透视 7 9 11、读书分组、每周的回顾行动（Mid 2）。已有的不重建 */
    void seed(long uid) {
        prefs(uid);
        for (JSONObject t : PERSPECTIVES) {
            String mid = str(t, "Id");
            if (num(t, "Id") != 25 && store.first(PERSPECTIVE, p -> num(p, "UserId") == uid && mid.equals(str(p, "Mid"))) == null) {
                fromTemplate(PERSPECTIVE, t, uid).put("Mid", mid);
            }
        }
        if (store.first(PROJECT, p -> num(p, "UserId") == uid && num(p, "Mid") == 999) == null) {
            fromTemplate(PROJECT, PROJECTS.get(0), uid).put("Mid", 999);
        }
        if (store.first(ACTION, a -> num(a, "UserId") == uid && num(a, "Mid") == 2) == null) {
            // 本地号记成一分钟前：app 按秒给自己新建的行动编本地号，刚注册就新建的行动不能和它同号。
            // 每周这一天 20:00 重复，如 NewReviewActivity 所存：Repeat_week 是开始那天的星期（0 为周日），持续 0
            LocalDateTime start = LocalDate.now().atTime(20, 0);
            long startTime = start.atZone(ZoneId.systemDefault()).toEpochSecond();
            store.put(ACTION, obj("UserId", uid, "Mid", 2, "Type", 0, "Status", 0, "Name", "每周回顾", "Cycle", "w",
                    "Repeat_every", 1, "Repeat_week", String.valueOf(start.getDayOfWeek().getValue() % 7), "Repeat_num", -1,
                    "StartTime", startTime, "DueTime", startTime, "DurationTime", 0,
                    "ContactId", "", "ProjectId", 0, "Id_Local", now() - 60, "CreateTime", now(), "UpdateTime", now()));
        }
    }

    private JSONObject fromTemplate(String t, JSONObject template, long uid) {
        JSONObject r = copy(template);
        r.remove("Id");
        setAll(r, "UserId", uid, "Id_Local", String.valueOf(now()), "CreateTime", now(), "UpdateTime", now());
        return store.put(t, r);
    }

    /** 用户的通用设置，默认值同 app 的 UserBean */
    JSONObject prefs(long uid) {
        JSONObject p = store.first(PREFS, x -> num(x, "UserId") == uid);
        if (p == null) {
            p = obj("UserId", uid, "WechatPush", "1", "AppPush", "1", "TimeZone", "");
            for (String k : new String[]{"MsgRemind_AppPush", "MsgRemind_Review", "MsgRemind_AdTime", "RemindReview_Time",
                    "ListView", "CalView", "BookRead", "RemindSound", "RemindVibrate", "WeekStart", "XmPush", "Language",
                    "ActionDurationTime", "DayStartTime", "RepeatOption", "QuickCollect", "AppSound", "IndexFlag",
                    "SmsFlag", "CycleDisplay", "LunarFlag", "smsLastTime"}) {
                p.put(k, "0");
            }
            store.put(PREFS, p);
        }
        return p;
    }

    /** 用户的全部数据，ReHomeIndexBean 的样子；别人共享给他的行动、完成记录和分组也在里面 */
    private Object homeIndex(Req q) {
        JSONObject u = q.user;
        JSONObject o = obj("userInfo", array(obj("UserName", str(u, "UserName"), "RealName", str(u, "RealName"),
                "Sex", str(u, "Sex"), "BirthDay", str(u, "BirthDay"))), "Preferencesgeneral", array(prefs(q.uid)));
        String[][] lists = {{"contact", CONTACT}, {"perspective", PERSPECTIVE}, {"Folder", FOLDER}, {"Project", PROJECT},
                {"Context", CONTEXT}, {"Action", ACTION}, {"ActionDone", DONE}, {"ActionRepeat", REPEAT},
                {"Attatch", ATTATCH}, {"Readbook", READBOOK}, {"ActionSub", SUB}};
        for (String[] l : lists) {
            o.put(l[0], store.visible(l[1], q.uid));
        }
        return o;
    }

    /** Op "39" 清空自己的数据（再建初始数据）；其他 Op 是改一项或几项设置 */
    private Object preferences(Req q) {
        String op = str(q.data, "Op");
        if ("39".equals(op)) {
            for (String t : new String[]{ACTION, DONE, PROJECT, FOLDER, CONTEXT, PERSPECTIVE, READBOOK, SUB, REPEAT, ATTATCH}) {
                store.table(t).values().removeIf(r -> num(r, "UserId") == q.uid);
            }
            for (String t : new String[]{SUB, REPEAT}) {
                store.table(t).values().removeIf(r -> store.actionOrDone(num(r, "ActionId")) == null);
            }
            seed(q.uid);
            q.msg = "数据已清空";
            return "";
        }
        JSONObject p = prefs(q.uid);
        merge(p, q.data);
        return answer(PREFS, op, p);
    }

    // ---------- 行动 ----------

    private Object action(Req q, JSONObject d) {
        String op = str(d, "Op");
        switch (op) {
            case "22":
            case "30":
                return answer(SUB, op, msg(SUB, "1", createSub(q, d)));
            case "23":
            case "31": {
                JSONObject s = sub(q, d);
                merge(s, d);
                notice(q, SUB, s, "修改了子行动");
                return answer(SUB, op, msg(SUB, "2", s));
            }
            case "24":
            case "32": {
                JSONObject s = sub(q, d);
                store.remove(SUB, num(s, "Id"));
                notice(q, SUB, s, "删除了子行动");
                return answer(SUB, op, msg(SUB, "3", s));
            }
            case "12":
                return answer(REPEAT, op, array(repeat(q, d)));
            case "14":
            case "15":
                return answer(BOOK, op, array(book(q, d, op)));
            case "4":
            case "18":
                return answer(ACTION, op, complete(q, d));
            case "10":
            case "29":
                return answer(ACTION, op, msg(ACTION, "1", restore(q, d)));
            case "3":
            case "36":
                return delete(q, d, op);
            case "27":
                return answer(ACTION, op, msg(ACTION, "3", quit(q, d)));
            case "1": {
                JSONObject a = create(q, ACTION, d);
                notice(q, ACTION, a, "创建了行动");
                return answer(ACTION, op, msg(ACTION, "1", a));
            }
            default:
                return answer(ACTION, op, msg(ACTION, "2", updateAction(q, d, op)));
        }
    }

    /** DataArr 里的每一条照它自己的 Op（或整批的 Op）做；整批 Op "4" 是给复制出的行动建子行动 */
    private Object arrAction(Req q) {
        String op = str(q.data, "Op");
        boolean subs = "4".equals(op);
        JSONArray out = new JSONArray();
        for (JSONObject item : list(q.data, "DataArr")) {
            if (subs) {
                out.add(createSub(q, item));
            } else {
                if (!op.isEmpty()) {
                    set(item, "Op", op);
                }
                out.add(((JSONObject) action(q, item)).get("data"));
            }
        }
        String t = subs ? SUB : ACTION;
        return answer(t, op, answer(t, subs ? "1" : op, out));
    }

    private JSONObject create(Req q, String t, Map<String, Object> d) {
        JSONObject r = copy(d);
        unset(r, "Id", "Op", "Route", "UserName", "table", "ContactId_old", "ProjectContactId_old", "Display_old");
        setAll(r, "UserId", q.uid, "CreateTime", now(), "UpdateTime", now());
        return store.put(t, r);
    }

    /** 这张表里 d 的 Id 那条记录，且这个用户看得到 */
    private JSONObject find(Req q, String t, Map<String, Object> d) {
        JSONObject r = store.get(t, num(d, "Id"));
        if (!store.canSee(t, r, q.uid)) {
            throw new Fail(1, "此数据已丢失或删除");
        }
        return r;
    }

    private JSONObject updateAction(Req q, JSONObject d, String op) {
        JSONObject a = find(q, ACTION, d);
        String only = ONLY.get(op);
        if (only == null) {
            merge(a, d);
        } else {
            for (String k : only.split(",")) {
                if (val(d, k) != null) {
                    set(a, k, val(d, k));
                }
            }
        }
        set(a, "UpdateTime", now());
        notice(q, ACTION, a, "修改了行动");
        return a;
    }

    /**
     * 完成（或放弃，Status 4）：建完成记录。一次性行动（或 isLastOne 为 1：重复行动的最后一次，如读完的书）
     * 的完成记录沿用行动的 Id，行动随之删去（DoSync.insertActionDone 就是这样删本地行动的）；重复行动的
     * 完成记录用新 Id，ActionId 指向行动，行动留下并记下下一次（NextStartTime、NextDueTime、NextCount）。
     */
    private JSONArray complete(Req q, JSONObject d) {
        JSONObject a = find(q, ACTION, d);
        long id = num(a, "Id");
        boolean repeat = !str(a, "Cycle").isEmpty() && num(d, "isLastOne") != 1;
        JSONObject done = copy(a);
        merge(done, d);
        setAll(done, "Id", repeat ? store.newId() : id, "ActionId", String.valueOf(id), "CompleteUserId", q.uid,
                "CompleteTime", now(), "UpdateTime", now());
        if (!"4".equals(str(done, "Status"))) {
            set(done, "Status", "9");
        }
        store.put(DONE, done);
        JSONArray out = array(msg(DONE, "1", done));
        if (repeat) {
            for (String k : new String[]{"NextStartTime", "NextDueTime", "NextCount"}) {
                if (val(d, k) != null) {
                    set(a, k, val(d, k));
                }
            }
            set(a, "UpdateTime", now());
            out.add(msg(ACTION, "2", a));
        } else {
            store.remove(ACTION, id);
        }
        notice(q, DONE, done, "4".equals(str(done, "Status")) ? "放弃了行动" : "完成了行动");
        return out;
    }

    /** 完成记录恢复成行动，Id 不变（app 本地也是这样做的） */
    private JSONObject restore(Req q, JSONObject d) {
        JSONObject done = find(q, DONE, d);
        JSONObject a = copy(done);
        merge(a, d);
        setAll(a, "Status", 0, "CompleteTime", 0, "CompleteUserId", 0, "ActionId", "0", "UpdateTime", now());
        store.remove(DONE, num(done, "Id"));
        store.put(ACTION, a);
        notice(q, ACTION, a, "恢复了行动");
        return a;
    }

    /** 删行动，或（Status 9、或只有完成记录有这个 Id 时）删完成记录；只有所有者（Op 36：共享的创建者）能删 */
    private Object delete(Req q, JSONObject d, String op) {
        long id = num(d, "Id");
        String t = store.get(ACTION, id) == null || "9".equals(str(d, "Status")) && store.get(DONE, id) != null ? DONE : ACTION;
        JSONObject r = find(q, t, d);
        if (num(r, "UserId") != q.uid && !("36".equals(op) && num(r, "ShareCreateUserId") == q.uid)) {
            throw new Fail(1, "您没有权限删除此行动！");
        }
        store.remove(t, id);
        store.removeChildren(id);
        notice(q, t, r, "删除了行动");
        return answer(t, op, msg(t, "3", obj("Id", id)));
    }

    /** 参与者退出共享：把自己从 ContactId 里去掉 */
    private JSONObject quit(Req q, JSONObject d) {
        JSONObject a = find(q, ACTION, d);
        Set<Long> ids = ids(str(a, "ContactId"));
        if (!ids.remove(q.uid)) {
            throw new Fail(1, "您不在这个共享行动里");
        }
        set(a, "ContactId", join(ids));
        set(a, "UpdateTime", now());
        notice(q, ACTION, a, "退出了共享");
        return obj("Id", num(a, "Id"));
    }

    private static String join(Set<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (long id : ids) {
            sb.append(',').append(id);
        }
        return sb.length() == 0 ? "" : sb.append(',').toString();
    }

    private JSONObject createSub(Req q, JSONObject d) {
        if (!store.canSeeParent(num(d, "ActionId"), q.uid)) {
            throw new Fail(1, "此数据已丢失或删除");
        }
        JSONObject s = create(q, SUB, d);
        notice(q, SUB, s, "添加了子行动");
        return s;
    }

    /** d 所指的子行动：按 Id，没有 Id 时按 ActionId 和 Id_Local */
    private JSONObject sub(Req q, JSONObject d) {
        JSONObject s = num(d, "Id") > 0 ? store.get(SUB, num(d, "Id")) : store.first(SUB, x ->
                num(x, "ActionId") == num(d, "ActionId") && num(x, "Id_Local") == num(d, "Id_Local"));
        if (!store.canSee(SUB, s, q.uid)) {
            throw new Fail(1, "此子行动已丢失或删除");
        }
        return s;
    }

    /** 重复行动某一次的改动：同一 ActionId 和 RepeatNo 只有一条 */
    private JSONObject repeat(Req q, JSONObject d) {
        long actionId = num(d, "ActionId");
        if (!store.canSeeParent(actionId, q.uid)) {
            throw new Fail(1, "此数据已丢失或删除");
        }
        JSONObject r = store.first(REPEAT, x -> num(x, "ActionId") == actionId && str(x, "RepeatNo").equals(str(d, "RepeatNo")));
        if (r == null) {
            return create(q, REPEAT, d);
        }
        merge(r, d);
        return r;
    }

    /** 书是大家共用的：Op 14 登记（同名同作者的就是同一本），并记下这个用户在读；Op 15 改它 */
    private JSONObject book(Req q, JSONObject d, String op) {
        JSONObject b = "15".equals(op) ? store.get(BOOK, num(d, "Id"))
                : store.first(BOOK, x -> str(x, "Title").equals(str(d, "Title")) && str(x, "Author").equals(str(d, "Author")));
        if (b == null && "15".equals(op)) {
            throw new Fail(1, "没有这本书");
        }
        if (b == null) {
            b = copy(d);
            unset(b, "Id", "Op", "Route", "UserId");
            store.put(BOOK, b);
        } else {
            merge(b, d);
        }
        String bookId = str(b, "Id");
        if (store.first(READBOOK, x -> num(x, "UserId") == q.uid && bookId.equals(str(x, "BookId"))) == null) {
            store.put(READBOOK, obj("BookId", bookId, "UserId", q.uid, "CreateTime", now()));
        }
        return b;
    }

    private JSONArray books(Set<Long> ids) {
        JSONArray out = new JSONArray();
        for (long id : ids) {
            if (store.get(BOOK, id) != null) {
                out.add(store.get(BOOK, id));
            }
        }
        return out;
    }

    /** 附件：记下附件（Source 3 是行动的），文件内容另存 */
    private Object transFile(Req q) {
        JSONObject d = q.data;
        long objectId = num(d, "ObjectId");
        if ("3".equals(str(d, "Source")) && !store.canSeeParent(objectId, q.uid)) {
            throw new Fail(1, "此数据已丢失或删除");
        }
        if (str(d, "Filedata").isEmpty()) {
            throw new Fail(1, "没有收到文件");
        }
        long id = store.newId();
        String name = str(d, "Name").isEmpty() ? id + "." + str(d, "Suffix") : str(d, "Name");
        JSONObject att = store.put(ATTATCH, obj("Id", id, "UserId", q.uid, "ObjectId", String.valueOf(objectId),
                "Source", str(d, "Source"), "Type", str(d, "Type"), "Name", name, "Suffix", str(d, "Suffix"),
                "Size", str(d, "Size"), "CreateTime", String.valueOf(now())));
        store.put(FILE, obj("Kind", "attatch", "AttatchId", id, "Data", str(d, "Filedata")));
        JSONObject parent = store.actionOrDone(objectId);
        if (parent != null) {
            notice(q, ACTION, parent, "添加了附件");
        }
        q.msg = "上传成功";
        return answer(ATTATCH, "1", array(att));
    }

    // ---------- 分组、文件夹、标签、透视 ----------

    private Object crud(Req q, String t) {
        JSONObject d = q.data;
        String op = str(d, "Op");
        if ("1".equals(op)) {
            JSONObject r = create(q, t, d);
            if (PROJECT.equals(t)) {
                notice(q, t, r, "创建了分组");
            }
            return answer(t, op, msg(t, "1", r));
        }
        JSONObject r = find(q, t, d);
        long id = num(r, "Id");
        if ("3".equals(op)) {
            if (num(r, "UserId") != q.uid) {
                throw new Fail(1, "您没有权限删除");
            }
            String flag = str(d, "DelFlag");
            if (PROJECT.equals(t)) {
                deleteProject(r, flag);
            } else if (FOLDER.equals(t)) {
                deleteFolder(r, "1".equals(flag));
            } else if (CONTEXT.equals(t)) {
                for (JSONObject a : store.where(ACTION, a -> ids(str(a, "ContextId")).contains(id))) {
                    Set<Long> ids = ids(str(a, "ContextId"));
                    ids.remove(id);
                    set(a, "ContextId", join(ids));
                }
            }
            store.remove(t, id);
            return answer(t, op, msg(t, "3", obj("Id", id, "DelFlag", flag)));
        }
        merge(r, d);
        set(r, "UpdateTime", now());
        if (PROJECT.equals(t)) {
            notice(q, t, r, "修改了分组");
        }
        return answer(t, op, msg(t, "2", r));
    }

    /** DelFlag "0"：只删分组和它的行动，子分组移到顶层；"1"：删整棵，但共享的子分组和行动留下、脱开；其他：删整棵 */
    private void deleteProject(JSONObject p, String flag) {
        long id = num(p, "Id");
        if (!"0".equals(flag)) {
            deleteTree(p, "1".equals(flag));
            return;
        }
        for (String t : new String[]{ACTION, DONE}) {
            for (JSONObject a : store.where(t, a -> num(a, "ProjectId") == id)) {
                store.remove(t, num(a, "Id"));
                store.removeChildren(num(a, "Id"));
            }
        }
        for (JSONObject c : store.where(PROJECT, c -> num(c, "FId") == id)) {
            setAll(c, "FId", "0", "Display", "0", "Display2", "0");
        }
    }

    private void deleteTree(JSONObject p, boolean keepShared) {
        long id = num(p, "Id");
        for (JSONObject c : store.where(PROJECT, c -> num(c, "FId") == id)) {
            if (keepShared && shared(c)) {
                setAll(c, "FId", "0", "Display", "0", "Display2", "0");
            } else {
                deleteTree(c, keepShared);
            }
        }
        for (String t : new String[]{ACTION, DONE}) {
            for (JSONObject a : store.where(t, a -> num(a, "ProjectId") == id)) {
                if (keepShared && shared(a)) {
                    set(a, "ProjectId", 0);
                } else {
                    store.remove(t, num(a, "Id"));
                    store.removeChildren(num(a, "Id"));
                }
            }
        }
        store.remove(PROJECT, id);
    }

    /** DelFlag "1"：连同子文件夹和里面的分组一起删（共享的分组留下）；否则只删文件夹，里面的移到顶层 */
    private void deleteFolder(JSONObject f, boolean all) {
        long id = num(f, "Id");
        for (JSONObject c : store.where(FOLDER, c -> num(c, "FId") == id)) {
            if (all) {
                deleteFolder(c, true);
                store.remove(FOLDER, num(c, "Id"));
            } else {
                set(c, "FId", "0");
            }
        }
        for (JSONObject p : store.where(PROJECT, p -> num(p, "FolderId") == id)) {
            if (all && !shared(p)) {
                deleteTree(p, true);
            } else {
                set(p, "FolderId", 0);
            }
        }
    }

    private static boolean shared(JSONObject r) {
        return !ids(str(r, "ContactId")).isEmpty();
    }

    /** Op "11" 排序（标签、文件夹、分组、透视）：Seq_arry 是 "id:位置|id:位置" */
    private Object sort(Req q, String t) {
        JSONArray out = new JSONArray();
        for (String pair : str(q.data, "Seq_arry").split("\\|")) {
            String[] kv = pair.split(":");
            JSONObject c = kv.length == 2 ? store.get(t, toLong(kv[0])) : null;
            if (c != null && num(c, "UserId") == q.uid) {
                set(c, "Seq", (int) toLong(kv[1]));
                set(c, "UpdateTime", now());
                out.add(msg(t, "2", c));
            }
        }
        q.msg = "修改成功";
        return answer(t, "11", out);
    }

    private static JSONArray copies(List<JSONObject> templates) {
        JSONArray out = new JSONArray();
        for (JSONObject t : templates) {
            out.add(copy(t));
        }
        return out;
    }

    /**
     * 共享来的行动（Type 1，也可能已完成）或分组（Type 2，连同子分组和其中的行动）的全部内容：
     * 每一项回答一个 ReHomeIndexBean 样子的对象（Project、Action、ActionDone、Attatch、ActionSub）
     */
    private Object projectSub(Req q) {
        JSONArray out = new JSONArray();
        for (JSONObject item : list(q.data, "DataArr")) {
            long id = num(item, "Id");
            List<JSONObject> projects = new ArrayList<>();
            List<JSONObject> actions = new ArrayList<>();
            List<JSONObject> dones = new ArrayList<>();
            if (num(item, "Type") == 2) {
                tree(store.get(PROJECT, id), q.uid, projects);
                for (JSONObject p : projects) {
                    actions.addAll(store.where(ACTION, a -> num(a, "ProjectId") == num(p, "Id")));
                    dones.addAll(store.where(DONE, a -> num(a, "ProjectId") == num(p, "Id")));
                }
            } else {
                if (store.canSee(ACTION, store.get(ACTION, id), q.uid)) {
                    actions.add(store.get(ACTION, id));
                }
                if (store.canSee(DONE, store.get(DONE, id), q.uid)) {
                    dones.add(store.get(DONE, id));
                }
            }
            Set<Long> ids = new HashSet<>();
            for (JSONObject a : actions) {
                ids.add(num(a, "Id"));
            }
            for (JSONObject a : dones) {
                ids.add(num(a, "Id"));
            }
            out.add(obj("Project", projects, "Action", actions, "ActionDone", dones,
                    "Attatch", store.where(ATTATCH, x -> "3".equals(str(x, "Source")) && ids.contains(num(x, "ObjectId"))),
                    "ActionSub", store.where(SUB, x -> ids.contains(num(x, "ActionId")))));
        }
        return answer(PROJECT, "1", out);
    }

    private void tree(JSONObject p, long uid, List<JSONObject> out) {
        if (store.canSee(PROJECT, p, uid)) {
            out.add(p);
            for (JSONObject c : store.where(PROJECT, c -> num(c, "FId") == num(p, "Id"))) {
                tree(c, uid, out);
            }
        }
    }

    // ---------- 联系人 ----------

    /** Op "5" 申请加联系人，"6" 我的申请列表（收到的和发出的），"7" 同意（IfOk "1"），"3" 删除联系人 */
    private Object contact(Req q) {
        JSONObject d = q.data;
        switch (str(d, "Op")) {
            case "5": {
                long to = num(d, "ContactId");
                if (store.get(USER, to) == null) {
                    throw new Fail(1, "没有这个用户");
                }
                if (to == q.uid) {
                    throw new Fail(1, "不能添加自己为联系人");
                }
                if (contactRow(q.uid, to) != null || store.first(APPLY, a -> num(a, "UserId") == to
                        && num(a, "ApplyUserId") == q.uid && "0".equals(str(a, "IfOk"))) != null) {
                    throw new Fail(601, "已经是联系人或已申请过");
                }
                store.put(APPLY, obj("UserId", to, "ApplyUserId", String.valueOf(q.uid), "UserName", q.name(),
                        "Description", str(d, "Desc"), "IfOk", "0", "CreateTime", now()));
                q.msg = "申请已发送";
                return "";
            }
            case "6":
                return answer(APPLY, "6", store.where(APPLY, a -> num(a, "UserId") == q.uid || num(a, "ApplyUserId") == q.uid));
            case "7": {
                JSONObject a = store.get(APPLY, num(d, "Id"));
                if (a == null || num(a, "UserId") != q.uid) {
                    throw new Fail(1, "没有这条申请");
                }
                set(a, "IfOk", str(d, "IfOk").isEmpty() ? "1" : str(d, "IfOk"));
                JSONArray out = new JSONArray();
                if ("1".equals(str(a, "IfOk"))) {
                    long from = num(a, "ApplyUserId");
                    out.add(link(q.uid, from));
                    out.add(link(from, q.uid));
                }
                return answer(CONTACT, "7", out);
            }
            case "3": {
                JSONObject c = store.get(CONTACT, num(d, "Id"));
                if (c == null || num(c, "UserId") != q.uid) {
                    c = contactRow(q.uid, num(d, "ContactId"));
                }
                if (c == null) {
                    throw new Fail(1, "没有这个联系人");
                }
                long other = num(c, "ContactId");
                store.remove(CONTACT, num(c, "Id"));
                JSONObject back = contactRow(other, q.uid);
                if (back != null) {
                    store.remove(CONTACT, num(back, "Id"));
                }
                unshare(q.uid, other);
                unshare(other, q.uid);
                return answer(CONTACT, "3", msg(CONTACT, "3", obj("Id", num(c, "Id"), "ContactId", String.valueOf(other))));
            }
            default:
                throw new Fail(1, "不支持的操作");
        }
    }

    private JSONObject contactRow(long owner, long other) {
        return store.first(CONTACT, c -> num(c, "UserId") == owner && num(c, "ContactId") == other);
    }

    private JSONObject link(long owner, long other) {
        JSONObject c = contactRow(owner, other);
        if (c == null) {
            JSONObject u = store.get(USER, other);
            c = store.put(CONTACT, obj("UserId", String.valueOf(owner), "ContactId", String.valueOf(other),
                    "ContactName", str(u, "UserName"), "FirstName", "", "Phone", str(u, "UserCount"), "Email", ""));
        }
        return c;
    }

    /** owner 的行动、完成记录和分组不再共享给 other */
    private void unshare(long owner, long other) {
        for (String t : new String[]{ACTION, DONE, PROJECT}) {
            for (JSONObject r : store.where(t, r -> num(r, "UserId") == owner && ids(str(r, "ContactId")).contains(other))) {
                Set<Long> ids = ids(str(r, "ContactId"));
                ids.remove(other);
                set(r, "ContactId", join(ids));
            }
        }
    }

    /** DataArr 里的用户 id（或自己的联系人记录 id）→ [{Id, UserName}] */
    private Object arrContact(Req q) {
        JSONArray out = new JSONArray();
        for (long id : ids(str(q.data, "DataArr"))) {
            JSONObject c = store.get(CONTACT, id);
            JSONObject u = store.get(USER, c != null && num(c, "UserId") == q.uid ? num(c, "ContactId") : id);
            if (u != null) {
                out.add(obj("Id", str(u, "Id"), "UserName", str(u, "UserName")));
            }
        }
        return out;
    }

    /** 导入手机通讯录：每个号码记成一个联系人，号码是本服务器用户的就连上他 */
    private Object importContacts(Req q) {
        JSONArray out = new JSONArray();
        for (JSONObject c : list(q.data, "DataArr")) {
            String phone = str(c, "Phone").replaceAll("\\D", "");
            if (phone.isEmpty() || store.first(CONTACT, x -> num(x, "UserId") == q.uid && phone.equals(str(x, "Phone"))) != null) {
                continue;
            }
            JSONObject u = store.first(USER, x -> phone.equals(str(x, "UserCount")));
            out.add(msg(CONTACT, "1", store.put(CONTACT, obj("UserId", String.valueOf(q.uid), "ContactId",
                    u == null ? "" : str(u, "Id"), "ContactName", str(c, "ContactName"), "FirstName", "", "Phone", phone,
                    "Email", str(c, "Email")))));
        }
        return answer(CONTACT, "1", out);
    }

    // ---------- 动态、离线、日历 ----------

    /** 记一条动态：行动的（Type 3 读）和它所在分组的（Type 2 读） */
    private void notice(Req q, String t, JSONObject r, String what) {
        StringBuilder keys = new StringBuilder(",");
        if (PROJECT.equals(t)) {
            keys.append('p').append(num(r, "Id")).append(',');
        } else {
            JSONObject a = SUB.equals(t) ? store.actionOrDone(num(r, "ActionId")) : r;
            keys.append('a').append(num(a, "Id")).append(",p").append(num(a, "ProjectId")).append(',');
        }
        store.put(NOTICE, obj("Keys", keys.toString(), "UserId", String.valueOf(q.uid), "Title", q.name(),
                "Summary", what, "Content", str(r, "Name"), "CreateTime", String.valueOf(now()),
                "UpdateTime", String.valueOf(now())));
    }

    /** 行动（Type 3）或分组（Type 2）的动态，新的在前 */
    private Object notices(Req q) {
        boolean project = "2".equals(str(q.data, "Type"));
        long id = num(q.data, "Id");
        if (project ? !store.canSee(PROJECT, store.get(PROJECT, id), q.uid) : !store.canSeeParent(id, q.uid)) {
            throw new Fail(1, "此数据已丢失或删除");
        }
        String key = "," + (project ? "p" : "a") + id + ",";
        List<JSONObject> list = store.where(NOTICE, n -> str(n, "Keys").contains(key));
        JSONArray out = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject n = copy(list.get(i));
            n.remove("Keys");
            out.add(n);
        }
        return out;
    }

    /** 离线时排队的改动：每一项（SyncBean 或它的 DataArr）按自己的 Route 重放，回答各自的记录 */
    private Object offline(Req q) {
        JSONArray out = new JSONArray();
        for (JSONObject item : list(q.data, "DataArr")) {
            JSONObject d = val(item, "Route") == null && val(item, "DataArr") instanceof String
                    ? JSON.parseObject(str(item, "DataArr")) : item;
            String route = str(d, "Route").isEmpty() ? "api/syncAction" : str(d, "Route");
            Route h = server.routes.get(route);
            if (h == null || route.equals("api/syncOffline")) {
                throw new Fail(1, "无法同步：" + route);
            }
            Req one = new Req(q.form, d);
            one.user = q.user;
            one.uid = q.uid;
            Object a = h.handle(one);
            out.add(a instanceof JSONObject && ((JSONObject) a).containsKey("data") ? ((JSONObject) a).get("data") : a);
        }
        return out;
    }

    /**
     * 订阅网上的 .ics 日历：读下来，建一个 Type 89 的分组和其中 Type 89 的行动。
     * 回答 {data: [分组的 SyncDataBean, 行动的 SyncDataBean]}；读不了时 code 607。
     */
    private Object webcal(Req q) {
        String url = str(q.data, "Url");
        if (!url.endsWith(".ics")) {
            throw new Fail(607, "请输入.ics文件的地址");
        }
        if (store.first(PROJECT, p -> num(p, "UserId") == q.uid && url.equals(str(p, "Url"))) != null) {
            throw new Fail(607, "已经订阅过这个日历");
        }
        List<String> lines = new ArrayList<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) {
                    if ((l.startsWith(" ") || l.startsWith("\t")) && !lines.isEmpty()) {
                        lines.set(lines.size() - 1, lines.get(lines.size() - 1) + l.substring(1));
                    } else {
                        lines.add(l);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new Fail(607, "日历读取失败：" + e.getMessage());
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("BEGIN:VCALENDAR")) {
            throw new Fail(607, "这不是一个日历文件");
        }
        String name = url;
        List<Map<String, String>> events = new ArrayList<>();
        Map<String, String> event = null;
        for (String l : lines) {
            int colon = l.indexOf(':');
            String key = colon < 0 ? l : l.substring(0, colon);
            String value = colon < 0 ? "" : l.substring(colon + 1).replace("\\n", "\n").replace("\\,", ",");
            if (l.equals("BEGIN:VEVENT")) {
                event = new HashMap<>();
            } else if (l.equals("END:VEVENT") && event != null) {
                events.add(event);
                event = null;
            } else if (event != null) {
                event.put(key.split(";")[0], key.contains("TZID=") ? key.replaceAll(".*TZID=([^;]*).*", "$1") + "|" + value : value);
            } else if (key.equals("X-WR-CALNAME")) {
                name = value;
            }
        }
        JSONObject p = create(q, PROJECT, obj("Type", 89, "Name", name, "Url", url, "Status", 0, "ContactId", "",
                "Display", "0", "Display2", "0", "FId", "0", "Id_Local", now()));
        JSONArray actions = new JSONArray();
        for (Map<String, String> e : events) {
            long start = icsTime(e.get("DTSTART"));
            long due = e.containsKey("DTEND") ? icsTime(e.get("DTEND")) : start;
            actions.add(msg(ACTION, "1", create(q, ACTION, obj("Type", 89, "ProjectId", num(p, "Id"),
                    "Name", e.getOrDefault("SUMMARY", ""), "Description", e.getOrDefault("DESCRIPTION", ""),
                    "LocationName", e.getOrDefault("LOCATION", ""), "StartTime", start, "DueTime", due,
                    "Status", 0, "Cycle", "", "ContactId", "", "Id_Local", now()))));
        }
        q.msg = "订阅成功";
        return obj("data", array(answer(PROJECT, "1", msg(PROJECT, "1", p)), answer(ACTION, "1", actions)));
    }

    /** 20240105、20240105T090000、20240105T010000Z，或 "时区|20240105T090000" → 秒 */
    private static long icsTime(String v) {
        if (v == null) {
            return 0;
        }
        ZoneId zone = ZoneId.systemDefault();
        if (v.contains("|")) {
            try {
                zone = ZoneId.of(v.substring(0, v.indexOf('|')));
            } catch (RuntimeException ignored) {
            }
            v = v.substring(v.indexOf('|') + 1);
        }
        try {
            if (v.length() == 8) {
                return LocalDate.parse(v, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(zone).toEpochSecond();
            }
            LocalDateTime t = LocalDateTime.parse(v.substring(0, 15), DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"));
            return v.endsWith("Z") ? t.toEpochSecond(ZoneOffset.UTC) : t.atZone(zone).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONArray array(Object... items) {
        return new JSONArray(Arrays.asList(items));
    }
}
