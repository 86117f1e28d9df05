/*
 * Compares message texts for return codes: login and SSL failures must not share the
 * already-logged-in text, while the already-logged-out code must share it.
 */
package com.quatetix.swvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The texts shown for the VPN SDK's return codes. */
@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    @Test
    public void aFailedLoginOrSslErrorIsNotShownAsSuccess() {
        // The already-logged-in text is the success message the failure texts are compared
        // against.
        String success = Constant.getErrorInfo(Constant.SDK_ERROR_HAS_ALREADY_LOGINED);

        assertNotEquals(success, Constant.getErrorInfo(Constant.SDK_ERROR_LOGIN_ERROR));
        assertNotEquals(success, Constant.getErrorInfo(Constant.SDK_SSL_HANDLE_ERROR));
        assertEquals(success, Constant.getErrorInfo(Constant.SDK_ERROR_HAS_ALREADY_LOGOUTED));
    }
}
