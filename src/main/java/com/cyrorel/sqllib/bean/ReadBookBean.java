/*
 * Pairs a book id and a user id under a nullable Long Id, all mutable, and prints itself as JSON
 * via fastjson, using the getters' @JSONField key names. BookId and UserId default to empty
 * strings; Id stays null, and so absent from the JSON, until set.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ReadBookBean {
    private Long Id;
    private String BookId = "";
    private String UserId = "";

    public ReadBookBean() {
    }

    public ReadBookBean(Long id, String bookId, String userId) {
        Id = id;
        BookId = bookId;
        UserId = userId;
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

    @JSONField(name = "BookId")
    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
