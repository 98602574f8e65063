package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Reply of getUpdate despite the package: the versions and the count of friend applications.
 */
public class RqUpdate {

    private List<Update> Update;

    private int FriendApply;

    public List<Update> getUpdate() {
        return Update;
    }

    public void setUpdate(List<Update> update) {
        Update = update;
    }

    public int getFriendApply() {
        return FriendApply;
    }

    public void setFriendApply(int friendApply) {
        FriendApply = friendApply;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
