/*
 * Holds eight values of one contact row and writes them as JSON in toString, each under the key
 * named in its getter's annotation. Id starts null and every String field starts as "". The
 * all-field constructor and the setters can replace any of them, null included.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ContactBean {
    /**
     * Null until set, so fastjson leaves it out of toString's output by default.
     */
    private Long Id;
    private String UserId = "";
    private String ContactId = "";
    private String ContactName = "";
    /**
     * FirstName is the index letter. It starts as "" so that SQL.selectAllUserContacts, which
     * fills every row whose FIRST_NAME is "", computes it for new rows.
     */
    private String FirstName = "";
    private String Phone = "";
    private String Email = "";
    private String Op = "";

    public ContactBean() {
    }

    /**
     * Assigns all eight arguments by position with no checks, so firstName is stored exactly as
     * passed and a null replaces the "" start.
     */
    public ContactBean(Long id, String userId, String contactId, String contactName, String firstName, String phone, String email, String op) {
        Id = id;
        UserId = userId;
        ContactId = contactId;
        ContactName = contactName;
        FirstName = firstName;
        Phone = phone;
        Email = email;
        Op = op;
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

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "ContactId")
    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    @JSONField(name = "ContactName")
    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    @JSONField(name = "FirstName")
    public String getFirstName() {
        return FirstName;
    }

    /**
     * Stores any value, null included; a null FirstName is a different value from "" and is not
     * changed here.
     */
    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    @JSONField(name = "Phone")
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    @JSONField(name = "Email")
    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    /**
     * Stores the value as given; Op starts as "" and has no check on its contents.
     */
    public void setOp(String op) {
        Op = op;
    }
}
