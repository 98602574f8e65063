/*
 * Shows the perspectives stored in the local SQL store in a swipeable list, where the user can
 * edit, sort, add and delete them. init looks up the views and wires the listeners. getView then
 * reads every PerspectiveBean, turns each into a ProjectListBean in plist, and puts a new
 * ProjectListAdapter and swipe menu over it. syncChange refills that same plist whenever a child
 * activity returns. Rows whose mid is "7" or "9" are placed first, and the fixed-position checks
 * in the click and swipe handlers assume that order. A delete removes the row at once, then either
 * records the change locally or sends it to the server, and rebuilds the list.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogList;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the back and add buttons, which are dispatched by view id in
 * onClick.
 */
public class PerspectiveListActivity extends AppCompatActivity implements View.OnClickListener {
    public static int newIntent = 2;
    public static int editFolder = 2;
    public static int deleteFolder = 2;
    private SwipeMenuListView list;
    private ProjectListAdapter projectListAdapter;
    /**
     * The rows the adapter draws, in display order. Positions from the click, swipe and delete
     * callbacks index straight into this list, so it must match the screen.
     */
    private List<ProjectListBean> plist;
    /**
     * The raw beans last read from SQL, which the two ordering passes in getView and syncChange
     * walk through.
     */
    private List<PerspectiveBean> plists = new ArrayList<>();
    private RelativeLayout title;
    private PopupWindow popupWindow;
    private RelativeLayout newcontact;
    private TextView title_value;
    private String editid = "0";
    private View line;
    private View line2;
    private CenterDialogList centerDialogEdit;
    private ScrollView scrollView;
    /**
     * The touch-down coordinates in pixels, recorded by the list's touch listener and reset to 0
     * on touch-up. Only the X value is ever compared.
     */
    private int localWigth;
    private int localHeigth;
    private String perspectiveid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityManage here and is removed again in onDestroy, so the two calls
        // stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.contextlist);
        // init must run before getView, because getView uses list, scrollView, line, line2,
        // newcontact and title_value, which init finds.
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void init() {
        list = (SwipeMenuListView) findViewById(R.id.list);
        scrollView = findViewById(R.id.scrll_View);
        title = findViewById(R.id.title);
        newcontact = findViewById(R.id.newcontact);
        title_value = findViewById(R.id.title_value);
        line =  findViewById(R.id.line);
        line2 = findViewById(R.id.line2);//分割线
        setOnClickListener();
    }

    private void setOnClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Position 0, or any row whose mid is not "0", only shows a toast. A row with mid
                // "0" opens NewPerspectiveActivity with its id under "perspectiveid" and request
                // code 1, and onActivityResult then reloads the list.
                if(i==0 || (!"0".equals(plist.get(i).getMid()))){
                    ToastUtil.showShort("模板透视，无法编辑");
                }else {
                    ProjectListBean pl = plist.get(i);
                    Intent intent = new Intent(PerspectiveListActivity.this, NewPerspectiveActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("perspectiveid",pl.getId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any row opens SortPerspectiveListActivity with request code 3.
                // Returning true consumes the press, so a plain item click does not also fire.
                Intent intent = new Intent(PerspectiveListActivity.this, SortPerspectiveListActivity.class);
                startActivityForResult(intent, 3);
                return true;
            }
        });
        // Lets the swipe menu take sideways drags inside the ScrollView. Once the finger is more
        // than 30 px sideways from where it went down, the ScrollView is told not to intercept.
        // For example, down at x=100 and a move to x=135 gives 35 > 30. Returning false leaves the
        // event to the list's own handling.
        list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowwigth = (int) event.getX();
                        int nowheigth = (int) event.getY();
                        if (Math.abs(localWigth - nowwigth) > 30) {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);

    }

    /**
     * Builds the screen from scratch: status bar colours, header text, a new plist read from SQL,
     * a new adapter, the swipe menu and its listener. deletePerspective calls this again after
     * each delete, so each call replaces the previous adapter and menu creator.
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(PerspectiveListActivity.this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(PerspectiveListActivity.this, true);

        line.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        newcontact.setVisibility(View.GONE);
        title_value.setText("透视");
        plist = new ArrayList<ProjectListBean>();
        plists=SQL.getInstance().selectAllPerspectives();
        // The first pass takes only rows with mid "7" or "9", so they fill the top positions. The
        // second pass appends all other rows in SQL order. For example, SQL rows with mids 0, 7,
        // 0, 9 come out as 7, 9, 0, 0.
        for (int i = 0; i < plists.size(); i++) {
            PerspectiveBean pb = plists.get(i);
            if(pb.getMid().equals("7") || pb.getMid().equals("9")){
                // getIcon is parsed as an index into Config.perspectiveimg and getStatus as an
                // int. A non-numeric value throws NumberFormatException, and an index outside the
                // array throws ArrayIndexOutOfBoundsException. Rows in this first pass are never
                // marked hidden.
                ProjectListBean pl = new ProjectListBean(pb.getName(), Config.perspectiveimg[Integer.parseInt(pb.getIcon())],
                        0, String.valueOf(pb.getId()),0,false,0,Integer.parseInt(pb.getStatus()),false,"0");
                pl.setHide(false);
                pl.setMid(pb.getMid());
                plist.add(pl);
            }
        }
        for (int i = 0; i < plists.size(); i++) {
            PerspectiveBean pb = plists.get(i);
            if(!pb.getMid().equals("7") && !pb.getMid().equals("9")){
                ProjectListBean pl = new ProjectListBean(pb.getName(), Config.perspectiveimg[Integer.parseInt(pb.getIcon())],
                        0, String.valueOf(pb.getId()),0,false,0,Integer.parseInt(pb.getStatus()),false,"0");
                // Only a display value of exactly "1" marks the row hidden, which makes the holder
                // show the grey hide icon. Null or any other value leaves it shown.
                if("1".equals(pb.getDisplay())){
                    pl.setHide(true);
                }else{
                    pl.setHide(false);
                }
                pl.setMid(pb.getMid());
                plist.add(pl);
            }
        }
        projectListAdapter = new ProjectListAdapter(plist);
        list.setAdapter(projectListAdapter);
        // Each row gets one delete item as wide as the display in pixels, with a red background
        // and a white delete icon. Opening it is handled in onMenuOpen, not by an item click.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                WindowManager wm = PerspectiveListActivity.this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF4,
                        0x43, 0x36)));
                // set item width
                deleteItem.setWidth(width);
                // set a icon
                deleteItem.setIcon(R.mipmap.baseline_delete_white_24);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        list.setMenuCreator(creator);
        list.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(final int position) {
                // The first two positions are refused whatever they hold, which relies on the
                // pinned rows having been put first. Notifying the adapter redraws the rows after
                // the refused swipe.
                if(position==0 || position==1){
                    ToastUtil.showShort("固定透视，无法删除！");
                    projectListAdapter.notifyDataSetChanged();
                }else{
                    // Any other row asks for confirmation. The dismiss listener redraws the list
                    // after confirm, cancel or backing out, so the swiped row does not stay open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PerspectiveListActivity.this)
                            .setMessage(getResources().getString(R.string.suredelete))
                            .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id is read before the row is removed. The row then
                                    // leaves plist at once, and deletePerspective finishes the
                                    // delete in the store or on the server.
                                    String pid = plist.get(position).getId();
                                    plist.remove(position);
                                    projectListAdapter.notifyDataSetChanged();
                                    deletePerspective(pid);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancal), null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            projectListAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onMenuClose(int position) {
            }

        });
        scrollView.scrollTo(0, 0);
    }

    /**
     * Uses the same two-pass ordering as getView, but clears and refills plist in place and only
     * notifies the existing adapter. It relies on getView having already built the adapter over
     * this plist. Before getView runs, plist is null and the clear call would throw.
     */
    public void syncChange() {
        plist.clear();
        plists=SQL.getInstance().selectAllPerspectives();
        for (int i = 0; i < plists.size(); i++) {
            PerspectiveBean pb = plists.get(i);
            if(pb.getMid().equals("7") || pb.getMid().equals("9")){
                ProjectListBean pl = new ProjectListBean(pb.getName(), Config.perspectiveimg[Integer.parseInt(pb.getIcon())],
                        0, String.valueOf(pb.getId()),0,false,0,Integer.parseInt(pb.getStatus()),false,"0");
                pl.setHide(false);
                pl.setMid(pb.getMid());
                plist.add(pl);
            }
        }
        for (int i = 0; i < plists.size(); i++) {
            PerspectiveBean pb = plists.get(i);
            if(!pb.getMid().equals("7") && !pb.getMid().equals("9")){
                ProjectListBean pl = new ProjectListBean(pb.getName(), Config.perspectiveimg[Integer.parseInt(pb.getIcon())],
                        0, String.valueOf(pb.getId()),0,false,0,Integer.parseInt(pb.getStatus()),false,"0");
                if("1".equals(pb.getDisplay())){
                    pl.setHide(true);
                }else{
                    pl.setHide(false);
                }
                pl.setMid(pb.getMid());
                plist.add(pl);
            }
        }
        projectListAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the stored bean with op "3", then branches on NetUtil.getNetWorkStart. A result of 1
     * deletes the row from SQL, queues the bean's toString with route "api/syncPerspective" as a
     * type 3 SyncBean for the stored UserId, and rebuilds the list. Any other result sends the
     * bean to BaseNetService.syncPerspective.
     */
    private void deletePerspective(String id){
        PerspectiveBean perspectiveBean= SQL.getInstance().getPerspective(id);
        perspectiveBean.setOp("3");
        if(NetUtil.getNetWorkStart(this) == 1){
            SQL.getInstance().deletePerspective(perspectiveBean);
            SyncBean sbTag = new SyncBean();
            perspectiveBean.setRoute("api/syncPerspective");
            sbTag.setDataArr(perspectiveBean.toString());
            sbTag.setUserId(UserSharedPreferences.getString("UserId"));
            sbTag.setType(3);
            SQL.getInstance().insertSyncBean(sbTag);
            getView();
        }else{
            BaseNetService.syncPerspective(perspectiveBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(final ResultEntity<String> entity) {
                    // On an ok reply, the data is parsed as a SyncDataBean and its data passed to
                    // DoSync.doSync. Code 404 shows the server message and, once dismissed,
                    // overwrites the stored token and opens LoginActivity. Any other code only
                    // toasts the message.
                    if(entity.isOk()){
                        SyncDataBean data1 = JSON.parseObject(entity.getData(), SyncDataBean.class);
                        DoSync.doSync(data1.getData());
                    }else if (entity.getCode()== 404){
                        AlertDialog.Builder builder = new AlertDialog.Builder(PerspectiveListActivity.this)
                                .setMessage(entity.getMsg())
                                .setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token","gengyun");
                                Intent mainIntent = new Intent(PerspectiveListActivity.this, LoginActivity.class);
                                startActivity(mainIntent);
                            }
                        });
                        builder.show();
                    }else{
                        ToastUtil.showShort(entity.getMsg());
                    }
                }
                // The error path and the completion path both rebuild the list through getView, so
                // the screen shows the store's contents whatever the outcome.
                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                    getView();
                }

                @Override
                public void onCompleted() {
                    getView();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            // Builds a new popup on each tap of add. Any touch on its content dismisses it and
            // clears the field.
            case R.id.add:
                View view = getLayoutInflater().inflate(R.layout.poplist, null, false);
                view.setBackgroundResource(R.drawable.radius_white_3dp);
                popupWindow = new PopupWindow(view, 0, 0, true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setElevation(40);
                Display d = getWindowManager().getDefaultDisplay();
                // The x offset is the display width minus 172 dp, converted by DataUtil.dpToPx, so
                // the popup starts that far from the right edge. For example, if 172 dp converts
                // to 516 px on a 1080 px display, the offset is 564 px.
                popupWindow.showAsDropDown(title, d.getWidth() - DataUtil.dpToPx(getResources(), 172), 0, Gravity.START);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                ListView popuplist = view.findViewById(R.id.poplist);
                popuplist.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item_new,
                        new String[]{"新建透视","从模板中新增"}));
                popuplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=null;
                        Bundle bundle= new Bundle();
                        // Option 0 opens NewPerspectiveActivity with perspectiveid "0" and request
                        // code 1. Option 1 starts ModePerspectiveListActivity directly with
                        // request code 2 and leaves intent null, so the shared start below skips
                        // it.
                        switch (position){
                            case 0:
                                bundle.putString("perspectiveid","0");
                                intent= new Intent(PerspectiveListActivity.this,NewPerspectiveActivity.class);
                                intent.putExtras(bundle);
                                break;
                            case 1:
                                Intent intent1= new Intent(PerspectiveListActivity.this,ModePerspectiveListActivity.class);
                                startActivityForResult(intent1,2);
                                break;
                        }
                        if(intent!=null) {
                            startActivityForResult(intent, 1);
                        }
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning child activity reloads the list from SQL, whatever the request or result
        // code, including a cancel. Edits, sorting and template additions all show up this way.
        syncChange();
    }

    /**
     * Hands a new ProjectListHolder to BaseAdapter for each row. The same list object it receives
     * is also kept in data.
     */
    class ProjectListAdapter extends BaseAdapter<ProjectListBean> {

        private List<ProjectListBean> data;

        public ProjectListAdapter(List<ProjectListBean> list) {
            super(PerspectiveListActivity.this, list);
            this.data = list;
        }

        @Override
        protected BaseViewHolder<ProjectListBean> getViewHolder(int i, List<ProjectListBean> list) {
            return new ProjectListHolder();
        }
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int)(dp * (displayMetrics.densityDpi / 160f));
        return px;
    }

    /**
     * Binds one ProjectListBean into the projectlist_item layout, which has more parts than this
     * screen uses.
     */
    public class ProjectListHolder extends BaseViewHolder<ProjectListBean> {
        private TextView name;
        private TextView id;
        private ImageView img;
        private ImageView check;
        private LinearLayout item;
        private RelativeLayout dis1, dis2, dis3, dis4;
        private ImageView hide;
        private ImageView stop;

        public ProjectListHolder() {
            super(R.layout.projectlist_item);
        }

        @Override
        protected void initView() {
            name = (TextView) findViewById(R.id.name);
            id = (TextView) findViewById(R.id.id);
            img = (ImageView) findViewById(R.id.img);
            check = (ImageView) findViewById(R.id.check);
            item = (LinearLayout) findViewById(R.id.item);
            dis1 = (RelativeLayout) findViewById(R.id.dis1);
            dis2 = (RelativeLayout) findViewById(R.id.dis2);
            dis3 = (RelativeLayout) findViewById(R.id.dis3);
            dis4 = (RelativeLayout) findViewById(R.id.dis4);
            hide = (ImageView) findViewById(R.id.hide);
            stop = (ImageView) findViewById(R.id.stop);
        }

        @Override
        protected void refreshView(ProjectListBean projectListBean) {
            name.setText(projectListBean.getName());
            id.setText(projectListBean.getId());
            img.setImageResource(projectListBean.getIcon());
            // The row image's visibility comes straight from the bean's getColor value, passed to
            // setVisibility as a View visibility constant.
            img.setVisibility(projectListBean.getColor());
            // Hidden rows show the hide icon tinted grey with 0xffbdbdbd. Other rows remove it, so
            // a reused row does not keep the icon.
            if(projectListBean.isHide()){
                hide.setVisibility(View.VISIBLE);
                hide.setColorFilter(0xffbdbdbd);
            }else{
                hide.setVisibility(View.GONE);
            }
            // The stop and check icons and the four dis areas are hidden on every row, since this
            // list shows only the name, id, icon and hide mark.
            stop.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
            dis1.setVisibility(View.GONE);
            dis2.setVisibility(View.GONE);
            dis3.setVisibility(View.GONE);
            dis4.setVisibility(View.GONE);
        }


    }

}
