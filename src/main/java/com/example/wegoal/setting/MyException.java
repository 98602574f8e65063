/*
 * Carries a numeric result code along with the message; the single-argument constructor leaves the
 * code at 0.
 */
package com.example.wegoal.setting;

/**
 * 下载文件时的结果: code 1 表示已保存, message 为文件路径; 其他为失败原因
 */
public class MyException extends Exception {
    private int code;

    public MyException(String message) {
        super(message);
    }

    public MyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
