/*
 * Handles wcdb corruption callbacks for the portfolio database that the manager opens in
 * initDatabase; onCorruption writes one debug log line and takes no other action on the database.
 */
package com.tencent.portfolio.mygroups.provider;

import com.tencent.foundation.utility.QLog;
import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteDatabase;

class PortfolioDataDBManager$ErrorHandler implements DatabaseErrorHandler {

    final PortfolioDataDBManager manager;

    PortfolioDataDBManager$ErrorHandler(PortfolioDataDBManager portfolioDataDBManager) {
        this.manager = portfolioDataDBManager;
    }

    @Override // com.tencent.wcdb.DatabaseErrorHandler
    public void onCorruption(SQLiteDatabase database) {
        QLog.dd("dianaly", "ErrorHandler~~~~~~~~~~~~~~");
    }
}
