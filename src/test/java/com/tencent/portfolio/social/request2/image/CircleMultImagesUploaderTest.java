/*
 * Gives the singleton uploader one picked image whose local file does not exist, after filling the
 * static contexts and initialising the configurations and MMKV as the request tests do. The
 * callback records the last error code and counts its calls. The asserts require exactly one call,
 * made before uploadImages returns, with error code 1, so a batch where nothing could be sent
 * still ends.
 */
package com.tencent.portfolio.social.request2.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Posting pictures: when none of the picked pictures can be sent (the file is gone), the poster is
 * still told that the batch is over, with a failure code, instead of waiting forever.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleMultImagesUploaderTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
    }

    @Test
    public void aBatchWithNothingSentStillEnds() {
        Image picked = new Image();
        // A path the Robolectric file system does not hold, so the picture cannot be read or sent.
        picked.imgURL = "/sdcard/DCIM/gone.jpg";
        picked.imgWidth = 100;
        picked.imgHeight = 100;
        ArrayList<Image> images = new ArrayList<>();
        images.add(picked);
        // codes[0] is the last error code and starts at -1 so a missing call is visible; codes[1]
        // counts calls. An array lets the anonymous callback change both values.
        final int[] codes = {-1, 0};
        CircleMultImagesUploader.getInstance().uploadImages(images, new CircleMultImagesUploader.CircleMultImagesAllUploadCallback() {
            @Override
            public void onAllUploaded(int errorCode, ArrayList<Image> imageList) {
                codes[0] = errorCode;
                codes[1]++;
            }
        }, null);
        // Exactly one call: zero would mean the batch never ended, and more would mean the end was
        // reported twice.
        assertEquals(1, codes[1]);
        assertEquals(1, codes[0]);
    }
}
