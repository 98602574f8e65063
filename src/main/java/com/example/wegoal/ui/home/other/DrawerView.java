/*
 * Builds and runs a left navigation drawer. It inflates the drawer_home layout into the drawer
 * root and ties an ActionBarDrawerToggle to the toolbar. It then fills the drawer's sections from
 * SQL queries: the home entry, perspectives, contexts, a collapsible folder and project tree, and
 * calendar projects, each shown with a task count. Clicks are passed to an OnChildListener, which
 * must be set before the drawer opens or any row is clicked. A checkbox toggle sets the static
 * isChangePS flag, which the drawer-closed handler reads and clears. Several fields are static, so
 * the static helpers act on whichever view was initialised last.
 */
package com.example.wegoal.ui.home.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.ui.activity.HelpActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ScenarioBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView;
import com.example.wegoal.utils.MyImageView4;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the fixed entries of drawer_home. Rows built at run
 * time get their own anonymous listeners. Call init, or the View constructor, before using any
 * other method.
 */
public class DrawerView implements View.OnClickListener{
    /**
     * Static, so it is shared by every instance and replaced by each init. createDrawerLayout
     * casts it to Activity, so the view passed to init must belong to an Activity.
     */
    private static Context mContext;
    private ScrollView rootScrollView;
    private LinearLayout drawerLeftRoot;
    /**
     * Static so that the static closeDrawerOpen can reach the drawer without an instance.
     */
    private static DrawerLayout mDrawerLayout;
    private static ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;

    private LinearLayout other_list;
    private TextView num;//未来任务数
    private TextView infonum;//总信息数
    private MyImageView headIm;
    private TextView pername;

    private LinearLayout scenario_list;//场景列表
    private ImageView scenario_img;//上下箭头图片
    /**
     * Static, so its value outlives a single DrawerView. The scenario header click reads it to
     * decide whether to hide or show the list, then flips it.
     */
    private static int showContext=1;//0显示；1隐藏

    private static LinearLayout perspective_list;//视角列表
    private RelativeLayout home;//首页
    private ImageView homeimg;//首页图片
    private TextView hometext;//首页字样
    private TextView nextnum;//下一步数
    private TextView collectnum;//收集器数
    /**
     * These three badge views come from the outer view, not from drawer_home. They are static so
     * that showIfnew and showIfnew2 can be called without an instance.
     */
    private static ImageView ifnew;
    private static ImageView ifnew2;
    private static TextView newtext;

    private LinearLayout calendarproject_list;
    private TextView remindnum;
    private ImageView check_box;
    private View middleline;

    /**
     * Projects in the root folder (folder id 0). They are reloaded on each initDrawerGroupAdapter
     * call.
     */
    private List<ProjectBean> plists=new ArrayList<>();
    /**
     * Projects from getContactProject. Entries whose parent is also in this list are removed
     * before the rows are built.
     */
    private List<ProjectBean> plistsc=new ArrayList<>();
    /**
     * Folders whose parent id is "0", meaning top-level folders.
     */
    private List<FolderBean> flists=new ArrayList<>();
    /**
     * Flat list of every tree row in drawing order: each root folder followed at once by its whole
     * subtree, then root projects, then shared projects, then the trailing no-project row.
     * initDrawerGroupData draws a filtered view of this list, and createProjectView and
     * setCloseItem read and change it in place.
     */
    private List<ProjectListBean> plist=new ArrayList<>();

    /**
     * Set by any checkbox toggle and by the reminder checkbox. onDrawerClosed clears it after one
     * refresh, so many toggles during one opening cause a single refresh.
     */
    private static boolean isChangePS=false;

    /**
     * Used without a null check by the drawer callbacks and by every click handler.
     */
    private OnChildListener onChildListener;
    /**
     * Leaves every view unset. init(view) must run before any other method.
     */
    public DrawerView() {
    }

    public DrawerView(View view) {
        init(view);
    }

    /**
     * The order matters. mContext must be set before Res.init and before inflating. initView must
     * run before createDrawerLayout, because the toggle needs mDrawerLayout and mToolbar.
     */
    public void init(View view){
        mContext = view.getContext();
        Res.init(mContext);
        initView(view);
        createDrawerLayout();
    }

    /**
     * The given view must contain drawer_layout, toolbar, drawer_left_root, ifnew, ifnew2 and
     * newtext. The drawer content is inflated separately and added under drawer_left_root.
     */
    private void initView(View view) {
        mDrawerLayout = (DrawerLayout) findView(view, R.id.drawer_layout);
        mToolbar = (Toolbar) findView(view, R.id.toolbar);
        drawerLeftRoot = (LinearLayout) findView(view, R.id.drawer_left_root);
        // The no-argument initView overload inflates drawer_home and fills the member widgets.
        // This line adds that content to the drawer root.
        drawerLeftRoot.addView(initView());
        // Top padding equal to the status bar height starts the drawer content below the status
        // bar.
        drawerLeftRoot.setPadding(0,getStatusBarHeight(mContext),0,0);

        ifnew=(ImageView) findView(view, R.id.ifnew);
        ifnew2=(ImageView) findView(view, R.id.ifnew2);
        newtext=(TextView) findView(view, R.id.newtext);
    }
    /**
     * Looks up the platform dimension named status_bar_height in the android package by name, and
     * returns its size in pixels for this context's display.
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result=context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    /**
     * Refreshes the header name and avatar and three counters. It requires the drawer_home widgets
     * from initView. An empty or missing name shows as blank. The avatar address is built from the
     * stored UserId and passed to headIm.
     */
    public void userData(){
        String username=UserSharedPreferences.getString("name");
        UserSharedPreferences.getString("avatar");

        pername.setText(TextUtils.isEmpty(username)?"":username);
        headIm.setImageURL("http://pic.photohost.example/user_photo/"+UserSharedPreferences.getString("UserId")+".jpg");

        // Each counter is the size of the full list that the query returns. A count of zero leaves
        // the label blank rather than showing 0.
        int all=SQL.getInstance().getFutureAction().size();
        if (all==0){
            num.setText("");
        }else{
            num.setText(String.valueOf(all));
        }
        int all2=SQL.getInstance().getInfoAction().size();
        if (all2==0){
            infonum.setText("");
        }else{
            infonum.setText(String.valueOf(all2));
        }
        // Unlike the two counters above, the reminder count is always written, so zero shows as
        // "0".
        remindnum.setText(String.valueOf(SQL.getInstance().getRemindAction().size()));

    }

    /**
     * The text is written as given, so the caller decides how to format the number.
     */
    public void changeCollectNum(String text){
        collectnum.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. It is static and acts on
     * the ifnew view of the most recent init.
     */
    public static void showIfnew(int view){
        ifnew.setVisibility(view);
    }
    /**
     * Sets the visibility and always writes newnum, even when the badge is being hidden.
     */
    public static void showIfnew2(int view,int newnum){
        ifnew2.setVisibility(view);
        newtext.setText(String.valueOf(newnum));
    }

    /**
     * Registers two drawer listeners. The toggle animates the toolbar icon. The anonymous listener
     * forwards open and close events to onChildListener and runs a pending refresh on close.
     */
    private void createDrawerLayout() {
        mDrawerToggle = new ActionBarDrawerToggle((Activity)mContext, mDrawerLayout, mToolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        // Must come after the toggle is built, because changeDrawerIconColor reads mDrawerToggle.
        // The value is an ARGB int with full alpha.
        changeDrawerIconColor(0xFF212121);
        // Matches the toolbar icon to the drawer's current open or closed state before any slide
        // happens.
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Runs on every opening and needs setOnChildListener to have been called first.
                onChildListener.openDrawer();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Refreshes only if a checkbox changed since the last close. Clearing the flag
                // stops the next close from refreshing again.
                if (isChangePS){
                    new HomeActivity().refreshAction();
                    isChangePS=false;
                }
                onChildListener.closeDrawer();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Recolours the toggle's arrow drawable. It needs createDrawerLayout to have run so that
     * mDrawerToggle exists.
     */
    public void changeDrawerIconColor(int color) {
        mDrawerToggle.getDrawerArrowDrawable().setColor(color);
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes are not applied, and the
     * caller's addView decides its layout parameters. The lookups below fill the member widgets
     * that the other methods use.
     */
    private View initView() {
        View drawerHome = LayoutInflater.from(mContext).inflate(R.layout.drawer_home, null);
        rootScrollView = (ScrollView) findView(drawerHome, R.id.root_scroll_view);
        headIm = (MyImageView) findView(drawerHome, R.id.head_im);
        pername=(TextView) findView(drawerHome, R.id.pername);
        num=(TextView) findView(drawerHome, R.id.num);
        infonum=(TextView) findView(drawerHome, R.id.infonum);
        scenario_list=(LinearLayout) findView(drawerHome, R.id.scenario_list);
        other_list=(LinearLayout) findView(drawerHome, R.id.other_list);
        calendarproject_list=(LinearLayout) findView(drawerHome, R.id.calendarproject_list);
        middleline=findView(drawerHome, R.id.middleline);
        perspective_list=(LinearLayout) findView(drawerHome, R.id.perspective_list);
        scenario_img=(ImageView) findView(drawerHome, R.id.scenario_img);
        hometext=(TextView) findView(drawerHome, R.id.hometext);
        nextnum=(TextView) findView(drawerHome, R.id.nextnum);
        collectnum=(TextView) findView(drawerHome, R.id.collectnum);
        homeimg=(ImageView) findView(drawerHome, R.id.homeimg);
        home=(RelativeLayout) findView(drawerHome, R.id.home);
        remindnum=(TextView) findView(drawerHome, R.id.remindnum);
        check_box=(ImageView) findView(drawerHome, R.id.check_box);
        // The reminder checkbox is always tinted with the first colour in Config.color.
        check_box.setColorFilter(Config.color[0]);
        // Only "1" shows the empty box. Any other stored value, including none, shows the full
        // box. onClick's check_boxR case flips the value between "0" and "1" using the same rule.
        if ("1".equals(UserSharedPreferences.getString("REMINDSHOW"))){
            check_box.setImageResource(R.mipmap.checkbox_empty);
        }else {
            check_box.setImageResource(R.mipmap.checkbox_all);
        }
        addListener(drawerHome);
        return drawerHome;
    }

    /**
     * Every id here must exist in drawer_home, because the lookup result is used without a check.
     * Each view is sent to the switch in onClick below.
     */
    private void addListener(View view) {
        view.findViewById(R.id.future).setOnClickListener(this);
        view.findViewById(R.id.info).setOnClickListener(this);
        view.findViewById(R.id.complete).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.contact).setOnClickListener(this);
        view.findViewById(R.id.help).setOnClickListener(this);
        view.findViewById(R.id.scenario).setOnClickListener(this);
        view.findViewById(R.id.add_other).setOnClickListener(this);
        view.findViewById(R.id.remind).setOnClickListener(this);
        view.findViewById(R.id.check_boxR).setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);
        view.findViewById(R.id.lefttop).setOnClickListener(this);
        view.findViewById(R.id.home).setOnClickListener(this);
        view.findViewById(R.id.collect).setOnClickListener(this);
    }

    /**
     * Picks the label, icon and count for the home entry. When ISNEXT is "0", it shows a
     * calendar-style label chosen by HomeActivity.modeValue. Otherwise it shows the perspective
     * whose mid is "9", with its action count.
     */
    public void initDrawerHome(){
        // The Handler binds to the calling thread's Looper, so this must be called on a Looper
        // thread such as the main thread. The update runs 500 ms later, and each call queues
        // another run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "0" chooses the mode labels. A missing value falls to the
                // perspective branch.
                if ("0".equals(UserSharedPreferences.getString("ISNEXT"))){
                    nextnum.setVisibility(View.GONE);
                    // For example, a modeValue of 7 gives the week label and the view_array icon.
                    // Any value other than 1, 3, 7 or 30, such as 0, gives the the_schedule_of
                    // string and the agenda icon.
                    switch (HomeActivity.modeValue){
                        case 1:
                            hometext.setText("日视图");
                            homeimg.setImageResource(R.mipmap.baseline_view_day_black_24dp);
                            break;
                        case 3:
                            hometext.setText("3日视图");
                            homeimg.setImageResource(R.mipmap.baseline_view_week_black_24dp);
                            break;
                        case 7:
                            hometext.setText("周视图");
                            homeimg.setImageResource(R.mipmap.baseline_view_array_black_24dp);
                            break;
                        case 30:
                            hometext.setText("月视图");
                            homeimg.setImageResource(R.mipmap.baseline_view_module_black_18);
                            break;
                        default:
                            hometext.setText(mContext.getResources().getText(R.string.the_schedule_of));
                            homeimg.setImageResource(R.mipmap.baseline_view_agenda_black_24dp);
                            break;
                    }

                }else{
                    nextnum.setVisibility(View.VISIBLE);
                    // testPerspectiveData leaves out mid "9", so this perspective appears only
                    // here, as the home entry.
                    PerspectiveBean perspectiveBean = SQL.getInstance().getPerspectiveByMid("9");
                    // As with the other counters, zero leaves the label blank.
                    int inbox=SQL.getInstance().getActionByPerspectiveId(perspectiveBean).size();
                    if (inbox==0){
                        nextnum.setText("");
                    }else{
                        nextnum.setText(String.valueOf(inbox)); }
                    hometext.setText(perspectiveBean.getName());
                    homeimg.setImageResource(R.mipmap.baseline_stars_black_24dp);
                }
            }
        },500);

    }


    /**
     * Rebuilds plist from the database and redraws the tree. Each folder row is added before its
     * subtree is appended, so children always follow their parent in plist. Root rows carry fid
     * "0", which initDrawerGroupData always draws.
     */
    public void initDrawerGroupAdapter() {
        plist.clear();
        plists=SQL.getInstance().getShowProjectByFolderId(0);//获得根目录下的项目清单
        plistsc=SQL.getInstance().getContactProject();
        flists=SQL.getInstance().getFolderListByFId(String.valueOf(0));
        for (int i = 0; i < flists.size(); i++) {
            // A closed folder row at level 0 with parent "0". The same constructor in
            // getProjectListBeans passes level and fid in the positions that hold 0 and "0" here.
            ProjectListBean con=new ProjectListBean(flists.get(i).getName(),0,String.valueOf(flists.get(i).getId()),1,false,0,0,false,"0","0");
            plist.add(con);
            // getProjectListBeans appends the folder's subtree right after this row and returns
            // its number of direct children. A count above zero sets next, which shows the expand
            // arrow.
            if (getProjectListBeans(String.valueOf(flists.get(i).getId()),0)>0){
                con.setNext(true);
            }
        }
        for (int i = 0; i < plists.size(); i++) {
            // Projects with display "3" or display2 "1" get no row. Types 0 and 1 become row kind
            // 2, and any other type becomes kind 4. Both kinds are drawn with the
            // adapter_drawer_group layout.
            if (!"3".equals(plists.get(i).getDisplay()) && !"1".equals(plists.get(i).getDisplay2())){
                if(plists.get(i).getType()==0 || plists.get(i).getType()==1){
                    ProjectListBean add=new ProjectListBean(plists.get(i).getName(),plists.get(i).getColor(),String.valueOf(plists.get(i).getId()),2,false,0,plists.get(i).getStatus(),false,"0",plists.get(i).getDisplay(),String.valueOf(plists.get(i).getMid()),plists.get(i).getUserId(),plists.get(i).getContactId());
                    plist.add(add);
                }else{
                    ProjectListBean add=new ProjectListBean(plists.get(i).getName(),plists.get(i).getColor(),String.valueOf(plists.get(i).getId()),4,false,0,plists.get(i).getStatus(),false,"0",plists.get(i).getDisplay(),String.valueOf(plists.get(i).getMid()),plists.get(i).getUserId(),plists.get(i).getContactId());
                    plist.add(add);
            }
            }
        }

        // 去掉父项目也在共享列表中的项目
        List<ProjectBean> slists = new ArrayList<>();
        // Checks every pair. A shared project whose FId parses to the id of another shared project
        // is collected for removal. For example, with A (id 5, FId "0") and B (id 7, FId "5"), B
        // is dropped and A stays. FId must be a numeric string for parseInt.
        for (int i = 0; i < plistsc.size(); i++) {
            for (int j = 0; j < plistsc.size(); j++) {
                if (Integer.parseInt(plistsc.get(i).getFId())==plistsc.get(j).getId().intValue()){
                    slists.add(plistsc.get(i));
                    break;
                }
            }
        }
        // Removal happens after the scan so the list is not changed while it is being iterated.
        plistsc.removeAll(slists);

        // Shared projects become row kinds 5 and 6, which createProjectView draws with the
        // contact-avatar layout. Their fid "0" places them at the root.
        for (int i = 0; i < plistsc.size(); i++) {
            if (plistsc.get(i).getType()==0 || plistsc.get(i).getType()==1){
                ProjectListBean adds=new ProjectListBean(plistsc.get(i).getName(),plistsc.get(i).getColor(),String.valueOf(plistsc.get(i).getId()),5,false,0,plistsc.get(i).getStatus(),false,"0",plistsc.get(i).getDisplay(),String.valueOf(plistsc.get(i).getMid()),plistsc.get(i).getUserId());
                plist.add(adds);
            }else {

                ProjectListBean adds=new ProjectListBean(plistsc.get(i).getName(),plistsc.get(i).getColor(),String.valueOf(plistsc.get(i).getId()),6,false,0,plistsc.get(i).getStatus(),false,"0",plistsc.get(i).getDisplay(),String.valueOf(plistsc.get(i).getMid()),plistsc.get(i).getUserId());
                plist.add(adds);
            }
        }
        // The trailing row has id "0" and row kind 2 and is placed at the root. Its empty
        // contactid keeps the share icon hidden. The stored UserId must be numeric, because it is
        // parsed here.
        ProjectListBean add=new ProjectListBean(mContext.getResources().getString(R.string.noproject),0,"0",2,true,0,0,false,"0","0","",Integer.parseInt(UserSharedPreferences.getString("UserId")),"");
        // Writes "0" through SQLSharePreferences each time the tree is rebuilt.
        SQLSharePreferences.saveActionOtherStatus("0");
        plist.add(add);
        initDrawerGroupData();
    }

    /**
     * Redraws from plist without querying folders. A row is drawn when it sits at the root or its
     * parent's id belongs to an open row. For example, if folder 3 is open and its subfolder 8 is
     * closed, folder 8's row is drawn but the rows with fid "8" are not.
     */
    private void initDrawerGroupData() {
        other_list.removeAllViews();
        List<String> openids=new ArrayList<>();
        for (int i = 0; i < plist.size(); i++) {
            // Collects every open row's id first, so the draw pass below can check each row's
            // parent in one lookup.
            if (plist.get(i).isOpenFolder()){
                openids.add(plist.get(i).getId());
            }
        }
        for (int i = 0; i < plist.size(); i++) {
            if ("0".equals(plist.get(i).getFid()) || openids.contains(plist.get(i).getFid())){
                View view=createProjectView(plist.get(i));
                other_list.addView(view);
            }

        }
    }

    /**
     * Row kinds 5 and 6 use the contact layout, with an avatar or an initial. All other kinds use
     * adapter_drawer_group, with a checkbox, indent spacers, a folder icon and an arrow. Each call
     * runs at least one SQL count query.
     */
    private View createProjectView(ProjectListBean conbean){
        if (conbean.getIsClass()==5 || conbean.getIsClass()==6){//5、6为联系人共享的清单

            View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_drawer_group2, null);
            RelativeLayout check_boxR=(RelativeLayout) view.findViewById(R.id.check_boxR);
            ImageView check_box=(ImageView) view.findViewById(R.id.check_box);
            TextView check_text=(TextView) view.findViewById(R.id.check_text);
            TextView num=(TextView) view.findViewById(R.id.num);
            TextView text=(TextView) view.findViewById(R.id.text);
            RelativeLayout contact=(RelativeLayout) view.findViewById(R.id.contact);
            LinearLayout item=(LinearLayout) view.findViewById(R.id.item);
            ImageView background=(ImageView) view.findViewById(R.id.background);
            MyImageView4 peo=(MyImageView4) view.findViewById(R.id.peo);

            // The checkbox image and the bean are stored on the click target under resource-id
            // keys, so the handler reads them back from the clicked view.
            check_boxR.setTag(R.id.check_box,check_box);
            check_boxR.setTag(R.id.check_boxR,conbean);
            check_boxR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView iv=(ImageView) v.getTag(R.id.check_box);
                    ProjectListBean plb= (ProjectListBean) v.getTag(R.id.check_boxR);
                    boolean display = false;
                    // Display "0" or "2" counts as checked. Clicking an unchecked row sets "0" and
                    // reports true, and clicking a checked one sets "1" and reports false. For
                    // example, "2" becomes "1". Only the bean in memory changes here, and
                    // onCheckBox receives the project id and the new state.
                    if (!plb.getDisplay().equals("0")&&!plb.getDisplay().equals("2")){
                        iv.setImageResource(R.mipmap.checkbox_all);
                        plb.setDisplay("0");
                        display=true;
                    }else {
                        iv.setImageResource(R.mipmap.checkbox_empty);
                        plb.setDisplay("1");
                        display=false;
                    }
                    // Marks the change so that closing the drawer triggers one refresh.
                    isChangePS = true;
                    onChildListener.onCheckBox(Long.parseLong(plb.getId()),display);
                }
            });
            item.setTag(R.id.item,conbean);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectListBean plb= (ProjectListBean) v.getTag(R.id.item);
                    if (plb.getIsClass()==1){
                        plb.setOpenFolder(!plb.isOpenFolder());
                        if (!plb.isOpenFolder()){setCloseItem(plb.getId());}
                        initDrawerGroupData();
                    }else{
                        onChildListener.onItem(plb);
                    }
                }
            });
            check_text.setText(conbean.getName());
            if (conbean.getDisplay().equals("0")||conbean.getDisplay().equals("2")){
                check_box.setImageResource(R.mipmap.checkbox_all);
            }else {
                check_box.setImageResource(R.mipmap.checkbox_empty);
            }
            // The project's colour is used as an index into Config.color, so it must be within
            // that array.
            check_box.setColorFilter(Config.color[conbean.getColor()]);
                num.setVisibility(View.VISIBLE);
                // The count is the size of the project's full action list. Zero leaves the label
                // blank.
                int alla=SQL.getInstance().getActionByProjectId(Long.parseLong(conbean.getId())).size();//总任务数
                if (alla>0){
                    num.setText(String.valueOf(alla));
                }else {
                    num.setText("");
                }
                contact.setVisibility(View.VISIBLE);
                // Looks for a stored avatar file named after the contact's user id under
                // wegoal/user on external storage. If the file exists it is decoded on this thread
                // and shown. Otherwise the first letter of the contact's name is drawn over a
                // tinted circle.
                File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"wegoal/user/"+String.valueOf(conbean.getUserid())+".jpg");
                if (file.exists()){
                    peo.setVisibility(View.VISIBLE);
                    background.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                    peo.setImageBitmap(bm);
                }else{
                    peo.setVisibility(View.GONE);
                    background.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    String texttext=SQL.getInstance().getContactNameByContactId(conbean.getUserid());

                    if (texttext.length()>0){
                        // Takes the first character of the contact's name. An empty name leaves
                        // the text blank.
                        String firstName = texttext.substring(0,1);
                        text.setText(firstName);
                    }else{
                        text.setText("");
                    }
                    // The circle colour depends on the user id modulo 11. For example, id 25 gives
                    // 25 % 11 = 3, which is Config.color[3]. Config.color therefore needs at least
                    // 11 entries.
                    background.setColorFilter(Config.color[conbean.getUserid()%11]);
                }
            return view;
        }else{
            View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_drawer_group, null);
            RelativeLayout check_boxR=(RelativeLayout) view.findViewById(R.id.check_boxR);
            ImageView check_box=(ImageView) view.findViewById(R.id.check_box);
            TextView check_text=(TextView) view.findViewById(R.id.check_text);
            TextView num=(TextView) view.findViewById(R.id.num);
            RelativeLayout dis1=(RelativeLayout) view.findViewById(R.id.dis1);
            RelativeLayout dis2=(RelativeLayout) view.findViewById(R.id.dis2);
            LinearLayout item=(LinearLayout) view.findViewById(R.id.item);
            ImageView check_img=(ImageView) view.findViewById(R.id.check_img);
            ImageView check_open=(ImageView) view.findViewById(R.id.check_open);
            ImageView shareimg=(ImageView) view.findViewById(R.id.shareimg);
            shareimg.setVisibility(View.GONE);
            // The share icon appears only on the user's own projects (row kinds 2 and 4) whose
            // contactid is not null and is not one of "", ",", ",,", ",0," or "0". A value such as
            // ",12," shows the icon.
            if (conbean.getIsClass()==2 || conbean.getIsClass()==4){
                if (conbean.getUserid()==Integer.parseInt(UserSharedPreferences.getString("UserId")) && conbean.getContactid()!=null){
                    if (!"".equals(conbean.getContactid()) && !",".equals(conbean.getContactid()) && !",,".equals(conbean.getContactid()) && !",0,".equals(conbean.getContactid()) && !"0".equals(conbean.getContactid())){
                        shareimg.setVisibility(View.VISIBLE);
                    }
                }
            }
            check_boxR.setTag(R.id.check_box,check_box);
            check_boxR.setTag(R.id.check_boxR,conbean);
            check_boxR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView iv=(ImageView) v.getTag(R.id.check_box);
                    ProjectListBean plb= (ProjectListBean) v.getTag(R.id.check_boxR);
                    boolean display = false;
                    if (!plb.getDisplay().equals("0")&&!plb.getDisplay().equals("2")){
                        iv.setImageResource(R.mipmap.checkbox_all);
                        plb.setDisplay("0");
                        display=true;
                    }else {
                        iv.setImageResource(R.mipmap.checkbox_empty);
                        plb.setDisplay("1");
                        display=false;
                    }
                    isChangePS = true;
                    onChildListener.onCheckBox(Long.parseLong(plb.getId()),display);
                }
            });
            item.setTag(R.id.item,conbean);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectListBean plb= (ProjectListBean) v.getTag(R.id.item);
                    // Clicking a folder row flips its open state. Closing it also closes every
                    // descendant, so reopening shows only the first level. The whole tree is then
                    // redrawn from plist. Any other row kind goes to onItem.
                    if (plb.getIsClass()==1){
                        plb.setOpenFolder(!plb.isOpenFolder());
                        if (!plb.isOpenFolder()){setCloseItem(plb.getId());}
                        initDrawerGroupData();
                    }else{
                        onChildListener.onItem(plb);
                    }
                }
            });
            check_text.setText(conbean.getName());
            if (conbean.getDisplay().equals("0")||conbean.getDisplay().equals("2")){
                check_box.setImageResource(R.mipmap.checkbox_all);
            }else {
                check_box.setImageResource(R.mipmap.checkbox_empty);
            }
            check_box.setColorFilter(Config.color[conbean.getColor()]);
            // Project rows (kinds 2 and 4) show the checkbox and count and hide the folder icon
            // and arrow. Folder rows show the folder icon, and show the arrow only when next is
            // set, meaning the folder has children.
            if(conbean.getIsClass()==2||conbean.getIsClass()==4){
                check_box.setVisibility(View.VISIBLE);
                num.setVisibility(View.VISIBLE);
                check_boxR.setVisibility(View.VISIBLE);
                check_img.setVisibility(View.GONE);
                check_open.setVisibility(View.GONE);
                int alla=SQL.getInstance().getActionByProjectId(Long.parseLong(conbean.getId())).size();//总任务数
                if (alla>0){
                    num.setText(String.valueOf(alla));
                }else {
                    num.setText("");
                }
            }else {
                num.setVisibility(View.GONE);
                check_box.setVisibility(View.GONE);
                check_boxR.setVisibility(View.GONE);
                check_img.setVisibility(View.VISIBLE);
                if (conbean.isNext()){
                    check_open.setVisibility(View.VISIBLE);
                }else{
                    check_open.setVisibility(View.GONE);
                }
            }
            // The arrow points up when the row is open and down when it is closed. It is set for
            // every row, including rows where the arrow is hidden.
            if (conbean.isOpenFolder()){
                check_open.setImageResource(R.mipmap.baseline_arrow_drop_up_black_24dp);
            }else{
                check_open.setImageResource(R.mipmap.baseline_arrow_drop_down_black_24dp);
            }

            // Hides the row when its parent folder row in plist is closed. A row whose fid matches
            // no folder row, such as a root row with fid "0", keeps the layout's visibility.
            for (int i = 0; i < plist.size(); i++) {
                if (plist.get(i).getIsClass()==1 && plist.get(i).getId().equals(conbean.getFid())){
                    if (plist.get(i).isOpenFolder()){
                        item.setVisibility(View.VISIBLE);
                    }else {
                        item.setVisibility(View.GONE);
                    }
                }
            }

            // Indents by nesting depth: level 0 has no spacer, level 1 has one, and level 2 or
            // deeper has two. A level-3 row therefore looks the same as a level-2 row.
            switch (conbean.getLevel()){
                case 0:
                    dis1.setVisibility(View.GONE);
                    dis2.setVisibility(View.GONE);
                    break;
                case 1:
                    dis1.setVisibility(View.VISIBLE);
                    dis2.setVisibility(View.GONE);
                    break;
                default:
                    dis1.setVisibility(View.VISIBLE);
                    dis2.setVisibility(View.VISIBLE);
                    break;
            }
            return view;
        }
    }

    /**
     * Works depth first. It closes every row whose parent id is fid, then recurses with that row's
     * id, so all descendants of the folder end up closed. The recursion stops when no row has the
     * id as its parent.
     */
    private void setCloseItem(String fid){
        for (int i = 0; i < plist.size(); i++) {
            if (fid.equals(plist.get(i).getFid())){
                plist.get(i).setOpenFolder(false);
                setCloseItem(plist.get(i).getId());
            }
        }
    }

    /**
     * Appends to plist, in place, the subtree of folder fid. For each subfolder it adds a row,
     * then that subfolder's subtree, then the folder's own visible projects. level is increased
     * first, so the children of a level-0 folder get level 1. It returns the number of direct
     * subfolders plus the number of projects from the query.
     */
    private int getProjectListBeans(String fid, int level){
        level++;
        List<FolderBean> folders=SQL.getInstance().getFolderListByFId(fid);
        if (folders.size()>0){
            for (int i = 0; i < folders.size(); i++) {
                ProjectListBean con=new ProjectListBean(folders.get(i).getName(),0,String.valueOf(folders.get(i).getId()),1,false,level,0,false,fid,"0");
                plist.add(con);
                // The recursion ends at folders that have no subfolders. Children are appended
                // right after their folder's row, which keeps plist in drawing order.
                if (getProjectListBeans(String.valueOf(folders.get(i).getId()),level)>0){
                    con.setNext(true);
                }
            }
        }
        // This local list hides the field of the same name. fid must be numeric for parseInt.
        List<ProjectBean> plists=SQL.getInstance().getShowProjectByFolderId(Integer.parseInt(fid));
        if (plists.size()>0){
            for (int i = 0; i < plists.size(); i++) {
                if (!"3".equals(plists.get(i).getDisplay()) && !"1".equals(plists.get(i).getDisplay2())){
                    if(plists.get(i).getType()==0 || plists.get(i).getType()==1){
                        ProjectListBean add=new ProjectListBean(plists.get(i).getName(),plists.get(i).getColor(),String.valueOf(plists.get(i).getId()),2,false,level,plists.get(i).getStatus(),false,fid,plists.get(i).getDisplay(),String.valueOf(plists.get(i).getMid()),plists.get(i).getUserId());
                        plist.add(add);
                    }else{
                        ProjectListBean add=new ProjectListBean(plists.get(i).getName(),plists.get(i).getColor(),String.valueOf(plists.get(i).getId()),4,false,level,plists.get(i).getStatus(),false,fid,plists.get(i).getDisplay(),String.valueOf(plists.get(i).getMid()),plists.get(i).getUserId());
                        plist.add(add);
                    }
                }
            }
        }
       // Uses the project list as queried, before the display filter above. For example, 2
       // subfolders and 3 projects return 5.
       return folders.size()+plists.size();
    }

    /**
     * Rebuilds the perspective rows from the database on every call. The local list hides the
     * plist field.
     */
    public void initDrawerPerspectiveAdapter() {
        final List<ProjectListBean> plist = testPerspectiveData();
        perspective_list.removeAllViews();
        for (int i = 0; i < plist.size(); i++) {
            View view=createPerspectiveView(plist.get(i));
            perspective_list.addView(view);
        }
    }

    private View createPerspectiveView(ProjectListBean plist){
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_drawer_perspective, null);
        TextView num=(TextView) view.findViewById(R.id.num);
        TextView check_text=(TextView) view.findViewById(R.id.check_text);
        LinearLayout item=(LinearLayout) view.findViewById(R.id.item);
        ImageView check_img=(ImageView) view.findViewById(R.id.check_img);

        check_text.setText(plist.getName());
        // getIcon holds the drawable resource that testPerspectiveData picked from
        // Config.perspectiveimg.
        check_img.setImageResource(plist.getIcon());

        // Loads the perspective bean by id, then counts its actions. Zero leaves the label blank.
        int alla=SQL.getInstance().getActionByPerspectiveId(SQL.getInstance().getPerspective(plist.getId())).size();//总任务数
        if (alla==0){
            num.setText("");
        }else{
            num.setText(String.valueOf(alla));
        }

        view.setTag(plist);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the bean that was stored as the row's tag.
                onChildListener.onPerspective((ProjectListBean) v.getTag());
            }
        });
        return view;
    }

    /**
     * Includes only perspectives whose display is not "1" and whose mid is neither "7" nor "9".
     * The stored icon string is parsed as an index into Config.perspectiveimg, so it must be
     * numeric and within range.
     */
    private List<ProjectListBean> testPerspectiveData() {
        List<PerspectiveBean> perspectiveBeans=SQL.getInstance().selectAllPerspectives();
        List<ProjectListBean> list=new ArrayList<>();
        for (int i = 0; i < perspectiveBeans.size(); i++) {
            if (!"1".equals(perspectiveBeans.get(i).getDisplay())){
                if (!"7".equals(perspectiveBeans.get(i).getMid()) && !"9".equals(perspectiveBeans.get(i).getMid())){
                    ProjectListBean add=new ProjectListBean(perspectiveBeans.get(i).getName(), Config.perspectiveimg[Integer.parseInt(perspectiveBeans.get(i).getIcon())],String.valueOf(perspectiveBeans.get(i).getId()),perspectiveBeans.get(i).getDisplay(),perspectiveBeans.get(i).getMid());
                    list.add(add);
                }
            }
        }
        return list;
    }

    /**
     * Rebuilds the context rows from the database on every call, replacing the old rows.
     */
    public void initDrawerScenarioAdapter() {
        final List<ScenarioBean> list = testScenarioData();
        scenario_list.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view=createScenarioBeanView(list.get(i));
            scenario_list.addView(view);
        }
    }

    private View createScenarioBeanView(ScenarioBean conbean){
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_drawer_scenario, null);
        TextView scenario=(TextView) view.findViewById(R.id.scenario);
        TextView num=(TextView) view.findViewById(R.id.num);
        scenario.setText(conbean.getName());
        // The id was stored as a string by testScenarioData and is parsed back to long for the
        // count query.
        int alla=SQL.getInstance().getActionByContextId(Long.parseLong(conbean.getId())).size();//总任务数
        if (alla>0){
            num.setText(String.valueOf(alla));
        }else{
            num.setText("");
        }
        view.setTag(conbean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildListener.onContext((ScenarioBean) v.getTag());
            }
        });
        return view;
    }

    /**
     * Includes every context whose ifDisplay is not 1. Only the name and id are copied into the
     * ScenarioBean.
     */
    private List<ScenarioBean> testScenarioData() {
        List<ScenarioBean> list = new ArrayList<>();
        List<ContextBean> contextBeanList= SQL.getInstance().selectAllContexts();
        for (int i = 0; i < contextBeanList.size(); i++) {
            if (contextBeanList.get(i).getIfDisplay() != 1) {
                ScenarioBean conbean = new ScenarioBean();
                conbean.setName(contextBeanList.get(i).getContextName());
                conbean.setId(String.valueOf(contextBeanList.get(i).getId()));
                list.add(conbean);
            }
        }
        return list;
    }

    /**
     * Combines projects of type 88 and type 89 and applies the same display filters as the tree.
     * The divider line is shown only when at least one row remains.
     */
    public void initDrawerCalendarAdapter() {
        List<ProjectListBean> plist=new ArrayList<>();
        List<ProjectBean> plists=SQL.getInstance().getProjectByType(88);
        List<ProjectBean> plists2=SQL.getInstance().getProjectByType(89);
        plists.addAll(plists2);
        for (int i = 0; i < plists.size(); i++) {
            if (!"3".equals(plists.get(i).getDisplay()) && !"1".equals(plists.get(i).getDisplay2())){
                ProjectListBean add=new ProjectListBean(plists.get(i).getName(),plists.get(i).getColor(),String.valueOf(plists.get(i).getId()),plists.get(i).getDisplay());
                plist.add(add);
            }
        }

        if (plist.size()>0){
            middleline.setVisibility(View.VISIBLE);
        }else{
            middleline.setVisibility(View.GONE);
        }
        calendarproject_list.removeAllViews();
        for (int i = 0; i < plist.size(); i++) {
            View view=createCalendarView(plist.get(i));
            calendarproject_list.addView(view);
        }
    }

    /**
     * Reuses the tree row layout but hides the indent, folder icon, arrow and share icon. Only the
     * checkbox has a listener, and it follows the same toggle rule as the tree rows.
     */
    private View createCalendarView(ProjectListBean conbean){
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_drawer_group, null);
        RelativeLayout check_boxR=(RelativeLayout) view.findViewById(R.id.check_boxR);
        ImageView check_box=(ImageView) view.findViewById(R.id.check_box);
        TextView check_text=(TextView) view.findViewById(R.id.check_text);
        RelativeLayout dis1=(RelativeLayout) view.findViewById(R.id.dis1);
        RelativeLayout dis2=(RelativeLayout) view.findViewById(R.id.dis2);
        ImageView check_img=(ImageView) view.findViewById(R.id.check_img);
        ImageView check_open=(ImageView) view.findViewById(R.id.check_open);
        ImageView shareimg=(ImageView) view.findViewById(R.id.shareimg);
        shareimg.setVisibility(View.GONE);
        check_text.setText(conbean.getName());
        if (conbean.getDisplay().equals("0")||conbean.getDisplay().equals("2")){
            check_box.setImageResource(R.mipmap.checkbox_all);
        }else {
            check_box.setImageResource(R.mipmap.checkbox_empty);
        }
        check_box.setColorFilter(Config.color[conbean.getColor()]);
        check_boxR.setTag(R.id.check_boxR,conbean);
        check_boxR.setTag(R.id.check_box,check_box);
        check_boxR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv=(ImageView) v.getTag(R.id.check_box);
                ProjectListBean plb= (ProjectListBean) v.getTag(R.id.check_boxR);
                boolean display = false;
                if (!plb.getDisplay().equals("0")&&!plb.getDisplay().equals("2")){
                    iv.setImageResource(R.mipmap.checkbox_all);
                    plb.setDisplay("0");
                    display=true;
                }else {
                    iv.setImageResource(R.mipmap.checkbox_empty);
                    plb.setDisplay("1");
                    display=false;
                }
                isChangePS = true;
                onChildListener.onCheckBox(Long.parseLong(plb.getId()),display);
            }
        });
        dis1.setVisibility(View.GONE);
        dis2.setVisibility(View.GONE);
        check_img.setVisibility(View.GONE);
        check_open.setVisibility(View.GONE);
        return view;
    }


    /**
     * 抽屉中各项操作的监听器
     */
    public interface OnChildListener {
        /**
         * Receives the project id parsed as long in the position argument, and the new checked
         * state.
         */
        void onCheckBox(long position, boolean display);
        void onCheckBoxR();
        void onItem(ProjectListBean projectListBean);
        void onContext(ScenarioBean scenarioBean);
        void onMyInfo();
        void onContact();
        void onRemind();
        void onSetting();
        void onHome();
        void onPerspective(ProjectListBean projectListBean);
        void onFuture();//主界面（未来）
        void onInfo();//主界面（信息）
        void onComplete();
        void onCollect();//主界面（收集器）
        void onSearch();//主界面（搜索）
        void closeDrawer();
        void openDrawer();
    }
    /**
     * Must be called before the drawer can open or any row is clicked, because the callbacks call
     * the listener directly.
     */
    public void setOnChildListener(OnChildListener onChildListener) {
        this.onChildListener = onChildListener;
    }

    /**
     * Handles the fixed drawer_home entries registered in addListener. Most entries go straight to
     * the listener. The help entry starts HelpActivity itself, and the context header and reminder
     * checkbox change local state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                onChildListener.onSearch();
                break;
            case R.id.complete:
                onChildListener.onComplete();
                break;
            case R.id.collect:
                onChildListener.onCollect();
                break;
            case R.id.lefttop:
                onChildListener.onMyInfo();
                break;
            case R.id.setting:
                onChildListener.onSetting();
                break;
            case R.id.remind:
                onChildListener.onRemind();
                break;
            case R.id.contact:
                onChildListener.onContact();
                break;
            case R.id.add_other:
                break;
            case R.id.scenario:
                // Flips the visibility of the context list and the arrow image, and records the
                // new state in showContext.
                if (showContext==0){
                    scenario_list.setVisibility(View.GONE);
                    scenario_img.setImageResource(R.mipmap.baseline_arrow_drop_down_black_24dp);
                    showContext=1;
                }else {
                    scenario_list.setVisibility(View.VISIBLE);
                    scenario_img.setImageResource(R.mipmap.baseline_arrow_drop_up_black_24dp);
                    showContext=0;
                }
                break;
            case R.id.help:
                Intent intent = new Intent(mContext, HelpActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.home:
                onChildListener.onHome();
                break;
            case R.id.future://未来
                onChildListener.onFuture();
                break;
            case R.id.info://信息
                onChildListener.onInfo();
                break;
            case R.id.check_boxR://复选框
                // A stored "1" turns into "0" with a full box. Any other value, including none,
                // turns into "1" with an empty box. This matches the rule initView uses to draw
                // the box at startup.
                if ("1".equals(UserSharedPreferences.getString("REMINDSHOW"))){
                    check_box.setImageResource(R.mipmap.checkbox_all);
                    UserSharedPreferences.saveString("REMINDSHOW","0");
                }else {
                    check_box.setImageResource(R.mipmap.checkbox_empty);
                    UserSharedPreferences.saveString("REMINDSHOW","1");
                }
                // A change to the reminder setting also triggers the refresh when the drawer
                // closes.
                isChangePS=true;
                onChildListener.onCheckBoxR();
                break;

        }
    }

    /**
     * Checks the drawer that sits on the left edge.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }
    /**
     * Static, and acts on the drawer from the most recent init. Closing it fires onDrawerClosed,
     * which runs any pending refresh.
     */
    public static void closeDrawerOpen() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * An unchecked generic cast. A wrong target type surfaces as a ClassCastException at the call
     * site.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View group, @IdRes int id) {
        return (T) group.findViewById(id);
    }

}
