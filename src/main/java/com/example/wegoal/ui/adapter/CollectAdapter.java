/*
 * Binds a list of ActionBean records to cards inflated from R.layout.collectcard and sends taps on
 * each card's buttons to an OnItemClickListener. onBindViewHolder turns second-based timestamps
 * into local date text, looks up project and context names through the SQL singleton, and shows or
 * hides each section of the card by what the record holds. Every clickable view is tagged with its
 * row position under a key equal to its own view id, and onClick uses that key to find the record
 * again. setData only swaps the list reference, and no notify call is made here.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.Date;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Public, and read directly by getItemCount, onBindViewHolder and onClick, so whatever list is
     * held here decides both the row count and which record a tap reaches.
     */
    public List<ActionBean> mActionBeans;

    /**
     * Null until setOnItemClickListener is called; while null, onClick ignores every tap.
     */
    private OnItemClickListener mOnItemClickListener;

    public CollectAdapter(Context context, List<ActionBean> actionBeanList) {
        mContext = context;
        mActionBeans = actionBeanList;
    }

    /**
     * Replaces the list without calling any notify method, so cards already bound keep showing the
     * old data until the adapter is told to refresh.
     */
    public void setData(List<ActionBean> actionBeanList) {
        mActionBeans = actionBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.collectcard, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActionBean ab = mActionBeans.get(position);
        holder.name.setText(ab.getName());
        // The time row is hidden only when both times are 0; the getters are multiplied by 1000
        // below because Date expects milliseconds.
        if (ab.getStartTime() == 0 && ab.getDueTime() == 0) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            Date st = new Date(ab.getStartTime() * 1000);
            Date dt = new Date(ab.getDueTime() * 1000);
            // Minutes are zero-padded but hours are not: 9 h 5 min becomes "9:05" and 14 h 30 min
            // becomes "14:30".
            String stm = st.getMinutes() > 9 ? st.getMinutes() + "" : "0" + st.getMinutes();
            String dtm = dt.getMinutes() > 9 ? dt.getMinutes() + "" : "0" + dt.getMinutes();
            String timestr = "";
            if (ab.getStartTime() > 0 && ab.getDueTime() == 0) {// 只有开始时间
                // Date.getYear counts years since 1900 and getMonth counts from 0, hence the +1900
                // and +1; the values are in the device's local time zone, and month and day are
                // printed without padding.
                timestr = (st.getYear() + 1900) + "-" + (st.getMonth() + 1) + "-" + st.getDate() + " "
                        + st.getHours() + ":" + stm + mContext.getResources().getString(R.string.start) + "  ";
            } else if (ab.getDueTime() > 0 && ab.getStartTime() == 0) {// 只有结束时间
                timestr = (dt.getYear() + 1900) + "-" + (dt.getMonth() + 1) + "-" + dt.getDate() + " "
                        + dt.getHours() + ":" + dtm + mContext.getResources().getString(R.string.due) + "  ";
            } else if (ab.getStartTime() > 0 && ab.getDueTime() > 0) { // 开始(年.月.天)】<结束(时:分)
                // A start of 00:00:00 and a due of 23:59:59 on the same calendar day counts as a
                // whole-day item and shows the date followed by the R.string.qt text instead of a
                // time range.
                if (st.getYear() == dt.getYear() && st.getMonth() == dt.getMonth()
                        && st.getDate() == dt.getDate() && st.getHours() == 0
                        && st.getMinutes() == 0 && st.getSeconds() == 0
                        && dt.getHours() == 23 && dt.getMinutes() == 59
                        && dt.getSeconds() == 59) {
                    timestr = (st.getYear() + 1900) + "-" + (st.getMonth() + 1) + "-" + st.getDate() + " "
                            + mContext.getResources().getString(R.string.qt) + "  ";
                } else {
                    // Otherwise only the start date is printed, followed by both clock times:
                    // start 9:05 and due 17:30 give "<date> 9:05~17:30". A due time on a later day
                    // still shows only the start's date.
                    timestr = (st.getYear() + 1900) + "-" + (st.getMonth() + 1) + "-" + st.getDate() + " "
                            + st.getHours() + ":" + stm + "~" + dt.getHours() + ":" + dtm + "  ";
                }
            }
            holder.timename.setText(timestr);
        }

        // A positive create time shows the formatted ctime text; otherwise ctimebg takes its
        // place, so exactly one of the two is visible after every bind.
        if (ab.getCreateTime() > 0) {
            holder.ctime.setVisibility(View.VISIBLE);
            holder.ctimebg.setVisibility(View.GONE);
            Date ct = new Date(ab.getCreateTime() * 1000);
            String ctm = ct.getMinutes() > 9 ? ct.getMinutes() + "" : "0" + ct.getMinutes();
            holder.ctime.setText((ct.getYear() + 1900) + "-" + (ct.getMonth() + 1) + "-" + ct.getDate() + " "
                    + ct.getHours() + ":" + ctm);
        } else {
            holder.ctime.setVisibility(View.GONE);
            holder.ctimebg.setVisibility(View.VISIBLE);
        }

        if (ab.getProjectId() > 0) { // 需要显示参与的项目
            // The project row is made visible before the lookup and hidden again when
            // getProjectById2 returns null, so an id with no stored project shows nothing.
            holder.project.setVisibility(View.VISIBLE);
            ProjectBean project = SQL.getInstance().getProjectById2(ab.getProjectId());
            if (project == null) {
                holder.project.setVisibility(View.GONE);
            } else {
                holder.projectname.setText(project.getName());
            }
        } else {
            holder.project.setVisibility(View.GONE);
        }

        // Both an empty id and "0" mean no context; a non-empty id whose name lookup returns an
        // empty string also hides the row.
        if (!"".equals(ab.getContextId()) && !"0".equals(ab.getContextId())) { // 需要显示情景
            holder.context.setVisibility(View.VISIBLE);
            String cn = SQL.getInstance().getContextName(ab.getContextId());
            if (!"".equals(cn)) {
                holder.contextname.setText(cn);
            } else {
                holder.context.setVisibility(View.GONE);
            }
        } else {
            holder.context.setVisibility(View.GONE);
        }

        // Whitespace-only location names count as empty, and the shown name is trimmed too.
        if (!"".equals(ab.getLocationName().trim())) { // 需要显示地址
            holder.location.setVisibility(View.VISIBLE);
            holder.locationname.setText(ab.getLocationName().trim());
        } else {
            holder.location.setVisibility(View.GONE);
        }

        // Strips markup in order: entities of 1–10 letters such as "&nbsp;", then tags, then any
        // stray "(", ")", "/", "<" or ">". Parentheses in plain text are removed too, so "(draft)"
        // shows as "draft".
        String description = ab.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "")
                .replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
        // The test runs on the stripped text, so a description made only of markup hides the row.
        if (!"".equals(description)) { // 需要显示备注
            holder.desc.setVisibility(View.VISIBLE);
            holder.description.setText(description);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        // Each tag is stored under the view's own id so onClick can read it back with
        // v.getTag(v.getId()) whichever button fired; the value is the position at the time of
        // this bind.
        holder.action.setTag(R.id.action, position);
        holder.action.setOnClickListener(this);

        // Type 4 cards show the remindoperation bar with only delete2 and doaction2 wired up;
        // every other type shows actionoperation with done, delete, doaction and future. Both
        // branches set the visibility of both bars because holders are reused across types.
        if (ab.getType() == 4) {
            holder.remindoperation.setVisibility(View.VISIBLE);
            holder.actionoperation.setVisibility(View.GONE);
            holder.delete2.setTag(R.id.delete2, position);
            holder.delete2.setOnClickListener(this);
            holder.doaction2.setTag(R.id.doaction2, position);
            holder.doaction2.setOnClickListener(this);
        } else {
            holder.remindoperation.setVisibility(View.GONE);
            holder.actionoperation.setVisibility(View.VISIBLE);
            holder.done.setTag(R.id.done, position);
            holder.done.setOnClickListener(this);
            holder.delete.setTag(R.id.delete, position);
            holder.delete.setOnClickListener(this);
            holder.doaction.setTag(R.id.doaction, position);
            holder.doaction.setOnClickListener(this);
            holder.future.setTag(R.id.future, position);
            holder.future.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return mActionBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mOnItemClickListener = li;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener == null) {
            return;
        }
        // The cast expects the Integer position set in onBindViewHolder; the card body
        // (R.id.action) is tagged the same way, so it also resolves here.
        int index = (int) v.getTag(v.getId());
        ActionBean ab = mActionBeans.get(index);
        switch (v.getId()) {
            case R.id.done:
                mOnItemClickListener.onDone(ab);
                break;
            // delete and delete2, and likewise doaction and doaction2, reach the same callback, so
            // the listener need not know which button bar was showing.
            case R.id.delete:
            case R.id.delete2:
                mOnItemClickListener.onDelete(ab);
                break;
            case R.id.doaction:
            case R.id.doaction2:
                mOnItemClickListener.onDoAction(ab);
                break;
            case R.id.future:
                mOnItemClickListener.onFuture(ab);
                break;
            case R.id.action:
                mOnItemClickListener.onAction(ab);
                break;
        }
    }

    /**
     * Callbacks receive the ActionBean itself rather than its position.
     */
    public interface OnItemClickListener {
        void onDone(ActionBean ab);

        void onDelete(ActionBean ab);

        void onDoAction(ActionBean ab);

        void onFuture(ActionBean ab);

        void onAction(ActionBean ab);
    }

    /**
     * Looks up every child view once at creation, so each bind only sets text, visibility, tags
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, ctime, timename, projectname, contextname, locationname;
        private TextView description;
        private LinearLayout done, delete, doaction, delete2, doaction2, future, action;
        private RelativeLayout time, project, context, location, desc;
        private LinearLayout remindoperation, actionoperation;
        private View ctimebg;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            ctime = (TextView) itemView.findViewById(R.id.ctime);
            timename = (TextView) itemView.findViewById(R.id.timename);
            projectname = (TextView) itemView.findViewById(R.id.projectname);
            contextname = (TextView) itemView.findViewById(R.id.contextname);
            locationname = (TextView) itemView.findViewById(R.id.locationname);
            description = (TextView) itemView.findViewById(R.id.description);
            done = (LinearLayout) itemView.findViewById(R.id.done);
            delete = (LinearLayout) itemView.findViewById(R.id.delete);
            doaction = (LinearLayout) itemView.findViewById(R.id.doaction);
            delete2 = (LinearLayout) itemView.findViewById(R.id.delete2);
            doaction2 = (LinearLayout) itemView.findViewById(R.id.doaction2);
            time = (RelativeLayout) itemView.findViewById(R.id.time);
            future = (LinearLayout) itemView.findViewById(R.id.future);
            action = (LinearLayout) itemView.findViewById(R.id.action);
            remindoperation = (LinearLayout) itemView.findViewById(R.id.remindoperation);
            actionoperation = (LinearLayout) itemView.findViewById(R.id.actionoperation);
            project = (RelativeLayout) itemView.findViewById(R.id.project);
            context = (RelativeLayout) itemView.findViewById(R.id.context);
            location = (RelativeLayout) itemView.findViewById(R.id.location);
            desc = (RelativeLayout) itemView.findViewById(R.id.desc);
            ctimebg = itemView.findViewById(R.id.ctimebg);
        }
    }
}
