package com.tencent.portfolio.tradex.liveface;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The face check's request log and native log, written when the SDK config asks for them, and its
 * dumped face images stay in the app's own files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLiveVerifyFragmentTest {

    @Test
    public void logsAndFaceImagesAreKeptInTheAppsOwnFiles() throws Exception {
        Application app = BaseAppSetup.attach();
        String filesDir = app.getFilesDir().getCanonicalPath() + File.separator;
        FaceLiveVerifyFragment fragment = new FaceLiveVerifyFragment();

        File requestLog = fragment.getRequestLogFile();
        File nativeLog = ReflectionHelpers.getField(fragment, "nativeLogFile");
        File faceImage = fragment.getDumpImageFile();

        assertTrue(requestLog.getCanonicalPath(), requestLog.getCanonicalPath().startsWith(filesDir));
        assertTrue(nativeLog.getCanonicalPath(), nativeLog.getCanonicalPath().startsWith(filesDir));
        assertTrue(faceImage.getCanonicalPath(), faceImage.getCanonicalPath().startsWith(filesDir));
    }
}
