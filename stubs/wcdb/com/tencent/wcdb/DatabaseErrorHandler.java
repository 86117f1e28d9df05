// Stand-in for WCDB's corruption handler (com.tencent.wcdb.DatabaseErrorHandler).
package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase database);
}
