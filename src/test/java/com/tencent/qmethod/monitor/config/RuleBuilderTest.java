/*
 * Checks RuleConfig's builders. updateRuleForAPI and updateRuleForScene create rules that
 * submitRule stores and getRule returns by module, API and page, while rules that fail the checks
 * throw UpdateRuleException with a specific fail type. CheckRuleHelper supplies the list of
 * strategies an API supports.
 */
package com.tencent.qmethod.monitor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.exception.UpdateRuleException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Privacy-call rules: the app's builders put rules into the monitor's set, and refuse rules that break the checks. */
@RunWith(RobolectricTestRunner.class)
public class RuleBuilderTest {

    @Test
    public void apiRuleSubmittedAsTheAppDoesLandsPerApi() {
        // Goes through PMonitor.getConfig the way an app would, with one rule covering two APIs of
        // the same module.
        PMonitor.getConfig()
                .updateRuleForAPI("sensor", "SM#G_DS#I", "SM#G_SL#I")
                .a(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE)
                .submitRule();

        // API rules are looked up with an empty page, and each API listed in the builder gets the
        // rule.
        assertSame(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE, PMonitor.getConfig().getRule("sensor", "SM#G_DS#I", "").getRule());
        assertSame(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE, PMonitor.getConfig().getRule("sensor", "SM#G_SL#I", "").getRule());
    }

    @Test
    public void apiRuleWithoutPolicyIsRefused() {
        try {
            // Only a high frequency is set and no general rule, so submitRule fails with
            // EMPTY_API_RULE.
            new RuleConfig().updateRuleForAPI("network", "WI#G_SSID").setHighFrequency(HighFrequency.LOW).submitRule();
            fail();
        } catch (UpdateRuleException e) {
            assertEquals(UpdateRuleException.UpdateRuleFailType.EMPTY_API_RULE, e.getFailType());
        }
    }

    @Test
    public void cacheTimeIsRefusedForNormalButTakenForStorageRule() {
        RuleConfig config = new RuleConfig();
        try {
            config.updateRuleForAPI("network", "WI#G_SSID").setRule(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL)
                    .setCacheTime(CacheTime.ONE_HOUR).submitRule();
            fail();
        } catch (UpdateRuleException e) {
            assertEquals(UpdateRuleException.UpdateRuleFailType.CACHE_TIME_ONLY_USE_IN_CACHE_OR_STORAGE_RULE, e.getFailType());
        }
        // This is a second API in the same config: with a storage rule, the same one-hour cache
        // time is accepted and kept on the stored rule.
        config.updateRuleForAPI("network", "WI#G_BSSID").setRule(GeneralRule.BACK_STORAGE_AND_FRONT_STORAGE)
                .setCacheTime(CacheTime.ONE_HOUR).submitRule();
        assertSame(CacheTime.ONE_HOUR, config.getRule("network", "WI#G_BSSID", "").getCacheTime());
    }

    @Test
    public void sceneRuleRefusesRepeatedPage() {
        try {
            // The repeated page is refused by addPages itself, because this try block never
            // reaches a submitRule.
            new RuleConfig().updateRuleForScene("location", "WM#G_CON_INFO")
                    .addPages(GeneralRule.BACK_BAN_AND_FRONT_NORMAL, null, null, new String[]{"Main", "Main"}, null);
            fail();
        } catch (UpdateRuleException e) {
            assertEquals(UpdateRuleException.UpdateRuleFailType.REPEAT_PAGE, e.getFailType());
        }
    }

    @Test
    public void sceneRuleIsKeptPerPage() {
        RuleConfig config = new RuleConfig();
        config.updateRuleForScene("location", "WM#G_CON_INFO")
                .addPages(GeneralRule.BACK_BAN_AND_FRONT_NORMAL, null, null, new String[]{"Main"}, null)
                .addPages(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL, null, null, new String[]{"Detail"}, null)
                .submitRule();

        assertSame(GeneralRule.BACK_BAN_AND_FRONT_NORMAL, config.getRule("location", "WM#G_CON_INFO", "Main").getRule());
        assertSame(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL, config.getRule("location", "WM#G_CON_INFO", "Detail").getRule());
        // A scene rule is stored only under the pages it names, so the empty page used for API
        // rules finds nothing.
        assertNull(config.getRule("location", "WM#G_CON_INFO", ""));
    }

    @Test
    public void supportedRulesFollowTheApisStrategies() {
        List<GeneralRule> camera = CheckRuleHelper.INSTANCE.getSupportGeneralStrategy("camera", "CAM#OPN");
        assertEquals(3, camera.size());
        assertTrue(camera.contains(GeneralRule.BACK_BAN_AND_FRONT_NORMAL));

        // An API with no known strategies still gets one, BACK_NORMAL_AND_FRONT_NORMAL, where the
        // camera open API gets three.
        List<GeneralRule> unknown = CheckRuleHelper.INSTANCE.getSupportGeneralStrategy("camera", "NONE");
        assertEquals(1, unknown.size());
        assertSame(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL, unknown.get(0));
    }
}
