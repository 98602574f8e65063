/*
 * Holds one contact's name and phone number, both fixed when it is built, plus a check flag that
 * the selection dialog changes.
 */
package com.example.wegoal.utils;

/**
 * 手机通讯录中的一个联系人: 姓名, 手机号, 是否被选中 (导入联系人的多选对话框).
 */
public class ContactInfo {
    private String userName;
    private String mobilePhone;
    private boolean check;

    public ContactInfo(String userName, String mobilePhone) {
        this.userName = userName;
        this.mobilePhone = mobilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
