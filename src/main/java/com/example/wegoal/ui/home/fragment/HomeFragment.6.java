package com.example.wegoal.ui.home.fragment;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqDataArrBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {
    private static HomeActivity mHomeActivity;
    private PerspectiveBean perspectiveBean;
    private List<ProjectItemBean> actionBeans = new ArrayList<>();
    /**
     * The adapter starts out sharing the actionBeans list; later reassignments of actionBeans must
     * be passed on through setData.
     */
    private ProjectAdapter mActionAdapter = new ProjectAdapter(actionBeans);

    private void addNearAction() {
    	//计算id列表
		String projecIdList="";
		for(ProjectItemBean bean:actionBeans) {
			if(bean.getIsAction()==1)
				projecIdList+= bean.getId()+",";
		}
		if(!"".equals(projecIdList))
			projecIdList = projecIdList.substring(0, projecIdList.length()-1);
		// lat and lng are 0.0 until the location listener has received a fix.
		List<ActionBean> nearActionList = SQL.getInstance().getNearActionList(projecIdList,lat,lng);
		List<ProjectItemBean> nearActionItemList = new ArrayList<>();
		nearActionItemList.add(new ProjectItemBean("附近",5));
		//将ActionBean 转化为 ProjectItemBean
		for(ActionBean bean:nearActionList) {
			if("".equals(bean.getCycle())) {//没有重复规律
				nearActionItemList.add(new ProjectItemBean(	bean.getId(),
						bean.getId_Local() ,
						bean.getName(),
						R.mipmap.baseline_check_box_outline_blank_black_18,
						bean.getStartTime(),
						bean.getDueTime(),
						bean.getContextId(),
						bean.getCycle(),
						bean.getDescription(),
						bean.getFlag(),
						1,
						0L));
			}else {
				//有重复规律，添加第一次循环
				ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem( bean.getId());
				if(scheduleItemBean != null) {
					nearActionItemList.add(new ProjectItemBean(	bean.getId(),
							bean.getId_Local() ,
							bean.getName(),
							R.mipmap.baseline_check_box_outline_blank_black_18,
							scheduleItemBean.getStartTime(),
							scheduleItemBean.getEndTime(),
							bean.getContextId(),
							bean.getCycle(),
							bean.getDescription(),
							bean.getFlag(),
							1,
							scheduleItemBean.getCount()));
				}
			}
		}
		// The header counts as one entry, so nearby rows are appended only when at least one
		// action is found. Recurring actions without a first schedule item are skipped.
		if(nearActionItemList.size()>1) {
			actionBeans.addAll(nearActionItemList);
		}
		mActionAdapter.setData(actionBeans);
		//显示行为
		Message msg = new Message();
		// Message 7 is sent before message 5 to mHandler.
		msg.what = 7;
		mHandler.sendMessage(msg);
		Message msg2 = new Message();
		msg2.what = 5;
		mHandler.sendMessage(msg2);
	}
    private String temp;
    private String title = ""; 
    private String tag = "";
    private List<ActionBean> mActionBeans = null;
	public void changeList() {
		actionBeans.size();
		// tag and title are reset so the first action always opens a new group unless its key is
		// "".
		actionBeans.clear();
		title="";
		tag="";
		perspectiveBean = SQL.getInstance().getPerspectiveByMid("9");
		String jsonContacts="[";
		mActionBeans = SQL.getInstance().getActionByPerspectiveId( perspectiveBean);
		if(mActionBeans.size()>0) {
			Calendar calendar = Calendar.getInstance();
			// Boundaries are epoch seconds, because getTime divides by 1000, so they compare
			// directly with the action's second-based times; 86400 and 172800 below are one and
			// two days.
			long todayStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),0,0,0,0);
			long thisMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,1);
			long nextMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,2);
			long nextnextMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,-1);
			long lastMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			long thisYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			calendar.add(Calendar.YEAR,1);
			long nextYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			calendar.add(Calendar.YEAR,2);
			long nextnextYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			calendar.add(Calendar.YEAR,-1);
			long lastYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			for(ActionBean bean:mActionBeans) {
				switch (perspectiveBean.getGroupId()) {
                    case "0":
                        temp = "";
                        break;
                    case "1":
                        title = SQL.getInstance().getContextName(bean.getContextId());
                        if("".equals(title))title ="没有标签";
                        temp = title;
                        break;
                    case "2":
                        temp = String.valueOf(bean.getProjectId());
                        // The project name is looked up only when the project id changes; a
                        // project that cannot be loaded makes getProjectById(...).getName() throw,
                        // which falls back to the no-group label.
                        if(!temp.equals(tag)){
                            try{
                                title =SQL.getInstance().getProjectById(bean.getProjectId()).getName();
                            }catch (NullPointerException e){
                                title ="没有分组";
                            }
                            if("".equals(title))title ="没有分组";
                        }
                        break;
                    case "3":
                        long dueTime= bean.getDueTime();
                        // A due time of 0 means the action has none; it is tested first so it
                        // never lands in the overdue bucket.
                        if(dueTime==0) {
                            title ="没有截至时间";
                        }else if(dueTime<todayStartTime) {
                            title ="过期";
                        }else if(dueTime<todayStartTime+86400L) {
                            title ="截至今日";
                        }else if(dueTime<todayStartTime+172800L) {
                            title ="截至明日";
                        }else if(dueTime<nextMonthStartTime) {
                            title ="截至本月";
                        }else if(dueTime<nextnextMonthStartTime) {
                            title ="截至下月";
                        }else if(dueTime<nextYearStartTime) {
                            title ="截至本年";
                        }else if(dueTime<nextnextYearStartTime) {
                            title ="截至明年";
                        }else {
                            title ="截至明年后";
                        }
                        temp = title;
                        break;
                    case "4":
                        long startTime= bean.getStartTime();
                        if(startTime==0) {
                            title ="没有开始时间";
                        }else if(startTime<todayStartTime) {
                            title ="已经开始";
                        }else if(startTime<todayStartTime+86400L) {
                            title ="今日开始";
                        }else if(startTime<todayStartTime+172800L) {
                            title ="明日开始";
                        }else if(startTime<nextMonthStartTime) {
                            title ="本月开始";
                        }else if(startTime<nextnextMonthStartTime) {
                            title ="下月开始";
                        }else if(startTime<nextYearStartTime) {
                            title ="本年开始";
                        }else if(startTime<nextnextYearStartTime) {
                            title ="明年开始";
                        }else {
                            title ="明年后开始";
                        }
                        temp = title;
                        break;
                    case "5":
                        long completeTime= bean.getCompleteTime();
                        if(completeTime==0) {
                            title ="没有完成";
                        }else if(completeTime>=todayStartTime) {
                            title ="今日完成";
                        }else if(completeTime>=todayStartTime-172800L) {
                            title ="昨日完成";
                        }else if(completeTime>=thisMonthStartTime) {
                            title ="本月完成";
                        }else if(completeTime>=lastMonthStartTime) {
                            title ="上月完成";
                        }else if(completeTime>=thisYearStartTime) {
                            title ="本年完成";
                        }else if(completeTime>=lastYearStartTime) {
                            title ="去年完成";
                        }else {
                            title ="去年前完成";
                        }
                        temp = title;
                        break;
                    case "6":
                        long createTime= bean.getCreateTimeLocal();
                        if(createTime>=todayStartTime) {
                            title ="今日添加";
                        }else if(createTime>=todayStartTime-172800L) {
                            title ="昨日添加";
                        }else if(createTime>=thisMonthStartTime) {
                            title ="本月添加";
                        }else if(createTime>=lastMonthStartTime) {
                            title ="上月添加";
                        }else if(createTime>=thisYearStartTime) {
                            title ="本年添加";
                        }else if(createTime>=lastYearStartTime) {
                            title ="去年添加";
                        }else {
                            title ="去年前添加";
                        }
                        temp = title;
                        break;
                    case "7":
                        long updateTime= bean.getUpdateTime();
                        if(updateTime>=todayStartTime) {
                            title ="今日更新";
                        }else if(updateTime>=todayStartTime-172800L) {
                            title ="昨日更新";
                        }else if(updateTime>=thisMonthStartTime) {
                            title ="本月更新";
                        }else if(updateTime>=lastMonthStartTime) {
                            title ="上月更新";
                        }else if(updateTime>=thisYearStartTime) {
                            title ="本年更新";
                        }else if(updateTime>=lastYearStartTime) {
                            title ="去年更新";
                        }else {
                            title ="去年前更新";
                        }
                        temp = title;
                        break;
                    case "8":
                        // The key is the flag value itself, while the title is set only for flags
                        // 0 and 1.
                        temp = String.valueOf(bean.getFlag());
                        switch(bean.getFlag()){
                            case 0:
                                title ="没有旗标";
                                break;
                            case 1:
                                title ="有旗标";
                                break;
                        }

                        break;
                    default:
                        break;
		    	}
		    	// A header row (isAction 5) is emitted only when the group key changes from one
		    	// action to the next, so actions sharing a key get one header only if they are
		    	// adjacent. With group "0" the key stays "" and equals the reset tag, so no header
		    	// is ever written.
		    	if(!temp.equals(tag)) {
		    		jsonContacts+="{";
			        jsonContacts+="\"name\":";
			        // Titles, names and descriptions go through JSON.toJSONString so quotes and
			        // backslashes inside them are escaped in the hand-built array.
			        jsonContacts+=JSON.toJSONString(String.valueOf(title));
			        jsonContacts+=",";
			        jsonContacts+="\"isAction\":";
			        jsonContacts+=5;
			        jsonContacts+="},";
			        
			        tag=temp;
		    	}
		    	jsonContacts+="{";
		        jsonContacts+="\"id\":";
		        jsonContacts+=(bean.getId());
		        jsonContacts+=",";
		        jsonContacts+="\"idlocal\":";
		        jsonContacts+=(bean.getId_Local());
		        jsonContacts+=",";
		        jsonContacts+="\"name\":";
		        jsonContacts+=JSON.toJSONString(String.valueOf(bean.getName()));
		        jsonContacts+=",";
		        jsonContacts+="\"icon\":";
		        jsonContacts+=R.mipmap.baseline_check_box_outline_blank_black_18;
		        jsonContacts+=",";
		        jsonContacts+="\"contextId\":";
		        jsonContacts+="\""+(bean.getContextId())+"\"";
		        jsonContacts+=",";
				jsonContacts+="\"cycle\":";
				jsonContacts+="\""+(bean.getCycle())+"\"";
				jsonContacts+=",";
		        jsonContacts+="\"description\":";
				jsonContacts+=JSON.toJSONString(String.valueOf(bean.getDescription()));
				jsonContacts+=",";
				jsonContacts+="\"flag\":";
				jsonContacts+=(bean.getFlag());
				jsonContacts+=",";
		        jsonContacts+="\"isAction\":";
		        jsonContacts+=1;
		        jsonContacts+=",";
		        if("".equals(bean.getCycle())) {//没有重复规律
					jsonContacts+="\"startTime\":";
					jsonContacts+=(bean.getStartTime());
					jsonContacts+=",";
					jsonContacts+="\"dueTime\":";
					jsonContacts+=(bean.getDueTime());
					jsonContacts+=",";
					jsonContacts+="\"count\":";
					jsonContacts+=0L;
				}else {//有重复规律，添加下一次循环
					// A recurring action with no stored next occurrence shows its first schedule
					// item; if that is also missing, the next* fields are written as they are.
					if(bean.getNextStartTime()==0) {
						ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem( bean.getId());
						if(scheduleItemBean != null) {
							jsonContacts+="\"startTime\":";
							jsonContacts+=(scheduleItemBean.getStartTime());
							jsonContacts+=",";
							jsonContacts+="\"dueTime\":";
							jsonContacts+=(scheduleItemBean.getEndTime());
							jsonContacts+=",";
							jsonContacts+="\"count\":";
							jsonContacts+=(scheduleItemBean.getCount());
						}else {
					        jsonContacts+="\"startTime\":";
							jsonContacts+=(bean.getNextStartTime());
							jsonContacts+=",";
							jsonContacts+="\"dueTime\":";
							jsonContacts+=(bean.getNextDueTime());
							jsonContacts+=",";
							jsonContacts+="\"count\":";
							jsonContacts+=(bean.getNextCount());
						}
					}else {
				        jsonContacts+="\"startTime\":";
						jsonContacts+=(bean.getNextStartTime());
						jsonContacts+=",";
						jsonContacts+="\"dueTime\":";
						jsonContacts+=(bean.getNextDueTime());
						jsonContacts+=",";
						jsonContacts+="\"count\":";
						jsonContacts+=(bean.getNextCount());
					}
				}
				jsonContacts+="},";
			}
			if(mActionBeans.size()==0) {
				jsonContacts+="{";
				jsonContacts+="\"isAction\":";
				jsonContacts+=4;
				jsonContacts+="},";
			}
	    	// Drops the trailing comma after the last object, e.g. "[{...},{...}," becomes
	    	// "[{...},{...}" before "]" is appended.
	    	if(jsonContacts.length()>2)
		    	jsonContacts = jsonContacts.substring(0, jsonContacts.length()-1);
			// This replaces the actionBeans reference instead of filling the old list, so the
			// adapter must be handed the new list again (done below), and addNearAction later
			// appends to this new list.
			actionBeans = JSON.parseArray(jsonContacts+"]", ProjectItemBean.class);
		}
		
		mActionAdapter.setData(actionBeans);
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessage(msg );
		
		addListener2();
		Message msg3 = new Message();
		msg3.what = 6;
		mHandler.sendMessage(msg3);
	}

	// 定位监听
	private double lat = 0.0;
	private double lng = 0.0;
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// A null location is ignored, so lat and lng keep their last values.
			if (location == null)
				return;
			lat=location.getLatitude();
			lng=location.getLongitude();
		}
	}
	/**
	 * Sets every field on the shared calendar, so it mutates the caller's instance, and returns
	 * local time in epoch seconds. Month is 0-based as in java.util.Calendar, so (2024, 0, 1, 0,
	 * 0, 0, 0) is local midnight on 1 January.
	 */
	private long getTime(Calendar calendar, int year, int month, int day, int hour, int minute, int seconds, int milliseconds) {
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DATE,day);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,minute);
        calendar.set(Calendar.SECOND,seconds);
        calendar.set(Calendar.MILLISECOND,milliseconds);
        return calendar.getTimeInMillis()/1000L;
    }
	private static int dpToPx(final int dp) {
		// Scales by densityDpi over 160, e.g. 16 dp at 480 dpi is 48 px. Needs the static
		// mHomeActivity to be set.
		return (int) (dp * (mHomeActivity.getResources().getDisplayMetrics().densityDpi / 160f));
	}
	// 根据周期计算重复次数，有余数时向上取整
	private int countRepeatNum(int count, String cycleDays, long cycleSeconds) {
		double cycleCount;
		switch(cycleDays) {
			case "0":
				cycleCount = cycleSeconds/180.0;
				break;
			case "1":
				cycleCount = cycleSeconds/120.0;
				break;
			case "2":
				cycleCount = cycleSeconds/60.0;
				break;
			default:
				cycleCount = cycleSeconds/180.0;
				break;
		}
		double totalCount = count/cycleCount;
		int intCount = (int) totalCount;
		if(intCount==totalCount) {
			return intCount;
		}
		return intCount+1;

    }

	private void deleteAction() {
		// The pending bean is taken from Config and cleared at once so it is consumed only once;
		// it must be non-null here.
		ActionBean remoActionBean =Config.deleteActionBean;

		Config.deleteActionBean=null;
		// op "3" is set before the local delete and before the bean is serialized for sync, so
		// both carry it.
		remoActionBean.setOp("3");
				// 1.本地删除
				SQL.getInstance().deleteAction(remoActionBean);
				SQL.getInstance().deleteScheduleItemList( remoActionBean.getId(),(long) remoActionBean.getId_Local());
				//显示ui
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
				// 2.同步
				//处理ProjectListId
				if(remoActionBean.getProjectId()!=0) {
					String projectContactId =SQL.getInstance().getProjectById(remoActionBean.getProjectId()).getContactId();
					// Only one leading and one trailing comma are stripped, e.g. ",12,34," becomes
					// "12,34".
					if(projectContactId.length()>0 && projectContactId.substring(0, 1).equals(","))projectContactId = projectContactId.substring(1);
					if(projectContactId.length()>0 && projectContactId.substring(projectContactId.length()-1).equals(","))projectContactId = projectContactId.substring(0, projectContactId.length()-1);
					remoActionBean.setProjectContactId(projectContactId);
				}else {
					remoActionBean.setProjectContactId("");
				}
				//处理contacts
				String contactIds = remoActionBean.getContactId();
				if(contactIds.length()>0 && contactIds.substring(0, 1).equals(","))contactIds = contactIds.substring(1);
				if(contactIds.length()>0 && contactIds.substring(contactIds.length()-1).equals(","))contactIds = contactIds.substring(0, contactIds.length()-1);
				remoActionBean.setContactId(contactIds);
				remoActionBean.setRoute("api/syncAction");
				JSONObject jsonObject=JSONObject.parseObject( remoActionBean.toString());
				jsonObject.put("UserName", UserSharedPreferences.getString("name"));
				// When getNetWorkStart returns 1 the change is queued as a SyncBean of type 4
				// instead of being sent now.
				if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
					SyncBean syncBean = new SyncBean();
					syncBean.setDataArr(jsonObject.toString());
					syncBean.setUserId(UserSharedPreferences.getString("UserId"));
					syncBean.setType(4);
					SQL.getInstance().insertSyncBean(syncBean);
				} else {
					BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
						}

						// 成功返回数据
						@Override
						public void onNext(ResultEntity<String> t) {
							// Only a failed result reaches the user, as a toast with the server
							// message; errors from onError are dropped.
							if (!t.isOk()) {
								ToastUtil.showShort(t.getMsg());
							}
						}
					});
				}
	}
	private void doaction(List<ActionBean> actionList) {
			
		// Every action in the batch is marked with op "3" before it is serialized. An empty list
		// still produces a request with an empty array.
		for(ActionBean b:actionList) {
			b.setOp("3");
		}
		RqDataArrBean rq = new RqDataArrBean();
		rq.setUserId(UserSharedPreferences.getString("UserId"));
		rq.setDataArr(actionList);
			// 2.同步
		if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
				SyncBean syncBean = new SyncBean();
				// The route is set only on the queued path; the direct call uses syncArrAction
				// itself.
				rq.setRoute("api/syncArrAction");
				syncBean.setDataArr(rq.toString());
				syncBean.setUserId(UserSharedPreferences.getString("UserId"));
				syncBean.setType(9);
				SQL.getInstance().insertSyncBean(syncBean);
			} else {
				BaseNetService.syncArrAction(rq.toString(), new MyObserver<String>() {
					@Override
					public void onCompleted() {
					}
		
					@Override
					public void onError(Throwable e) {
					}
		
					@Override
					public void onNext(ResultEntity<String> t) {
						t.isOk();
					}
				});
			}
		
}




    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener {
        private List<ProjectItemBean> data;
        private Context mContext;

        public void setData(List<ProjectItemBean> data) {
            // Only swaps the list reference; callers must trigger a redraw themselves.
            this.data = data;
        }

        public ProjectAdapter(List<ProjectItemBean> data) {
            this.data = data;

        }

        @Override
        public ProjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate;
            // The context is taken from the first parent and reused for all later inflations.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            // The view type is the item's isAction value; 2 uses fragment_project_list, every
            // other value, headers included, uses fragment_project_list2.
            if (viewType == 2) {
                inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
            } else {
                inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
            }
            return new ProjectItemHolder(inflate, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).getIsAction();
        }

        private MySwipeLayout2 dynamicSwipeLayout;//引用

        private OnItemClickListener mOnItemClickListener; //单击事件监听
        private OnSwipeListener onSwipeListener; //swipe的监听
        private MySwipeLayout2.OnOpenListener onOpenListener = new MySwipeLayout2.OnOpenListener() {

            @Override
            public void onOpenRight(MySwipeLayout2 layout) {
                // The layout's week_index tag must hold the position as an Integer, or the cast
                // fails.
                int position = (int) layout.getTag(R.id.week_index);
                if (onSwipeListener != null)
                    onSwipeListener.onOpenRight(position);
            }


            @Override
            public void onOpenLeft(MySwipeLayout2 layout) {
                int position = (int) layout.getTag(R.id.week_index);
                if (onSwipeListener != null)
                    onSwipeListener.onOpenLeft(position);
            }

            @Override
            public void onClose(MySwipeLayout2 layout) {

            }

            @Override
            public void onOpenEnd(MySwipeLayout2 layout) {
                // Keeps at most one row swiped open: opening a different row resets the one opened
                // before it.
                if (dynamicSwipeLayout != null) {
                    if (dynamicSwipeLayout != layout && dynamicSwipeLayout.isOpen()) {
                        dynamicSwipeLayout.reset();
                    }
                }
                dynamicSwipeLayout = layout;
            }
        };
        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.week_index);
                // Unlike the swipe listener, this one is not null-checked, so it must be set
                // before rows can be clicked.
                mOnItemClickListener.onAction(position);
            }
        };

        public static interface OnSwipeListener {
            void onOpenLeft(int position);//边缘按钮打开
            void onOpenRight(int position);
        }
        public static interface OnItemClickListener {
            void onIcon(int position);
            void onAction(int position);
            void onFlag(int position);
            void onProject(int position);
        }

    }
}
