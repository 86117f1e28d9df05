/*
 * Covers the card OCR facades in a JVM where the device-side engine is absent: init reports the
 * ABI error, an empty license is refused with its own code, and recognize before init throws. It
 * also feeds hand-built OcrResult JSON to the bank-card analyzer, and checks that the task server
 * reports one result when two timed-out frames arrive before the main looper runs.
 */
package com.sensetime.sdk.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.sdk.BankCardResultAnalyzer;
import com.sensetime.sdk.BankCardTaskServer;
import com.sensetime.sdk.ocr.model.BankCardInfo;
import com.sensetime.ssidmobile.sdk.STException;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** ID-card and bank-card OCR: the facades over the device-side engine, and the bank-card result. */
@RunWith(RobolectricTestRunner.class)
public class CardOcrApiTest {

    /**
     * Listener that ignores every callback, for tests that only check the exceptions from init.
     */
    private final OnBankCardOCRListener bankListener = new OnBankCardOCRListener() {
        @Override
        public void onResult(int resultCode, BankCardInfo info) {
        }

        @Override
        public void onUpdateScanStatus(int status) {
        }
    };

    @Test
    public void bankCardInitWithoutTheDeviceEngineReportsTheAbiError() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            BankCardOCRApi.init(context, "license", "bank.model", bankListener);
            fail("init must fail when the engine is not on the device");
        } catch (STException e) {
            assertEquals(STException.ST_ERROR_ABIS_NOT_SUPPORTED, e.getCode());
        } finally {
            // destroy runs even after the failed init, so the next test starts with the facade
            // torn down.
            BankCardOCRApi.destroy();
        }
    }

    @Test
    public void initWithoutLicenseAndCallsBeforeInitAreRefused() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // The empty license gets its own code and not the ABI error, so the license is checked
            // before the engine is loaded.
            BankCardOCRApi.init(context, "", "bank.model", bankListener);
            fail("an empty license must be refused");
        } catch (STException e) {
            assertEquals(STException.ST_ERR_LICENSE_NULL, e.getCode());
        }
        try {
            // recognize is called on the ID-card facade, which no test here inits; only
            // IllegalStateException passes, and an STException fails the test.
            CardOCRApi.recognize(new byte[4], 2, 2, 0, 0);
            fail("recognize before init must throw");
        } catch (IllegalStateException expected) {
        } catch (STException e) {
            fail("unexpected " + e);
        }
    }

    @Test
    public void bankCardResultReadsTheNumberItsRectAndTheBankFields() throws Exception {
        String data = "{\"page_a\":{\"Number\":\"6222 0200\",\"Other\":\"x\"},\"bank_name\":\"B\",\"card_type\":\"debit\"}";
        // Left is 10.9 in the rect JSON but 10 in the expected Rect, so the coordinates are cut to
        // int, not rounded.
        String rect = "{\"page_a\":{\"Number\":{\"left\":10.9,\"top\":20,\"right\":110,\"bottom\":40}}}";
        OcrResult result = new OcrResult("bank", data, null, rect, null, 1, new byte[]{1}, new byte[]{2});

        BankCardResultAnalyzer analyzer = new BankCardResultAnalyzer(result);

        assertEquals("6222 0200", analyzer.mNumber);
        assertEquals("B", analyzer.mBankName);
        assertEquals("debit", analyzer.mCardType);
        assertEquals(new Rect(10, 20, 110, 40), analyzer.mNumberRect);
    }

    @Test
    public void badBankCardJsonLeavesTheFieldsUnset() throws Exception {
        // The data JSON is cut off and the rect string is empty; the constructor must not throw,
        // and it leaves the number and its rect null.
        OcrResult result = new OcrResult("bank", "{\"page_a\":", null, "", null, 1, null, null);

        BankCardResultAnalyzer analyzer = new BankCardResultAnalyzer(result);

        assertNull(analyzer.mNumber);
        assertNull(analyzer.mNumberRect);
    }

    @Test
    public void aScanThatTimesOutOnTwoFramesReportsOneResult() {
        final int[] results = new int[1];
        BankCardTaskServer server = new BankCardTaskServer();
        server.listener = new OnBankCardOCRListener() {
            @Override
            public void onResult(int resultCode, BankCardInfo info) {
                results[0]++;
            }

            @Override
            public void onUpdateScanStatus(int status) {
            }
        };
        server.status = 1; // preparing

        // two frames past the timeout, both handled before the main thread runs
        server.doResult(-1);
        server.doResult(-1);
        // The main looper's posted tasks run only after both calls, so a count of 1 shows that the
        // second timeout did not post a second result.
        ShadowLooper.idleMainLooper();

        assertEquals(1, results[0]);
    }
}
