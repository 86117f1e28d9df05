/*
 * Opens the privacy options screen and clicks its model, Android ID and MAC address buttons. It
 * then checks that each button's text starts with that button's fixed label. Only the label prefix
 * is compared, because the value written after it is not fixed by this test.
 */
package com.tencent.portfolio.settings;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy API options: each probe button shows on itself what its call returned. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyApiManagerOptionActivityTest {

    @Test
    public void theProbeButtonsShowWhatTheirCallsReturn() {
        BaseAppSetup.attach();
        PrivacyApiManagerOptionActivity page = Robolectric.buildActivity(PrivacyApiManagerOptionActivity.class).setup().get();
        Button model = page.findViewById(R.id.btn_get_model);
        Button androidId = page.findViewById(R.id.btn_get_android_id);
        Button mac = page.findViewById(R.id.btn_get_mac_address);

        // All three clicks run before any check, so each assertion below reads the text left after
        // every click.
        model.performClick();
        androidId.performClick();
        mac.performClick();

        assertTrue(model.getText().toString().startsWith("获取设备型号:"));
        assertTrue(androidId.getText().toString().startsWith("调用getString,androidId："));
        assertTrue(mac.getText().toString().startsWith("调用getMacAddress, mac："));
    }
}
