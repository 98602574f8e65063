/*
 * Shows attachment images in a list. Each image is read from the wegoal folder on external storage
 * by the attachment's name, then scaled and centre-cropped to a box as wide as the screen minus 16
 * dp on each side and 200 dp high. The Context comes from the first parent seen in
 * onCreateViewHolder, which must run before onBindViewHolder uses it. Each row's delete view is
 * tagged with its position and given this adapter as its click listener.
 */
package com.example.wegoal.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.wegoal.R;
import com.cyrorel.sqllib.bean.AttatchBean;

import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> implements View.OnClickListener {
    private List<AttatchBean> attatchBeanList;
    private Context mContext;
    private OnItemClickListener mOnClickListener;

    public ImgAdapter(List<AttatchBean> attatchBeans) {
        attatchBeanList = attatchBeans;
    }

    public void setAttatchBeanList(List<AttatchBean> attatchBeans) {
        attatchBeanList = attatchBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    /* ************ 继承方法 ****************/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.actionimglist_item, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttatchBean ai = attatchBeanList.get(position);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        Bitmap bp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/wegoal/"
                        + ai.getName(), null);
        // A missing or unreadable file clears the image, so a reused holder does not keep showing
        // a previous row's picture; the delete view is still wired.
        if (bp == null) {
            holder.img.setImageBitmap(null);
            holder.delete.setTag(R.id.delete, position);
            holder.delete.setOnClickListener(this);
            return;
        }

        float maxdensity = 200;
        float padding = 16;
        float density = mContext.getResources().getDisplayMetrics().density;
        // Worked case: a 1080 px wide screen at density 3 gives pwidth 1080 − 96 = 984 and pheight
        // 600.
        int pwidth = dm.widthPixels - (int) ((padding * 2) * density + 0.5f);
        int pheight = (int) (maxdensity * density + 0.5f);

        // scale so the bitmap covers the target area, then crop the centre
        int nWidth = 0, nHeight = 0;
        // A bitmap wider than the box ratio is scaled to the box height, and otherwise to the box
        // width, so it covers the box in both directions. A 2000×1000 bitmap becomes 1200×600 and
        // is cropped from x 108, y 0; a 1000×2000 one becomes 984×1968 and is cropped from x 0, y
        // 684.
        if ((float) pwidth / pheight < (float) bp.getWidth() / bp.getHeight()) {
            nWidth = bp.getWidth() * pheight / bp.getHeight();
            nHeight = pheight;
        } else {
            nWidth = pwidth;
            nHeight = bp.getHeight() * pwidth / bp.getWidth();
        }

        Bitmap mResult = null;
        // If scaling throws, mResult stays null, the crop call below then throws too and is
        // swallowed, and the row ends up with no image.
        try {
            mResult = Bitmap.createScaledBitmap(bp, nWidth, nHeight, true);
        } catch (Exception e) {
        }
        Bitmap bitp = null;
        try {
            bitp = Bitmap.createBitmap(mResult, (nWidth - pwidth) / 2, (nHeight - pheight) / 2, pwidth, pheight);
            // createBitmap may hand back its source unchanged when the crop covers it exactly, so
            // the scaled bitmap is recycled only when a separate copy was made.
            if (bitp != mResult) {
                mResult.recycle();
            }
        } catch (Exception e) {
        }

        holder.img.setImageBitmap(bitp);
        holder.delete.setTag(R.id.delete, position);
        holder.delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener == null) {
            return;
        }
        v.getId();
    }

    @Override
    public int getItemCount() {
        return attatchBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onChange();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private RelativeLayout delete;

        public ViewHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            delete = (RelativeLayout) view.findViewById(R.id.delete);
        }
    }
}
