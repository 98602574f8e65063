// Stand-in for SwipeMenuListView's menu item (com.baoyz.swipemenulistview.SwipeMenuItem): its
// background, width and icon. No title is drawn, so the title colour is accepted only.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    final Context context;
    Drawable background;
    int width;
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        icon = resId;
    }

    public void setTitleColor(int color) {
    }
}
