/*
 * Keeps a user's stock groups, the stocks in each group and their last quote fields in an
 * encrypted WCDB SQLite file, behind one eagerly created singleton whose non-private instance
 * methods are all synchronized on that instance. openDatabase must be called first with a per-user
 * directory; it opens or creates the file through the inner open helper, which builds or upgrades
 * four tables: groups, groupitems linking a group_id to a stock_code, stocks with the quote fields
 * per code, and groupversion. The int-returning methods give 2 when no database is open, 1 for
 * some missing arguments, and 0 otherwise, and the multi-row updates run inside a transaction.
 * Stock rows are shared between groups: they are inserted only when their code is absent, and the
 * removal paths delete one only when the last groupitems row pointing at it is about to go. Item
 * and group order is kept by deleting rows and re-inserting them in the wanted order.
 */
package com.tencent.portfolio.groups.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPLibraryUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.db.data.DBGroupColumns;
import com.tencent.portfolio.groups.db.data.DBGroupItemColumns;
import com.tencent.portfolio.groups.db.data.DBGroupsVersion;
import com.tencent.portfolio.groups.db.data.DBStockColumns;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

class PortfolioDataDBManager {
    /**
     * Schema version handed to the open helper; onUpgrade has steps up to 5, so raising this needs
     * a matching upgrade step there.
     */
    private int dbVersion = 5;
    private SQLiteDatabase database;
    private PortfolioDatabaseOpenHelper dbOpenHelper;
    /**
     * Created during class initialization, before the static block loads the native library; the
     * constructor does no database work, so it does not depend on that library.
     */
    private static PortfolioDataDBManager instance = new PortfolioDataDBManager();
    /**
     * Directory of the open database, or "" when none is open. The same string is also the
     * version_uin key of the groupversion row, so each directory has its own version record.
     */
    private static String userDbDir = "";

    private PortfolioDataDBManager() {}

    public static PortfolioDataDBManager getInstance() {
        return instance;
    }

    /**
     * Opens the database under the given per-user directory. An empty directory, or the one
     * already recorded, is a no-op. The directory is recorded before the open is attempted and
     * cleared again if the open fails, so another call with the same directory retries; until
     * then database stays null and all other methods report 2 or quietly do nothing.
     */
    synchronized void openDatabase(String dbDir) {

        // An empty directory never matches the "" recorded when nothing is open, so it must be
        // rejected here rather than by the comparison below.
        if (TextUtils.isEmpty(dbDir)){
            return;
        }

        // Switching to a different directory closes the previous helper and replaces both
        // dbOpenHelper and database with the new user's file.
        if (!PortfolioDataDBManager.userDbDir.equals(dbDir)) {
            PortfolioDataDBManager.userDbDir = dbDir;
        }else {
            return;
        }

        // Close the old helper before building a new one so the previous user's file handle is
        // released.
        if (dbOpenHelper != null) {
            dbOpenHelper.close();
            dbOpenHelper = null;
        }
        // Cleared before the open attempt, so a failed open leaves database null instead of
        // pointing at the previous user's file.
        database = null;

        ErrorHandler handler = new ErrorHandler();

        // Page size and cipher version are part of how the file is encrypted; an existing file can
        // only be read with the settings it was written with, so changing them makes existing
        // files unreadable.
        SQLiteCipherSpec spec = new SQLiteCipherSpec()
                .setPageSize(1024)
                .setSQLCipherVersion(1);

        try {
            // The file name is the directory string with "portfolio2.db" appended and no separator
            // added, so dbDir must carry its own trailing separator: "users/42/" gives
            // "users/42/portfolio2.db". deleteDatabaseFile builds the name the same way.
            dbOpenHelper = new PortfolioDatabaseOpenHelper(PConfigurationCore.sApplicationContext, PortfolioDataDBManager.userDbDir+"portfolio2.db",
                    "password123".getBytes(), spec, null, dbVersion, handler);
            // Getting the writable database is what runs onCreate for a new file or onUpgrade for
            // an older one. A file at version 3, for example, gets onUpgrade(3, 5), which runs
            // upgradeFrom3 and then upgradeFrom4.
            database = dbOpenHelper.getWritableDatabase();
        }catch (Exception e){
            // Forgetting the directory lets a later call with the same dbDir try the open again
            // instead of being taken as already open.
            PortfolioDataDBManager.userDbDir = "";
            QLog.dd("111","e=="+e.toString());
        }

    }

    /**
     * 初始化
     */
    static{
        // The native library has to be loaded before any WCDB class is used. A failure is rethrown
        // as a RuntimeException, which makes initialization of this class fail on its first use.
        try {
            TPLibraryUtil.loadLibrary2(PConfigurationCore.sApplicationContext, "wcdb", "ad09edf966fb2c9194287e67763e7bb0");
        }
        catch (Throwable cause) {
            throw new RuntimeException(TPLibraryUtil.getDebugInfo());
        }
    }


    /**
     * Inner helper that owns the schema: onCreate builds the current layout for a new file and
     * onUpgrade adds the columns that older files lack, so both end with the same columns.
     */
    private class PortfolioDatabaseOpenHelper extends SQLiteOpenHelper {
        /**
         * stock_code has no unique constraint; one row per code is kept by isStockExist being
         * checked before each insert. Numbers are stored as text and turned back into numbers by
         * TNumber.stringToNumber in parseStockData.
         */
        StringBuffer createStocksSql = new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS stocks(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("stock_code VARCHAR NOT NULL,")
                .append("stock_name VARCHAR,")
                .append("stock_type VARCHAR,")
                .append("stock_status CHAR,")
                .append("stock_price VARCHAR,")
                .append("stock_wave_percent VARCHAR,")
                .append("stock_wave_value VARCHAR,")
                .append("total_mc VARCHAR,")
                .append("bargin_money VARCHAR,")
                .append("bargin_count VARCHAR,")
                .append("stock_hsl VARCHAR,")
                .append("stock_comment VARCHAR,")
                .append("stock_isDelay BOOLEAN,")
                .append("stock_zxj VARCHAR,")
                .append("is_alert BOOLEAN")
                .append(");");

        /**
         * group_id has no unique constraint either; isGroupExist is checked before inserts. Every
         * column added by upgradeFrom1, upgradeFrom2 and upgradeFrom4 must also appear here so new
         * and upgraded files match.
         */
        StringBuffer createGroupsSql = new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS groups(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("group_id VARCHAR NOT NULL,")
                .append("group_name VARCHAR NOT NULL,")
                .append("group_time VARCHAR,")
                .append("group_comment VARCHAR,")
                .append("group_share_groupid VARCHAR,")
                .append("is_follow BOOLEAN,")
                .append("last_operation VARCHAR,")
                .append("last_operation_time VARCHAR,")
                .append("group_type VARCHAR,")
                .append("group_display BOOLEAN,")
                .append("group_yingkui BOOLEAN,")
                .append("group_order VARCHAR,")
                .append("group_autotag VARCHAR")
                .append(");");

        /**
         * Links a group to its stocks by stock_code. Reads have no ORDER BY, and the reordering
         * methods delete a group's rows and insert them again in the wanted order, so displayed
         * order follows insertion order.
         */
        StringBuffer createGroupItemsSql = new StringBuffer()
                .append("CREATE TABLE IF NOT EXISTS groupitems(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("group_id VARCHAR NOT NULL,")
                .append("stock_code VARCHAR NOT NULL,")
                .append("stock_comment VARCHAR,")
                .append("stock_star BOOLEAN")
                .append(");");

        public PortfolioDatabaseOpenHelper(Context context, String name,
                                           byte[] password, SQLiteCipherSpec cipher,SQLiteDatabase.CursorFactory factory,
                                           int version, DatabaseErrorHandler errorHandler) {
            super(context, name, password, cipher, factory, version, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            if (sqLiteDatabase == null) {
                return;
            }

            try {
                sqLiteDatabase.execSQL(createStocksSql.toString());
                sqLiteDatabase.execSQL(createGroupsSql.toString());
                sqLiteDatabase.execSQL(createGroupItemsSql.toString());

                // Seeds the version row keyed by userDbDir; openDatabase records the new directory
                // before constructing the helper, so the row gets the right key.
                createGroupVersionTable(sqLiteDatabase);
            }
            catch (SQLException e) {
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

            if (oldVersion < 2) {
                upgradeFrom1(sqLiteDatabase);
                // The groupversion table and its seed row are created on this path only, for files
                // still at version 1.
                createGroupVersionTable(sqLiteDatabase);
            }

            if (oldVersion < 3) {
                upgradeFrom2(sqLiteDatabase);
            }

            if (oldVersion < 4) {
                upgradeFrom3(sqLiteDatabase);
            }

            if (oldVersion < 5){
                upgradeFrom4(sqLiteDatabase);
            }
        }

        private void upgradeFrom1(SQLiteDatabase sqLiteDatabase) {
            // The ALTER statements share one try, so a failure skips the remaining statements of
            // this step, while the later steps in onUpgrade still run.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD group_share_groupid VARCHAR");
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD is_follow BOOLEAN ");
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD last_operation VARCHAR ");
            }
            catch (SQLException e){
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        private void upgradeFrom2(SQLiteDatabase sqLiteDatabase) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD last_operation_time VARCHAR");
            }
            catch (SQLException e){
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        private void upgradeFrom3(SQLiteDatabase sqLiteDatabase) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE groupitems ADD stock_star BOOLEAN ");
            }
            catch (SQLException e){
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        private void upgradeFrom4(SQLiteDatabase sqLiteDatabase){
            try {
                // These five columns complete the groups layout in createGroupsSql;
                // getAllGroupData reads each of them.
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD group_type VARCHAR ");
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD group_display BOOLEAN ");
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD group_yingkui BOOLEAN ");
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD group_order VARCHAR ");
                sqLiteDatabase.execSQL("ALTER TABLE groups ADD group_autotag VARCHAR ");
            }
            catch (SQLException e){
                QLog.dd("upgrade4to5 SQLException ", "onCreate fail");
            }
        }

        private void createGroupVersionTable(SQLiteDatabase sqLiteDatabaes){
            // Called from both onCreate and onUpgrade, so it uses IF NOT EXISTS and then adds a
            // single row for the current directory.
            StringBuilder createGroupVersionSql =new StringBuilder()
                    .append("CREATE TABLE IF NOT EXISTS groupversion(")
                    .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("version_uin VARCHAR NOT NULL,")
                    .append("version_mygroup VARCHAR ,")
                    .append("version_followgroup VARCHAR")
                    .append(");");

            try {
                sqLiteDatabaes.execSQL(createGroupVersionSql.toString());

                // Both versions start at "0", so getGroupVersion returns a row with "0" for a
                // fresh or just-upgraded file rather than null.
                PortflioGroupVersion version = new PortflioGroupVersion();
                version.followGroupVersion = "0";
                version.myGroupVersion = "0";

                ContentValues versionValues = new ContentValues();
                DBGroupsVersion.fillVersionValues(userDbDir, version, versionValues);
                sqLiteDatabaes.insert("groupversion", null, versionValues);
            }
            catch (SQLException e){
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        @Override
        public SQLiteDatabase getReadableDatabase() {
            return super.getReadableDatabase();
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            return super.getWritableDatabase();
        }

        /**
         * Deletes the file by the same directory-plus-"portfolio2.db" name that openDatabase
         * opens. It returns false whatever Context.deleteDatabase reports.
         */
        private boolean deleteDatabaseFile(Context context, String name) {
            if (context != null) {
                context.deleteDatabase(name+"portfolio2.db");
            }
            return false;
        }
    }

    /**
     * Passed to the helper as its corruption callback; it only logs, and neither deletes nor
     * rebuilds the file.
     */
    private class ErrorHandler implements DatabaseErrorHandler {
        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
            // 数据库意外破坏时会调用这个方法处理
            QLog.dd("dianaly","ErrorHandler~~~~~~~~~~~~~~");
        }
    }


    // 从数据库读取所有分组
    synchronized ArrayList<PortfolioGroupData> getAllGroupData() {
        // Both lists are presized for 30 entries. The first collects groups in table order; the
        // second is the result, filled by the two loops after the read.
        ArrayList<PortfolioGroupData> arySelfGroupData = new ArrayList<PortfolioGroupData>(30);
        ArrayList<PortfolioGroupData> aryFollowGroupData = new ArrayList<PortfolioGroupData>(30);
        Cursor cursor = null;

        try {
            if (database != null){
                cursor = database.rawQuery("select * from groups", null);
                if (cursor != null) {
                    // Each group's items come from getGroupItems, which runs its own query while
                    // this cursor is still open on the same connection.
                    while (cursor.moveToNext()) {
                        PortfolioGroupData tPortfolioGroupData  = new PortfolioGroupData();

                        tPortfolioGroupData.mGroupID = cursor.getString(cursor.getColumnIndex("group_id"));
                        tPortfolioGroupData.mGroupName = cursor.getString(cursor.getColumnIndex("group_name"));
                        tPortfolioGroupData.mGroupComment = cursor.getString(cursor.getColumnIndex("group_comment"));
                        tPortfolioGroupData.mStrLastUpdateTime = cursor.getString(cursor.getColumnIndex("group_time"));
                        tPortfolioGroupData.mGroupShareGroupId = cursor.getString(cursor.getColumnIndex("group_share_groupid"));
                        // Only the text "1" counts as true; null or any other value reads as
                        // false. The same rule applies to group_yingkui below.
                        tPortfolioGroupData.mIsFollowGroup = "1".equals(cursor.getString(cursor.getColumnIndex("is_follow")));
                        tPortfolioGroupData.mLastOperation = cursor.getString(cursor.getColumnIndex("last_operation"));
                        tPortfolioGroupData.mLastOperaTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));

                        String stringGroupType = cursor.getString(cursor.getColumnIndex("group_type"));
                        if(!TextUtils.isEmpty(stringGroupType)){
                            // Non-numeric text makes Integer.valueOf throw; that jumps to the
                            // catch before the sorting loops run, so the call returns an empty
                            // list.
                            tPortfolioGroupData.mGroupType = Integer.valueOf(stringGroupType);
                        }

                        String displayType = cursor.getString(cursor.getColumnIndex("group_display"));
                        if(!TextUtils.isEmpty(displayType)){
                            // When group_display is null or empty the field keeps the default that
                            // PortfolioGroupData gives it.
                            tPortfolioGroupData.mGroupDisplay = "1".equals(displayType);
                        }

                        tPortfolioGroupData.mHasYingkui = "1".equals(cursor.getString(cursor.getColumnIndex("group_yingkui")));

                        String stringautoOrder = cursor.getString(cursor.getColumnIndex("group_order"));
                        if(!TextUtils.isEmpty(stringautoOrder)){
                            tPortfolioGroupData.mAutoOrder = Integer.valueOf(stringautoOrder);
                        }

                        tPortfolioGroupData.mAutoTag = cursor.getString(cursor.getColumnIndex("group_autotag"));
                        tPortfolioGroupData.mGroupItems = getGroupItems(tPortfolioGroupData.mGroupID);

                        arySelfGroupData.add(tPortfolioGroupData);
                    }
                }
            }

            // Groups whose is_follow is false come first, then the followed groups, each part
            // keeping table order: rows A(follow), B, C(follow) come back as B, A, C.
            for (PortfolioGroupData portfolioGroupData : arySelfGroupData) {
                if (!portfolioGroupData.mIsFollowGroup) {
                    aryFollowGroupData.add(portfolioGroupData);
                }
            }

            for (PortfolioGroupData portfolioGroupData2 : arySelfGroupData) {
                if (portfolioGroupData2.mIsFollowGroup) {
                    aryFollowGroupData.add(portfolioGroupData2);
                }
            }

            return aryFollowGroupData;
        }
        catch (Exception e) { // 数据库操作出现异常
            QLog.dd("dianaly", "getUserAllGroupData fail" + e.toString());
        }finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    QLog.dd("dianaly", "cursor close: " + e);
                }
            }
        }
        // Reached only after an exception; the list then holds whatever the loops above added,
        // which is nothing when the read itself failed.
        return aryFollowGroupData;
    }

    /**
     * True when at least one groups row has this group_id. It returns false when no database is
     * open or the query fails, so a caller then goes on to insert.
     */
    private synchronized boolean isGroupExist(String sGroupID) {
        boolean bIsExist = false;

        String whereClause = "select * from groups where group_id = ?";

        Cursor cursor = null;
        try {
            if (database != null){
                cursor = database.rawQuery(whereClause, new String[] { sGroupID });

                if ((cursor != null) && (cursor.getCount() > 0)) {
                    bIsExist = true;
                }
            }
        }
        catch (Exception e) { // 数据库操作出现异常
            QLog.dd("dianaly", "isGroupExist fail" + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bIsExist;
    }

    /**
     * Same check against stocks by code; addStockData relies on it to keep one row per code.
     */
    private synchronized boolean isStockExist(String sStockCode) {
        boolean bIsExist = false;

        String whereClause = "select * from stocks where stock_code = ?";

        Cursor cursor = null;
        try {
            if (database != null){
                cursor = database.rawQuery(whereClause, new String[] { sStockCode });

                if ((cursor != null) && (cursor.getCount() > 0)) {
                    bIsExist = true;
                }
            }
        }
        catch (Exception e) { // 数据库操作出现异常
            QLog.dd("dianaly", "isStockExistIn fail" + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bIsExist;
    }

    /**
     * True only when exactly one groupitems row refers to the code; zero or two or more give
     * false. The callers check this before deleting their own item row, so true means the row
     * about to go is the last one: a stock in groups G1 and G2 counts 2 and its stocks row is
     * kept.
     */
    private synchronized boolean isStockExistOnlyInOneGroup(String sStockCode) {
        boolean bIsExist = false;

        String whereClause = "select * from groupitems where stock_code = ?";

        Cursor cursor = null;
        try {
            if (database != null){
                cursor = database.rawQuery(whereClause, new String[] { sStockCode });

                if ((cursor != null) && (cursor.getCount() == 1)) {
                    bIsExist = true;
                }
            }
        }
        catch (Exception e) { // 数据库操作出现异常
            QLog.dd("dianaly", "isStockExistOnlyInOneGroup fail" + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bIsExist;
    }

    /**
     * Checks for a link between this group and this code. The methods that rebuild a group's items
     * call it before each insert, so the first occurrence of a code in the new order is kept and
     * later ones are skipped.
     */
    private synchronized boolean isStockExistInGroup(String sGroupId, String sStockCode) {
        boolean bIsExist = false;

        String whereClause = "select * from groupitems where group_id = ?"
                + " and stock_code = ?";

        Cursor cursor = null;
        try {
            if (database != null){
                cursor = database.rawQuery(whereClause, new String[] { sGroupId, sStockCode });

                if ((cursor != null) && (cursor.getCount() > 0)) {
                    bIsExist = true;
                }
            }
        }
        catch (Exception e) { // 数据库操作出现异常
            QLog.dd("dianaly", "isStockExistInGroup fail" + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bIsExist;
    }

    /**
     * A new group_id is inserted with all its columns; for one already present only the name is
     * changed, through renameGroup, and the other columns stay as stored.
     */
    synchronized int addGroup(PortfolioGroupData tPortfolioGroupData) {
        if (database == null) {
            return 2;
        }

        if (tPortfolioGroupData == null) {
            return 1;
        }

        // If a statement throws, the catch skips setTransactionSuccessful, and endTransaction then
        // rolls back. The result is still 0.
        try {
            database.beginTransaction();

            String groupName = tPortfolioGroupData.mGroupName;
            String groupId = tPortfolioGroupData.mGroupID;

            if (!isGroupExist(groupId)){
                ContentValues addGroupValues = new ContentValues();
                DBGroupColumns.fillGroupValues(tPortfolioGroupData, addGroupValues);
                database.insert("groups", null, addGroupValues);
            }else{
                this.renameGroup(groupId, groupName);
            }


            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "addGroup fail" + e.toString());
        } finally {
            try {
                database.endTransaction();
            }
            catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Removes the group's stock rows that no other group uses, then its item rows, then the group
     * row, all in one transaction.
     */
    synchronized int removeGroup(String sGroupID) {
        if (database == null) {
            return 2;
        }

        if (sGroupID == null) {
            return 1;
        }

        try {
            database.beginTransaction();

            ArrayList<PortfolioGroupItem> tGroupItems = getGroupItems(sGroupID);
            int len = tGroupItems.size();
            // Stock rows have to be handled before removeGroupItems: removeStockData counts item
            // rows, and once they are deleted the count would be 0 and no stock row would be
            // removed.
            for (int i = 0; i < len; ++i) {
                PortfolioGroupItem one = tGroupItems.get(i);
                // Codes are compared in their toString(12) form everywhere in this class.
                removeStockData(one.mStock.mStockCode.toString(12));
            }

            removeGroupItems(sGroupID);

            database.delete("groups", "group_id = ?", new String[] { sGroupID });

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("dianaly", "removeGroup Exception -- " + e.getLocalizedMessage());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Runs without a transaction. An unknown group_id updates no rows and still returns 0.
     */
    synchronized int renameGroup(String sGroupID, String sNewName) {
        if (database == null) {
            return 2;
        }

        if (sGroupID == null || sNewName == null) {
            return 1;
        }

        try {
            ContentValues oneGroupValues = new ContentValues();
            oneGroupValues.put("group_name", sNewName);
            database.update("groups", oneGroupValues, "group_id = ?", new String[] { sGroupID });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "renameGroup fail" + e.toString());
        }

        return 0;
    }

    //to update the group info
    synchronized int updateGroupInfo(PortfolioGroupData groupData) {
        if (database == null) {
            return 2;
        }

        if (groupData == null) {
            return 1;
        }

        try {
            ContentValues oneGroupValues = new ContentValues();
            oneGroupValues.put("group_name", groupData.mGroupName);
            oneGroupValues.put("group_type", groupData.mGroupType);
            oneGroupValues.put("group_display", groupData.mGroupDisplay);
            database.update("groups", oneGroupValues, "group_id = ?", new String[] { groupData.mGroupID });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "showAutoGroup fail" + e.toString());
        }
        return 0;
    }

    //set group data display
    synchronized int setGroupDisplay(String mGroupID, boolean display) {
        if (database == null) {
            return 2;
        }

        if (mGroupID == null) {
            return 1;
        }

        try {
            ContentValues oneGroupValues = new ContentValues();
            oneGroupValues.put("group_display", display);
            database.update("groups", oneGroupValues, "group_id = ?", new String[] { mGroupID });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "showAutoGroup fail" + e.toString());
        }
        return 0;
    }


    synchronized int setGroupLastUpdateTime(String sGroupID, String sUpdateTime) {
        if (database == null) {
            return 2;
        }

        if (sGroupID == null || sUpdateTime == null) {
            return 1;
        }
        try {
            ContentValues oneGroupValues = new ContentValues();
            oneGroupValues.put("group_time", sUpdateTime);
            database.update("groups", oneGroupValues, "group_id = ?", new String[] { sGroupID });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "setGroupLastUpdateTime fail" + e.toString());
        }

        return 0;
    }

    /**
     * Renames the id in groups and in groupitems so the items stay attached to the group; stocks
     * carries no group id, so it needs no change.
     */
    synchronized int updateGroupId(String oldId, String newId) {
        if (database == null) {
            return 2;
        }

        if (oldId == null || newId == null) {
            return 1;
        }
        try {
            ContentValues oneGroupItemsValues = new ContentValues();
            oneGroupItemsValues.put("group_id", newId);
            database.update("groups", oneGroupItemsValues, "group_id = ?", new String[] { oldId });

            oneGroupItemsValues.put("group_id", newId);
            database.update("groupitems", oneGroupItemsValues, "group_id = ?", new String[] { oldId });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "updateGroupId fail" + e.toString());
        }

        return 0;
    }


    /**
     * Rewrites the group's item rows in the given list order without touching stocks. A null list
     * leaves the rows as they are; a repeated code is kept only the first time, so [X, Y, X] gives
     * rows X, Y.
     */
    synchronized int updateStocksOrder(String sGroupId, ArrayList<PortfolioGroupItem> aryGroupItems) {
        if (database == null) {
            return 2;
        }

        if (sGroupId == null) {
            return 1;
        }

        try {
            database.beginTransaction();

            if (aryGroupItems != null) {
                int len = aryGroupItems.size();
                removeGroupItems(sGroupId);
                for (int i = 0; i < len; ++i) {
                    PortfolioGroupItem one = aryGroupItems.get(i);
                    ContentValues oneStockValues = new ContentValues();
                    DBGroupItemColumns.fillGroupItemValues(one, oneStockValues);
                    addGroupItem(sGroupId, one);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "updateStocksOrderByGroupId fail" + e.toString());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Empties groups and inserts the list in its order; groupitems and stocks are left alone, so
     * items stay linked by group_id. The transaction means a failure restores the old rows. A null
     * list still commits, with nothing changed.
     */
    synchronized int updateGroupOrder(ArrayList<PortfolioGroupData> aryGroupData) {
        if (database == null) {
            return 2;
        }

        try {
            database.beginTransaction();

            if (aryGroupData != null) {
                int len = aryGroupData.size();
                clearAllGroups();

                for (int i = 0; i < len; ++i) {
                    PortfolioGroupData one = aryGroupData.get(i);
                    // addGroupData skips an id it has already inserted, so a repeated group in the
                    // list keeps its first position.
                    addGroupData(one);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "updateGroupOrder fail" + e.toString());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Refreshes the quote columns of existing stocks rows by code; a code with no row is not
     * inserted. An item without a stock throws in updateStockData before its own try, which rolls
     * back the whole batch.
     */
    synchronized int updateStocksHangqing(ArrayList<PortfolioGroupItem> aryGroupItems) {
        if (database == null) {
            return 2;
        }

        if (aryGroupItems == null) {
            return 1;
        }

        try {
            database.beginTransaction();

            int len = aryGroupItems.size();

            for (int i = 0; i < len; ++i) {
                PortfolioGroupItem one = aryGroupItems.get(i);
                updateStockData(one.mStock);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "updateStocksHangqingByGroupId fail" + e.toString());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Inserts the new stock at the top of the unstarred part of the group, then rewrites the
     * group's item rows in that order and adds any missing stock rows.
     */
    synchronized int addGroupStock(String sGroupId, PortfolioStockData tStockData) {
        if (database == null) {
            return 2;
        }

        if (sGroupId == null) {
            return 1;
        }

        ContentValues oneGroupItemValues = new ContentValues();

        ArrayList<PortfolioGroupItem> aryGroupItems = getGroupItems(sGroupId);

        ArrayList<PortfolioGroupItem> aryNewGroupItems = new ArrayList<PortfolioGroupItem>();

        try {
            PortfolioGroupItem newGroupItemData = new PortfolioGroupItem();
            newGroupItemData.mGroupID = sGroupId;
            newGroupItemData.mStock = tStockData;

            if (aryGroupItems == null) {
                aryGroupItems = new ArrayList<PortfolioGroupItem>();
            }

            // Starred items are placed first and unstarred ones after them, each keeping its
            // stored order.
            for (PortfolioGroupItem portfolioGroupItem : aryGroupItems) {
                if (portfolioGroupItem.mIsStar) {
                    aryNewGroupItems.add(portfolioGroupItem);
                }
            }

            for (PortfolioGroupItem portfolioGroupItem3 : aryGroupItems) {
                if (!portfolioGroupItem3.mIsStar) {
                    aryNewGroupItems.add(portfolioGroupItem3);
                }
            }

            // With the starred items first, their count is the index just past the last one: [A*,
            // B, C*, D] becomes [A*, C*, B, D], the count is 2, and the new item N goes to index
            // 2, giving [A*, C*, N, B, D].
            int nStarCount = 0;
            Iterator<PortfolioGroupItem> it2 = aryNewGroupItems.iterator();
            while (it2.hasNext()) {
                if (it2.next().mIsStar) {
                    ++nStarCount;
                }
            }

            aryNewGroupItems.add(nStarCount, newGroupItemData);

            // The old item rows are deleted so the loop can insert the full list again in the new
            // order.
            removeGroupItems(sGroupId);

            int len = aryNewGroupItems.size();
            for (int i = 0; i < len; ++i) {
                PortfolioGroupItem one = aryNewGroupItems.get(i);
                PortfolioStockData stockData = one.mStock;

                DBGroupItemColumns.fillGroupItemValues(one, oneGroupItemValues);

                // If the added stock was already in the group, its new entry is inserted first and
                // the old entry is skipped here, so the stock moves to the top of the unstarred
                // part.
                if (!isStockExistInGroup(sGroupId, one.mStock.mStockCode.toString(12))) {
                    database.insert("groupitems", null, oneGroupItemValues);
                }

                // Inserts the stock row only when its code is absent, so quote fields already
                // stored are not overwritten.
                addStockData(stockData);
            }
        }
        catch (Exception e) {
            QLog.dd("dianaly", "addGroupStock fail" + e.toString());
        }

        return 0;
    }

    /**
     * Puts the incoming items in front of the existing ones and rewrites the group in one
     * transaction. Duplicate codes keep their first occurrence, so an incoming stock already in
     * the group moves to the top. A null or empty list returns 1.
     */
    synchronized int addGroupStocks(String sGroupId, ArrayList<PortfolioGroupItem> aryInToGroupItems) {
        if (database == null) {
            return 2;
        }

        if (sGroupId == null || aryInToGroupItems == null || aryInToGroupItems.size() < 1) {
            return 1;
        }

        ArrayList<PortfolioGroupItem> aryGroupItems = getGroupItems(sGroupId);

        if (aryGroupItems == null) {
            aryGroupItems = new ArrayList<PortfolioGroupItem>();
        }

        aryGroupItems.addAll(0, aryInToGroupItems);

        ContentValues oneGroupItemValues = new ContentValues();

        try {
            database.beginTransaction();

            removeGroupItems(sGroupId);

            int len = aryGroupItems.size();
            for (int i = 0; i < len; ++i) {
                PortfolioGroupItem one = aryGroupItems.get(i);
                PortfolioStockData stockData = one.mStock;
                DBGroupItemColumns.fillGroupItemValues(one, oneGroupItemValues);

                if (!isStockExistInGroup(sGroupId, one.mStock.mStockCode.toString(12))) {
                    database.insert("groupitems", null, oneGroupItemValues);
                }

                addStockData(stockData);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "addGroupStocks fail" + e.toString());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * The shared-reference check has to come before this group's item row is deleted, otherwise
     * the last reference would already be gone and the count would be 0.
     */
    synchronized int removeGroupStock(String sGroupId, String sStockCode) {
        if (database == null) {
            return 2;
        }

        if (sGroupId == null || sStockCode == null) {
            return 1;
        }

        try {
            if (isStockExistOnlyInOneGroup(sStockCode)) {
                database.delete("stocks", "stock_code = ?", new String[] { sStockCode });
            }

            database.delete("groupitems",
                    "stock_code = ? and group_id = ?",
                    new String[] { sStockCode, sGroupId });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "removeGroupStock fail" + e.toString());
        }

        return 0;
    }

    /**
     * Deletes the stock rows used only by this group, then all its item rows, in one transaction;
     * stocks that other groups still hold keep their rows.
     */
    synchronized int removeGroupAllStocks(String sGroupId) {
        if (database == null) {
            return 2;
        }

        if (sGroupId == null) {
            return 1;
        }

        try {
            database.beginTransaction();

            ArrayList<PortfolioGroupItem> aryGroupItems = getGroupItems(sGroupId);

            int len = aryGroupItems.size();
            for (int i = 0; i < len; ++i) {
                PortfolioStockData one = ((PortfolioGroupItem) aryGroupItems.get(i)).mStock;
                if (one != null) {
                    String sStockCode = one.mStockCode.toString(12);

                    if (isStockExistOnlyInOneGroup(sStockCode)) {
                        database.delete("stocks", "stock_code = ?", new String[] { sStockCode });
                    }
                }
            }

            database.delete("groupitems", "group_id = ?", new String[] { sGroupId });

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "removeGroupAllStocks fail" + e.toString());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Clears groups, groupitems and stocks; the groupversion row is kept.
     */
    synchronized int clearAllData() {
        return clearAllTables();
    }

    /**
     * Merges the given groups into the stored ones: only group_ids not yet present are inserted,
     * with their items and missing stock rows. Groups that exist already keep their stored columns
     * and items, and null entries are skipped.
     */
    synchronized int setAllGroupData(ArrayList<PortfolioGroupData> aryAllGroupData) {
        if (database == null) {
            return 2;
        }

        if (aryAllGroupData == null) {
            return 1;
        }

        try {
            database.beginTransaction();

            int len = aryAllGroupData.size();
            for (int i = 0; i < len; ++i) {
                PortfolioGroupData one = aryAllGroupData.get(i);
                if (one != null) {
                    String sGroupID = one.mGroupID;

                    if (!isGroupExist(sGroupID)) {
                        ContentValues oneGroupValues = new ContentValues();
                        DBGroupColumns.fillGroupValues(one, oneGroupValues);

                        database.insert("groups", null, oneGroupValues);

                        ArrayList<PortfolioGroupItem> aryAllStockData = ((PortfolioGroupData) one).mGroupItems;

                        if (aryAllStockData != null) {
                            int cLen = aryAllStockData.size();
                            for (int j = 0; j < cLen; ++j) {
                                PortfolioGroupItem oneItem = aryAllStockData.get(j);
                                addGroupItem(sGroupID, oneItem);
                                addStockData(oneItem.mStock);
                            }
                        }
                    }
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "setAllGroupData fail" + e.toString());
        } finally { // 结束transaction，释放锁
            try {database.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }

        return 0;
    }

    /**
     * Does nothing unless a database is currently open. When name is the current directory, the
     * open handle is closed and the directory cleared, so that it can be opened again.
     */
    synchronized void deleteDatabase(String name){

        if (dbOpenHelper != null && database != null){
            if (PortfolioDataDBManager.userDbDir.equals(name)) {
                dbOpenHelper.close();
                database = null;
                PortfolioDataDBManager.userDbDir = "";
            }
            // Called whether or not name is the open directory, so a different directory's file
            // can be deleted while the current one stays open.
            dbOpenHelper.deleteDatabaseFile(PConfigurationCore.sApplicationContext,name);
        }

    }

    /**
     * Null values for the operation or its time are stored as NULL.
     */
    synchronized int updateGroupLastOperation(String sGroupId, String sLastOperation, String lastOperaTime) {
        if (database == null) {
            return 2;
        }

        if (sGroupId == null) {
            return 1;
        }

        try {
            ContentValues oneGroupValues = new ContentValues();
            oneGroupValues.put("last_operation", sLastOperation);
            oneGroupValues.put("last_operation_time", lastOperaTime);
            database.update("groups", oneGroupValues, "group_id = ?", new String[] { sGroupId });
        }
        catch (Exception e) {
            QLog.dd("dianaly", "updateGroupLastOperation fail" + e.toString());
        }

        return 0;
    }

    /**
     * Not synchronized itself; its only caller, updateGroupOrder, already holds the lock and the
     * open transaction.
     */
    private void addGroupData(PortfolioGroupData tPortfolioGroupData) {

        ContentValues addGroupValues = new ContentValues();
        DBGroupColumns.fillGroupValues(tPortfolioGroupData, addGroupValues);

        try {
            if (database != null && !isGroupExist(tPortfolioGroupData.mGroupID)) {
                database.insert("groups", null, addGroupValues);
            }
        }
        catch (Exception e) {
            QLog.dd("dianaly", "addGroup fail" + e.toString());
        }

    }

    /**
     * Skips the insert when the code is already linked to the group. An item without a stock
     * throws inside the inner try, and the insert is skipped and logged.
     */
    private synchronized int addGroupItem(String mGroupID, PortfolioGroupItem mPortfolioStockData) {

        ContentValues oneGroupItemValues = new ContentValues();

        try {
            if (mPortfolioStockData != null) {
                DBGroupItemColumns.fillGroupItemValues(mPortfolioStockData, oneGroupItemValues);

                try {
                    if (database != null && !isStockExistInGroup(mGroupID,mPortfolioStockData.mStock.mStockCode.toString(12))) {
                        database.insert("groupitems", null, oneGroupItemValues);
                    }
                }
                catch (Exception e) {
                    QLog.dd("dianaly", "addGroup fail" + e.toString());
                }
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "addGroupItem fail" + e.toString());
        }

        return 0;
    }

    /**
     * Insert-only: an existing row for the code is left unchanged, and updateStockData is the
     * method that refreshes quote columns.
     */
    private synchronized int addStockData(PortfolioStockData mStockData) {
        ContentValues oneStockValues = new ContentValues();

        try {
            if (mStockData != null) {
                DBStockColumns.fillStockValues(mStockData, oneStockValues);

                if (database != null && !isStockExist(mStockData.mStockCode.toString(12))) {
                    database.insert("stocks", null, oneStockValues);
                }
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "addStockData fail" + e.toString());
        }

        return 0;
    }

    /**
     * The code is read before the try, so a null stock throws out of this method to its caller.
     */
    private synchronized int updateStockData(PortfolioStockData tPortfolioStockData) {
        String sStockCode = tPortfolioStockData.mStockCode.toString(12);

        try {

            if (database != null){
                ContentValues oneStockValues = new ContentValues();
                DBStockColumns.fillStockValues(tPortfolioStockData, oneStockValues);
                database.update("stocks", oneStockValues, "stock_code = ?", new String[] { sStockCode });
            }
        }
        catch (Exception e) {
            QLog.dd("dianaly", "updateStockData fail" + e.toString());
        }

        return 0;
    }

    /**
     * Left outer join, so an item whose stock row is missing still produces an entry. In that case
     * the stock columns are null, and parseStockData leaves the stock status at its default.
     * group_id comes from the groupitems side.
     */
    private synchronized ArrayList<PortfolioGroupItem> getGroupItems(String groupId) {
        // Returns an empty list, never null, when no database is open, the query fails or the
        // group has no items.
        ArrayList<PortfolioGroupItem> result = new ArrayList<PortfolioGroupItem>();

        String whereClause = "select * from groupitems as groupt left outer join stocks as stockt on stockt.stock_code = groupt.stock_code " +
                "where groupt.group_id = ? ";

        Cursor cursor = null;
        try {
            if (database != null){
                cursor = database.rawQuery(whereClause, new String[] { groupId });

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        PortfolioGroupItem data = new PortfolioGroupItem();

                        data.mGroupID = cursor.getString(cursor.getColumnIndex("group_id"));
                        data.mStockComment = cursor.getString(cursor.getColumnIndex("stock_comment"));
                        data.mStock = parseStockData(cursor);
                        data.mIsStar = "1".equals(cursor.getString(cursor.getColumnIndex("stock_star")));

                        result.add(data);
                    }
                }
            }
        }
        catch (Exception e) {
            QLog.dd("dianaly", "getStockDataByStockCode fail" + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Deletes only the link rows; any stock rows that become unreferenced have to be handled by
     * the caller beforehand.
     */
    private synchronized int removeGroupItems(String sGroupID) {
        try {
            if (database != null){
                database.delete("groupitems", "group_id = ?", new String[] { sGroupID });
            }
        }
        catch (Exception e) {
            QLog.dd("dianaly", "removeGroupItem fail" + e.toString());
        }

        return 0;
    }

    /**
     * Must run while the item row is still present, because the check counts that row as the last
     * reference.
     */
    private synchronized int removeStockData(String sStockCode) {
        if (isStockExistOnlyInOneGroup(sStockCode)) {
            try {
                if (database != null){
                    database.delete("stocks", "stock_code = ?", new String[] { sStockCode });
                }
            }
            catch (Exception e) {
                QLog.dd("dianaly", "removeStockData fail" + e.toString());
            }
        }
        return 0;
    }

    /**
     * No try here: a failed delete reaches updateGroupOrder's catch, and its transaction rolls
     * back.
     */
    private synchronized int clearAllGroups() {
        if (database == null) {
            return 2;
        }

        database.delete("groups", null, null);

        return 0;
    }

    /**
     * The version row of the current uin: myGroupVersion is the own-groups version and
     * followGroupVersion the followed-groups version; null when there is no row.
     */
    synchronized PortflioGroupVersion getGroupVersion() {
        PortflioGroupVersion version = null;
        Cursor cursor = null;
        try {
            if (database != null && (cursor = database.rawQuery("select * from groupversion where version_uin = ?", new String[]{userDbDir})) != null) {
                // With more than one row for the same key, the values of the last row read are
                // returned.
                while (cursor.moveToNext()) {
                    version = new PortflioGroupVersion();
                    version.myGroupVersion = cursor.getString(cursor.getColumnIndex(DBGroupsVersion.MYGROUP));
                    version.followGroupVersion = cursor.getString(cursor.getColumnIndex(DBGroupsVersion.FOLLOWGROUP));
                }
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "getGroupVersion fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return version;
    }

    /**
     * With a row present, myGroup picks whether the own-groups version is copied and followGroup
     * whether the followed-groups version is; without one the given version is inserted whole.
     */
    synchronized void updateGroupVersion(PortflioGroupVersion groupVersion, boolean myGroup, boolean followGroup) {
        if (database == null || groupVersion == null) {
            return;
        }
        // Read before the write so that flags left false keep their stored values: stored "3"/"7",
        // given "4"/"9", myGroup true and followGroup false gives "4"/"7".
        PortflioGroupVersion currentVersion = getGroupVersion();
        try {
            ContentValues contentValues = new ContentValues();
            if (currentVersion == null) {
                DBGroupsVersion.fillVersionValues(userDbDir, groupVersion, contentValues);
                database.insert("groupversion", null, contentValues);
            } else {
                if (myGroup) {
                    currentVersion.myGroupVersion = groupVersion.myGroupVersion;
                }
                if (followGroup) {
                    currentVersion.followGroupVersion = groupVersion.followGroupVersion;
                }
                DBGroupsVersion.fillVersionValues(userDbDir, currentVersion, contentValues);
                database.update("groupversion", contentValues, "version_uin = ?", new String[]{userDbDir});
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "updateGroupVersion fail" + e.toString());
        }
    }

    /**
     * Exceptions are not caught here and reach the caller of clearAllData. The three deletes do
     * not share a transaction, so a failure after the first one leaves the later tables unchanged.
     */
    private synchronized int clearAllTables() {
        if (database == null) {
            return 2;
        }

        database.delete("groups", null, null);
        database.delete("groupitems", null, null);
        database.delete("stocks", null, null);

        return 0;
    }


    /**
     * stock_status is read by its first character. A null or empty value leaves mStockStatus at
     * its default.
     */
    private synchronized PortfolioStockData parseStockData(Cursor cursor) {
        // Returns null only for a missing, closed or past-the-end cursor; getGroupItems calls it
        // while moveToNext has the cursor on a row.
        if (cursor != null && (!cursor.isClosed()) && (!cursor.isAfterLast())) {
            PortfolioStockData data = new PortfolioStockData();

            data.mStockCode = new StockCode();
            data.mStockCode.setStockCode(cursor.getString(cursor.getColumnIndex("stock_code")));
            data.mStockName = cursor.getString(cursor.getColumnIndex("stock_name"));
            data.mStockType = cursor.getString(cursor.getColumnIndex("stock_type"));
            String stockStatus = cursor.getString(cursor.getColumnIndex("stock_status"));
            if (!TextUtils.isEmpty(stockStatus)) {
                data.mStockStatus = stockStatus.charAt(0);
            }

            // Price, change, turnover and margin columns are stored as text and turned back into
            // numbers here.
            data.mStockPrice = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_price")));
            data.mStockWavePercent = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_wave_percent")));
            data.mStockWaveValue = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_wave_value")));

            // 原始总市值
            data.mOriginalStockMarketValue = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("total_mc")));

            data.mStockHSL = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_hsl")));
            data.mBarginMoney = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("bargin_money")));
            data.mBarginCount = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("bargin_count")));

            data.mStockComment = cursor.getString(cursor.getColumnIndex("stock_comment"));
            // As with the group flags, only the text "1" counts as true.
            data.mIsDelay = "1".equals(cursor.getString(cursor.getColumnIndex("stock_isDelay")));
            data.mStockZsj = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_zxj")));

            return data;
        }

        return null;
    }

}
