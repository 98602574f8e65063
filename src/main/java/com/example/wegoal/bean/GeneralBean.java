/*
 * Holds one item for several selection dialogs. Each constructor serves one kind of dialog and
 * leaves the other fields at null, 0 or false. visibility, check and hide stay mutable, so a
 * dialog can update a row in place.
 */
package com.example.wegoal.bean;

/**
 * 单选/多选/图标对话框的一项 (CenterDialogGeneral, CenterDialogMultiSelect, CenterDialogIcon, CenterDialogDay).
 * visibility 是对勾的可见性; check/hide 是多选对话框的选中与搜索隐藏.
 */
public class GeneralBean {
    private String name;
    private int visibility;
    private String id;
    private boolean check;
    private boolean hide;
    private String locationName;
    private int icon;

    /**
     * Single-choice form: id and locationName stay null and check is false.
     */
    public GeneralBean(String name, int visibility) {
        this.name = name;
        this.visibility = visibility;
    }

    /**
     * Multi-select form: visibility stays 0, the value of View.VISIBLE, and icon stays 0.
     */
    public GeneralBean(String name, String id, boolean check, String locationName) {
        this.name = name;
        this.id = id;
        this.check = check;
        this.locationName = locationName;
    }

    /**
     * Icon form has no name, so getName returns null for these items.
     */
    public GeneralBean(int visibility, int icon) {
        this.visibility = visibility;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public String getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHide() {
        return hide;
    }

    /**
     * hide starts false from every constructor and is only changed here.
     */
    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getIcon() {
        return icon;
    }
}
