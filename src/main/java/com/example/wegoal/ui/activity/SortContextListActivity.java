/*
 * A screen for reordering the user's contexts by drag and saving the new order. getView loads
 * every context from the local SQL store, wraps each as a ProjectItemBean for RecyclerViewAdapter,
 * and attaches an ItemTouchHelper that onStartDrag drives. On finish, sortAction reads the
 * adapter's current order into array_id. It then either writes seq values locally and queues a
 * type-8 SyncBean, or posts the same request to syncContext. getSortActionBean builds that request
 * from array_id, so sortAction must fill array_id first.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSortActionBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.RecyclerViewAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.recyclerviewHelper.MyItemTouchHelperCallback;
import com.example.wegoal.utils.recyclerviewHelper.OnStartDragListener;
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

public class SortContextListActivity extends AppCompatActivity implements View.OnClickListener
		, OnStartDragListener
{
	private RecyclerView recyclerView;
	private MyLinearLayoutManager linearLayoutManager = null;
	private RecyclerViewAdapter adapter = null;
	/**
	 * Rows loaded from the database; sortAction sets their seq in place and writes this same list
	 * back.
	 */
	private List<ContextBean> mActionBeans;
	/**
	 * Static, so it is shared by every instance of this screen; getView replaces it, and
	 * sortAction replaces it again with the adapter's reordered list.
	 */
	private static List<ProjectItemBean> actionBeans;
	
	/**
	 * Ids in display order, set by sortAction and read by getSortActionBean; null until the first
	 * save.
	 */
	private ArrayList<String> array_id;
	private ItemTouchHelper mItemTouchHelper;    //拖动排序
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortproject);
		// initView must run before getView, which attaches the layout manager and adapter to
		// recyclerView.
		init();
		initView();
		getView();
	}
	
	private void init(){
		//状态栏沉浸
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
	}
	
	private void initView()
	{
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
	}
	
	private void getView()
	{
		mActionBeans = SQL.getInstance().selectAllContexts();
		actionBeans = new ArrayList<>();
		for (ContextBean project : mActionBeans)
		{
			actionBeans.add(new ProjectItemBean(project.getId(),project.getContextName()));
		}
		linearLayoutManager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// Passes this activity, which implements OnStartDragListener, to the adapter along with
		// the rows.
		adapter = new RecyclerViewAdapter(actionBeans,this);
		recyclerView.setAdapter(adapter);
		mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(adapter));
		mItemTouchHelper.attachToRecyclerView(recyclerView);
		addListener();
	}
	
	private void addListener(){
		findViewById(R.id.finish).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.finish:
				sortAction();
				break;
			case R.id.back:
				setResult(1);
				finish();
				break;
		}
	}
	
	private void sortAction()
	{
		actionBeans = adapter.getmList();//拿到排序后列表
		String[] array_id = new String[actionBeans.size()];
		for (int i = 0; i < actionBeans.size(); i++)
		{
			// Ids come from the adapter's list, which reflects the drag moves, not from
			// mActionBeans.
			array_id[i] = String.valueOf(actionBeans.get(i).getId());
		}
		this.array_id = new ArrayList<String>(Arrays.asList(array_id));
		//采用单机状态和网络下对seq字段进行修改
		//单机状态下修改context中的seq，并增加同步表数据
		if (NetUtil.getNetWorkStart(this) == 1)
		{
			// Seq is position plus one. For example, display order 7, 3 gives context 7 seq 1 and
			// context 3 seq 2. An id with no matching row is skipped.
			for (int i = 0; i < array_id.length; i++)
			{
				for (ContextBean contextBean : mActionBeans)
				{
					if (contextBean.getId() == Integer.parseInt(array_id[i]))
					{
						contextBean.setSeq(i + 1);
						break;
					}
				}
			}
			SQL.getInstance().updateContextList(mActionBeans);
			
			//同步表数据的插入
			SyncBean syncBean = new SyncBean();
			// Queues the same request string the network branch would send, stored with type 8.
			syncBean.setDataArr(getSortActionBean().toString());
			syncBean.setUserId(UserSharedPreferences.getString("UserId"));
			syncBean.setType(8);
			SQL.getInstance().insertSyncBean(syncBean);
			ToastUtil.showShort("修改成功");
			finish();
		}else
		{
			// Each string in the reply data is applied through DoSync.doSync. Only onCompleted
			// finishes; onError shows a failure toast and the screen stays open.
			BaseNetService.syncContext(getSortActionBean().toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> responseBodyResultEntity) {
					SyncDataBean syncDataBean = JSON.parseObject(responseBodyResultEntity.getData(), SyncDataBean.class);
					List<String> datas = JSON.parseArray(syncDataBean.getData(), String.class);
					for (String s : datas) {
						DoSync.doSync(s);
					}
				}
				@Override
				public void onError(Throwable e) {
					ToastUtil.showShort("修改失败");
				}
				@Override
				public void onCompleted() {
					ToastUtil.showShort("修改成功");
					finish();
				}
			});
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(1);
			finish();
		}
		// The key event still reaches super after setResult and finish.
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 生成排序请求，seq_arry 形如 id:序号|id:序号
	 */
	private RqSortActionBean getSortActionBean()
	{
		// Example: array_id [7, 3] gives seq_arry "7:1|3:2"; an empty list gives an empty string.
		RqSortActionBean rqSortActionBean = new RqSortActionBean();
		rqSortActionBean.setUserId(UserSharedPreferences.getString("UserId"));
		rqSortActionBean.setOp("11");
		rqSortActionBean.setRoute("api/syncContext");
		String seq_arry = "";
		for (int i = 0; i < array_id.size(); i++)
		{
			String id = array_id.get(i);
			seq_arry += id + ":" + (i + 1);
			if (i != array_id.size() - 1)
				seq_arry += "|";
		}
		rqSortActionBean.setSeq_arry(seq_arry);
		return rqSortActionBean;
	}
	
	
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder)
	{
		mItemTouchHelper.startDrag(viewHolder);
	}
	
	
}
