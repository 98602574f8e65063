/*
 * Holds one book entry as mutable fields and renders it as JSON with fastjson in toString, using
 * the @JSONField names on the getters as keys. Every field other than Id is a String defaulting to
 * empty, page and count values included. A bean from the no-argument constructor therefore has no
 * null field, and its toString output carries every key.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class DoubanbookBean {
    /**
     * Id starts at 0, not null: a book picked from the search list is not stored yet and
     * NewBookActivity tests getId()==0 to create it first.
     */
    private Long Id = 0L;
    private String UserId = "";
    private String Title = "";
    private String Author = "";
    private String Pic = "";
    private String Page = "";
    private String Read_num = "";
    private String Reading_num = "";
    private String Readtime_avg = "";
    private String Op = "";

    public DoubanbookBean() {
    }

    /**
     * Copies each argument as given with no checks; a null id replaces the 0 default set on the
     * field, and null strings replace the empty-string defaults and then drop out of toString
     * output.
     */
    public DoubanbookBean(Long id, String userId, String title, String author, String pic, String page, String read_num, String reading_num, String readtime_avg, String op) {
        Id = id;
        UserId = userId;
        Title = title;
        Author = author;
        Pic = pic;
        Page = page;
        Read_num = read_num;
        Reading_num = reading_num;
        Readtime_avg = readtime_avg;
        Op = op;
    }

    /**
     * Keys come from the getters, so an unset bean still yields every key, with Id as 0 and the
     * rest as empty strings.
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

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Title")
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @JSONField(name = "Author")
    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    @JSONField(name = "Pic")
    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    @JSONField(name = "Page")
    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    /**
     * The annotation keeps the key as Read_num; fastjson's default naming from getRead_num would
     * start it with a lower-case r.
     */
    @JSONField(name = "Read_num")
    public String getRead_num() {
        return Read_num;
    }

    public void setRead_num(String read_num) {
        Read_num = read_num;
    }

    @JSONField(name = "Reading_num")
    public String getReading_num() {
        return Reading_num;
    }

    public void setReading_num(String reading_num) {
        Reading_num = reading_num;
    }

    @JSONField(name = "Readtime_avg")
    public String getReadtime_avg() {
        return Readtime_avg;
    }

    public void setReadtime_avg(String readtime_avg) {
        Readtime_avg = readtime_avg;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }
}
