/*
 * Shows a centered single-choice list dialog whose rows are GeneralBean objects, the checked row
 * being the one whose flag is VISIBLE. onCreate builds the rows from namestr, checks the row whose
 * index equals item, and installs a click handler that uses type to pick which static field of
 * another class receives the chosen position. Most types then rebuild the rows and dismiss, while
 * type 33 plays a preview sound and stays open. Buttons listed in listenedItems go to onClick,
 * which for negativeButton re-checks the saved reminder sound, then dismisses and notifies the
 * registered OnCenterItemClickListener.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.ui.activity.ActionsxActivity;
import com.example.wegoal.ui.activity.ChooseTimeActivity;
import com.example.wegoal.ui.activity.GeneralActivity;
import com.example.wegoal.ui.activity.MyInfoContextActivity;
import com.example.wegoal.ui.activity.NewActionActivity;
import com.example.wegoal.ui.activity.NewBookActivity;
import com.example.wegoal.ui.activity.NewFolderActivity;
import com.example.wegoal.ui.activity.NewPerspectiveActivity;
import com.example.wegoal.ui.activity.NewProjectActivity;
import com.example.wegoal.ui.activity.NewProjectActivity2;
import com.example.wegoal.ui.activity.NewProjectActivity3;
import com.example.wegoal.ui.activity.NewReviewActivity;
import com.example.wegoal.ui.activity.RemindActivity;
import com.example.wegoal.ui.adapter.GeneralAdapter;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice is never returned to the caller; it is written into static fields of other classes,
 * so anyone reading the result must read those fields.
 */
public class CenterDialogGeneral extends Dialog implements android.view.View.OnClickListener {
    /**
     * The layout must contain general_list and every id in listenedItems, because onCreate and the
     * click handler look them up by id and call methods on the result directly.
     */
    private int layoutResID;  //布局文件id
    /**
     * onCreate makes this dialog the click listener of each id here, so clicks on these views
     * reach onClick.
     */
    private int[] listenedItems = new int[0]; //监听的控件id
    /**
     * Replaced with a new list on every rebuild rather than edited in place, which is why each
     * rebuild also creates a new GeneralAdapter.
     */
    private List<GeneralBean> mList;
    private GeneralAdapter generalAdapter;
    private ListView general_list;
    private Context context;
    /**
     * Selects both which rows are hidden and which static field the click handler writes; a type
     * with no case still moves the check and dismisses but stores nothing.
     */
    private int type;
    /**
     * Index of the currently chosen option as a decimal string, matched against String.valueOf(i)
     * over namestr indexes; an empty string or "null" checks the first row.
     */
    private String item;
    /**
     * Option labels in order; item and the stored positions refer to indexes in this array, except
     * where hidden rows shift positions.
     */
    private String[] namestr = {};
    /**
     * Holds at most one preview sound, so a new preview can release the previous one before it
     * starts.
     */
    private MediaPlayer previewPlayer;

    /**
     * 初始化
     *
     * @param context
     * @param type
     * @param namestr
     * @param item
     * @param layoutResID
     * @param listenedItems
     */
    public CenterDialogGeneral(Context context, int layoutResID, int[] listenedItems,
                               String item, String[] namestr, int type) {
        // The dialog_custom style sets the dialog's appearance; nothing is built here, since the
        // views are created only in onCreate.
        super(context, R.style.dialog_custom);

        // Must be an Activity, because onCreate casts it to Activity.
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.item = item;
        this.namestr = namestr;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The layout is set before any findViewById call, since the lookups below would otherwise
        // find nothing.
        setContentView(layoutResID);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        getWindow().setAttributes(p);     //设置生效
        // Touching outside cancels the dialog without running the item handler, so no static field
        // changes in that case.
        setCanceledOnTouchOutside(true);//点击对话框之外的地方可取消对话框
        //遍历监听控件
        for (int id : listenedItems) {
            // Every listed id must exist in the layout; a missing id returns null here and the
            // call on it throws.
            findViewById(id).setOnClickListener(this);
        }

        // Only a type-19 dialog takes a non-null Config.dialogvalue, its last choice, in place of
        // the item passed to the constructor. Other types keep the item they are given.
        if (type == 19 && Config.dialogvalue != null) {
            item = String.valueOf(Config.dialogvalue);
        }
        // Hidden rows are skipped entirely, so list positions no longer match namestr indexes. For
        // type 7, namestr[0] is dropped and list position 0 shows namestr[1]. For type 47 with
        // seven labels, list positions 0 to 3 show namestr[1], [2], [3] and [6].
        mList = new ArrayList<>();
        for (int i = 0; i < namestr.length; i++) {
            if (type == 19) {
                mList.add(new GeneralBean(namestr[i], View.GONE));
            } else if ((type == 47 && (i == 0 || i == 4 || i == 5)) || (type == 23 && (i == 4 || i == 5)) ||
                    (type == 45 && (i == 0 || i == 1 || i == 4)) || (type == 7 && i == 0)) {
                // 这些选项不显示
            } else if (item.equals(String.valueOf(i)) || (i == 0 && ("".equals(item) || "null".equals(item) || item.equals(null)))) {
                mList.add(new GeneralBean(namestr[i], View.VISIBLE));
            } else {
                mList.add(new GeneralBean(namestr[i], View.GONE));
            }
        }
        // The adapter reads each GeneralBean's visibility to decide whether that row shows its
        // check mark.
        generalAdapter = new GeneralAdapter(context, mList);
        general_list = findViewById(R.id.general_list);
        general_list.setAdapter(generalAdapter);
        general_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clears the flags on the beans the adapter currently holds, so only one row can
                // be checked after this handler.
                ListAdapter listadpter = general_list.getAdapter();
                for (int i = 0; i < mList.size(); i++) {
                    ((GeneralBean) listadpter.getItem(i)).setVisibility(View.GONE);
                }
                // Type 19 never shows a check; its choice lives only in Config.dialogvalue.
                if (type != 19) {
                    ((GeneralBean) listadpter.getItem(position)).setVisibility(View.VISIBLE);
                }

                // Some targets take the int position directly, while others take its string form
                // from String.valueOf. The type of each target field decides which form is used,
                // so a new case must match the field it writes.
                switch (type) {
                    case 1:
                        GeneralActivity.multilingual = String.valueOf(position);
                        break;
                    case 2:
                        GeneralActivity.fontsize = String.valueOf(position);
                        break;
                    case 3:
                        GeneralActivity.weekstart = String.valueOf(position);
                        break;
                    case 4:
                        GeneralActivity.default_duration = String.valueOf(position);
                        break;
                    case 5:
                        // Type 5 stores a value looked up from Config.default_starttimestr rather
                        // than the index, so that array must have at least as many entries as
                        // namestr.
                        GeneralActivity.default_starttime = Config.default_starttimestr[position];
                        break;
                    case 7:
                        // 第 0 项不显示，位置后移一位
                        position++;
                        // For example, tapping the first visible row gives position 0, which
                        // becomes 1 and stores "1", the index of namestr[1].
                        MyInfoContextActivity.sex = String.valueOf(position);
                        break;
                    case 8:
                        NewProjectActivity.folder = String.valueOf(position);
                        break;
                    case 9:
                        NewProjectActivity.order = String.valueOf(position);
                        break;
                    case 10:
                        NewProjectActivity.active = String.valueOf(position);
                        break;
                    case 11:
                        ActionsxActivity.busy = position;
                        break;
                    case 12:
                        ActionsxActivity.position_tixing = position;
                        break;
                    case 13:
                        ActionsxActivity.repeat = position;
                        break;
                    case 15:
                        ActionsxActivity.position_chongfufinish = position;
                        break;
                    case 16:
                        ActionsxActivity.position_cffrom = position;
                        break;
                    case 17:
                        NewFolderActivity.folder = position;
                        break;
                    case 18:
                        ActionsxActivity.position_update = position;
                        break;

                    case 19:
                        // Type 19 stores its choice here, and onCreate of the next type-19
                        // dialog reads it back as its item.
                        Config.dialogvalue = position;
                        break;
                    case 21:
                        NewPerspectiveActivity.cycle_value = position;
                        break;
                    case 22:
                        NewPerspectiveActivity.day_value = position;
                        break;
                    case 23:
                        // With rows 4 and 5 hidden, this is the list position, not the namestr
                        // index. Tapping namestr[6] stores 4.
                        NewPerspectiveActivity.filter_value = position;
                        break;
                    case 24:
                        NewPerspectiveActivity.group_value = position;
                        break;
                    case 25:
                        NewPerspectiveActivity.sort_value = position;
                        break;
                    case 26:
                        NewPerspectiveActivity.availability_value = position;
                        break;
                    case 27:
                        NewPerspectiveActivity.status_value = position;
                        break;
                    case 28:
                        NewPerspectiveActivity.estimatedTime_value = position;
                        break;
                    case 29:
                        ChooseTimeActivity.position_tixing = position;
                        break;
                    case 30:
                        ChooseTimeActivity.repeat = position;
                        break;
                    case 31:
                        ChooseTimeActivity.position_chongfufinish = position;
                        break;
                    case 32:
                        GeneralActivity.quickcollect = String.valueOf(position);
                        break;
                    case 33:
                        // The position is stored first, so it changes even though the dialog stays
                        // open for type 33.
                        RemindActivity.remindvoice = String.valueOf(position);
                        // Releasing the earlier preview first stops two sounds from playing over
                        // each other.
                        if (previewPlayer != null) {
                            previewPlayer.release();
                            previewPlayer = null;
                        }
                        MediaPlayer mediaPlayer2 = null;
                        // The positions follow the same order as the sound-name mapping in
                        // resetList and onClick, so namestr for type 33 must list the sounds in
                        // that order. Position 0 plays nothing.
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.ring_1);
                                break;
                            case 2:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.ring_2);
                                break;
                            case 3:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.ring_3);
                                break;
                            case 4:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.ring_4);
                                break;
                            case 5:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.alert1);
                                break;
                            case 6:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.alert2);
                                break;
                            case 7:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.alert3);
                                break;
                            case 8:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.success2);
                                break;
                            case 9:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification1);
                                break;
                            case 10:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification2);
                                break;
                            case 11:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification4);
                                break;
                            case 12:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification5);
                                break;
                            case 13:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification6);
                                break;
                            case 14:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification7);
                                break;
                            case 15:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification8);
                                break;
                            case 16:
                                mediaPlayer2 = MediaPlayer.create(context, R.raw.notification9);
                                break;
                        }
                        // MediaPlayer.create returns null when the resource cannot be prepared,
                        // and then no preview starts and previewPlayer stays null.
                        if (mediaPlayer2 != null) {
                            previewPlayer = mediaPlayer2;
                            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                    // Clears the field only if this player is still the current
                                    // one, so a newer preview started in the meantime is not lost.
                                    if (previewPlayer == mp) {
                                        previewPlayer = null;
                                    }
                                }
                            });
                            mediaPlayer2.start();
                        }
                        break;
                    case 34:
                        NewActionActivity.busy = position;
                        break;
                    case 35:
                        NewActionActivity.position_tixing = position;
                        break;
                    case 36:
                        NewActionActivity.repeat = position;
                        break;
                    case 38:
                        NewActionActivity.position_chongfufinish = position;
                        break;
                    case 39:
                        NewActionActivity.position_cffrom = position;
                        break;
                    case 40:
                        NewProjectActivity.project = String.valueOf(position);
                        break;
                    case 41:
                        GeneralActivity.indexflag = String.valueOf(position);
                        break;
                    case 42:
                        NewProjectActivity.levelv = String.valueOf(position);
                        break;
                    case 43:
                        NewProjectActivity.reviewv = String.valueOf(position);
                        break;
                    case 44:
                        NewReviewActivity.position_tixing = position;
                        break;
                    case 45:
                        // Rows 0, 1 and 4 are hidden for type 45, so position 0 here means
                        // namestr[2] and position 2 means namestr[5].
                        NewReviewActivity.repeat = position;
                        break;
                    case 46:
                        NewBookActivity.position_tixing = position;
                        break;
                    case 47:
                        // Rows 0, 4 and 5 are hidden for type 47, so position 0 stores the list
                        // position of namestr[1], not the index 1.
                        NewBookActivity.repeat = position;
                        break;
                    case 48:
                        NewBookActivity.type = position;
                        break;
                    case 49:
                        NewBookActivity.intensity = position;
                        break;
                    case 50:
                        NewProjectActivity.share = String.valueOf(position);
                        break;
                    case 51:
                        HomeActivity.group_value = position;
                        break;
                    case 52:
                        HomeActivity.sort_value = position;
                        break;
                    case 53:
                        HomeActivity.sort_value2 = position;
                        break;

                    case 54:
                        NewProjectActivity2.folder = String.valueOf(position);
                        break;
                    case 55:
                        NewProjectActivity2.order = String.valueOf(position);
                        break;
                    case 56:
                        NewProjectActivity2.active = String.valueOf(position);
                        break;

                    case 57:
                        NewProjectActivity2.project = String.valueOf(position);
                        break;
                    case 58:
                        NewProjectActivity2.levelv = String.valueOf(position);
                        break;
                    case 59:
                        NewProjectActivity2.reviewv = String.valueOf(position);
                        break;
                    case 60:
                        NewProjectActivity2.share = String.valueOf(position);
                        break;
                    case 61:
                        NewProjectActivity3.order = String.valueOf(position);
                        break;
                    case 62:
                        NewProjectActivity3.active = String.valueOf(position);
                        break;

                    case 63:
                        NewProjectActivity3.project = String.valueOf(position);
                        break;
                    case 64:
                        NewProjectActivity3.levelv = String.valueOf(position);
                        break;
                    case 65:
                        NewProjectActivity3.reviewv = String.valueOf(position);
                        break;
                    case 66:
                        NewProjectActivity3.share = String.valueOf(position);
                        break;
                    case 67:
                        NewPerspectiveActivity.attatch_value = position;
                        break;
                    case 68:
                        NewPerspectiveActivity.contact_value = position;
                        break;

                }

                // Rebuilds the rows with the same hiding rules as onCreate, but this time the
                // check follows the tapped position instead of item.
                mList = new ArrayList<GeneralBean>();
                for (int i = 0; i < namestr.length; i++) {
                    if (type == 19) {
                        mList.add(new GeneralBean(namestr[i], View.GONE));
                    } else if ((type == 23 && (i == 4 || i == 5)) ||
                            (type == 47 && (i == 0 || i == 4 || i == 5)) ||
                            (type == 45 && (i == 0 || i == 1 || i == 4)) ||
                            (type == 7 && i == 0)) {
                        // 这些选项不显示
                    } else {
                        // For type 7, position was already shifted to a namestr index, so it is
                        // compared with i. Other types compare it with mList.size(), the list
                        // position the new row will get. For example, with type 47 and position 1,
                        // the row added when the size is 1 is namestr[2], which gets the check.
                        if (position == (type == 7 ? i : mList.size())) {
                            mList.add(new GeneralBean(namestr[i], View.VISIBLE));
                        } else {
                            mList.add(new GeneralBean(namestr[i], View.GONE));
                        }
                    }
                }
                // Every type except 33 binds the rebuilt list and closes at once. Type 33 stays
                // open so the user can preview several sounds.
                if (type != 33) {
                    generalAdapter = new GeneralAdapter(context, mList);
                    general_list = findViewById(R.id.general_list);
                    general_list.setAdapter(generalAdapter);
                    dismiss();
                } else {
                    // Type 33 keeps the old adapter, whose beans already had their flags changed
                    // above, so a refresh is enough to move the check.
                    generalAdapter.notifyDataSetChanged();
                }

            }

        });


    }

    /**
     * The listener is called from onClick for any view in listenedItems, after the dialog has been
     * dismissed.
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the row of the reminder sound saved under REMINDSOUND. This undoes a check that a
     * type 33 preview moved without saving the choice.
     */
    public void resetList() {
        mList = new ArrayList<GeneralBean>();
        // The saved value is a sound resource name. Any name not listed below leaves weekflag at
        // "0", the silent first row.
        String sNo = UserSharedPreferences.getString("REMINDSOUND");
        String weekflag = "0";
        // Maps the sound names to indexes 1 to 16, in the same order as the resources in case 33.
        // For example, "alert1" gives 5, the row that previews R.raw.alert1.
        switch (sNo) {
            case "ring_1":
                weekflag = "1";
                break;
            case "ring_2":
                weekflag = "2";
                break;
            case "ring_3":
                weekflag = "3";
                break;
            case "ring_4":
                weekflag = "4";
                break;
            case "alert1":
                weekflag="5";
                break;
            case "alert2":
                weekflag = "6";
                break;
            case "alert3":
                weekflag = "7";
                break;
            case "success2":
                weekflag = "8";
                break;
            case "notification1":
                weekflag = "9";
                break;
            case "notification2":
                weekflag = "10";
                break;

            case "notification4":
                weekflag = "11";
                break;
            case "notification5":
                weekflag = "12";
                break;
            case "notification6":
                weekflag = "13";
                break;
            case "notification7":
                weekflag = "14";
                break;
            case "notification8":
                weekflag = "15";
                break;
            case "notification9":
                weekflag = "16";
                break;

        }
        // Unlike onCreate, no rows are hidden here, so the namestr index and the list position are
        // the same.
        for (int i = 0; i < namestr.length; i++) {
            if (Integer.parseInt(weekflag) == (i)) {
                mList.add(new GeneralBean(namestr[i], View.VISIBLE));
            } else {
                mList.add(new GeneralBean(namestr[i], View.GONE));
            }
        }
        // A new adapter is bound so the list shows the restored check right away.
        generalAdapter = new GeneralAdapter(context, mList);
        general_list = findViewById(R.id.general_list);
        general_list.setAdapter(generalAdapter);
    }

    /**
     * Set through setOnCenterItemClickListener. If it is never set, the call in onClick throws,
     * and the exception is caught there.
     */
    private OnCenterItemClickListener listener;

    /**
     * Lets the caller tell which listened view was clicked by checking the id of the view passed
     * in.
     */
    public interface OnCenterItemClickListener {
        public void OnCenterItemClick(CenterDialogGeneral dialog, View view);
    }

    @Override
    public void onClick(View v) {

        // The negative button discards a previewed choice by checking the saved sound again, using
        // the same mapping as resetList. The RemindActivity.remindvoice value written during a
        // preview is not restored here.
        if (v.getId() == R.id.negativeButton) {
            mList = new ArrayList<GeneralBean>();
            String sNo = UserSharedPreferences.getString("REMINDSOUND");
            String weekflag = "0";
            switch (sNo) {
                case "ring_1":
                    weekflag = "1";
                    break;
                case "ring_2":
                    weekflag = "2";
                    break;
                case "ring_3":
                    weekflag = "3";
                    break;
                case "ring_4":
                    weekflag = "4";
                    break;
                case "alert1":
                    weekflag="5";
                    break;
                case "alert2":
                    weekflag = "6";
                    break;
                case "alert3":
                    weekflag = "7";
                    break;
                case "success2":
                    weekflag = "8";
                    break;
                case "notification1":
                    weekflag = "9";
                    break;
                case "notification2":
                    weekflag = "10";
                    break;

                case "notification4":
                    weekflag = "11";
                    break;
                case "notification5":
                    weekflag = "12";
                    break;
                case "notification6":
                    weekflag = "13";
                    break;
                case "notification7":
                    weekflag = "14";
                    break;
                case "notification8":
                    weekflag = "15";
                    break;
                case "notification9":
                    weekflag = "16";
                    break;
            }
            for (int i = 0; i < namestr.length; i++) {
                if (Integer.parseInt(weekflag) == (i)) {
                    mList.add(new GeneralBean(namestr[i], View.VISIBLE));
                } else {
                    mList.add(new GeneralBean(namestr[i], View.GONE));
                }
            }
            generalAdapter = new GeneralAdapter(context, mList);
            general_list = findViewById(R.id.general_list);
            general_list.setAdapter(generalAdapter);

        }
        // Every listened view closes the dialog, including views that are not the negative button.
        dismiss();
        // The listener runs after dismiss. Any exception it throws, including the one raised when
        // no listener is set, is caught and ignored, so the click always ends quietly.
        try {
            listener.OnCenterItemClick(this, v);
        } catch (Exception e) {

        }

    }
}
