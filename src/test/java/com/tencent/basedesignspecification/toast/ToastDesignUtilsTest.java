package com.tencent.basedesignspecification.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.basedesignspecification.R;
import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The design spec's system toast as the K-line settings use it: the message, asked for from any
 * thread, is shown on the main thread in the spec's toast layout near the top.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastDesignUtilsTest {

    @Test
    public void messageIsShownInTheSpecsToast() throws Exception {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ToastDesignUtils(activity).showMessage("已切换复权类型", Toast.LENGTH_SHORT);
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        TextView text = toast.getView().findViewById(R.id.common_toast_text);
        assertEquals("已切换复权类型", text.getText().toString());
        assertEquals(Gravity.TOP, toast.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
