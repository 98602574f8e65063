/*
 * A circular avatar that reuses MyImageView4's circle clipping unchanged; its constructors only
 * forward to the parent.
 */
package com.example.wegoal.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 回顾/搜索列表里联系人的圆形头像，同MyImageView4
 */
public class MyImageView3 extends MyImageView4 {

    public MyImageView3(Context context) {
        super(context);
    }

    public MyImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
