/*
 * Runs one AdConfig refresh on its own thread. When due, it posts device and app parameters as
 * JSON to updateUrl and persists any returned XML document, then checks the patch, starts mma
 * reporting and refreshes image and video caches; otherwise it only starts mma reporting.
 */
package com.tencent.tads.service;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.ImageCache;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;

class ConfigUpdateTask implements Runnable {
    final AdConfig adConfig;
    private final boolean shoulUpdate;
    private final boolean isAppUseMma;
    private final boolean useMma;

    ConfigUpdateTask(AdConfig context, boolean shoulUpdate, boolean isAppUseMma, boolean useMma) {
        this.adConfig = context;
        this.shoulUpdate = shoulUpdate;
        this.isAppUseMma = isAppUseMma;
        this.useMma = useMma;
    }

    @Override
    public void run() {
        Map<String, Object> params = null;
        Document mDocument = null;
        // Steps after the fetch run even when the fetch fails, using the config loaded before.
        if (shoulUpdate) {
            params = new HashMap<String, Object>();
            params.put("data", AdCoreUtils.getUserData(null));
            params.put("openudid", SystemUtil.getOpenUdid());
            params.put("appversion", SystemUtil.getAppVersionCode());
            params.put("pf", SystemUtil.getPf());
            params.put("chid", AdSetting.getChidValue());
            params.put("sdktype", "2");
            params.put("get_type", "sdkconfig");

            try {
                JSONObject object = new JSONObject(params);
                if (object != null) {
                    mDocument = InternetService.getXmlConfig(adConfig.updateUrl, object.toString());
                    if (mDocument != null) {
                        adConfig.updateSharedPreferences(mDocument);
                    }
                }
            } catch (Throwable e) {
                AdPing.doExceptionPing(e, "update config");
            }

            adConfig.updatePatch();
            // After a successful fetch, isUseMma reflects the server's new usemma value.
            adConfig.updateMma(isAppUseMma && adConfig.isUseMma);
            ImageCache.updateCacheFiles();
            if (adConfig.enableVideoCache) {
				AdVideoCache.updateCacheFiles(adConfig.maxVideoCacheCount,
						adConfig.videoCacheExpiredTime);
            }
        } else {
            // Reduces to the caller's useMma, since isAppUseMma already includes it; the stored
            // usemma value is not consulted.
            adConfig.updateMma(isAppUseMma && useMma);
        }
    }
}
