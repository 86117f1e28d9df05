package com.tencent.foundation.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's plain toast (TPToast.shortTimeShow, used from every part): the message is shown on the
 * toast's own layout for the short duration. A toast shown on a page is taken off it by
 * TPToast.clearAllToast.
 */
@RunWith(RobolectricTestRunner.class)
public class TPToastTest {

    @Test
    public void shortToastShowsTheMessage() {
        BaseAppSetup.attach();

        TPToast.shortTimeShow("已保存到相册");

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        TextView text = toast.getView().findViewById(R.id.tp_toast_txt);
        assertEquals("已保存到相册", text.getText().toString());
    }

    @Test
    public void clearAllToastRemovesTheShownToast() {
        Application app = BaseAppSetup.attach();
        TPToast.initToast(app);
        try {
            FrameLayout page = new FrameLayout(app);
            TPToast.showToast(page, "网络连接失败");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, page.getChildCount());

            TPToast.clearAllToast();

            assertEquals(0, page.getChildCount());
        } finally {
            TPToast.releaseToast();
        }
    }
}
