/*
 * Checks two results from the patch code under Robolectric. A load engine built on the test
 * application is expected to report the process-disabled result, and the safe-mode check is
 * expected to accept that result as OK. A download event is expected to count as a success for the
 * success code but not for the no-service code.
 */
package com.tencent.rfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.rfix.lib.download.PatchDownloadTask;
import com.tencent.rfix.lib.event.DownloadEvent;
import com.tencent.rfix.loader.engine.PatchLoadEngine;
import com.tencent.rfix.loader.entity.RFixLoadResult;
import com.tencent.rfix.loader.safemode.RFixSafeModeKeeper;
import com.tencent.rfix.loader.utils.RFixConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hot fix: the load engine of this build loads no patch, safe mode never trips, and download results are judged by code. */
@RunWith(RobolectricTestRunner.class)
public class PatchLoadTest {

    @Test
    public void loadEngineReportsLoadingDisabledAndSafeModeStaysOff() {
        RFixLoadResult result = new PatchLoadEngine(RuntimeEnvironment.getApplication()).tryLoadPatch();
        assertEquals(RFixConstants.LoadResult.LOAD_RESULT_PROCESS_DISABLE, result.result);
        // The load result from the line above is passed straight into the safe-mode check, so the
        // check is judged against the disabled outcome and not against a fresh load.
        assertEquals(RFixSafeModeKeeper.RESULT_OK, RFixSafeModeKeeper.checkSafeMode(RuntimeEnvironment.getApplication(), result));
    }

    @Test
    public void downloadSucceedsOnlyFromTheSuccessCodeUp() {
        DownloadEvent event = new DownloadEvent();
        event.resultCode = PatchDownloadTask.RESULT_CODE_SUCCESS;
        assertTrue(event.isSuccess());
        // The same event object is reused, and only resultCode changes between the two assertions.
        event.resultCode = PatchDownloadTask.RESULT_CODE_NO_SERVICE;
        assertFalse(event.isSuccess());
    }
}
