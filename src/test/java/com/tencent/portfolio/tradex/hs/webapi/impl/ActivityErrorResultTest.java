/*
 * Drives four capture web APIs through onActivityResult with a cancelled result that carries an
 * error Intent built by TradeWebApiCallBackManager, then checks the single onFail answer each one
 * sends. The failures list gathers every onFail payload and the helper asserts on it. JUnit makes
 * a new instance for each test, so the list starts empty every time. setUp attaches the app before
 * each test, and tearDown resets the module manager afterwards.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A capture page that fails hands back an Intent with its error code in err_code and its text in
 * err_msg; the page must get that code as err_code and that text as err_desc.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityErrorResultTest {

    /**
     * Only onFail adds here and onSuccess drops its payload, so an API that answered success would
     * leave this empty and fail the size check.
     */
    private final List<JSONObject> failures = new ArrayList<>();

    private final WebApiCallback callback = new WebApiCallback() {
        @Override
        public void onSuccess(String functionName, JSONObject object) {
        }

        @Override
        public void onFail(String functionName, JSONObject object) {
            failures.add(object);
        }
    };

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @After
    public void tearDown() {
        // Setting MDMG's module manager back to null keeps module state from one test out of the
        // next.
        MDMG.setModuleManager(null);
    }

    private void assertCodeAndText(WebApi api, int requestCode) throws Exception {
        Intent data = TradeWebApiCallBackManager.INSTANCE.createExceptionIntent("11001", "相机打开失败");
        // RESULT_CANCELED with the error Intent is the failing path. Each test passes the request
        // code it expects that API to handle: 11 for the face check, 0 for bank card and video, 1
        // for image picking.
        api.onActivityResult(requestCode, Activity.RESULT_CANCELED, data, callback);

        // The list's text is the failure message, so a missing or extra answer shows its payloads.
        // Exactly one onFail is required.
        assertEquals(failures.toString(), 1, failures.size());
        // The code goes in as err_code and must come back under the same key, while the text comes
        // back under err_desc rather than err_msg.
        assertEquals("11001", failures.get(0).getString("err_code"));
        assertEquals("相机打开失败", failures.get(0).getString("err_desc"));
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void faceLiveVerifyErrorKeepsCodeAndText() throws Exception {
        assertCodeAndText(new FaceLiveVerify(context()), 11);
    }

    @Test
    public void bankCardOcrErrorKeepsCodeAndText() throws Exception {
        assertCodeAndText(new BankCardOcr(context()), 0);
    }

    @Test
    public void shootVideoErrorKeepsCodeAndText() throws Exception {
        assertCodeAndText(new ShootVideo(context()), 0);
    }

    @Test
    public void pickImageErrorKeepsCodeAndText() throws Exception {
        assertCodeAndText(new PickImage(context()), 1);
    }
}
