/*
 * Drives the widget component as a page would. The component is fetched through MDMG and asked for
 * the picture sheet with a JSON of options, and the main looper is idled so the posted work shows
 * the dialog. The first test reads the sheet's rows and then cancels it. The second clicks the
 * camera row and checks the intent it starts. Both find rows by their visible text, using two
 * recursive helpers over the dialog's view tree.
 */
package com.example.funcshymodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.shy.SHYWidgetUtilsComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.social.ui.multiImages.CircleCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SHY module's widget component, looked up through MDMG as the app registers it: the picture
 * sheet it opens offers the camera and the album, and closing it without a choice tells the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SHYWidgetUtilsTest {

    /**
     * Depth-first search for a TextView whose text equals the given string. contentEquals compares
     * the characters, so styled text matches as well.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same walk as hasText, but answers the first matching view in depth-first order, or null when
     * none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void componentFromMdmgOpensThePictureSheetAndReportsItsCancel() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SHYWidgetUtilsComponent component = MDMG.getComponent(SHYWidgetUtilsComponent.class);
        // MDMG hands out the component's singleton itself, not a wrapper around it.
        assertSame(SHYWidgetUtils.getInstance(), component);

        List<Object> cancels = new ArrayList<>();
        // Each cancel report is added to cancels, so its size shows how often the page was told.
        component.showCancelableDialog(activity, "{\"maxCount\":3,\"sizeLimit\":1080,\"scene\":\"post\"}", 5, cancels::add);
        // Runs the work posted to the main thread, so the sheet is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        View content = sheet.getWindow().getDecorView();
        assertTrue(hasText(content, "照相"));
        assertTrue(hasText(content, "从手机相册里选择"));

        // Closes the sheet without choosing a row.
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        assertEquals(1, cancels.size());
    }

    @Test
    public void aSheetGivenOnlyItsSceneOpensTheCameraForNinePictures() {
        Application app = BaseAppSetup.attach();
        // Granted up front so that tapping the camera row goes straight on to start the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SHYWidgetUtilsComponent component = MDMG.getComponent(SHYWidgetUtilsComponent.class);
        // the page names its scene only; the picture count is left to the default
        component.showCancelableDialog(activity, "{\"scene\":\"post\"}", 5, null);
        shadowOf(Looper.getMainLooper()).idle();

        View row = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照相");
        assertNotNull(row);
        // The label may not be clickable itself, so this climbs to the nearest ancestor that has a
        // click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the camera did not open", camera);
        assertEquals(CircleCameraActivity.class.getName(), camera.getComponent().getClassName());
        // With no maxCount in the JSON, the camera is asked for 9 pictures. The -1 default tells a
        // missing extra apart from a real count.
        assertEquals(9, camera.getIntExtra("img_max_count", -1));
    }
}
