// Stand-in for the Bugly/RMonitor link-data core (the maker's): holds the cache the link data
// (launch and scene records) is kept in.
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.manager.LinkDataDBCacheMngImpl;

public class LinkDataManager {

    private static final LinkDataManager instance = new LinkDataManager();

    private volatile LinkDataDBCacheMngImpl cacheMng;

    public static LinkDataManager getInstance() {
        return instance;
    }

    public LinkDataDBCacheMngImpl getCacheMng() {
        return cacheMng;
    }

    public void setCacheMng(LinkDataDBCacheMngImpl cacheMng) {
        this.cacheMng = cacheMng;
    }
}
