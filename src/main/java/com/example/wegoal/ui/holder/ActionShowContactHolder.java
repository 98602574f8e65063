/*
 * Fills one cell of the delegated-contact grid from the contact picker's row layout. refreshView
 * first looks for an avatar file named after the contact id under wegoal/user on external storage
 * and shows it in the MyImageView4. When there is no readable avatar, it shows the name's first
 * character on a background tinted with a color picked from Config.color by the contact id.
 */
package com.example.wegoal.ui.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView4;
import com.ht.uilib.base.BaseViewHolder;

import java.io.File;

/**
 * 已委托联系人表格的一格：头像(有头像文件时显示图片，否则在彩色圆上显示名字的第一个字)和名字。
 * 用联系人选择列表的行布局，不显示字母分组头和选中标记
 */
public class ActionShowContactHolder extends BaseViewHolder<CollectActionEditContextListBean> {
    private TextView name;
    private MyImageView4 img;
    private RelativeLayout namef;
    private TextView text;
    private ImageView background;

    public ActionShowContactHolder() {
        super(R.layout.collectactioncontact_edit_list);
    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        img = (MyImageView4) findViewById(R.id.img);
        namef = (RelativeLayout) findViewById(R.id.namef);
        text = (TextView) findViewById(R.id.text);
        background = (ImageView) findViewById(R.id.background);
        // The picker layout's top and check views are hidden once, when the view is created, since
        // this grid needs neither.
        findViewById(R.id.top).setVisibility(View.GONE);
        findViewById(R.id.check).setVisibility(View.GONE);
    }

    @Override
    protected void refreshView(CollectActionEditContextListBean bean) {
        // A null name is shown as empty text and gives an empty initial.
        String contactName = bean.getName() == null ? "" : bean.getName();
        name.setText(contactName);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "wegoal/user/" + bean.getContactid() + ".jpg");
        // decodeFile returns null for a file it cannot read, and that case also falls back to the
        // initial.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            img.setVisibility(View.VISIBLE);
            namef.setVisibility(View.GONE);
            img.setImageBitmap(bitmap);
        } else {
            img.setVisibility(View.GONE);
            namef.setVisibility(View.VISIBLE);
            // The first UTF-16 character is taken; an empty name leaves the circle blank.
            text.setText(contactName.length() > 0 ? contactName.substring(0, 1) : "");
            int colorIndex = 0;
            try {
                // Worked case with 8 colors: id 13 gives 13 % 8 = 5. A null or non-numeric id
                // makes parseLong throw NumberFormatException, so index 0 is used.
                colorIndex = (int) (Long.parseLong(bean.getContactid()) % Config.color.length);
            } catch (NumberFormatException e) {
                // 没有联系人id时用第一种颜色
            }
            // A negative id gives a negative remainder (-13 % 8 = -5); abs turns it into a valid
            // index, 5.
            background.setColorFilter(Config.color[Math.abs(colorIndex)]);
        }
    }
}
