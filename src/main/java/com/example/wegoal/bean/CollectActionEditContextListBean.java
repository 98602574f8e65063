/*
 * Holds one row of the contact and place picker lists. Each of the three constructors fills only
 * the fields its list uses and leaves the rest null or 0. After construction only type can change,
 * through setType, which toggles the check mark.
 */
package com.example.wegoal.bean;

/**
 * 联系人/地点选择列表的一行 (CollectActionEditContactlistHolder, CollectActionEditContextlistHolder).
 * type: 0 选中 (显示对勾), 1 未选中.
 */
public class CollectActionEditContextListBean {
    private String name;
    private String id;
    private String contactid;
    private int type;
    private String firstName;   // 字母分组标题, "#" 为不委托
    private int count;          // 在列表中的序号
    private int img;            // 图标资源id
    private int imgVisibility;

    /**
     * 已委托的联系人
     */
    public CollectActionEditContextListBean(String name, String id, String contactid, int type) {
        this.name = name;
        this.id = id;
        this.contactid = contactid;
        this.type = type;
    }

    /**
     * 地点列表
     */
    public CollectActionEditContextListBean(String name, String id, int img, int imgVisibility, int type) {
        this.name = name;
        this.id = id;
        this.img = img;
        this.imgVisibility = imgVisibility;
        this.type = type;
    }

    /**
     * 联系人选择列表
     */
    public CollectActionEditContextListBean(String name, String id, String contactid, int type, String firstName, int count) {
        this.name = name;
        this.id = id;
        this.contactid = contactid;
        this.type = type;
        this.firstName = firstName;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getContactid() {
        return contactid;
    }

    public int getType() {
        return type;
    }

    /**
     * type is the only field with a setter, so selecting or deselecting a row changes this object
     * in place.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getCount() {
        return count;
    }

    public int getImg() {
        return img;
    }

    public int getImgVisibility() {
        return imgVisibility;
    }
}
