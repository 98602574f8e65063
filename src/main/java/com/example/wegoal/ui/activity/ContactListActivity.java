/*
 * Shows the signed-in user's contacts from the local database as a swipeable list grouped by
 * initial, with a letter bar at the side that scrolls to each group. getView, and syncChange after
 * a failed delete, turn the database rows into ProjectListBean display rows and fill the static
 * lineCounts table of group start positions. ProjectListHolder reads that table to draw section
 * headers, and onClick reads it to jump. onResume asks the server for pending friend requests and
 * toggles a badge through the handler, a row tap loads that contact's profile into Config before
 * opening Activitylianxiren, and swiping a row open asks for confirmation and deletes through
 * deleteContact. A 404 reply to the update check or to the delete resets the stored token and
 * opens LoginActivity.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqUpdate;
import com.example.wegoal.net.response.ReContactBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.JsonHelper;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.ht.uilib.base.BaseAdapter;
import com.ht.uilib.base.BaseViewHolder;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContactBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人
 */
public class ContactListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Swipe-enabled list whose row positions are the same indexes stored in lineCounts, so
     * setSelection with a table value lands on the first row of a letter group.
     */
    private SwipeMenuListView list;
    /**
     * Replaced by a new adapter on every getView call; syncChange instead refills plist in place
     * and only notifies this adapter, which was built on that list.
     */
    private ContactListAdapter contactListAdapter;
    /**
     * Entry row that leads to NewContactListActivity; getView makes it visible and sets its label
     * each time it runs.
     */
    private RelativeLayout newcontact;
    /**
     * Badge for pending friend requests: handler message 5 shows it and message 6 hides it.
     */
    private ImageView ifnew;
    private TextView title_value;
    /**
     * Raw rows from selectAllUserContacts, reloaded by getView and syncChange. Each row yields
     * exactly one display row at the same index in plist, so an index into one list is valid for
     * the other.
     */
    private List<ContactBean> plists = new ArrayList<>();
    /**
     * Holds the friend-request count; message 5 sets its text but never changes its visibility.
     */
    private TextView newtext;
    private TextView newcontact_value;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before init looks up views, and init must run
        // before getView, which uses the fields init assigns.
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityManage; onDestroy removes it, so the two calls stay
        // paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.contactlist);
        // Binds every view field and attaches all listeners; getView below depends on list, line,
        // newcontact and the title views being set.
        init();
        getView();

    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including after onActivityResult, so the badge
        // is refreshed each time the screen becomes visible.
        super.onResume();

        // The request body carries the stored user id and the app version as JSON text.
        JSONObject jsonObject = new JSONObject();
        try {
            // Each put has its own try so that a failure on one key still lets the other be added;
            // with Android's org.json a null value makes put leave the key out rather than fail.
            jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getVersion never throws, falling back to "1.0", so this put only fails on JSON
            // errors.
            jsonObject.put("Version", getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BaseNetService.getUpdate(jsonObject.toString(),new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> respData) {
                // A 404 is handled as an ended session: the server's message is shown and, once
                // the dialog is dismissed by any means, the token is overwritten with a fixed
                // value and the login screen is opened.
                if (respData.getCode() == 404) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContactListActivity.this)
                            .setMessage(respData.getMsg())
                            .setPositiveButton("确定", null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            UserSharedPreferences.saveString("token", "gengyun");
                            Intent intent = new Intent(ContactListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                }else if(respData.getCode() == 0){
                    RqUpdate rqUpdate = JSON.parseObject(respData.getData(),RqUpdate.class);
                    // A count of 3 sends message 5 carrying 3 boxed as an Integer; a count of zero
                    // or below sends message 6, which hides the badge.
                    if(rqUpdate.getFriendApply() > 0 ){
                        // The change goes through the handler so the views are touched on the main
                        // thread where the handler was created, whatever thread this callback is
                        // delivered on.
                        handler.sendMessage(handler.obtainMessage(5,rqUpdate.getFriendApply()));

                    }else{
                        handler.sendMessage(handler.obtainMessage(6));

                    }
                }
            }

            // A failed check changes nothing on screen, so the badge keeps whatever state the last
            // successful check left.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Created along with the activity on the main thread, so its messages are handled there. Only
     * codes 5 and 6 are acted on; any other code falls through the switch and is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 需要做的事:更新界面
            switch (msg.what) {
                case 5:
                    ifnew.setVisibility(View.VISIBLE);
                    // msg.obj is the Integer sent from onResume; the cast unboxes it, so sending
                    // any other object type under code 5 would throw here.
                    newtext.setText(String.valueOf((int)msg.obj));
                    break;
                case 6:
                    ifnew.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of addActivity in onCreate.
        ActivityManage.removeActivity(this);
    }

    /**
     * Binds the header views and the 27 index-bar rows, then wires their listeners. Must run after
     * setContentView and before getView or any click, since the listeners and getView read these
     * fields.
     */
    private void init() {
        list = (SwipeMenuListView) findViewById(R.id.list);
        newcontact = (RelativeLayout) findViewById(R.id.newcontact);
        title_value = (TextView) findViewById(R.id.title_value);
        newcontact_value = (TextView) findViewById(R.id.newcontact_value);
        line = findViewById(R.id.line);
        ifnew = (ImageView) findViewById(R.id.ifnew);
        newtext = (TextView) findViewById(R.id.newtext);
        // One row per letter of the side index bar; onClick maps each row's id to the lineCounts
        // slot of that letter, A to 1 through Z to 26.
        letterRowA = (RelativeLayout) findViewById(R.id.a);
        letterRowB = (RelativeLayout) findViewById(R.id.b);
        letterRowC = (RelativeLayout) findViewById(R.id.c);
        letterRowD = (RelativeLayout) findViewById(R.id.d);
        letterRowE = (RelativeLayout) findViewById(R.id.e);
        letterRowF = (RelativeLayout) findViewById(R.id.f);
        letterRowG = (RelativeLayout) findViewById(R.id.g);
        letterRowH = (RelativeLayout) findViewById(R.id.h);
        letterRowI = (RelativeLayout) findViewById(R.id.i);
        letterRowJ = (RelativeLayout) findViewById(R.id.j);
        letterRowK = (RelativeLayout) findViewById(R.id.k);
        letterRowL = (RelativeLayout) findViewById(R.id.l);
        letterRowM = (RelativeLayout) findViewById(R.id.m);
        letterRowN = (RelativeLayout) findViewById(R.id.n);
        letterRowO = (RelativeLayout) findViewById(R.id.o);
        letterRowP = (RelativeLayout) findViewById(R.id.p);
        letterRowQ = (RelativeLayout) findViewById(R.id.q);
        letterRowR = (RelativeLayout) findViewById(R.id.r);
        letterRowS = (RelativeLayout) findViewById(R.id.s);
        letterRowT = (RelativeLayout) findViewById(R.id.t);
        letterRowU = (RelativeLayout) findViewById(R.id.u);
        letterRowV = (RelativeLayout) findViewById(R.id.v);
        letterRowW = (RelativeLayout) findViewById(R.id.w);
        letterRowX = (RelativeLayout) findViewById(R.id.x);
        letterRowY = (RelativeLayout) findViewById(R.id.y);
        letterRowZ = (RelativeLayout) findViewById(R.id.z);
        // The extra index row that onClick sends to the top of the list.
        other = (RelativeLayout) findViewById(R.id.other);

        // Listeners are attached only after every row field is assigned, because
        // setOnClickListener dereferences each one.
        setOnClickListener();
    }

    /**
     * Sends the back, add and new-contact buttons plus all 27 index rows to onClick, and gives
     * list rows their own tap handler, which loads a profile from the server before navigating.
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.newcontact).setOnClickListener(this);
        letterRowA.setOnClickListener(this);
        letterRowB.setOnClickListener(this);
        letterRowC.setOnClickListener(this);
        letterRowD.setOnClickListener(this);
        letterRowE.setOnClickListener(this);
        letterRowF.setOnClickListener(this);
        letterRowG.setOnClickListener(this);
        letterRowH.setOnClickListener(this);
        letterRowI.setOnClickListener(this);
        letterRowJ.setOnClickListener(this);
        letterRowK.setOnClickListener(this);
        letterRowL.setOnClickListener(this);
        letterRowM.setOnClickListener(this);
        letterRowN.setOnClickListener(this);
        letterRowO.setOnClickListener(this);
        letterRowP.setOnClickListener(this);
        letterRowQ.setOnClickListener(this);
        letterRowR.setOnClickListener(this);
        letterRowS.setOnClickListener(this);
        letterRowT.setOnClickListener(this);
        letterRowU.setOnClickListener(this);
        letterRowV.setOnClickListener(this);
        letterRowW.setOnClickListener(this);
        letterRowX.setOnClickListener(this);
        letterRowY.setOnClickListener(this);
        letterRowZ.setOnClickListener(this);

        other.setOnClickListener(this);

        // Position i indexes plist directly. plist is read when the tap happens, not when the
        // listener is attached, so it follows whichever list getView last built.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The display row's user id becomes the ContactUserId of the profile request.
                String contactuserid = String.valueOf(plist.get(i).getUserid());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.put("ContactUserId", contactuserid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Every profile request from this screen sends Op "1" alongside the two ids.
                    jsonObject.put("Op", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The profile arrives asynchronously and is handed over through the static
                // Config.reContactBean rather than the intent, so it must be stored before
                // startActivity runs.
                BaseNetService.userinfo(jsonObject.toString(),new MyObserver<String>() {
                    @Override
                    public void onNext(ResultEntity<String> respData) {
                        // No status code is checked here: any reply delivered to onNext is
                        // unwrapped with JsonHelper, parsed and opens the next screen.
                        Config.reContactBean = JSON.parseObject(JsonHelper.getJsonStrFromNetData(respData.getData()), ReContactBean.class);
                        Intent intent = new Intent(ContactListActivity.this, Activitylianxiren.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the user stays on the list and only a toast is
                        // shown; nothing is stored in Config.
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }
        });

    }

    /**
     * Display rows built from plists, one per database row at the same index. This list is the
     * adapter's data and the source for row taps, swipe deletes and header checks.
     */
    private List<ProjectListBean> plist;
    /**
     * Index-bar rows, each bound to the view id of its letter in init and sent to onClick by
     * setOnClickListener.
     */
    private RelativeLayout letterRowA;
    private RelativeLayout letterRowB;
    private RelativeLayout letterRowC;
    private RelativeLayout letterRowD;
    private RelativeLayout letterRowE;
    private RelativeLayout letterRowF;
    private RelativeLayout letterRowG;
    private RelativeLayout letterRowH;
    private RelativeLayout letterRowI;
    private RelativeLayout letterRowJ;
    private RelativeLayout letterRowK;
    private RelativeLayout letterRowL;
    private RelativeLayout letterRowM;
    private RelativeLayout letterRowN;
    private RelativeLayout letterRowO;
    private RelativeLayout letterRowP;
    private RelativeLayout letterRowQ;
    private RelativeLayout letterRowR;
    private RelativeLayout letterRowS;
    private RelativeLayout letterRowT;
    private RelativeLayout letterRowU;
    private RelativeLayout letterRowV;
    private RelativeLayout letterRowW;
    private RelativeLayout letterRowX;
    private RelativeLayout letterRowY;
    private RelativeLayout letterRowZ;
    /**
     * Index row that always scrolls to position 0, where rows with the "#" initial begin.
     */
    private RelativeLayout other;


    /**
     * Rebuilds the whole screen state: status bar, header texts, display rows, the group start
     * table, a new adapter and the swipe menu. Called from onCreate and again whenever an activity
     * started for a result returns.
     */
    private void getView() {
        // White status bar with dark icons, matching the white title area.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        line.setVisibility(View.VISIBLE);
        newcontact.setVisibility(View.VISIBLE);
        newcontact_value.setText("新的联系人");
        title_value.setText("联系人");

        // A fresh list on every call, so the adapter created below never shares rows with an
        // earlier adapter.
        plist = new ArrayList<>();

        plists = SQL.getInstance().selectAllUserContacts();

        // 27 slots: 0 for "#" and 1 to 26 for A to Z. A value of 0 also means "not yet seen",
        // which is why rows sharing the first row's initial are skipped below.
        lineCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // Each database row adds exactly one display row, in the try or in the fallback, and the
        // loop index i is passed as that row's position, the number refreshView compares with
        // lineCounts.
        for (int i = 0; i < plists.size(); i++) {
            ContactBean contactdata = plists.get(i);
            try {
                // ContactId is parsed to an int for both numeric slots; if it is not a number, the
                // fallback adds the same row with 0 in both slots instead of dropping it.
                plist.add(new ProjectListBean(contactdata.getContactName(), Integer.parseInt(contactdata.getContactId()), String.valueOf(contactdata.getId()), contactdata.getFirstName(), i,Integer.parseInt(contactdata.getContactId())));
            }catch (Exception e){
                plist.add(new ProjectListBean(contactdata.getContactName(), 0, String.valueOf(contactdata.getId()), contactdata.getFirstName(), i,0));
            }
            // The first group starts at row 0, which the table cannot tell apart from "unset".
            // Without this skip, with A at rows 0, 1 and 2, row 1 would find lineCounts[1] still 0
            // and record 1 as A's start.
            if (i > 0 && plists.get(0).getFirstName().equals(contactdata.getFirstName())) {
                continue;
            }

            // "#" rows are never recorded, so lineCounts[0] stays 0 and the "#" group is taken to
            // start at row 0. Initials outside A to Z match no case and record nothing.
            if (!"#".equals(contactdata.getFirstName())) {
                switch (contactdata.getFirstName()) {
                    case "A":
                        // Only the first row seen with each initial is stored, so the jumps and
                        // headers rely on the database returning rows grouped by initial in
                        // ascending order.
                        if (lineCounts[1] == 0) {
                            lineCounts[1] = i;
                        }
                        break;
                    case "B":
                        if (lineCounts[2] == 0) {
                            lineCounts[2] = i;
                        }
                        break;
                    case "C":
                        if (lineCounts[3] == 0) {
                            lineCounts[3] = i;
                        }
                        break;
                    case "D":
                        if (lineCounts[4] == 0) {
                            lineCounts[4] = i;
                        }
                        break;
                    case "E":
                        if (lineCounts[5] == 0) {
                            lineCounts[5] = i;
                        }
                        break;
                    case "F":
                        if (lineCounts[6] == 0) {
                            lineCounts[6] = i;
                        }
                        break;
                    case "G":
                        if (lineCounts[7] == 0) {
                            lineCounts[7] = i;
                        }
                        break;
                    case "H":
                        if (lineCounts[8] == 0) {
                            lineCounts[8] = i;
                        }
                        break;
                    case "I":
                        if (lineCounts[9] == 0) {
                            lineCounts[9] = i;
                        }
                        break;
                    case "J":
                        if (lineCounts[10] == 0) {
                            lineCounts[10] = i;
                        }
                        break;
                    case "K":
                        if (lineCounts[11] == 0) {
                            lineCounts[11] = i;
                        }
                        break;
                    case "L":
                        if (lineCounts[12] == 0) {
                            lineCounts[12] = i;
                        }
                        break;
                    case "M":
                        if (lineCounts[13] == 0) {
                            lineCounts[13] = i;
                        }
                        break;
                    case "N":
                        if (lineCounts[14] == 0) {
                            lineCounts[14] = i;
                        }
                        break;
                    case "O":
                        if (lineCounts[15] == 0) {
                            lineCounts[15] = i;
                        }
                        break;
                    case "P":
                        if (lineCounts[16] == 0) {
                            lineCounts[16] = i;
                        }
                        break;
                    case "Q":
                        if (lineCounts[17] == 0) {
                            lineCounts[17] = i;
                        }
                        break;
                    case "R":
                        if (lineCounts[18] == 0) {
                            lineCounts[18] = i;
                        }
                        break;
                    case "S":
                        if (lineCounts[19] == 0) {
                            lineCounts[19] = i;
                        }
                        break;
                    case "T":
                        if (lineCounts[20] == 0) {
                            lineCounts[20] = i;
                        }
                        break;
                    case "U":
                        if (lineCounts[21] == 0) {
                            lineCounts[21] = i;
                        }
                        break;
                    case "V":
                        if (lineCounts[22] == 0) {
                            lineCounts[22] = i;
                        }
                        break;
                    case "W":
                        if (lineCounts[23] == 0) {
                            lineCounts[23] = i;
                        }
                        break;
                    case "X":
                        if (lineCounts[24] == 0) {
                            lineCounts[24] = i;
                        }
                        break;
                    case "Y":
                        if (lineCounts[25] == 0) {
                            lineCounts[25] = i;
                        }
                        break;
                    case "Z":
                        if (lineCounts[26] == 0) {
                            lineCounts[26] = i;
                        }
                        break;
                }
            }
        }

        // Letters with no rows inherit the previous slot. With "#" at rows 0 and 1, B at 2 and 3
        // and D at 4, the table ends as A=0, B=2, C=2, D=4 and E to Z all 4, so tapping C lands on
        // the B group.
        for (int i = 1; i < 27; i++) {
            if (lineCounts[i] == 0) {
                lineCounts[i] = lineCounts[i - 1];
            }
        }

        // The new adapter is built on the fresh plist; syncChange later refills this same list and
        // notifies this adapter.
        contactListAdapter = new ContactListAdapter(plist);
        list.setAdapter(contactListAdapter);

        // Builds the menu shown behind a swiped row: a single delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // The display width is read each time a menu is built, so the delete item spans
                // the full screen width.
                WindowManager manager = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(dm);
                int Width = dm.widthPixels;

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF4, 0x43,
                        0x36)));
                // set item width
                deleteItem.setWidth(Width);
                // set a icon
                deleteItem.setIcon(R.mipmap.baseline_delete_white_24);
                // White title text on the red item background.
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // Every swipeable row gets its menu from this creator.
        list.setMenuCreator(creator);


        // Opening a row's menu is itself the delete request: the confirmation dialog appears at
        // once, without a tap on the delete item.
        list.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ContactListActivity.this)
                        .setMessage(getResources().getString(R.string.suredelete))
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The id is read before the row is removed, since remove(position)
                                // shifts every later row up by one; the server delete is started
                                // with the row's database id.
                                deleteContact(plist.get(position).getId());
                                // Only the in-memory row is removed here, before the server has
                                // replied; lineCounts is left as it was.
                                plist.remove(position);
                                contactListAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancal), null);

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on any dismissal, confirm or cancel, so the list is redrawn in both
                        // cases.
                        contactListAdapter.notifyDataSetChanged();
                    }
                });
                builder.show();
            }

            @Override
            public void onMenuClose(int position) {

            }
        });

    }

    /**
     * Loads the contact by its database id, marks it with op "3" and sends it to the server. On
     * success the returned sync data is applied through DoSync; on a network error the list is
     * rebuilt from the database through syncChange.
     */
    private void deleteContact(String id){
        // getNetWorkStart returning 1 is handled as offline: a toast asks for a connection and no
        // request is sent.
        if (NetUtil.getNetWorkStart(this) == 1) {
            ToastUtil.showLong("此操作需在有网情况下操作！");
        } else {
            // id is the String form of the row's long database id made in getView, so
            // Long.parseLong turns it back into the key used there.
            ContactBean contactBean = SQL.getInstance().getContact(Long.parseLong(id));
            // Op "3" is set on the loaded bean, whose toString() is then sent as the request body.
            contactBean.setOp("3");

            BaseNetService.syncContact(contactBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> respData) {
                    // On success the four Config flags are raised before DoSync runs on the data
                    // parsed from the reply as SyncDataBean.
                    if (respData.isOk()) {
                        Config.doAction= true;
                        Config.doProject= true;
                        Config.doAction2= true;
                        Config.doUser= true;
                        DoSync.doSync(JSON.parseObject(respData.getData(),SyncDataBean.class).getData());
                    }else if(respData.getCode() == 404){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContactListActivity.this)
                                .setMessage(respData.getMsg())
                                .setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(ContactListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                    else{
                        // Any other status just shows the server's message; the list is not
                        // reloaded.
                        ToastUtil.showShort(respData.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network failure shows a toast and reloads the list, since the row has
                    // already been taken out of it.
                    ToastUtil.showShort("网络异常，请稍后重试");
                    syncChange();
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * Rebuilds the rows and group starts from the database with the same rules as getView, but
     * refills the existing plist in place and notifies the current adapter instead of creating a
     * new one. getView must have run first, because plist and contactListAdapter are created
     * there.
     */
    public void syncChange() {
        // Clearing rather than replacing keeps the same list object that the current adapter was
        // built on.
        plist.clear();
        plists = SQL.getInstance().selectAllUserContacts();
        // A fresh table with every slot reset to 0, filled by the same first-seen rules as in
        // getView.
        lineCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        for (int i = 0; i < plists.size(); i++) {
            ContactBean contactdata = plists.get(i);
            try {
                // Same parsing and fallback as getView: a non-numeric ContactId gives 0 in both
                // numeric slots.
                plist.add(new ProjectListBean(contactdata.getContactName(), Integer.parseInt(contactdata.getContactId()), String.valueOf(contactdata.getId()), contactdata.getFirstName(), i,Integer.parseInt(contactdata.getContactId())));
            }catch (Exception e){
                plist.add(new ProjectListBean(contactdata.getContactName(), 0, String.valueOf(contactdata.getId()), contactdata.getFirstName(), i,0));
            }
            // Same skip as in getView, keeping the first group's start at 0.
            if (i > 0 && plists.get(0).getFirstName().equals(contactdata.getFirstName())) {
                continue;
            }

            // "#" rows and initials outside A to Z leave the table unchanged, as in getView.
            if (!"#".equals(contactdata.getFirstName())) {
                switch (contactdata.getFirstName()) {
                    case "A":
                        if (lineCounts[1] == 0) {
                            lineCounts[1] = i;
                        }
                        break;
                    case "B":
                        if (lineCounts[2] == 0) {
                            lineCounts[2] = i;
                        }
                        break;
                    case "C":
                        if (lineCounts[3] == 0) {
                            lineCounts[3] = i;
                        }
                        break;
                    case "D":
                        if (lineCounts[4] == 0) {
                            lineCounts[4] = i;
                        }
                        break;
                    case "E":
                        if (lineCounts[5] == 0) {
                            lineCounts[5] = i;
                        }
                        break;
                    case "F":
                        if (lineCounts[6] == 0) {
                            lineCounts[6] = i;
                        }
                        break;
                    case "G":
                        if (lineCounts[7] == 0) {
                            lineCounts[7] = i;
                        }
                        break;
                    case "H":
                        if (lineCounts[8] == 0) {
                            lineCounts[8] = i;
                        }
                        break;
                    case "I":
                        if (lineCounts[9] == 0) {
                            lineCounts[9] = i;
                        }
                        break;
                    case "J":
                        if (lineCounts[10] == 0) {
                            lineCounts[10] = i;
                        }
                        break;
                    case "K":
                        if (lineCounts[11] == 0) {
                            lineCounts[11] = i;
                        }
                        break;
                    case "L":
                        if (lineCounts[12] == 0) {
                            lineCounts[12] = i;
                        }
                        break;
                    case "M":
                        if (lineCounts[13] == 0) {
                            lineCounts[13] = i;
                        }
                        break;
                    case "N":
                        if (lineCounts[14] == 0) {
                            lineCounts[14] = i;
                        }
                        break;
                    case "O":
                        if (lineCounts[15] == 0) {
                            lineCounts[15] = i;
                        }
                        break;
                    case "P":
                        if (lineCounts[16] == 0) {
                            lineCounts[16] = i;
                        }
                        break;
                    case "Q":
                        if (lineCounts[17] == 0) {
                            lineCounts[17] = i;
                        }
                        break;
                    case "R":
                        if (lineCounts[18] == 0) {
                            lineCounts[18] = i;
                        }
                        break;
                    case "S":
                        if (lineCounts[19] == 0) {
                            lineCounts[19] = i;
                        }
                        break;
                    case "T":
                        if (lineCounts[20] == 0) {
                            lineCounts[20] = i;
                        }
                        break;
                    case "U":
                        if (lineCounts[21] == 0) {
                            lineCounts[21] = i;
                        }
                        break;
                    case "V":
                        if (lineCounts[22] == 0) {
                            lineCounts[22] = i;
                        }
                        break;
                    case "W":
                        if (lineCounts[23] == 0) {
                            lineCounts[23] = i;
                        }
                        break;
                    case "X":
                        if (lineCounts[24] == 0) {
                            lineCounts[24] = i;
                        }
                        break;
                    case "Y":
                        if (lineCounts[25] == 0) {
                            lineCounts[25] = i;
                        }
                        break;
                    case "Z":
                        if (lineCounts[26] == 0) {
                            lineCounts[26] = i;
                        }
                        break;
                }
            }
        }
        // Same back-fill as in getView: empty letters take the previous group's start.
        for (int i = 1; i < 27; i++) {
            if (lineCounts[i] == 0) {
                lineCounts[i] = lineCounts[i - 1];
            }
        }
        // Notified only after both plist and lineCounts are rebuilt, so headers are drawn against
        // the new table.
        contactListAdapter.notifyDataSetChanged();
    }

    // 每个首字母分组在列表中的起始位置，下标 0 为 #，1~26 为 A~Z
    private static int lineCounts[];


    /**
     * 条目的适配器
     */
    class ContactListAdapter extends BaseAdapter<ProjectListBean> {

        private List<ProjectListBean> data;

        /**
         * Passes the activity and the row list to the base adapter, which renders each row through
         * ProjectListHolder.
         */
        public ContactListAdapter(List<ProjectListBean> data) {
            super(ContactListActivity.this, data);
            this.data = data;
        }

        @Override
        protected BaseViewHolder<ProjectListBean> getViewHolder(int i, List<ProjectListBean> list) {
            // A new holder is returned for each call; the holder supplies contactlist_item as its
            // own layout.
            return new ContactListActivity.ProjectListHolder();
        }
    }

    /**
     * 条目对应的ViewHolder
     */
    public class ProjectListHolder extends BaseViewHolder<ProjectListBean> {
        /**
         * text and background form the letter avatar, img shows a stored photo, and top with
         * firstname is the section header.
         */
        private TextView text;
        private TextView firstname;
        private ImageView background;
        private TextView id;
        private TextView name;
        private MyImageView4 img;
        private RelativeLayout top;


        /**
         * Passes the row layout to the base holder, which initView then searches for its views.
         */
        public ProjectListHolder() {
            super(R.layout.contactlist_item);
        }

        @Override
        protected void initView() {
            // Binds every child view of one row; refreshView assumes all seven are present.
            name = (TextView) findViewById(R.id.name);
            id = (TextView) findViewById(R.id.id);
            img = (MyImageView4) findViewById(R.id.img);
            text = (TextView) findViewById(R.id.text);
            background = (ImageView) findViewById(R.id.background);
            firstname = (TextView) findViewById(R.id.firstname);
            top = (RelativeLayout) findViewById(R.id.top);
        }

        /**
         * Fills one row: name and id text, then either a photo or a letter avatar, then a section
         * header when the row starts its initial's group. Every branch sets the visibility of img,
         * background and text, and top is reset before the header check, so a row view cannot keep
         * a photo or header from an earlier bean.
         */
        @Override
        protected void refreshView(ProjectListBean bean) {
            name.setText(bean.getName());
            id.setText(bean.getId());
            // Icon 0 means no photo, so a letter avatar is shown.
            if (bean.getIcon() == 0) {
                img.setVisibility(View.GONE);
                background.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                // The avatar letter is the first character of the contact's stored name, looked up
                // by user id; an empty name leaves the avatar blank.
                String Name = SQL.getInstance().getContactNameByContactId(bean.getUserid());
                if (Name.length() > 0) {
                    text.setText(Name.substring(0, 1));
                } else {
                    text.setText("");
                }
                // The colour is picked by user id modulo 11, so id 25 uses Config.color[3] and ids
                // 3, 14 and 25 share a colour.
                background.setColorFilter(Config.color[bean.getUserid() % 11]);
            } else {
                // A non-zero icon names the file wegoal/user/<icon>.jpg under external storage;
                // the photo is used only if that file exists.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + bean.getIcon() + ".jpg");
                if (file.exists()) {
                    img.setVisibility(View.VISIBLE);
                    background.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    // If the file cannot be decoded, decodeFile returns null and the image view
                    // shows nothing.
                    Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + bean.getIcon() + ".jpg");
                    img.setImageBitmap(bm);
                } else {
                    // A missing file falls back to the same letter avatar as icon 0.
                    img.setVisibility(View.GONE);
                    background.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    String Name = SQL.getInstance().getContactNameByContactId(bean.getUserid());
                    if (Name.length() > 0) {
                        text.setText(Name.substring(0, 1));
                    } else {
                        text.setText("");
                    }
                    background.setColorFilter(Config.color[bean.getUserid() % 11]);
                }
            }

            // Hidden first so that an initial matching no case below never shows a header.
            top.setVisibility(View.GONE);

            // A header shows only when the row's position equals its initial's group start. With B
            // starting at 2, the row at position 2 shows "B" and the row at 3 does not.
            switch (bean.getFirstName()){
                case "#":
                    // lineCounts[0] is never written, so only the "#" row at position 0 gets a "#"
                    // header.
                    if(ContactListActivity.lineCounts[0] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("#");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "A":
                    if(ContactListActivity.lineCounts[1] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("A");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "B":
                    if(ContactListActivity.lineCounts[2] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("B");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "C":
                    if(ContactListActivity.lineCounts[3] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("C");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "D":
                    if(ContactListActivity.lineCounts[4] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("D");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "E":
                    if(ContactListActivity.lineCounts[5] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("E");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "F":
                    if(ContactListActivity.lineCounts[6] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("F");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "G":
                    if(ContactListActivity.lineCounts[7] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("G");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "H":
                    if(ContactListActivity.lineCounts[8] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("H");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "I":
                    if(ContactListActivity.lineCounts[9] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("I");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "J":
                    if(ContactListActivity.lineCounts[10] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("J");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "K":
                    if(ContactListActivity.lineCounts[11] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("K");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "L":
                    if(ContactListActivity.lineCounts[12] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("L");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "M":
                    if(ContactListActivity.lineCounts[13] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("M");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "N":
                    if(ContactListActivity.lineCounts[14] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("N");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "O":
                    if(ContactListActivity.lineCounts[15] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("O");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "P":
                    if(ContactListActivity.lineCounts[16] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("P");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "Q":
                    if(ContactListActivity.lineCounts[17] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("Q");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "R":
                    if(ContactListActivity.lineCounts[18] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("R");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "S":
                    if(ContactListActivity.lineCounts[19] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("S");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "T":
                    if(ContactListActivity.lineCounts[20] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("T");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "U":
                    if(ContactListActivity.lineCounts[21] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("U");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "V":
                    if(ContactListActivity.lineCounts[22] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("V");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "W":
                    if(ContactListActivity.lineCounts[23] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("W");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "X":
                    if(ContactListActivity.lineCounts[24] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("X");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "Y":
                    if(ContactListActivity.lineCounts[25] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("Y");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
                case "Z":
                    if(ContactListActivity.lineCounts[26] == bean.getCount()){
                        top.setVisibility(View.VISIBLE);
                        firstname.setText("Z");
                    }else{
                        top.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Header buttons navigate; index rows scroll so their letter's group start is at the top. A
     * letter with no contacts reuses the nearest earlier group's start, and a letter before every
     * group goes to row 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Both screens are started for a result so that onActivityResult rebuilds the list
            // when they close.
            case R.id.add:
                Intent intent = new Intent(ContactListActivity.this, ContactDActivity.class);
                startActivityForResult(intent, 0);
                break;

            case R.id.newcontact:
                // intent is the variable declared in the add case; switch cases share one scope,
                // so it is only reassigned here.
                intent = new Intent(ContactListActivity.this,  NewContactListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.a:
                // The values come from the static table last filled by getView or syncChange.
                list.setSelection(lineCounts[1]);
                break;
            case R.id.b:
                list.setSelection(lineCounts[2]);
                break;
            case R.id.c:
                list.setSelection(lineCounts[3]);
                break;
            case R.id.d:
                list.setSelection(lineCounts[4]);
                break;
            case R.id.e:
                list.setSelection(lineCounts[5]);
                break;
            case R.id.f:
                list.setSelection(lineCounts[6]);
                break;
            case R.id.g:
                list.setSelection(lineCounts[7]);
                break;
            case R.id.h:
                list.setSelection(lineCounts[8]);
                break;
            case R.id.i:
                list.setSelection(lineCounts[9]);
                break;
            case R.id.j:
                list.setSelection(lineCounts[10]);
                break;
            case R.id.k:
                list.setSelection(lineCounts[11]);
                break;
            case R.id.l:
                list.setSelection(lineCounts[12]);
                break;
            case R.id.m:
                list.setSelection(lineCounts[13]);
                break;
            case R.id.n:
                list.setSelection(lineCounts[14]);
                break;
            case R.id.o:
                list.setSelection(lineCounts[15]);
                break;
            case R.id.p:
                list.setSelection(lineCounts[16]);
                break;
            case R.id.q:
                list.setSelection(lineCounts[17]);
                break;
            case R.id.r:
                list.setSelection(lineCounts[18]);
                break;
            case R.id.s:
                list.setSelection(lineCounts[19]);
                break;
            case R.id.t:
                list.setSelection(lineCounts[20]);
                break;
            case R.id.u:
                list.setSelection(lineCounts[21]);
                break;
            case R.id.v:
                list.setSelection(lineCounts[22]);
                break;
            case R.id.w:
                list.setSelection(lineCounts[23]);
                break;
            case R.id.x:
                list.setSelection(lineCounts[24]);
                break;
            case R.id.y:
                list.setSelection(lineCounts[25]);
                break;
            case R.id.z:
                list.setSelection(lineCounts[26]);
                break;
            case R.id.other:
                // Always the first row, where the "#" group starts.
                list.setSelection(0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the list, table, adapter and swipe menu after any started screen returns,
        // whatever the request or result code; onResume then runs its update check as usual.
        getView();
    }

    /**
     * Returns the app's versionName from the package manager, or "1.0" if the lookup throws;
     * onResume sends it as Version.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }
}
