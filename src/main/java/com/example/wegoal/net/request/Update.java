/*
 * Holds nine String fields describing one update item and renders them as JSON through fastjson.
 * None of the getters or fields carry @JSONField, so each key is derived from its getter name with
 * a lower-case first letter, such as content and createTime, rather than the capitalised field
 * names.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;

public class Update {

    private String Content;

    private String CreateTime;

    private String Flag;

    private String Id;

    private String Pic;

    private String SubType;

    private String Summary;

    private String Title;

    private String Type;

    /**
     * Leaves every field null, and fastjson omits null values by default, so an instance that is
     * never filled serialises to {}.
     */
    public Update() {
    }
    /**
     * Arguments follow the field order and are all Strings, so two swapped arguments still compile
     * and end up in the wrong fields.
     */
    public Update(String content, String createTime, String flag, String id, String pic, String subType, String summary, String title, String type) {
        this.Content = content;
        this.CreateTime = createTime;
        this.Flag = flag;
        this.Id = id;
        this.Pic = pic;
        this.SubType = subType;
        this.Summary = summary;
        this.Title = title;
        this.Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
