/*
 * Lists incoming contact requests fetched from the server and lets the user accept them. getView
 * sends a contact sync request with code "6", parses the reply into ReNewContactListBean rows, and
 * either fills the RecyclerView or shows an empty-state message. Rows with no cached avatar under
 * external storage wegoal/user/<applyUserId>.jpg start a background download through load and
 * download. ContactListAdapter renders each row; for a pending request from another user it sends
 * an accept request with code "7", marking the row first and reverting it if the call fails. A 404
 * reply to either request shows the message, overwrites the stored token and opens LoginActivity
 * once the dialog is dismissed.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncContactBean;
import com.example.wegoal.net.response.ReNewContactListBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.setting.MyException;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.view.RecyclerViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContactBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class NewContactListActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout newcontact;
    private RecyclerViewForScrollView list;
    private TextView title_value;
    private RelativeLayout add;
    private RelativeLayout move;
    private TextView newcontact_value;
    private View line;
    /**
     * Rows from the last successful request; each getView call replaces the list and hands it to a
     * new adapter.
     */
    private List<ReNewContactListBean> plist;
    private ContactListAdapter contactListAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    private String editid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.projectlist);
        // init must run before getView, because getView writes into the views that init looks up.
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void init(){
        list = (RecyclerViewForScrollView) findViewById(R.id.list);
        newcontact = (RelativeLayout) findViewById(R.id.newcontact);
        title_value = (TextView) findViewById(R.id.title_value);
        newcontact_value = (TextView) findViewById(R.id.newcontact_value);
        line = findViewById(R.id.line);
        add = (RelativeLayout) findViewById(R.id.add);
        move = (RelativeLayout) findViewById(R.id.move);
        List<DialogListBean> mlist = new ArrayList<>();
        mlist.add(new DialogListBean("编辑"));
        mlist.add(new DialogListBean("删除"));
        setOnClickListener();
    }

    private void setOnClickListener(){
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
    }

    /**
     * 获取新的联系人列表
     */
    public void getView(){
        // Reuses the projectlist layout, so the title is set here and the layout's line, add, move
        // and text views are hidden.
        title_value.setText("新的联系人");
        line.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        move.setVisibility(View.GONE);
        findViewById(R.id.text).setVisibility(View.GONE);
        String data = new RqSyncContactBean("6").toString();
        BaseNetService.syncContact(data, new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> value) {
                if (value.isOk()) {
                    // The reply's data is itself a SyncDataBean whose own data field holds the
                    // JSON array of rows, so it is parsed twice.
                    SyncDataBean s = JSON.parseObject(value.getData(), SyncDataBean.class);
                    plist = JSON.parseArray(s.getData(), ReNewContactListBean.class);
                        // A non-empty list gets a fresh adapter and layout manager; an empty one
                        // hides the list and shows the newcontact panel with grey text.
                        if (plist.size() > 0) {
                            newcontact.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);
                            contactListAdapter = new ContactListAdapter(plist);
                            linearLayoutManager = new MyLinearLayoutManager(NewContactListActivity.this,
                                    RecyclerView.VERTICAL, false);
                            list.setLayoutManager(linearLayoutManager);
                            list.setAdapter(contactListAdapter);
                            // Each row whose avatar file is missing starts its own download
                            // thread. Downloads do not refresh the list, so a row shows the saved
                            // photo only the next time it is bound.
                            for (ReNewContactListBean b:plist){
                                File file = new File(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + File.separator + "wegoal/user/"+ b.getApplyUserId() + ".jpg");
                                if (!file.exists()){
                                    load(b.getApplyUserId());
                                }
                            }
                        }else {
                            newcontact.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                            newcontact_value.setText("没有新的联系人");
                            newcontact_value.setTextColor(0xFFbdbdbd);
                        }
                }else if(value.getCode() == 404){
                    AlertDialog.Builder alert = new AlertDialog.Builder(NewContactListActivity.this)
                            .setMessage(value.getMsg())
                            .setPositiveButton("确定", null);
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // After a 404 the stored token is overwritten before LoginActivity
                            // opens, and this screen stays on the back stack.
                            UserSharedPreferences.saveString("token", "gengyun");
                            Intent intent2 = new Intent(NewContactListActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    });
                    alert.show();
                }else{
                    ToastUtil.showShort(value.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed request only shows a toast; any list already on screen is left
                // unchanged.
                ToastUtil.showShort("网络异常，请稍后重试");
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 新联系人列表适配器
     */
    class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

        /**
         * The same list instance as plist, so setIfOk changes made in the click listener are what
         * the next bind reads.
         */
        private List<ReNewContactListBean> groupBeans;

        private Context mContext;

        public ContactListAdapter(List<ReNewContactListBean> groupBeans) {
            this.groupBeans = groupBeans;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is taken from the first parent and reused to inflate every later row.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.newcontactlist_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // bean.getId is passed to a TextView as text, so the row's id view shows the request
            // id string.
            final ReNewContactListBean bean = groupBeans.get(position);
            holder.name.setText(bean.getUserName());
            holder.id.setText(bean.getId());
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "wegoal/user/"+ bean.getApplyUserId() + ".jpg");
            // With no cached photo, the row shows a coloured background with the contact's first
            // character instead. applyUserId must parse as an int here, or binding throws
            // NumberFormatException.
            if (!file.exists()){
                holder.img.setVisibility(View.GONE);
                holder.background.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.VISIBLE);
                // The name comes from the local SQL store, keyed by the applicant's id; an empty
                // name leaves the initial blank.
                String name = SQL.getInstance().getContactNameByContactId(Integer.parseInt(bean.getApplyUserId()));
                if (name.length() > 0) {
                    holder.text.setText(name.substring(0, 1));
                }else {
                    holder.text.setText("");
                }
                // The colour index is the applicant id modulo 11; for example, id 25 gives 25 % 11
                // = 3 and picks Config.color[3].
                holder.background.setColorFilter(Config.color[Integer.parseInt(bean.getApplyUserId())%11]);
            }else {
                holder.img.setVisibility(View.VISIBLE);
                holder.background.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                // The same path tested above is decoded into a Bitmap for the MyImageView4.
                Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + "wegoal/user/"+ bean.getApplyUserId() + ".jpg");
                holder.img.setImageBitmap(bmp);
            }
            // The description line is shown only when the text is non-empty; otherwise it is
            // hidden so it takes no space.
            if (bean.getDescription().length() > 0){
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(bean.getDescription());
            }else {
                holder.description.setVisibility(View.GONE);
            }
            // ifOk "0" means pending. The user's own outgoing request reads "not agreed" with no
            // listener, while another user's request gets an "agree" button whose tag is the row
            // position. "1" reads "agreed", and any other value reads "rejected".
            if ("0".equals(bean.getIfOk())){
                if (bean.getApplyUserId().equals(UserSharedPreferences.getString("UserId"))){
                    holder.button.setText("未同意");
                }else {
                    holder.button.setText("同意");
                    holder.button.setTag(position);
                    holder.button.setOnClickListener(onClickListener);
                }
            }else if ("1".equals(bean.getIfOk())){
                holder.button.setText("已同意");
            }else {
                holder.button.setText("已拒绝");
            }
        }

        @Override
        public int getItemCount() {
            return groupBeans.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            MyImageView4 img;
            TextView name;
            TextView description;
            TextView button;
            TextView id;
            TextView text;
            ImageView background;

            public ViewHolder(View itemView) {
                super(itemView);
                init(itemView);
            }

            private void init(View view) {
                img = (MyImageView4) view.findViewById(R.id.img);
                name = (TextView) view.findViewById(R.id.name);
                description = (TextView) view.findViewById(R.id.description);
                button = (TextView) view.findViewById(R.id.button);
                id = (TextView)view.findViewById(R.id.id);
                text = view.findViewById(R.id.text);
                background = view.findViewById(R.id.background);
            }
        }

        @Override
        public long getItemId(int position) {
            // The adapter position doubles as the item id.
            return position;
        }

        /**
         * One listener is shared by every agree button; it reads the row position from the tag set
         * in onBindViewHolder.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                final ReNewContactListBean bean = groupBeans.get(position);
                switch (v.getId()) {
                    case R.id.button:
                        // Re-checks the pending, not-own condition before sending, so a row that
                        // already reads "agreed" sends nothing.
                        if ("0".equals(bean.getIfOk()) && !bean.getApplyUserId().equals(UserSharedPreferences.getString("UserId"))){
                            // Optimistic update: the row shows "agreed" at once. The 404,
                            // other-failure and onError branches below set ifOk back to "0" and
                            // refresh.
                            groupBeans.get(position).setIfOk("1");
                            notifyDataSetChanged();
                            // Request code "7" carries the request id, the applicant id and "1".
                            String data = new RqSyncContactBean("7", bean.getId(),bean.getApplyUserId(),"1").toString();
                            BaseNetService.syncContact(data, new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> value) {
                                    if (value.isOk()) {
                                        SyncDataBean s = JSON.parseObject(value.getData(), SyncDataBean.class);
                                        List<ContactBean> list = JSON.parseArray(s.getData(), ContactBean.class);
                                        // Only contacts in the reply whose userId equals the
                                        // stored UserId are inserted into the local SQL store;
                                        // other entries are skipped.
                                        for (ContactBean contactBean:list){
                                            if (contactBean.getUserId().equals(UserSharedPreferences.getString("UserId"))){
                                                SQL.getInstance().insertContact(contactBean);
                                            }
                                        }
                                    }else if(value.getCode() == 404){
                                        bean.setIfOk("0");
                                        ContactListAdapter.this.notifyDataSetChanged();
                                        AlertDialog.Builder alert = new AlertDialog.Builder(NewContactListActivity.this)
                                                .setMessage(value.getMsg())
                                                .setPositiveButton("确定", null);
                                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialogInterface) {
                                                UserSharedPreferences.saveString("token", "gengyun");
                                                Intent intent2 = new Intent(NewContactListActivity.this, LoginActivity.class);
                                                startActivity(intent2);
                                            }
                                        });
                                        alert.show();
                                    }else {
                                        bean.setIfOk("0");
                                        ContactListAdapter.this.notifyDataSetChanged();
                                        ToastUtil.showShort(value.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // A network failure prints the trace, restores the pending
                                    // state so the agree button shows again, and shows a toast.
                                    t.printStackTrace();
                                    bean.setIfOk("0");
                                    ContactListAdapter.this.notifyDataSetChanged();
                                    ToastUtil.showShort("网络异常，请稍后重试");
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity reloads the list, whatever the request or result code.
        getView();
    }

    /**
     * Runs download on a new thread so network and file I/O stay off the main thread. Every
     * exception, including the MyException that download ends with, is only printed.
     */
    private void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void download(String userId) throws Exception {
        // The photo URL is built from the user id, and URLUtil.isNetworkUrl checks its form before
        // any connection is opened.
        String url = "http://pic.example/user_photo/"+userId+".jpg";
        if (!URLUtil.isNetworkUrl(url)) {
            throw new MyException("URL格式不正确");
        } else {
            String fileName = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
            URL url2 = new URL(url);
            URLConnection conn = url2.openConnection();
            conn.connect();
            InputStream inStream = conn.getInputStream();
            if (inStream != null) {
                // Creates the wegoal/user folder under external storage if needed; it is the same
                // path that getView and onBindViewHolder test.
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user").mkdirs();
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/"
                        + userId + ".jpg");
                String filePath = file.getAbsolutePath();
                FileOutputStream fs = null;
                // complete becomes true only after the whole body is written and the file closed.
                // Otherwise finally closes the stream and deletes the partial file, so a truncated
                // photo is not left to pass the exists check later.
                boolean complete = false;
                try {
                    fs = new FileOutputStream(file);
                    // Copies the body in 128-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[128];
                    int byteread = 0;
                    while ((byteread = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteread);
                    }
                    fs.close();
                    complete = true;
                } finally {
                    if (!complete) {
                        if (fs != null) {
                            try {
                                fs.close();
                            } catch (Exception ignored) {
                            }
                        }
                        file.delete();
                    }
                    // The input stream is closed on both the success and the failure path.
                    inStream.close();
                }
                // A finished download is reported by throwing MyException with code 1 and the
                // saved path, which load's catch prints.
                throw new MyException(1,filePath);
            } else {
                // A null input stream is reported as MyException before any file is created.
                throw new MyException("stream is null");
            }
        }
    }

}
