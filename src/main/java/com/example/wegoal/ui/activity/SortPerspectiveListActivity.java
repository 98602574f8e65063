/*
 * Sorts perspectives the same way SortFolderListActivity sorts folders. The list comes from
 * selectAllPerspectives minus those with mid 7 or 9, and mPerspectiveBeans and itemBeans stay in
 * the same order. On finish, the adapter's order becomes Seq values on the kept beans, which
 * updatePerspectiveList saves. The request built by SortFolderListActivity.getSortActionBean is
 * then either queued as sync type 3 or sent to api/syncPerspective.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSortActionBean;
import com.example.wegoal.ui.adapter.RecyclerViewAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.ActivityManage;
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
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 透视排序：固定透视（mid 7、9）总在最前，不参与排序；其余长按拖动，完成后按新顺序写入 Seq 并同步；
 * 返回不保存，结果 1。
 */
public class SortPerspectiveListActivity extends AppCompatActivity implements View.OnClickListener
		, OnStartDragListener
{
	private RecyclerView recyclerView;
	private RecyclerViewAdapter adapter = null;
	private List<PerspectiveBean> mPerspectiveBeans;
	private List<ProjectItemBean> itemBeans;
	private ItemTouchHelper mItemTouchHelper;    //拖动排序
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityManage.addActivity(this);
		setContentView(R.layout.sortproject);
		//状态栏沉浸
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		getView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}
	
	private void getView()
	{
		mPerspectiveBeans = new ArrayList<>();
		itemBeans = new ArrayList<>();
		for (PerspectiveBean perspective : SQL.getInstance().selectAllPerspectives())
		{
			// Perspectives with mid 7 or 9 never get a new Seq and are left out of the request.
			// For example, with five perspectives of which two are fixed, the other three are
			// numbered 1 to 3.
			if (!"7".equals(perspective.getMid()) && !"9".equals(perspective.getMid()))
			{
				mPerspectiveBeans.add(perspective);
				itemBeans.add(new ProjectItemBean(perspective.getId(), perspective.getName()));
			}
		}
		recyclerView.setLayoutManager(new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false));
		adapter = new RecyclerViewAdapter(itemBeans, this);
		recyclerView.setAdapter(adapter);
		mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(adapter));
		mItemTouchHelper.attachToRecyclerView(recyclerView);
		findViewById(R.id.finish).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.finish:
				sortPerspective();
				break;
			case R.id.back:
				setResult(1);
				finish();
				break;
		}
	}
	
	/**
	 * 先改本地 Seq（1 起），离线时写同步表，在线时发 api/syncPerspective
	 */
	private void sortPerspective()
	{
		List<ProjectItemBean> sorted = adapter.getmList();//拿到排序后列表
		// Matching is by id, as for folders. Sorted ids [8, 3] give perspective 8 Seq "1" and
		// perspective 3 Seq "2".
		for (int i = 0; i < sorted.size(); i++)
		{
			for (PerspectiveBean perspectiveBean : mPerspectiveBeans)
			{
				if (perspectiveBean.getId() == sorted.get(i).getId())
				{
					perspectiveBean.setSeq(String.valueOf(i + 1));
					break;
				}
			}
		}
		SQL.getInstance().updatePerspectiveList(mPerspectiveBeans);
		// The same builder as for folders, so the request carries op "11" and seq_arry as
		// id:position pairs for the listed perspectives only.
		final RqSortActionBean rqSortActionBean = SortFolderListActivity.getSortActionBean(sorted, "api/syncPerspective");
		if (NetUtil.getNetWorkStart(this) == 1)
		{
			SyncBean syncBean = new SyncBean();
			syncBean.setDataArr(rqSortActionBean.toString());
			syncBean.setUserId(UserSharedPreferences.getString("UserId"));
			// Type 3 marks a perspective sort in the sync table, where folder sorts use type 0.
			syncBean.setType(3);
			SQL.getInstance().insertSyncBean(syncBean);
			ToastUtil.showShort("修改成功");
			finish();
		} else
		{
			BaseNetService.syncPerspective(rqSortActionBean.toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> responseBodyResultEntity) {
					// 本地已按新顺序保存，服务器只需记下
					ToastUtil.showShort(responseBodyResultEntity.isOk() ? "修改成功" : responseBodyResultEntity.getMsg());
				}
				@Override
				public void onError(Throwable e) {
					// A failed request is queued as type 3. The new order is already stored
					// locally.
					SQL.getInstance().insertSyncBean(rqSortActionBean.toString(), 3);
					ToastUtil.showShort("网络异常，请稍后重试");
				}
				@Override
				public void onCompleted() {
					// The screen closes only after the request completes, unlike the queued
					// branch, which closes at once.
					finish();
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key behaves like the back button: result 1 and nothing saved.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder)
	{
		// Called by the adapter when a row's drag starts, handing the row to the attached
		// ItemTouchHelper.
		mItemTouchHelper.startDrag(viewHolder);
	}
}
