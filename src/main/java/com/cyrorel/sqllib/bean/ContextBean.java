/*
 * Holds one record as plain mutable fields with getters and setters, and renders itself as JSON
 * through fastjson in toString. Every field except Id starts at 0 or an empty string, so a bean
 * built with the no-argument constructor has no null field other than Id. Id has no initializer
 * and stays null until set. The @JSONField names on the getters fix the JSON keys to the
 * capitalized field names. The three getters without one (ifFriend, ifDisplay, isShow) get
 * fastjson's default key, derived from the getter name.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ContextBean {
    /**
     * Boxed, unlike the other numeric fields, so it can be null; fastjson leaves null values out
     * of toJSONString output by default, so an unset Id produces no Id key at all.
     */
    private Long Id;
    private int Id_Local = 0;
    private int UserId = 0;
    private int Mid = 0;
    private int Type = 0;
    private int FId = 0;
    private int FId_Local = 0;
    private String ContextName = "";
    private String Description = "";
    private int Status = 0;
    private int ifFriend = 0;
    private int FriendId = 0;
    private int LinkId = 0;
    private int GroupId = 0;
    private int Sort = 0;
    private int Icon = 0;
    private int ifDisplay = 0;
    private int Seq = 0;
    private int FcFlag = 0;
    private int isShow = 0;
    private String LocationX = "";
    private String LocationY = "";
    /**
     * Primitive long, so unlike Id it is always present in toString output, as 0 when never set.
     */
    private long CreateTime = 0;
    private String Op = "";
    private String Route = "";

    public ContextBean() {
    }

    /**
     * Assigns every field from its argument with no checks, so String arguments may be null and
     * then replace the empty-string defaults; those null fields are then dropped from toString
     * output.
     */
    public ContextBean(Long id, int id_Local, int userId, int mid, int type, int FId, int FId_Local, String contextName, String description, int status, int ifFriend, int friendId, int linkId, int groupId, int sort, int icon, int ifDisplay, int seq, int fcFlag, int isShow, String locationX, String locationY, long createTime, String op, String route) {
        Id = id;
        Id_Local = id_Local;
        UserId = userId;
        Mid = mid;
        Type = type;
        // The parameter has the same name as the field, so this. is needed; a bare FId = FId would
        // assign the parameter to itself and leave the field at 0. The same holds for FId_Local,
        // ifFriend, ifDisplay and isShow.
        this.FId = FId;
        this.FId_Local = FId_Local;
        ContextName = contextName;
        Description = description;
        Status = status;
        this.ifFriend = ifFriend;
        FriendId = friendId;
        LinkId = linkId;
        GroupId = groupId;
        Sort = sort;
        Icon = icon;
        this.ifDisplay = ifDisplay;
        Seq = seq;
        FcFlag = fcFlag;
        this.isShow = isShow;
        LocationX = locationX;
        LocationY = locationY;
        CreateTime = createTime;
        Op = op;
        Route = route;
    }

    /**
     * fastjson reads values through the public getters, so the JSON keys and the set of included
     * properties follow the getters below; a field added without a getter stays out of this
     * string.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * Without this annotation fastjson would derive the key from getId_Local by lowering the first
     * letter, giving id_Local; the annotation keeps it as Id_Local to match the field. The other
     * annotated getters do the same for their names.
     */
    @JSONField(name = "Id_Local")
    public int getId_Local() {
        return Id_Local;
    }

    public void setId_Local(int id_Local) {
        Id_Local = id_Local;
    }

    @JSONField(name = "UserId")
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    @JSONField(name = "Mid")
    public int getMid() {
        return Mid;
    }

    public void setMid(int mid) {
        Mid = mid;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "FId")
    public int getFId() {
        return FId;
    }

    public void setFId(int FId) {
        this.FId = FId;
    }

    @JSONField(name = "FId_Local")
    public int getFId_Local() {
        return FId_Local;
    }

    public void setFId_Local(int FId_Local) {
        this.FId_Local = FId_Local;
    }

    @JSONField(name = "ContextName")
    public String getContextName() {
        return ContextName;
    }

    public void setContextName(String contextName) {
        ContextName = contextName;
    }

    @JSONField(name = "Description")
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIfFriend() {
        return ifFriend;
    }

    public void setIfFriend(int ifFriend) {
        this.ifFriend = ifFriend;
    }

    @JSONField(name = "FriendId")
    public int getFriendId() {
        return FriendId;
    }

    public void setFriendId(int friendId) {
        FriendId = friendId;
    }

    @JSONField(name = "LinkId")
    public int getLinkId() {
        return LinkId;
    }

    public void setLinkId(int linkId) {
        LinkId = linkId;
    }

    @JSONField(name = "GroupId")
    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    @JSONField(name = "Sort")
    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    @JSONField(name = "Icon")
    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }

    public int getIfDisplay() {
        return ifDisplay;
    }

    public void setIfDisplay(int ifDisplay) {
        this.ifDisplay = ifDisplay;
    }

    @JSONField(name = "Seq")
    public int getSeq() {
        return Seq;
    }

    public void setSeq(int seq) {
        Seq = seq;
    }

    @JSONField(name = "FcFlag")
    public int getFcFlag() {
        return FcFlag;
    }

    public void setFcFlag(int fcFlag) {
        FcFlag = fcFlag;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    @JSONField(name = "LocationX")
    public String getLocationX() {
        return LocationX;
    }

    public void setLocationX(String locationX) {
        LocationX = locationX;
    }

    @JSONField(name = "LocationY")
    public String getLocationY() {
        return LocationY;
    }

    public void setLocationY(String locationY) {
        LocationY = locationY;
    }

    @JSONField(name = "CreateTime")
    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }
}
