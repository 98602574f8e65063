/*
 * Wraps a single nullable Long Id and prints it as JSON through fastjson, keyed Id by the getter's
 * annotation; an unset Id yields an empty object.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class FirstBean {
    private Long Id;

    public FirstBean() {
    }

    public FirstBean(Long id) {
        Id = id;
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
}
