/*
 * Creates and migrates the per-user wcdb schema of four tables: stocks, groups, groupitems (which
 * links a group_id to a stock_code) and groupversion. The manager builds this helper in
 * initDatabase and then calls getWritableDatabase, which runs onCreate for a new file or onUpgrade
 * for a file at an older version. onCreate writes the full current schema at once, while onUpgrade
 * adds the later columns step by step. Both paths seed groupversion through
 * createGroupVersionTable, which reads the manager's sUserUin.
 */
package com.tencent.portfolio.mygroups.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortflioGroupVersion;
import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

class PortfolioDataDBManager$PortfolioDatabaseOpenHelper extends SQLiteOpenHelper {

    final PortfolioDataDBManager manager;
    /**
     * These CREATE strings already hold every column that the upgrade steps add: stock_star here,
     * and the share, follow and last-operation columns in groups. A new file therefore needs no
     * onUpgrade step.
     */
    StringBuffer createGroupItemsSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS groupitems(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("group_id VARCHAR NOT NULL,").append("stock_code VARCHAR NOT NULL,").append("stock_comment VARCHAR,").append("stock_star BOOLEAN);");
    StringBuffer createGroupsSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS groups(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("group_id VARCHAR NOT NULL,").append("group_name VARCHAR NOT NULL,").append("group_time VARCHAR,").append("group_comment VARCHAR,").append("group_share_groupid VARCHAR,").append("is_follow BOOLEAN,").append("last_operation VARCHAR,").append("last_operation_time VARCHAR);");
    StringBuffer createStocksSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS stocks(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("stock_code VARCHAR NOT NULL,").append("stock_name VARCHAR,").append("stock_type VARCHAR,").append("stock_status CHAR,").append("stock_price VARCHAR,").append("stock_wave_percent VARCHAR,").append("stock_wave_value VARCHAR,").append("total_mc VARCHAR,").append("bargin_money VARCHAR,").append("bargin_count VARCHAR,").append("stock_hsl VARCHAR,").append("stock_comment VARCHAR,").append("stock_isDelay BOOLEAN,").append("stock_zxj VARCHAR,").append("is_alert BOOLEAN);");

    public PortfolioDataDBManager$PortfolioDatabaseOpenHelper(PortfolioDataDBManager portfolioDataDBManager, Context context, String str, byte[] bArr, SQLiteCipherSpec cipherSpec, SQLiteDatabase.CursorFactory cursorFactory, int i, DatabaseErrorHandler databaseErrorHandler) {
        super(context, str, bArr, cipherSpec, cursorFactory, i, databaseErrorHandler);
        this.manager = portfolioDataDBManager;
    }

    @Override // com.tencent.wcdb.database.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // All four creates share one try. An SQLException stops the remaining statements and is
        // only logged, so onCreate still returns normally.
        try {
            database.execSQL(this.createStocksSql.toString());
            database.execSQL(this.createGroupsSql.toString());
            database.execSQL(this.createGroupItemsSql.toString());
            createGroupVersionTable(database);
        } catch (SQLException e) {
            QLog.dd("portfolioDate SQLException ", "onCreate fail");
        }
    }

    @Override // com.tencent.wcdb.database.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int i, int i2) {
        // Steps are cumulative and run oldest first: from version 1 all three run, from 2 the last
        // two run, and from 3 only stock_star is added. Example: a version-2 file gets
        // last_operation_time and then stock_star.
        if (i < 2) {
            addGroupShareColumns(database);
            createGroupVersionTable(database);
        }
        if (i < 3) {
            addLastOperationTimeColumn(database);
        }
        if (i < 4) {
            addStockStarColumn(database);
        }
    }

    /**
     * The three ALTERs share one try. If the first one fails, the other two are skipped and the
     * failure is only logged.
     */
    private void addGroupShareColumns(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE groups ADD group_share_groupid VARCHAR");
            database.execSQL("ALTER TABLE groups ADD is_follow BOOLEAN ");
            database.execSQL("ALTER TABLE groups ADD last_operation VARCHAR ");
        } catch (SQLException e) {
            QLog.dd("portfolioDate SQLException ", "onCreate fail");
        }
    }

    /**
     * Each later step has its own try, so a failure here does not stop the steps after it.
     */
    private void addLastOperationTimeColumn(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE groups ADD last_operation_time VARCHAR");
        } catch (SQLException e) {
            QLog.dd("portfolioDate SQLException ", "onCreate fail");
        }
    }

    private void addStockStarColumn(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE groupitems ADD stock_star BOOLEAN ");
        } catch (SQLException e) {
            QLog.dd("portfolioDate SQLException ", "onCreate fail");
        }
    }

    /**
     * Creates the table only if it is missing, then inserts one row keyed to
     * PortfolioDataDBManager.sUserUin with groupId and version both "0". That static must hold the
     * opening user's uin before getWritableDatabase runs, and initDatabase sets it first. A
     * failure in the CREATE also skips the insert.
     */
    private void createGroupVersionTable(SQLiteDatabase database) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CREATE TABLE IF NOT EXISTS groupversion(");
        stringBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        stringBuffer.append("version_uin VARCHAR NOT NULL,");
        stringBuffer.append("version_mygroup VARCHAR ,");
        stringBuffer.append("version_followgroup VARCHAR);");
        try {
            database.execSQL(stringBuffer.toString());
            PortflioGroupVersion portflioGroupVersion = new PortflioGroupVersion();
            portflioGroupVersion.version = "0";
            portflioGroupVersion.groupId = "0";
            ContentValues contentValues = new ContentValues();
            DBGroupsVersion.putVersionValues(PortfolioDataDBManager.sUserUin, portflioGroupVersion, contentValues);
            database.insert("groupversion", null, contentValues);
        } catch (SQLException e) {
            QLog.dd("portfolioDate SQLException ", "onCreate fail");
        }
    }

    @Override // com.tencent.wcdb.database.SQLiteOpenHelper
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override // com.tencent.wcdb.database.SQLiteOpenHelper
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Deletes uin + "portfolio2.db", the same name that initDatabase opens. Returns false for a
     * null context and otherwise whatever Context.deleteDatabase reports.
     */
    public boolean deleteDatabase(Context context, String str) {
        if (context == null) {
            return false;
        }
        return context.deleteDatabase(str + "portfolio2.db");
    }
}
