/*
 * Inits the liveness wrapper with a null second argument in a JVM that lacks the engine, and keeps
 * the STResult passed to the listener's onInit; the listener's other callbacks do nothing. The
 * test then checks that start refuses to run without a detector and that destroy still completes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.sensetime.ssidmobile.sdk.STException;
import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Liveness: without the device-side engine, init reports it through the listener and nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class STLivenessTest {

    @Test
    public void initWithoutTheEngineReportsTheAbiErrorAndLeavesTheDetectorUnstarted() {
        // The one-slot array lets the anonymous listener store the result, since it can only
        // capture effectively final locals.
        final STResult[] init = new STResult[1];
        OnLivenessListener listener = new OnLivenessListener() {
            @Override
            public void onInit(STResult result) {
                init[0] = result;
            }

            @Override
            public void onUpdateQualityStatus(int f) {
            }

            @Override
            public void onUpdateFaceCount(int i) {
            }

            @Override
            public void onUpdateFaceRect(Location[] locations) {
            }

            @Override
            public void onUpdateStage(int i) {
            }

            @Override
            public void onResult(STResult result, STResultImage originalImage, STResultImage cropImage,
                                 STResultImage[] images, STSignedData signedData) {
            }
        };
        STLiveness liveness = new STLiveness();

        liveness.init(RuntimeEnvironment.getApplication(), null, listener);

        // The result is read as soon as init returns, so onInit must already have been called from
        // within init.
        assertNotNull(init[0]);
        assertEquals(STException.ST_ERROR_ABIS_NOT_SUPPORTED, init[0].code);
        try {
            liveness.start();
            fail("start without a detector must throw");
        } catch (IllegalStateException expected) {
        }
        // destroy is called on an instance that never started and must not throw.
        liveness.destroy();
    }
}
