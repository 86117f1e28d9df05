/*
 * Checks TPFileSysUtil against the Robolectric app's files folder. Text written with a line break
 * reads back with the break removed. A missing file or asset reads as an empty string, while an
 * empty asset name gives null. getFullPath puts names under an xpath subfolder, and copyConfig
 * creates that subfolder when it is absent.
 */
package com.tencent.eventtracker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event tracker keeps its xpath config as a text file in the app's files folder. */
@RunWith(RobolectricTestRunner.class)
public class TPFileSysUtilTest {

    @Test
    public void configWrittenToTheFilesFolderReadsBackWithoutLineBreaks() {
        Context context = RuntimeEnvironment.getApplication();
        // This writes straight into the files folder, not the xpath subfolder, so the round trip
        // does not depend on the subfolder existing.
        String path = context.getFilesDir().getAbsolutePath() + "/xpath_1.config";

        assertTrue(TPFileSysUtil.writeJsonString(path, "{\"page\":\n[\"a\"]}"));
        // The newline after the colon is gone and nothing replaces it, so readJsonString joins the
        // lines without a separator.
        assertEquals("{\"page\":[\"a\"]}", TPFileSysUtil.readJsonString(path));
        // getFullPath inserts an "xpath" folder between the files folder and the name.
        assertEquals(context.getFilesDir().getAbsolutePath() + "/xpath/xpath_1.config",
                TPFileSysUtil.getFullPath(context, "xpath_1.config"));
    }

    @Test
    public void missingFilesReadAsEmptyAndAnEmptyAssetNameAsNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", TPFileSysUtil.readJsonString(context.getFilesDir() + "/none.config"));
        // An asset name that is absent reads as an empty string, as a missing file does.
        assertEquals("", TPFileSysUtil.getFromAssets(context, "none.config"));
        assertNull(TPFileSysUtil.getFromAssets(context, ""));
    }

    @Test
    public void copyConfigCreatesTheXpathFolderOnAFreshInstall() {
        Context context = RuntimeEnvironment.getApplication();
        // On a fresh Robolectric app the xpath subfolder does not exist yet, so copyConfig has to
        // create it for the write to succeed.
        String path = TPFileSysUtil.getFullPath(context, "xpath_8.config");

        assertTrue(TPFileSysUtil.copyConfig(context, path, "{}"));
        assertEquals("{}", TPFileSysUtil.readJsonString(path));
    }
}
