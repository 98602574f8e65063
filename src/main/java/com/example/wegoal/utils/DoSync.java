/*
 * Applies incoming sync messages to the local SQL store. Each message is JSON whose "table" and
 * "Op" fields pick a handler, which then reads the same JSON as the record. doSync routes by table
 * to a per-table dispatcher, which routes by Op code. Inserts deserialize the whole message.
 * Updates load the stored row and overwrite only fields that are present and parse. Project and
 * folder deletes walk the tree recursively, fill the shared static lists and editid, then delete
 * in batches. Inserting a project or action owned by another user also fetches its related rows
 * from the server.
 */
package com.example.wegoal.utils;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqDataArrBean5;
import com.example.wegoal.net.request.RqDataArrBean5Item;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.sync.DeleteBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.net.sync.action.ActionLaterBean;
import com.example.wegoal.net.sync.context.ContextUpdateBean;
import com.example.wegoal.net.sync.perspective.PerspectiveUpdateBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the collection lists and editid below are one set of state shared by
 * all callers. deleteP, deletePAll and the delFlag "1" branch of deleteFolder create fresh lists
 * before they start a walk.
 */
public class DoSync {

    /**
     * Whole project beans queued for one batch delete. deleteProjectList, deleteProjectAll and
     * deleteFolderAll append to it, and the list is handed to deleteProjectList of SQL after the
     * walk. It is null until the first reset, so the public walkers throw if they are called
     * before deleteP, deletePAll or deleteFolder has created it.
     */
    public static List<ProjectBean> deleteAllProjectId;
    /**
     * Folder rows queued by deleteFolderAll, with deeper folders before their parents. Only the
     * delFlag "1" branch of deleteFolder creates and drains this list.
     */
    public static List<FolderBean> deleteAllFolderId;
    /**
     * Action rows queued for deletion. deleteProjectList adds only actions whose ContactId is
     * empty-like, while deleteProjectAll adds every action of the subtree.
     */
    public static List<ActionBean> deleteAllActionId;
    /**
     * Completed-action rows queued for deletion. Each walker adds the done rows of every project
     * whose actions it is removing.
     */
    public static List<ActionDoneBean> deleteAllActionDoneId;
    //Id of the project being deleted; "0" while deleting a folder
    private static String editid = "";

    /**
     * Entry point for one message. A missing "table" makes getString return null, and the string
     * switch then throws NullPointerException to the caller. A table not named below is ignored.
     * The Op string is passed on unchecked, and each dispatcher ignores codes it does not list.
     */
    public static void doSync(String json) {
        String table_ = JSON.parseObject(json).getString("table");//数据库
        String Op_ = JSON.parseObject(json).getString("Op");//执行方式 1添加 2修改 3删除
        // Besides the 1/2/3 codes, the action dispatcher also takes "33" and "6", and the
        // action_done dispatcher takes "33". Attachments, contacts and action_done have no update
        // code, and action repeats have no delete code.
        switch (table_) {
            case "wegoal_project":
                doProject(Op_, json);
                break;
            case "wegoal_action":
                doAction(Op_, json);
                break;
            case "wegoal_attatch":
                doAttatch(Op_, json);
                break;
            case "wegoal_action_repeat":
                doActionRepeat(Op_, json);
                break;
            case "wegoal_action_done":
                doActionDone(Op_, json);
                break;
            case "wegoal_folder":
                doFolder(Op_, json);
                break;
            case "wegoal_context":
                doContext(Op_, json);
                break;
            case "wegoal_perspective":
                doPerspective(Op_, json);
                break;
            case "wegoal_contact":
                doContact(Op_, json);
                break;
            case "wegoal_action_sub":
                doActionSub(Op_, json);
                break;
        }
    }

    /**
     * Op "1" inserts and "2" patches the stored project. Op "3" deletes it in the way chosen by
     * the message's DelFlag. Any other code does nothing.
     */
    private static void doProject(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertProject(json);
                break;
            case "2":
                updateProject(json);
                break;
            case "3":
                deleteProject(json);
                break;
        }
    }

    /**
     * "33" removes the action through deleteOnlyAction and clears its schedule items by the ids
     * carried in the message. "6" rewrites only its times and status through laterAction.
     */
    private static void doAction(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertAction(json);
                break;
            case "2":
                updateAction(json);
                break;
            case "3":
                deleteAction(json);
                break;
            case "33":
                deleteOnlyAction(json);
                break;
            case "6":
                laterAction(json);
                break;
        }
    }

    /**
     * Sync only adds or removes attachments here; an Op "2" message for this table is dropped.
     */
    private static void doAttatch(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertAttatch(json);
                break;
            case "3":
                deleteAttatch(json);
                break;
        }
    }

    /**
     * Repeat rules are inserted, or replaced whole with the parsed bean; there is no delete path
     * for them here.
     */
    private static void doActionRepeat(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertActionRepeat(json);
                break;
            case "2":
                updateActionRepeat(json);
                break;
        }
    }

    /**
     * Sub-items support add, field-level patch and delete.
     */
    private static void doActionSub(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertActionSub(json);
                break;
            case "2":
                updateActionSub(json);
                break;
            case "3":
                deleteActionSub(json);
                break;
        }
    }

    /**
     * "3" looks up the done record by the DeleteBean id and deletes it without a null check, while
     * "33" checks for null first.
     */
    private static void doActionDone(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertActionDone(json);
                break;
            case "3":
                deleteActionDone(json);
                break;
            case "33":
                deleteOnlyActionDone(json);
                break;
        }
    }

    /**
     * Folder "3" reads DelFlag to choose between moving the contents up and deleting the whole
     * subtree; see deleteFolder.
     */
    private static void doFolder(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertFolder(json);
                break;
            case "2":
                updateFolder(json);
                break;
            case "3":
                deleteFolder(json);
                break;
        }
    }

    /**
     * A context delete calls updateContextZero with the id before the context row is removed.
     */
    private static void doContext(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertContext(json);
                break;
            case "2":
                updateContext(json);
                break;
            case "3":
                deleteContext(json);
                break;
        }
    }

    /**
     * Perspectives use plain add, field-level patch and delete.
     */
    private static void doPerspective(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertPerspective(json);
                break;
            case "2":
                updatePerspective(json);
                break;
            case "3":
                deletePerspective(json);
                break;
        }
    }

    /**
     * Removing a contact also runs six bulk calls on actions, projects and done rows keyed by that
     * contact; see deleteContact.
     */
    private static void doContact(String Op_, String json) {
        switch (Op_) {
            case "1":
                insertContact(json);
                break;
            case "3":
                deleteContact(json);
                break;
        }
    }

    /**
     * 添加Project
     */
    public static void insertProject(String json) {
        // Stores the project first. Then, when the owner differs from the signed-in user, it asks
        // the server for the shared project's related rows. Any failure in this outer part,
        // including a failed insert or an unusable UserId preference, is swallowed by the empty
        // catch, so doSync sees nothing.
        ProjectBean bean = JSON.parseObject(json, ProjectBean.class);


        try {
            SQL.getInstance().insertProject(bean);
            // The UserId preference is parsed as an int and compared with the project's owner. A
            // missing or non-numeric preference throws here, after the insert, and the outer catch
            // hides it. Only projects owned by someone else trigger the extra fetch.
            if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != bean.getUserId()) {
                //多人网络请求
                RqDataArrBean5 rq = new RqDataArrBean5();
                // The request names the current user plus one item giving the owner, this
                // project's id and type 2. insertAction sends the same shape with type 1 for an
                // action id.
                rq.setUserId(UserSharedPreferences.getString("UserId"));
                List<Object> list = new ArrayList<>();
                RqDataArrBean5Item item = new RqDataArrBean5Item();
                item.setBelongUserId(bean.getUserId());
                item.setId(bean.getId());
                item.setType(2);
                list.add(item);
                rq.setDataArr(list);

                // The reply is handled in onNext. onCompleted and onError are empty, so a failed
                // request leaves only the project row inserted above and reports nothing.
                BaseNetService.syncProject_sub(rq.toString(), new MyObserver<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {
                        // The payload is nested twice. The result data is JSON for a SyncDataBean,
                        // whose data field is a JSON array of strings. Each of those strings is
                        // again JSON, parsed as a ReHomeIndexBean that carries one list per table.
                        String data_ = resultEntity.getData();
                        SyncDataBean syncDataBean = JSON.parseObject(data_, SyncDataBean.class);
                        String data = syncDataBean.getData();
                        List<String> synclist = JSON.parseArray(data, String.class);
                        // Rows from every entry are gathered into these five lists, so each table
                        // receives one batch insert after the loop rather than one insert per row.
                        List<ProjectBean> pbeanlist = new ArrayList<>();
                        List<ActionBean> abeanlist = new ArrayList<>();
                        List<ActionDoneBean> adbeanlist = new ArrayList<>();
                        List<AttatchBean> atbeanlist = new ArrayList<>();
                        List<ActionSubBean> asbeanlist = new ArrayList<>();

                        for (String beanString : synclist) {
                            ReHomeIndexBean rcheckBean = JSON.parseObject(beanString, ReHomeIndexBean.class);
                            // Each table's list is read in its own try block. A missing list makes
                            // the for-each throw NullPointerException, and the empty catch then
                            // skips only that table for this entry while the other tables still
                            // load.
                            try {
                                for (ProjectBean pbean : rcheckBean.getProject()) {
                                    pbeanlist.add(pbean);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                for (ActionBean abean : rcheckBean.getAction()) {
                                    abeanlist.add(abean);
                                    // Schedule items already stored for this action, matched by
                                    // server id and local id, are removed first, so re-running the
                                    // same sync replaces them instead of adding a second copy.
                                    SQL.getInstance().deleteScheduleItemList(abean.getId(), abean.getId_Local());

                                    // Only statuses 0 and 2 get a fresh schedule item. For other
                                    // statuses the action is still gathered for insert, but the
                                    // removal above leaves it with no schedule item.
                                    if (abean.getStatus() == 0 || abean.getStatus() == 2) {
                                        ScheduleItemBean sbean = new ScheduleItemBean();
                                        sbean.setActionid(abean.getId());
                                        sbean.setActionidlocal(abean.getId_Local());
                                        //判断是否有开始时间，有的话用开始时间排序
                                        if (abean.getStartTime() != 0) {
                                            // Action times arrive in seconds and are turned into
                                            // milliseconds before timeToNowTime; a StartTime of
                                            // 1700000000 reaches the call as 1700000000000. With
                                            // no start time, the due time sets the sort stamp.
                                            // With both at zero, the stamp comes from
                                            // timeToNowTime(0).
                                            sbean.setTimeStamp(DataUtil.timeToNowTime(abean.getStartTime() * 1000));
                                        } else {
                                            sbean.setTimeStamp(DataUtil.timeToNowTime(abean.getDueTime() * 1000));
                                        }
                                        sbean.setStartTime(abean.getStartTime());
                                        sbean.setContent(abean.getName());
                                        sbean.setContactId(abean.getContactId());
                                        sbean.setMid(String.valueOf(abean.getMid()));
                                        sbean.setType(abean.getType());
                                        sbean.setEndTime(abean.getDueTime());
                                        sbean.setFlag(abean.getFlag());
                                        sbean.setContextId(abean.getContextId());
                                        sbean.setProjectId(abean.getProjectId());
                                        sbean.setDesc(abean.getDescription());
                                        sbean.setAction(true);

                                        // Visibility follows the owning project: Display "0" or
                                        // "2" shows the item, and any other value hides it.
                                        // Actions with no project (id 0 or less) use
                                        // getActionOtherStatus instead and are shown only when it
                                        // returns "0". Projects gathered from this reply are
                                        // inserted only after the loop, so this lookup sees only
                                        // rows stored earlier. If the project row is absent,
                                        // getDisplay throws and the catch below ends this entry's
                                        // action loop.
                                        if (abean.getProjectId() > 0) {
                                            ProjectBean projectBean = SQL.getInstance().getProjectById(abean.getProjectId());
                                            String display = projectBean.getDisplay();
                                            boolean show = "0".equals(display) || "2".equals(display);
                                            sbean.setShow(show);
                                        } else {
                                            sbean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                                        }

                                        // Count and class take the same constants as the single
                                        // schedule item built in insertAction.
                                        sbean.setCount(0L);
                                        sbean.setIsClass(2);
                                        SQL.getInstance().insertScheduleItem(sbean);
                                    }
                                    // This cleanup runs once for each action processed, each time
                                    // with the current time passed through timeToNowTime as its
                                    // argument.
                                    SQL.getInstance().deleteDiscardScheduleItemList(DataUtil.timeToNowTime(System.currentTimeMillis()));
                                }
                            } catch (Exception e) {
                            }
                            try {
                                for (ActionDoneBean adbean : rcheckBean.getActionDone()) {
                                    adbeanlist.add(adbean);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                for (AttatchBean atbean : rcheckBean.getAttatch()) {
                                    atbeanlist.add(atbean);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                for (ActionSubBean asbean : rcheckBean.getActionSub()) {
                                    asbeanlist.add(asbean);
                                }
                            } catch (Exception e) {
                            }
                        }

                        // The batch inserts run once per reply, in the order projects, actions,
                        // done rows, attachments, sub-items, even when a list is empty.
                        SQL.getInstance().insertprojectlist(pbeanlist);
                        SQL.getInstance().insertactionlist(abeanlist);
                        SQL.getInstance().insertactiondonelist(adbeanlist);
                        SQL.getInstance().insertattatchlist(atbeanlist);
                        SQL.getInstance().insertactionsublist(asbeanlist);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Patches the stored project with whichever fields the message carries. Each field has its own
     * try: an absent key yields null, so parseInt or parseLong throws NumberFormatException, the
     * stack trace is printed and the stored value stays. Text fields are copied only when
     * non-null. If no project with this id is stored, pbean is null, every setter throws and is
     * printed, and the final save fails silently.
     */
    private static void updateProject(String json) {
        ProjectBean bean = JSON.parseObject(json, ProjectBean.class);
        ProjectBean pbean = SQL.getInstance().getProjectById(bean.getId());
        try {
            // Example: the message {"Id":5,"Op":"2","Name":"Plan"} changes only Name. Id_Local and
            // the other numeric keys are absent, so their parses throw, are printed, and leave the
            // stored values.
            pbean.setId_Local(Integer.parseInt(JSON.parseObject(json).getString("Id_Local")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setMid(Integer.parseInt(JSON.parseObject(json).getString("Mid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setUserId(Integer.parseInt(JSON.parseObject(json).getString("UserId")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setType(Integer.parseInt(JSON.parseObject(json).getString("Type")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setSeqType(Integer.parseInt(JSON.parseObject(json).getString("SeqType")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setpClass(Integer.parseInt(JSON.parseObject(json).getString("pClass")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setColor(Integer.parseInt(JSON.parseObject(json).getString("Color")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setFolderId(Integer.parseInt(JSON.parseObject(json).getString("FolderId")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setFolderId_Local(Integer.parseInt(JSON.parseObject(json).getString("FolderId_Local")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ContextId_ = JSON.parseObject(json).getString("ContextId");
            if (ContextId_ != null) {
                pbean.setContextId(ContextId_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String Name_ = JSON.parseObject(json).getString("Name");
            if (Name_ != null) {
                pbean.setName(Name_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String Description_ = JSON.parseObject(json).getString("Description");
            if (Description_ != null) {
                pbean.setDescription(Description_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A new ContactId is also pushed down. Every project returned by getProjectListByFId
            // for this project's id gets the same contact string and is re-saved in one batch,
            // before this project itself is saved at the end.
            String ContactId_ = JSON.parseObject(json).getString("ContactId");
            if (ContactId_ != null) {
                pbean.setContactId(ContactId_);

                List<ProjectBean> pPbean = SQL.getInstance().getProjectListByFId(pbean.getId());
                for (ProjectBean bean_ : pPbean) {
                    bean_.setContactId(pbean.getContactId());
                }
                SQL.getInstance().insertprojectlist(pPbean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Status, times and review numbers follow the same rule: only a value that parses as a
            // number replaces the stored one. A message that carries "" for such a field leaves it
            // unchanged, because parsing "" throws.
            pbean.setStatus(Integer.parseInt(JSON.parseObject(json).getString("Status")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setStartTime(Long.parseLong(JSON.parseObject(json).getString("StartTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setDueTime(Long.parseLong(JSON.parseObject(json).getString("DueTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setDurationTime(Integer.parseInt(JSON.parseObject(json).getString("DurationTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setUpdateTime(Long.parseLong(JSON.parseObject(json).getString("UpdateTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setReview(Integer.parseInt(JSON.parseObject(json).getString("Review")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setReviewRate(Integer.parseInt(JSON.parseObject(json).getString("ReviewRate")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setReviewStartTime(Long.parseLong(JSON.parseObject(json).getString("ReviewStartTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setReviewEndTime(Long.parseLong(JSON.parseObject(json).getString("ReviewEndTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setCompleteTime(Long.parseLong(JSON.parseObject(json).getString("CompleteTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setIfAuto(Integer.parseInt(JSON.parseObject(json).getString("ifAuto")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setCreateTime(Long.parseLong(JSON.parseObject(json).getString("CreateTime")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setSeq(Integer.parseInt(JSON.parseObject(json).getString("Seq")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setFileFlag(Integer.parseInt(JSON.parseObject(json).getString("FileFlag")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setFcFlag(Integer.parseInt(JSON.parseObject(json).getString("FcFlag")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String Name_Seg_ = JSON.parseObject(json).getString("Name_Seg");
            if (Name_Seg_ != null) {
                pbean.setName_Seg(Name_Seg_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setBackground(Integer.parseInt(JSON.parseObject(json).getString("Background")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setAccessPermission(Integer.parseInt(JSON.parseObject(json).getString("AccessPermission")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String TimeZone_ = JSON.parseObject(json).getString("TimeZone");
            if (TimeZone_ != null) {
                pbean.setTimeZone(TimeZone_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String Display_ = JSON.parseObject(json).getString("Display");
            if (Display_ != null) {
                pbean.setDisplay(Display_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String Display2_ = JSON.parseObject(json).getString("Display2");
            if (Display2_ != null) {
                pbean.setDisplay2(Display2_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pbean.setDelFlag(Integer.parseInt(JSON.parseObject(json).getString("DelFlag")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String FId_ = JSON.parseObject(json).getString("FId");
            if (FId_ != null) {
                pbean.setFId(FId_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String FId_Local_ = JSON.parseObject(json).getString("FId_Local");
            if (FId_Local_ != null) {
                pbean.setFId_Local(FId_Local_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The save runs once, after all fields are applied. Unlike the field steps, a failure
            // here is not printed.
            SQL.getInstance().updateProject(pbean);
        } catch (Exception e) {
        }

    }

    /**
     * DelFlag sets how far a project delete reaches. Null, empty or an unlisted value removes the
     * project with its whole subtree via deletePAll. "1" uses deleteP, which keeps rows whose
     * ContactId names a contact. "0" removes only this project and its actions and lifts its
     * direct children to the top level. Id must parse as a number, or the parse throws out to
     * doSync's caller.
     */
    private static void deleteProject(String json) {
        DeleteBean data = JSON.parseObject(json, DeleteBean.class);
        if (data.getDelFlag() == null || "".equals(data.getDelFlag())) {
            deletePAll(Long.parseLong(data.getId()));
        } else {
            switch (data.getDelFlag()) {
                case "0":
                    // The project's actions are removed before the project row itself.
                    SQL.getInstance().deleteActionByProjectId(Long.parseLong(data.getId()));
                    SQL.getInstance().deleteProjectById(Long.parseLong(data.getId()));
                    List<ProjectBean> projectLista = SQL.getInstance().getProjectByFId(Integer.parseInt(data.getId()));
                    // Each direct child becomes top-level (FId "0") with both display fields reset
                    // to "0". Its own children from getProjectListByFId get Display "0" and
                    // updateScheduleItem(id, true) and are saved per child. The direct children
                    // are saved together after the loop.
                    for (ProjectBean child : projectLista) {
                        child.setFId("0");
                        child.setDisplay("0");
                        child.setDisplay2("0");

                        List<ProjectBean> pPbeanlist = SQL.getInstance().getProjectListByFId(child.getId());
                        for (ProjectBean bean : pPbeanlist) {
                            bean.setDisplay("0");
                            SQL.getInstance().updateScheduleItem(bean.getId(), true);
                        }
                        SQL.getInstance().insertprojectlist(pPbeanlist);
                    }
                    SQL.getInstance().insertprojectlist(projectLista);
                    break;
                case "1":
                    deleteP(Long.parseLong(data.getId()));
                    break;
                default:
                    deletePAll(Long.parseLong(data.getId()));
                    break;
            }
        }

    }

    /**
     * Deletes a project while keeping rows that name a contact. It resets the project, action and
     * done lists and records the id in editid, so deleteProjectList treats this project as the
     * root whose shared children get detached. It then walks the subtree and only afterwards
     * issues the batch deletes, so the walk reads the tables before anything is removed. The root
     * is looked up again and deleted last, since the walk never queues it.
     */
    private static void deleteP(long id) {
        deleteAllProjectId = new ArrayList<>();
        deleteAllActionId = new ArrayList<>();
        deleteAllActionDoneId = new ArrayList<>();
        editid = String.valueOf(id);
        deleteProjectList(id, SQL.getInstance().getProjectById(id));

        SQL.getInstance().deleteProjectList(deleteAllProjectId);
        SQL.getInstance().deleteActions(deleteAllActionId);
        SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
        SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(id));
    }

    /**
     * Same sequence as deleteP, but through deleteProjectAll, which queues every descendant
     * project, action and done row without looking at ContactId. editid is left as it was.
     */
    private static void deletePAll(long id) {
        deleteAllProjectId = new ArrayList<>();
        deleteAllActionId = new ArrayList<>();
        deleteAllActionDoneId = new ArrayList<>();
        deleteProjectAll(id);

        SQL.getInstance().deleteProjectList(deleteAllProjectId);
        SQL.getInstance().deleteActions(deleteAllActionId);
        SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
        SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(id));
    }

    /**
     * Stores a new action, then keeps the schedule in step. ContactId is normalised to start and
     * end with a comma: "3,4" becomes ",3,4," and ",3" becomes ",3,". Null, empty and "0" are kept
     * as sent. The whole body sits in one try with an empty catch, so a failure at any step
     * silently stops the steps after it.
     */
    public static void insertAction(String s) {
        ActionBean actionbean = JSON.parseObject(s, ActionBean.class);
        try {
            String contactIds = actionbean.getContactId();
            if (contactIds != null && contactIds.length() > 0 && !"0".equals(contactIds)) {
                //判断开头
                if (!contactIds.substring(0, 1).equals(",")) {
                    contactIds = "," + contactIds;
                }
                //判断结尾
                if (!contactIds.substring(contactIds.length() - 1).equals(",")) {
                    contactIds = contactIds + ",";
                }

                if (!contactIds.equals(actionbean.getContactId())) {
                    actionbean.setContactId(contactIds);
                }

            }
            SQL.getInstance().insertAction(actionbean);
            // An action owned by another user (owner cast to int for the comparison) triggers the
            // same fetch as insertProject, with item type 1. From the reply, only attachments and
            // sub-items are gathered and stored.
            if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) actionbean.getUserId()) {
                RqDataArrBean5 rq = new RqDataArrBean5();
                rq.setUserId(UserSharedPreferences.getString("UserId"));
                List<Object> list = new ArrayList<>();
                RqDataArrBean5Item item = new RqDataArrBean5Item();
                item.setBelongUserId((int) actionbean.getUserId());
                item.setId(actionbean.getId());
                item.setType(1);
                list.add(item);
                rq.setDataArr(list);

                BaseNetService.syncProject_sub(rq.toString(), new MyObserver<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {
                        String data_ = resultEntity.getData();
                        SyncDataBean syncDataBean = JSON.parseObject(data_, SyncDataBean.class);
                        String data = syncDataBean.getData();
                        List<String> synclist = JSON.parseArray(data, String.class);
                        List<AttatchBean> atbeanlist = new ArrayList<>();
                        List<ActionSubBean> asbeanlist = new ArrayList<>();


                        for (String beanString : synclist) {
                            ReHomeIndexBean rcheckBean = JSON.parseObject(beanString, ReHomeIndexBean.class);
                            try {
                                for (AttatchBean atbean : rcheckBean.getAttatch()) {
                                    atbeanlist.add(atbean);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                for (ActionSubBean asbean : rcheckBean.getActionSub()) {
                                    asbeanlist.add(asbean);
                                }
                            } catch (Exception e) {
                            }
                        }

                        SQL.getInstance().insertattatchlist(atbeanlist);
                        SQL.getInstance().insertactionsublist(asbeanlist);
                    }

                });
            }

            // A Cycle of exactly "" marks a one-off action, which gets a schedule item only when
            // Status is 0. Any other Cycle, including null because "".equals(null) is false, goes
            // to initRepeatAction instead.
            if ("".equals(actionbean.getCycle())) {
                if (actionbean.getStatus() == 0) {
                    ScheduleItemBean bean = new ScheduleItemBean();
                    // Unlike the items built in insertProject's reply handler, this one records
                    // the current user's id, read again from the UserId preference.
                    bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    bean.setActionid(actionbean.getId());
                    bean.setActionidlocal(actionbean.getId_Local());
                    //判断是否有开始时间，有的话用开始时间排序
                    if (actionbean.getStartTime() != 0) {
                        bean.setTimeStamp(DataUtil.timeToNowTime(actionbean.getStartTime() * 1000));
                    } else {
                        bean.setTimeStamp(DataUtil.timeToNowTime(actionbean.getDueTime() * 1000));
                    }
                    bean.setStartTime(actionbean.getStartTime());
                    bean.setMid(String.valueOf(actionbean.getMid()));
                    bean.setContent(actionbean.getName());
                    bean.setEndTime(actionbean.getDueTime());
                    bean.setType(actionbean.getType());
                    bean.setFlag(actionbean.getFlag());
                    bean.setContextId(actionbean.getContextId());
                    bean.setProjectId(actionbean.getProjectId());
                    bean.setDesc(actionbean.getDescription());
                    bean.setAction(true);

                    // Visibility uses the same rule as in insertProject: project Display "0" or
                    // "2", or getActionOtherStatus returning "0" when there is no project.
                    if (actionbean.getProjectId() > 0) {
                        ProjectBean projectBean = SQL.getInstance().getProjectById(actionbean.getProjectId());
                        String display = projectBean.getDisplay();
                        boolean show = "0".equals(display) || "2".equals(display);
                        bean.setShow(show);
                    } else {
                        bean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                    }

                    bean.setCount(0L);
                    bean.setIsClass(2);
                    SQL.getInstance().insertScheduleItem(bean);
                }
            } else {
                // initRepeatAction is reached through a HomeActivity instance constructed here.
                new HomeActivity().initRepeatAction(actionbean);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Inserts the repeat rule exactly as parsed; an insert failure is swallowed.
     */
    private static void insertActionRepeat(String json) {
        ActionRepeatBean bean = JSON.parseObject(json, ActionRepeatBean.class);
        try {
            SQL.getInstance().insertActionRepeat(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Inserts the sub-item exactly as parsed; an insert failure is swallowed.
     */
    private static void insertActionSub(String json) {
        ActionSubBean bean = JSON.parseObject(json, ActionSubBean.class);
        try {
            SQL.getInstance().insertActionSub(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the stored sub-item matching the parsed bean and patches Name, Status, CompleteTime
     * and CompleteUserId. An absent field keeps its stored value, and a non-numeric Status is
     * printed and skipped. CompleteTime stays a string here, unlike the long used on projects.
     */
    private static void updateActionSub(String json) {
        ActionSubBean bubean = JSON.parseObject(json, ActionSubBean.class);
        ActionSubBean asBean = SQL.getInstance().getActionSubBean(bubean);
        try {
            String Name_ = JSON.parseObject(json).getString("Name");
            if (Name_ != null) {
                asBean.setName(Name_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            asBean.setStatus(Integer.parseInt(JSON.parseObject(json).getString("Status")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String CompleteTime = JSON.parseObject(json).getString("CompleteTime");
            if (CompleteTime != null) {
                asBean.setCompleteTime(CompleteTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String CompleteUserId = JSON.parseObject(json).getString("CompleteUserId");
            if (CompleteUserId != null) {
                asBean.setCompleteUserId(CompleteUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unlike most save steps in this class, a failed sub-item update is printed rather
            // than dropped silently.
            SQL.getInstance().updateActionSub(asBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes using the bean built from the message itself, without loading the stored row first.
     */
    private static void deleteActionSub(String json) {
        ActionSubBean bean = JSON.parseObject(json, ActionSubBean.class);
        try {
            SQL.getInstance().deleteActionSub(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the repeat rule with the bean parsed from the message, without merging it with the
     * stored row as the patching handlers do.
     */
    private static void updateActionRepeat(String json) {
        ActionRepeatBean bean = JSON.parseObject(json, ActionRepeatBean.class);
        try {
            SQL.getInstance().updateActionRepeat(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Patches a stored action and decides whether the home list needs a refresh. Id must be
     * present and numeric, otherwise parseLong throws to doSync's caller. An unknown id does
     * nothing. Each field step swallows its own failure silently, so absent keys leave stored
     * values untouched.
     */
    private static void updateAction(String json) {
        long id_ = Long.parseLong(JSON.parseObject(json).getString("Id"));
        ActionBean bean = SQL.getInstance().getAction(id_);
        if (bean != null) {
            try {
                bean.setId_Local(Long.parseLong(JSON.parseObject(json).getString("Id_Local")));
            } catch (Exception e) {
            }

            try {
                bean.setUserId(Long.parseLong(JSON.parseObject(json).getString("UserId")));
            } catch (Exception e) {
            }

            // The flag turns true when any of these is written: Mid, Type, Flag, ProjectId,
            // ContextId, Name, Description, Status, StartTime, DueTime, Cycle, LocationX,
            // LocationY, Seq, LocationName, BookPage, BookProgress, or a changed ContactId. Except
            // for ContactId, it is raised whenever the value parses, even if it equals the stored
            // one.
            boolean update = false;
            try {
                bean.setMid(Integer.parseInt(JSON.parseObject(json).getString("Mid")));

                // The flag is set after the setter, so a key that is absent or non-numeric leaves
                // it false.
                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setType(Integer.parseInt(JSON.parseObject(json).getString("Type")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setSeqType(Integer.parseInt(JSON.parseObject(json).getString("SeqType")));
            } catch (Exception e) {
            }
            try {
                bean.setFid(Integer.parseInt(JSON.parseObject(json).getString("Fid")));
            } catch (Exception e) {
            }
            try {
                bean.setFid_Local(Integer.parseInt(JSON.parseObject(json).getString("Fid_Local")));
            } catch (Exception e) {
            }
            try {
                bean.setFlag(Integer.parseInt(JSON.parseObject(json).getString("Flag")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setFolderId(Integer.parseInt(JSON.parseObject(json).getString("FolderId")));
            } catch (Exception e) {
            }
            try {
                bean.setFolderId_Local(Integer.parseInt(JSON.parseObject(json).getString("FolderId_Local")));
            } catch (Exception e) {
            }
            try {
                bean.setProjectId(Integer.parseInt(JSON.parseObject(json).getString("ProjectId")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setProjectId_Local(Integer.parseInt(JSON.parseObject(json).getString("ProjectId_Local")));
            } catch (Exception e) {
            }
            try {
                String ContextId_ = JSON.parseObject(json).getString("ContextId");
                if (ContextId_ != null) {
                    bean.setContextId(ContextId_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String ContextId_Local_ = JSON.parseObject(json).getString("ContextId_Local");
                if (ContextId_Local_ != null) {
                    bean.setContextId_Local(ContextId_Local_);
                }
            } catch (Exception e) {
            }
            try {
                String EntrustId_ = JSON.parseObject(json).getString("EntrustId");
                if (EntrustId_ != null) {
                    bean.setEntrustId(EntrustId_);
                }
            } catch (Exception e) {
            }
            try {
                String EntrustId_Local_ = JSON.parseObject(json).getString("EntrustId_Local");
                if (EntrustId_Local_ != null) {
                    bean.setEntrustId_Local(EntrustId_Local_);
                }
            } catch (Exception e) {
            }
            try {
                bean.setPerspectiveId(Integer.parseInt(JSON.parseObject(json).getString("PerspectiveId")));
            } catch (Exception e) {
            }
            try {
                bean.setCalId(Integer.parseInt(JSON.parseObject(json).getString("CalId")));
            } catch (Exception e) {
            }
            try {
                bean.setFromAction(Integer.parseInt(JSON.parseObject(json).getString("FromAction")));
            } catch (Exception e) {
            }
            try {
                String Name_ = JSON.parseObject(json).getString("Name");
                if (Name_ != null) {
                    bean.setName(Name_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String Description_ = JSON.parseObject(json).getString("Description");
                if (Description_ != null) {
                    bean.setDescription(Description_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                bean.setPic_Flag(Integer.parseInt(JSON.parseObject(json).getString("Pic_Flag")));
            } catch (Exception e) {
            }
            try {
                bean.setStatus(Integer.parseInt(JSON.parseObject(json).getString("Status")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setStartTime(Long.parseLong(JSON.parseObject(json).getString("StartTime")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setLunarFlag(Integer.parseInt(JSON.parseObject(json).getString("LunarFlag")));
            } catch (Exception e) {
            }
            try {
                bean.setDueTime(Long.parseLong(JSON.parseObject(json).getString("DueTime")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setDurationTime(Long.parseLong(JSON.parseObject(json).getString("DurationTime")));
            } catch (Exception e) {
            }
            try {
                String Cycle_ = JSON.parseObject(json).getString("Cycle");
                if (Cycle_ != null) {
                    bean.setCycle(Cycle_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String RRULE_ = JSON.parseObject(json).getString("RRULE");
                if (RRULE_ != null) {
                    bean.setRRULE(RRULE_);
                }
            } catch (Exception e) {
            }
            try {
                bean.setRepeat_every(Integer.parseInt(JSON.parseObject(json).getString("Repeat_every")));
            } catch (Exception e) {
            }
            try {
                String Repeat_week_ = JSON.parseObject(json).getString("Repeat_week");
                if (Repeat_week_ != null) {
                    bean.setRepeat_week(Repeat_week_);
                }
            } catch (Exception e) {
            }
            try {
                bean.setRepeat_Duetime(Long.parseLong(JSON.parseObject(json).getString("Repeat_Duetime")));
            } catch (Exception e) {
            }
            try {
                bean.setRepeat_num(Integer.parseInt(JSON.parseObject(json).getString("Repeat_num")));
            } catch (Exception e) {
            }
            try {
                bean.setAutoClear(Integer.parseInt(JSON.parseObject(json).getString("AutoClear")));
            } catch (Exception e) {
            }
            try {
                bean.setRepeat_from(Integer.parseInt(JSON.parseObject(json).getString("Repeat_from")));
            } catch (Exception e) {
            }
            try {
                bean.setRepFid(Integer.parseInt(JSON.parseObject(json).getString("RepFid")));
            } catch (Exception e) {
            }
            try {
                bean.setFlag_Cal(Integer.parseInt(JSON.parseObject(json).getString("Flag_Cal")));
            } catch (Exception e) {
            }
            try {
                String LocationX = JSON.parseObject(json).getString("LocationX");
                if (LocationX != null) {
                    bean.setLocationX(LocationX);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String LocationY = JSON.parseObject(json).getString("LocationY");
                if (LocationY != null) {
                    bean.setLocationY(LocationY);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                bean.setUpdateTime(Long.parseLong(JSON.parseObject(json).getString("UpdateTime")));
            } catch (Exception e) {
            }
            try {
                bean.setReview(Long.parseLong(JSON.parseObject(json).getString("Review")));
            } catch (Exception e) {
            }
            try {
                bean.setCompleteTime(Long.parseLong(JSON.parseObject(json).getString("CompleteTime")));
            } catch (Exception e) {
            }
            try {
                bean.setCreateTime(Long.parseLong(JSON.parseObject(json).getString("CreateTime")));
            } catch (Exception e) {
            }
            try {
                bean.setRemind(Integer.parseInt(JSON.parseObject(json).getString("Remind")));
            } catch (Exception e) {
            }
            try {
                bean.setRemindTime(Long.parseLong(JSON.parseObject(json).getString("RemindTime")));
            } catch (Exception e) {
            }
            try {
                bean.setSeq(Integer.parseInt(JSON.parseObject(json).getString("Seq")));

                update = true;
            } catch (Exception e) {
            }
            try {
                bean.setIfAuto(Integer.parseInt(JSON.parseObject(json).getString("ifAuto")));
            } catch (Exception e) {
            }
            try {
                bean.setCflag(Integer.parseInt(JSON.parseObject(json).getString("Cflag")));
            } catch (Exception e) {
            }
            try {
                bean.setFcFlag(Integer.parseInt(JSON.parseObject(json).getString("FcFlag")));
            } catch (Exception e) {
            }
            try {
                String Name_Seg_ = JSON.parseObject(json).getString("Name_Seg");
                if (Name_Seg_ != null) {
                    bean.setName_Seg(Name_Seg_);
                }
            } catch (Exception e) {
            }
            try {
                bean.setWeather_City(Integer.parseInt(JSON.parseObject(json).getString("Weather_City")));
            } catch (Exception e) {
            }
            try {
                String BookId_ = JSON.parseObject(json).getString("BookId");
                if (BookId_ != null) {
                    bean.setBookId(BookId_);
                }
            } catch (Exception e) {
            }
            try {
                bean.setTomato(Integer.parseInt(JSON.parseObject(json).getString("Tomato")));
            } catch (Exception e) {
            }
            try {
                bean.setBusy(Integer.parseInt(JSON.parseObject(json).getString("Busy")));
            } catch (Exception e) {
            }
            try {
                bean.setDayTime(Long.parseLong(JSON.parseObject(json).getString("dayTime")));
            } catch (Exception e) {
            }
            try {
                String Cycle_repeat_ = JSON.parseObject(json).getString("Cycle_repeat");
                if (Cycle_repeat_ != null) {
                    bean.setCycle_repeat(Cycle_repeat_);
                }
            } catch (Exception e) {
            }
            try {
                String RepeatNo_ = JSON.parseObject(json).getString("RepeatNo");
                if (RepeatNo_ != null) {
                    bean.setRepeatNo(RepeatNo_);
                }
            } catch (Exception e) {
            }
            try {
                String ModifyAll_ = JSON.parseObject(json).getString("ModifyAll");
                if (ModifyAll_ != null) {
                    bean.setModifyAll(ModifyAll_);
                }
            } catch (Exception e) {
            }
            try {
                String ActionId_ = JSON.parseObject(json).getString("ActionId");
                if (ActionId_ != null) {
                    bean.setActionId(ActionId_);
                }
            } catch (Exception e) {
            }
            try {
                String LocationName_ = JSON.parseObject(json).getString("LocationName");
                if (LocationName_ != null) {
                    bean.setLocationName(LocationName_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String BookPage_ = JSON.parseObject(json).getString("BookPage");
                if (BookPage_ != null) {
                    bean.setBookPage(BookPage_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String BookProgress_ = JSON.parseObject(json).getString("BookProgress");
                if (BookProgress_ != null) {
                    bean.setBookProgress(BookProgress_);

                    update = true;
                }
            } catch (Exception e) {
            }
            try {
                String ReadLevel_ = JSON.parseObject(json).getString("ReadLevel");
                if (ReadLevel_ != null) {
                    bean.setReadLevel(ReadLevel_);
                }
            } catch (Exception e) {
            }
            try {
                String ContactId_old_ = JSON.parseObject(json).getString("ContactId_old");
                if (ContactId_old_ != null) {
                    bean.setContactId_old(ContactId_old_);
                }
            } catch (Exception e) {
            }
            try {
                String contactIds = JSON.parseObject(json).getString("ContactId");
                if (contactIds != null) {
                    // ContactId uses the same comma normalisation as insertAction. The length and
                    // "0" checks store an empty string or "0" unchanged. The flag rises only when
                    // the normalised value differs: a stored ",3," and an incoming "3" normalise
                    // to the same string, so nothing is written.
                    if (contactIds.length() > 0 && !"0".equals(contactIds)) {
                        //判断开头
                        if (!contactIds.substring(0, 1).equals(",")) {
                            contactIds = "," + contactIds;
                        }
                        //判断结尾
                        if (!contactIds.substring(contactIds.length() - 1).equals(",")) {
                            contactIds = contactIds + ",";
                        }
                    }
                    if (!contactIds.equals(bean.getContactId())) {
                        bean.setContactId(contactIds);

                        update = true;
                    }

                }
            } catch (Exception e) {
            }
            try {
                // The action is saved whether or not the flag is set. syncChangeItem runs on a
                // newly constructed HomeFragment only when the flag is set. A failure in either
                // call is swallowed.
                SQL.getInstance().updateAction(bean);
                if (update) {
                    HomeFragment homeFragment = new HomeFragment();
                    homeFragment.syncChangeItem(bean.getId());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes a stored action, then its schedule items, matched by the stored id and Id_Local.
     * When the id is unknown, nothing is removed.
     */
    private static void deleteAction(String json) {
        long id_ = Long.parseLong(JSON.parseObject(json).getString("Id"));
        ActionBean bean = SQL.getInstance().getAction(id_);
        if (bean != null) {
            SQL.getInstance().deleteAction(bean);
            SQL.getInstance().deleteScheduleItemList(bean.getId(), bean.getId_Local());
        }
    }

    /**
     * Both Id and Id_Local must parse. The schedule items are cleared with these message ids even
     * when no action row exists, while the row itself is removed through deleteOnlyAction only
     * when found.
     */
    private static void deleteOnlyAction(String json) {
        long id_ = Long.parseLong(JSON.parseObject(json).getString("Id"));
        long id_local_ = Long.parseLong(JSON.parseObject(json).getString("Id_Local"));
        ActionBean bean = SQL.getInstance().getAction(id_);
        if (bean != null) {
            SQL.getInstance().deleteOnlyAction(bean);
        }
        SQL.getInstance().deleteScheduleItemList(id_, id_local_);
    }

    /**
     * Reschedules an action from an ActionLaterBean. Id, StartTime, DueTime, Status and UpdateTime
     * must all be present and numeric, since each parse throws out to doSync's caller before the
     * save. Only these four fields change, and the schedule items are not rebuilt by this method.
     */
    private static void laterAction(String json) {
        ActionLaterBean abean = JSON.parseObject(json, ActionLaterBean.class);
        long id_ = Long.parseLong(abean.getId());

        ActionBean bean = SQL.getInstance().getAction(id_);
        if (bean != null) {
            bean.setStartTime(Long.parseLong(abean.getStartTime()));
            bean.setDueTime(Long.parseLong(abean.getDueTime()));
            bean.setStatus(Integer.parseInt(abean.getStatus()));
            bean.setUpdateTime(Long.parseLong(abean.getUpdateTime()));
            try {
                SQL.getInstance().updateAction(bean);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts the folder exactly as parsed; an insert failure is swallowed.
     */
    private static void insertFolder(String json) {
        FolderBean bean = JSON.parseObject(json, FolderBean.class);
        try {
            SQL.getInstance().insertFolder(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Patches the stored folder found by the message's id. Id_Local, Mid, Name and FId are copied
     * as text when present, and CreateTime only when it is numeric. An unknown id changes nothing.
     */
    private static void updateFolder(String json) {
        FolderBean bean = JSON.parseObject(json, FolderBean.class);

        FolderBean fbean = SQL.getInstance().getFolderById(String.valueOf(bean.getId()));
        if (fbean != null) {
            try {
                String Id_Local_ = JSON.parseObject(json).getString("Id_Local");
                if (Id_Local_ != null) {
                    fbean.setId_Local(Id_Local_);
                }
            } catch (Exception e) {
            }

            try {
                String Mid_ = JSON.parseObject(json).getString("Mid");
                if (Mid_ != null) {
                    fbean.setMid(Mid_);
                }
            } catch (Exception e) {
            }

            try {
                String Name_ = JSON.parseObject(json).getString("Name");
                if (Name_ != null) {
                    fbean.setName(Name_);
                }
            } catch (Exception e) {
            }

            try {
                String FId_ = JSON.parseObject(json).getString("FId");
                if (FId_ != null) {
                    fbean.setFId(FId_);
                }
            } catch (Exception e) {
            }

            try {
                fbean.setCreateTime(Long.parseLong(JSON.parseObject(json).getString("CreateTime")));
            } catch (Exception e) {
            }

            try {
                fbean.setSeq(JSON.parseObject(json).getString("Seq"));
            } catch (Exception e) {
            }

            try {
                SQL.getInstance().updateFolder(fbean);
            } catch (Exception e) {
            }
        }

    }

    /**
     * DelFlag "0" dissolves the folder: projects inside move to FolderId 0, subfolders move to FId
     * "0", and the folder row is deleted. "1" deletes the folder together with its subtree. A
     * value not listed does nothing.
     */
    private static void deleteFolder(String json) {
        DeleteBean data = JSON.parseObject(json, DeleteBean.class);
        switch (data.getDelFlag()) {
            case "0":
                List<ProjectBean> projectBeanList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(data.getId()));
                for (ProjectBean project : projectBeanList) {
                    project.setFolderId(0);
                }
                // Moved projects and subfolders are written back through the batch insert calls
                // before the folder row is deleted.
                SQL.getInstance().insertprojectlist(projectBeanList);

                List<FolderBean> folderBeanlist = SQL.getInstance().getFolderListByFId(data.getId());
                for (FolderBean folder : folderBeanlist) {
                    folder.setFId("0");
                }
                SQL.getInstance().insertfolderlist(folderBeanlist);
                SQL.getInstance().deleteFolder(SQL.getInstance().getFolderById(data.getId()));
                break;
            case "1":
                // All four lists are replaced before the walk, because deleteFolderAll and
                // deleteProjectList only append to them; leftovers from an earlier delete would
                // otherwise be deleted again. The deletes then run folders, projects, actions,
                // done rows, and last the root folder, which the walk never queues.
                deleteAllFolderId = new ArrayList<>();
                deleteAllProjectId = new ArrayList<>();
                deleteAllActionId = new ArrayList<>();
                deleteAllActionDoneId = new ArrayList<>();
                deleteFolderAll(data.getId());
                SQL.getInstance().deleteFolderAll(deleteAllFolderId);
                SQL.getInstance().deleteProjectList(deleteAllProjectId);
                SQL.getInstance().deleteActions(deleteAllActionId);
                SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                SQL.getInstance().deleteFolder(SQL.getInstance().getFolderById(data.getId()));
                break;
        }

    }

    private static void insertContext(String json) {
        ContextBean bean = JSON.parseObject(json, ContextBean.class);
        try {
            SQL.getInstance().insertContext(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Looks the context up by the id from ContextUpdateBean and, if found, saves it after
     * patching. Numeric fields are copied when they parse and text fields when non-null. Field and
     * save failures are swallowed, but a missing or non-numeric Id throws from the lookup to
     * doSync's caller.
     */
    private static void updateContext(String json) {
        ContextUpdateBean bean = JSON.parseObject(json, ContextUpdateBean.class);
        ContextBean content_ = SQL.getInstance().getContext(Long.parseLong(bean.getId()));
        if (content_ != null) {

            try {
                content_.setId_Local(Integer.parseInt(JSON.parseObject(json).getString("Id_Local")));
            } catch (Exception e) {
            }

            try {
                content_.setUserId(Integer.parseInt(JSON.parseObject(json).getString("UserId")));
            } catch (Exception e) {
            }

            try {
                content_.setMid(Integer.parseInt(JSON.parseObject(json).getString("Mid")));
            } catch (Exception e) {
            }

            try {
                content_.setType(Integer.parseInt(JSON.parseObject(json).getString("Type")));
            } catch (Exception e) {
            }

            try {
                content_.setFId(Integer.parseInt(JSON.parseObject(json).getString("FId")));
            } catch (Exception e) {
            }

            try {
                content_.setFId_Local(Integer.parseInt(JSON.parseObject(json).getString("FId_Local")));
            } catch (Exception e) {
            }

            try {
                content_.setStatus(Integer.parseInt(JSON.parseObject(json).getString("Status")));
            } catch (Exception e) {
            }

            try {
                content_.setIfFriend(Integer.parseInt(JSON.parseObject(json).getString("ifFriend")));
            } catch (Exception e) {
            }

            try {
                content_.setFriendId(Integer.parseInt(JSON.parseObject(json).getString("FriendId")));
            } catch (Exception e) {
            }

            try {
                content_.setLinkId(Integer.parseInt(JSON.parseObject(json).getString("LinkId")));
            } catch (Exception e) {
            }

            try {
                content_.setGroupId(Integer.parseInt(JSON.parseObject(json).getString("GroupId")));
            } catch (Exception e) {
            }

            try {
                content_.setSort(Integer.parseInt(JSON.parseObject(json).getString("Sort")));
            } catch (Exception e) {
            }

            try {
                content_.setIcon(Integer.parseInt(JSON.parseObject(json).getString("Icon")));
            } catch (Exception e) {
            }

            try {
                content_.setIfDisplay(Integer.parseInt(JSON.parseObject(json).getString("ifDisplay")));
            } catch (Exception e) {
            }

            try {
                content_.setSeq(Integer.parseInt(JSON.parseObject(json).getString("Seq")));
            } catch (Exception e) {
            }

            try {
                content_.setFcFlag(Integer.parseInt(JSON.parseObject(json).getString("FcFlag")));
            } catch (Exception e) {
            }

            try {
                content_.setIsShow(Integer.parseInt(JSON.parseObject(json).getString("isShow")));
            } catch (Exception e) {
            }

            try {
                content_.setCreateTime(Long.parseLong(JSON.parseObject(json).getString("CreateTime")));
            } catch (Exception e) {
            }

            try {
                String ContextName_ = JSON.parseObject(json).getString("ContextName");
                if (ContextName_ != null) {
                    content_.setContextName(ContextName_);
                }
            } catch (Exception e) {
            }

            try {
                String LocationY_ = JSON.parseObject(json).getString("LocationY");
                if (LocationY_ != null) {
                    content_.setLocationY(LocationY_);
                }
            } catch (Exception e) {
            }

            try {
                String LocationX_ = JSON.parseObject(json).getString("LocationX");
                if (LocationX_ != null) {
                    content_.setLocationX(LocationX_);
                }
            } catch (Exception e) {
            }

            try {
                String Description_ = JSON.parseObject(json).getString("Description");
                if (Description_ != null) {
                    content_.setDescription(Description_);
                }
            } catch (Exception e) {
            }

            try {
                SQL.getInstance().updateContext(content_);
            } catch (Exception e) {
            }
        }
    }

    /**
     * updateContextZero is called with the id before the context row is removed. Each step has its
     * own try, so the removal is attempted even if the first step fails. The id must parse for the
     * lookup, or the error reaches doSync's caller.
     */
    private static void deleteContext(String json) {
        DeleteBean bean = JSON.parseObject(json, DeleteBean.class);
        ContextBean contextBean = SQL.getInstance().getContext(Long.parseLong(bean.getId()));

        try {
            SQL.getInstance().updateContextZero(bean.getId());
        } catch (Exception e) {
        }

        try {
            SQL.getInstance().deleteContext(contextBean);
        } catch (Exception e) {
        }
    }

    /**
     * Inserts the perspective exactly as parsed; an insert failure is swallowed.
     */
    private static void insertPerspective(String json) {
        PerspectiveBean bean = JSON.parseObject(json, PerspectiveBean.class);

        try {
            SQL.getInstance().insertPerspective(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Inserts the contact exactly as parsed; an insert failure is swallowed.
     */
    private static void insertContact(String json) {
        ContactBean bean = JSON.parseObject(json, ContactBean.class);
        try {
            SQL.getInstance().insertContact(bean);
        } catch (Exception e) {
        }
    }

    /**
     * Looks the contact up by ContactId and applies six bulk calls keyed by that contact's
     * ContactId: first the three deleteContact...ById calls, then the three
     * updateContact...ByUserId calls, and finally deletes the contact row. If no contact matches,
     * contactBean is null and the first call throws before anything changes, out to doSync's
     * caller.
     */
    private static void deleteContact(String json) {
        String ContactId_ = JSON.parseObject(json).getString("ContactId");

        ContactBean contactBean = SQL.getInstance().getContactByContactId(ContactId_);
        SQL.getInstance().deleteContactActionById(contactBean.getContactId());
        SQL.getInstance().deleteContactProjectById(contactBean.getContactId());
        SQL.getInstance().deleteContactActionDoneById(contactBean.getContactId());
        SQL.getInstance().updateContactActionByUserId(contactBean.getContactId());
        SQL.getInstance().updateContactProjectByUserId(contactBean.getContactId());
        SQL.getInstance().updateContactActionDoneByUserId(contactBean.getContactId());

        try {
            SQL.getInstance().deleteContact(contactBean);
        } catch (Exception e) {
        }
    }

    /**
     * Patches the stored perspective found by id. Nearly every field is kept as text and copied
     * when non-null, while CreateTime and Day must parse as numbers. An unknown id changes
     * nothing.
     */
    private static void updatePerspective(String json) {
        PerspectiveUpdateBean bean = JSON.parseObject(json, PerspectiveUpdateBean.class);
        PerspectiveBean perspectiveBean = SQL.getInstance().getPerspective(bean.getId());
        if (perspectiveBean != null) {
            try {
                perspectiveBean.setCreateTime(Long.parseLong(JSON.parseObject(json).getString("CreateTime")));
            } catch (Exception e) {
            }

            try {
                String Type_ = JSON.parseObject(json).getString("Type");
                if (Type_ != null) {
                    perspectiveBean.setType(Type_);
                }
            } catch (Exception e) {
            }

            try {
                String Mid_ = JSON.parseObject(json).getString("Mid");
                if (Mid_ != null) {
                    perspectiveBean.setMid(Mid_);
                }
            } catch (Exception e) {
            }

            try {
                String UserId_ = JSON.parseObject(json).getString("UserId");
                if (UserId_ != null) {
                    perspectiveBean.setUserId(UserId_);
                }
            } catch (Exception e) {
            }

            try {
                String Name_ = JSON.parseObject(json).getString("Name");
                if (Name_ != null) {
                    perspectiveBean.setName(Name_);
                }
            } catch (Exception e) {
            }

            try {
                String Mode_ = JSON.parseObject(json).getString("Mode");
                if (Mode_ != null) {
                    perspectiveBean.setMode(Mode_);
                }
            } catch (Exception e) {
            }

            try {
                String FocusId_ = JSON.parseObject(json).getString("FocusId");
                if (FocusId_ != null) {
                    perspectiveBean.setFocusId(FocusId_);
                }
            } catch (Exception e) {
            }

            try {
                String FocusContextId_ = JSON.parseObject(json).getString("FocusContextId");
                if (FocusContextId_ != null) {
                    perspectiveBean.setFocusContextId(FocusContextId_);
                }
            } catch (Exception e) {
            }

            try {
                String FocusFolderId_ = JSON.parseObject(json).getString("FocusFolderId");
                if (FocusFolderId_ != null) {
                    perspectiveBean.setFocusFolderId(FocusFolderId_);
                }
            } catch (Exception e) {
            }

            try {
                String Filter_ = JSON.parseObject(json).getString("Filter");
                if (Filter_ != null) {
                    perspectiveBean.setFilter(Filter_);
                }
            } catch (Exception e) {
            }

            try {
                String GroupId_ = JSON.parseObject(json).getString("GroupId");
                if (GroupId_ != null) {
                    perspectiveBean.setGroupId(GroupId_);
                }
            } catch (Exception e) {
            }

            try {
                String Sort_ = JSON.parseObject(json).getString("Sort");
                if (Sort_ != null) {
                    perspectiveBean.setSort(Sort_);
                }
            } catch (Exception e) {
            }

            try {
                String Availability_ = JSON.parseObject(json).getString("Availability");
                if (Availability_ != null) {
                    perspectiveBean.setAvailability(Availability_);
                }
            } catch (Exception e) {
            }

            try {
                String Status_ = JSON.parseObject(json).getString("Status");
                if (Status_ != null) {
                    perspectiveBean.setStatus(Status_);
                }
            } catch (Exception e) {
            }

            try {
                String EstimatedTime_ = JSON.parseObject(json).getString("EstimatedTime");
                if (EstimatedTime_ != null) {
                    perspectiveBean.setEstimatedTime(EstimatedTime_);
                }
            } catch (Exception e) {
            }

            try {
                String Display_ = JSON.parseObject(json).getString("Display");
                if (Display_ != null) {
                    perspectiveBean.setDisplay(Display_);
                }
            } catch (Exception e) {
            }

            try {
                String Cycle_ = JSON.parseObject(json).getString("Cycle");
                if (Cycle_ != null) {
                    perspectiveBean.setCycle(Cycle_);
                }
            } catch (Exception e) {
            }

            try {
                String Review_ = JSON.parseObject(json).getString("Review");
                if (Review_ != null) {
                    perspectiveBean.setReview(Review_);
                }
            } catch (Exception e) {
            }

            try {
                String FromAction_ = JSON.parseObject(json).getString("FromAction");
                if (FromAction_ != null) {
                    perspectiveBean.setFromAction(FromAction_);
                }
            } catch (Exception e) {
            }

            try {
                String ActionId_ = JSON.parseObject(json).getString("ActionId");
                if (ActionId_ != null) {
                    perspectiveBean.setActionId(ActionId_);
                }
            } catch (Exception e) {
            }

            try {
                String Icon_ = JSON.parseObject(json).getString("Icon");
                if (Icon_ != null) {
                    perspectiveBean.setIcon(Icon_);
                }
            } catch (Exception e) {
            }

            try {
                String Seq_ = JSON.parseObject(json).getString("Seq");
                if (Seq_ != null) {
                    perspectiveBean.setSeq(Seq_);
                }
            } catch (Exception e) {
            }

            try {
                String ifEdit_ = JSON.parseObject(json).getString("ifEdit");
                if (ifEdit_ != null) {
                    perspectiveBean.setIfEdit(ifEdit_);
                }
            } catch (Exception e) {
            }

            try {
                String ifActive_ = JSON.parseObject(json).getString("ifActive");
                if (ifActive_ != null) {
                    perspectiveBean.setIfActive(ifActive_);
                }
            } catch (Exception e) {
            }

            try {
                perspectiveBean.setDay(Integer.parseInt(JSON.parseObject(json).getString("Day")));
            } catch (Exception e) {
            }

            try {
                SQL.getInstance().updatePerspective(perspectiveBean);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Deletes the perspective found by id; any failure from the delete is swallowed.
     */
    private static void deletePerspective(String json) {
        DeleteBean bean = JSON.parseObject(json, DeleteBean.class);

        PerspectiveBean perspectiveBean = SQL.getInstance().getPerspective(bean.getId());
        try {
            SQL.getInstance().deletePerspective(perspectiveBean);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the done record, then removes the live action with the same id through
     * deleteOnlyAction. The insert is unguarded, so its failure reaches the caller and the removal
     * is skipped. Failures of the lookup or the removal are swallowed.
     */
    private static void insertActionDone(String json) {
        ActionDoneBean bean = JSON.parseObject(json, ActionDoneBean.class);
        SQL.getInstance().insertActionDone(bean);

        try {
            SQL.getInstance().deleteOnlyAction(SQL.getInstance().getAction(bean.getId()));
        } catch (Exception e) {
        }
    }

    /**
     * Id must parse. The looked-up row is passed to deleteActionDone without the null check that
     * deleteOnlyActionDone applies.
     */
    private static void deleteActionDone(String json) {
        DeleteBean data = JSON.parseObject(json, DeleteBean.class);
        SQL.getInstance().deleteActionDone(SQL.getInstance().getActionDone(Long.parseLong(data.getId())));
    }

    /**
     * The attachment insert is unguarded, so a failure reaches doSync's caller.
     */
    private static void insertAttatch(String json) {
        AttatchBean bean = JSON.parseObject(json, AttatchBean.class);
        SQL.getInstance().insertAttatch(bean);
    }

    /**
     * Id must parse, and the looked-up attachment is deleted without a null check.
     */
    private static void deleteAttatch(String json) {
        DeleteBean data = JSON.parseObject(json, DeleteBean.class);
        SQL.getInstance().deleteAttatch(SQL.getInstance().getAttatch(Long.parseLong(data.getId())));
    }

    private static void deleteOnlyActionDone(String json) {
        long id_ = Long.parseLong(JSON.parseObject(json).getString("Id"));
        ActionDoneBean adbean = SQL.getInstance().getActionDone(id_);
        if (adbean != null) {
            SQL.getInstance().deleteActionDone(adbean);
        }
    }

    /**
     * Walks a folder subtree depth-first for deleteFolder. Subfolders are visited before being
     * queued, so deeper folders land in deleteAllFolderId before their parents, and the starting
     * folder is never queued. Projects directly in a folder are split by ContactId: those with an
     * empty-like value ("", "0", ",", ",,", ",0,") are walked and queued, and the rest move out
     * with FolderId 0. Example: folder 7 holds subfolder 9, project 12 with "" and project 13 with
     * ",5,": 9 is walked first, 12 is queued, and 13 is kept with FolderId 0.
     */
    public static void deleteFolderAll(String id) {

        List<FolderBean> folderBeanList = SQL.getInstance().getFolderListByFId(id);
        if (folderBeanList.size() > 0) {

            for (FolderBean folder : folderBeanList) {
                deleteFolderAll(String.valueOf(folder.getId()));
            }
            deleteAllFolderId.addAll(folderBeanList);
        }
        List<ProjectBean> projectBeanList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(id));
        List<ProjectBean> pList = new ArrayList<>();
        List<ProjectBean> newpList = new ArrayList<>();
        if (projectBeanList.size() > 0) {
            // editid "0" means this walk has no root project, so deleteProjectList decides only by
            // each parent's ContactId; "0" matches a project only if one has id 0.
            editid = "0";
            for (ProjectBean project : projectBeanList) {
                if ("".equals(project.getContactId()) || "0".equals(project.getContactId()) || ",".equals(project.getContactId()) || ",,".equals(project.getContactId()) || ",0,".equals(project.getContactId())) {
                    deleteProjectList(project.getId(), project);
                    pList.add(project);
                } else {
                    project.setFolderId(0);
                    newpList.add(project);
                }
            }
            // Only no-contact projects are queued. The moved ones are written back in one batch.
            deleteAllProjectId.addAll(pList);
            SQL.getInstance().insertprojectlist(newpList);
        }
    }

    /**
     * Walks a project's children depth-first. Precondition: editid must hold a number, set by
     * deleteP or deleteFolderAll, or Integer.parseInt throws. Children with an empty-like
     * ContactId are queued. A child with a contact is kept, and it is detached to the top level,
     * as in deleteProject's "0" branch, when its parent is the root (id equals editid) or has no
     * contact. Under the same parent test, the project's no-contact actions are queued, its other
     * actions get ProjectId 0 and are saved, and all its done rows are queued.
     */
    public static void deleteProjectList(long id, ProjectBean editbean) {
        List<ProjectBean> projectBeanList = SQL.getInstance().getProjectByFId((int) id);
        if (projectBeanList.size() > 0) {
            for (ProjectBean child : projectBeanList) {
                deleteProjectList(child.getId(), child);
                if ("".equals(child.getContactId()) || ",".equals(child.getContactId()) || ",,".equals(child.getContactId()) || "0".equals(child.getContactId()) || ",0,".equals(child.getContactId())) {
                    deleteAllProjectId.add(child);
                } else {
                    if (editbean.getId().intValue() == Integer.parseInt(editid) || "".equals(editbean.getContactId()) || ",".equals(editbean.getContactId()) || ",,".equals(editbean.getContactId()) || "0".equals(editbean.getContactId()) || ",0,".equals(editbean.getContactId())) {
                        child.setFId("0");
                        child.setDisplay("0");
                        child.setDisplay2("0");

                        List<ProjectBean> pPbeanlist = SQL.getInstance().getProjectListByFId(child.getId());
                        for (ProjectBean bean : pPbeanlist) {
                            bean.setDisplay("0");
                            SQL.getInstance().updateScheduleItem(bean.getId(), true);
                        }
                        SQL.getInstance().insertprojectlist(pPbeanlist);
                        SQL.getInstance().updateProject(child);
                    }
                }
            }
        }
        // Example with editid "10": root 10 has child 11 with ",4," and child 12 with "". When 11
        // is visited, its id is not 10 and it has a contact, so its actions stay; back at 10,
        // child 11 is detached. When 12 is visited, its no-contact actions and done rows are
        // queued, and 12 itself is queued. Finally root 10 passes the test, so its own actions are
        // handled.
        if (editbean.getId().intValue() == Integer.parseInt(editid) || "".equals(editbean.getContactId()) || ",".equals(editbean.getContactId()) || ",,".equals(editbean.getContactId()) || "0".equals(editbean.getContactId()) || ",0,".equals(editbean.getContactId())) {
            List<ActionBean> abeanList = SQL.getInstance().getAllActionByProjectId(id);
            List<ActionBean> alist = new ArrayList<>();
            List<ActionBean> newAlist = new ArrayList<>();
            if (abeanList.size() > 0) {
                for (ActionBean action : abeanList) {
                    if ("".equals(action.getContactId()) || "0".equals(action.getContactId()) || ",".equals(action.getContactId()) || ",,".equals(action.getContactId()) || ",0,".equals(action.getContactId())) {
                        alist.add(action);
                    } else {
                        action.setProjectId(0);
                        newAlist.add(action);
                    }
                }
                deleteAllActionId.addAll(alist);
                SQL.getInstance().insertactionlist(newAlist);
            }
            List<ActionDoneBean> adbeanList = SQL.getInstance().getActionDoneByProjectId(id);
            List<ActionDoneBean> adlist = new ArrayList<>();
            if (adbeanList.size() > 0) {
                for (ActionDoneBean actionDone : adbeanList) {
                    adlist.add(actionDone);
                }
                deleteAllActionDoneId.addAll(adlist);
            }
        }
    }

    /**
     * Queues everything under a project regardless of ContactId. Each child is walked before the
     * direct children are added, followed by every action and done row of the project. The
     * starting project is not queued; deletePAll deletes it last. The lists must have been created
     * first, as deletePAll does.
     */
    public static void deleteProjectAll(long id) {
        List<ProjectBean> projectBeanList = SQL.getInstance().getProjectByFId((int) id);
        if (projectBeanList.size() > 0) {

            for (ProjectBean child : projectBeanList) {
                deleteProjectAll(child.getId());
            }
            deleteAllProjectId.addAll(projectBeanList);
        }

        List<ActionBean> abeanList = SQL.getInstance().getAllActionByProjectId(id);
        List<ActionBean> alist = new ArrayList<>();
        if (abeanList.size() > 0) {
            for (ActionBean action : abeanList) {
                alist.add(action);
            }
            deleteAllActionId.addAll(alist);
        }

        List<ActionDoneBean> adbeanList = SQL.getInstance().getActionDoneByProjectId(id);
        List<ActionDoneBean> adlist = new ArrayList<>();
        if (adbeanList.size() > 0) {
            for (ActionDoneBean actionDone : adbeanList) {
                adlist.add(actionDone);
            }
            deleteAllActionDoneId.addAll(adlist);
        }
    }
}
