// Stand-in for WCDB's cipher settings (com.tencent.wcdb.database.SQLiteCipherSpec). The stand-in database
// is plain SQLite: the settings are kept but nothing is encrypted.
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
    private int pageSize = 4096;
    private int sqlCipherVersion;

    public SQLiteCipherSpec setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SQLiteCipherSpec setSQLCipherVersion(int version) {
        this.sqlCipherVersion = version;
        return this;
    }
}
