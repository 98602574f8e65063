/*
 * Binds a list of ActionBean records to RecyclerView rows, inflating one row layout per item.
 * onBindViewHolder first resets the row's widgets to a fixed baseline. It then fills the title, a
 * date line, context chips and the description from the list item. Icons for calendar, subtasks,
 * location and attachments, and the contact avatars, come from a record reloaded through
 * SQL.getInstance() by the item's id. Font size and the current user id are read from
 * UserSharedPreferences on every bind, and avatars come from JPEG files on external storage or
 * fall back to a tinted background with the contact name's first character.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.view.swipe.MySwipeLayout3;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter over a list supplied by the caller; it registers itself as the click listener of each
 * row's main area, check widget and flag widget.
 */
public class TextAdapter2 extends RecyclerView.Adapter<TextAdapter2.ViewHolder>implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's later edits to this list show up once the
     * caller notifies the adapter.
     */
    private List<ActionBean> actionBeanList;// 1.定义数据源
    /**
     * Set through setOnItemClickListener and null until then.
     */
    private OnItemClickListener mOnClickListener;

    /**
     * Callback interface with a single onChange hook for the owner of this adapter.
     */
    public interface OnItemClickListener {
        void onChange();
    }



    /**
     * context may be null; onCreateViewHolder then takes it from the parent view.
     */
    public TextAdapter2(Context context, List<ActionBean> mList) {
        this.mContext = context;
        this.actionBeanList = mList;
    }
    /**
     * Replaces any listener set earlier.
     */
    public void setOnItemClickListener(OnItemClickListener mOnClickListener){
        this.mOnClickListener = mOnClickListener;
    }
    //1.创建viewholder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Falls back to the parent's context so the inflater and the getResources calls in
        // onBindViewHolder have one.
        if(mContext == null) {
            mContext = viewGroup.getContext();
        }
        // Inflated without a parent, so the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
        return new ViewHolder(v);
    }

    //2.绑定数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are recycled, so these lines reset visibility to the same baseline before each item
        // is filled; otherwise a row could keep widgets shown for an earlier item.
        holder.main.setOnClickListener(this);
        holder.check.setOnClickListener(this);
        holder.flag.setOnClickListener(this);
        holder.check.setVisibility(View.VISIBLE);
        holder.flag.setVisibility(View.VISIBLE);
        holder.img.setVisibility(View.GONE);
        holder.middle.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        // ac is the list item; the text fields come from it, while the icon sections further down
        // use a record reloaded from SQL by its id.
        ActionBean ac = actionBeanList.get(position);
        holder.name.setText(ac.getName());
        // FONTSIZE preference: empty or "0" gives 16, "1" gives 18, and any other value gives 14,
        // in TextView's default unit of scaled pixels.
        switch (UserSharedPreferences.getString("FONTSIZE")) {
            case "":
            case "0":
                holder.name.setTextSize(16);
                break;
            case "1":
                holder.name.setTextSize(18);
                break;
            default:
                holder.name.setTextSize(14);
                break;
        }
        holder.name.setTextColor(0xff212121);
        // Start and due times are stored in seconds; multiplying by 1000 gives the milliseconds
        // Date expects. A value of 0 means unset in the branches below.
        Date start = new Date(ac.getStartTime() * 1000);
        Date due = new Date(ac.getDueTime() * 1000);
        String startm = "";
        String dueM = "";
        // Pads minutes to two digits, so 7 becomes "07" while 42 stays "42"; hours are not padded.
        if (start.getMinutes() > 9) {
            startm = start.getMinutes() + "";
        } else {
            startm = "0" + start.getMinutes();
        }
        if (due.getMinutes() > 9) {
            dueM = due.getMinutes() + "";
        } else {
            dueM = "0" + due.getMinutes();
        }
        // Stays empty when neither time is set, which keeps the date line blank.
        String other = "";
        // Only start set: "year-month-day hour:mm" plus the start label. getYear counts from 1900
        // and getMonth is zero-based, so month index 0 prints as 1.
        if (ac.getStartTime() > 0 && ac.getDueTime() == 0) {
            other = (start.getYear() + 1900) + "-" + (start.getMonth() + 1) + "-" + start.getDate() + " " + start.getHours() + ":" + startm + mContext.getResources().getString(R.string.start)+"  ";
        } else if (ac.getDueTime() > 0 && ac.getStartTime() == 0) {
            other = (due.getYear() + 1900) + "-" + (due.getMonth() + 1) + "-" + due.getDate() + " " + due.getHours() + ":" + dueM + mContext.getResources().getString(R.string.due)+"  ";
        } else if (ac.getStartTime() > 0 && ac.getDueTime() > 0) {
            // Both set and spanning exactly 00:00:00 to 23:59:59 on one day: prints the date and
            // the qt string with no times. Otherwise it prints the start date with a "start~due"
            // time range; the due date itself is not shown.
            if (start.getYear() == due.getYear()
                    && start.getMonth() == due.getMonth()
                    && start.getDate() == due.getDate()
                    && start.getHours() == 0
                    && start.getMinutes() == 0
                    && start.getSeconds() == 0
                    && due.getHours() == 23
                    && due.getMinutes() == 59
                    && due.getSeconds() == 59)
            {
                other = (start.getYear() + 1900) + "-" + (start.getMonth() + 1) + "-" + start.getDate() + " " + mContext.getResources().getString(R.string.qt) +"  ";
            } else {
                other = (start.getYear() + 1900) + "-" + (start.getMonth() + 1) + "-" + start.getDate() + " " + start.getHours() + ":" + startm + "~" + due.getHours() + ":" + dueM+"  ";
            }
        }
        // Every non-empty branch above ends with two spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(other);
        // Colours the date text when the current time in seconds is past a nonzero start or a
        // nonzero due time. The span ends at length minus 1, so the last of the two trailing
        // spaces stays uncoloured.
        if ((System.currentTimeMillis() / 1000 > ac.getStartTime() && ac.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > ac.getDueTime() && ac.getDueTime() != 0)) {
            if( other.length()>1)
                builder.setSpan(new ForegroundColorSpan(0xFFFF5500), 0, other.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The cycle icon shows only when the cycle string is non-empty.
        if("".equals(ac.getCycle())){
            holder.other_img.setVisibility(View.GONE);
        }else {
            holder.other_img.setVisibility(View.VISIBLE);
        }
        // Set on every bind, even when empty, so a recycled row's earlier date text is cleared.
        holder.other.setText(builder);
        // The middle row is turned on here when the date text is not blank; context chips,
        // calendar and subtasks below can also turn it on, and nothing hides it again during this
        // bind.
        if(!"".equals(builder.toString().trim())){
            holder.middle.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder contextBuilder = new SpannableStringBuilder();
        // Context names come back comma-separated, and each one becomes a chip.
        String context = SQL.getInstance().getContextName(ac.getContextId());
        if(!"".equals(context)) {
            String[] cxs = context.split(",");
            int index = 0;
            for (String cx : cxs) {
                // Each chip is " name " (name length plus 2) with a background span, followed by
                // two separator spaces, so index advances by name length plus 4. For "home,work":
                // " home " spans 0 to 6, index becomes 8, and " work " spans 8 to 14.
                contextBuilder.append(" "+cx + " ");

                contextBuilder.setSpan(new BackgroundColorSpan(0xFFEFEFEF), index, index+cx.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contextBuilder.append("  ");
                index +=  cx.length()+2 + 2 ;
            }
        }
        // Always set, even to an empty builder, so chips from a recycled row are cleared.
        holder.context_text.setText(contextBuilder);
        if(!"".equals(contextBuilder.toString().trim())){
            holder.middle.setVisibility(View.VISIBLE);
        }
        // The description shows only when it is non-null and not blank after trimming.
        if (ac.getDescription() != null && ac.getDescription().trim().length() > 0) {
            holder.desc.setVisibility(View.VISIBLE);
            String des = ac.getDescription();
            // Strips entities of 1 to 10 letters such as "&nbsp;", then anything between angle
            // brackets, then any remaining ( / > ) < characters, so "<b>Pay (rent)</b>" becomes
            // "Pay rent".
            des = des.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
            holder.desc.setText(des);
        } else {
            holder.desc.setVisibility(View.GONE);
        }
        // 旗帜
        if(ac.getFlag()==0) {
            holder.flagimg.setVisibility(View.VISIBLE);
            holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
        }else{
            holder.flagimg.setVisibility(View.VISIBLE);
            holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
        }
        // These icons start hidden and are shown below only from the reloaded record.
        holder.add_img.setVisibility(View.GONE);
        holder.add_text.setVisibility(View.GONE);
        holder.img_img.setVisibility(View.GONE);
        holder.fj_img.setVisibility(View.GONE);
        holder.calendar_img.setVisibility(View.GONE);
        holder.subaction_img.setVisibility(View.GONE);
        holder.subaction_text.setVisibility(View.GONE);

            // Reloads the record by id; when it is null, every section below is skipped.
            ActionBean action = SQL.getInstance().getAction(ac.getId());
            if(action!=null) {
                // 日历
                if (action.getType() == 88||action.getType()==89) {
                    holder.calendar_img.setVisibility(View.VISIBLE);
                    holder.calendar_img.setColorFilter(0xFFBDBDBD);
                    if(holder.middle.getVisibility()==View.GONE){
                        holder.middle.setVisibility(View.VISIBLE);
                    }
                }
                // 子任务
                List<ActionSubBean> subList = SQL.getInstance().getActionSubList(action.getId());
                if (subList.size() > 0) {
                    holder.subaction_img.setVisibility(View.VISIBLE);
                    holder.subaction_text.setVisibility(View.VISIBLE);
                    holder.subaction_img.setColorFilter(0xFFBDBDBD);
                    holder.subaction_text.setText(subList.get(0).getName());
                    if(holder.middle.getVisibility()==View.GONE){
                        holder.middle.setVisibility(View.VISIBLE);
                    }
                }
                // 地图
                if (action.getLocationName() != null && !"".equals(action.getLocationName()) && !"无".equals(action.getLocationName())) {
                    holder.add_img.setVisibility(View.VISIBLE);
                    holder.add_img.setColorFilter(0xFFBDBDBD);
                    holder.add_text.setVisibility(View.VISIBLE);
                    if (action.getLocationName().length() > 5) {
                        holder.add_text.setText(action.getLocationName().substring(0, 5));
                    } else {
                        holder.add_text.setText(action.getLocationName());
                    }
                }
                // 附件
                List<AttatchBean> attatchBeans = SQL.getInstance().getAttatchByActionId(action.getId());
                if (attatchBeans.size() > 0) {
                    boolean photo = false, file = false;
                    for (AttatchBean attatch : attatchBeans) {
                        if ("1".equals(attatch.getType())) {
                            photo = true;
                        } else {
                            file = true;
                        }
                    }
                    if (photo) {
                        holder.img_img.setVisibility(View.VISIBLE);
                        holder.img_img.setColorFilter(0xFFBDBDBD);
                    }
                    if (file) {
                        holder.fj_img.setVisibility(View.VISIBLE);
                        holder.fj_img.setColorFilter(0xFFBDBDBD);
                    }
                }

                // Type 4 replaces the date text with the start date and time alone, hides check
                // and flag, and shows the img container with its own icon; other types get the
                // oval icon.
                if (action.getType() == 4) {
                    holder.other.setText((start.getYear() + 1900) + "-" + (start.getMonth() + 1) + "-" + start.getDate() + " " + start.getHours() + ":" + startm);
                    holder.check.setVisibility(View.GONE);
                    holder.flag.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.imgicon.setImageResource(R.drawable.collect4);
                    holder.imgicon.setColorFilter(0xFF737373);
                }else{
                    holder.imgicon.setImageResource(R.mipmap.oval);
                }

                // Builds the ids shown as avatars: the record's owner when it is not the current
                // user, then each comma-separated contact id that is neither "0" nor the current
                // user's id.
                String[] cit = action.getContactId().split(",");
                List<Integer> list = new ArrayList<>();
                // The current user id is stored as a string in preferences and parsed here for the
                // comparison with the owner.
                if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) action.getUserId()) {
                    list.add((int) action.getUserId());
                }
                for (int i = 0; i < cit.length; i++) {
                    if (!"0".equals(cit[i]) && !cit[i].equals(UserSharedPreferences.getString("UserId"))) {
                        // Entries that fail to parse are dropped. Duplicates are kept, so an owner
                        // who is also listed as a contact fills two slots.
                        try {
                            list.add(Integer.parseInt(cit[i]));
                        } catch (Exception e) {

                        }
                    }
                }
                // An empty list hides the whole contact area.
                if (list.size() == 0) {
                    holder.contact.setVisibility(View.GONE);
                } else {

                    holder.contact.setVisibility(View.VISIBLE);
                    // One id: only container 1 shows.
                    if (list.size() == 1) {
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.GONE);
                        holder.contact3.setVisibility(View.GONE);
                        holder.contact4.setVisibility(View.GONE);
                        holder.contact5.setVisibility(View.GONE);
                        // The avatar path is wegoal/user/<id>.jpg under external storage. When the
                        // file exists it is decoded into peo1; otherwise peo1 is hidden and the
                        // contact name's first character is drawn over background1, or nothing if
                        // the name is empty.
                        File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(0) + ".jpg");
                        if (!file1.exists()) {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);
                            String na = SQL.getInstance().getContactNameByContactId(list.get(0));
                            if (na.length() > 0) {
                                holder.text1.setText(na.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }

                            // The tint is picked by id modulo 11, so id 25 uses Config.color[3].
                            holder.background1.setColorFilter(Config.color[list.get(0) % 11]);
                        } else {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(0) + ".jpg");
                            holder.peo1.setImageBitmap(bitmap);
                        }
                    } else if (list.size() == 2) {
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.VISIBLE);
                        holder.contact3.setVisibility(View.VISIBLE);
                        holder.contact4.setVisibility(View.GONE);
                        holder.contact5.setVisibility(View.GONE);
                        File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(0) + ".jpg");
                        if (!file1.exists()) {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);
                            String na = SQL.getInstance().getContactNameByContactId(list.get(0));
                            if (na.length() > 0) {
                                holder.text1.setText(na.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }
                            holder.background1.setColorFilter(Config.color[list.get(0) % 11]);
                        } else {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(0) + ".jpg");
                            holder.peo1.setImageBitmap(bitmap);
                        }
                        // The second id goes to slot 3 by the same file-or-initial rule.
                        File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(1) + ".jpg");
                        if (!file3.exists()) {
                            holder.peo3.setVisibility(View.GONE);
                            holder.background3.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);
                            String na = SQL.getInstance().getContactNameByContactId(list.get(1));
                            if (na.length() > 0) {
                                holder.text3.setText(na.substring(0, 1));
                            } else {
                                holder.text3.setText("");
                            }
                            holder.background3.setColorFilter(Config.color[list.get(1) % 11]);
                        } else {
                            holder.peo3.setVisibility(View.VISIBLE);
                            holder.background3.setVisibility(View.GONE);
                            holder.text3.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(1) + ".jpg");
                            holder.peo3.setImageBitmap(bitmap);
                        }
                    } else {
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.VISIBLE);
                        holder.contact3.setVisibility(View.VISIBLE);
                        holder.contact4.setVisibility(View.VISIBLE);
                        holder.contact5.setVisibility(View.VISIBLE);
                        File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(0) + ".jpg");
                        if (!file1.exists()) {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);
                            String na = SQL.getInstance().getContactNameByContactId(list.get(0));
                            if (na.length() > 0) {
                                holder.text1.setText(na.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }
                            holder.background1.setColorFilter(Config.color[list.get(0) % 11]);
                        } else {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(0) + ".jpg");
                            holder.peo1.setImageBitmap(bitmap);
                        }
                        // The second id fills slot 3.
                        File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(1) + ".jpg");
                        if (!file3.exists()) {
                            holder.peo3.setVisibility(View.GONE);
                            holder.background3.setVisibility(View.VISIBLE);
                            holder.text3.setVisibility(View.VISIBLE);
                            String na = SQL.getInstance().getContactNameByContactId(list.get(1));
                            if (na.length() > 0) {
                                holder.text3.setText(na.substring(0, 1));
                            } else {
                                holder.text3.setText("");
                            }
                            holder.background3.setColorFilter(Config.color[list.get(1) % 11]);
                        } else {
                            holder.peo3.setVisibility(View.VISIBLE);
                            holder.background3.setVisibility(View.GONE);
                            holder.text3.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(1) + ".jpg");
                            holder.peo3.setImageBitmap(bitmap);
                        }
                        // The third id fills slot 5.
                        File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(2) + ".jpg");
                        if (!file5.exists()) {
                            holder.peo5.setVisibility(View.GONE);
                            holder.background5.setVisibility(View.VISIBLE);
                            holder.text5.setVisibility(View.VISIBLE);
                            String na = SQL.getInstance().getContactNameByContactId(list.get(2));
                            if (na.length() > 0) {
                                holder.text5.setText(na.substring(0, 1));
                            } else {
                                holder.text5.setText("");
                            }
                            holder.background5.setColorFilter(Config.color[list.get(2) % 11]);
                        } else {
                            holder.peo5.setVisibility(View.VISIBLE);
                            holder.background5.setVisibility(View.GONE);
                            holder.text5.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + list.get(2) + ".jpg");
                            holder.peo5.setImageBitmap(bitmap);
                        }
                    }
                }
                // Type 5 hides the flag after the rest is bound, overriding the visible state set
                // at the start.
                if (action.getType() == 5) {
                    holder.flag.setVisibility(View.GONE);
                }
            }




    }

    //3.得到数据长度
    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor.
        return actionBeanList.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }
    //4.自定义ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Widget references filled once by init, so binding does not search the view tree on every
         * call.
         */
        private MySwipeLayout3 iahSwipeLayout;
        private ImageView icon,other_img;
        private TextView name,actionnum;
        private TextView other;
        private TextView title;
        private TextView desc;
        private TextView right;
        private RelativeLayout check;
        private RelativeLayout flag;
        private TextView add_text;
        private RelativeLayout img;
        private RelativeLayout top;
        private TextView other2;
        private LinearLayout lin,line;
        private LinearLayout middle2;
        private ImageView add_img,fj_img,flagimg,calendar_img;
        private ImageView img_img;
        private ImageView imgicon;
        private LinearLayout middle;
        /**
         * contact is the whole avatar area; of contact1 to contact5, only 1, 3 and 5 each get an
         * avatar image (peo), a background and an initial text.
         */
        private RelativeLayout contact1,contact2,contact3,contact4,contact5,contact;
        private TextView context_text;
        private ImageView background1,background2,background3,background4,background5;
        private TextView text1,text3,text5;
        private MyImageView4 peo1,peo3,peo5;
        private RelativeLayout main;
        private ImageView subaction_img ;
        private TextView subaction_text ;

        /**
         * Looks up the widgets once, when the holder is created.
         */
        public ViewHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view){

            // Each id is looked up in the view inflated from fragment_project_list; an id missing
            // from that layout leaves its field null.
            name = view.findViewById(R.id.name);
            other = view.findViewById(R.id.other);
            desc = view.findViewById(R.id.desc);
            right = view.findViewById(R.id.right);
            add_text = view.findViewById(R.id.add_text);
            context_text = view.findViewById(R.id.context_text);
            icon = view.findViewById(R.id.icon);
            img_img = view.findViewById(R.id.img_img);
            fj_img = view.findViewById(R.id.fj_img);
            add_img = view.findViewById(R.id.add_img);
            flagimg = (ImageView)view.findViewById(R.id.flagimg);
            calendar_img = (ImageView) view.findViewById(R.id.calendar_img);
            other_img = (ImageView) view.findViewById(R.id.other_img);
            subaction_img = (ImageView) view.findViewById(R.id.subaction_img);
            subaction_text = (TextView) view.findViewById(R.id.subaction_text);
            imgicon = view.findViewById(R.id.imgicon);
            iahSwipeLayout = view.findViewById(R.id.iah_swipe_layout);
            middle = view.findViewById(R.id.middle);

            line = view.findViewById(R.id.line);
            lin = (LinearLayout) view.findViewById(R.id.lin);

            check = (RelativeLayout) view.findViewById(R.id.check);
            flag = view.findViewById(R.id.flag);
            img = view.findViewById(R.id.img);
            main = view.findViewById(R.id.main);

            // 联系人
            contact = (RelativeLayout) view.findViewById(R.id.contact);
            contact1 = (RelativeLayout) view.findViewById(R.id.contact1);
            contact2 = (RelativeLayout) view.findViewById(R.id.contact2);
            contact3 = (RelativeLayout) view.findViewById(R.id.contact3);
            contact4 = (RelativeLayout) view.findViewById(R.id.contact4);
            contact5 = (RelativeLayout) view.findViewById(R.id.contact5);
            background1 = (ImageView) view.findViewById(R.id.background1) ;
            background3 = (ImageView) view.findViewById(R.id.background3) ;
            background5 = (ImageView) view.findViewById(R.id.background5) ;
            text1 = (TextView) view.findViewById(R.id.text1) ;
            text3 = (TextView) view.findViewById(R.id.text3) ;
            text5 = (TextView) view.findViewById(R.id.text5) ;
            peo1 = (MyImageView4) view.findViewById(R.id.peo1) ;
            peo3 = (MyImageView4) view.findViewById(R.id.peo3) ;
            peo5 = (MyImageView4) view.findViewById(R.id.peo5) ;
        }
    }
}
