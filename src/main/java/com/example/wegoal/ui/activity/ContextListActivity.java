/*
 * Lists the user's contexts under the title "标签" (tags), read from the local SQL store, and lets
 * the user open, add, reorder or delete them. getView reads every ContextBean, wraps each one in a
 * ProjectListBean kept in plist, and binds plist to ProjectListAdapter, whose ProjectListHolder
 * draws each row. syncChange refills that same list whenever a child screen returns. Deleting goes
 * from a swipe menu and a confirm dialog into deleteContext. Depending on NetUtil.getNetWorkStart,
 * deleteContext either deletes locally and queues a SyncBean for later upload or sends the
 * deletion to the server at once.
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
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogList;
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
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

public class ContextListActivity extends AppCompatActivity implements View.OnClickListener {

    private SwipeMenuListView list;
    private ProjectListAdapter projectListAdapter;
    private RelativeLayout title, newcontact;
    private TextView title_value;
    private List<ProjectListBean> plist;
    /**
     * Raw rows from the database; plist holds the display beans built from them in the same order.
     */
    private List<ContextBean> plists = new ArrayList<>();
    private View line, line2;
    /**
     * Id used by the edit dialog's dismiss handler for both edit and delete; it starts as "0", the
     * same id the add button passes.
     */
    private String editid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.contextlist);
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
        title = (RelativeLayout) findViewById(R.id.title);
        newcontact = (RelativeLayout) findViewById(R.id.newcontact);
        title_value = (TextView) findViewById(R.id.title_value);
        line = findViewById(R.id.line);
        line2 = findViewById(R.id.line2);
        List<DialogListBean> data = new ArrayList<>();
        data.add(new DialogListBean("编辑"));
        data.add((new DialogListBean("删除")));
        // Dialog offering "编辑" (edit) and "删除" (delete); its dismiss handler acts on the static
        // editFolder.
        centerDialogEdit = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, data, 4);
        centerDialogEdit.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 0 opens the editor for editid with request code 2, 1 deletes editid, and 2 does
                // nothing. editFolder is reset to 2 afterwards, so a later dismissal without a
                // choice does not repeat the last action.
                switch (editFolder) {
                    case 0:
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(ContextListActivity.this, NewContextActivity.class);
                        bundle.putString("contextid", editid);
                        intent.putExtras(bundle);
                        ContextListActivity.this.startActivityForResult(intent, 2);
                        break;
                    case 1:
                        deleteContext(editid);
                        break;
                    case 2:
                        break;
                }
                editFolder = 2;
            }
        });
        setOnClickListener();
    }

    private void setOnClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes plist, which matches the adapter's rows because the adapter
                // holds that same list object.
                ProjectListBean projectListBean = plist.get(position);
                Intent intent = new Intent(ContextListActivity.this, NewContextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("contextid", projectListBean.getId());
                intent.putExtras(bundle);
                // Request code 1; onActivityResult reloads the list whatever the result code.
                startActivityForResult(intent, 1);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent projecteditintent = new Intent(ContextListActivity.this, SortContextListActivity.class);
                // Long press opens the reorder screen with request code 3, whichever row was
                // pressed; returning true consumes the event so the normal item click does not
                // also fire.
                startActivityForResult(projecteditintent, 3);

                return true;
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
    }

    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        newcontact.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);

        title_value.setText("标签");

        plist = new ArrayList<>();
        // Replaces the field's initial empty list; when the store holds no contexts the loop runs
        // zero times and the adapter is bound to an empty list.
        plists = SQL.getInstance().selectAllContexts();
        ContextBean contextBean = null;

        ProjectListBean projectListBean;
        for (int i = 0; i < plists.size(); i++) {
            contextBean = plists.get(i);
            // The third argument is 0 for the first row and 8 for every later row; these are the
            // values of View.VISIBLE and View.GONE.
            if (i == 0) {
                projectListBean = new ProjectListBean(contextBean.getContextName(), R.mipmap.baseline_local_offer_black_24dp, 0, String.valueOf(contextBean.getId()), 0, false, 0, contextBean.getStatus(), false, "0", "0", contextBean.getDescription());

            } else {
                projectListBean = new ProjectListBean(contextBean.getContextName(), R.mipmap.baseline_local_offer_black_24dp, 8, String.valueOf(contextBean.getId()), 0, false, 0, contextBean.getStatus(), false, "0", "0", contextBean.getDescription());
            }
            // ifDisplay 1 sets the hide flag, and refreshView then shows the grey hide icon on
            // that row.
            if (contextBean.getIfDisplay() == 1) {
                projectListBean.setHide(true);
            } else {
                projectListBean.setHide(false);
            }
            plist.add(projectListBean);
        }

        // The adapter keeps a reference to plist itself, so syncChange can clear and refill plist
        // and only needs to notify.
        projectListAdapter = new ProjectListAdapter(plist);
        list.setAdapter(projectListAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                WindowManager wm = ContextListActivity.this.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // The delete item is as wide as the screen in pixels, so the swipe reveals a
                // button across the whole row.
                int width = metrics.widthPixels;


                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF4,
                        0x43, 0x36)));
                // set item width
                deleteItem.setWidth(width);
                // set item icon

                deleteItem.setIcon(R.mipmap.baseline_delete_white_24);
                deleteItem.setTitleColor(Color.WHITE);
                // The menu holds one item with no click handler of its own; opening the menu is
                // what triggers the confirm dialog below.
                menu.addMenuItem(deleteItem);
            }
        };


        list.setMenuCreator(creator);

        // opening the swipe menu asks to confirm deletion
        list.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(final int position) {
                // Confirming deletes by the row's context id and then removes the row from plist
                // at once, before any server reply. If the server call fails, onError's syncChange
                // reloads from the database and the row comes back.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ContextListActivity.this).setMessage(ContextListActivity.this.getResources().getString(R.string.suredelete)).setPositiveButton(ContextListActivity.this.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContext(plist.get(position).getId());
                        plist.remove(position);
                        projectListAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton(ContextListActivity.this.getString(R.string.cancal), null);
                // Runs after either button closes the dialog, so the rows are redrawn whether the
                // user confirmed or cancelled.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        projectListAdapter.notifyDataSetChanged();
                    }
                });
                builder.show();

            }

            @Override
            public void onMenuClose(int position) {

            }
        });
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Only supplies a ProjectListHolder for every row; its data field refers to the list passed
     * in, which is plist.
     */
    class ProjectListAdapter extends BaseAdapter<ProjectListBean> {

        private List<ProjectListBean> data;

        public ProjectListAdapter(List<ProjectListBean> data) {
            super(ContextListActivity.this, data);
            this.data = data;
        }

        @Override
        protected BaseViewHolder<ProjectListBean> getViewHolder(int layoutId, List<ProjectListBean> data) {
            return new ProjectListHolder();
        }
    }

    public class ProjectListHolder extends BaseViewHolder<ProjectListBean> {

        private TextView name, id, location;
        private ImageView img, check, locationimg, hide;
        private LinearLayout item;

        public ProjectListHolder() {
            super(R.layout.contextlist_item);
        }

        @Override
        protected void initView() {
            name = (TextView) findViewById(R.id.name);
            id = (TextView) findViewById(R.id.id);
            img = (ImageView) findViewById(R.id.img);
            check = (ImageView) findViewById(R.id.check);
            item = (LinearLayout) findViewById(R.id.item);
            location = (TextView) findViewById(R.id.location);
            locationimg = (ImageView) findViewById(R.id.locationimg);
            hide = (ImageView) findViewById(R.id.hide);
        }

        @Override
        protected void refreshView(ProjectListBean listItem) {
            name.setText(listItem.getName());
            id.setText(listItem.getId());
            img.setImageResource(listItem.getIcon());
            // getColor() goes straight to setVisibility, so it must hold a View visibility
            // constant: 0 shows the tag icon and 8 removes it.
            img.setVisibility(listItem.getColor());
            check.setVisibility(View.GONE);
            // The description row is shown only when the text is not empty, not "无" (none) and not
            // the literal text "null".
            if (!"".equals(listItem.getDesc()) && !"无".equals(listItem.getDesc()) && !"null".equals(listItem.getDesc())) {
                locationimg.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                // 0xffBDBDBD is an opaque grey tint, the same one used on the hide icon below.
                locationimg.setColorFilter(0xffBDBDBD);
                location.setText(listItem.getDesc());
            } else {
                locationimg.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
            }
            if (listItem.isHide()) {
                hide.setVisibility(View.VISIBLE);
                hide.setColorFilter(0xffBDBDBD);
            } else {
                hide.setVisibility(View.GONE);
            }
        }
    }

    public static int newIntent = 2;
    public static int editFolder = 2;
    public static int deleteFolder = 2;
    private CenterDialogList centerDialogEdit;

    /**
     * Rebuilds plist from the database with the same rules as getView, reusing the list object the
     * adapter holds. It must only run after getView has created projectListAdapter, since it ends
     * by notifying it.
     */
    public void syncChange() {
        plist.clear();
        plists = SQL.getInstance().selectAllContexts();
        ContextBean contextBean = null;

        ProjectListBean projectListBean;
        for (int i = 0; i < plists.size(); i++) {
            contextBean = plists.get(i);
            if (i == 0) {
                projectListBean = new ProjectListBean(contextBean.getContextName(), R.mipmap.baseline_local_offer_black_24dp, 0, String.valueOf(contextBean.getId()), 0, false, 0, contextBean.getStatus(), false, "0", "0", contextBean.getDescription());

            } else {
                projectListBean = new ProjectListBean(contextBean.getContextName(), R.mipmap.baseline_local_offer_black_24dp, 8, String.valueOf(contextBean.getId()), 0, false, 0, contextBean.getStatus(), false, "0", "0", contextBean.getDescription());
            }
            if (contextBean.getIfDisplay() == 1) {
                projectListBean.setHide(true);
            } else {
                projectListBean.setHide(false);
            }
            plist.add(projectListBean);
        }
        projectListAdapter.notifyDataSetChanged();
    }

    private void deleteContext(final String id) {
        // When getNetWorkStart returns 1, the context is deleted from local SQL and the change is
        // queued as a type-2 SyncBean with route api/syncContext and Op "3". Otherwise the server
        // is called directly and the local row is not touched here.
        if (NetUtil.getNetWorkStart(this) == 1) {
            // The bean is loaded before the local delete, because getContextBean reads it from the
            // database. The route is set before toString builds the queued text.
            ContextBean contextBean = getContextBean(id);
            SQL.getInstance().deleteContext(contextBean);
            SyncBean syncBean = new SyncBean();
            contextBean.setRoute("api/syncContext");
            syncBean.setDataArr(contextBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(2);
            SQL.getInstance().insertSyncBean(syncBean);
            // Only redraws; it does not reload from the database.
            projectListAdapter.notifyDataSetChanged();
        } else {
            BaseNetService.syncContext(getContextBean(id).toString(), new MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    // "网络异常，请稍后重试" means network error, try again later. syncChange then reloads
                    // from the database, where the row still exists, so a row removed by the
                    // confirm handler reappears.
                    ToastUtil.showShort("网络异常，请稍后重试");
                    syncChange();
                }

                @Override
                public void onNext(ResultEntity<String> netData) {
                    if (netData.isOk()) {
                        SyncDataBean syncDataBean = JSON.parseObject(netData.getData(), SyncDataBean.class);
                        // On success the server's returned data is passed to DoSync.doSync.
                        DoSync.doSync(syncDataBean.getData());
                    } else {
                        // A 404 shows the server message; when that dialog closes, the stored
                        // token is replaced with a fixed string and LoginActivity opens. Any other
                        // failure code only shows the message as a toast.
                        if (netData.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ContextListActivity.this).setMessage(netData.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(ContextListActivity.this, LoginActivity.class);
                                    ContextListActivity.this.startActivity(intent);
                                }
                            });
                            builder.show();

                        } else {
                            ToastUtil.showShort(netData.getMsg());
                        }
                    }
                }

                @Override
                public void onCompleted() {

                    // Redraws the rows once the call finishes.
                    projectListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * id must be a decimal string, as String.valueOf(getId()) in getView produces; Long.parseLong
     * throws NumberFormatException otherwise. The loaded bean gets Op "3" before it is returned,
     * and every caller here uses it for a deletion.
     */
    public ContextBean getContextBean(String id) {
        ContextBean contextBean = SQL.getInstance().getContext(Long.parseLong(id));
        contextBean.setOp("3");
        return contextBean;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                Bundle bundle = new Bundle();
                // The add button passes id "0" rather than a real context id.
                bundle.putString("contextid", "0");
                Intent intent = new Intent(this, NewContextActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child screen, whether request 1, 2 or 3, reloads the list here whatever the result
        // code, so even a cancelled edit causes a full reload from the database.
        syncChange();
    }
}
