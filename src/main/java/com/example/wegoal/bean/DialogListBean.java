/*
 * Holds a single-text item for a list dialog; the name is set once in the constructor.
 */
package com.example.wegoal.bean;

/**
 * 列表对话框 (CenterDialogList) 的一项文字.
 */
public class DialogListBean {
    private String name;

    public DialogListBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
