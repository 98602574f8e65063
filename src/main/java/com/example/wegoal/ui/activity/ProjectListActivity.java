/*
 * Shows the user's folders and projects as one indented, flattened tree read from the local SQL
 * store, and lets the user open, create, sort and delete them. getView builds the list through
 * getListView and its recursive helpers, which append rows depth first into plist and add to the
 * header counts. syncChange repeats the same walk into newplist whenever a started activity
 * returns, keeping each row's open state. A long press records editid and isClass and shows an
 * edit dialog; its dismissal, steered by the public static flags, leads to deleteFolder or
 * deleteProject. When NetUtil reports 1, those methods apply the change locally and queue a
 * SyncBean; otherwise they ask the server first and apply the change on success, then rebuild the
 * view.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.bean.DialogListBean2;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.DeleteBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.ProjectListAdapter;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogList;
import com.example.wegoal.utils.CenterDialogList2;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.RecyclerViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the back, add and move buttons itself through onClick; every other interaction is wired
 * with anonymous listeners in init and setOnClickListener.
 */
public class ProjectListActivity extends AppCompatActivity implements View.OnClickListener {

    private MyLinearLayoutManager linearLayoutManager;
    private RecyclerViewForScrollView list;
    /**
     * plist holds the rows passed to the adapter and is refilled in place by syncChange; newplist
     * is a scratch list that syncChange builds before copying its rows into plist.
     */
    private List<ProjectListBean> plist, newplist;
    /**
     * Root-level rows: projects whose folder id is 0 and folders whose parent id is "0"; both
     * lists are reloaded on every rebuild.
     */
    private List<ProjectBean> plists = new ArrayList<>();
    private RelativeLayout title;
    private List<FolderBean> flists = new ArrayList<>();
    private RelativeLayout newcontact;
    private View line;
    private ImageView moveimg;
    private TextView text;
    /**
     * Header tallies of projects whose status is not 9: projectCount counts type 3, projectCount2
     * every other type. The recursive builders only increment them, so they are zeroed before each
     * rebuild.
     */
    private int projectCount, projectCount2;

    private PopupWindow popupWindow;

    private ProjectListAdapter projectListAdapter;
    /**
     * Read by the sort dialog's dismiss listener: 0 opens folder sorting, 1 opens project sorting,
     * and any other value opens nothing.
     */
    public static int chooseseq = 2;
    private String projectid, actionid;
    private CenterDialogList centerDialogEdit, centerDialogDeleteFolder, centerDialogDeleteProject;
    /**
     * Id of the row last long-pressed, kept as a string; both delete paths parse it as a number.
     * deleteFolderAll resets it to "0", which changes what deleteProjectAll matches against it.
     */
    private String editid = "0";
    /**
     * 1 when the long-pressed row is a folder and 2 when it is a project, copied from
     * ProjectListBean.getIsClass.
     */
    private int isClass = 0;
    /**
     * Mode flags read by the dismiss listeners; because they are static, they keep their values
     * across instances of this activity. For deleteFolder and deleteProject, 0 keeps the contents
     * by moving them to the top level, 1 deletes them too, and the delete methods set 2 when done
     * so that later dismissals do nothing.
     */
    public static int newIntent = 3, editFolder = 3, deleteFolder = 2,deleteProject = 2;
    private CenterDialogList2 centerDialogSeq;

    /**
     * Accumulators filled by the recursive deleteFolderAll and deleteProjectAll and then removed
     * in bulk. Each delete path allocates fresh lists for the ones it uses before walking, so rows
     * from an earlier deletion are not removed again.
     */
    public List<ProjectBean> deleteAllProjectId;
    public List<ActionBean> deleteAllActionId;
    public List<FolderBean> deleteAllFolderId;
    public List<ActionDoneBean> deleteAllActionDoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.projectlist);
        // init must run before getView: getView reads the views found in init, and the listeners
        // it installs open the dialogs that init creates.
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void init() {
        list = (RecyclerViewForScrollView) findViewById(R.id.list);
        title = (RelativeLayout) findViewById(R.id.title);
        moveimg = (ImageView) findViewById(R.id.moveimg);
        newcontact = (RelativeLayout) findViewById(R.id.newcontact);
        text = (TextView) findViewById(R.id.text);
        line = findViewById(R.id.line);

        // Edit menu with a single delete entry; what happens after it closes is decided in its
        // dismiss listener from editFolder, isClass and editid.
        List<DialogListBean> edits = new ArrayList<>();
        edits.add(new DialogListBean("删除"));
        centerDialogEdit = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, edits, 2);
        centerDialogEdit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            // Acts only when editFolder is 0. The listener resets it to 3 after every dismissal,
            // so a later dismissal does nothing unless it is set to 0 again.
            if (editFolder == 0){
                switch (isClass) {
                    case 1:
                        // A folder holding any subfolder or project gets the two-option dialog. An
                        // empty one only needs a yes/no confirmation, whose yes sets deleteFolder
                        // to 1 so that getSyncFolderBean reports a full delete. Integer.parseInt
                        // assumes editid is numeric.
                        List<FolderBean> folderList = SQL.getInstance().getFolderListByFId(editid);
                        List<ProjectBean> projectList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(editid));
                        if (folderList.size() + projectList.size() > 0){
                            centerDialogDeleteFolder.show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProjectListActivity.this)
                                    .setMessage("确认删除此文件夹吗？")
                                    .setPositiveButton(ProjectListActivity.this.getString(R.string.sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deleteFolder = 1;
                                            deleteFolder(editid);
                                        }
                                    }).setNegativeButton(ProjectListActivity.this.getString(R.string.cancal), null);
                            builder.show();
                        }
                        break;
                    case 2:
                        // A project whose contact id is one of the empty forms ("", "0", ",",
                        // ",,", ",0,") gets the two-option dialog. Otherwise only a confirmation
                        // is offered, and accepting it always performs the full delete.
                        ProjectBean projectBean = SQL.getInstance().getProjectById(Long.parseLong(editid));
                        if ("".equals(projectBean.getContactId()) || "0".equals(projectBean.getContactId()) || ",".equals(projectBean.getContactId()) || ",,".equals(projectBean.getContactId()) || ",0,".equals(projectBean.getContactId())) {
                            centerDialogDeleteProject.show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProjectListActivity.this)
                                    .setMessage("确认删除分组及下属所有条目？")
                                    .setPositiveButton(ProjectListActivity.this.getString(R.string.sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The flag must be set before deleteProject runs,
                                            // because getRqSyncProjectBean copies it into the
                                            // request's delete flag.
                                            deleteProject = 1;
                                            deleteProject(editid);
                                        }
                                    }).setNegativeButton(ProjectListActivity.this.getString(R.string.cancal), null);
                            builder.show();
                        }
                        break;
                    default:
                        break;
                }
            }
                // Reset after every dismissal, whatever the branch, so that closing this menu
                // again later does not start another delete.
                editFolder = 3;
            }
        });

        List<DialogListBean> folders = new ArrayList<>();
        folders.add(new DialogListBean("仅删除文件夹"));
        folders.add(new DialogListBean("删除文件夹及下属所有条目"));
        // Two choices for a non-empty folder: keep its contents (deleteFolder 0) or delete
        // everything under it (deleteFolder 1).
        centerDialogDeleteFolder = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, folders, 3);
        centerDialogDeleteFolder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any other value, such as the idle value 2, means no choice was made, and nothing
                // is deleted.
                switch (deleteFolder) {
                    case 0:
                    case 1:
                        deleteFolder(editid);
                        break;
                    default:
                        break;
                }
            }
        });

        List<DialogListBean> projects = new ArrayList<>();
        projects.add(new DialogListBean("仅删除分组"));
        projects.add(new DialogListBean("删除分组及下属所有条目"));
        // Two choices for a project without contacts: keep its child projects (deleteProject 0) or
        // delete everything under it (deleteProject 1).
        centerDialogDeleteProject = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, projects, 12);
        centerDialogDeleteProject.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (deleteProject) {
                    case 0:
                    case 1:
                        deleteProject(editid);
                        break;
                    default:
                        break;
                }
            }
        });

        List<DialogListBean2> folder = new ArrayList<>();
        folder.add(new DialogListBean2("文件夹排序", R.mipmap.baseline_folder_black_18));
        folder.add(new DialogListBean2("分组排序", R.mipmap.baseline_view_list_black_24dp));
        // Offers folder sorting or project sorting. The dismiss listener starts the matching sort
        // screen for a result, and onActivityResult then rebuilds the list whatever the request
        // code.
        centerDialogSeq = new CenterDialogList2(this, R.layout.dialoglist, new int[]{}, folder, 1);
        centerDialogSeq.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent newintent = null;
                switch (chooseseq) {
                    case 0:
                        newintent = new Intent(ProjectListActivity.this, SortFolderListActivity.class);
                        startActivityForResult(newintent, 4);
                        break;
                    case 1:
                        newintent = new Intent(ProjectListActivity.this, SortProjectListActivity.class);
                        startActivityForResult(newintent, 3);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Must run after every getListView, because each rebuild creates a new projectListAdapter and
     * the listeners set on the previous adapter do not carry over.
     */
    private void setOnClickListener() {
        projectListAdapter.setOnChildListener(new ProjectListAdapter.OnChildListener() {
            @Override
            public void onItem(int pos) {
                // pos indexes plist, the list handed to the adapter, so a tapped position maps
                // directly to its bean.
                ProjectListBean bean = plist.get(pos);
                projectListAdapter.notifyDataSetChanged();
                Intent intent;
                Bundle bundle = new Bundle();
                switch (bean.getIsClass()) {
                    case 1:
                        // A folder row opens NewFolderActivity with its server and local ids so
                        // that the folder can be edited.
                        intent = new Intent(ProjectListActivity.this, NewFolderActivity.class);
                        bundle.putString("folderid", bean.getId());
                        bundle.putString("folderidlocal", bean.getIdlocal());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                        break;
                    case 2:
                        // Projects with status below 4 open in NewProjectActivity for editing. For
                        // any other status, the id goes into Config.doneProjectId and result code
                        // 1 is returned before this screen closes; back returns 0 instead.
                        if (SQL.getInstance().getProjectById(Long.parseLong(bean.getId())).getStatus() < 4) {
                            intent = new Intent(ProjectListActivity.this, NewProjectActivity.class);
                            bundle.putString("projectid", bean.getId());
                            bundle.putString("projectidlocal", bean.getIdlocal());
                            bundle.putString("from", "");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 2);
                        } else {
                            Config.doneProjectId = Long.parseLong(bean.getId());
                            setResult(1);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCheck(int pos) {
                // A tap on the check area only redraws the list; no data changes here.
                projectListAdapter.notifyDataSetChanged();
            }
        });
        // A long press on either the row or its check area records which item is targeted and
        // opens the edit menu; the deletion itself follows from that menu's dismissal.
        projectListAdapter.setOnChildLongListener(new ProjectListAdapter.OnChildLongListener() {
            @Override
            public void onItem(int pos) {
                ProjectListBean bean = plist.get(pos);
                isClass = bean.getIsClass();
                editid = bean.getId();
                centerDialogEdit.show();
            }

            @Override
            public void onCheck(int pos) {
                ProjectListBean bean = plist.get(pos);
                isClass = bean.getIsClass();
                editid = bean.getId();
                centerDialogEdit.show();
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.move).setOnClickListener(this);
    }

    /**
     * Rebuilds the whole screen from the database: it zeroes the counters, builds plist and a new
     * adapter, writes the header from the counts, installs a new layout manager and re-attaches
     * the listeners. It runs on create and after every delete.
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        line.setVisibility(View.GONE);
        newcontact.setVisibility(View.GONE);
        moveimg.setColorFilter(0xff212121);
        projectCount = 0;
        projectCount2 = 0;
        getListView();
        // Header example: 2 type-3 projects and 1 other project give "目标2 分组1". A zero count drops
        // its part, so with neither kind the header is empty.
        String texts = "";
        if (projectCount > 0) {
            texts += "目标" + projectCount + " ";
        }
        if (projectCount2 > 0) {
            texts += "分组" + projectCount2;
        }
        text.setText(texts);
        linearLayoutManager = new MyLinearLayoutManager(ProjectListActivity.this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);

        setOnClickListener();
    }

    /**
     * Flattens the tree depth first: each root folder is followed by its descendants, then come
     * the root projects, each followed by its child projects. Rows start at level 0 and gain one
     * per step down; for example, folder A holding folder B holding project P yields A(0), B(1),
     * P(2).
     */
    private void getListView() {
        plist = new ArrayList<>();
        plists = SQL.getInstance().getProjectByFolderId(0);
        flists = SQL.getInstance().getFolderListByFId("0");

        for (FolderBean folderBean : flists) {
                // Root rows pass "0" for both of the last two arguments, which hold the parent
                // folder id and the parent project id; folder rows always get status 0.
                ProjectListBean projectListBean = new ProjectListBean(folderBean.getName(), R.mipmap.baseline_folder_black_18, 0, String.valueOf(folderBean.getId()), folderBean.getId_Local(), 1, false, 0, 0, false,"0","0");
                plist.add(projectListBean);
                // The helper appends the folder's descendants right after it and returns how many
                // direct children the folder has; any child at all gives the row its next marker.
                if (getFolderListBeans(String.valueOf(folderBean.getId()), 0) > 0) {
                    projectListBean.setNext(true);
                }
        }
        for (ProjectBean projectBean : plists) {
                // Config.color is indexed by the project's colour value, so a value outside that
                // array throws.
                ProjectListBean projectListBean = new ProjectListBean(projectBean.getName(), R.mipmap.oval, Config.color[projectBean.getColor()], String.valueOf(projectBean.getId()), String.valueOf(projectBean.getId_Local()), 2, false, 0, projectBean.getStatus(), false,"0","0");
            // The row is hidden when display2 is "1" or display is "3", and visible otherwise.
            if (!"1".equals(projectBean.getDisplay2()) && !"3".equals(projectBean.getDisplay())){
                projectListBean.setHide(false);
            }else {
                projectListBean.setHide(true);
            }
                // Status 3 marks the row as stopped; every other status clears that mark.
                if (projectBean.getStatus() == 3) {
                    projectListBean.setStop(true);
                } else {
                    projectListBean.setStop(false);
                }
                // Status 9 shows the tick icon and also keeps the project out of both counts;
                // otherwise a type 3 project with PClass 2 gets the alternative icon.
                if (projectBean.getStatus() == 9) {
                    projectListBean.setIcon(R.mipmap.tickgreen);
                } else if (projectBean.getType() == 3 && projectBean.getPClass() == 2) {
                    projectListBean.setIcon(R.mipmap.apro);
                }
                if (projectBean.getStatus() != 9) {
                    if (projectBean.getType() == 3) {
                        projectCount++;
                    } else {
                        projectCount2++;
                    }
                }
                plist.add(projectListBean);
                    // Child projects are looked up by this project's id and appended right after
                    // it, one level deeper.
                    if (getProjectListBeans(projectBean.getId(), 0) > 0) {
                        projectListBean.setNext(true);
                    }
        }
        projectListAdapter = new ProjectListAdapter(plist);
        list.setAdapter(projectListAdapter);
    }

    /**
     * Appends the contents of folder id at depth level + 1: first each subfolder, followed
     * recursively by its own contents, then the folder's projects, each followed by their child
     * projects. Returns only the number of direct subfolders and projects, which the caller uses
     * for its row's next marker, while also adding to the shared counters.
     */
    private int getFolderListBeans(String id, int level) {
        level += 1;
        List<FolderBean> folderList = SQL.getInstance().getFolderListByFId(id);
        if (folderList.size() > 0) {
            for (FolderBean subFolderBean : folderList) {
                    ProjectListBean projectListBean = new ProjectListBean(subFolderBean.getName(), R.mipmap.baseline_folder_black_18, 0, String.valueOf(subFolderBean.getId()), subFolderBean.getId_Local(), 1, false, level, 0, false,id,"0");
                    plist.add(projectListBean);
                    if (getFolderListBeans(String.valueOf(subFolderBean.getId()), level) > 0) {
                        projectListBean.setNext(true);
                    }
            }
        }
        // Integer.parseInt requires id to be numeric; callers pass String.valueOf of a numeric
        // folder id.
        List<ProjectBean> projectList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(id));
        if (projectList.size() > 0) {
            for (ProjectBean subProjectBean : projectList) {
                    // Project rows inside a folder record that folder id as their parent folder
                    // and "0" as their parent project.
                    ProjectListBean projectListBean2 = new ProjectListBean(subProjectBean.getName(), R.mipmap.oval, Config.color[subProjectBean.getColor()], String.valueOf(subProjectBean.getId()), String.valueOf(subProjectBean.getId_Local()), 2, false, level, subProjectBean.getStatus(), false,id,"0");
                if (!"1".equals(subProjectBean.getDisplay2()) && !"3".equals(subProjectBean.getDisplay())){
                    projectListBean2.setHide(false);
                }else {
                    projectListBean2.setHide(true);
                }
                if (subProjectBean.getStatus() == 3) {
                        projectListBean2.setStop(true);
                    } else {
                        projectListBean2.setStop(false);
                    }
                    if (subProjectBean.getStatus() == 9) {
                        projectListBean2.setIcon(R.mipmap.tickgreen);
                    } else if (subProjectBean.getType() == 3 && subProjectBean.getPClass() == 2) {
                        projectListBean2.setIcon(R.mipmap.apro);
                    }
                    if (subProjectBean.getStatus() != 9) {
                        if (subProjectBean.getType() == 3) {
                            projectCount++;
                        } else {
                            projectCount2++;
                        }
                    }
                    plist.add(projectListBean2);
                    if (getProjectListBeans(subProjectBean.getId(), level) > 0) {
                        projectListBean2.setNext(true);
                    }
            }
        }
        return folderList.size() + projectList.size();
    }

    /**
     * Appends the children of project projectid at depth level + 1, each followed recursively by
     * its own children, and returns the number of direct children. The id is narrowed to int for
     * the lookup.
     */
    private int getProjectListBeans(long projectid, int level) {
        level += 1;
        List<ProjectBean> projectListByFId = SQL.getInstance().getProjectByFId((int) projectid);
        if (projectListByFId.size() > 0) {
            for (ProjectBean subProjectBean : projectListByFId) {
                    // Child project rows record "0" as their parent folder and the parent
                    // project's id as their parent project.
                    ProjectListBean projectListBean2 = new ProjectListBean(subProjectBean.getName(), R.mipmap.oval, Config.color[subProjectBean.getColor()], String.valueOf(subProjectBean.getId()), String.valueOf(subProjectBean.getId_Local()), 2, false, level, subProjectBean.getStatus(), false,"0",String.valueOf(projectid));
                if (!"1".equals(subProjectBean.getDisplay2()) && !"3".equals(subProjectBean.getDisplay())){
                    projectListBean2.setHide(false);
                }else {
                    projectListBean2.setHide(true);
                }
                if (subProjectBean.getStatus() == 3) {
                        projectListBean2.setStop(true);
                    } else {
                        projectListBean2.setStop(false);
                    }
                    if (subProjectBean.getStatus() == 9) {
                        projectListBean2.setIcon(R.mipmap.tickgreen);
                    } else if (subProjectBean.getType() == 3 && subProjectBean.getPClass() == 2) {
                        projectListBean2.setIcon(R.mipmap.apro);
                    }
                    if (subProjectBean.getStatus() != 9) {
                        if (subProjectBean.getType() == 3) {
                            projectCount++;
                        } else {
                            projectCount2++;
                        }
                    }
                    plist.add(projectListBean2);
                    if (getProjectListBeans(subProjectBean.getId(), level) > 0) {
                        projectListBean2.setNext(true);
                    }
            }
        }
        return projectListByFId.size();
    }

    /**
     * Refreshes the rows after another screen returns without replacing the adapter. It runs the
     * same depth-first walk as getListView into newplist through the getNew helpers, copies each
     * row's open state over, and refills plist so that it stays the list object given to the
     * adapter's constructor.
     */
    public void syncChange() {
        // Zeroed here as in getView, because the getNew helpers only increment the counts.
        projectCount = 0;
        projectCount2 = 0;
        newplist = new ArrayList<>();
        plists = SQL.getInstance().getProjectByFolderId(0);
        flists = SQL.getInstance().getFolderListByFId("0");
        for (FolderBean folderBean : flists) {
                ProjectListBean projectListBean = new ProjectListBean(folderBean.getName(), R.mipmap.baseline_folder_black_18, 0, String.valueOf(folderBean.getId()), folderBean.getId_Local(), 1, false, 0, 0, false,"0","0");
                newplist.add(projectListBean);
                if (getNewFolderListBeans(String.valueOf(folderBean.getId()), 0) > 0) {
                    projectListBean.setNext(true);
            }
        }
        for (ProjectBean projectBean : plists) {
                ProjectListBean projectListBean = new ProjectListBean(projectBean.getName(), R.mipmap.oval, Config.color[projectBean.getColor()], String.valueOf(projectBean.getId()), String.valueOf(projectBean.getId_Local()), 2, false, 0, projectBean.getStatus(), false,"0","0");
            if (!"1".equals(projectBean.getDisplay2()) && !"3".equals(projectBean.getDisplay())){
                projectListBean.setHide(false);
            }else {
                projectListBean.setHide(true);
            }
                if (projectBean.getStatus() == 3) {
                    projectListBean.setStop(true);
                } else {
                    projectListBean.setStop(false);
                }
                if (projectBean.getStatus() == 9) {
                    projectListBean.setIcon(R.mipmap.tickgreen);
                } else if (projectBean.getType() == 3 && projectBean.getPClass() == 2) {
                    projectListBean.setIcon(R.mipmap.apro);
                }
                if (projectBean.getStatus() != 9) {
                    if (projectBean.getType() == 3) {
                        projectCount++;
                    } else {
                        projectCount2++;
                    }
                }
                newplist.add(projectListBean);
                    if (getNewProjectListBeans(projectBean.getId(), 0) > 0) {
                        projectListBean.setNext(true);
                    }
        }
        //同步原列表开合状态
        for (ProjectListBean projectListBeano : plist) {
            for (ProjectListBean projectListBeann : newplist) {
                // Rows are matched by id string alone, and the first new row with that id takes
                // the state. Rows that no longer exist are skipped, and newly added rows keep the
                // default state.
                if (projectListBeann.getId().equals(projectListBeano.getId())) {
                    projectListBeann.setOpenFolder(projectListBeano.isOpenFolder());
                    break;
                }
            }
        }
        // plist is cleared and refilled rather than reassigned; notifyDataSetChanged then redraws
        // from the new contents.
        plist.clear();
        plist.addAll(newplist);
        projectListAdapter.notifyDataSetChanged();
        // Same header format as getView, built from the counts gathered by this walk.
        String texts = "";
        if (projectCount > 0) {
            texts += "目标" + projectCount + " ";
        }
        if (projectCount2 > 0) {
            texts += "分组" + projectCount2;
        }
        text.setText(texts);
    }

    /**
     * Twin of getFolderListBeans that appends to newplist and recurses through the getNew helpers;
     * any change to how rows are built has to be made in both.
     */
    private int getNewFolderListBeans(String id, int level) {
        level += 1;
        List<FolderBean> folderList = SQL.getInstance().getFolderListByFId(id);
        if (folderList.size() > 0) {
            for (FolderBean subFolderBean : folderList) {
                    ProjectListBean projectListBean = new ProjectListBean(subFolderBean.getName(), R.mipmap.baseline_folder_black_18, 0, String.valueOf(subFolderBean.getId()), subFolderBean.getId_Local(), 1, false, level, 0, false,id,"0");
                    newplist.add(projectListBean);
                    if (getNewFolderListBeans(String.valueOf(subFolderBean.getId()), level) > 0) {
                        projectListBean.setNext(true);
                    }
            }
        }
        List<ProjectBean> projectList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(id));
        if (projectList.size() > 0) {
            for (ProjectBean subProjectBean : projectList) {
                    ProjectListBean projectListBean2 = new ProjectListBean(subProjectBean.getName(), R.mipmap.oval, Config.color[subProjectBean.getColor()], String.valueOf(subProjectBean.getId()), String.valueOf(subProjectBean.getId_Local()), 2, false, level, subProjectBean.getStatus(), false,id,"0");
                if (!"1".equals(subProjectBean.getDisplay2()) && !"3".equals(subProjectBean.getDisplay())){
                    projectListBean2.setHide(false);
                }else {
                    projectListBean2.setHide(true);
                }
                if (subProjectBean.getStatus() == 3) {
                        projectListBean2.setStop(true);
                    } else {
                        projectListBean2.setStop(false);
                    }
                    if (subProjectBean.getStatus() == 9) {
                        projectListBean2.setIcon(R.mipmap.tickgreen);
                    } else if (subProjectBean.getType() == 3 && subProjectBean.getPClass() == 2) {
                        projectListBean2.setIcon(R.mipmap.apro);
                    }
                    if (subProjectBean.getStatus() != 9) {
                        if (subProjectBean.getType() == 3) {
                            projectCount++;
                        } else {
                            projectCount2++;
                        }
                    }
                    newplist.add(projectListBean2);
                    if (getNewProjectListBeans(subProjectBean.getId(), level) > 0) {
                        projectListBean2.setNext(true);
                    }
            }
        }
        return folderList.size() + projectList.size();
    }

    /**
     * Twin of getProjectListBeans for newplist, with the same levels, parents, flags and counting.
     */
    private int getNewProjectListBeans(long projectid, int level) {
        level += 1;
        List<ProjectBean> projectListByFId = SQL.getInstance().getProjectByFId((int) projectid);
        if (projectListByFId.size() > 0) {
            for (ProjectBean subProjectBean : projectListByFId) {
                    ProjectListBean projectListBean2 = new ProjectListBean(subProjectBean.getName(), R.mipmap.oval, Config.color[subProjectBean.getColor()], String.valueOf(subProjectBean.getId()), String.valueOf(subProjectBean.getId_Local()), 2, false, level, subProjectBean.getStatus(), false,"0",String.valueOf(projectid));
                if (!"1".equals(subProjectBean.getDisplay2()) && !"3".equals(subProjectBean.getDisplay())){
                    projectListBean2.setHide(false);
                }else {
                    projectListBean2.setHide(true);
                }
                if (subProjectBean.getStatus() == 3) {
                        projectListBean2.setStop(true);
                    } else {
                        projectListBean2.setStop(false);
                    }
                    if (subProjectBean.getStatus() == 9) {
                        projectListBean2.setIcon(R.mipmap.tickgreen);
                    } else if (subProjectBean.getType() == 3 && subProjectBean.getPClass() == 2) {
                        projectListBean2.setIcon(R.mipmap.apro);
                    }
                    if (subProjectBean.getStatus() != 9) {
                        if (subProjectBean.getType() == 3) {
                            projectCount++;
                        } else {
                            projectCount2++;
                        }
                    }
                    newplist.add(projectListBean2);
                    if (getNewProjectListBeans(subProjectBean.getId(), level) > 0) {
                        projectListBean2.setNext(true);
                    }
            }
        }
        return projectListByFId.size();
    }

    //删除文件夹
    private void deleteFolder(String folderId) {
        // Both branches read the static deleteFolder, so it must be 0 or 1 before this call, and
        // getSyncFolderBean copies it into the request. When getNetWorkStart returns 1, the change
        // is applied locally at once and queued as a SyncBean. Otherwise the server is called
        // first, and the local change happens only in onNext after a successful response.
        if (NetUtil.getNetWorkStart(this) == 1) {
            FolderBean folderBean = getSyncFolderBean(folderId);
            switch (deleteFolder){
                case 0:
                    // Keep contents: projects in the folder move to the top level (folder id 0),
                    // direct subfolders get parent "0", and then only the folder row is deleted.
                    // Deeper descendants keep their own parents and so move up together with them.
                    List<ProjectBean> projectList = SQL.getInstance().getProjectByFolderId(folderBean.getId().intValue());
                    for (ProjectBean projectBean : projectList) {
                        projectBean.setFolderId(0);
                    }
                    SQL.getInstance().insertprojectlist(projectList);

                    List<FolderBean> folderList = SQL.getInstance().getFolderListByFId(String.valueOf(folderBean.getId()));
                    for (FolderBean folderBean2 : folderList) {
                        folderBean2.setFId("0");
                    }
                    SQL.getInstance().insertfolderlist(folderList);
                    SQL.getInstance().deleteFolder(SQL.getInstance().getFolderById(String.valueOf(folderBean.getId())));
                    break;
                case 1:
                // Full delete: the four lists are reset and deleteFolderAll collects the subtree.
                // The collected folders, projects, actions and done entries are then removed,
                // followed by the folder itself.
                deleteAllFolderId = new ArrayList<>();
                deleteAllProjectId = new ArrayList<>();
                deleteAllActionId = new ArrayList<>();
                deleteAllActionDoneId = new ArrayList<>();
                deleteFolderAll(String.valueOf(folderBean.getId()));
                SQL.getInstance().deleteFolderAll(deleteAllFolderId);
                SQL.getInstance().deleteProjectList(deleteAllProjectId);
                SQL.getInstance().deleteActions(deleteAllActionId);
                SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                SQL.getInstance().deleteFolder(SQL.getInstance().getFolderById(String.valueOf(folderBean.getId())));
                break;
        }
            // The folder bean, routed to api/syncFolder, is queued as a type 0 SyncBean for the
            // current user; deleteProject queues type 1.
            SyncBean syncBean = new SyncBean();
            folderBean.setRoute("api/syncFolder");
            syncBean.setDataArr(folderBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(0);
            SQL.getInstance().insertSyncBean(syncBean);
            getView();
            // Reset to the idle value so that a later dismissal of the folder dialog does not
            // delete again.
            deleteFolder = 2;
        } else {
            FolderBean folderBean = getSyncFolderBean(folderId);
            BaseNetService.syncFolder(folderBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {
                        // The response is parsed twice: first the outer SyncDataBean, then its
                        // data field as a DeleteBean whose id names the folder to remove locally.
                        SyncDataBean dataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                        DeleteBean deleteBean = JSON.parseObject(dataBean.getData(), DeleteBean.class);
                        switch (deleteFolder){
                            case 0:
                                // Same keep-contents steps as the local branch, using the id
                                // returned by the server.
                                List<ProjectBean> projectList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(deleteBean.getId()));
                                for (ProjectBean projectBean : projectList) {
                                    projectBean.setFolderId(0);
                                }
                                SQL.getInstance().insertprojectlist(projectList);

                                List<FolderBean> folderList = SQL.getInstance().getFolderListByFId(deleteBean.getId());
                                for (FolderBean folderBean2 : folderList) {
                                    folderBean2.setFId("0");
                                }
                                SQL.getInstance().insertfolderlist(folderList);

                                SQL.getInstance().deleteFolder(SQL.getInstance().getFolderById(deleteBean.getId()));
                                break;

                            case 1:
                                deleteAllFolderId = new ArrayList<>();
                                deleteAllProjectId = new ArrayList<>();
                                deleteAllActionId = new ArrayList<>();
                                deleteAllActionDoneId = new ArrayList<>();
                                deleteFolderAll(deleteBean.getId());
                                SQL.getInstance().deleteFolderAll(deleteAllFolderId);
                                SQL.getInstance().deleteProjectList(deleteAllProjectId);
                                SQL.getInstance().deleteActions(deleteAllActionId);
                                SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                                SQL.getInstance().deleteFolder(SQL.getInstance().getFolderById(deleteBean.getId()));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Code 404 shows the server message; once that dialog is dismissed, a
                        // fixed token value is stored and LoginActivity is opened. Any other
                        // failure only shows the message as a toast.
                        if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProjectListActivity.this)
                                    .setMessage(stringResultEntity.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent3 = new Intent(ProjectListActivity.this, LoginActivity.class);
                                    startActivity(intent3);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                    // A network error resets the flag but does not rebuild the list, since nothing
                    // was changed locally.
                    deleteFolder = 2;
                }

                @Override
                public void onCompleted() {
                    // Rebuilds the list and resets the flag once the call completes, for success
                    // and failure responses alike.
                    getView();
                    deleteFolder = 2;
                }
            });
        }
    }

    //获取所有folderId，用于批量删除
    public void deleteFolderAll(String folderId){
        // Walks the subtree under folderId depth first. Subfolders are processed before being
        // added to deleteAllFolderId, so deeper folders are listed ahead of their parents. The
        // folder itself is not added; callers delete it separately.
        List<FolderBean> folderList = SQL.getInstance().getFolderListByFId(folderId);
        if (folderList.size() > 0) {
            for (FolderBean subFolderBean : folderList) {
                deleteFolderAll(String.valueOf(subFolderBean.getId()));
            }
            deleteAllFolderId.addAll(folderList);
        }
        // Projects without a contact (contact id "", "0", ",", ",,", ",0,") go through
        // deleteProjectAll and are listed for deletion. Projects with contacts are kept, moved to
        // the top level with folder id 0, and saved.
        List<ProjectBean> projectList = SQL.getInstance().getProjectByFolderId(Integer.parseInt(folderId));
        List<ProjectBean> deleteProjectList = new ArrayList<>();
        List<ProjectBean> projectList2 = new ArrayList<>();
        // With editid at "0", deleteProjectAll's id check cannot match a project with a non-zero
        // id during a folder delete, so only the contact checks decide what is detached or
        // cleared. editid also stays "0" afterwards.
        editid = "0";
        if (projectList.size() > 0) {
            for (ProjectBean projectBean : projectList) {
                if ("".equals(projectBean.getContactId()) || "0".equals(projectBean.getContactId()) || ",".equals(projectBean.getContactId()) || ",,".equals(projectBean.getContactId()) || ",0,".equals(projectBean.getContactId())) {
                    deleteProjectAll(projectBean.getId(),projectBean);
                    deleteProjectList.add(projectBean);
                }else {
                    projectBean.setFolderId(0);
                    projectList2.add(projectBean);
                }
            }
            deleteAllProjectId.addAll(deleteProjectList);
            SQL.getInstance().insertprojectlist(projectList2);
        }
    }

    //获取所有projectId，用于批量删除
    public void deleteProjectAll(long projectid,ProjectBean deleteProjectBean){
            // Collects everything under project projectid for deletion, where deleteProjectBean is
            // that project's row. Each child is processed recursively before its own fate is
            // decided, so a branch is visited bottom up. A child without contacts is queued for
            // deletion; a child with contacts is detached only when the parent is the project
            // chosen by editid or has no contacts itself.
            List<ProjectBean> deleteProjectList = SQL.getInstance().getProjectByFId((int) projectid);
            if (deleteProjectList.size() > 0) {
                for (ProjectBean projectBean : deleteProjectList) {
                    deleteProjectAll(projectBean.getId(),projectBean);
                    if ("".equals(projectBean.getContactId()) || ",".equals(projectBean.getContactId()) || ",,".equals(projectBean.getContactId()) || "0".equals(projectBean.getContactId()) || ",0,".equals(projectBean.getContactId())) {
                       deleteAllProjectId.add(projectBean);
                    } else {
                        if (deleteProjectBean.getId().intValue() == Integer.parseInt(editid) || "".equals(deleteProjectBean.getContactId()) || ",".equals(deleteProjectBean.getContactId()) || ",,".equals(deleteProjectBean.getContactId()) || "0".equals(deleteProjectBean.getContactId()) || ",0,".equals(deleteProjectBean.getContactId())) {
                            // Detaching a child: its parent id and both display fields become "0",
                            // its own children get display "0" and updateScheduleItem(id, true),
                            // and all of them are saved.
                            projectBean.setFId("0");
                            projectBean.setDisplay("0");
                            projectBean.setDisplay2("0");
                            List<ProjectBean> projectList2 = SQL.getInstance().getProjectListByFId(projectBean.getId());
                            for (ProjectBean projectBean2 : projectList2) {
                                projectBean2.setDisplay("0");
                                SQL.getInstance().updateScheduleItem(projectBean2.getId(), true);
                            }
                            SQL.getInstance().insertprojectlist(projectList2);
                            SQL.getInstance().updateProject(projectBean);
                        }
                    }
                }
            }
        // The parent's actions are handled under the same condition. Actions without contacts are
        // queued for deletion, the rest are moved out of the project (project id 0) and saved, and
        // every done entry of the project is queued. Example: when deleting project 5 with editid
        // "5", this runs even if project 5 has contacts.
        if (deleteProjectBean.getId().intValue() == Integer.parseInt(editid) || "".equals(deleteProjectBean.getContactId()) || ",".equals(deleteProjectBean.getContactId()) || ",,".equals(deleteProjectBean.getContactId()) || "0".equals(deleteProjectBean.getContactId()) || ",0,".equals(deleteProjectBean.getContactId())) {
            List<ActionBean> doList = SQL.getInstance().getAllActionByProjectId(projectid);
            List<ActionBean> deleteDoList = new ArrayList<>();
            List<ActionBean> doList2 = new ArrayList<>();
            if (doList.size() > 0) {
                for (ActionBean actionBean : doList) {
                    if ("".equals(actionBean.getContactId()) || "0".equals(actionBean.getContactId()) || ",".equals(actionBean.getContactId()) || ",,".equals(actionBean.getContactId()) || ",0,".equals(actionBean.getContactId())) {
                        deleteDoList.add(actionBean);
                    } else {
                        actionBean.setProjectId(0);
                        doList2.add(actionBean);
                    }
                }
                deleteAllActionId.addAll(deleteDoList);
                SQL.getInstance().insertactionlist(doList2);
            }
            List<ActionDoneBean> doList3 = SQL.getInstance().getActionDoneByProjectId(projectid);
            List<ActionDoneBean> deleteDoList3 = new ArrayList<>();
            if (doList3.size() > 0) {
                for (ActionDoneBean actionBean : doList3) {
                    deleteDoList3.add(actionBean);
                }
                deleteAllActionDoneId.addAll(deleteDoList3);
            }
        }
    }

    //批量删除分组
    private void deleteProject(String projectid){
        // The request bean is built first, so it carries the deleteProject value chosen before
        // this call. It is converted to a JSON object, the user's name is added, and that same
        // text is either queued or sent.
        ProjectBean projectBean = getRqSyncProjectBean(projectid);
        projectBean.setRoute("api/syncProject");
        JSONObject object = JSONObject.parseObject(projectBean.toString());
        object.put("UserName", UserSharedPreferences.getString("name"));
        if (NetUtil.getNetWorkStart(this) == 1) {
            switch (deleteProject){
                case 0:
                    // Keep contents: all actions of the project and the project row are deleted.
                    // Each child project is detached (parent "0", both display fields "0"), and
                    // its own children get display "0" and updateScheduleItem(id, true).
                    SQL.getInstance().deleteActionByProjectId(projectBean.getId());
                    SQL.getInstance().deleteProjectById(projectBean.getId());
                    List<ProjectBean> projectBeanList = SQL.getInstance().getProjectByFId(projectBean.getId().intValue());
                    for (ProjectBean projectBean1 : projectBeanList) {
                        projectBean1.setFId("0");
                        projectBean1.setDisplay("0");
                        projectBean1.setDisplay2("0");
                        List<ProjectBean> projectBeans = SQL.getInstance().getProjectListByFId(projectBean1.getId());
                        for (ProjectBean projectBean2 : projectBeans) {
                            projectBean2.setDisplay("0");
                            SQL.getInstance().updateScheduleItem(projectBean2.getId(), true);
                        }
                        SQL.getInstance().insertprojectlist(projectBeans);
                    }
                    SQL.getInstance().insertprojectlist(projectBeanList);
                    break;
                case 1:
                    deleteAllProjectId = new ArrayList<>();
                    deleteAllActionId = new ArrayList<>();
                    deleteAllActionDoneId = new ArrayList<>();
                    // Full delete: deleteProjectAll receives the freshly loaded project row.
                    // Because editid equals this project's id here, the project's actions are
                    // processed even when it has contacts.
                    deleteProjectAll(projectBean.getId(),SQL.getInstance().getProjectById(projectBean.getId()));
                    SQL.getInstance().deleteProjectList(deleteAllProjectId);
                    SQL.getInstance().deleteActions(deleteAllActionId);
                    SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                    SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(projectBean.getId()));
                    break;
            }
            // Queued as a type 1 SyncBean holding the JSON text with UserName added.
            SyncBean syncBean = new SyncBean();
            syncBean.setDataArr(object.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(1);
            SQL.getInstance().insertSyncBean(syncBean);
            deleteProject = 2;
            getView();
        } else {
            BaseNetService.syncProject(object.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {
                        // As in deleteFolder, the outer SyncDataBean is parsed first and its data
                        // field is then parsed as a DeleteBean naming the project.
                        SyncDataBean bean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                        DeleteBean deleteBean = JSON.parseObject(bean.getData(), DeleteBean.class);
                        switch (deleteProject){
                            case 0:
                                // Same keep-contents steps as the local branch, keyed by the id
                                // returned by the server.
                                SQL.getInstance().deleteActionByProjectId(Long.parseLong(deleteBean.getId()));
                                SQL.getInstance().deleteProjectById(Long.parseLong(deleteBean.getId()));
                                List<ProjectBean> projectBeanList = SQL.getInstance().getProjectByFId(Integer.parseInt(deleteBean.getId()));
                                for (ProjectBean projectBean : projectBeanList) {
                                    projectBean.setFId("0");
                                    projectBean.setDisplay("0");
                                    projectBean.setDisplay2("0");
                                    List<ProjectBean> projectBeans = SQL.getInstance().getProjectListByFId(projectBean.getId());
                                    for (ProjectBean projectBean2 : projectBeans) {
                                        projectBean2.setDisplay("0");
                                        SQL.getInstance().updateScheduleItem(projectBean2.getId(), true);
                                    }
                                    SQL.getInstance().insertprojectlist(projectBeans);
                                }
                                SQL.getInstance().insertprojectlist(projectBeanList);
                                break;
                            case 1:
                                deleteAllProjectId = new ArrayList<>();
                                deleteAllActionId = new ArrayList<>();
                                deleteAllActionDoneId = new ArrayList<>();
                                deleteProjectAll(Long.parseLong(deleteBean.getId()),SQL.getInstance().getProjectById(Long.parseLong(deleteBean.getId())));
                                SQL.getInstance().deleteProjectList(deleteAllProjectId);
                                SQL.getInstance().deleteActions(deleteAllActionId);
                                SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                                SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(Long.parseLong(deleteBean.getId())));
                                break;
                        }
                    } else {
                        // Code 404 leads to the login screen after the message dialog is
                        // dismissed; any other failure only shows a toast.
                        if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProjectListActivity.this)
                                    .setMessage(stringResultEntity.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent3 = new Intent(ProjectListActivity.this, LoginActivity.class);
                                    startActivity(intent3);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                    // Resets the flag without rebuilding the list, since no local change was made.
                    deleteProject = 2;
                }

                @Override
                public void onCompleted() {
                    // Resets the flag and then rebuilds the list after any completed response,
                    // successful or not.
                    deleteProject = 2;
                    getView();
                }
            });
        }
    }

    /**
     * Builds a minimal request bean holding op "3", the current deleteProject value as its delete
     * flag, the id, and the user id. It also holds the stored contact id with one leading and one
     * trailing comma removed. Example: ",12,34," becomes "12,34"; "," becomes "" after the first
     * trim, and the second check then skips it.
     */
    public ProjectBean getRqSyncProjectBean(String id) {
        ProjectBean projectBean = new ProjectBean();
        projectBean.setOp("3");
        projectBean.setDelFlag(deleteProject);
        projectBean.setId(Long.parseLong(id));
        String contactId = SQL.getInstance().getProjectById(Long.parseLong(id)).getContactId();
        if (contactId.length() > 0 && contactId.substring(0, 1).equals(",")) {
            contactId = contactId.substring(1);
        }
        if (contactId.length() > 0 && contactId.substring(contactId.length() - 1).equals(",")) {
            contactId = contactId.substring(0, contactId.length() - 1);
        }
        projectBean.setContactId(contactId);
        // Integer.parseInt throws unless the stored UserId is a numeric string.
        projectBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        return projectBean;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Builds a fresh popup on every tap, with four creation entries, anchored below
                // the title bar.
                LayoutInflater inflater = getLayoutInflater();
                View contentView = inflater.inflate(R.layout.poplist, null, false);
                contentView.setBackgroundResource(R.drawable.radius_white_3dp);
                popupWindow = new PopupWindow(contentView, 0, 0, true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);//popupWindow获取焦点
                popupWindow.setElevation(40);
                Display display = this.getWindowManager().getDefaultDisplay();
                // The x offset pushes the popup toward the right edge: display width minus 172 dp
                // as converted by DataUtil.dpToPx. For example, if that conversion gives 516 px on
                // a 1080 px wide display, the popup starts 564 px in.
                popupWindow.showAsDropDown(title, display.getWidth() - DataUtil.dpToPx(this.getResources(), 86 * 2), 0, Gravity.START);
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A touch that reaches the content view closes the popup and drops the
                        // reference; returning false leaves the event unconsumed.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                ListView popList = (ListView) contentView.findViewById(R.id.poplist);
                String[] strarr = new String[]{
                        "新建文件夹",
                        "新建分组",
                        "新建目标",
                        "从模板中新增"
                };
                ArrayAdapter<String> arr = new ArrayAdapter<String>(ProjectListActivity.this, R.layout.simple_list_item_new, strarr);
                popList.setAdapter(arr);
                popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = null;
                        Bundle bundle = new Bundle();
                        // Position 0 creates a folder, and positions 1 and 2 create a project of
                        // type "1" or "3"; each passes id "0" instead of an existing row's id.
                        // Position 3 starts the template list itself with request code 2 and then
                        // nulls intent so that it is not started a second time below.
                        switch (position) {
                            case 0:
                                bundle.putString("folderid", "0");
                                bundle.putString("folderidlocal", "0");
                                intent = new Intent(ProjectListActivity.this, NewFolderActivity.class);
                                intent.putExtras(bundle);
                                break;
                            case 1:
                                bundle.putString("type","1");
                                bundle.putString("projectid", "0");
                                bundle.putString("projectidlocal", "0");
                                bundle.putString("from", "");
                                intent = new Intent(ProjectListActivity.this, NewProjectActivity.class);
                                intent.putExtras(bundle);
                                break;
                            case 2:
                                bundle.putString("type","3");
                                bundle.putString("projectid", "0");
                                bundle.putString("projectidlocal", "0");
                                bundle.putString("from", "");
                                intent = new Intent(ProjectListActivity.this, NewProjectActivity.class);
                                intent.putExtras(bundle);
                                break;
                            case 3:
                                intent = new Intent(ProjectListActivity.this, ModeProjectListActivity.class);
                                startActivityForResult(intent, 2);
                                intent = null;
                                break;
                            default:
                                break;
                        }
                        if (intent != null) {
                            // Request codes are not told apart on return; onActivityResult
                            // rebuilds the list for every result.
                            startActivityForResult(intent, 1);
                        }
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                });
                break;
            case R.id.move:
                // The chosen sort screen is started from the sort dialog's dismiss listener in
                // init.
                centerDialogSeq.show();
                break;
            case R.id.back:
                // Back returns result 0; selecting a project whose status is 4 or higher returns
                // 1.
                setResult(0);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning activity, whatever its request or result code, triggers syncChange to
        // refresh rows, counts and header in place.
        syncChange();
    }

    public FolderBean getSyncFolderBean(String id) {
        // Loads the stored folder and stamps it with the current deleteFolder value and op "3", so
        // the caller must set deleteFolder first. The loaded bean is modified but not saved here.
        FolderBean folderBean = SQL.getInstance().getFolderById(id);
        folderBean.setDelFlag(deleteFolder);
        folderBean.setOp("3");
        return folderBean;
    }

    private int dpToPx(int dip) {
        // Converts dp to px by scaling with densityDpi / 160 and truncating toward zero; for
        // example, 10 dp at 480 dpi gives 30 px.
        return (int) (dip * (getResources().getDisplayMetrics().densityDpi / 160.0F));
    }
}
