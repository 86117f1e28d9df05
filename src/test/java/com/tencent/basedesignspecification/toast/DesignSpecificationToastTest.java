/*
 * Shows a toast on the activity through the shared INSTANCE and advances the main looper's clock
 * with pass() instead of waiting in real time. Text lookups search the activity's decor view with
 * findText, so the checks cover views added to that window.
 */
package com.tencent.basedesignspecification.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The design spec's toast over a screen: its text appears on the activity's window shortly after
 * the call, leaves after its time on screen, and the same message can then be shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignSpecificationToastTest {

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Moves the main looper's clock forward and runs every task due in that time.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void toastAppearsOnTheScreenAndLeavesAfterItsTime() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();

        DesignSpecificationToast.INSTANCE.showToast(activity, "已添加至自选");
        // Nothing is on the window right after the call; the toast appears only once posted work
        // has run.
        assertNull(findText(decor, "已添加至自选"));
        pass(350);
        TextView toast = findText(decor, "已添加至自选");
        assertNotNull(toast);
        pass(400);
        // After a further 400 ms the toast is fully opaque.
        assertEquals(1f, toast.getAlpha(), 0.01f);

        // up to 8 characters stay 1.1 s, then fade out for 0.3 s
        pass(2000);
        // "已添加至自选" has 6 characters, so the 1.1 s plus 0.3 s rule applies; 350 + 400 + 2000 = 2750
        // ms have passed since the call.
        assertNull(findText(decor, "已添加至自选"));
        // The toast view is detached from its parent, not just hidden.
        assertNull(toast.getParent());

        // Showing the same message again still works.
        DesignSpecificationToast.INSTANCE.showToast(activity, "已添加至自选");
        pass(350);
        assertNotNull(findText(decor, "已添加至自选"));
    }
}
