/*
 * Shows the user's reading plans as a list of book cards, with three tabs: open reading actions,
 * actions finished in the current calendar year, and all finished actions. view() loads the
 * actions of the project with mid 999L from the local database, fills the three counters and calls
 * changeList(), which picks one getPictureList method according to biaos. Each of those methods
 * joins actions with cached book records into pictureList; if books are missing it asks the server
 * for them first and rebuilds once the request ends. pictureAdapter then renders each row,
 * computing progress, days left or overdue and per-repeat quotas with basicRepeatNum and
 * basicDueTime. The lists, adapter and host activity are static fields shared by every instance,
 * and view() must run after initView() because it reads the view fields.
 */
package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncBookBean;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.ui.activity.ActivityBookplan_sx;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.util.ImageDownloader;
import com.example.wegoal.ui.home.util.OnImageDownload;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Fragment that owns the reading tab; it must be hosted by a HomeActivity, because onCreateView
 * casts its context to that type.
 */
@SuppressLint("ValidFragment")
public class ReadingFragment extends Fragment {


	/**
	 * Set in onCreateView; kept static so the static changeName() can reach the host, and null
	 * until the first view is created.
	 */
	private static HomeActivity mHomeActivity;

	/**
	 * Open actions of the project with mid 999L, reloaded on every view() call; empty when the
	 * lookup throws.
	 */
	private static List<ActionBean> actionBeanList;
	/**
	 * Finished actions of the same project, reloaded alongside actionBeanList.
	 */
	private static List<ActionDoneBean> actionDoneBeanList;
	private ListView ad_list;
	/**
	 * Replaced by a new instance on every view() call; the handler refreshes whichever instance is
	 * current.
	 */
	private static pictureAdapter adapter;
	/**
	 * Prefix put in front of short cover values in getView to form a full image address.
	 */
	private String service_picip = "http://app.readplan.example/include/attatch/dbbook/";
	/**
	 * Created lazily the first time getView needs a cover image.
	 */
	private ImageDownloader mDownloader;
	/**
	 * Rows currently shown. Each getPictureList method clears and refills it, and the adapter and
	 * the item click listener both read it by position, so the click index only matches while the
	 * list is unchanged.
	 */
	private static List<Picture> pictureList = new ArrayList<>();
	/**
	 * Subset of actionDoneBeanList whose completion time falls in the same year as now; used by
	 * tab 1 and the middle counter.
	 */
	private static List<ActionDoneBean> actionDoneBeans = new ArrayList<>();
	/**
	 * Comma-joined ids of books missing from the local cache, rebuilt on each getPictureList call.
	 */
	private String dataArr;
	private RelativeLayout nian;
	private RelativeLayout zsj;
	private RelativeLayout reading_r;
	private RelativeLayout shuju_r;
	private RelativeLayout read_r;
	private LinearLayout top;
	private TextView tv_reading;
	private TextView tv_xyts;
	private TextView tv_nian;
	private TextView tv_readingnum;
	private TextView tv_readnum;
	private RelativeLayout reading1;
	private RelativeLayout readingnum_r;
	private RelativeLayout readingnum;
	private RelativeLayout read1;
	private RelativeLayout read2;
	private View view1;
	private View view2;
	private View view3;
	private RelativeLayout pro_nothing;
	/**
	 * Bound to the looper of the thread that builds the fragment. Message 0 refreshes the adapter
	 * there, so list rebuilds that run inside network callbacks still notify the ListView on that
	 * thread.
	 */
	private  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Requires the host to be HomeActivity; any other host throws ClassCastException here.
		mHomeActivity = (HomeActivity) getContext();
		Res.init(mHomeActivity);
		View v = LayoutInflater.from(mHomeActivity).inflate(R.layout.reading, null);

		// initView must come before view(), which reads every field it sets.
		initView(v);

		view();

		WindowManager wm = (WindowManager) mHomeActivity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		// Makes the root at least as large as the screen.
		v.setMinimumWidth(screenWidth);
		v.setMinimumHeight(screenHeight);

		return v;
	}

	/**
	 * Binds every widget field from the inflated layout; the ids come from R.layout.reading.
	 */
	private void initView(View v) {
		zsj =  v.findViewById(R.id.zsj);
		reading_r =  v.findViewById(R.id.reading_r);
		reading1 =  v.findViewById(R.id.reading1);
		readingnum_r =  v.findViewById(R.id.readingnum_r);
		shuju_r =  v.findViewById(R.id.shuju_r);
		nian =  v.findViewById(R.id.nian);
		readingnum =  v.findViewById(R.id.readingnum);
		read_r =  v.findViewById(R.id.read_r);
		read1 =  v.findViewById(R.id.read1);
		read2 =  v.findViewById(R.id.read2);
		pro_nothing =  v.findViewById(R.id.pro_nothing);

		top =  v.findViewById(R.id.top);
		tv_reading =  v.findViewById(R.id.tv_reading);
		tv_xyts =  v.findViewById(R.id.tv_xyts);
		tv_nian =  v.findViewById(R.id.tv_nian);
		tv_readingnum =  v.findViewById(R.id.tv_readingnum);
		tv_readnum =  v.findViewById(R.id.tv_readnum);

		ad_list =  v.findViewById(R.id.ad_list);
		view1 = v.findViewById(R.id.view1);
		view2 = v.findViewById(R.id.view2);
		view3 = v.findViewById(R.id.view3);
	}
	
	/**
	 * Rebuilds the whole screen: recomputes tab spacing, reloads both action lists from the
	 * database, updates counters, installs a fresh adapter, fills it for the current tab and
	 * rewires all listeners. It is called on creation, on each tab click and after the detail
	 * screen returns.
	 */
	public void view() {
		WindowManager wm = (WindowManager) mHomeActivity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		// An UNSPECIFIED spec with size 0 lets read_r report its natural width.
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		read_r.measure(width, height);
		int re_width = read_r.getMeasuredWidth();

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view1.getLayoutParams();
		//取控件view1当前的布局参数
		param.width = (screenWidth - re_width*3)/4;
		view1.setLayoutParams(param);
		view2.setLayoutParams(param);
		view3.setLayoutParams(param);

		// Any exception from the project or action lookup leaves an empty list, so the counters
		// show 0 and pro_nothing is shown.
		try {
			actionBeanList = SQL.getInstance().getActionByProjectId(SQL.getInstance().getProjectByMid(999L).getId());
		} catch (Exception e) {
			actionBeanList = new ArrayList<>();
		}
		try {
			actionDoneBeanList = SQL.getInstance().getActionDoneByProjectId(SQL.getInstance().getProjectByMid(999L).getId());
		} catch (Exception e) {
			actionDoneBeanList = new ArrayList<>();
		}
		// Rebuilt from scratch each time so repeated view() calls do not duplicate entries.
		actionDoneBeans = new ArrayList<>();
		for (int i = 0;i<actionDoneBeanList.size();i++) {
			ActionDoneBean actionDoneBean = actionDoneBeanList.get(i);
			Date end = new Date();
			// Completion time is in seconds, so it is scaled to milliseconds; only the year, in
			// the default time zone, is compared with the current one.
			Date cuo = new Date(actionDoneBean.getCompleteTime()*1000);
			if(end.getYear()==cuo.getYear()) {
				actionDoneBeans.add(actionDoneBean);
			}
		}



		// Counters: open actions, actions finished this year, and all finished actions.
		tv_reading.setText(actionBeanList.size()+"");
		tv_readingnum.setText(actionDoneBeans.size()+"");
		tv_readnum.setText(actionDoneBeanList.size()+"");

		// A new adapter replaces the old one, so the static field always points at the adapter the
		// ListView uses.
		adapter = new pictureAdapter(mHomeActivity);
		ad_list.setAdapter(adapter);

		changeList();

		// Visibility depends only on open actions, whichever tab is selected.
		if (actionBeanList.size() > 0) {
			pro_nothing.setVisibility(View.GONE);
		} else {
			pro_nothing.setVisibility(View.VISIBLE);
		}

		ad_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Picture thisPicture=pictureList.get(position);
				Intent intent = new Intent(mHomeActivity, ActivityBookplan_sx.class);
				Bundle bundle = new Bundle();
				// Tab 0 opens the detail screen as an open action; tabs 1 and 2 open it as a
				// finished one.
				if (biaos==0){
					bundle.putString("where", "Action");
				} else{
					bundle.putString("where", "ActionDone");
				}
				bundle.putString("id", thisPicture.getId());
				bundle.putString("idlocal", thisPicture.getIdlocal());
				intent.putExtras(bundle);
				// Request code 1; onActivityResult ignores the codes and rebuilds the screen.
				startActivityForResult(intent, 1);

			}
		});
		reading_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab only changes biaos and rebuilds everything through view().
				biaos=0;
				view();
			}
		});
		shuju_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaos=1;
				view();
			}
		});

		read_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaos=2;
				view();
			}
		});
	}
	/**
	 * Selected tab: 0 open actions, 1 finished this year, 2 all finished. changeList and the item
	 * click listener read it.
	 */
	private int biaos = 0;
	//变更ADList数据
	public void changeList() {
		// Any value other than 0, 1 or 2 leaves pictureList as it was.
		switch (biaos) {
			case 0:
				getPictureList0(true);
				break;
			case 1:
				getPictureList1(true);
				break;
			case 2:
				getPictureList2(true);
			default:
				break;
		}
		// When a server request is pending, pictureList has already been cleared, so this shows an
		// empty list until the callback rebuilds it.
		adapter.notifyDataSetChanged();

	}
	/**
	 * 获取ListView所需数据
	 * @param askServer false builds the list from the books already cached, without requesting missing ones
	 */
	private void getPictureList0(boolean askServer) {
		// Cleared before any network work, so the adapter shows nothing stale while books are
		// being fetched.
		pictureList.clear();
		dataArr = "";
		for (int i=0;i<actionBeanList.size();i++) {//检查各事项对应的书信息是否在本地有缓存
			ActionBean actionBean = actionBeanList.get(i);
			// Book ids equal to "0" are never requested; duplicates are added once per action.
			if (SQL.getInstance().getBook(actionBean.getBookId()) == null && !"0".equals(actionBean.getBookId())) {
				dataArr+=actionBean.getBookId()+",";
			}
		}
		// Length above 1 means at least one id plus its comma. Passing false from the callbacks
		// forces the rebuild branch, so the method recurses at most once.
		if (dataArr.length()>1 && askServer) {//将没有缓存的book实体向服务器请求
			RqSyncBookBean rqSyncBookBean = new RqSyncBookBean();
			// Drops the trailing comma, e.g. "12,34," becomes "12,34".
			rqSyncBookBean.setDataArr(dataArr.substring(0,dataArr.length()-1));
			rqSyncBookBean.setUserId(UserSharedPreferences.getString("UserId"));
			rqSyncBookBean.setOp("1");
			// onNext stores the books; onError or onCompleted then call this method again with
			// false, and that call builds the rows from the cache and notifies through the
			// handler.
			BaseNetService.syncBook(rqSyncBookBean.toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> result) {
					if (result.isOk()) {
						// The response data is a JSON array of book records; inserting them into
						// the cache lets the follow-up rebuild find them.
						List<DoubanbookBean> temp = JSON.parseArray(result.getData(), DoubanbookBean.class);
						SQL.getInstance().insertdoubanbooklist(temp);

					} else {
						// A 404 unbinds the push account for the stored user and shows the message,
						// and dismissing it overwrites the stored token and opens LoginActivity.
						// Other failures only show a toast.
						if(result.getCode() == 404) {
							MiPushClient.unsetUserAccount(mHomeActivity, UserSharedPreferences.getString("UserId"), null);
							AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity).setMessage(result.getMsg()).setPositiveButton("确定", null);
							builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									// The stored token is overwritten with a fixed value before
									// the login screen opens.
									UserSharedPreferences.saveString("token", "gengyun");
									Intent intent = new Intent(mHomeActivity, LoginActivity.class);
									startActivity(intent);
								}
							});
							builder.show();
						} else {
							ToastUtil.showShort(result.getMsg());
						}
					}
				}

				@Override
				public void onError(Throwable e) {
					// Shows the books already cached instead of leaving the list empty.
					getPictureList0(false);
				}

				@Override
				public void onCompleted() {
					// Runs again without asking the server, so it takes the rebuild branch even if
					// some books are still missing.
					getPictureList0(false);
				}
			});
		} else {
			// Only actions whose book is now cached produce a row; the rest are skipped, so row
			// count can be lower than the counter.
			for (int i=0;i<actionBeanList.size();i++) {
				ActionBean item = actionBeanList.get(i);

				DoubanbookBean doubanbookBean = SQL.getInstance().getBook(item.getBookId());
				if (doubanbookBean!=null) {
					// Numeric action fields become strings here, and getView parses them back;
					// ifreaded "0" marks the row as an open action.
					Picture info = new Picture(String.valueOf(item.getId()),String.valueOf(item.getId_Local())
							,String.valueOf(item.getType()),String.valueOf(item.getBookProgress()),item.getName(),
							String.valueOf(item.getStartTime()),String.valueOf(item.getDueTime()),
							String.valueOf(item.getDurationTime()),doubanbookBean.getPic(),String.valueOf(item.getBookPage()),
							doubanbookBean.getReading_num(),"0",doubanbookBean.getRead_num(),
							String.valueOf(item.getCompleteTime()),doubanbookBean.getAuthor(),
							String.valueOf(item.getBookId()),String.valueOf(item.getStatus()),
							String.valueOf(item.getRepeat_num()),String.valueOf(item.getReadLevel()) );
					pictureList.add(info);
				}
			}
			// Refresh goes through the handler instead of calling the adapter directly.
			Message message=new Message();
			message.what=0;
			handler.sendMessage(message);
		}

	}
	/**
	 * 获取ListView所需数据
	 * @param askServer false builds the list from the books already cached, without requesting missing ones
	 */
	private void getPictureList1(boolean askServer) {
		// Same flow as getPictureList0, but over actionDoneBeans and with ifreaded "1" on each
		// row.
		pictureList.clear();
		dataArr = "";
		for (int i=0;i<actionDoneBeans.size();i++) {
			ActionDoneBean actionDoneBean = actionDoneBeans.get(i);
			// Collects ids of this year's finished actions whose book is not cached.
			if (SQL.getInstance().getBook(actionDoneBean.getBookId()) == null && !"0".equals(actionDoneBean.getBookId())) {
				dataArr+=actionDoneBean.getBookId()+",";
			}
		}
		// Same guard as in getPictureList0: at least one id and a server call allowed.
		if (dataArr.length()>1 && askServer) {
			RqSyncBookBean rqSyncBookBean = new RqSyncBookBean();
			rqSyncBookBean.setDataArr(dataArr.substring(0,dataArr.length()-1));
			rqSyncBookBean.setUserId(UserSharedPreferences.getString("UserId"));
			rqSyncBookBean.setOp("1");
			BaseNetService.syncBook(rqSyncBookBean.toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> result) {
					if (result.isOk()) {
						List<DoubanbookBean> temp = JSON.parseArray(result.getData(), DoubanbookBean.class);
						SQL.getInstance().insertdoubanbooklist(temp);
					} else {
						if(result.getCode() == 404) {
							MiPushClient.unsetUserAccount(mHomeActivity, UserSharedPreferences.getString("UserId"), null);
							AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity).setMessage(result.getMsg()).setPositiveButton("确定", null);
							builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									UserSharedPreferences.saveString("token", "gengyun");
									Intent intent = new Intent(mHomeActivity, LoginActivity.class);
									startActivity(intent);
								}
							});
							builder.show();
						} else {
							ToastUtil.showShort(result.getMsg());
						}
					}
				}

				@Override
				public void onError(Throwable e) {
					// On failure, shows what the cache already holds.
					getPictureList1(false);
				}

				@Override
				public void onCompleted() {
					// Rebuilds without asking again, so missing books are simply skipped.
					getPictureList1(false);
				}
			});
		} else {
			for (int i = 0;i<actionDoneBeans.size();i++) {
				ActionDoneBean item = actionDoneBeans.get(i);

				DoubanbookBean doubanbookBean = SQL.getInstance().getBook(item.getBookId());

				if (doubanbookBean!=null) {
					// Several finished-action fields are passed straight through as strings.
					Picture info = new Picture(String.valueOf(item.getId()),String.valueOf(item.getId_Local())
							,item.getType(),item.getBookProgress(),item.getName(),
							String.valueOf(item.getStartTime()),String.valueOf(item.getDueTime()),
							String.valueOf(item.getDurationTime()),doubanbookBean.getPic(),item.getBookPage(),
							doubanbookBean.getReading_num(),"1",doubanbookBean.getRead_num(),
							String.valueOf(item.getCompleteTime()),doubanbookBean.getAuthor(),item.getBookId(),item.getStatus(),item.getRepeat_num(),item.getReadLevel() );
					pictureList.add(info);
				}
			}
			Message message=new Message();
			message.what=0;
			handler.sendMessage(message);
		}

	}
	/**
	 * 获取ListView所需数据
	 * @param askServer false builds the list from the books already cached, without requesting missing ones
	 */
	private void getPictureList2(boolean askServer) {
		// Same flow as getPictureList1, but over every finished action regardless of year.
		pictureList.clear();
		dataArr = "";
		for (int i=0;i<actionDoneBeanList.size();i++) {
			ActionDoneBean actionDoneBean = actionDoneBeanList.get(i);
			if (SQL.getInstance().getBook(actionDoneBean.getBookId()) == null && !"0".equals(actionDoneBean.getBookId())) {
				dataArr+=actionDoneBean.getBookId()+",";
			}
		}
		if (dataArr.length()>1 && askServer) {
			RqSyncBookBean rqSyncBookBean = new RqSyncBookBean();
			rqSyncBookBean.setDataArr(dataArr.substring(0,dataArr.length()-1));
			rqSyncBookBean.setUserId(UserSharedPreferences.getString("UserId"));
			rqSyncBookBean.setOp("1");
			BaseNetService.syncBook(rqSyncBookBean.toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> result) {
					if (result.isOk()) {
						List<DoubanbookBean> temp = JSON.parseArray(result.getData(), DoubanbookBean.class);
						SQL.getInstance().insertdoubanbooklist(temp);
					} else {
						if(result.getCode() == 404) {
							MiPushClient.unsetUserAccount(mHomeActivity, UserSharedPreferences.getString("UserId"), null);
							AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity).setMessage(result.getMsg()).setPositiveButton("确定", null);
							builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									UserSharedPreferences.saveString("token", "gengyun");
									Intent intent = new Intent(mHomeActivity, LoginActivity.class);
									startActivity(intent);
								}
							});
							builder.show();
						} else {
							ToastUtil.showShort(result.getMsg());
						}
					}
				}

				@Override
				public void onError(Throwable e) {
					// Falls back to the cached books on failure.
					getPictureList2(false);
				}

				@Override
				public void onCompleted() {
					// Second pass uses only the cache.
					getPictureList2(false);
				}
			});
		} else {
			for (int i = 0;i<actionDoneBeanList.size();i++) {
				ActionDoneBean item = actionDoneBeanList.get(i);

				DoubanbookBean doubanbookBean = SQL.getInstance().getBook(item.getBookId());

				if (doubanbookBean!=null) {
					Picture info = new Picture(String.valueOf(item.getId()),String.valueOf(item.getId_Local())
							,item.getType(),item.getBookProgress(),item.getName(),
							String.valueOf(item.getStartTime()),String.valueOf(item.getDueTime()),
							String.valueOf(item.getDurationTime()),doubanbookBean.getPic(),item.getBookPage(),
							doubanbookBean.getReading_num(),"1",doubanbookBean.getRead_num(),
							String.valueOf(item.getCompleteTime()),doubanbookBean.getAuthor(),item.getBookId(),item.getStatus(),item.getRepeat_num(),item.getReadLevel() );
					pictureList.add(info);
				}
			}
			Message message=new Message();
			message.what=0;
			handler.sendMessage(message);
		}

	}

	/**
	 * 修改title
	 */
	public static void changeName() {
		// The project lookup is outside the try, so its exceptions reach the caller; only failures
		// from the host call, including a null host, are swallowed.
		String title = SQL.getInstance().getProjectByMid(999L).getName();
		try {
			mHomeActivity.changeName(title);
		} catch (Exception e) {

		}
	}



	/**
	 * Row model with every field held as text; getView parses the numeric ones with
	 * Integer.parseInt, so each must be a plain integer.
	 */
	class Picture {
		private String id;
		private String idlocal;
		private String type;
		private String progress;
		private String name;
		private String starttime;
		private String duetime;
		private String durationtime;
		private String pic;
		private String page;
		private String reading_num;
		private String ifreaded;//是否读完
		private String read_num;
		private String completetime;
		private String author;
		private String bookid;
		private String status;
		private String repeatnum;
		private String level;

		public Picture() {
		}

		/**
		 * Argument order must match the three builders above: nineteen strings, with ifreaded
		 * twelfth.
		 */
		public Picture(String id, String idlocal, String type, String progress, String name, String starttime, String duetime, String durationtime, String pic, String page, String reading_num, String ifreaded, String read_num, String completetime, String author, String bookid, String status,String repeatnum,String level) {
			this.id = id;
			this.idlocal = idlocal;
			this.type = type;
			this.progress = progress;
			this.name = name;
			this.starttime = starttime;
			this.duetime = duetime;
			this.durationtime = durationtime;
			this.pic = pic;
			this.page = page;
			this.reading_num = reading_num;
			this.ifreaded = ifreaded;
			this.read_num = read_num;
			this.completetime = completetime;
			this.author = author;
			this.bookid = bookid;
			this.status = status;
			this.repeatnum = repeatnum;
			this.level = level;
		}

		public String getIdlocal() {
			return idlocal;
		}

		public void setIdlocal(String idlocal) {
			this.idlocal = idlocal;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getBookid() {
			return bookid;
		}

		public void setBookid(String bookid) {
			this.bookid = bookid;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getCompletetime() {
			return completetime;
		}

		public void setCompletetime(String completetime) {
			this.completetime = completetime;
		}

		public String getIfreaded() {
			return ifreaded;
		}

		public void setIfreaded(String ifreaded) {
			this.ifreaded = ifreaded;
		}

		public String getRead_num() {
			return read_num;
		}

		public void setRead_num(String read_num) {
			this.read_num = read_num;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public String getDuetime() {
			return duetime;
		}

		public void setDuetime(String duetime) {
			this.duetime = duetime;
		}

		public String getReading_num() {
			return reading_num;
		}

		public void setReading_num(String reading_num) {
			this.reading_num = reading_num;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDurationtime() {
			return durationtime;
		}

		public void setDurationtime(String durationtime) {
			this.durationtime = durationtime;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getProgress() {
			return progress;
		}

		public void setProgress(String progress) {
			this.progress = progress;
		}

		public String getPage() {
			return page;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public String getRepeatnum() {
			return repeatnum;
		}

		public void setRepeatnum(String repeatnum) {
			this.repeatnum = repeatnum;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		/**
		 * Lists every field except idlocal.
		 */
		@Override
		public String toString() {
			return "Picture{" +
					"id='" + id + '\'' +
					", type='" + type + '\'' +
					", progress='" + progress + '\'' +
					", name='" + name + '\'' +
					", starttime='" + starttime + '\'' +
					", duetime='" + duetime + '\'' +
					", durationtime='" + durationtime + '\'' +
					", pic='" + pic + '\'' +
					", page='" + page + '\'' +
					", reading_num='" + reading_num + '\'' +
					", ifreaded='" + ifreaded + '\'' +
					", read_num='" + read_num + '\'' +
					", completetime='" + completetime + '\'' +
					", author='" + author + '\'' +
					", bookid='" + bookid + '\'' +
					", status='" + status + '\'' +
					", repeatnum='" + repeatnum + '\'' +
					", level='" + level + '\'' +
					'}';
		}
	}

	/**
	 * Ignores the codes and result data; any return rebuilds lists and counters.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		view();
	}


	/**
	 * 计算每日定量
	 * @param pagePercentFlag
	 * @param expectTime
	 * @param totalPage
	 * @return
	 */
	private int basicRepeatNum(int pagePercentFlag,int expectTime,int totalPage) {
		// Speed in pages per session, from the session length and the level flag.
		double expectSpeed;
		// Flags 0, 1 and 2 divide by 180, 120 and 60; other values behave like 0. The division is
		// on ints, so 3700 / 180 gives 20, not 20.55.
		switch (pagePercentFlag) {
			case 0:
				expectSpeed = expectTime/180;
				break;
			case 1:
				expectSpeed = expectTime/120;
				break;
			case 2:
				expectSpeed = expectTime/60;
				break;
			default:
				expectSpeed = expectTime/180;
				break;
		}
		// Rounds up to whole repeats. With flag 0, expectTime 3600 and 300 pages, the speed is 20,
		// so there are exactly 15 repeats. With 310 pages the result is 15.5, which becomes 16. A
		// session too short for a whole page counts as one page.
		double Y  = totalPage/Math.max(expectSpeed, 1);
		int basicRepeatNum = (int)Y;
		if(basicRepeatNum == Y) {
			return basicRepeatNum;
		} else {
			return basicRepeatNum+1;
		}
	}

	/**
	 * 计算按平均速度下达成第h次的时间
	 * @param h
	 * @param actionBean
	 * @return
	 */
	private long basicDueTime(int h, ActionBean actionBean) {
		// Walks one day at a time from the action's due time, counting days that match its repeat
		// cycle, and returns the timestamp in seconds of the day the count reaches h. The loop
		// exits only when the count equals h, so h must be at least 1. E.g. a daily cycle with
		// repeat_every 2 and h 3 counts day offsets 0, 2 and 4 and returns due time plus four
		// days.
		long basicDueTime;
		long g = actionBean.getDueTime();
		int i = 0;
		while (true) {
			boolean isRepeatDay ;
			if ("w".equals(actionBean.getCycle())) {
				String[] weeks = actionBean.getRepeat_week().split("|");
				// Whole weeks elapsed since the due time.
				long weekNum = (g - actionBean.getDueTime())/(7*24*3600); // 几周了 （差）
				String date = new Date(1000*g).getDay()==7?"0":(new Date(1000*g).getDay())+"";
				// A day counts when repeat_every is 0, or it is the first week, or the week number
				// is a multiple of repeat_every, and its weekday string appears among the entries
				// split from repeat_week.
				isRepeatDay = (actionBean.getRepeat_every()==0 || weekNum==0 || weekNum%actionBean.getRepeat_every()==0)
						&& Arrays.asList(weeks).contains(date);
				if (isRepeatDay) {
					i++;
				}
			} else if ("m".equals(actionBean.getCycle())) {
				Date startTime = new Date(1000*actionBean.getDueTime());
				Date nowTime = new Date(1000*g);
				// Months elapsed, computed as year × 12 + month differences.
				long monthNum = nowTime.getYear()*12 + nowTime.getMonth() - (startTime.getYear()*12+startTime.getMonth()); // 几月了 （差）
				isRepeatDay = (actionBean.getRepeat_every()==0 || monthNum==0 ||  monthNum % actionBean.getRepeat_every() ==0 );
				if (isRepeatDay) {
					// "-1" means the last day of the month, detected when the next day is the 1st.
					if ("-1".equals(actionBean.getRepeat_week())) {
						// 每月最后一天
						if (new Date(1000*g+24*3600l*1000).getDate()==1){
							i++;
						}
					} else {
						// Otherwise a day counts when its day of month equals that of the action's
						// start time.
						if (new Date(1000*g).getDate()==new Date(1000*actionBean.getStartTime()).getDate()){
							i++;
						}
					}
				}
			} else {
				// Any other cycle is daily, counting days whose offset is a multiple of
				// repeat_every.
				long dayNum = (g - actionBean.getDueTime())/(24*3600);
				isRepeatDay = actionBean.getRepeat_every()==0 || dayNum==0 ||  dayNum % actionBean.getRepeat_every() ==0 ;
				if(isRepeatDay) {
					i++;
				}
			}
			// Advances before the check, so the matching day is recovered by subtracting one day.
			g = g + 24 * 3600l;
			if(i == h) {
				basicDueTime = g - 24*3600l;
				break;
			}
		}
		return basicDueTime;
	}


	/**
	 * Adapter over the static pictureList; each row is one book card.
	 */
	class pictureAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public pictureAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list, although the field is never set to null in the shown
			// code.
			if ( pictureList != null) {
				return  pictureList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return  pictureList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Standard holder pattern: views are looked up once per inflated row and reused from
			// the tag afterwards.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.projectlist_item6, null);
				viewHolder = new ViewHolder();
				viewHolder.title = convertView.findViewById(R.id.tv_bookname);
				viewHolder.wu_shuming = convertView.findViewById(R.id.wu_shuming);
				viewHolder.wu_zuozhe = convertView.findViewById(R.id.wu_zuozhe);
				viewHolder.tv_syts = convertView.findViewById(R.id.tv_syts);
				viewHolder.tv_qd = convertView.findViewById(R.id.tv_qd);
				viewHolder.tv_jdu = convertView.findViewById(R.id.tv_jdu);
				viewHolder.fenmian = convertView.findViewById(R.id.fenmian);
				viewHolder.fenmian_wu = convertView.findViewById(R.id.fenmian_wu);
				viewHolder.probar = convertView.findViewById(R.id.probar);
				viewHolder.list_item_zhong2 = convertView.findViewById(R.id.list_item_zhong2);
				viewHolder.list_item_zhong3 = convertView.findViewById(R.id.list_item_zhong3);
				viewHolder.list_item_zhong4 = convertView.findViewById(R.id.list_item_zhong4);
				viewHolder.list_item_zhong5 = convertView.findViewById(R.id.list_item_zhong5);
				viewHolder.tv_starttime = convertView.findViewById(R.id.tv_starttime);
				viewHolder.tv_completetime = convertView.findViewById(R.id.tv_completetime);
				viewHolder.list = convertView.findViewById(R.id.list);
				viewHolder.zanting_r = convertView.findViewById(R.id.zanting_r);
				viewHolder.tv_syqd = convertView.findViewById(R.id.tv_syqd);
				viewHolder.tv_tsc = convertView.findViewById(R.id.tv_tsc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				}
			Picture item = pictureList.get(position);
			viewHolder.title.setText(item.getName());
			// Status "3" greys the title and shows zanting_r; every other status uses the normal
			// colour and hides it.
			if (item.getStatus().equals("3")){
				viewHolder.title.setTextColor(0xffbbbbbb);
				viewHolder.zanting_r.setVisibility(View.VISIBLE);
			}  else {
				viewHolder.title.setTextColor(0xff666666);
				viewHolder.zanting_r.setVisibility(View.GONE);
			}

			ActionBean actionBean;
			long nowTime = System.currentTimeMillis()/1000;
			// These parses throw if a field holds text such as "null".
			int startTime = Integer.parseInt(item.getStarttime());
			int duetime = Integer.parseInt(item.getDuetime());
			int completeTime = Integer.parseInt(item.getCompletetime());
			int donePercent;
			// Pages per repeat from integer division, e.g. 300 pages and 15 repeats gives 20; an
			// empty page count gives 0.
			donePercent = "".equals(item.getPage()) ? 0 : Integer.parseInt(item.getPage())/Integer.parseInt(item.getRepeatnum());
			String progress = item.getProgress();
			String bookPage = item.getPage();
			// Without a page count, all four detail blocks are hidden and only title and cover are
			// set.
			if("".equals(bookPage)||"0".equals(bookPage)) {
				viewHolder.list_item_zhong2.setVisibility(View.GONE);
				viewHolder.list_item_zhong3.setVisibility(View.GONE);
				viewHolder.list_item_zhong4.setVisibility(View.GONE);
				viewHolder.list_item_zhong5.setVisibility(View.GONE);
			} else {
				viewHolder.list_item_zhong2.setVisibility(View.VISIBLE);
				viewHolder.list_item_zhong3.setVisibility(View.VISIBLE);
				// 读未完成
				if (item.getIfreaded().equals("0")) {
					viewHolder.list_item_zhong4.setVisibility(View.VISIBLE);
					viewHolder.list_item_zhong5.setVisibility(View.GONE);
					// Looks up by server id first and falls back to the local id.
					actionBean = SQL.getInstance().getAction(Long.parseLong(item.getId()));
					if (actionBean==null){
						actionBean = SQL.getInstance().getActionByIdlocal(Long.parseLong(item.getIdlocal()));
					}
					int doneRepeatCount = 0;
					// Any failure leaves the done count at 0, which switches the quota to
					// donePercent below.
					try {
						doneRepeatCount = SQL.getInstance().getActionRepeatDoneByActionId(actionBean.getId()).size();
					}catch (Exception e) {

					}
					// actionBeanDueTime is the date of the repeatnum-th repeat; needDueTime is the
					// date of the repeat count that basicRepeatNum says the book needs.
					long actionBeanDueTime = basicDueTime(Integer.parseInt(item.getRepeatnum()), actionBean);
					int  needRepeatCountAll = basicRepeatNum(Integer.parseInt(item.getLevel()), actionBean.getDurationTime().intValue(),Integer.parseInt(actionBean.getBookPage()));
					long needDueTime = basicDueTime(needRepeatCountAll, actionBean);

					// Days are truncated, e.g. 1.9 days left shows as 1.
					if(actionBeanDueTime>(System.currentTimeMillis()/1000)){
						viewHolder.tv_syts.setText("剩余"+(actionBeanDueTime-System.currentTimeMillis()/1000)/24/3600+"天");
						viewHolder.tv_syts.setTextColor(0xffbdbdbd);
					}else{
						viewHolder.tv_syts.setText("超过"+(System.currentTimeMillis()/1000-actionBeanDueTime)/24/3600+"天");
						viewHolder.tv_syts.setTextColor(0xffff0000);
					}
					viewHolder.probar.setMax(100);

					// A later needed date than the plan date counts as ahead; otherwise the row is
					// behind and also shows the quota needed to catch up.
					if (needDueTime >= actionBeanDueTime) {
						viewHolder.tv_tsc.setText("提前"+(needDueTime-actionBeanDueTime)/24/3600+"天"+"   ");
						viewHolder.tv_syqd.setVisibility(View.GONE);
					} else {
						viewHolder.tv_tsc.setText("落后"+(actionBeanDueTime-needDueTime)/24/3600+"天"+"   ");
						viewHolder.tv_syqd.setVisibility(View.VISIBLE);
						// Whole days from now until needDueTime, at least one. The pages still unread are spread
						// over them, e.g. 300 pages with 120 read and 6 days left gives 30 pages
						// per repeat.
						long xianzaiqd = Math.max(1, (needDueTime - nowTime)/24/3600);
						long xiayige = (Integer.parseInt(actionBean.getBookPage()) - Integer.parseInt(progress))/xianzaiqd;
						viewHolder.tv_syqd.setText("完成计划需"+xiayige+"页/次");

					}
					if (item.getType().equals("1")) {//按页
						// Page progress as a percentage rounded up, e.g. 121 of 300 pages gives
						// 40.33, shown as 41%.
						int completePercentInt = (int)Math.ceil(Float.parseFloat(progress)*100/Float.parseFloat(bookPage));
						viewHolder.tv_jdu.setText(completePercentInt+"%");
						viewHolder.probar.setProgress(completePercentInt);
						// Average pages per completed repeat, e.g. 120 pages over 6 repeats gives
						// 20; with no repeats done it uses donePercent.
						int basicqd = doneRepeatCount != 0 ? Integer.parseInt(progress)/doneRepeatCount : donePercent;
						viewHolder.tv_qd.setText(basicqd+"页/次");
					} else {// 按百分比
						viewHolder.tv_jdu.setText(progress+"%");
						viewHolder.probar.setProgress(Integer.parseInt(progress));
						// In percent mode, progress is already a percentage; with no repeats done,
						// e.g. donePercent 20 of 300 pages gives 6% per repeat.
						int basicqd = doneRepeatCount == 0 ? donePercent*100/Integer.parseInt(bookPage) : Integer.parseInt(progress)/doneRepeatCount;
						viewHolder.tv_qd.setText(basicqd+"%/次");
					}

				} else {
					// Finished rows look up the finished action by server id only.
					ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(Long.parseLong(item.getId()));
					SQL.getInstance().getActionRepeatDoneByActionId(actionDoneBean.getId()).size();

					viewHolder.list_item_zhong4.setVisibility(View.GONE);
					viewHolder.list_item_zhong5.setVisibility(View.VISIBLE);
					// Formats month and day for the start and finish labels.
					SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
					viewHolder.tv_starttime.setText(sdf.format(new Date(Long.parseLong(item.getStarttime())*1000))+"开始");
					viewHolder.tv_completetime.setText(sdf.format(new Date(Long.parseLong(item.getCompletetime())*1000))+"结束");

					// Elapsed seconds from start to completion; the label shows whole days.
					int totalDuetime = completeTime - startTime;
					String syts = String.valueOf(totalDuetime/(24*3600));
					viewHolder.tv_syts.setText(syts+"天读完");
					viewHolder.tv_syqd.setVisibility(View.GONE);
					viewHolder.tv_tsc.setVisibility(View.GONE);
					if (item.getType().equals("1")) {//按页
						float completePercent = Float.parseFloat(progress)*100/Float.parseFloat(bookPage);
						float readPages = Float.parseFloat(progress);
						// Pages per day rounded up, e.g. 150 pages over 5 days gives 30; zero
						// pages read falls back to donePercent.
						int basicqd = (int)readPages != 0 ? (int)Math.ceil(readPages/(totalDuetime/86400.0f)) : donePercent;
						viewHolder.tv_qd.setText(basicqd+"页/天");
					} else {// 按百分比
						// Percent per day rounded up, using the same elapsed days.
						int basicqd = (int)Math.ceil(Float.parseFloat(progress)/(totalDuetime/86400.0f));
						viewHolder.tv_qd.setText(basicqd+"%/天");
					}
				}
			}
			//设置封面
			if (item.getPic() == null || item.getPic().equals("")) {
				viewHolder.fenmian_wu.setVisibility(View.VISIBLE);
				viewHolder.fenmian.setVisibility(View.GONE);
				viewHolder.wu_shuming.setText(item.getName());
				viewHolder.wu_zuozhe.setText(item.getAuthor());
			} else {
				viewHolder.fenmian_wu.setVisibility(View.GONE);
				viewHolder.fenmian.setVisibility(View.VISIBLE);
				String url = item.getPic();
				// Values longer than 15 characters are used as full addresses; shorter ones get
				// service_picip in front.
				if (url.length() > 15) {
					// The tag holds the address so the download callback can find this exact
					// ImageView later.
					viewHolder.fenmian.setTag(url);
				} else {
					url = service_picip + item.getPic();
					viewHolder.fenmian.setTag(service_picip + item.getPic());
				}
				if (mDownloader == null) {
					mDownloader = new ImageDownloader();
					}
				if (mDownloader != null) {
					mDownloader.imageDownload(
							url,
							viewHolder.fenmian,
							"/wegoal/pic",  mHomeActivity,
							new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String url, ImageView imageView) {
									// Looks the view up by address tag, so a recycled row now
									// showing another book is not given this image; the tag is
									// cleared once the image is set.
									ImageView mImageView = (ImageView) ad_list.findViewWithTag(url);
									if (mImageView != null) {
										mImageView.setImageBitmap(bmp);
										mImageView.setTag("");
										}
									}
								});
						}
					}
			return (convertView);
			}
		}

	/**
	 * Caches the widgets of one projectlist_item6 row; getView stores it as the row's tag.
	 */
	class ViewHolder {
		public ImageView fenmian;
		public RelativeLayout fenmian_wu;
		public TextView title;

		public TextView wu_shuming;
		public TextView wu_zuozhe;

		public TextView tv_syts;
		public TextView tv_qd;
		public TextView tv_jdu;

		public ProgressBar probar;
		public LinearLayout list_item_zhong2;
		public LinearLayout list_item_zhong3;
		public LinearLayout list_item_zhong4;
		public LinearLayout list_item_zhong5;
		public LinearLayout list;
		public TextView tv_starttime;
		public TextView tv_completetime;

		public TextView tv_syqd;
		public TextView tv_tsc;

		public RelativeLayout zanting_r;

	}

}
