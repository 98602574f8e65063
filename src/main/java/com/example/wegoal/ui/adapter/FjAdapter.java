/*
 * Feeds a ListView with an action's attachments, which are located by name under the wegoal
 * directory of external storage. getItemViewType sorts each attachment by file extension, and
 * getView builds an image row or a text row to match. Image rows decode the file on every getView
 * call, downsampled by decode to about the screen width.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.cyrorel.sqllib.bean.AttatchBean;

import java.util.List;
import java.util.Locale;

/**
 * 行动的附件列表：附件保存在外部存储的wegoal目录下。
 * 图片显示为缩放到屏幕宽度的图，其他文件(录音、文档)显示文件名
 */
public class FjAdapter extends BaseAdapter {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_FILE = 1;
    /**
     * Matched against the lowercased end of the name; any other extension, or none, is shown as a
     * file name.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private List<AttatchBean> attatchBeanList;

    public FjAdapter(List<AttatchBean> attatchBeans) {
        attatchBeanList = attatchBeans;
    }

    public void setAttatchBeanList(List<AttatchBean> attatchBeans) {
        attatchBeanList = attatchBeans;
    }

    @Override
    public int getCount() {
        return attatchBeanList == null ? 0 : attatchBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return attatchBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types make the ListView keep separate recycled views, so getView never gets an
     * image row's view to reuse for a file row, or the reverse.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 按文件扩展名区分图片和其他文件
     */
    @Override
    public int getItemViewType(int position) {
        // Lowercasing with Locale.ROOT makes "Photo.JPG" match ".jpg" whatever the device
        // language.
        String name = attatchBeanList.get(position).getName().toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return TYPE_IMAGE;
            }
        }
        return TYPE_FILE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        AttatchBean bean = attatchBeanList.get(position);
        if (getItemViewType(position) == TYPE_IMAGE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.actionimglist_item, parent, false);
                // 附件在详情页只显示，不在这里删除
                convertView.findViewById(R.id.delete).setVisibility(View.GONE);
            }
            ((ImageView) convertView.findViewById(R.id.img)).setImageBitmap(
                    decode(path(bean), context.getResources().getDisplayMetrics().widthPixels));
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.general_itemlist, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.generaltext)).setText(bean.getName());
        }
        return convertView;
    }

    private static String path(AttatchBean bean) {
        // The path comes from the name alone, so attachments with the same name resolve to the
        // same file.
        return Environment.getExternalStorageDirectory() + "/wegoal/" + bean.getName();
    }

    /**
     * 按2的倍数缩小，缩到宽度刚好不小于maxWidth为止
     */
    private static Bitmap decode(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the dimensions are read into options and no pixels are
        // loaded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Worked case: outWidth 4000 and maxWidth 1080 give 4000/2=2000≥1080, so sample becomes 2;
        // then 4000/4=1000<1080 stops, and the result is 2000 wide. The maxWidth>0 check keeps the
        // loop from running forever, since any width divided down is ≥0.
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
