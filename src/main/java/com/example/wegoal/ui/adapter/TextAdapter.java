/*
 * Binds the sub-actions of one action to rows that have a check area, a delete area, an editable
 * name and a read-only name. Three user events lead into the same pipeline: a delete click, the
 * name field losing focus, and a click on the check area. Each one checks or changes the
 * sub-action, looks up its parent action (first among open actions, then among completed ones) for
 * the project id and comma-trimmed contact lists, and writes the local database. It then builds a
 * JSON payload. With no network, that payload is queued as a SyncBean; otherwise it is sent with
 * BaseNetService.syncAction, whose reply goes to DoSync. The registered OnItemClickListener is
 * told through onChange after each event.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.SubActionEditText;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.List;

/**
 * The adapter is its own click listener. Every row's check area routes to the single onClick
 * method at the end of this class.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Cached from the first parent in onCreateViewHolder. All three event paths pass it to NetUtil
     * to choose between the offline queue and a network call.
     */
    private Context mContext;

    /**
     * The list given to the last setActionSubBeanList call; it must be set before the adapter is
     * counted or bound.
     */
    private List<ActionSubBean> actionSubBeanList;

    /**
     * Notified through onChange after each delete, edit and status toggle. onClick does nothing at
     * all while this is unset.
     */
    private OnItemClickListener mOnClickListener;

    /**
     * Replaces the list reference only. Nothing here tells RecyclerView that the data changed.
     */
    public void setActionSubBeanList(List<ActionSubBean> actionSubBeanList) {
        this.actionSubBeanList = actionSubBeanList;
    }

    /**
     * The single callback carries no data, so the receiver must read any new state itself.
     */
    public interface OnItemClickListener {
        void onChange();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }


    /**
     * The context is captured once. Every row inflates actionnextlist_item without a parent.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mContext  == null){
            mContext = parent.getContext();
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.actionnextlist_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Sets both name views from the bean. The status later picks which of them is visible. Then
     * three handlers are attached: delete, check toggle, and focus change on the edit field.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ActionSubBean bean = actionSubBeanList.get(position);
        holder.actionname.setText(bean.getName());

        holder.actionnameedit.setText(bean.getName());//编辑
        // The delete view carries two tags keyed by view ids: the edit field and the bound
        // position. Because the position is fixed at bind time, the list must not change between a
        // bind and a click without a rebind.
        holder.delete.setTag(R.id.delete,holder.actionnameedit);
        holder.delete.setTag(R.id.actionname,position);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position stored at bind time and looks the bean up in whatever list is
                // current when the click happens.
                int position = (int) v.getTag(R.id.actionname);
                ActionSubBean bean = actionSubBeanList.get(position);

                // The user may delete only as the sub-action's owner or as its share creator. A
                // share creator id that cannot be parsed, such as an empty one, stays 0. Example:
                // current user 5, owner 7, unparsable creator gives 0, so neither matches and a
                // toast is shown.
                int userId = Integer.parseInt(UserSharedPreferences.getString("UserId"));
                int actionUserId = Integer.parseInt(bean.getUserId());
                int shareCreateUserId = 0;
                try{
                    shareCreateUserId = Integer.parseInt(bean.getShareCreateUserId());
                }catch(Exception e){

                }
                if(userId != actionUserId && userId != shareCreateUserId){
                    ToastUtil.showLong("您没有权限删除此子行动！");
                    return;
                }

                String s = "";
                int projectId = 0;

                // The op code is set on the bean before the lookups. It is carried into the
                // payload copy and the JSON below.
                bean.setOp("24");
                try {
                    // Any exception inside this block, whether from the lookup or from reading the
                    // returned action's fields, sends control to the completed-action path in the
                    // catch.
                    ActionBean actionBean = SQL.getInstance().getAction(Long.parseLong(bean.getActionId()));
                    if(actionBean.getProjectId() != 0){
                        projectId = actionBean.getProjectId();
                        try {
                            // If the project or its contact list cannot be read, s keeps the ""
                            // assigned above.
                            s = SQL.getInstance().getProjectById(actionBean.getProjectId()).getContactId();//项目中的联系人
                        }catch(Exception e){

                        }
                        // At most one leading and one trailing comma are removed. Example: ",3,8,"
                        // becomes "3,8", while ",,3" only becomes ",3". A lone "," becomes "" and
                        // the length guard then skips the trailing check.
                        if(s.length()>0&&s.substring(0,1).equals(",")) {
                            s = s.substring(1);//去掉多于的","
                        }
                        if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                            s = s.substring(0,s.length()-1);//去掉多于的","
                        }
                        bean.setProjectContactId(s);
                    }else {
                        bean.setProjectContactId("");//项目中的联系人
                    }

                    // The action's own contacts are trimmed the same way and stored separately
                    // from the project contacts.
                    s = actionBean.getContactId();//联系人
                    if(s.length()>0&&s.substring(0,1).equals(",")) {
                        s = s.substring(1);//去掉多于的","
                    }
                    if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                        s = s.substring(0,s.length()-1);//去掉多于的","
                    }
                    bean.setContactId(s);
                }catch (Exception e){
                    // not among the open actions: fall back to the completed one
                    ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(Long.parseLong(bean.getActionId()));
                    // The completed action's project id is a string and must parse as an int.
                    // projectId is taken from it on this path as well.
                    if(Integer.parseInt(actionDoneBean.getProjectId()) > 0){
                        // s is reset because the open-action path may have set it before failing.
                        // A failed project lookup here should leave it empty, not stale.
                        projectId = Integer.parseInt(actionDoneBean.getProjectId());
                        s = "";
                        try {
                            s = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getContactId();//项目中的联系人
                        }catch(Exception e3){

                        }
                        if(s.length()>0&&s.substring(0,1).equals(",")) {
                            s = s.substring(1);//去掉多于的","
                        }
                        if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                            s = s.substring(0,s.length()-1);//去掉多于的","
                        }
                        bean.setProjectContactId(s);
                    }else {
                        bean.setProjectContactId("");//项目中的联系人
                    }

                    s = actionDoneBean.getContactId();//联系人
                    if(s.length()>0&&s.substring(0,1).equals(",")) {
                        s = s.substring(1);//去掉多于的","
                    }
                    if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                        s = s.substring(0,s.length()-1);//去掉多于的","
                    }
                    bean.setContactId(s);

                }
                // The local row is deleted before the payload is built, whatever the network state
                // turns out to be.
                SQL.getInstance().deleteActionSub(bean);
                // The changes that follow are made on this new object, so the op and user id on
                // bean stay as set above.
                ActionSubBean actionSubBean = new ActionSubBean(bean) ;

                // When the sub-action belongs to another user, the payload gets op "32".
                // BelongUserId is set to the owner and UserId to the current user.
                if(!actionSubBean.getUserId().equals(UserSharedPreferences.getString("UserId"))){//共享，需要判断此子行动是主人还是客人
                    actionSubBean.setOp("32");
                    actionSubBean.setBelongUserId(actionSubBean.getUserId());
                    actionSubBean.setUserId(UserSharedPreferences.getString("UserId"));//同步服务器的id = 当前用户id(客人用户)
                }
                actionSubBean.setRoute("api/syncAction");
                // This requires ActionSubBean.toString to produce a JSON object; two fields not
                // held by the bean are then added to it.
                final JSONObject jsonObject = JSONObject.parseObject(actionSubBean.toString());
                jsonObject.put("UserName",UserSharedPreferences.getString("name"));//用户名
                // projectId is still 0 when neither path found a project.
                jsonObject.put("ProjectId",projectId);//项目id

                // Only a value of 1 takes the queue branch; any other value sends the request now.
                // The queued record has type 6 and the current user id.
                if(NetUtil.getNetWorkStart(mContext) == 1){//离线
                    SyncBean dataBean = new SyncBean();
                    dataBean.setDataArr(jsonObject.toString());
                    dataBean.setUserId(UserSharedPreferences.getString("UserId"));
                    dataBean.setType(6);

                    SQL.getInstance().insertSyncBean(dataBean);
                }else{//线上同步
                    // On success, the reply data is parsed as a SyncDataBean, and its inner data
                    // is passed as a string to DoSync. On error, the same JSON is stored with type
                    // 6 through the two-argument insertSyncBean.
                    BaseNetService.syncAction(jsonObject.toString() , new MyObserver<String>() {
                        @Override
                        public void onNext(ResultEntity<String> resultEntity) {
                            SyncDataBean syncBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                            DoSync.doSync(JSON.parseObject(syncBean.getData(), String.class));
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            SQL.getInstance().insertSyncBean(jsonObject.toString(), 6);
                        }
                    });
                }

                // Called as soon as the request has been started, before any reply arrives.
                mOnClickListener.onChange();
            }
        });

        // Status 0 shows the editable field. Any other status shows the read-only name in grey,
        // with a different check image and tint.
        if(bean.getStatus() == 0){//未完成
            holder.check.setImageResource(R.mipmap.baseline_check_box_outline_blank_black_20);
            holder.check.setColorFilter(0xff878787);
            holder.actionnameedit.setVisibility(View.VISIBLE);
            holder.actionname.setVisibility(View.GONE);
        }else {//完成
            holder.check.setImageResource(R.mipmap.greentick);
            holder.check.setColorFilter(0xffbdbdbd);
            holder.actionnameedit.setVisibility(View.GONE);
            holder.actionname.setVisibility(View.VISIBLE);
            holder.actionname.setTextColor(0xffbdbdbd);
        }

        // The bean is attached under key R.id.check; onClick reads it back by that key.
        holder.checkR.setTag(R.id.check,bean);
        holder.checkR.setOnClickListener(this);

        // Gaining focus only places the cursor at the end. Losing focus saves the text: it deletes
        // the sub-action when the trimmed name is empty and updates it otherwise.
        holder.actionnameedit.setOnItemChangeListener(holder.actionnameedit, new SubActionEditText.OnItemChangeListener() {

            @Override
            public void onChange(SubActionEditText editText, boolean hasFocus) {

                if(hasFocus){//进入后
                    editText.setFocusable(true);
                    editText.setCursorVisible(true);
                    editText.setSelection(editText.getText().length());//设置光标在最后
                } else {//离开时失焦的监听(也就是更新内容的监听)
                    // The bean comes from the tag set at the end of onBindViewHolder. It is
                    // reloaded from the database, so the permission check and the save both use
                    // the stored row.
                    ActionSubBean actionSubBean = (ActionSubBean) editText.getTag(R.id.actionnameedit);
                    ActionSubBean bean = SQL.getInstance().getActionSubBean(actionSubBean);

                    int userId = Integer.parseInt(UserSharedPreferences.getString("UserId"));
                    int actionUserId = Integer.parseInt(bean.getUserId());
                    int shareCreateUserId = 0;
                    try{
                        shareCreateUserId = Integer.parseInt(bean.getShareCreateUserId());
                    }catch(Exception e){

                    }
                    if(userId != actionUserId && userId != shareCreateUserId){
                        ToastUtil.showLong("您没有权限编辑此子行动！");
                        return;
                    }

                    // The name is trimmed before saving. A name that trims to "" triggers deletion
                    // below.
                    bean.setName(editText.getText().toString().trim());
                    // The parent lookup from here on is the same as in the delete handler: open
                    // action first, completed action on any exception, then one comma trimmed from
                    // each end of both contact lists.
                    int projectId = 0;
                    String s = "";
                    try {
                        ActionBean bean1 = SQL.getInstance().getAction(Long.parseLong(bean.getActionId()));
                        if(bean1.getProjectId() != 0){
                            projectId = bean1.getProjectId();
                            try {
                                s = SQL.getInstance().getProjectById(bean1.getProjectId()).getContactId();//项目中的联系人
                            }catch(Exception e){

                            }
                            if(s.length()>0&&s.substring(0,1).equals(",")) {
                                s = s.substring(1);//去掉多于的","
                            }
                            if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                                s = s.substring(0,s.length()-1);//去掉多于的","
                            }
                            bean.setProjectContactId(s);
                        }else {
                            bean.setProjectContactId("");//项目中的联系人
                        }

                        s = bean1.getContactId();//联系人
                        if(s.length()>0&&s.substring(0,1).equals(",")) {
                            s = s.substring(1);//去掉多于的","
                        }
                        if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                            s = s.substring(0,s.length()-1);//去掉多于的","
                        }
                        bean.setContactId(s);
                    }catch (Exception e){
                        // not among the open actions: fall back to the completed one
                        ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(Long.parseLong(bean.getActionId()));
                        if(Integer.parseInt(actionDoneBean.getProjectId()) > 0){
                            projectId = Integer.parseInt(actionDoneBean.getProjectId());
                            s = "";
                            try {
                                s = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getContactId();//项目中的联系人
                            }catch(Exception e3){

                            }
                            if(s.length()>0&&s.substring(0,1).equals(",")) {
                                s = s.substring(1);//去掉多于的","
                            }
                            if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                                s = s.substring(0,s.length()-1);//去掉多于的","
                            }
                            bean.setProjectContactId(s);
                        }else {
                            bean.setProjectContactId("");//项目中的联系人
                        }

                        s = actionDoneBean.getContactId();//联系人
                        if(s.length()>0&&s.substring(0,1).equals(",")) {
                            s = s.substring(1);//去掉多于的","
                        }
                        if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                            s = s.substring(0,s.length()-1);//去掉多于的","
                        }
                        bean.setContactId(s);
                    }

                    // Empty name: the op is "24" and the row is deleted. Otherwise the op is "23"
                    // and the row is updated. The op chosen here drives the mapping for shared
                    // items below.
                    if("".equals(bean.getName())){
                        bean.setOp("24");
                        SQL.getInstance().deleteActionSub(bean);
                    }else{
                        bean.setOp("23");//设置为更新，生成同步数据用
                        SQL.getInstance().updateActionSub(bean);
                    }
                    ActionSubBean actionSubBean1 = new ActionSubBean(bean);
                    if(!actionSubBean1.getUserId().equals(UserSharedPreferences.getString("UserId"))){//共享，需要判断此子行动是主人还是客人
                        // For a sub-action owned by another user, "24" maps to "32" and "23" maps
                        // to "31". Any other op is left unchanged.
                        switch (bean.getOp()){
                            case "24":
                                actionSubBean1.setOp("32");
                                break;
                            case "23":
                                actionSubBean1.setOp("31");
                                break;
                        }
                        actionSubBean1.setBelongUserId(actionSubBean1.getUserId());
                        actionSubBean1.setUserId(UserSharedPreferences.getString("UserId"));//同步服务器的id = 当前用户id(客人用户)
                    }
                    actionSubBean1.setRoute("api/syncAction");
                    final JSONObject jsonObject = JSONObject.parseObject(actionSubBean1.toString());
                    jsonObject.put("UserName",UserSharedPreferences.getString("name"));
                    jsonObject.put("ProjectId",projectId);//项目id

                    // The offline queue and the online call with its error fallback are the same
                    // as in the delete handler.
                    if(NetUtil.getNetWorkStart(mContext) == 1){//离线
                        SyncBean dataBean = new SyncBean();
                        dataBean.setDataArr(jsonObject.toString());
                        dataBean.setUserId(UserSharedPreferences.getString("UserId"));
                        dataBean.setType(6);

                        SQL.getInstance().insertSyncBean(dataBean);
                    }else {//线上同步

                        BaseNetService.syncAction(jsonObject.toString() , new MyObserver<String>() {
                            @Override
                            public void onNext(ResultEntity<String> resultEntity) {
                                SyncDataBean syncBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                                DoSync.doSync(JSON.parseObject(syncBean.getData(), String.class));
                            }

                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                SQL.getInstance().insertSyncBean(jsonObject.toString(), 6);
                            }
                        });

                    }

                    // Called after the request has been started, including when the row was
                    // deleted because the name was empty.
                    mOnClickListener.onChange();
                }
            }
        });
        // This is set on each bind, so a recycled field's focus handler reads the bean of the row
        // now bound to it.
        holder.actionnameedit.setTag(R.id.actionnameedit,bean);
    }



    /**
     * Holds the five views of one actionnextlist_item row. They are looked up once, when the
     * holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView check;

        private RelativeLayout checkR;
        private RelativeLayout delete;
        private SubActionEditText actionnameedit;
        private TextView actionname;


        public ViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view)
        {
            // Each cast must match the view type declared in the layout, or holder creation throws
            // ClassCastException.
            check = (ImageView)view.findViewById(R.id.check);
            checkR = (RelativeLayout)view.findViewById(R.id.checkR);
            delete = (RelativeLayout)view.findViewById(R.id.delete);
            actionnameedit = (SubActionEditText) view.findViewById(R.id.actionnameedit);
            actionname = (TextView)view.findViewById(R.id.actionname);
        }
    }

    @Override
    public int getItemCount() {
        return actionSubBeanList.size();
    }

    /**
     * The id is simply the position, so it changes whenever items move.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only the check area is handled. It flips the bean's status and syncs the change the same way
     * as the edit handler.
     */
    @Override
    public void onClick(View v) {//点击完成
        if (null == mOnClickListener) {
            return;
        }
        switch (v.getId()) {
            case R.id.checkR:{
                final ActionSubBean bean = (ActionSubBean) v.getTag(R.id.check);
                bean.setOp("23");//设置为更新，生成同步数据用
                // Status 0 becomes 9 and records the current user as completer. Any other status,
                // 9 included, goes back to 0.
                if(bean.getStatus() == 0){
                    bean.setStatus(9);
                    bean.setCompleteUserId(UserSharedPreferences.getString("UserId"));//将完成人id赋值
                }else {
                    bean.setStatus(0);
                }
                String s = "";
                int projectId = 0;
                // The parent-action lookup and comma trimming are the same as in the delete and
                // edit handlers.
                try {
                    ActionBean bean1 = SQL.getInstance().getAction(Long.parseLong(bean.getActionId()));
                    if(bean1.getProjectId() != 0){
                        projectId = bean1.getProjectId();
                        try {
                            s = SQL.getInstance().getProjectById(bean1.getProjectId()).getContactId();//项目中的联系人
                        }catch(Exception e){

                        }
                        if(s.length()>0&&s.substring(0,1).equals(",")) {
                            s = s.substring(1);//去掉多于的","
                        }
                        if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                            s = s.substring(0,s.length()-1);//去掉多于的","
                        }
                        bean.setProjectContactId(s);
                    }else {
                        bean.setProjectContactId("");//项目中的联系人
                    }

                    s = bean1.getContactId();//联系人
                    if(s.length()>0&&s.substring(0,1).equals(",")) {
                        s = s.substring(1);//去掉多于的","
                    }
                    if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                        s = s.substring(0,s.length()-1);//去掉多于的","
                    }
                    bean.setContactId(s);
                }catch (Exception e){
                    // not among the open actions: fall back to the completed one
                    ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(Long.parseLong(bean.getActionId()));
                    if(Integer.parseInt(actionDoneBean.getProjectId()) > 0){
                        projectId = Integer.parseInt(actionDoneBean.getProjectId());
                        s = "";
                        try {
                            s = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getContactId();//项目中的联系人
                        }catch(Exception e3){

                        }
                        if(s.length()>0&&s.substring(0,1).equals(",")) {
                            s = s.substring(1);//去掉多于的","
                        }
                        if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                            s = s.substring(0,s.length()-1);//去掉多于的","
                        }
                        bean.setProjectContactId(s);
                    }else {
                        bean.setProjectContactId("");//项目中的联系人
                    }

                    s = actionDoneBean.getContactId();//联系人
                    if(s.length()>0&&s.substring(0,1).equals(",")) {
                        s = s.substring(1);//去掉多于的","
                    }
                    if(s.length()>0&&(s.substring(s.length()-1).equals(","))) {
                        s = s.substring(0,s.length()-1);//去掉多于的","
                    }
                    bean.setContactId(s);

                }

                ActionSubBean actionSubBean = new ActionSubBean(bean) ;

                // For another user's sub-action, the op is always "31" here, because a toggle is
                // always an update.
                if(!actionSubBean.getUserId().equals(UserSharedPreferences.getString("UserId"))){//共享，需要判断此子行动是主人还是客人
                    actionSubBean.setOp("31");
                    actionSubBean.setBelongUserId(actionSubBean.getUserId());
                    actionSubBean.setUserId(UserSharedPreferences.getString("UserId"));//同步服务器的id = 当前用户id(客人用户)
                }
                actionSubBean.setRoute("api/syncAction");
                final JSONObject jsonObject = JSONObject.parseObject(actionSubBean.toString());
                jsonObject.put("UserName",UserSharedPreferences.getString("name"));
                jsonObject.put("ProjectId",projectId);//项目id

                // The offline branch, and the online branch when the call fails, call
                // updateActionSub; on success the reply is passed to DoSync.
                if(NetUtil.getNetWorkStart(mContext) == 1){//离线
                    // Offline, the toggled bean is written locally first and then queued with type
                    // 6.
                    SQL.getInstance().updateActionSub(bean);
                    SyncBean dataBean = new SyncBean();
                    dataBean.setDataArr(jsonObject.toString());
                    dataBean.setUserId(UserSharedPreferences.getString("UserId"));
                    dataBean.setType(6);

                    SQL.getInstance().insertSyncBean(dataBean);
                }else {

                    BaseNetService.syncAction(jsonObject.toString() , new MyObserver<String>() {
                        @Override
                        public void onNext(ResultEntity<String> resultEntity) {
                            SyncDataBean syncBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                            DoSync.doSync(JSON.parseObject(syncBean.getData(), String.class));
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            // bean is final, so this callback writes the toggled status even
                            // though it runs after onClick has returned.
                            SQL.getInstance().updateActionSub(bean);
                            SQL.getInstance().insertSyncBean(jsonObject.toString(), 6);
                        }
                    });
                }

                // Called before the network request completes. In the online branch the local row
                // has not been written at this point.
                mOnClickListener.onChange();
            }
            break;
        }
    }
}
