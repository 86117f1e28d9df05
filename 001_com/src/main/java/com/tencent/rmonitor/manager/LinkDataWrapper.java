/*
 * Prepares link data storage: it fills in the global context only when none is set, and gives the
 * shared LinkDataManager a database-backed cache named dbName unless it already has one.
 */
package com.tencent.rmonitor.manager;

import android.content.Context;

import com.tencent.bugly.common.utils.ContextUtil;
import com.tencent.bugly.proguard.LinkDataManager;

public class LinkDataWrapper {
    public static void initLinkage(Context context, String dbName) {
        if (ContextUtil.getGlobalContext() == null) {
            ContextUtil.setGlobalContext(context);
        }
        LinkDataManager linkManager = LinkDataManager.getInstance();
        if (linkManager.getCacheMng() == null) {
            linkManager.setCacheMng(new LinkDataDBCacheMngImpl(dbName));
        }
    }
}
