/*
 * Binds a project row in a multi-select dialog: the name, a run of spaces in the level TextView
 * that indents the row by depth, a class icon shown when isClass is 1, and a tick shown when
 * isOpenFolder is true.
 */
package com.example.wegoal.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.ht.uilib.base.BaseViewHolder;

public class DialogMultiSelectHolder2 extends BaseViewHolder<ProjectListBean> {
    private TextView generaltext,level;
    private ImageView generalimg,icon;

    public DialogMultiSelectHolder2() {
        super(R.layout.multiselect_itemlist2);

    }

    @Override
    protected void initView() {
        generaltext = (TextView) findViewById(R.id.generaltext);
        level=(TextView) findViewById(R.id.level);
        icon=(ImageView)findViewById(R.id.icon);
        generalimg = (ImageView) findViewById(R.id.generalimg);
    }

    @Override
    protected void refreshView(ProjectListBean dialogMultiSelectHolder2) {
        generaltext.setText(dialogMultiSelectHolder2.getName());
        //设置等级
        String str_level="";
        // The indent is six spaces per level below 4, capped at 24 spaces from level 4 on. For
        // level 2 the loop runs twice, giving 12 spaces; level 0 or below leaves the string empty.
        if (dialogMultiSelectHolder2.getLevel()<4) {
            for (int i = 0; i < dialogMultiSelectHolder2.getLevel(); i++) {
                str_level += "      ";
            }
        }else{
            str_level += "                        ";
        }
        level.setText(str_level);

        if(dialogMultiSelectHolder2.getIsClass()==1){
            icon.setVisibility(View.VISIBLE);
        }else {
            icon.setVisibility(View.GONE);
        }
        // Here the isOpenFolder flag, not a check flag, decides whether the tick is shown.
        if(dialogMultiSelectHolder2.isOpenFolder()){
            generalimg.setVisibility(View.VISIBLE);
            generalimg.setImageResource(R.mipmap.tickgreen);
            generalimg.setColorFilter(0xff39c3a2);
        }else {
            generalimg.setVisibility(View.GONE);
        }
    }

}
