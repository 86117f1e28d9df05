// Stand-in for the RMonitor performance monitor (the maker's): the store of link data (launch and
// scene records) under the given database name; kept in memory here.
package com.tencent.rmonitor.manager;

import java.util.ArrayList;
import java.util.List;

public class LinkDataDBCacheMngImpl {

    private final String dbName;
    private final List<String> records = new ArrayList<>();

    public LinkDataDBCacheMngImpl(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    public synchronized void saveLinkData(String record) {
        records.add(record);
    }

    public synchronized List<String> getLinkData() {
        return new ArrayList<>(records);
    }
}
