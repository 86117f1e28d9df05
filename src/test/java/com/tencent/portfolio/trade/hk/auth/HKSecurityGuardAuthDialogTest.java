/*
 * Builds the security-guard dialog on a plain activity, using auth info that carries only a title,
 * shows the dialog and reads the title view back.
 */
package com.tencent.portfolio.trade.hk.auth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The security-guard step of the HK trade login shows the title the broker's reply gives.
 */
@RunWith(RobolectricTestRunner.class)
public class HKSecurityGuardAuthDialogTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void theRepliedTitleIsShown() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwoFactorAuthInfo authInfo = new TwoFactorAuthInfo();
        authInfo.setAuthTitleInfo("中银国际安全认证");
        HKSecurityGuardAuthDialog dialog = new HKSecurityGuardAuthDialog(activity, R.style.TokenAuthDialogStyle, authInfo, true);
        dialog.show();

        // The view is looked up after show(), from the dialog's own layout.
        TextView title = dialog.findViewById(R.id.security_guard_auth_dialog_title);
        assertEquals("中银国际安全认证", title.getText().toString());
    }
}
