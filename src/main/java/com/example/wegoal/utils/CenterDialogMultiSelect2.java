/*
 * Shows a centered multi-select list of folders and projects, lets the user tick entries, and
 * hands the chosen ids back as comma-joined strings. onCreate splits the incoming folder and
 * project id strings into static arrays. getListView reads those arrays while flattening the
 * database tree into plist in display order, and the adapter renders that list. Each tap toggles
 * one entry, cascades the new state to its descendants through changeItem, then rebuilds both id
 * strings from plist. The id arrays, the flattened list and both result strings are static, so
 * every instance of this dialog shares them.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.ui.activity.NewPerspectiveActivity;
import com.example.wegoal.ui.adapter.DialogMultiSelectAdapter2;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CenterDialogMultiSelect2 extends Dialog implements
        View.OnClickListener {

    private Context context;
    private int layoutResID; // 布局文件id
    /**
     * Ids of views in the layout whose clicks go to onClick; each must exist in the layout, or
     * findViewById returns null before setOnClickListener is called on it.
     */
    private int[] listenedItems = new int[0];// 要监听的条目id

    private EditText edit;
    private DialogMultiSelectAdapter2 generalAdapter;
    /**
     * Selected project ids and folder ids, split from the incoming strings; the tree builders test
     * membership against these arrays, so they must be filled before getListView runs.
     */
    private static String focusidstr[];
    private static String folderfocusidstr[];
    /**
     * Flattened display list: each folder or project appears once, followed by its descendants,
     * with the no-project entry last.
     */
    private static List<ProjectListBean> plist;
    private static List<ProjectBean> plists = new ArrayList<ProjectBean>();
    private static List<FolderBean> flists = new ArrayList<FolderBean>();
    private ListView general_list;
    private int type;

    /**
     * Comma-joined selected project and folder ids; the constructor seeds them, every item tap
     * rewrites them, and confirm publishes them when type is 1.
     */
    public static String projectitem;
    public static String folderitem;

    /**
     * Both id strings must be non-null because onCreate splits them; type 1 is the only value that
     * publishes the result on confirm.
     */
    public CenterDialogMultiSelect2(Context context, int layoutResID,int[] listenedItems, String folderitem, String projectitem,int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;

        this.folderitem = folderitem;
        this.projectitem = projectitem;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER_VERTICAL);// 垂直居中显示

        setContentView(layoutResID);// 设置布局
        ((Activity) context).getWindowManager()
                .getDefaultDisplay();

        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭


        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        edit = (EditText) findViewById(R.id.edit);
        edit.setHint("搜索分组");
        // Split before getListView so the builders can mark previously chosen entries as selected;
        // an id of "0" in the project string selects the no-project entry.
        focusidstr = projectitem.split(",");
        folderfocusidstr = folderitem.split(",");
        getListView();
        // The adapter shares plist, so later in-place changes to its beans only need
        // notifyDataSetChanged.
        generalAdapter = new DialogMultiSelectAdapter2(context,plist);
        general_list = (ListView) findViewById(R.id.general_list);
        general_list.setAdapter(generalAdapter);
        general_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectListBean item = (ProjectListBean) general_list.getAdapter().getItem(position);
                // The adapter was built on plist, so the bean returned for this position is the
                // same object held in plist.
                if(item.isOpenFolder()){
                    item.setOpenFolder(false);
                }
                else{
                    item.setOpenFolder(true);
                }
                // The no-project entry has id "0", which every root item also carries as both
                // parent ids, so cascading from it would toggle every top-level entry; it is
                // therefore toggled alone.
                if(!"0".equals(item.getId())){
                    changeItem(item.getId(),item.getIsClass(),item.isOpenFolder());
                }
                // 重新拼接选中的文件夹id和项目id
                folderitem = "";
                projectitem = "";
                // Rebuild both strings from the whole list in display order: isClass 1 goes to
                // folders, anything else to projects. For example, selected folder 3 and projects
                // 5 and 7 give folderitem "3" and projectitem "5,7"; a selected no-project entry
                // adds "0" to projectitem.
                for(int i =0 ; i< plist.size(); i++){
                    if(plist.get(i).getIsClass()==1){
                        if(plist.get(i).isOpenFolder()){
                            if("".equals(folderitem)){
                                folderitem += plist.get(i).getId();
                            }
                            else{
                                folderitem += ","+plist.get(i).getId();
                            }
                        }
                    }
                    else{
                        if (plist.get(i).isOpenFolder()){
                            if("".equals(projectitem)){
                                projectitem += plist.get(i).getId();
                            }
                            else{
                                projectitem += ","+plist.get(i).getId();
                            }
                        }
                    }
                }
                generalAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Confirm copies the strings into NewPerspectiveActivity only when type is 1; confirm and
        // cancel both dismiss, while any other listened view returns without dismissing.
        switch (v.getId()) {
            case R.id.ok:
                if(type==1) {
                    NewPerspectiveActivity.focus_value=projectitem;
                    NewPerspectiveActivity.focusfolder_value=folderitem;
                }
                break;
            case R.id.cancel:

                break;
            default:
                return;
        }
        dismiss();
    }

    private void getListView() {
        // Root folders (parent "0") come first, each immediately followed by its nested folders
        // and projects; then come the projects of folder 0 with their sub-projects, then the
        // no-project entry. Root entries get level 0 and "0" as both parent ids.
        plist = new ArrayList<ProjectListBean>();
        plists = SQL.getInstance().getProjectByFolderId(0);
        flists = SQL.getInstance().getFolderListByFId("0");
        for (FolderBean fl : flists) {
            ProjectListBean plb;
            if (Arrays.asList(folderfocusidstr).contains(String.valueOf(fl.getId()))) {
                plb = new ProjectListBean(fl.getName(), String.valueOf(fl.getId()), 1, true,0,"0","0");
            } else {
                plb = new ProjectListBean(fl.getName(), String.valueOf(fl.getId()), 1, false,0,"0","0");
            }
            plist.add(plb);
            getFolderListBeans(String.valueOf(fl.getId()),0);
        }
        for (ProjectBean pl : plists) {
            ProjectListBean plb;

            if (Arrays.asList(focusidstr).contains(String.valueOf(pl.getId()))) {
                plb = new ProjectListBean(pl.getName(), String.valueOf(pl.getId()), 2, true,0,"0","0");
            } else {
                plb = new ProjectListBean(pl.getName(), String.valueOf(pl.getId()), 2, false,0,"0","0");
            }
            plist.add(plb);
            // A nonzero count of direct sub-projects marks this row as having children; the
            // recursive call has already appended those sub-projects right after it.
            if (getProjectListBeans(pl.getId(),0) > 0) {
                plb.setNext(true);
            }
        }
        ProjectListBean plb;
        if (Arrays.asList(focusidstr).contains("0")) {
            plb = new ProjectListBean(context.getResources().getString(R.string.noproject), "0", 2, true,0,"0","0");
        } else {
            plb = new ProjectListBean(context.getResources().getString(R.string.noproject), "0", 2, false,0,"0","0");
        }
        plist.add(plb);
    }

    // 递归获取文件夹下的子文件夹和项目
    private static int getFolderListBeans(String fid,int level) {
        // Children sit one level deeper than the caller's level; for example, items inside a root
        // folder get level 1. Each subfolder is appended and recursed into before the next
        // sibling, giving depth-first order, and then the folder's own projects follow with their
        // sub-projects. Each child records fid as its parent folder id. Returns the count of
        // direct subfolders plus direct projects.
        level +=1;
        List<FolderBean> flistTemp;
        flistTemp = SQL.getInstance().getFolderListByFId(fid);
        if(flistTemp.size()>0){
            for (FolderBean fl : flistTemp) {
                ProjectListBean plb;
                if (Arrays.asList(folderfocusidstr).contains(String.valueOf(fl.getId()))) {
                    plb = new ProjectListBean(fl.getName(), String.valueOf(fl.getId()), 1, true,level,fid,"0");
                } else {
                    plb = new ProjectListBean(fl.getName(), String.valueOf(fl.getId()), 1, false,level,fid,"0");
                }
                plist.add(plb);
                getFolderListBeans(String.valueOf(fl.getId()),level);
            }
        }
        List<ProjectBean> pListTemp;

            // Folder ids travel as strings, so fid is parsed back to an int here; a non-numeric
            // fid would throw NumberFormatException.
            pListTemp =SQL.getInstance().getProjectByFolderId(Integer.parseInt(fid));

        if(pListTemp.size() > 0){
            for (ProjectBean pl : pListTemp) {
                ProjectListBean plb;
                if (Arrays.asList(focusidstr).contains(String.valueOf(pl.getId()))) {
                    plb = new ProjectListBean(pl.getName(), String.valueOf(pl.getId()), 2, true,level,fid,"0");
                } else {
                    plb = new ProjectListBean(pl.getName(), String.valueOf(pl.getId()), 2, false,level,fid,"0");
                }
                plist.add(plb);
                getProjectListBeans(pl.getId(),level);
            }
        }


        return flistTemp.size() + pListTemp.size();
    }

    /**
     * Appends the sub-projects of project pid depth-first, each carrying pid as its parent project
     * id and "0" as its parent folder id. A row is flagged as having children when its own
     * recursion finds any. Returns the number of direct sub-projects only.
     */
    private static int getProjectListBeans(long pid,int level) {
        level +=1;
        List<ProjectBean> pListTemp = SQL.getInstance().getProjectByFId((int) pid);
        if (pListTemp.size() > 0) {
            for (ProjectBean pl : pListTemp) {
                ProjectListBean plb;
                if (Arrays.asList(focusidstr).contains(String.valueOf(pl.getId()))) {
                    plb = new ProjectListBean(pl.getName(), String.valueOf(pl.getId()), 2, true,level,"0",String.valueOf(pid));
                } else {
                    plb = new ProjectListBean(pl.getName(), String.valueOf(pl.getId()), 2, false,level,"0",String.valueOf(pid));
                }
                plist.add(plb);
                if (getProjectListBeans(pl.getId(),level) > 0) {
                    plb.setNext(true);
                }
            }
        }

        return pListTemp.size();
    }
    // 将选中状态递归同步到所有子项
    private void changeItem(String id,int isClass,boolean isOpen){
        // Scans the whole list at every level. A folder id matches rows whose parent folder is
        // that id, and a project id matches rows whose parent project is that id; each match is
        // set and then recursed into with its own kind. Projects inside a folder match through the
        // folder branch, so ticking a folder also reaches their sub-projects.
        for(ProjectListBean p :plist){
            if(isClass==1){
                if(id.equals(p.getFid())){
                    p.setOpenFolder(isOpen);
                    changeItem(p.getId(),p.getIsClass(),isOpen);
                }
            }else{
                if(id.equals(p.getFpid())){
                    p.setOpenFolder(isOpen);

                    changeItem(p.getId(),p.getIsClass(),isOpen);
                }
            }
        }
    }
}
