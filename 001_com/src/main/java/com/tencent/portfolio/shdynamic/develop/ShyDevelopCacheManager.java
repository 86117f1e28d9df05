/*
 * Single-instance store that saves one ShyPageBean, the last SHY developer form, to a file with
 * Java serialization and reads it back. When nothing can be read, a fresh bean with navigation and
 * debug turned on is returned, so callers never receive null.
 */
package com.tencent.portfolio.shdynamic.develop;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

public enum ShyDevelopCacheManager {
    INSTANCE;

    public ShyPageBean getCacheData() {
        ShyPageBean data = (ShyPageBean) TPFileSysUtil.readObjectFromFile(cachePath());
        if (data == null) {
            data = new ShyPageBean();
            data.p_showNav = true;
            data.p_debug = true;
        }
        return data;
    }

    /**
     * Always returns true, whatever the write does, so the result does not show whether saving
     * worked.
     */
    public boolean saveCache(ShyPageBean data) {
        TPFileSysUtil.writeObjectToFile(data, cachePath());
        return true;
    }

    /**
     * Both reading and writing resolve the path here, so they always use the same file.
     */
    private String cachePath() {
        return TPPathUtil.getFullPath("shyDevelop.txt", 8577914);
    }
}
