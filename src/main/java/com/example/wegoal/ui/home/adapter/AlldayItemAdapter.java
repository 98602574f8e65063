/*
 * Shows a list of ScheduleItemBean rows, each with the item's content as its text and a background
 * colour taken from Config.color. The colour index comes from SQL by the item's project id.
 * getView inflates alldayitem_list only when no recycled view is given, and keeps its child views
 * in a ViewHolder stored as the view's tag.
 */
package com.example.wegoal.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ScheduleItemBean;

import java.util.List;

public class AlldayItemAdapter extends BaseAdapter {
	private List<ScheduleItemBean> actionBeans;
	private Context context;

	public AlldayItemAdapter(List<ScheduleItemBean> actionBeans) {
		this.actionBeans = actionBeans;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position.
		return actionBeans == null ? 0 : actionBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return actionBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constructor gets no Context, so the first getView call takes it from the parent and
		// later calls reuse it.
		if (context == null) {
			context = parent.getContext();
		}

		ViewHolder holder=null;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.alldayitem_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleItemBean bean = actionBeans.get(position);
		holder.name.setText(bean.getContent());
		// The returned number is used directly as an index into Config.color, so it must lie
		// within that array's bounds.
		int projectColor = SQL.getInstance().getProjectColor(bean.getProjectId());
		holder.main.setBackgroundColor(Config.color[projectColor]);

		return convertView;
	}

	class ViewHolder
	{
		TextView name;
		LinearLayout main;
		public ViewHolder(View v)
		{
			init(v);
		}
		private void init(View v) {
			main = (LinearLayout) v.findViewById(R.id.main);
			name= (TextView) v.findViewById(R.id.name);
		}
	}
	
	
}
