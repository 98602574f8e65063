/*
 * Validates a phone number, a password and an SMS code. On the first failed check it shows a toast
 * with the reason and returns false.
 */
package com.example.wegoal.utils;

import com.ht.baselib.utils.UIUtils;

/**
 * 登录/注册/重置密码的输入校验; 不通过时提示原因并返回 false.
 */
public class ValidateUtils {

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean tel(String tel) {
        if (tel == null || tel.trim().length() == 0) {
            UIUtils.showToast("请输入手机号");
            return false;
        }
        // matches needs the whole string to match, so the number must be exactly 11 digits,
        // starting with 1 and a second digit from 3 to 9; surrounding spaces make it fail.
        if (!tel.matches("1[3-9]\\d{9}")) {
            UIUtils.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 密码: 6-16 位, 不含空格
     */
    public static boolean pwd(String pwd) {
        if (pwd == null || pwd.length() == 0) {
            UIUtils.showToast("请输入密码");
            return false;
        }
        // Length counts chars, so 6 to 16 inclusive passes; only the space character is rejected,
        // not tabs.
        if (pwd.length() < 6 || pwd.length() > 16 || pwd.contains(" ")) {
            UIUtils.showToast("密码为6-16位，不能含空格");
            return false;
        }
        return true;
    }

    /**
     * 短信验证码: 4-6 位数字
     */
    public static boolean validateCode(String code) {
        if (code == null || code.trim().length() == 0) {
            UIUtils.showToast("请输入验证码");
            return false;
        }
        if (!code.matches("\\d{4,6}")) {
            UIUtils.showToast("验证码不正确");
            return false;
        }
        return true;
    }
}
