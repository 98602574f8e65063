/*
 * Holds one user id, set at construction and read through its getter.
 */
package com.example.wegoal.utils;

/**
 * 当前用户 (Config.user).
 */
public class User {
    private String userId;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
