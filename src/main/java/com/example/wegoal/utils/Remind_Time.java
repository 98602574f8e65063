/*
 * Immutable holder for one reminder: the notification title and text, plus the id and class string
 * of the object it refers to. Its values are set only through the constructor.
 */
package com.example.wegoal.utils;

/**
 * 本地提醒 (Config.remind_Time 的一项): 通知的标题和内容, 提醒对象的id及其类别.
 */
public class Remind_Time {
    private String title;
    private String content;
    private String objectId;
    private String aClass;

    public Remind_Time(String title, String content, String objectId, String aClass) {
        this.title = title;
        this.content = content;
        this.objectId = objectId;
        this.aClass = aClass;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getAClass() {
        return aClass;
    }
}
