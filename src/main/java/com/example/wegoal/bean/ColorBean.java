/*
 * Holds one item of the color chooser: a color value, its name and the check mark's visibility,
 * all fixed at construction.
 */
package com.example.wegoal.bean;

/**
 * 颜色选择对话框的一项: 颜色值, 名称, 对勾的可见性 (View.VISIBLE / View.GONE).
 */
public class ColorBean {
    private int color;
    private String name;
    private int visibility;

    public ColorBean(int color, String name, int visibility) {
        this.color = color;
        this.name = name;
        this.visibility = visibility;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getVisibility() {
        return visibility;
    }
}
