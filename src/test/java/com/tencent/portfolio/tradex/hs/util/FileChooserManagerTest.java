/*
 * Opens the file chooser on a started activity with a callback that records each answer. It finds
 * the chooser dialog Robolectric saw shown and cancels it as Back would. It then checks that the
 * callback ran once, with null.
 */
package com.tencent.portfolio.tradex.hs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import com.tencent.appconfig.PConfigurationCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A trade page's file input opens the camera-or-album chooser; leaving the chooser with Back
 * still answers the page, so its file input does not hang.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class FileChooserManagerTest {

    @Test
    public void backOnTheChooserAnswersThePage() {
        // Sets the static application context held by the configuration core before the manager is
        // built.
        PConfigurationCore.sApplicationContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Uri[]> answers = new ArrayList<>();

        new FileChooserManager(activity).showFileChooser(null, answers::add, null);
        // The chooser may be posted to the main looper, so the looper is drained before the test
        // looks for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);

        // cancel is what Back does on a dialog, so this takes the same cancel path.
        chooser.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // For a chooser left without a pick, the answer is null rather than an empty array.
        assertNull(answers.get(0));
    }
}
