/*
 * Applies the server's sync replies to the local database. doSync handles replies with Op "1": for
 * the named table, it swaps each local row's id for the server's Id and CreateTime. It first
 * repoints child rows that still refer to the old id: sub-projects, actions and done records of a
 * project, sub-items and repeats of an action, and sub-folders and projects of a folder. delete
 * removes the local row matched by Id_Local for five tables. Both methods read a reply whose JSON
 * value is itself a string of JSON, so the reply is parsed twice.
 */
package com.example.wegoal.utils;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.List;

public class DoSync2 {
    public static List<ActionBean> deleteAllActionId;
    public static List<ActionDoneBean> deleteAllActionDoneId;
    public static List<ProjectBean> deleteAllProjectId;
    public static List<FolderBean> deleteAllFolderId;

    public static void doSync(String result) {
        // The reply is a JSON string literal wrapping an object, so it is first unwrapped to a
        // String, and each field below is read by parsing that text again.
        String mySyncBean = JSON.parseObject(result, String.class);
        String table = JSON.parseObject(mySyncBean).getString("table");
        String Op = JSON.parseObject(mySyncBean).getString("Op");
        String Id_Local = JSON.parseObject(mySyncBean).getString("Id_Local");
        String Id = JSON.parseObject(mySyncBean).getString("Id");
        String CreateTime = JSON.parseObject(mySyncBean).getString("CreateTime");
        // Any Op other than "1" is ignored, and a table name with no matching case does nothing. A
        // missing table key throws, because switching on a null String raises
        // NullPointerException.
        if ("1".equals(Op)) {//新增
            switch (table) {
                case "wegoal_project":
                    doProject(Id_Local, Id, CreateTime);
                    break;
                case "wegoal_action":
                    doAction(Id_Local, Id, CreateTime);
                    break;
                case "wegoal_action_done":
                    doActionDone(Id_Local, Id, CreateTime);
                    break;
                case "wegoal_folder":
                    doFolder(Id_Local, Id, CreateTime);
                    break;
                case "wegoal_context":
                    doContext(Id_Local, Id, CreateTime);
                    break;
                case "wegoal_perspective":
                    doPerspective(Id_Local, Id, CreateTime);
                    break;
                case "wegoal_action_sub":
                    doActionSub(Id_Local, Id, CreateTime);
                    break;
            }
        }
    }

    private static void doProject(String Id_Local, String Id, String CreateTime) {
        // Children are repointed while the local rows still carry their old id, because the
        // lookups below query by p.getId(); changing the id first would make them find nothing.
        List<ProjectBean> projectListByIdLocalList = SQL.getInstance().getProjectListByIdLocal(Id_Local);
        for (ProjectBean p : projectListByIdLocalList) {
            List<ProjectBean> projectListByFIdList = SQL.getInstance().getProjectListByFId(p.getId());
            for (ProjectBean pp : projectListByFIdList) {
                pp.setFId(Id);
            }
            SQL.getInstance().updateProjectList(projectListByFIdList);
            List<ActionBean> actionByProjectIdList = SQL.getInstance().getActionByProjectId(p.getId());
            for (ActionBean a : actionByProjectIdList) {
                // Integer.parseInt is outside any try, so an Id that is not a number, or that
                // exceeds int range, throws and stops the method before the local rows are deleted
                // and reinserted.
                a.setProjectId(Integer.parseInt(Id));
            }
            SQL.getInstance().updateActions(actionByProjectIdList);
            List<ActionDoneBean> actionDoneList = SQL.getInstance().getActionDoneByProjectId(p.getId());
            for (ActionDoneBean a : actionDoneList) {
                a.setProjectId(Id);
            }
            SQL.getInstance().updateActionDones(actionDoneList);
            // If Id or CreateTime fails to parse, p keeps part or all of its old values and is
            // still reinserted below.
            try {
                p.setId(Long.parseLong(Id));
                p.setCreateTime(Long.parseLong(CreateTime));
            } catch (Exception ignored) {
            }
        }
        // Deleting by Id_Local and then inserting the edited list writes each project under its
        // new id. An empty lookup deletes nothing and inserts an empty list.
        SQL.getInstance().deleteProjectByIdLocal(Id_Local);
        SQL.getInstance().insertprojectlist(projectListByIdLocalList);
    }

    private static void doAction(String Id_Local, String Id, String CreateTime) {
        // Parsing Id_Local here is not guarded, so a non-numeric value throws. The sub-item and
        // repeat lists are repointed and written before the action row itself gets its new id.
        ActionBean actionByIdlocal = SQL.getInstance().getActionByIdlocal(Long.parseLong(Id_Local));
        List<ActionSubBean> actionSubList = SQL.getInstance().getActionSubList(actionByIdlocal.getId());
        for (ActionSubBean e : actionSubList) {
            e.setActionId(Id);
        }
        SQL.getInstance().insertactionsublist(actionSubList);
        List<ActionRepeatBean> actionRepeatBeans = SQL.getInstance().getActionRepeatByActionId(actionByIdlocal.getId());
        for (ActionRepeatBean a : actionRepeatBeans) {
            a.setActionId(Id);
        }
        SQL.getInstance().insertactionrepeatlist(actionRepeatBeans);
        try {
            SQL.getInstance().updateAcrion(Long.parseLong(Id), Long.parseLong(CreateTime), Long.parseLong(Id_Local));
        } catch (Exception ignored) {
        }
    }

    private static void doActionSub(String Id_Local, String Id, String CreateTime) {
        try {
            // CreateTime is passed through as a String here, while the other tables' updates
            // receive it parsed as a long.
            SQL.getInstance().updateAcrionSub(Long.parseLong(Id), CreateTime, Long.parseLong(Id_Local));
        } catch (Exception ignored) {
        }
    }

    private static void doActionDone(String Id_Local, String Id, String CreateTime) {
        try {
            SQL.getInstance().updateAcrionDone(Long.parseLong(Id), Long.parseLong(CreateTime), Long.parseLong(Id_Local));
        } catch (Exception ignored) {
        }
    }

    private static void doFolder(String Id_Local, String Id, String CreateTime) {
        List<FolderBean> folderListByIdLocal = SQL.getInstance().getFolderListByIdLocal(Id_Local);
        for (FolderBean f : folderListByIdLocal) {
            List<FolderBean> folderListByFIdList = SQL.getInstance().getFolderListByFId(String.valueOf(f.getId()));
            for (FolderBean ff : folderListByFIdList) {
                ff.setFId(Id);
            }
            SQL.getInstance().updateFolderList(folderListByFIdList);
            // intValue narrows the local folder id to int for the lookup, and parseInt converts
            // the server Id to int in the same way when it is stored on each project.
            List<ProjectBean> projectByFolderIdList = SQL.getInstance().getProjectByFolderId(f.getId().intValue());
            for (ProjectBean p : projectByFolderIdList) {
                p.setFolderId(Integer.parseInt(Id));
            }
            SQL.getInstance().updateProjectList(projectByFolderIdList);
            try {
                // This runs once per local folder with this Id_Local and is always keyed by
                // Id_Local, so several matching folders repeat the same update.
                SQL.getInstance().updateFolder(Long.parseLong(Id), Long.parseLong(CreateTime), Long.parseLong(Id_Local));
            } catch (Exception ignored) {
            }
        }
    }

    private static void doContext(String Id_Local, String Id, String CreateTime) {
        try {
            SQL.getInstance().updateContext(Long.parseLong(Id), Long.parseLong(CreateTime), Long.parseLong(Id_Local));
        } catch (Exception ignored) {
        }
    }

    private static void doPerspective(String Id_Local, String Id, String CreateTime) {
        try {
            SQL.getInstance().updatePerspective(Long.parseLong(Id), Long.parseLong(CreateTime), Long.parseLong(Id_Local));
        } catch (Exception ignored) {
        }
    }

    /**
     * Only these five tables are handled: a reply for wegoal_action_done or wegoal_action_sub
     * removes nothing, and a missing table key throws, as in doSync.
     */
    public static void delete(String result) {
        String mySyncBean = JSON.parseObject(result, String.class);
        String table = JSON.parseObject(mySyncBean).getString("table");
        switch (table) {
            case "wegoal_project":
                SQL.getInstance().deleteProjectByIdLocal(JSON.parseObject(mySyncBean).getString("Id_Local"));
                break;
            case "wegoal_action":
                SQL.getInstance().deleteActionByIdLocal(JSON.parseObject(mySyncBean).getString("Id_Local"));
                break;
            case "wegoal_folder":
                SQL.getInstance().deleteFolderByIdLocal(JSON.parseObject(mySyncBean).getString("Id_Local"));
                break;
            case "wegoal_context":
                SQL.getInstance().deleteContextByIdLocal(JSON.parseObject(mySyncBean).getString("Id_Local"));
                break;
            case "wegoal_perspective":
                SQL.getInstance().deletePerspectiveByIdLocal(JSON.parseObject(mySyncBean).getString("Id_Local"));
                break;
        }
    }
}
