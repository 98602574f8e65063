/*
 * Holds one folder record as mutable fields, nearly all Strings defaulting to empty, and
 * serializes itself to JSON with fastjson in toString, using the @JSONField key names on the
 * getters. Id starts null, CreateTime at 0L and DelFlag at 0. As a result, only Id is missing from
 * the toString output of a bean built with the no-argument constructor.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class FolderBean {
    private Long Id;
    private String Id_Local = "";
    private String Mid = "";
    private String UserId = "";
    private String Name = "";
    private String FId = "";
    private String FId_Local = "";
    /**
     * Boxed Long, unlike the long CreateTime in the other beans, so the constructor or setter can
     * store null; a null value drops the key from toString output, and code unboxing it would
     * throw NullPointerException.
     */
    private Long CreateTime = 0L;
    private String Seq = "";
    private String Op = "";
    /**
     * The only int field; it always appears in the JSON, as 0 unless set.
     */
    private int DelFlag = 0;
    private String Route = "";

    public FolderBean() {
    }

    /**
     * Assigns each argument unchanged; the this. prefixes on FId and FId_Local are needed because
     * those parameters share the field names.
     */
    public FolderBean(Long id, String id_Local, String mid, String userId, String name, String FId, String FId_Local, Long createTime, String seq, String op, int delFlag, String route) {
        Id = id;
        Id_Local = id_Local;
        Mid = mid;
        UserId = userId;
        Name = name;
        this.FId = FId;
        this.FId_Local = FId_Local;
        CreateTime = createTime;
        Seq = seq;
        Op = op;
        DelFlag = delFlag;
        Route = route;
    }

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

    @JSONField(name = "Id_Local")
    public String getId_Local() {
        return Id_Local;
    }

    public void setId_Local(String id_Local) {
        Id_Local = id_Local;
    }

    @JSONField(name = "Mid")
    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "FId")
    public String getFId() {
        return FId;
    }

    public void setFId(String FId) {
        this.FId = FId;
    }

    @JSONField(name = "FId_Local")
    public String getFId_Local() {
        return FId_Local;
    }

    public void setFId_Local(String FId_Local) {
        this.FId_Local = FId_Local;
    }

    @JSONField(name = "CreateTime")
    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }

    @JSONField(name = "Seq")
    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    @JSONField(name = "DelFlag")
    public int getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }
}
