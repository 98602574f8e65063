/*
 * Lists every folder from selectAllFolders as ProjectItemBean rows in a RecyclerView that can be
 * reordered by dragging. The adapter holds the visible order. On finish, sortFolder maps that
 * order back onto the FolderBean objects by id, saves them, and sends a request built by
 * getSortActionBean. SortPerspectiveListActivity uses the same builder. Back, by button or key,
 * returns result 1 without saving.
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
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹排序：长按拖动，完成后按新顺序写入 Seq 并同步；返回不保存，结果 1。
 */
public class SortFolderListActivity extends AppCompatActivity implements View.OnClickListener
		, OnStartDragListener
{
	private RecyclerView recyclerView;
	private RecyclerViewAdapter adapter = null;
	private List<FolderBean> mFolderBeans;
	/**
	 * Built in the same order as mFolderBeans, and carries each folder's id, so positions can be
	 * mapped back to folders.
	 */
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
		mFolderBeans = SQL.getInstance().selectAllFolders();
		itemBeans = new ArrayList<>();
		for (FolderBean folder : mFolderBeans)
		{
			itemBeans.add(new ProjectItemBean(folder.getId(), folder.getName()));
		}
		recyclerView.setLayoutManager(new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false));
		adapter = new RecyclerViewAdapter(itemBeans, this);
		recyclerView.setAdapter(adapter);
		// The callback moves rows inside the adapter. onStartDrag lets the adapter begin a drag
		// through this helper.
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
				sortFolder();
				break;
			case R.id.back:
				setResult(1);
				finish();
				break;
		}
	}
	
	/**
	 * 先改本地 Seq（1 起），离线时写同步表，在线时发 api/syncFolder
	 */
	private void sortFolder()
	{
		List<ProjectItemBean> sorted = adapter.getmList();//拿到排序后列表
		// For each position, the folder with the same id gets Seq position+1. For example, sorted
		// ids [5, 2] give folder 5 Seq "1" and folder 2 Seq "2". A folder whose id matches no row
		// keeps its old Seq.
		for (int i = 0; i < sorted.size(); i++)
		{
			for (FolderBean folderBean : mFolderBeans)
			{
				if (folderBean.getId() == sorted.get(i).getId())
				{
					folderBean.setSeq(String.valueOf(i + 1));
					break;
				}
			}
		}
		SQL.getInstance().updateFolderList(mFolderBeans);
		final RqSortActionBean rqSortActionBean = getSortActionBean(sorted, "api/syncFolder");
		// When getNetWorkStart returns 1, the request is queued as a type 0 SyncBean and the
		// screen closes at once without a result. Any other value posts it to api/syncFolder.
		if (NetUtil.getNetWorkStart(this) == 1)
		{
			SyncBean syncBean = new SyncBean();
			syncBean.setDataArr(rqSortActionBean.toString());
			syncBean.setUserId(UserSharedPreferences.getString("UserId"));
			syncBean.setType(0);
			SQL.getInstance().insertSyncBean(syncBean);
			ToastUtil.showShort("修改成功");
			finish();
		} else
		{
			// Here the screen closes only in onCompleted, after the response has been shown.
			BaseNetService.syncFolder(rqSortActionBean.toString(), new MyObserver<String>() {
				@Override
				public void onNext(ResultEntity<String> responseBodyResultEntity) {
					// 本地已按新顺序保存，服务器只需记下
					ToastUtil.showShort(responseBodyResultEntity.isOk() ? "修改成功" : responseBodyResultEntity.getMsg());
				}
				@Override
				public void onError(Throwable e) {
					// A failed request is queued as type 0, like the queued branch. The local
					// order is already saved, so it is only the server update that waits.
					SQL.getInstance().insertSyncBean(rqSortActionBean.toString(), 0);
					ToastUtil.showShort("网络异常，请稍后重试");
				}
				@Override
				public void onCompleted() {
					finish();
				}
			});
		}
	}
	
	/**
	 * 生成排序请求，seq_arry 形如 id:序号|id:序号
	 */
	static RqSortActionBean getSortActionBean(List<ProjectItemBean> sorted, String route)
	{
		RqSortActionBean rqSortActionBean = new RqSortActionBean();
		rqSortActionBean.setUserId(UserSharedPreferences.getString("UserId"));
		// Op "11" is used for both folder and perspective sort requests; only the route differs.
		rqSortActionBean.setOp("11");
		rqSortActionBean.setRoute(route);
		StringBuilder seq_arry = new StringBuilder();
		for (int i = 0; i < sorted.size(); i++)
		{
			if (i > 0)
				seq_arry.append("|");
			// For example, ids 5, 2, 9 give "5:1|2:2|9:3". An empty list gives an empty string.
			seq_arry.append(sorted.get(i).getId()).append(":").append(i + 1);
		}
		rqSortActionBean.setSeq_arry(seq_arry.toString());
		return rqSortActionBean;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// After setting the result and finishing, the key event still goes on to super.onKeyDown.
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
		mItemTouchHelper.startDrag(viewHolder);
	}
}
