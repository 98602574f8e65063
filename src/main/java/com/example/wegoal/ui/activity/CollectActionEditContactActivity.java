/*
 * Lets the user choose which stored contacts an item is assigned to, starting from a
 * comma-separated contact id list in the launching Intent and returning the chosen ids with result
 * code 5. onCreate reads the extras, binds the views, then loads all user contacts into plist. Row
 * 0 of plist is a fixed entry with contact id "0", and a row's type is 0 when selected and 1 when
 * not. Loading also records where each initial letter first appears, so the A–Z side index can
 * scroll the list. The share button sends the item name and times as WeChat text, and returning
 * from the add-contact screen reloads the list.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.ui.adapter.CollectActionEditContactAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.StatusBarUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContactBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnClickListener itself so the back, add, share and finish buttons and the 27 index
 * views all go through one onClick that switches on the view id.
 */
public class CollectActionEditContactActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Backing list of the adapter, kept as one instance and cleared and refilled in place by
     * initData so the adapter's reference stays valid; position 0 is the fixed contact-id "0" row
     * and position k+1 holds the k-th loaded contact.
     */
    private List<CollectActionEditContextListBean> plist;

    /**
     * Side index views, one per letter; each only forwards clicks to onClick, which scrolls the
     * list to that letter's stored position.
     */
    private RelativeLayout sectionA;
    private RelativeLayout sectionB;
    private RelativeLayout sectionC;
    private RelativeLayout sectionD;
    private RelativeLayout sectionE;
    private RelativeLayout sectionF;
    private RelativeLayout sectionG;
    private RelativeLayout sectionH;
    private RelativeLayout sectionI;
    private RelativeLayout sectionJ;
    private RelativeLayout sectionK;
    private RelativeLayout sectionL;
    private RelativeLayout sectionM;
    private RelativeLayout sectionN;
    private RelativeLayout sectionO;
    private RelativeLayout sectionP;
    private RelativeLayout sectionQ;
    private RelativeLayout sectionR;
    private RelativeLayout sectionS;
    private RelativeLayout sectionT;
    private RelativeLayout sectionU;
    private RelativeLayout sectionV;
    private RelativeLayout sectionW;
    private RelativeLayout sectionX;
    private RelativeLayout sectionY;
    private RelativeLayout sectionZ;
    /**
     * Index entry that scrolls back to position 0, the top of the list.
     */
    private RelativeLayout other;


    /**
     * Replaced with the database result on every initData call; only read while building plist.
     */
    private List<ContactBean> plists = new ArrayList<>();

    private CollectActionEditContactAdapter collectActionEditContactAdapter;

    /**
     * 27 list positions: entries 1 to 26 belong to A to Z, and entry 0 is never written, so it
     * stays 0 and serves as the fill value for leading letters with no contacts.
     */
    private int[] lineCounts;
    private ListView list;

    /**
     * Comma-separated contact ids that start out selected; getBundleData trims one comma from each
     * end, and the finish button overwrites it with the new selection.
     */
    private String id;
    private String name;
    /**
     * Start and due times as decimal strings of seconds; "0" means the time is unset and leaves it
     * out of the shared text.
     */
    private String starttime;
    private String duetime;

    /**
     * Static WeChat API handle, replaced on every onCreate, so all instances of this screen use
     * the most recently created one.
     */
    public static IWXAPI WXapi;
    /**
     * The same id is passed to both createWXAPI and registerApp.
     */
    public static String weixin_App_ID = "YOUR_WEIXIN_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy; the two calls must stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.collectactioncontact_edit);
        WXapi = WXAPIFactory.createWXAPI(this, weixin_App_ID, true);
        WXapi.registerApp(weixin_App_ID);
        // Order matters: getBundleData must set id before getView runs initData, and init must
        // bind list and titlename before getView uses them.
        getBundleData();
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Normalizes the extras: ",12,34," becomes "12,34". Only one comma is stripped from each end,
     * so ",,12" leaves ",12".
     */
    private void getBundleData() {
        id = getIntent().getStringExtra("id");
        try {
            name = getIntent().getStringExtra("name");
        } catch (Exception e) {
            name = "";
        }
        try {
            starttime = getIntent().getStringExtra("starttime");
        } catch (Exception e) {
            starttime = "";
        }
        try {
            duetime = getIntent().getStringExtra("duetime");
        } catch (Exception e) {
            duetime = "";
        }
        // Empty times become "0" so that Long.parseLong in the share branch gets a number and
        // treats the time as unset.
        if ("".equals(starttime)) {
            starttime = "0";
        }
        if ("".equals(duetime)) {
            duetime = "0";
        }
        // The length check keeps substring from running on an empty id.
        if (id.length() > 0) {
            if (id.substring(0, 1).equals(",")) {
                id = id.substring(1);
            }
        }
        // Checked again because the first strip can empty the string: "," becomes "" and must not
        // reach the second substring.
        if (id.length() > 0) {
            if (id.substring(id.length() - 1).equals(",")) {
                id = id.substring(0, id.length() - 1);
            }
        }
    }

    /**
     * Binds every view field, then attaches listeners last, since setOnClickListener dereferences
     * those fields.
     */
    private void init() {
        list = (ListView) findViewById(R.id.list);
        titlename = (TextView) findViewById(R.id.titlename);
        sectionA = (RelativeLayout) findViewById(R.id.a);
        sectionB = (RelativeLayout) findViewById(R.id.b);
        sectionC = (RelativeLayout) findViewById(R.id.c);
        sectionD = (RelativeLayout) findViewById(R.id.d);
        sectionE = (RelativeLayout) findViewById(R.id.e);
        sectionF = (RelativeLayout) findViewById(R.id.f);
        sectionG = (RelativeLayout) findViewById(R.id.g);
        sectionH = (RelativeLayout) findViewById(R.id.h);
        sectionI = (RelativeLayout) findViewById(R.id.i);
        sectionJ = (RelativeLayout) findViewById(R.id.j);
        sectionK = (RelativeLayout) findViewById(R.id.k);
        sectionL = (RelativeLayout) findViewById(R.id.l);
        sectionM = (RelativeLayout) findViewById(R.id.m);
        sectionN = (RelativeLayout) findViewById(R.id.n);
        sectionO = (RelativeLayout) findViewById(R.id.o);
        sectionP = (RelativeLayout) findViewById(R.id.p);
        sectionQ = (RelativeLayout) findViewById(R.id.q);
        sectionR = (RelativeLayout) findViewById(R.id.r);
        sectionS = (RelativeLayout) findViewById(R.id.s);
        sectionT = (RelativeLayout) findViewById(R.id.t);
        sectionU = (RelativeLayout) findViewById(R.id.u);
        sectionV = (RelativeLayout) findViewById(R.id.v);
        sectionW = (RelativeLayout) findViewById(R.id.w);
        sectionX = (RelativeLayout) findViewById(R.id.x);
        sectionY = (RelativeLayout) findViewById(R.id.y);
        sectionZ = (RelativeLayout) findViewById(R.id.z);
        other = (RelativeLayout) findViewById(R.id.other);
        setOnClickListener();
    }

    private void setOnClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id1) {
                // Rows are looked up by position in plist, which matches the adapter order because
                // the adapter wraps the same list.
                CollectActionEditContextListBean cb = plist.get(position);
                // Tapping the contact-id "0" row returns ",0," at once with result code 5 and
                // closes the screen.
                if ("0".equals(cb.getContactid())) {
                    Intent i = new Intent();
                    i.putExtra("contactid", ",0,");
                    setResult(5, i);

                    finish();
                }
                // Any row tap clears the first row's selection, so picking a contact and the "no
                // contact" row exclude each other.
                plist.get(0).setType(1);          //取消选中"不委托"
                // Toggles the tapped row between selected (0) and unselected (1).
                if (cb.getType() == 0) {
                    cb.setType(1);
                } else {
                    cb.setType(0);
                }
                // Redraws the rows so the changed type values show up.
                collectActionEditContactAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        sectionA.setOnClickListener(this);
        sectionB.setOnClickListener(this);
        sectionC.setOnClickListener(this);
        sectionD.setOnClickListener(this);
        sectionE.setOnClickListener(this);
        sectionF.setOnClickListener(this);
        sectionG.setOnClickListener(this);
        sectionH.setOnClickListener(this);
        sectionI.setOnClickListener(this);
        sectionJ.setOnClickListener(this);
        sectionK.setOnClickListener(this);
        sectionL.setOnClickListener(this);
        sectionM.setOnClickListener(this);
        sectionN.setOnClickListener(this);
        sectionO.setOnClickListener(this);
        sectionP.setOnClickListener(this);
        sectionQ.setOnClickListener(this);
        sectionR.setOnClickListener(this);
        sectionS.setOnClickListener(this);
        sectionT.setOnClickListener(this);
        sectionU.setOnClickListener(this);
        sectionV.setOnClickListener(this);
        sectionW.setOnClickListener(this);
        sectionX.setOnClickListener(this);
        sectionY.setOnClickListener(this);
        sectionZ.setOnClickListener(this);
        other.setOnClickListener(this);
    }

    /**
     * Bound in init and given its title text in getView.
     */
    private TextView titlename;

    /**
     * Styles the status bar, sets the title, then fills plist before creating the adapter so the
     * first draw already has rows.
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        titlename.setText("选择联系人");

        plist = new ArrayList<>();
        initData();
        collectActionEditContactAdapter = new CollectActionEditContactAdapter(this, plist);
        list.setAdapter(collectActionEditContactAdapter);
    }

    /**
     * Reloads rows into the same plist and redraws. Selection is rebuilt from id, which finish has
     * not yet changed, so toggles made on screen before the reload are replaced by the original
     * selection.
     */
    public void syncChange() {
        initData();
        collectActionEditContactAdapter.notifyDataSetChanged();
    }

    private void initData() {
        plist.clear();
        plists = SQL.getInstance().selectAllUserContacts();
        // Resets all 27 positions to 0 before recounting, so letters that vanished from the
        // database lose their old positions.
        lineCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // The fixed first row starts selected only when no contact was assigned, that is id is "0"
        // or empty.
        if ("0".equals(id) || "".equals(id)) {
            plist.add(new CollectActionEditContextListBean("不委托", "0", "0", 0, "#", 0));
        } else {
            plist.add(new CollectActionEditContextListBean("不委托", "0", "0", 1, "#", 0));
        }
        int type;
        int index = 0;
        // "12,34" splits into "12" and "34"; each contact is compared against every piece.
        String[] ids = id.split(",");
        // With no contacts only the fixed row remains, and every lineCounts entry stays 0, so
        // every letter scrolls to the top.
        if (plists.size() > 0) {
            for (ContactBean cb : plists) {
                // Contacts filed under "#" are added without touching lineCounts, but still
                // consume an index so later positions stay aligned with plist.
                if ("#".equals(cb.getFirstName())) {
                    type = 1;
                    // A contact starts selected when its contact id equals any piece of the split
                    // id string exactly.
                    for (String s : ids) {
                        if (cb.getContactId().equals(s)) {
                            type = 0;
                        }
                    }
                    // ++index gives this contact its plist position: the k-th contact (counting
                    // from 0) sits at k+1 because of the fixed first row.
                    plist.add(new CollectActionEditContextListBean(cb.getContactName(), String.valueOf(cb.getId()), cb.getContactId(), type, cb.getFirstName(), ++index));
                    continue;
                }
                // Records index+1, the position the current contact is about to take, for the
                // first contact seen with each letter; later contacts with the same letter leave
                // it unchanged. Example: fixed row, a "#" contact at 1, then an "A" contact gives
                // lineCounts[1] = 2.
                switch (cb.getFirstName()) {
                    case "A":
                        if (lineCounts[1] == 0) {
                            lineCounts[1] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "B":
                        if (lineCounts[2] == 0) {
                            lineCounts[2] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "C":
                        if (lineCounts[3] == 0) {
                            lineCounts[3] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "D":
                        if (lineCounts[4] == 0) {
                            lineCounts[4] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "E":
                        if (lineCounts[5] == 0) {
                            lineCounts[5] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "F":
                        if (lineCounts[6] == 0) {
                            lineCounts[6] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "G":
                        if (lineCounts[7] == 0) {
                            lineCounts[7] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "H":
                        if (lineCounts[8] == 0) {
                            lineCounts[8] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "I":
                        if (lineCounts[9] == 0) {
                            lineCounts[9] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "J":
                        if (lineCounts[10] == 0) {
                            lineCounts[10] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "K":
                        if (lineCounts[11] == 0) {
                            lineCounts[11] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "L":
                        if (lineCounts[12] == 0) {
                            lineCounts[12] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "M":
                        if (lineCounts[13] == 0) {
                            lineCounts[13] = index + 1;
                            sectionM.setVisibility(View.VISIBLE);
                        } else {
                            break;
                        }
                        break;
                    case "N":
                        if (lineCounts[14] == 0) {
                            lineCounts[14] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "O":
                        if (lineCounts[15] == 0) {
                            lineCounts[15] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "P":
                        if (lineCounts[16] == 0) {
                            lineCounts[16] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "Q":
                        if (lineCounts[17] == 0) {
                            lineCounts[17] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "R":
                        if (lineCounts[18] == 0) {
                            lineCounts[18] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "S":
                        if (lineCounts[19] == 0) {
                            lineCounts[19] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "T":
                        if (lineCounts[20] == 0) {
                            lineCounts[20] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "U":
                        if (lineCounts[21] == 0) {
                            lineCounts[21] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "V":
                        if (lineCounts[22] == 0) {
                            lineCounts[22] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "W":
                        if (lineCounts[23] == 0) {
                            lineCounts[23] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "X":
                        if (lineCounts[24] == 0) {
                            lineCounts[24] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "Y":
                        if (lineCounts[25] == 0) {
                            lineCounts[25] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    case "Z":
                        if (lineCounts[26] == 0) {
                            lineCounts[26] = index + 1;
                        } else {
                            break;
                        }
                        break;
                    // Other first-name values get no index entry but are still added to the list
                    // below.
                    default:
                        break;
                }
                // Same selection test as for "#" contacts.
                type = 1;
                for (String s : ids) {
                    if (cb.getContactId().equals(s)) {
                        type = 0;
                    }
                }

                plist.add(new CollectActionEditContextListBean(cb.getContactName(), String.valueOf(cb.getId()), cb.getContactId(), type, cb.getFirstName(), ++index));
            }
        }

        // Forward-fills letters that have no contacts with the previous letter's position.
        // Example: A at 2, no B, C at 5 gives B = 2; with no A at all, A takes entry 0, which is
        // 0.
        for (int i = 1; i < 27; i++) {
            if (lineCounts[i] == 0) {
                lineCounts[i] = lineCounts[i - 1];
            }
        }
        // Publishes this array to Config; each reload puts a new array there.
        Config.lineCounts = lineCounts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Sharing needs a name; with an empty name the button does nothing.
                if (!"".equals(name)) {
                    String tip = name;
                    // Each time is parsed from its seconds string and appended only when greater
                    // than 0, followed by its start or due label.
                    if (Long.parseLong(starttime) > 0) {
                        tip = tip + " " + changeTime(Long.parseLong(starttime)) + "开始";
                    }
                    if (Long.parseLong(duetime) > 0) {
                        tip = tip + " " + changeTime(Long.parseLong(duetime)) + "截止";
                    }
                    // Scene 0 sends the text to a chat session.
                    shareTextToWx(tip, 0);
                }
                break;
            case R.id.finish:
                // Rebuilds id from every row whose type is 0, in list order, appending a comma
                // after each; this includes the fixed row's "0" if it is still selected.
                Intent i = new Intent();
                id = "";
                id = "";
                for (CollectActionEditContextListBean cb : plist) {
                    if (cb.getType() == 0) {
                        id = id + cb.getContactid() + ",";
                    }
                }
                // The leading comma makes the result start and end with a comma: selected contacts
                // 12 and 34 give ",12,34,", and no selection gives ",".
                i.putExtra("contactid", "," + id);
                setResult(5, i);
                finish();
                break;
            case R.id.a:
                // Scrolls so the first contact with this letter is at the top, or the nearest
                // earlier letter's position after the forward fill.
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
                list.setSelection(0);
                break;
            case R.id.add:
                // Opens the add-contact screen with request code 0; whatever it returns,
                // onActivityResult reloads the list.
                startActivityForResult(new Intent(CollectActionEditContactActivity.this, ContactDActivity.class), 0);
                break;
        }
    }

    /**
     * Ignores request code, result code and data; any returning screen triggers a full reload
     * through syncChange.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        syncChange();
    }

    /**
     * Wraps non-empty text in a WeChat text message, using the same text for the description, and
     * sends it to the scene given by the second argument; null or empty text sends nothing.
     */
    public void shareTextToWx(String text, int WXSceneTimelineOrSession) {
        if (null != text && text.length() != 0) {

            WXTextObject wXpictgeObj = new WXTextObject();

            wXpictgeObj.text = text;

            WXMediaMessage msg = new WXMediaMessage();

            msg.mediaObject = wXpictgeObj;

            msg.description = text;

            // The transaction tag is "text" plus the current milliseconds, one per call.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //调用api接口发送数据到微信
            req.transaction = buildTransaction("text");

            req.message = msg;

            req.scene = WXSceneTimelineOrSession;//0是分享到会话，1是分享到朋友圈

            // Hands the request to the WeChat API; this method does not look at whether sending
            // succeeded.
            WXapi.sendReq(req);

        }

    }

    /**
     * Prefixes the current time in milliseconds with type; a null type yields the milliseconds
     * alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Formats a time in seconds as "yyyy-MM-dd HH:mm" in the default time zone, with minutes
     * rounded up to the next multiple of five.
     */
    public String changeTime(long longtime) {
        Calendar c = Calendar.getInstance();

        // The input is in seconds, so it is multiplied by 1000 for Calendar's milliseconds.
        c.setTimeInMillis(longtime * 1000);
        // Minutes 56 to 59 move to the top of the next hour: 14:57 becomes 15:00, and 23:58 rolls
        // over to 00:00 of the next day because Calendar.add carries into hour and date.
        if (c.get(Calendar.MINUTE) > 55) {
            c.add(Calendar.MINUTE, 60 - c.get(Calendar.MINUTE));
        }
        // Year, month and day are read after the rounding so a rollover into the next day is
        // shown.
        int year = c.get(Calendar.YEAR); //获取年
        int month = c.get(Calendar.MONTH) + 1; //获取月份，0表示1月份
        int day = c.get(Calendar.DAY_OF_MONTH); //获取当前天数


        final long[] chinaday = ChinaDate.calElement(year, month, day);
        int dd = (int) chinaday[6];
        StringBuffer buffer = new StringBuffer();
        // Month and day are zero-padded to two digits by the format string.
        buffer.append(String.format("%d-%02d-%02d", year, month, day));
        buffer.append(" ");
        // Hours below 10 get a leading "0" by hand, so 9 prints as "09".
        if (c.get(Calendar.HOUR_OF_DAY) < 10) {
            buffer.append("0");
            buffer.append(c.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
        } else {
            buffer.append(c.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
        }
        int m;
        // Rounds up to the next five-minute step: 41 gives 8 + 1 = 9, which is "45"; 40 gives 8,
        // which is "40"; 0 gives 0, which is "00".
        if (c.get(Calendar.MINUTE) % 5 == 0) {
            m = c.get(Calendar.MINUTE) / 5;
        } else {
            m = c.get(Calendar.MINUTE) / 5 + 1;
        }

        // Minutes 56–59 were moved to the next hour above, so m stays below 12. The wrap to 0
        // keeps it inside the 12-entry minuts table.
        if (m == 12)
            m = 0;
        buffer.append(minuts[m]);
        return buffer.toString();
    }

    /**
     * Two-digit minute labels in five-minute steps; m from 0 to 11 indexes straight into it.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

}
