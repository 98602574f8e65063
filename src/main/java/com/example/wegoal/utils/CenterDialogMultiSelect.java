/*
 * Shows a multi-select dialog of contexts built from parallel name, id and location arrays,
 * keeping the checked ids as a comma-separated string in the static field item. Tapping a row
 * toggles its check and rebuilds item from the full list. Typing in the edit box filters the shown
 * rows by name, and when nothing matches, a header row offers to create a context with the typed
 * text. A new context is either stored locally with a queued sync record, or sent to the server,
 * in which case the reply is inserted into SQL and passed through handler into the list. OK writes
 * item and Cancel writes the starting value, each to a static field of the activity selected by
 * type.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.activity.ActionsxActivity;
import com.example.wegoal.ui.activity.NewActionActivity;
import com.example.wegoal.ui.activity.NewPerspectiveActivity;
import com.example.wegoal.ui.adapter.DialogMultiSelectAdapter;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CenterDialogMultiSelect extends Dialog implements View.OnClickListener {
    private ListView general_list;
    private DialogMultiSelectAdapter generalAdapter;
    /**
     * Holds every bean, including ones hidden by the filter. item is always rebuilt from this
     * list, so checked rows stay checked while hidden.
     */
    private List<GeneralBean> mList;
    /**
     * The visible subset of mList, holding the same bean objects; it is the adapter's data and
     * listTo refills it in place.
     */
    private List<GeneralBean> newmList;
    private EditText edit;
    private ImageView delete;
    private int[] listenedItems = {};
    private Context context;
    private int layoutResID;
    private String[] namestr = {};
    private String[] idstr = {};
    /**
     * Comma-separated ids of the checked entries, for example "3,7". It is static, so every
     * instance shares it.
     */
    private static String item;
    /**
     * The item value given at construction, restored on Cancel.
     */
    private String olditem;
    private String[] locationstr = {};
    /**
     * The latest text from onTextChanged, read in afterTextChanged.
     */
    private CharSequence temp = "";
    /**
     * The create row currently added as a list header, or null.
     */
    private View createHeadView = null;
    private int type;
    /**
     * Id of the context returned by the server; it is set in the network callback and read by
     * handler.
     */
    private long contextId;
    /**
     * The typed filter text, used as the name of a context to create.
     */
    private String name;

    // adds the newly created context to the top of the list, checked
    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that built the dialog, so the list is changed there
            // rather than in the network callback. The new bean goes into mList at index 0,
            // checked, and item is rebuilt. Clearing edit then fires the watcher, whose listTo("")
            // unhides all rows and refills newmList, so the new row appears.
            if (msg.what == 1){
                ContextBean contextBean = SQL.getInstance().getContext(contextId);
                GeneralBean generalBean = new GeneralBean(contextBean.getContextName(),String.valueOf(contextBean.getId()),true,"");
                mList.add(0,generalBean);
                item="";
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        if ("".equals(item))
                            item += mList.get(i).getId();
                        else
                            item = item + "," + mList.get(i).getId();
                    }
                }
                edit.setText("");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * idstr, namestr and locationstr are read by the same index, so idstr and locationstr need at
     * least as many elements as namestr. item is a comma-separated list of ids.
     */
    public CenterDialogMultiSelect(Context context, int layoutResID, int[] listenedItems, String item, String[] idstr, String[] namestr, String[] locationstr, int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.item = item;
        this.olditem = item;
        this.namestr = namestr;
        this.locationstr = locationstr;
        this.idstr = idstr;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setContentView(layoutResID);

        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        setCanceledOnTouchOutside(true);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        mList = new ArrayList<>();
        // Splitting item lets contains match whole ids. For example, item "3,7" with idstr
        // {"3","5","7"} checks the first and third rows.
        String[] items = item.split(",");
        try {
            for (int i = 0; i < namestr.length; i++) {
                if (Arrays.asList(items).contains(idstr[i])) {
                    mList.add(new GeneralBean(namestr[i], idstr[i], true, locationstr[i]));
                } else {
                    mList.add(new GeneralBean(namestr[i], idstr[i], false, locationstr[i]));
                }
            }
        } catch (NullPointerException e) {
            // A null array stops the loop and the dialog is dismissed, but onCreate still goes on
            // with whatever rows were already added.
            this.dismiss();
        }
        // newmList starts as a copy of mList, so filtering can drop rows from view without losing
        // them.
        newmList = new ArrayList<>();
        for (GeneralBean generalBean : mList) {
            newmList.add(generalBean);
        }
        generalAdapter = new DialogMultiSelectAdapter(context, newmList);
        general_list = (ListView) findViewById(R.id.general_list);
        general_list.setAdapter(generalAdapter);
        general_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the create header is tagged "create". Every other row view must carry a
                // non-null tag, because toString is called on it.
                if ("create".equals(view.getTag().toString())) {
                    createContext();
                } else {
                    // The item comes from the ListView's own adapter, which accounts for a header
                    // view, rather than from generalAdapter.
                    GeneralBean generalBean = (GeneralBean) general_list.getAdapter().getItem(i);
                    if (generalBean.isCheck())
                        generalBean.setCheck(false);
                    else generalBean.setCheck(true);
                    // item is rebuilt in mList order, so ids appear in list order, not in click
                    // order.
                    item = "";
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).isCheck()) {
                            if ("".equals(item))
                                item += mList.get(j).getId();
                            else
                                item = item + "," + mList.get(j).getId();
                        }
                    }
                    generalAdapter.notifyDataSetChanged();
                }
            }
        });
        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(watcher);
        delete = (ImageView) findViewById(R.id.delete);
        // The clear button starts hidden; the watcher shows it only while the trimmed text is
        // non-empty.
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(this);
    }

    private void createContext() {
        ContextBean contextBean = new ContextBean();
        contextBean.setOp("1");
        // The local id is the current time in whole seconds, truncated to int.
        contextBean.setId_Local((int) (System.currentTimeMillis() / 1000));
        contextBean.setContextName(name);
        contextBean.setDescription("");
        contextBean.setIfDisplay(0);
        // UserId must be stored as a decimal integer string, or parseInt throws
        // NumberFormatException.
        contextBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        contextBean.setLocationY("");
        contextBean.setLocationX("");
        // When getNetWorkStart returns 1, the context is inserted locally and a type-2 SyncBean
        // carrying the bean's text is queued. This branch sends no message to handler, so the open
        // list is not updated.
        if (NetUtil.getNetWorkStart(context)==1){
            SQL.getInstance().insertContext(contextBean);
            SyncBean syncBean = new SyncBean();
            contextBean.setRoute("api/syncContext");
            syncBean.setDataArr(contextBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(2);
            SQL.getInstance().insertSyncBean(syncBean);
        }else {
            // Otherwise the bean is sent to the server, and the local row is written only from the
            // server's reply.
            BaseNetService.syncContext(contextBean.toString(), new MyObserver<String>() {
                private boolean created;

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {
                        String data = stringResultEntity.getData();
                        // The reply is nested: the result data is a SyncDataBean, and its own data
                        // string is parsed as the ContextBean that is stored.
                        SyncDataBean resultData = JSON.parseObject(data, SyncDataBean.class);
                        String data1 = resultData.getData();
                        ContextBean contextBean = JSON.parseObject(data1, ContextBean.class);
                        SQL.getInstance().insertContext(contextBean);
                        contextId = contextBean.getId();
                        created = true;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure shows a short toast and leaves created false, so no list update
                    // follows.
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onCompleted() {
                    // created gates the handler message, so a reply that is not ok adds nothing to
                    // the list.
                    if (!created)
                        return;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    private View createCreateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.multiselect_item_create, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(name);
        // The "create" tag is how onItemClick tells this header apart from normal rows.
        view.setTag("create");
        return view;
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed before filtering, so whitespace alone counts as empty.
            listTo(temp.toString().trim());
            if ("".equals(temp.toString().trim())) {
                delete.setVisibility(View.GONE);
            } else
                delete.setVisibility(View.VISIBLE);
        }
    };

    private void listTo(String edit) {
        if ("".equals(edit)) {
            for (GeneralBean generalBean : mList) {
                generalBean.setHide(false);
            }
        }
        else {
            for (GeneralBean generalBean : mList) {
                // Matching is a case-sensitive substring test: "ym" matches "Gym", but "gym" does
                // not.
                if ((generalBean.getName().indexOf(edit)) != -1)
                    generalBean.setHide(false);
                else
                    generalBean.setHide(true);
            }
        }
        newmList.clear();
        for (GeneralBean generalBean : mList) {
            if (!generalBean.isHide())
                newmList.add(generalBean);
        }
        // no match: offer a header row that creates a context with the typed name
        if (newmList.size()==0){
            name = edit;
            // Any old header is removed first, so there is at most one create row, labelled with
            // the latest text. If mList is empty, even empty text shows a create row with an empty
            // name.
            if (createHeadView != null)
                general_list.removeHeaderView(createHeadView);
            createHeadView = createCreateView();
            general_list.addHeaderView(createHeadView);
        }else {
            if (createHeadView != null)
                general_list.removeHeaderView(createHeadView);
        }
        // notifyDataSetChanged is needed because newmList is refilled in place rather than
        // replaced.
        generalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Clearing the text fires the watcher, which removes the filter and hides this
                // button.
                edit.setText("");
                break;
            case R.id.ok:
                // OK publishes item to the field for type 1, 2 or 3; any other type only
                // dismisses.
                if (type==1)
                    NewPerspectiveActivity.focuscontext_value = item;
                else if (type==2)
                    ActionsxActivity.contextid=item;
                else if (type==3)
                    NewActionActivity.contextid = item;
                dismiss();
                break;
            case R.id.cancel:
                // Cancel writes olditem, discarding the selection for the caller, while the static
                // item itself keeps the toggled value.
                if (type==1)
                    NewPerspectiveActivity.focuscontext_value = olditem;
                else if (type==2)
                    ActionsxActivity.contextid=olditem;
                else if (type==3)
                    NewActionActivity.contextid = olditem;
                dismiss();
                break;
            default:
                break;
        }
    }
}
