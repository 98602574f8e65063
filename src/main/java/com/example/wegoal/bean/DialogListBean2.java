/*
 * Holds a list dialog item pairing a label with an icon resource id, both fixed at construction.
 */
package com.example.wegoal.bean;

/**
 * 带图标的列表对话框 (CenterDialogList2) 的一项: 文字和图标资源id.
 */
public class DialogListBean2 {
    private String name;
    private int icon;

    public DialogListBean2(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
