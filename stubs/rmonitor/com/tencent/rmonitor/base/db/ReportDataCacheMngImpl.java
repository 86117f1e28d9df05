// Stand-in for the RMonitor performance monitor (the maker's): the cache of reports not sent yet.
// No database here: each report is kept once (by identity) in memory until it is taken.
package com.tencent.rmonitor.base.db;

import com.tencent.bugly.common.reporter.data.ReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ReportDataCacheMngImpl {

    private static final Set<ReportData> cached = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Puts the report in the cache, or refreshes it there. */
    public void updateReportDataToCache(ReportData reportData) {
        if (reportData == null) {
            return;
        }
        synchronized (cached) {
            cached.add(reportData);
        }
    }

    /** Takes every cached report out of the cache. */
    public List<ReportData> takeCachedReportData() {
        synchronized (cached) {
            List<ReportData> list = new ArrayList<>(cached);
            cached.clear();
            return list;
        }
    }
}
