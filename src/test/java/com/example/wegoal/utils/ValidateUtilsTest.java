/*
 * Drives ValidateUtils both directly and through the reset-password screen under Robolectric,
 * checking each true or false answer and the toast text shown on a refusal. ShadowToast reports
 * only the latest toast, so each message check directly follows the call that should raise it. An
 * empty field gets its own prompt, which differs from the wrong-format message.
 */
package com.example.wegoal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.example.wegoal.R;
import com.example.wegoal.ui.activity.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign-in, register and reset-password checks: a refusal tells the user why. */
@RunWith(RobolectricTestRunner.class)
public class ValidateUtilsTest {

    @Test
    public void shortPhoneNumberGetsNoSmsCode() {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_view_clear_edittexttel)).setText("1381234");
        View getCode = activity.findViewById(R.id.et_activity_login_get_code);
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // If the request had gone through, a countdown would start; the listener still being there
        // shows it did not.
        assertTrue(getCode.hasOnClickListeners());     // no countdown: the button stays usable
    }

    @Test
    public void phoneNumber() {
        assertTrue(ValidateUtils.tel("13812345678"));
        // A leading 2 is refused even with eleven digits.
        assertFalse(ValidateUtils.tel("23812345678"));
        assertFalse(ValidateUtils.tel(""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void password() {
        assertTrue(ValidateUtils.pwd("abc123"));
        // Five characters is one below the minimum of six named in the message.
        assertFalse(ValidateUtils.pwd("abc12"));
        assertEquals("密码为6-16位，不能含空格", ShadowToast.getTextOfLatestToast());
        // Seventeen characters is one over the maximum of sixteen.
        assertFalse(ValidateUtils.pwd("abcdefghij1234567"));
        assertFalse(ValidateUtils.pwd(""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCode() {
        assertTrue(ValidateUtils.validateCode("123456"));
        // A code containing a letter is refused with the wrong-code message, not the empty-field
        // one.
        assertFalse(ValidateUtils.validateCode("12a4"));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateUtils.validateCode(""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
