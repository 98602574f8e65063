/*
 * Data holder for one row of the folder/group tree used when choosing a group. It holds the
 * display data (name, color, icon, indent level) and three UI flags, and has no logic of its own.
 * Whatever builds the list must keep fid, level and the open/selected flags consistent with each
 * other.
 */
package com.example.wegoal.utils;

/**
 * 选择分组时的树形列表的一行 (文件夹/分组).
 * isClass: 1 收集箱等固定项, 2 文件夹, 其他为分组; fid 为所在文件夹id (0 表示顶层); level 为缩进层级.
 */
public class ActionGroupBean {
    /**
     * Identifier of the folder or group; rows whose fid equals a folder's id sit inside that
     * folder.
     */
    private int id;
    private int fid;
    private String name;
    private int color;
    private int icon;
    private int level;
    private int isClass;
    /**
     * Kept separately from openFolder, and nothing here links the two, so the code that builds the
     * rows sets both.
     */
    private boolean next;       // 是否显示展开箭头
    private boolean openFolder; // 文件夹是否展开
    private boolean status;     // 是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsClass() {
        return isClass;
    }

    public void setIsClass(int isClass) {
        this.isClass = isClass;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean isOpenFolder() {
        return openFolder;
    }

    public void setOpenFolder(boolean openFolder) {
        this.openFolder = openFolder;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
