/*
 * Saves a user through UserSharedPreferences, reads its fields back by key, checks a default that
 * saving fills in, and checks that clearing the store empties the token.
 */
package com.example.wegoal;

import static org.junit.Assert.assertEquals;

import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSharedPreferencesTest {

    @Test
    public void savedUserIsReadBackAndClearedOnLogout() {
        UserBean user = new UserBean();
        user.setUserId("42");
        user.setToken("t-1");
        UserSharedPreferences.saveUser(user);
        // The id is read through the USER_ID constant and the token through the literal key
        // "token", so both ways of naming a key are checked against the same save.
        assertEquals("42", UserSharedPreferences.getString(UserSharedPreferences.USER_ID));
        assertEquals("t-1", UserSharedPreferences.getString("token"));
        // saveUser sets the fixed defaults the settings screens read
        assertEquals("5", UserSharedPreferences.getString(UserSharedPreferences.COMPLETEGROUPID));

        UserSharedPreferences.clear();
        // After clear a missing key reads back as an empty string, not null.
        assertEquals("", UserSharedPreferences.getString("token"));
    }
}
