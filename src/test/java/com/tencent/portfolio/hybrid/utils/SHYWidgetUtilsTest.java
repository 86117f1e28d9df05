/*
 * Drives the hybrid picture sheet inside a Robolectric activity. showImagePicker is called with a
 * JSON option string that holds only a size limit, and the main looper is idled so the sheet
 * dialog appears. The album row is then found by its label and clicked, and the started intent is
 * checked for the album activity and a max count of nine. findText walks the dialog's view tree to
 * locate that row.
 */
package com.tencent.portfolio.hybrid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.social.ui.multiImages.CircleImageItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hybrid page's picture sheet (chooseImage): the album it opens takes up to the default nine
 * pictures when the page gives no count.
 */
@RunWith(RobolectricTestRunner.class)
public class SHYWidgetUtilsTest {

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, or null when nothing matches. A matching parent is returned before its children are
     * visited. contentEquals compares against the CharSequence itself, so styled text also
     * matches.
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
    public void aPageGivingOnlyASizeLimitOpensTheAlbumForNinePictures() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // the page sets the size limit only; the picture count is left to the default
        SHYWidgetUtils.showImagePicker(activity, "{\"sizeLimit\":1080}", 1);
        // Idling runs the posted work, so the sheet dialog is on screen before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        View row = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册里选择");
        assertNotNull(row);
        // The label view need not hold the click listener itself, so the loop climbs parents until
        // it reaches the view that does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent album = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the album did not open", album);
        assertEquals(CircleImageItemActivity.class.getName(), album.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of reading as zero.
        assertEquals(9, album.getIntExtra("img_max_count", -1));
    }
}
