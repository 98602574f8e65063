/*
 * Holds one named entry as two strings; both start null and are set only through the setters,
 * because no constructor takes them.
 */
package com.example.wegoal.ui.home.bean;

/**
 * 侧边栏 "情境" 列表的一项: 情境名称和id.
 */
public class ScenarioBean {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
