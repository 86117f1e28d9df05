/*
 * Keeps the Hippy debug form's last WebPageBean in a single file. getCacheData reads the bean back
 * or builds a default one, and saveCache writes to the same path that cachePath gives.
 */
package com.tencent.portfolio.shdynamic.develop;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.sd.core.model.WebPageBean;

/**
 * hippy域数据, 缓存以及相关接口调用<br>
 * 使用单例模式
 */
public enum HippyDevelopCacheManager {
    /**
     * The only enum constant, so all callers share one instance.
     */
    INSTANCE;


    /**
     * 获取缓存数据
     */
    public WebPageBean getCacheData() {
        WebPageBean data;
        try {
            // Any read or cast failure is caught and handled as if nothing were cached.
            data = (WebPageBean) TPFileSysUtil.readObjectFromFile(cachePath());
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        // 默认值
        if (data == null) {
            // Fallback when nothing is cached: navigation shown, debug on, and a local bundle URL
            // for the Demo app.
            data = new WebPageBean();
            data.p_showNav = true;
            // debug模式开启
            data.p_debug = true;
            // 默认url
            data.p_url = "http://localhost:8082/index.bundle?appName=Demo";
        }
        return data;
    }

    /**
     * 缓存到本地
     */
    public boolean saveCache(final WebPageBean data) {
        // Always returns true.
        TPFileSysUtil.writeObjectToFile(data, cachePath());
        return true;
    }

    /**
     * 缓存路径
     */
    private String cachePath() {
        // Read and write use this same path, so a saved bean is what the next getCacheData
        // returns.
        return TPPathUtil.getFullPath("hippyDevelop.txt", 8577914);
    }
}
