/*
 * Binds a simpler context row from the same bean type as the contact holder: the name and id text,
 * an image whose resource id and visibility both come from the bean, and a check mark hidden for
 * type 1 rows.
 */
package com.example.wegoal.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.ht.uilib.base.BaseViewHolder;

public class CollectActionEditContextlistHolder extends BaseViewHolder<CollectActionEditContextListBean> {
    private TextView name,id;
    private ImageView img,check;

    public CollectActionEditContextlistHolder() {
        super(R.layout.collectactioncontext_edit_list);
    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        id=(TextView) findViewById(R.id.id);
        img = (ImageView) findViewById(R.id.img);
        check=(ImageView)findViewById(R.id.check);
    }

    @Override
    protected void refreshView(CollectActionEditContextListBean collectActionEditContextListBean) {
        name.setText(collectActionEditContextListBean.getName());
        id.setText(collectActionEditContextListBean.getId());
        img.setImageResource(collectActionEditContextListBean.getImg());
        // getImgVisibility must return one of the View visibility constants, so the bean alone
        // decides whether the image is shown.
        img.setVisibility(collectActionEditContextListBean.getImgVisibility());
        if(collectActionEditContextListBean.getType()==1){
            check.setVisibility(View.GONE);
        }else {
            check.setVisibility(View.VISIBLE);
        }
    }
}
