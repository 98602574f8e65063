package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActionDoneActivity;
import com.example.wegoal.ui.activity.ActionFutureActivity;
import com.example.wegoal.ui.activity.BatchActionActivity;
import com.example.wegoal.ui.activity.BatchActionActivity2;
import com.example.wegoal.ui.activity.BatchActionDoneActivity;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.SyncBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list fragment that opens, completes, flags, restores and deletes actions for the view chosen
 * by type. Changes go to the local database and are either queued or sent to the server.
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {

    private long id;
    private int shownotice;
    /**
     * type, mHomeActivity and actionBeans are static, so every OtherFragment instance shares them.
     * Changing them in one instance changes them in all.
     */
    private static String type="";
    private static HomeActivity mHomeActivity;
    private int show;
    /**
     * Rows of the current list, indexed by the adapter's positions. Callbacks read them by
     * position, so they must match what the adapter shows.
     */
    private static List<ProjectItemBean> actionBeans=new ArrayList<>();
    private PerspectiveBean perspectiveBean;
    private ProjectAdapter mActionAdapter=new ProjectAdapter();
    /**
     * Maps a row id to its display state. onMore stores 2 for a group that is expanded.
     */
    private Map<Long,Integer> showlist=new HashMap<>();

    /**
     * The pending swipe delete or restore, kept between the swipe and the dialog answer. It is
     * reset to 0 or null once the request is queued or completes, or when the dialog is cancelled.
     */
    private long actionDoneId=0;
    private ProjectItemBean removeProjectItemBean=null;
    private int removeIndex=0;

    private void addListener() {
        try {
            mActionAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {

                /**
                 * 完成行动
                 * @param position
                 */
                @Override
                public void onIcon(int position) {
                    //切换完成
                    if(actionBeans.get(position).getIsAction()==1){

                        long actionCreatetime;
                        // getAction looks the row up by server id. When that throws, the record is
                        // read by local id instead. This lets rows that only have a local record
                        // still be completed.
                        try{
                            ActionBean actionBean1=SQL.getInstance().getAction(actionBeans.get(position).getId());
                            actionCreatetime=actionBean1.getCreateTimeLocal();
                        }catch (Exception e){
                            ActionBean actionBean2=SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                            actionCreatetime=actionBean2.getCreateTimeLocal();
                        }

                        // Start times here are in seconds, so the one-day-ahead boundary is
                        // divided by 1000 before comparing. 24*3600*1000 = 86,400,000 ms is added
                        // to now, and the result goes through DataUtil.timeToNowTime. Any action
                        // whose start is at or after that value is refused.
                        if(actionBeans.get(position).getStartTime()>=(DataUtil.timeToNowTime(System.currentTimeMillis()+24*3600*1000)/1000)){
                            ToastUtil.showShort("不能完成明天及之后的行动");
                        }else if(actionCreatetime-System.currentTimeMillis()/1000>0 && actionCreatetime-System.currentTimeMillis()/1000>180){
                            ToastUtil.showShort("创建三分钟内的行动不能完成");
                        }else{
                            Config.doneTime=System.currentTimeMillis();
                            MediaPlayer mediaPlayer = MediaPlayer.create(mHomeActivity,R.raw.ring_1);
                            mediaPlayer.start();
                            // The row is switched to isAction 2 and given the done icon right
                            // away. The list shows the change before message 113 is processed.
                            actionBeans.get(position).setIsAction(2);
                            actionBeans.get(position).setIcon(R.mipmap.baseline_done_black_18);
                            mActionAdapter.notifyDataSetChanged();

                            // msg.obj carries the list index, not the action id. actionBeans must
                            // therefore not be reordered or shrunk before mHandler handles message
                            // 113.
                            Message msg=new Message();
                            msg.what=113;
                            msg.obj=position;
                            // The message is posted 300 ms later, after the adapter has already
                            // redrawn the row with the done icon.
                            mHandler.sendMessageDelayed(msg,300);

                        }
                    }
                }

                /**
                 * 行动标旗
                 * @param position
                 */
                @Override
                public void onFlag(int position) {
                    if(actionBeans.get(position).getIsAction()==1){
                        // The id sent to mHandler is resolved first. If the lookup by server id
                        // returns null or throws, the id comes from the record found by local id.
                        long actionId=actionBeans.get(position).getId();
                        try{
                            ActionBean actionBean1=SQL.getInstance().getAction(actionId);
                            if(actionBean1==null){
                                ActionBean actionBean2=SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                                actionId=actionBean2.getId();
                            }
                        }catch (Exception e){
                            ActionBean actionBean2=SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                            actionId=actionBean2.getId();
                        }
                        // Toggle rule: 0 becomes 1, and any other value becomes 0.
                        int h;
                        if(actionBeans.get(position).getFlag()==0){
                            h=1;
                        }else{
                            h=0;
                        }
                        actionBeans.get(position).setFlag(h);
                        if("perspective".equals(type)) {
                            if (perspectiveBean.getGroupId().equals("8")) {//按照旗标排列
                                // This applies when the view is grouped by flag. The row is taken
                                // out and reinserted just below the header row (isAction 5) whose
                                // name matches the new flag. If no such header exists, the row
                                // stays removed from the list.
                                ProjectItemBean projectItemBean=actionBeans.get(position);
                                actionBeans.remove(position);
                                for (int i = 0; i < actionBeans.size(); i++) {
                                    if (actionBeans.get(i).getIsAction() == 5) {
                                        if (h==0 && actionBeans.get(i).getName().equals("没有旗标")) {
                                            actionBeans.add(i + 1, projectItemBean);
                                            break;
                                        } else if (h==1 && actionBeans.get(i).getName().equals("有旗标")) {
                                            actionBeans.add(i + 1, projectItemBean);
                                            break;
                                        }
                                    }
                                }
                            } else if (perspectiveBean.getStatus().equals("1")) {//没有旗标
                                if (h == 1) {
                                    actionBeans.remove(position);
                                }
                            } else if (perspectiveBean.getStatus().equals("2")) {//有旗标
                                if (h == 0) {
                                    actionBeans.remove(position);
                                }
                            }
                        }
                        mActionAdapter.notifyDataSetChanged();

                        Message msg=new Message();
                        // Message 3 carries the resolved action id, not the position. The removal
                        // or move above cannot make it point at the wrong row.
                        msg.what=3;
                        msg.obj=actionId;
                        mHandler.sendMessage(msg);
                    }
                }

                /**
                 * 进入行动
                 * @param position
                 */
                @Override
                public void onAction(int position) {
                    // Config.onClickAction gates clicks: while it is false, taps are ignored. It
                    // is cleared before a screen is opened and set back here only in the type-88
                    // branch. After a launch from this method it stays false.
                    if(Config.onClickAction){
                        Config.onClickAction=false;
                    }else{
                        return;
                    }
                    Intent intent;
                    if(actionBeans.get(position).getIsAction()==1){
                        intent = new Intent(mHomeActivity, ActionActivity.class);
                        ActionBean actionBean1=SQL.getInstance().getAction(actionBeans.get(position).getId());
                        // Rows whose stored action has type 88 open nothing. The gate is reopened
                        // so the next tap is handled.
                        if(actionBean1!=null && actionBean1.getType()==88){
                            Config.onClickAction=true;
                            return;
                        }
                    }else{
                        intent = new Intent(mHomeActivity, ActionDoneActivity.class);
                    }
                    // In the future and info views ActionFutureActivity is always used, overriding
                    // the choice made above.
                    if("future".equals(type) || "info".equals(type)){
                        intent = new Intent(mHomeActivity, ActionFutureActivity.class);
                    }
                    // All extras are passed as strings. "from" tells the opened screen that the
                    // call came from this fragment. Request code 1 is used for these launches.
                    Bundle bundle=new Bundle();
                    bundle.putString("actionid",String.valueOf(actionBeans.get(position).getId()));
                    bundle.putString("localid",String.valueOf(actionBeans.get(position).getIdlocal()));
                    bundle.putString("starttime",String.valueOf(actionBeans.get(position).getStartTime()));
                    bundle.putString("duetime",String.valueOf(actionBeans.get(position).getDueTime()));
                    bundle.putString("repeatno",String.valueOf(actionBeans.get(position).getCount()));
                    bundle.putString("from","other");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }

                /**
                 * 去往项目
                 * @param position
                 */
                @Override
                public void onProject(int position) {
                    // This fragment's id is pushed onto Config.listList before switching to the
                    // project. The project id is cast to int, so values above Integer.MAX_VALUE
                    // wrap.
                    Config.listList.add(id);
                    mHomeActivity.changeProject((int) actionBeans.get(position).getId(),actionBeans.get(position).getName());
                }

                /**
                 * 展开更多
                 * @param position
                 */
                @Override
                public void onMore(int position) {
                    // Value 2 marks this group as expanded in showlist. changeList rebuilds the
                    // list from it.
                    showlist.put(actionBeans.get(position).getId(),2);
                    changeList();
                }

                @Override
                public void onShowMore() {
                    shownotice=1;
                    changeList();
                }
            });
        }catch (Exception e){}

        try {
            mActionAdapter.setOnItemLongClickListener(new ProjectAdapter.OnItemLongClickListener() {
                @Override
                public void onActionLong(int position) {
                    Intent intent = null;
                    Bundle bundle = null;
                    ProjectItemBean projectItemBean=actionBeans.get(position);
                    // Batch editing starts only from open actions (isAction 1), or from completed
                    // ones in the complete view.
                    if (projectItemBean.getIsAction()==1){
                        long actionId=projectItemBean.getId();
                        ActionBean actionBean1;
                        try{
                            actionBean1=SQL.getInstance().getAction(actionId);
                        }catch (Exception e){
                            actionBean1=SQL.getInstance().getActionByIdlocal(projectItemBean.getIdlocal());
                            actionId=actionBean1.getId();
                        }
                        // Actions of type 4 cannot be batch-edited. A toast is shown and nothing
                        // is launched.
                        if(actionBean1.getType()==4){
                            ToastUtil.showLong("无法批量操作提醒");
                            return;
                        }
                        bundle = new Bundle();
                        bundle.putString("actionid",String.valueOf(actionId));
                        bundle.putString("idlocal",String.valueOf(projectItemBean.getIdlocal()));
                        bundle.putString("stime",String.valueOf(projectItemBean.getStartTime()));
                        // Only project, perspective and context views launch a batch screen. For
                        // any other type the intent stays null and the long press does nothing.
                        switch (type) {
                            case "project":
                                intent = new Intent(mHomeActivity, BatchActionActivity.class);
                                bundle.putString("id", String.valueOf(id));
                                bundle.putString("type", type);
                                break;
                            case "perspective":
                                // Perspectives whose cycle is "1" do not allow batch editing.
                                if("1".equals(perspectiveBean.getCycle())){
                                    return;
                                }
                                intent = new Intent(mHomeActivity, BatchActionActivity2.class);
                                bundle.putString("id",String.valueOf(id));
                                bundle.putString("type", type);
                                break;
                            case "context":
                                intent = new Intent(mHomeActivity, BatchActionActivity2.class);
                                bundle.putString("id",String.valueOf(id));
                                bundle.putString("type", type);
                                break;
                        }
                        if(intent!=null){
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 2);
                        }
                    } else if ("complete".equals(type) && projectItemBean.getIsAction()==2){
                        intent = new Intent(mHomeActivity, BatchActionDoneActivity.class);
                        bundle = new Bundle();
                        bundle.putString("actionid",String.valueOf(projectItemBean.getId()));
                        bundle.putString("idlocal",String.valueOf(projectItemBean.getIdlocal()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                }
            });
        }catch (Exception e){}

        try{
            mActionAdapter.setOnSwipeListener(new ProjectAdapter.OnSwipeListener() {
                @Override
                public void onOpenLeft(int position) {
                    ProjectItemBean projectItemBean=actionBeans.get(position);
                    if(projectItemBean.getIsAction()==2){//已完成行动
                        // The position is kept in removeIndex because the dialog's callback reads
                        // the row later, not from this call.
                        removeIndex=position;
                        new AlertDialog.Builder(mHomeActivity).setMessage("确定恢复此行动？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActionDoneBean actionDoneBean1=SQL.getInstance().getActionDone(actionBeans.get(removeIndex).getId());
                                        actionDoneBean1.setStatus("0");
                                        String contactIds=actionDoneBean1.getContactId();
                                        // At most one leading and one trailing comma are stripped.
                                        // For example ",12,34," becomes "12,34". An empty string
                                        // is left as is.
                                        if(contactIds.length()>0 && contactIds.substring(0,1).equals(",")){
                                            contactIds=contactIds.substring(1);
                                        }
                                        if(contactIds.length()>0 && contactIds.substring(contactIds.length()-1).equals(",")){
                                            contactIds=contactIds.substring(0,contactIds.length()-1);
                                        }
                                        actionDoneBean1.setContactId(contactIds);
                                        // A project id of "" or "0" means there is no project, so
                                        // the project contact list is cleared. Any other value
                                        // must parse as a long, otherwise parseLong throws.
                                        if("".equals(actionDoneBean1.getProjectId()) || "0".equals(actionDoneBean1.getProjectId())){
                                            actionDoneBean1.setProjectContactId("");
                                        }else{
                                            String projectIds=SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean1.getProjectId())).getContactId();
                                            if(projectIds.length()>0 && projectIds.substring(0,1).equals(",")){
                                                projectIds=projectIds.substring(1);
                                            }
                                            if(projectIds.length()>0 && projectIds.substring(projectIds.length()-1).equals(",")){
                                                projectIds=projectIds.substring(0,projectIds.length()-1);
                                            }
                                            actionDoneBean1.setProjectContactId(projectIds);
                                        }

                                        // Both user ids must be numeric strings, because
                                        // Integer.parseInt throws on anything else. When the done
                                        // record belongs to the current user, it is sent as op
                                        // "10".
                                        if(Integer.parseInt(actionDoneBean1.getUserId())==Integer.parseInt(UserSharedPreferences.getString("UserId"))){//自己
                                            actionDoneBean1.setOp("10");
                                            actionDoneBean1.setRoute("api/syncAction");
                                            JSONObject jsonObject=JSONObject.parseObject(actionDoneBean1.toString());
                                            jsonObject.put("UserName",UserSharedPreferences.getString("name"));

                                            // When getNetWorkStart returns 1, nothing is sent now.
                                            // The done record is deleted and the payload is queued
                                            // as a SyncBean of type 7. Otherwise the request goes
                                            // to the server at once.
                                            if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                                                SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                SyncBean syncBean=new SyncBean();
                                                syncBean.setDataArr(jsonObject.toString());
                                                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                syncBean.setType(7);
                                                SQL.getInstance().insertSyncBean(syncBean);//放入待同步列表
                                                removeIndex=0;
                                            }else {
                                                BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        removeIndex=0;
                                                        mActionAdapter.closeSwipeLayout();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(ResultEntity<String> stringResultEntity) {
                                                        if (stringResultEntity.getCode() != 0) {
                                                            if (stringResultEntity.getCode() == 404) {//token过期
                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(mHomeActivity)
                                                                        .setMessage(stringResultEntity.getMsg())
                                                                        .setPositiveButton("确定", null);
                                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        // On code 404 the user is sent to the login screen
                                                                        // once the message dialog is dismissed. The stored
                                                                        // token is overwritten first.
                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }
                                                    }

                                                });
                                            }
                                        }else{//共享
                                            // Another user's record is sent as op "29" on a copy.
                                            // belongUserId keeps the original owner and userId
                                            // becomes the current user. actionDoneBean1 itself
                                            // keeps the owner's id.
                                            actionDoneBean1.setOp("29");
                                            ActionDoneBean actionDoneBean2=new ActionDoneBean(actionDoneBean1);
                                            actionDoneBean2.setBelongUserId(actionDoneBean2.getUserId());
                                            actionDoneBean2.setUserId(UserSharedPreferences.getString("UserId"));
                                            actionDoneBean2.setRoute("api/syncAction");

                                            JSONObject jsonObject=JSONObject.parseObject(actionDoneBean2.toString());
                                            jsonObject.put("UserName",UserSharedPreferences.getString("name"));

                                            if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                                                SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                SyncBean syncBean=new SyncBean();
                                                syncBean.setDataArr(jsonObject.toString());
                                                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                syncBean.setType(7);
                                                SQL.getInstance().insertSyncBean(syncBean);//放入待同步列表
                                                removeIndex=0;
                                            }else {
                                                BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        mActionAdapter.closeSwipeLayout();
                                                        removeIndex=0;
                                                    }
                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onNext(ResultEntity<String> stringResultEntity) {
                                                        if (stringResultEntity.getCode() != 0) {
                                                            if (stringResultEntity.getCode() == 404) {//token过期
                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(mHomeActivity)
                                                                        .setMessage(stringResultEntity.getMsg())
                                                                        .setPositiveButton("确定", null);
                                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }
                                                    }

                                                });
                                            }
                                        }

                                        // This runs in every branch, without waiting for the
                                        // server's answer. The done record is replaced locally by
                                        // an open action built from it, carrying status "0" and
                                        // the trimmed contact lists.
                                        ActionBean actionBean1=new ActionBean(actionDoneBean1);
                                        SQL.getInstance().deleteActionDone(actionDoneBean1);
                                        SQL.getInstance().insertAction(actionBean1);

                                        // The list is rebuilt from the database, so the restored
                                        // row moves out of the completed entries.
                                        changeList();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancelling closes the swipe and clears the pending
                                        // index.
                                        mActionAdapter.closeSwipeLayout();
                                        removeIndex=0;
                                    }
                                }).setCancelable(false)
                                .show();
                    }
                }

                @Override
                public void onOpenRight(int position) {
                    // The swipe is closed first, so it is also closed for rows that are not
                    // completed.
                    mActionAdapter.closeSwipeLayout();
                    if(actionBeans.get(position).getIsAction()==2){
                        // The row, index and id are stored because the confirm dialog runs later
                        // and reads these fields.
                        removeIndex=position;
                        removeProjectItemBean=actionBeans.get(position);
                        actionDoneId=removeProjectItemBean.getId();

                        ActionDoneBean actionDoneBean=SQL.getInstance().getActionDone(actionBeans.get(position).getId());
                        // Only the owner of the done record may delete it. Anyone else gets a
                        // toast and nothing changes.
                        if(Integer.parseInt(actionDoneBean.getUserId())==Integer.parseInt(UserSharedPreferences.getString("UserId"))){
                            new AlertDialog.Builder(mHomeActivity).setMessage("确定删除此完成行动？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // actionDoneId starts at 0, and nothing is deleted
                                            // while it is 0.
                                            if(actionDoneId!=0){
                                                // The row is removed by object reference rather than
                                                // index, so earlier list changes do not shift the
                                                // target.
                                                actionBeans.remove(removeProjectItemBean);
                                                mActionAdapter.notifyDataSetChanged();

                                                ActionDoneBean actionDoneBean1=SQL.getInstance().getActionDone(actionDoneId);
                                                // The done record is sent as op "3" with status "9",
                                                // together with its project contact list.
                                                actionDoneBean1.setOp("3");
                                                actionDoneBean1.setStatus("9");

                                                if("".equals(actionDoneBean1.getProjectId()) || "0".equals(actionDoneBean1.getProjectId())){
                                                    actionDoneBean1.setProjectContactId("");
                                                }else{
                                                    String projectIds=SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean1.getProjectId())).getContactId();
                                                    if(projectIds.length()>0 && projectIds.substring(0,1).equals(",")){
                                                        projectIds=projectIds.substring(1);
                                                    }
                                                    if(projectIds.length()>0 && projectIds.substring(projectIds.length()-1).equals(",")){
                                                        projectIds=projectIds.substring(0,projectIds.length()-1);
                                                    }
                                                    actionDoneBean1.setProjectContactId(projectIds);
                                                }

                                                actionDoneBean1.setRoute("api/syncAction");
                                                JSONObject jsonObject=JSONObject.parseObject(actionDoneBean1.toString());
                                                jsonObject.put("UserName",UserSharedPreferences.getString("name"));

                                                // When getNetWorkStart returns 1, the local record
                                                // is deleted at once and the payload is queued as a
                                                // SyncBean of type 7.
                                                if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                                                    SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                    SyncBean syncBean=new SyncBean();
                                                    syncBean.setDataArr(jsonObject.toString());
                                                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                    syncBean.setType(7);
                                                    SQL.getInstance().insertSyncBean(syncBean);//放入待同步列表
                                                    removeIndex=0;
                                                    removeProjectItemBean=null;
                                                }else{
                                                    BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                        @Override
                                                        public void onCompleted() {
                                                            removeIndex=0;
                                                            removeProjectItemBean=null;
                                                        }
                                                        @Override
                                                        public void onError(Throwable e) {
                                                        }

                                                        @Override
                                                        public void onNext(ResultEntity<String> stringResultEntity) {
                                                            // When sent directly, the local record is deleted
                                                            // only after the server answers with code 0. Any
                                                            // other answer keeps it.
                                                            if (stringResultEntity.getCode() == 0) {
                                                                SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                            }else if(stringResultEntity.getCode() == 404) {//token过期
                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(mHomeActivity)
                                                                        .setMessage(stringResultEntity.getMsg())
                                                                        .setPositiveButton("确定", null);
                                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }

                                                    });
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancelling clears the pending row so a later confirm
                                            // cannot use it.
                                            mActionAdapter.closeSwipeLayout();
                                            removeIndex=0;
                                            removeProjectItemBean=null;
                                        }
                                    }).setCancelable(false)
                                    .show();
                        }else{
                            ToastUtil.showLong("您没有权限删除次行动！");
                            mActionAdapter.closeSwipeLayout();
                        }
                    }
                }
            });
        }catch (Exception e){}

    }
}
