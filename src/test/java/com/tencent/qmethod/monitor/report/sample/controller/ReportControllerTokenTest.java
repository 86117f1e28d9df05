/*
 * Checks CanaryReportController's tokens. getToken joins module, API and the two Rule values in
 * that order with no separator, and a token added with addToken can be consumed only once.
 */
package com.tencent.qmethod.monitor.report.sample.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qmethod.pandoraex.api.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportControllerTokenTest {

    @Test
    public void tokenIsBuiltFreshEachTimeAndConsumedOnce() {
        CanaryReportController controller = new CanaryReportController();
        // The two Rule arguments appear at the end of the token as "backban".
        Rule rule = new Rule("back", "ban");
        String token = controller.getToken("device", "TM#G_DID", rule);
        assertEquals("deviceTM#G_DIDbackban", token);
        // The per-thread builder is dropped after each use, so a second token does not carry the first.
        assertEquals("networkWI#G_SSIDbackban", controller.getToken("network", "WI#G_SSID", rule));

        controller.addToken(token);
        assertTrue(controller.consumerToken(token));
        // The first consume removes the token, so the second returns false.
        assertFalse(controller.consumerToken(token));
    }
}
