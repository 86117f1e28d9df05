/*
 * Lazily created singleton that reads the instant-monitor report URL from the shared
 * ConfigService, falling back to the DP3 stdlog address. It registers as a change listener but
 * ignores changes; since the URL is read on each call, new config values still take effect.
 */
package com.tencent.ads.canvasad.service;

import com.tencent.adcore.common.configservice.ConfigChangeListener;
import com.tencent.adcore.common.configservice.ConfigService;
import com.tencent.adcore.service.AdCoreConfig;

public class AdCanvasConfig implements ConfigChangeListener {
    private ConfigService configService;

    private static final String DEFAULT_DP3_INSTANT_URL = AdCoreConfig.DP3_DOMAIN + "/stdlog/?";

    public static AdCanvasConfig getInstance() {
        return AdCanvasConfigHolder.INSTANCE;
    }

    private AdCanvasConfig() {
        configService = AdCoreConfig.getInstance().getConfigService();
        configService.addListener(this);
    }

    public String getInstantMonitorUrl() {
        return configService.getString("/root/server/instantMonitorUrl", DEFAULT_DP3_INSTANT_URL);
    }

    @Override
    public void onConfigChange() {
        // do nothing
    }


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance, even under concurrent first calls.
     */
    private static class AdCanvasConfigHolder {
        private static AdCanvasConfig INSTANCE = new AdCanvasConfig();
    }
}
