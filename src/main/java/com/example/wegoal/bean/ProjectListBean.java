/*
 * Mutable row model for a hierarchical list of folders, projects and tasks, chosen by the isClass
 * code. It carries display data (name, icon, color), position in the tree (level, parent fid,
 * top-level fpid, isNext, isOpenFolder), state (status, isHide, isStop) and owner or contact
 * fields. Each constructor fills a different subset of fields. Any field a constructor skips keeps
 * its Java default, except isClass, which starts at 2. toString renders the whole bean as JSON
 * through Gson.
 */
package com.example.wegoal.bean;

import com.google.gson.Gson;

public class ProjectListBean {
    /**
     * No constructor sets this; it stays false unless setHide is called.
     */
    private boolean isHide; // 是否隐藏
    /**
     * Because of this default, any constructor without an isClass parameter, such as (name, icon,
     * id), builds a task row.
     */
    private int isClass = 2; // 0表示文件夹 1表示项目 2表示任务
    /**
     * Set only by the constructors that take isOpenFolder, and otherwise false.
     */
    private boolean isOpenFolder = false;
    private boolean isNext = false; // 是否是下级元素
    /**
     * Like isHide, changed only through setStop.
     */
    private boolean isStop = false; // 是否暂停
    private String name;
    private int icon;
    private int color;
    private String id;
    /**
     * Set only by the constructors that take tree fields; it stays 0 otherwise.
     */
    private int level;
    /**
     * Constructors that omit status leave 0, the active code; the javadoc below lists only 0 to 2,
     * while this field also uses 3.
     */
    private int status;      // 0表示活动 1表示回收站 2表示已完成 3断连中
    private String fid;
    private String display;
    private String desc;
    private String idlocal;
    private String fpid;
    private String mid;
    /**
     * An int, so it reads 0 rather than null when a constructor does not pass it.
     */
    private int userid;
    private String contactid;
    private String firstName;
    private int count;

    public ProjectListBean() {
    }

    public ProjectListBean(String name, int icon, String id, int status) {
        this.name = name;
        this.icon = icon;
        this.id = id;
        this.status = status;
    }

    /**
     * Leaves status 0 and isClass 2, so the row is an active task.
     */
    public ProjectListBean(String name, int icon, String id) {
        this.name = name;
        this.icon = icon;
        this.id = id;
    }

    /**
     * Sets no tree fields, so level is 0 and fid and fpid are null.
     */
    public ProjectListBean(String name, int icon, int color, String id, String display) {
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.id = id;
        this.display = display;
    }

    /**
     * @param name    标题
     * @param icon    图标资源id
     * @param color   图标颜色
     * @param id      后台返回的id
     * @param isClass 0表示文件夹 1表示项目 2表示任务
     * @param status  0表示活动 1表示回收站 2表示已完成
     * @param fid     上级id
     * @param fpid    最上级id
     */
    public ProjectListBean(String name, int icon, int color, String id, String idlocal, int isClass, boolean isOpenFolder, int level, int status, boolean isNext, String fid, String fpid) {
        // Copies every argument as is; this is the only constructor that sets idlocal.
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.id = id;
        this.idlocal = idlocal;
        this.isClass = isClass;
        this.isOpenFolder = isOpenFolder;
        this.level = level;
        this.status = status;
        this.isNext = isNext;
        this.fid = fid;
        this.fpid = fpid;
    }

    /**
     * Same tree fields as the previous constructor but without idlocal and fpid, which stay null.
     */
    public ProjectListBean(String name, int icon, int color, String id, int isClass, boolean isOpenFolder, int level, int status, boolean isNext, String fid) {
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.id = id;
        this.isClass = isClass;
        this.isOpenFolder = isOpenFolder;
        this.level = level;
        this.status = status;
        this.isNext = isNext;
        this.fid = fid;
    }

    public ProjectListBean(String name, int icon, int color, String id, int isClass, boolean isOpenFolder, int level, int status, boolean isNext, String fid, String display, String desc) {
        // Delegates the shared fields first, then adds display and desc; no other constructor sets
        // desc.
        this(name, icon, color, id, isClass, isOpenFolder, level, status, isNext, fid);
        this.display = display;
        this.desc = desc;
    }

    /**
     * Takes no icon, so icon stays 0.
     */
    public ProjectListBean(String name, int color, String id, int isClass, boolean isOpenFolder, int level, int status, boolean isNext, String fid, String display) {
        this.name = name;
        this.color = color;
        this.id = id;
        this.isClass = isClass;
        this.isOpenFolder = isOpenFolder;
        this.level = level;
        this.status = status;
        this.isNext = isNext;
        this.fid = fid;
        this.display = display;
    }

    /**
     * Adds the mid and userid pair on top of the tree fields.
     */
    public ProjectListBean(String name, int color, String id, int isClass, boolean isOpenFolder, int level, int status, boolean isNext, String fid, String display, String mid, int userid) {
        this.name = name;
        this.color = color;
        this.id = id;
        this.isClass = isClass;
        this.isOpenFolder = isOpenFolder;
        this.level = level;
        this.status = status;
        this.isNext = isNext;
        this.fid = fid;
        this.display = display;
        this.mid = mid;
        this.userid = userid;
    }

    /**
     * Superset of the previous constructor; the only one that sets contactid.
     */
    public ProjectListBean(String name, int color, String id, int isClass, boolean isOpenFolder, int level, int status, boolean isNext, String fid, String display, String mid, int userid, String contactid) {
        this.name = name;
        this.color = color;
        this.id = id;
        this.isClass = isClass;
        this.isOpenFolder = isOpenFolder;
        this.level = level;
        this.status = status;
        this.isNext = isNext;
        this.fid = fid;
        this.display = display;
        this.mid = mid;
        this.userid = userid;
        this.contactid = contactid;
    }

    public ProjectListBean(String name, int color, String id, String display) {
        this.name = name;
        this.color = color;
        this.id = id;
        this.display = display;
    }

    /**
     * The only constructor that sets firstName and count; status stays 0 and isClass stays 2.
     */
    public ProjectListBean(String name, int icon, String id, String firstName, int count, int userid) {
        this.name = name;
        this.icon = icon;
        this.id = id;
        this.firstName = firstName;
        this.count = count;
        this.userid = userid;
    }

    public ProjectListBean(String name, int icon, String id, String display, String mid) {
        this.name = name;
        this.icon = icon;
        this.id = id;
        this.display = display;
        this.mid = mid;
    }

    /**
     * Skips status, color and icon, so they stay 0, and isNext stays false.
     */
    public ProjectListBean(String name, String id, int isClass, boolean isOpenFolder, int level, String fid, String fpid) {
        this.name = name;
        this.id = id;
        this.isClass = isClass;

        this.isOpenFolder = isOpenFolder;
        this.level = level;

        this.fid = fid;
        this.fpid = fpid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the 0, 1 or 2 code described on the field, 2 unless set.
     */
    public int getIsClass() {
        return isClass;
    }

    public void setIsClass(int isClass) {
        this.isClass = isClass;
    }

    /**
     * The accessors drop the "is" prefix of the field name, but Gson in toString reads fields, so
     * the JSON key is still "isOpenFolder".
     */
    public boolean isOpenFolder() {
        return isOpenFolder;
    }

    public void setOpenFolder(boolean openFolder) {
        isOpenFolder = openFolder;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean next) {
        isNext = next;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIdlocal() {
        return idlocal;
    }

    public void setIdlocal(String idlocal) {
        this.idlocal = idlocal;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    /**
     * Only reflects setHide, since no constructor writes isHide.
     */
    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * No constructor writes isStop; this setter is the only path.
     */
    public void setStop(boolean stop) {
        isStop = stop;
    }

    @Override
    public String toString() {
        // A new Gson per call uses its defaults: every int and boolean field is written under its
        // field name, and null Strings are left out. For example, new ProjectListBean("A", 3, "7")
        // yields JSON with "name":"A", "icon":3 and "isClass":2 but no "fid" key.
        return (new Gson()).toJson(this);
    }
}
