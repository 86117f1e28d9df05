/*
 * Singleton store for a user's portfolio: groups, the stocks in each group and one version row,
 * kept in a wcdb database opened with a cipher spec and key, one file per uin. initDatabase must
 * run first with a non-empty uin; until it opens a file, sDatabase is null, the int-returning
 * operations return 2, and reads give an empty list or null. Every public instance method is
 * synchronized, and many writes wrap their steps in one transaction, calling private helpers that
 * share sDatabase and turn most of their own exceptions into log lines. Stock rows are shared
 * between groups, and group and item order is kept by deleting rows and reinserting them in the
 * wanted order.
 */
package com.tencent.portfolio.mygroups.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPLibraryUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.mygroups.data.PortflioGroupVersion;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

// Operation methods return 0 on success, 1 for invalid arguments and 2 when the database is not open.
// addGroup also returns 3 when its transaction fails and rolls back.
public class PortfolioDataDBManager {
    /**
     * Shared by every method. It is null until initDatabase opens a file, and again after a failed
     * open, which is why each operation tests it first.
     */
    private static SQLiteDatabase sDatabase;
    private static PortfolioDataDBManager sInstance;
    /**
     * Uin of the open file, or "" when none is open. It is package-visible because the open helper
     * reads it to seed groupversion, and every groupversion query filters on it.
     */
    static String sUserUin;

    /**
     * Helper for the current file. It is replaced on each successful uin switch and is also used
     * by deleteDatabase.
     */
    private PortfolioDataDBManager$PortfolioDatabaseOpenHelper mOpenHelper;

    /**
     * Schema version passed to the open helper. onUpgrade has steps for old versions below 2, 3
     * and 4, so raising this value needs a matching step there.
     */
    private int mDbVersion = 4;

    static {
        // Loads the wcdb native library when the class is first used. Any failure is rethrown as a
        // RuntimeException carrying TPLibraryUtil debug info, so class initialization fails and no
        // instance can be made.
        try {
            TPLibraryUtil.loadLibrary2(PConfiguration.sApplicationContext, "wcdb", "ad09edf966fb2c9194287e67763e7bb0");
        } catch (Throwable th) {
            throw new RuntimeException(TPLibraryUtil.getDebugInfo());
        }
        // Starting empty means the first initDatabase call with any non-empty uin passes the
        // inequality test and opens a file.
        sUserUin = "";
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private PortfolioDataDBManager() {
    }

    /**
     * The method is synchronized on the class, so two threads calling this at the same moment
     * still share one instance.
     */
    public static synchronized PortfolioDataDBManager getInstance() {
        if (sInstance == null) {
            sInstance = new PortfolioDataDBManager();
        }
        return sInstance;
    }

    /**
     * Opens a database only when uin is non-empty and differs from the uin already open. A
     * repeated uin, a null uin or an empty uin leaves the current database as it is. Example:
     * initDatabase("a") opens "aportfolio2.db", a second initDatabase("a") returns at once, and
     * initDatabase("b") then opens "bportfolio2.db".
     */
    public synchronized void initDatabase(String uin) {
        if (!TextUtils.isEmpty(uin) && !sUserUin.equals(uin)) {
            sUserUin = uin;
            PortfolioDataDBManager$ErrorHandler errorHandler = new PortfolioDataDBManager$ErrorHandler(this);
            SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec();
            cipherSpec.setPageSize(1024);
            cipherSpec.setSQLCipherVersion(1);
            try {
                // sUserUin is set before the helper is built because onCreate reads it to seed the
                // groupversion row. If opening fails, sUserUin and sDatabase are both cleared, so no
                // database is used and the same uin can be opened again.
                this.mOpenHelper = new PortfolioDataDBManager$PortfolioDatabaseOpenHelper(this, PConfiguration.sApplicationContext, sUserUin + "portfolio2.db", "password123".getBytes(), cipherSpec, null, this.mDbVersion, errorHandler);
                // getWritableDatabase actually opens the file and runs onCreate or onUpgrade. A
                // key or schema failure therefore surfaces here and lands in the catch.
                sDatabase = this.mOpenHelper.getWritableDatabase();
            } catch (Exception e) {
                QLog.dd("111", "e==" + e.toString());
                sUserUin = "";
                sDatabase = null;
            }
        }
    }

    /**
     * Reads every groups row and loads each group's items, and through them each item's stock row.
     * Own groups come back before followed groups, each part in cursor order. The result list is
     * filled only after the cursor loop, so an exception while reading returns an empty list, as
     * does a closed database.
     */
    public synchronized ArrayList<PortfolioGroupData> getUserAllGroupData() {
        PortfolioGroupData portfolioGroupData;
        ArrayList<PortfolioGroupData> groups = new ArrayList<>(30);
        ArrayList loadedGroups = new ArrayList(30);
        Cursor cursor = null;
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery("select * from groups", null)) != null) {
                while (cursor.moveToNext()) {
                    PortfolioGroupData groupData = new PortfolioGroupData();
                    groupData.mGroupID = cursor.getString(cursor.getColumnIndex("group_id"));
                    groupData.mGroupName = cursor.getString(cursor.getColumnIndex("group_name"));
                    groupData.mGroupComment = cursor.getString(cursor.getColumnIndex("group_comment"));
                    groupData.mStrLastUpdateTime = cursor.getString(cursor.getColumnIndex("group_time"));
                    groupData.mGroupShareGroupId = cursor.getString(cursor.getColumnIndex("group_share_groupid"));
                    // Only the text "1" marks a followed group; null or any other value counts as
                    // an own group.
                    groupData.mIsFollowGroup = "1".equals(cursor.getString(cursor.getColumnIndex("is_follow")));
                    groupData.mLastOperation = cursor.getString(cursor.getColumnIndex("last_operation"));
                    groupData.mLastOperaTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
                    // Runs one groupitems query per group, and getGroupItemByGroupId runs one
                    // stocks query per item.
                    groupData.mGroupItems = getGroupItemByGroupId(groupData.mGroupID);
                    loadedGroups.add(groupData);
                }
            }
            // Own groups first, followed groups after them.
            Iterator it = loadedGroups.iterator();
            while (it.hasNext()) {
                portfolioGroupData = (PortfolioGroupData) it.next();
                if (!portfolioGroupData.mIsFollowGroup) {
                    groups.add(portfolioGroupData);
                }
            }
            // Second pass appends the followed groups. Example: loaded order own A, followed B,
            // own C ends as A C B.
            Iterator it2 = loadedGroups.iterator();
            while (it2.hasNext()) {
                portfolioGroupData = (PortfolioGroupData) it2.next();
                if (portfolioGroupData.mIsFollowGroup) {
                    groups.add(portfolioGroupData);
                }
            }
        } catch (Exception e2) {
            QLog.dd("dianaly", "getUserAllGroupData fail" + e2.toString());
        } finally {
            // The cursor is closed in finally whatever happened above; an exception from close is
            // only logged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                    QLog.dd("dianaly", "cursor close: " + e4);
                }
            }
        }
        return groups;
    }

    /**
     * An existing group id is renamed and its items merged in. Items already in the group are skipped.
     */
    public synchronized int addGroup(String groupId, String groupName, String groupComment, ArrayList<PortfolioGroupItem> groupItems) {
        int result = 0;
        // Checks run in order, so a closed database reports 2 even when the arguments are also
        // null.
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null || groupName == null) {
            result = 1;
        } else {
            try {
                try {
                    // The checks and all the inserts share one transaction. An exception skips
                    // setTransactionSuccessful, so everything rolls back. The method returns 3 in
                    // that case.
                    sDatabase.beginTransaction();
                    if (!isGroupExist(groupId)) {
                        ContentValues contentValues = new ContentValues();
                        PortfolioGroupData portfolioGroupData = new PortfolioGroupData();
                        portfolioGroupData.mGroupID = groupId;
                        portfolioGroupData.mGroupName = groupName;
                        portfolioGroupData.mGroupComment = groupComment;
                        portfolioGroupData.mStrLastUpdateTime = "";
                        DBGroupColumns.putGroupValues(portfolioGroupData, contentValues);
                        sDatabase.insert("groups", null, contentValues);
                        if (groupItems != null) {
                            int size = groupItems.size();
                            for (int index = 0; index < size; index++) {
                                PortfolioGroupItem portfolioGroupItem = groupItems.get(index);
                                // addGroupItem skips a stock already in this group, and
                                // addStockData skips a code already in stocks. Repeated codes in
                                // groupItems therefore give one row each, and existing stock rows
                                // keep their values. Both helpers log and swallow their own
                                // exceptions, so a failing item neither rolls back the transaction
                                // nor turns the result into 3.
                                addGroupItem(groupId, portfolioGroupItem);
                                addStockData(portfolioGroupItem.mStock);
                            }
                        }
                    } else {
                        // An existing group keeps its comment and its other columns. Only
                        // group_name changes, through renameGroup inside this same transaction,
                        // since the lock is reentrant.
                        renameGroup(groupId, groupName);
                        if (groupItems != null) {
                            int size2 = groupItems.size();
                            for (int index = 0; index < size2; index++) {
                                PortfolioGroupItem portfolioGroupItem2 = groupItems.get(index);
                                addGroupItem(groupId, portfolioGroupItem2);
                                addStockData(portfolioGroupItem2.mStock);
                            }
                        }
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "addGroup fail" + e.toString());
                    result = 3;
                }
            } finally {
                try {
                    // endTransaction runs even when beginTransaction itself threw. Any exception
                    // it raises is only logged and does not change result.
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Deletes, in one transaction: the group's stock rows that no other item uses, then its
     * groupitems rows, then its groups row. An exception is logged and rolls everything back, and
     * the result is still 0. An unknown groupId deletes nothing and returns 0.
     */
    public synchronized int removeGroup(String groupId) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    // Items are read before anything is deleted because removeStockData needs this
                    // group's own groupitems row still present. A stock used only here has exactly
                    // one row now; after removeGroupItem its count would be 0 and its stocks row
                    // would stay.
                    ArrayList<PortfolioGroupItem> groupItems = getGroupItemByGroupId(groupId);
                    int size = groupItems.size();
                    for (int index = 0; index < size; index++) {
                        PortfolioStockData portfolioStockData = groupItems.get(index).mStock;
                        // These null checks cover items whose stock lookup found no row, because
                        // getStockDataByStockCode then returns a newly constructed
                        // PortfolioStockData with nothing read into it.
                        if (portfolioStockData != null && portfolioStockData.mStockCode != null) {
                            removeStockData(portfolioStockData.mStockCode.toString(12));
                        }
                    }
                    removeGroupItem(groupId);
                    sDatabase.delete("groups", "group_id = ?", new String[]{groupId});
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e2) {
                    QLog.e("dianaly", "removeGroup Exception -- " + e2.getLocalizedMessage());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e) {
                    QLog.dd("dianaly", "endTransaction exception: " + e);
                }
            }
        }
        return result;
    }

    /**
     * A single update with no transaction. An unknown groupId updates zero rows and still returns
     * 0, and a logged exception also returns 0.
     */
    public synchronized int renameGroup(String groupId, String groupName) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null || groupName == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_name", groupName);
                sDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "renameGroup fail" + e.toString());
            }
        }
        return result;
    }

    /**
     * Stores updateTime as given in group_time. As with renameGroup, having no matching row still
     * gives 0.
     */
    public synchronized int setGroupLastUpdateTime(String groupId, String updateTime) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null || updateTime == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_time", updateTime);
                sDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "setGroupLastUpdateTime fail" + e.toString());
            }
        }
        return result;
    }

    /**
     * Changes the id in groups and then in groupitems, using ContentValues that hold only
     * group_id. Stock rows are keyed by code and are left unchanged.
     */
    public synchronized int updateGroupId(String oldGroupId, String newGroupId) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (oldGroupId == null || newGroupId == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_id", newGroupId);
                sDatabase.update("groups", contentValues, "group_id = ?", new String[]{oldGroupId});
                contentValues.put("group_id", newGroupId);
                sDatabase.update("groupitems", contentValues, "group_id = ?", new String[]{oldGroupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "updateGroupId fail" + e.toString());
            }
        }
        return result;
    }

    /**
     * Only groupId is checked for null. A null lastOperation or lastOperationTime is written as
     * SQL NULL.
     */
    public synchronized int updateGroupLastOperation(String groupId, String lastOperation, String lastOperationTime) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("last_operation", lastOperation);
                contentValues.put("last_operation_time", lastOperationTime);
                sDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "updateGroupLastOperation fail" + e.toString());
            }
        }
        return result;
    }

    /**
     * Saves a new item order by deleting the group's groupitems rows and reinserting groupItems in
     * list order, so the new AUTOINCREMENT _id values follow the list. A null list leaves the
     * group untouched and returns 0. The stocks table is not touched.
     */
    public synchronized int updateStocksOrderByGroupId(String groupId, ArrayList<PortfolioGroupItem> groupItems) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    if (groupItems != null) {
                        int size = groupItems.size();
                        // Deleting first means addGroupItem's duplicate check passes for every
                        // stock, while a code repeated within groupItems is still inserted only
                        // once.
                        removeGroupItem(groupId);
                        for (int index = 0; index < size; index++) {
                            PortfolioGroupItem portfolioGroupItem = groupItems.get(index);
                            ContentValues contentValues = new ContentValues();
                            DBGroupItemColumns.putGroupItemValues(portfolioGroupItem, contentValues);
                            addGroupItem(groupId, portfolioGroupItem);
                        }
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "updateStocksOrderByGroupId fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Replaces the whole groups table with the given list, in list order, inside one transaction;
     * groupitems and stocks stay as they are. There is no null check returning 1: a null list
     * changes nothing, while an empty list leaves groups empty.
     */
    public synchronized int updateGroupOrder(ArrayList<PortfolioGroupData> groups) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    if (groups != null) {
                        int size = groups.size();
                        // removeAllGroups has no try of its own, so a failure here reaches the
                        // catch below and rolls back. insertGroup then skips any id already
                        // inserted earlier from the same list.
                        removeAllGroups();
                        for (int index = 0; index < size; index++) {
                            insertGroup(groups.get(index));
                        }
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "updateGroupOrder fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Overwrites each item's stocks row with the values carried by the item. updateStockData only
     * updates, so a stock with no row stays absent. An item with a null stock throws from
     * updateStockData before that method's own try. This skips setTransactionSuccessful and rolls
     * back the whole batch, while the result stays 0.
     */
    public synchronized int updateStocksHangqing(ArrayList<PortfolioGroupItem> groupItems) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupItems == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    int size = groupItems.size();
                    for (int index = 0; index < size; index++) {
                        updateStockData(groupItems.get(index).mStock);
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "updateStocksHangqingByGroupId fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Replaces a group's items with portfolioGroupData.mGroupItems and refreshes their stock rows,
     * all in one transaction. Stocks that were in the group but are missing from the new list lose
     * only their groupitems rows; their stocks rows remain.
     */
    public synchronized int updateGroupListAndHangqing(PortfolioGroupData portfolioGroupData) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (portfolioGroupData == null || portfolioGroupData.mGroupID == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    String groupId = portfolioGroupData.mGroupID;
                    // The old items are deleted only after the loop below, so its counts still
                    // include them.
                    int itemCount = portfolioGroupData.mGroupItems != null ? portfolioGroupData.mGroupItems.size() : 0;
                    for (int index = 0; index < itemCount; index++) {
                        PortfolioGroupItem portfolioGroupItem = portfolioGroupData.mGroupItems.get(index);
                        PortfolioStockData portfolioStockData = portfolioGroupItem.mStock;
                        String stockCode = portfolioStockData.mStockCode.toString(12);
                        // A stock with only one groupitems row has its row deleted here. The
                        // update that follows therefore does nothing for it, and addStockData
                        // below inserts it again from the new data.
                        if (isStockExistOnlyInOneGroup(stockCode) && sDatabase != null) {
                            sDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                        }
                        updateStockData(portfolioStockData);
                    }
                    // Item rows are rewritten in the new order only after the stock pass. Example:
                    // stock X used only here has its stocks row deleted above and inserted again
                    // by addStockData from the new data. Stock Y, also held by another group, has
                    // two item rows, so it is updated in place and addStockData skips it.
                    removeGroupItem(groupId);
                    ArrayList<PortfolioGroupItem> groupItems = portfolioGroupData.mGroupItems;
                    if (groupItems != null) {
                        int size = groupItems.size();
                        for (int index = 0; index < size; index++) {
                            PortfolioGroupItem portfolioGroupItem2 = groupItems.get(index);
                            addGroupItem(groupId, portfolioGroupItem2);
                            addStockData(portfolioGroupItem2.mStock);
                        }
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "updateGroupListAndHangqing fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * The stock is placed right after the starred items. Example: with starred A and B and
     * unstarred C, adding D gives A B D C. The whole group is rewritten in one transaction.
     */
    public synchronized int addGroupStock(String groupId, PortfolioStockData portfolioStockData) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            ContentValues contentValues = new ContentValues();
            // Existing items are read before the transaction starts. The new stock is not checked
            // against them until the insert loop, where a code already inserted earlier in that
            // loop is skipped.
            ArrayList<PortfolioGroupItem> groupItems = getGroupItemByGroupId(groupId);
            ArrayList orderedItems = new ArrayList();
            try {
                sDatabase.beginTransaction();
                PortfolioGroupItem portfolioGroupItem = new PortfolioGroupItem();
                portfolioGroupItem.mGroupID = groupId;
                // A null portfolioStockData throws in the insert loop below. That rolls back the
                // rewrite, and the result stays 0.
                portfolioGroupItem.mStock = portfolioStockData;
                if (groupItems == null) {
                    groupItems = new ArrayList<>();
                }
                // Starred items first; the new item goes right after them.
                for (PortfolioGroupItem portfolioGroupItem2 : groupItems) {
                    if (portfolioGroupItem2.mIsStar) {
                        orderedItems.add(portfolioGroupItem2);
                    }
                }
                for (PortfolioGroupItem portfolioGroupItem3 : groupItems) {
                    if (!portfolioGroupItem3.mIsStar) {
                        orderedItems.add(portfolioGroupItem3);
                    }
                }
                Iterator it = orderedItems.iterator();
                // In orderedItems the starred items are exactly the first starCount entries, so
                // inserting at that index puts the new item right behind them.
                int starCount = 0;
                while (it.hasNext()) {
                    if (((PortfolioGroupItem) it.next()).mIsStar) {
                        starCount++;
                    }
                }
                // If the stock is already in the group, both copies are in the list and the first
                // copy inserted wins. Example: starred A with unstarred C and D, adding D gives A
                // D C, and the row holds the new item's values.
                orderedItems.add(starCount, portfolioGroupItem);
                // Deleting before reinserting makes the new _id values follow orderedItems.
                removeGroupItem(groupId);
                int size = orderedItems.size();
                for (int index = 0; index < size; index++) {
                    PortfolioGroupItem portfolioGroupItem4 = (PortfolioGroupItem) orderedItems.get(index);
                    PortfolioStockData portfolioStockData2 = portfolioGroupItem4.mStock;
                    DBGroupItemColumns.putGroupItemValues(portfolioGroupItem4, contentValues);
                    if (!isStockExistInGroup(groupId, portfolioGroupItem4.mStock.mStockCode.toString(12))) {
                        sDatabase.insert("groupitems", null, contentValues);
                    }
                    // addStockData inserts a stocks row only for a code not yet present, so an
                    // existing stock keeps its stored values.
                    addStockData(portfolioStockData2);
                }
                sDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                QLog.dd("dianaly", "addGroupStock fail" + e.toString());
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Puts newItems at the front of the group, ahead of starred items too, by rewriting every
     * groupitems row in one transaction. An empty or null newItems returns 1. Example: existing A
     * B with new X Y gives X Y A B. If Y has B's code, Y is inserted and the later B is skipped,
     * giving X Y A.
     */
    public synchronized int addGroupStocks(String groupId, ArrayList<PortfolioGroupItem> newItems) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null || newItems == null || newItems.size() < 1) {
            result = 1;
        } else {
            // Read before the transaction, then merged in memory, so the list holds both the new
            // and the old copies of a repeated code.
            ArrayList<PortfolioGroupItem> groupItems = getGroupItemByGroupId(groupId);
            if (groupItems == null) {
                groupItems = new ArrayList<>();
            }
            groupItems.addAll(0, newItems);
            ContentValues contentValues = new ContentValues();
            try {
                try {
                    sDatabase.beginTransaction();
                    removeGroupItem(groupId);
                    int size = groupItems.size();
                    for (int index = 0; index < size; index++) {
                        PortfolioGroupItem portfolioGroupItem = groupItems.get(index);
                        PortfolioStockData portfolioStockData = portfolioGroupItem.mStock;
                        DBGroupItemColumns.putGroupItemValues(portfolioGroupItem, contentValues);
                        if (!isStockExistInGroup(groupId, portfolioGroupItem.mStock.mStockCode.toString(12))) {
                            sDatabase.insert("groupitems", null, contentValues);
                        }
                        addStockData(portfolioStockData);
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "addGroupStocks fail" + e2.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e) {
                    QLog.dd("dianaly", "endTransaction exception: " + e);
                }
            }
        }
        return result;
    }

    /**
     * Removes one stock from one group without a transaction. The stocks row is deleted first, and
     * only when the code has exactly one groupitems row. Deleting the item first would leave that
     * count at 0 and keep the stocks row. Unknown codes or groups change nothing and return 0.
     */
    public synchronized int removeGroupStock(String groupId, String stockCode) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null || stockCode == null) {
            result = 1;
        } else {
            try {
                if (isStockExistOnlyInOneGroup(stockCode)) {
                    sDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                }
                sDatabase.delete("groupitems", "stock_code = ? and group_id = ?", new String[]{stockCode, groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "removeGroupStock fail" + e.toString());
            }
        }
        return result;
    }

    /**
     * Empties a group's items but keeps its groups row. Stocks used by no other item are deleted
     * first, while this group's rows still count in isStockExistOnlyInOneGroup. All of it is one
     * transaction, rolled back on an exception.
     */
    public synchronized int removeGroupAllStocks(String groupId) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    ArrayList<PortfolioGroupItem> groupItems = getGroupItemByGroupId(groupId);
                    int size = groupItems.size();
                    for (int index = 0; index < size; index++) {
                        PortfolioGroupItem portfolioGroupItem = groupItems.get(index);
                        PortfolioStockData portfolioStockData = portfolioGroupItem.mStock;
                        if (portfolioStockData != null && portfolioStockData.mStockCode != null) {
                            String stockCode = portfolioStockData.mStockCode.toString(12);
                            if (isStockExistOnlyInOneGroup(stockCode)) {
                                sDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                            }
                        }
                    }
                    sDatabase.delete("groupitems", "group_id = ?", new String[]{groupId});
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "removeGroupAllStocks fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Empties groups, groupitems and stocks but leaves groupversion and the file. The three
     * deletes run outside any transaction.
     */
    public synchronized int removeAllData() {
        return removeAllTables();
    }

    /**
     * Merges a list of groups into the database. A group whose id is new is inserted with its
     * items and stocks. A group already present is skipped entirely, including its items, so
     * existing rows are not updated. Null entries are skipped.
     */
    public synchronized int setAllGroupData(ArrayList<PortfolioGroupData> groups) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (groups == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    int size = groups.size();
                    for (int index = 0; index < size; index++) {
                        PortfolioGroupData portfolioGroupData = groups.get(index);
                        if (portfolioGroupData != null) {
                            String groupId = portfolioGroupData.mGroupID;
                            if (!isGroupExist(groupId)) {
                                ContentValues contentValues = new ContentValues();
                                DBGroupColumns.putGroupValues(portfolioGroupData, contentValues);
                                sDatabase.insert("groups", null, contentValues);
                                ArrayList<PortfolioGroupItem> groupItems = portfolioGroupData.mGroupItems;
                                if (groupItems != null) {
                                    int itemCount = groupItems.size();
                                    for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                        PortfolioGroupItem portfolioGroupItem = groupItems.get(itemIndex);
                                        addGroupItem(groupId, portfolioGroupItem);
                                        addStockData(portfolioGroupItem.mStock);
                                    }
                                }
                            }
                        }
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", "setAllGroupData fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    /**
     * Sets is_alert on the stocks row for the code. That row is shared, so the flag shows in every
     * group holding the stock. The Boolean is stored as 1 or 0, which cursorToStockData reads back
     * through its "1" test. An unknown code changes nothing and returns 0.
     */
    public synchronized int setAlertStockByCode(String stockCode, boolean isAlert) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (stockCode == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_alert", Boolean.valueOf(isAlert));
                sDatabase.update("stocks", contentValues, "stock_code = ?", new String[]{stockCode});
            } catch (Exception e) {
                QLog.dd("dianaly", "setAlertStockByCode fail" + e.toString());
            }
        }
        return result;
    }

    /**
     * Turns is_alert on for each listed code in one transaction. Codes left out of the list keep
     * whatever flag they had, and duplicates just repeat the update.
     */
    public synchronized int setAlertStock(ArrayList<String> stockCodes) {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else if (stockCodes == null) {
            result = 1;
        } else {
            try {
                try {
                    sDatabase.beginTransaction();
                    int size = stockCodes.size();
                    for (int index = 0; index < size; index++) {
                        String stockCode = stockCodes.get(index);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("is_alert", (Boolean) true);
                        sDatabase.update("stocks", contentValues, "stock_code = ?", new String[]{stockCode});
                    }
                    sDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    QLog.dd("dianaly", " setAlertStock fail" + e.toString());
                }
            } finally {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    QLog.dd("dianaly", "endTransaction exception: " + e2);
                }
            }
        }
        return result;
    }

    public synchronized void deleteDatabase(String uin) {
        // The "portfolio2.db" literal is never null, so that check always passes. uin is the
        // prefix of the file name.
        if (this.mOpenHelper != null && "portfolio2.db" != null && sDatabase != null) {
            // Runs only while a database is open. uin is not compared with sUserUin, so the file
            // name is built from whatever uin is passed.
            this.mOpenHelper.deleteDatabase(PConfiguration.sApplicationContext, uin);
        }
    }

    /**
     * copyGroupId chooses whether groupId is copied and copyVersion whether version is copied. Both apply only when a
     * row already exists. When no row exists, the whole given version is inserted.
     */
    public synchronized void updateGroupVersion(PortflioGroupVersion portflioGroupVersion, boolean copyGroupId, boolean copyVersion) {
        // getGroupVersion runs before the open checks. It returns null when the database is closed
        // or no row has sUserUin, and that null case inserts a fresh row from the given version.
        PortflioGroupVersion currentVersion = getGroupVersion();
        if (this.mOpenHelper != null && portflioGroupVersion != null && sDatabase != null) {
            ContentValues contentValues = new ContentValues();
            try {
                if (currentVersion == null) {
                    DBGroupsVersion.putVersionValues(sUserUin, portflioGroupVersion, contentValues);
                    sDatabase.insert("groupversion", null, contentValues);
                } else {
                    if (copyGroupId) {
                        currentVersion.groupId = portflioGroupVersion.groupId;
                    }
                    if (copyVersion) {
                        currentVersion.version = portflioGroupVersion.version;
                    }
                    DBGroupsVersion.putVersionValues(sUserUin, currentVersion, contentValues);
                    // Example: stored groupId "5" and version "7", given "9" and "8", with
                    // copyGroupId true and copyVersion false, writes "9" and "7". The update is
                    // keyed on version_uin, so only the current user's row changes.
                    sDatabase.update("groupversion", contentValues, "version_uin = ?", new String[]{sUserUin});
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "addGroup fail" + e.toString());
            }
        }
    }

    /**
     * Returns the current user's row, or null when there is none or the database is closed.
     * groupId comes from version_mygroup and version from version_followgroup. If several rows
     * share the uin, the last one read wins. A file created by onCreate starts with a row for its
     * opening uin holding "0" and "0".
     */
    public synchronized PortflioGroupVersion getGroupVersion() {
        PortflioGroupVersion portflioGroupVersion = null;
        String sql = "select * from groupversion where version_uin = ?";
        Cursor cursor = null;
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{sUserUin})) != null) {
                while (cursor.moveToNext()) {
                    portflioGroupVersion = new PortflioGroupVersion();
                    portflioGroupVersion.groupId = cursor.getString(cursor.getColumnIndex("version_mygroup"));
                    portflioGroupVersion.version = cursor.getString(cursor.getColumnIndex("version_followgroup"));
                }
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "getStockDataByStockCode fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return portflioGroupVersion;
    }

    /**
     * Any exception is logged and reported as false, so callers then take their insert path.
     */
    private synchronized boolean isGroupExist(String groupId) {
        boolean exists = false;
        Cursor cursor = null;
        String sql = "select * from groups where group_id = ?";
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{groupId})) != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "isGroupExist fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Checked by addStockData before every insert, which keeps one stocks row per code when
     * inserts go through it.
     */
    private synchronized boolean isStockExist(String stockCode) {
        boolean exists = false;
        Cursor cursor = null;
        String sql = "select * from stocks where stock_code = ?";
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{stockCode})) != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "isStockExistIn fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Counts rows, not distinct groups. Zero rows or two or more give false, so callers delete a
     * stocks row only when exactly one item refers to the code, and never delete a row that no
     * item refers to. A query failure is logged and also gives false.
     */
    private synchronized boolean isStockExistOnlyInOneGroup(String stockCode) {
        boolean z = false;
        Cursor cursor = null;
        String sql = "select * from groupitems where stock_code = ?";
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{stockCode})) != null && cursor.getCount() == 1) {
                z = true;
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "isStockExistOnlyInOneGroup fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return z;
    }

    /**
     * Duplicate guard run before each groupitems insert. It matches on both group and code, so the
     * same stock can sit in several groups.
     */
    private synchronized boolean isStockExistInGroup(String groupId, String stockCode) {
        boolean exists = false;
        Cursor cursor = null;
        String sql = "select * from groupitems where group_id = ? and stock_code = ?";
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{groupId, stockCode})) != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "isStockExistInGroup fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Has no lock of its own. Being private, it is called only from updateGroupOrder, which holds
     * the lock. An id already present is skipped, and failures are only logged.
     */
    private void insertGroup(PortfolioGroupData portfolioGroupData) {
        ContentValues contentValues = new ContentValues();
        DBGroupColumns.putGroupValues(portfolioGroupData, contentValues);
        try {
            if (sDatabase != null && !isGroupExist(portfolioGroupData.mGroupID)) {
                sDatabase.insert("groups", null, contentValues);
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "addGroup fail" + e.toString());
        }
    }

    /**
     * Inserts one groupitems row unless groupId already has this stock code, and returns 0 in
     * every case. A null item is ignored. An item with no stock or no code throws inside the inner
     * try and is only logged.
     */
    private synchronized int addGroupItem(String groupId, PortfolioGroupItem portfolioGroupItem) {
        if (portfolioGroupItem != null) {
            ContentValues contentValues = new ContentValues();
            try {
                DBGroupItemColumns.putGroupItemValues(portfolioGroupItem, contentValues);
                if (sDatabase != null) {
                    try {
                        if (!isStockExistInGroup(groupId, portfolioGroupItem.mStock.mStockCode.toString(12))) {
                            sDatabase.insert("groupitems", null, contentValues);
                        }
                    } catch (Exception e) {
                        QLog.dd("dianaly", "addGroup fail" + e.toString());
                    }
                }
            } catch (Exception e2) {
                QLog.dd("dianaly", "addGroupItem fail" + e2.toString());
            }
        }
        return 0;
    }

    /**
     * Insert-only: an existing code keeps its old values, so refreshing a stock goes through
     * updateStockData. A stock with no code throws inside the try and is only logged. Returns 0 in
     * every case.
     */
    private synchronized int addStockData(PortfolioStockData portfolioStockData) {
        if (portfolioStockData != null) {
            ContentValues contentValues = new ContentValues();
            try {
                DBStockColumns.putStockValues(portfolioStockData, contentValues);
                if (sDatabase != null && !isStockExist(portfolioStockData.mStockCode.toString(12))) {
                    sDatabase.insert("stocks", null, contentValues);
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "addStockData fail" + e.toString());
            }
        }
        return 0;
    }

    /**
     * Writes every column that putStockValues fills into the row for the code. Zero rows change
     * when the code has no stocks row. The code is read before the try, so a null stock or null
     * code throws to the caller.
     */
    private synchronized int updateStockData(PortfolioStockData portfolioStockData) {
        String stockCode = portfolioStockData.mStockCode.toString(12);
        try {
            if (sDatabase != null) {
                ContentValues contentValues = new ContentValues();
                DBStockColumns.putStockValues(portfolioStockData, contentValues);
                sDatabase.update("stocks", contentValues, "stock_code = ?", new String[]{stockCode});
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "updateStockData fail" + e.toString());
        }
        return 0;
    }

    /**
     * Builds items in the order the query returns rows, which the reorder methods control by
     * reinserting. Always returns a list: empty when the database is closed, and holding only the
     * rows read so far if reading fails partway.
     */
    private synchronized ArrayList<PortfolioGroupItem> getGroupItemByGroupId(String groupId) {
        ArrayList<PortfolioGroupItem> groupItems = new ArrayList<>();
        String sql = "select * from groupitems where group_id = ?";
        Cursor cursor = null;
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{groupId})) != null) {
                while (cursor.moveToNext()) {
                    PortfolioGroupItem portfolioGroupItem = new PortfolioGroupItem();
                    portfolioGroupItem.mGroupID = cursor.getString(cursor.getColumnIndex("group_id"));
                    portfolioGroupItem.mStockComment = cursor.getString(cursor.getColumnIndex("stock_comment"));
                    // One stocks query per row. A code with no stocks row still yields an item,
                    // holding a newly constructed PortfolioStockData.
                    portfolioGroupItem.mStock = getStockDataByStockCode(cursor.getString(cursor.getColumnIndex("stock_code")));
                    // Only the text "1" stars an item; null, as in rows from before the stock_star
                    // column existed, gives false.
                    if ("1".equals(cursor.getString(cursor.getColumnIndex("stock_star")))) {
                        portfolioGroupItem.mIsStar = true;
                    } else {
                        portfolioGroupItem.mIsStar = false;
                    }
                    groupItems.add(portfolioGroupItem);
                }
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "getGroupItemByGroupId fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groupItems;
    }

    /**
     * Returns a newly constructed PortfolioStockData rather than null when no row matches, the
     * database is closed or reading fails. If several rows match, the last one read wins.
     */
    private synchronized PortfolioStockData getStockDataByStockCode(String stockCode) {
        String sql = "select * from stocks where stock_code = ?";
        Cursor cursor = null;
        PortfolioStockData portfolioStockData = new PortfolioStockData();
        try {
            if (sDatabase != null && (cursor = sDatabase.rawQuery(sql, new String[]{stockCode})) != null) {
                while (cursor.moveToNext()) {
                    // Inside the loop the cursor is always on a row, so cursorToStockData does not
                    // return null here.
                    portfolioStockData = cursorToStockData(cursor);
                }
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "getStockDataByStockCode fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return portfolioStockData;
    }

    /**
     * Deletes every item of the group. The reorder and replace methods call it just before
     * reinserting, inside their transactions.
     */
    private synchronized int removeGroupItem(String groupId) {
        try {
            if (sDatabase != null) {
                sDatabase.delete("groupitems", "group_id = ?", new String[]{groupId});
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "removeGroupItem fail" + e.toString());
        }
        return 0;
    }

    /**
     * Deletes the stocks row only when exactly one groupitems row still uses the code. Callers
     * must therefore run it before deleting that row.
     */
    private synchronized int removeStockData(String stockCode) {
        if (isStockExistOnlyInOneGroup(stockCode)) {
            try {
                if (sDatabase != null) {
                    sDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "removeStockData fail" + e.toString());
            }
        }
        return 0;
    }

    /**
     * Clears only the groups table. There is no try here, so a failure propagates and rolls back
     * updateGroupOrder's transaction.
     */
    private synchronized int removeAllGroups() {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else {
            if (sDatabase != null) {
                sDatabase.delete("groups", null, null);
            }
        }
        return result;
    }

    /**
     * The three deletes run without a try or a transaction. A failure propagates to
     * removeAllData's caller, and any tables already emptied stay empty.
     */
    private synchronized int removeAllTables() {
        int result = 0;
        if (sDatabase == null) {
            result = 2;
        } else {
            if (sDatabase != null) {
                sDatabase.delete("groups", null, null);
                sDatabase.delete("groupitems", null, null);
                sDatabase.delete("stocks", null, null);
            }
        }
        return result;
    }

    /**
     * Maps the cursor's current row to a new PortfolioStockData, or returns null when the cursor
     * is closed or past the end. Numeric columns go through TNumber.stringToNumber, and the
     * boolean columns test for the text "1".
     */
    private synchronized PortfolioStockData cursorToStockData(Cursor cursor) {
        PortfolioStockData portfolioStockData;
        if (cursor != null && !cursor.isClosed() && !cursor.isAfterLast()) {
            portfolioStockData = new PortfolioStockData();
            portfolioStockData.mStockCode = new StockCode();
            portfolioStockData.mStockCode.setStockCode(cursor.getString(cursor.getColumnIndex("stock_code")));
            portfolioStockData.mStockName = cursor.getString(cursor.getColumnIndex("stock_name"));
            portfolioStockData.mStockType = cursor.getString(cursor.getColumnIndex("stock_type"));
            // Takes the first character of stock_status. A null or empty value throws, and
            // getStockDataByStockCode catches it and returns the object it already held.
            portfolioStockData.mStockStatus = cursor.getString(cursor.getColumnIndex("stock_status")).toCharArray()[0];
            portfolioStockData.mStockPrice = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_price")));
            portfolioStockData.mStockWavePercent = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_wave_percent")));
            portfolioStockData.mStockWaveValue = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_wave_value")));
            portfolioStockData.mStockMarketValue = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("total_mc")));
            portfolioStockData.mStockHSL = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_hsl")));
            portfolioStockData.mBarginMoney = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("bargin_money")));
            portfolioStockData.mBarginCount = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("bargin_count")));
            portfolioStockData.mStockComment = cursor.getString(cursor.getColumnIndex("stock_comment"));
            portfolioStockData.mIsDelay = "1".equals(cursor.getString(cursor.getColumnIndex("stock_isDelay")));
            portfolioStockData.mStockZsj = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_zxj")));
            portfolioStockData.mIsAlert = "1".equals(cursor.getString(cursor.getColumnIndex("is_alert")));
        } else {
            portfolioStockData = null;
        }
        return portfolioStockData;
    }
}
