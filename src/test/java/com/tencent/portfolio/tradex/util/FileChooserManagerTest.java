/*
 * Opens the file chooser on a Robolectric activity, cancels the dialog it shows, and checks that
 * the page's ValueCallback gets exactly one answer, which is null.
 */
package com.tencent.portfolio.tradex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A file input on a trade page opens the photo panel; backing out of the panel answers the page
 * with nothing picked, so the page can open it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserManagerTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void backOnThePanelAnswersTheFileInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileChooserManager manager = new FileChooserManager(activity);
        // Collects every value delivered to the file input, so a missing or repeated answer shows
        // in the size check.
        final List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> fileInput = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };

        // Only the file input callback is passed; the web view and chooser parameters are null.
        manager.onShowFileChooser(null, fileInput, null);
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.cancel();
        // Running the main looper's queued tasks lets any posted cancel handling reach the
        // callback before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // Nothing picked is answered with null rather than an empty array.
        assertNull(answers.get(0));
    }
}
