package com.tencent.portfolio.groups.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.db.data.DBGroupColumns;
import com.tencent.portfolio.groups.db.data.DBGroupItemColumns;
import com.tencent.portfolio.groups.db.data.DBGroupsVersion;
import com.tencent.portfolio.groups.db.data.DBStockColumns;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Unencrypted per-user portfolio database.
 * Public operations return 0 on success, 1 for an invalid argument and 2 when no database is open.
 */
class PortfolioDataUncipherDBManager {

    /**
     * Created when the class loads, so getInstance needs no lazy setup or locking and never
     * returns null.
     */
    private static PortfolioDataUncipherDBManager sInstance = new PortfolioDataUncipherDBManager();

    /**
     * Static and shared with the inner open helper: it prefixes the database file name and tags
     * the groupversion row. An empty value means no user's database is open.
     */
    private static String sUserUin = "";

    /**
     * Null until switchUserDB opens a database, and set back to null while switching or deleting;
     * each public operation checks it before touching the tables.
     */
    private SQLiteDatabase mDatabase;

    private PortfolioDatabaseOpenHelper mOpenHelper;

    /**
     * Suffix of every per-user file name: user id "123" opens "123portfolio2.db".
     */
    private String mDatabaseName = "portfolio2.db";

    /**
     * Passed to the open helper; when an existing file has a lower stored version,
     * SQLiteOpenHelper calls onUpgrade, whose steps are keyed to versions 2 to 5.
     */
    private int mDatabaseVersion = 5;

    /**
     * Private, so sInstance is the only instance.
     */
    private PortfolioDataUncipherDBManager() {
    }

    public static PortfolioDataUncipherDBManager getInstance() {
        return sInstance;
    }

    synchronized void switchUserDB(String uin) {
        // An empty id, or the id already open, leaves the current database untouched. A failed
        // earlier attempt cleared sUserUin, so the same id is tried again.
        if (!TextUtils.isEmpty(uin) && !sUserUin.equals(uin)) {
            // The id is stored before opening because the first version row is tagged with it;
            // it is cleared again if opening throws, so a later call with the same id retries.
            sUserUin = uin;
            try {
                // The previous user's helper is closed before the next one is built, so operations
                // on the old file stop here.
                if (this.mOpenHelper != null) {
                    this.mOpenHelper.close();
                }
                // Cleared first so that if the open below throws, operations see no database and
                // return 2 instead of writing into the previous user's file.
                this.mDatabase = null;
                this.mOpenHelper = new PortfolioDatabaseOpenHelper(PConfigurationCore.sApplicationContext, sUserUin + this.mDatabaseName);
                // getWritableDatabase runs onCreate for a new file, or onUpgrade for an older
                // version, before it returns.
                this.mDatabase = this.mOpenHelper.getWritableDatabase();
            } catch (Exception e) {
                sUserUin = "";
                QLog.dd("dianaly", "switchUserDB fail" + e.toString());
            }
        }
    }

    /**
     * Reads every group row, attaches its item rows (each with its stock row), and returns own
     * groups before followed ones, each kind in the order the query produced. With no database
     * open the list is empty. The sorting loops run only after all rows are read, so a throw on
     * any row, such as a non-numeric group_type, also returns an empty list.
     */
    synchronized ArrayList<PortfolioGroupData> getUserAllGroupData() {
        Cursor cursor = null;
        ArrayList<PortfolioGroupData> groups = new ArrayList<>(40);
        ArrayList loadedGroups = new ArrayList(30);
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery("select * from groups", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        PortfolioGroupData portfolioGroupData = new PortfolioGroupData();
                        portfolioGroupData.mGroupID = cursor.getString(cursor.getColumnIndex("group_id"));
                        portfolioGroupData.mGroupName = cursor.getString(cursor.getColumnIndex("group_name"));
                        portfolioGroupData.mGroupComment = cursor.getString(cursor.getColumnIndex("group_comment"));
                        portfolioGroupData.mStrLastUpdateTime = cursor.getString(cursor.getColumnIndex("group_time"));
                        portfolioGroupData.mGroupShareGroupId = cursor.getString(cursor.getColumnIndex("group_share_groupid"));
                        // Flag columns are compared with "1": Android stores a Boolean put into
                        // ContentValues as 1 or 0, so anything else, including NULL, reads as
                        // false.
                        portfolioGroupData.mIsFollowGroup = "1".equals(cursor.getString(cursor.getColumnIndex("is_follow")));
                        portfolioGroupData.mLastOperation = cursor.getString(cursor.getColumnIndex("last_operation"));
                        portfolioGroupData.mLastOperaTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
                        String string = cursor.getString(cursor.getColumnIndex("group_type"));
                        // An empty or NULL group_type leaves the object's default. Columns added
                        // by the version 5 upgrade are NULL on rows written before it, since those
                        // ALTERs give no default.
                        if (!TextUtils.isEmpty(string)) {
                            portfolioGroupData.mGroupType = Integer.valueOf(string);
                        }
                        String string2 = cursor.getString(cursor.getColumnIndex("group_display"));
                        // Unlike is_follow, a NULL group_display keeps the object's default
                        // instead of forcing false.
                        if (!TextUtils.isEmpty(string2)) {
                            portfolioGroupData.mGroupDisplay = "1".equals(string2);
                        }
                        // Read like is_follow, so a NULL value gives false.
                        portfolioGroupData.mHasYingkui = "1".equals(cursor.getString(cursor.getColumnIndex("group_yingkui")));
                        String string3 = cursor.getString(cursor.getColumnIndex("group_order"));
                        if (!TextUtils.isEmpty(string3)) {
                            portfolioGroupData.mAutoOrder = Integer.valueOf(string3);
                        }
                        portfolioGroupData.mAutoTag = cursor.getString(cursor.getColumnIndex("group_autotag"));
                        // One more query per group, plus one per item inside getGroupItems, so
                        // loading costs about one query per group and one per stock.
                        portfolioGroupData.mGroupItems = getGroupItems(portfolioGroupData.mGroupID);
                        loadedGroups.add(portfolioGroupData);
                    }
                }
            }
            // own groups first, followed groups after
            Iterator it = loadedGroups.iterator();
            // Two passes keep the relative order inside each kind: rows A (own), B (followed), C
            // (own) come back as A, C, B.
            while (it.hasNext()) {
                PortfolioGroupData portfolioGroupData2 = (PortfolioGroupData) it.next();
                if (!portfolioGroupData2.mIsFollowGroup) {
                    groups.add(portfolioGroupData2);
                }
            }
            Iterator it2 = loadedGroups.iterator();
            while (it2.hasNext()) {
                PortfolioGroupData portfolioGroupData3 = (PortfolioGroupData) it2.next();
                if (portfolioGroupData3.mIsFollowGroup) {
                    groups.add(portfolioGroupData3);
                }
            }
        } catch (Exception e2) {
            QLog.dd("dianaly", "getUserAllGroupData fail" + e2.toString());
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    QLog.dd("dianaly", "cursor close: " + e);
                }
            }
        }
        return groups;
    }

    /**
     * Inserts the group row when its id is new. For an existing id only the name is rewritten, and
     * the other fields of the passed group are ignored. Item and stock rows are not written here.
     */
    synchronized int addGroup(PortfolioGroupData portfolioGroupData) {
        if (this.mDatabase == null) {
            return 2;
        }
        if (portfolioGroupData == null) {
            return 1;
        }
        try {
            // A thrown insert or rename skips setTransactionSuccessful, so endTransaction rolls it
            // back; the method still returns 0 after logging.
            this.mDatabase.beginTransaction();
            if (!isGroupExist(portfolioGroupData.mGroupID)) {
                ContentValues contentValues = new ContentValues();
                DBGroupColumns.fillGroupValues(portfolioGroupData, contentValues);
                this.mDatabase.insert("groups", null, contentValues);
            } else {
                // renameGroup is synchronized on this same instance; Java monitors are reentrant,
                // so this call does not block inside addGroup.
                renameGroup(portfolioGroupData.mGroupID, portfolioGroupData.mGroupName);
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "addGroup fail" + e.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    /**
     * Deletes a group together with its item rows and with any stock rows that only this group
     * uses, all in one transaction.
     */
    synchronized int removeGroup(String groupId) {
        if (this.mDatabase == null) {
            return 2;
        }
        if (groupId == null) {
            return 1;
        }
        try {
            this.mDatabase.beginTransaction();
            // Stock rows are handled before the item rows are deleted: removeStockData counts
            // groupitems rows per code and deletes the stock only when exactly one remains. If the
            // items went first the count would be zero and no stock row would be removed. Example:
            // code X held here and in one other group gives count 2, so its row stays; X held only
            // here gives 1, so it is deleted.
            ArrayList<PortfolioGroupItem> groupItems = getGroupItems(groupId);
            int size = groupItems.size();
            for (int index = 0; index < size; index++) {
                // toString(12) is the key form this class passes to every stock_code lookup.
                removeStockData(groupItems.get(index).mStock.mStockCode.toString(12));
            }
            removeGroupItems(groupId);
            this.mDatabase.delete("groups", "group_id = ?", new String[]{groupId});
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("dianaly", "removeGroup Exception -- " + e.getLocalizedMessage());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    /**
     * Rewrites only group_name. An unknown id updates no rows and still returns 0.
     */
    synchronized int renameGroup(String groupId, String groupName) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (groupId == null || groupName == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_name", groupName);
                this.mDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "renameGroup fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * Writes name, type and display flag for the row matching mGroupID; all other columns keep
     * their stored values.
     */
    synchronized int updateGroupDisplayInfo(PortfolioGroupData portfolioGroupData) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (portfolioGroupData == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_name", portfolioGroupData.mGroupName);
                contentValues.put("group_type", Integer.valueOf(portfolioGroupData.mGroupType));
                // Stored as 1 or 0, which getUserAllGroupData reads back by comparing with "1".
                contentValues.put("group_display", Boolean.valueOf(portfolioGroupData.mGroupDisplay));
                this.mDatabase.update("groups", contentValues, "group_id = ?", new String[]{portfolioGroupData.mGroupID});
            } catch (Exception e) {
                QLog.dd("dianaly", "showAutoGroup fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * The time string is stored as given; its format is not checked.
     */
    synchronized int setGroupLastUpdateTime(String groupId, String updateTime) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (groupId == null || updateTime == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_time", updateTime);
                this.mDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "setGroupLastUpdateTime fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * Moves a group to a new id in both groups and groupitems, so its items follow it; stock rows
     * are keyed by code and need no change. The two updates run without a transaction, so if the
     * second throws the first stays applied.
     */
    synchronized int updateGroupId(String oldGroupId, String newGroupId) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (oldGroupId == null || newGroupId == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_id", newGroupId);
                this.mDatabase.update("groups", contentValues, "group_id = ?", new String[]{oldGroupId});
                contentValues.put("group_id", newGroupId);
                this.mDatabase.update("groupitems", contentValues, "group_id = ?", new String[]{oldGroupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "updateGroupId fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * Replaces a group's item rows with the given list, in list order; stock rows are not touched.
     * A null list changes nothing and returns 0.
     */
    synchronized int updateStocksOrderByGroupId(String groupId, ArrayList<PortfolioGroupItem> groupItems) {
        if (this.mDatabase == null) {
            return 2;
        }
        if (groupId == null) {
            return 1;
        }
        try {
            this.mDatabase.beginTransaction();
            if (groupItems != null) {
                int size = groupItems.size();
                // The old rows are deleted first so the reinsert sets the new order. addGroupItem
                // skips a code already inserted in this pass, so for a repeated stock its first
                // position wins.
                removeGroupItems(groupId);
                for (int index = 0; index < size; index++) {
                    PortfolioGroupItem portfolioGroupItem = groupItems.get(index);
                    DBGroupItemColumns.fillGroupItemValues(portfolioGroupItem, new ContentValues());
                    addGroupItem(groupId, portfolioGroupItem);
                }
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "updateStocksOrderByGroupId fail" + e.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    /**
     * Sets only group_display for one group.
     */
    synchronized int showAutoGroup(String groupId, boolean display) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("group_display", Boolean.valueOf(display));
                this.mDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "showAutoGroup fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * Rewrites the groups table in the given order: every group row is deleted, then each group is
     * inserted again in list order. Item and stock rows stay as they are, so a group left out of
     * the list loses its row while its item rows remain. A null list changes nothing.
     */
    synchronized int updateGroupOrder(ArrayList<PortfolioGroupData> groups) {
        if (this.mDatabase == null) {
            return 2;
        }
        try {
            this.mDatabase.beginTransaction();
            if (groups != null) {
                int size = groups.size();
                // clearGroups runs inside this transaction, so if any insert throws, the deletion
                // is rolled back with it.
                clearGroups();
                for (int index = 0; index < size; index++) {
                    // addGroupData skips an id already inserted in this pass, so for duplicate ids
                    // only the first entry is stored.
                    addGroupData(groups.get(index));
                }
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e2) {
            QLog.dd("dianaly", "updateGroupOrder fail" + e2.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e) {
                QLog.dd("dianaly", "endTransaction exception: " + e);
            }
        }
        return 0;
    }

    /**
     * Refreshes the stored stock row of each item by stock code. Item rows are not touched, and a
     * stock with no row is not created, since an update that matches no rows writes nothing.
     */
    synchronized int updateStocksHangqingByGroupId(ArrayList<PortfolioGroupItem> groupItems) {
        if (this.mDatabase == null) {
            return 2;
        }
        if (groupItems == null) {
            return 1;
        }
        try {
            this.mDatabase.beginTransaction();
            int size = groupItems.size();
            for (int index = 0; index < size; index++) {
                // A null mStock throws before updateStockData's own try; the outer catch logs it,
                // the transaction ends without being marked successful and every update in the
                // batch is rolled back.
                updateStockData(groupItems.get(index).mStock);
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "updateStocksHangqingByGroupId fail" + e.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    /**
     * Adds one stock to a group after its starred items and before the rest, then rewrites the
     * group's item rows in that order. It runs without a transaction, so a throw partway leaves
     * the rows already written and the rest deleted.
     */
    synchronized int addGroupStock(String groupId, PortfolioStockData portfolioStockData) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            ContentValues contentValues = new ContentValues();
            ArrayList<PortfolioGroupItem> groupItems = getGroupItems(groupId);
            ArrayList orderedItems = new ArrayList();
            try {
                PortfolioGroupItem portfolioGroupItem = new PortfolioGroupItem();
                portfolioGroupItem.mGroupID = groupId;
                portfolioGroupItem.mStock = portfolioStockData;
                if (groupItems == null) {
                    groupItems = new ArrayList<>();
                }
                // Starred items are collected first, then plain ones, each in stored order, so the
                // rewrite also moves any starred item stored after a plain one to the front.
                Iterator<PortfolioGroupItem> it = groupItems.iterator();
                while (it.hasNext()) {
                    PortfolioGroupItem next = it.next();
                    if (next.mIsStar) {
                        orderedItems.add(next);
                    }
                }
                for (PortfolioGroupItem portfolioGroupItem2 : groupItems) {
                    if (!portfolioGroupItem2.mIsStar) {
                        orderedItems.add(portfolioGroupItem2);
                    }
                }
                // the new stock goes right after the starred ones
                Iterator it2 = orderedItems.iterator();
                // starCount counts starred items. With two starred and three plain items, the new stock
                // lands at index 2, giving starred, starred, new, plain, plain.
                int starCount = 0;
                while (it2.hasNext()) {
                    if (((PortfolioGroupItem) it2.next()).mIsStar) {
                        starCount++;
                    }
                }
                orderedItems.add(starCount, portfolioGroupItem);
                // Every row of the group is deleted and rewritten from orderedItems. If the stock
                // was already in the group, the existence check keeps whichever copy comes first:
                // re-adding plain P to starred S and plain P gives S, new P, old P, and the old
                // copy is skipped.
                removeGroupItems(groupId);
                int size = orderedItems.size();
                for (int index = 0; index < size; index++) {
                    PortfolioGroupItem portfolioGroupItem3 = (PortfolioGroupItem) orderedItems.get(index);
                    PortfolioStockData portfolioStockData2 = portfolioGroupItem3.mStock;
                    // The same ContentValues object is refilled for each item before its insert.
                    DBGroupItemColumns.fillGroupItemValues(portfolioGroupItem3, contentValues);
                    if (!isStockExistInGroup(groupId, portfolioGroupItem3.mStock.mStockCode.toString(12))) {
                        this.mDatabase.insert("groupitems", null, contentValues);
                    }
                    // Inserts the stock row only when no row has that code, so an existing row
                    // keeps its stored quote fields.
                    addStockData(portfolioStockData2);
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "addGroupStock fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * Puts the new items ahead of the group's existing ones and rewrites all of the group's item
     * rows in one transaction.
     */
    synchronized int addGroupStocks(String groupId, ArrayList<PortfolioGroupItem> newItems) {
        if (this.mDatabase == null) {
            return 2;
        }
        // An empty list is refused as invalid, like a null one, and returns 1.
        if (groupId == null || newItems == null || newItems.size() < 1) {
            return 1;
        }
        ArrayList<PortfolioGroupItem> groupItems = getGroupItems(groupId);
        ArrayList<PortfolioGroupItem> allItems = groupItems == null ? new ArrayList<>() : groupItems;
        // Prepending plus the in-group existence check means a code present both in newItems and
        // in the group keeps its new, earlier position: existing [A, B] plus new [B] is stored as
        // B, A.
        allItems.addAll(0, newItems);
        ContentValues contentValues = new ContentValues();
        try {
            this.mDatabase.beginTransaction();
            removeGroupItems(groupId);
            int size = allItems.size();
            for (int index = 0; index < size; index++) {
                PortfolioGroupItem portfolioGroupItem = allItems.get(index);
                PortfolioStockData portfolioStockData = portfolioGroupItem.mStock;
                DBGroupItemColumns.fillGroupItemValues(portfolioGroupItem, contentValues);
                // Also skips a code repeated inside newItems, keeping its first occurrence.
                if (!isStockExistInGroup(groupId, portfolioGroupItem.mStock.mStockCode.toString(12))) {
                    this.mDatabase.insert("groupitems", null, contentValues);
                }
                addStockData(portfolioStockData);
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "addGroupStocks fail" + e.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    /**
     * Deletes one stock from one group, and its stock row too when only one groupitems row uses
     * that code.
     */
    synchronized int removeGroupStock(String groupId, String stockCode) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (groupId == null || stockCode == null) {
            result = 1;
        } else {
            try {
                // Checked before the item row is deleted, while this group's row still counts: a
                // count of 1 means this row is the last reference.
                if (isStockExistOnlyInOneGroup(stockCode)) {
                    this.mDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                }
                this.mDatabase.delete("groupitems", "stock_code = ? and group_id = ?", new String[]{stockCode, groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "removeGroupStock fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * Empties a group of its items but keeps the group row. Stock rows used only once are deleted
     * first, for the same counting reason as in removeGroup.
     */
    synchronized int removeGroupAllStocks(String groupId) {
        if (this.mDatabase == null) {
            return 2;
        }
        if (groupId == null) {
            return 1;
        }
        try {
            this.mDatabase.beginTransaction();
            ArrayList<PortfolioGroupItem> groupItems = getGroupItems(groupId);
            int size = groupItems.size();
            for (int index = 0; index < size; index++) {
                PortfolioStockData portfolioStockData = groupItems.get(index).mStock;
                if (portfolioStockData != null) {
                    String stockCode = portfolioStockData.mStockCode.toString(12);
                    if (isStockExistOnlyInOneGroup(stockCode)) {
                        this.mDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                    }
                }
            }
            // One delete removes all of the group's item rows after the per-stock checks have run.
            this.mDatabase.delete("groupitems", "group_id = ?", new String[]{groupId});
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "removeGroupAllStocks fail" + e.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    /**
     * Empties groups, groupitems and stocks. The groupversion table, and so the user's version
     * row, stays.
     */
    synchronized int removeAllData() {
        return deleteAllTables();
    }

    /**
     * Inserts groups whose id is not stored yet, with their items and stocks, in one transaction.
     * A group whose id exists is skipped entirely, items included, so stored data is never
     * overwritten here. Null entries are skipped.
     */
    synchronized int setAllGroupData(ArrayList<PortfolioGroupData> groups) {
        if (this.mDatabase == null) {
            return 2;
        }
        if (groups == null) {
            return 1;
        }
        try {
            this.mDatabase.beginTransaction();
            int size = groups.size();
            for (int index = 0; index < size; index++) {
                PortfolioGroupData portfolioGroupData = groups.get(index);
                if (portfolioGroupData != null) {
                    String groupId = portfolioGroupData.mGroupID;
                    if (!isGroupExist(groupId)) {
                        ContentValues contentValues = new ContentValues();
                        DBGroupColumns.fillGroupValues(portfolioGroupData, contentValues);
                        this.mDatabase.insert("groups", null, contentValues);
                        ArrayList<PortfolioGroupItem> groupItems = portfolioGroupData.mGroupItems;
                        if (groupItems != null) {
                            int itemCount = groupItems.size();
                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                PortfolioGroupItem portfolioGroupItem = groupItems.get(itemIndex);
                                // addGroupItem and addStockData each skip a code already present,
                                // so a stock repeated within or across groups yields one item row
                                // per group and one shared stock row.
                                addGroupItem(groupId, portfolioGroupItem);
                                addStockData(portfolioGroupItem.mStock);
                            }
                        }
                    }
                }
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.dd("dianaly", "setAllGroupData fail" + e.toString());
        } finally {
            try {
                this.mDatabase.endTransaction();
            } catch (Exception e2) {
                QLog.dd("dianaly", "endTransaction exception: " + e2);
            }
        }
        return 0;
    }

    synchronized void deleteUserDatabase(String uin) {
        // Nothing is deleted unless a database has been opened at least once in this process.
        // Deleting the current user's database closes it first, so it can be opened again.
        if (this.mOpenHelper != null && this.mDatabaseName != null && this.mDatabase != null) {
            if (sUserUin.equals(uin)) {
                this.mOpenHelper.close();
                this.mDatabase = null;
                sUserUin = "";
            }
            // The file removed is uin plus mDatabaseName, the same name switchUserDB opens, so
            // another user's file can be deleted through the current helper while the current one
            // stays open.
            this.mOpenHelper.deleteDatabase(PConfigurationCore.sApplicationContext, uin);
        }
    }

    /**
     * Writes both fields exactly as given; a null value stores NULL.
     */
    synchronized int updateGroupLastOperation(String groupId, String lastOperation, String lastOperationTime) {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else if (groupId == null) {
            result = 1;
        } else {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("last_operation", lastOperation);
                contentValues.put("last_operation_time", lastOperationTime);
                this.mDatabase.update("groups", contentValues, "group_id = ?", new String[]{groupId});
            } catch (Exception e) {
                QLog.dd("dianaly", "updateGroupLastOperation fail" + e.toString());
            }
            result = 0;
        }
        return result;
    }

    /**
     * The version row of the current uin: myGroupVersion is the own-groups version and
     * followGroupVersion the followed-groups version; null when there is no row.
     */
    synchronized PortflioGroupVersion getGroupVersion() {
        // When several rows match, the loop keeps the last one read; no row or no database gives
        // null.
        PortflioGroupVersion version = null;
        Cursor cursor = null;
        try {
            // Filtered by sUserUin, so this method and updateGroupVersion read and write only the
            // current user's row.
            if (this.mDatabase != null && (cursor = this.mDatabase.rawQuery("select * from groupversion where version_uin = ?", new String[]{sUserUin})) != null) {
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
        if (this.mDatabase == null || groupVersion == null) {
            return;
        }
        // Decides between insert and update. Example: stored own "3" and followed "5", given "4"
        // and "9" with myGroup true and followGroup false, writes "4" and "5".
        PortflioGroupVersion currentVersion = getGroupVersion();
        try {
            ContentValues contentValues = new ContentValues();
            if (currentVersion == null) {
                // Reached only when no row exists for the id; both flags are ignored and both
                // given versions are stored.
                DBGroupsVersion.fillVersionValues(sUserUin, groupVersion, contentValues);
                this.mDatabase.insert("groupversion", null, contentValues);
            } else {
                if (myGroup) {
                    currentVersion.myGroupVersion = groupVersion.myGroupVersion;
                }
                if (followGroup) {
                    currentVersion.followGroupVersion = groupVersion.followGroupVersion;
                }
                DBGroupsVersion.fillVersionValues(sUserUin, currentVersion, contentValues);
                this.mDatabase.update("groupversion", contentValues, "version_uin = ?", new String[]{sUserUin});
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "updateGroupVersion fail" + e.toString());
        }
    }

    /**
     * Any row with this id counts. A failed query or no database reads as false, which leads
     * callers to insert.
     */
    private synchronized boolean isGroupExist(String groupId) {
        boolean exists = false;
        String sql = "select * from groups where group_id = ?";
        Cursor cursor = null;
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery(sql, new String[]{groupId});
                if (cursor != null && cursor.getCount() > 0) {
                    exists = true;
                }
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

    private synchronized boolean isStockExist(String stockCode) {
        boolean exists = false;
        String sql = "select * from stocks where stock_code = ?";
        Cursor cursor = null;
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery(sql, new String[]{stockCode});
                if (cursor != null && cursor.getCount() > 0) {
                    exists = true;
                }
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
     * Counts groupitems rows with this code across every group. True only for exactly one, so zero
     * rows also gives false and the callers then keep the stock row.
     */
    private synchronized boolean isStockExistOnlyInOneGroup(String stockCode) {
        boolean z = false;
        String sql = "select * from groupitems where stock_code = ?";
        Cursor cursor = null;
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery(sql, new String[]{stockCode});
                if (cursor != null && cursor.getCount() == 1) {
                    z = true;
                }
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
     * Checked before each item insert so a group holds one row per stock code.
     */
    private synchronized boolean isStockExistInGroup(String groupId, String stockCode) {
        boolean exists = false;
        String sql = "select * from groupitems where group_id = ? and stock_code = ?";
        Cursor cursor = null;
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery(sql, new String[]{groupId, stockCode});
                if (cursor != null && cursor.getCount() > 0) {
                    exists = true;
                }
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
     * Not synchronized itself; its one caller, updateGroupOrder, already holds this instance's
     * lock.
     */
    private void addGroupData(PortfolioGroupData portfolioGroupData) {
        ContentValues contentValues = new ContentValues();
        DBGroupColumns.fillGroupValues(portfolioGroupData, contentValues);
        if (this.mDatabase != null) {
            try {
                if (!isGroupExist(portfolioGroupData.mGroupID)) {
                    this.mDatabase.insert("groups", null, contentValues);
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "addGroup fail" + e.toString());
            }
        }
    }

    /**
     * Inserts one item row unless the group already holds that code; a null item does nothing. A
     * null mStock throws inside the outer try and is logged. The result is 0 in every case.
     */
    private synchronized int addGroupItem(String groupId, PortfolioGroupItem portfolioGroupItem) {
        ContentValues contentValues = new ContentValues();
        if (portfolioGroupItem != null) {
            try {
                DBGroupItemColumns.fillGroupItemValues(portfolioGroupItem, contentValues);
                if (this.mDatabase != null) {
                    try {
                        if (!isStockExistInGroup(groupId, portfolioGroupItem.mStock.mStockCode.toString(12))) {
                            this.mDatabase.insert("groupitems", null, contentValues);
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
     * Insert-if-absent for the shared stock row; rows that already exist are refreshed only by
     * updateStockData.
     */
    private synchronized int addStockData(PortfolioStockData portfolioStockData) {
        ContentValues contentValues = new ContentValues();
        if (portfolioStockData != null) {
            try {
                DBStockColumns.fillStockValues(portfolioStockData, contentValues);
                if (this.mDatabase != null && !isStockExist(portfolioStockData.mStockCode.toString(12))) {
                    this.mDatabase.insert("stocks", null, contentValues);
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "addStockData fail" + e.toString());
            }
        }
        return 0;
    }

    /**
     * Unlike addStockData, the code is read before the try, so a null stock throws to the caller.
     */
    private synchronized int updateStockData(PortfolioStockData portfolioStockData) {
        String stockCode = portfolioStockData.mStockCode.toString(12);
        try {
            if (this.mDatabase != null) {
                ContentValues contentValues = new ContentValues();
                DBStockColumns.fillStockValues(portfolioStockData, contentValues);
                this.mDatabase.update("stocks", contentValues, "stock_code = ?", new String[]{stockCode});
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "updateStockData fail" + e.toString());
        }
        return 0;
    }

    /**
     * Returns the group's items in query order, each with a stock object filled from the stocks
     * table. The list is never null: with no database it is empty, and after a failure it holds
     * the items read so far.
     */
    private synchronized ArrayList<PortfolioGroupItem> getGroupItems(String groupId) {
        Cursor cursor = null;
        ArrayList<PortfolioGroupItem> groupItems = new ArrayList<>();
        String sql = "select * from groupitems where group_id = ?";
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery(sql, new String[]{groupId});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        PortfolioGroupItem portfolioGroupItem = new PortfolioGroupItem();
                        portfolioGroupItem.mGroupID = cursor.getString(cursor.getColumnIndex("group_id"));
                        portfolioGroupItem.mStockComment = cursor.getString(cursor.getColumnIndex("stock_comment"));
                        // The item's stock code comes only from the stocks row; this column is
                        // used as the lookup key and is not stored on the item.
                        portfolioGroupItem.mStock = getStockDataByStockCode(cursor.getString(cursor.getColumnIndex("stock_code")));
                        portfolioGroupItem.mIsStar = "1".equals(cursor.getString(cursor.getColumnIndex("stock_star")));
                        groupItems.add(portfolioGroupItem);
                    }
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
     * Returns a new, empty stock object when no row matches or no database is open; if several
     * rows share the code, the last one read wins.
     */
    private synchronized PortfolioStockData getStockDataByStockCode(String stockCode) {
        Cursor cursor = null;
        PortfolioStockData portfolioStockData = new PortfolioStockData();
        String sql = "select * from stocks where stock_code = ?";
        try {
            if (this.mDatabase != null) {
                cursor = this.mDatabase.rawQuery(sql, new String[]{stockCode});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        portfolioStockData = readStockData(cursor);
                    }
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
     * Removes every item row of the group; stock rows are untouched.
     */
    private synchronized int removeGroupItems(String groupId) {
        try {
            if (this.mDatabase != null) {
                this.mDatabase.delete("groupitems", "group_id = ?", new String[]{groupId});
            }
        } catch (Exception e) {
            QLog.dd("dianaly", "removeGroupItem fail" + e.toString());
        }
        return 0;
    }

    /**
     * Deletes the stock row only when exactly one groupitems row uses the code, so callers run it
     * before deleting that row.
     */
    private synchronized int removeStockData(String stockCode) {
        if (isStockExistOnlyInOneGroup(stockCode)) {
            try {
                if (this.mDatabase != null) {
                    this.mDatabase.delete("stocks", "stock_code = ?", new String[]{stockCode});
                }
            } catch (Exception e) {
                QLog.dd("dianaly", "removeStockData fail" + e.toString());
            }
        }
        return 0;
    }

    /**
     * Not wrapped in a try, so a delete failure propagates to updateGroupOrder's catch, and its
     * transaction rolls back.
     */
    private synchronized int clearGroups() {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else {
            this.mDatabase.delete("groups", null, null);
            result = 0;
        }
        return result;
    }

    /**
     * Also outside a try and a transaction; an exception reaches the caller of removeAllData after
     * any earlier deletes have applied.
     */
    private synchronized int deleteAllTables() {
        int result;
        if (this.mDatabase == null) {
            result = 2;
        } else {
            this.mDatabase.delete("groups", null, null);
            this.mDatabase.delete("groupitems", null, null);
            this.mDatabase.delete("stocks", null, null);
            result = 0;
        }
        return result;
    }

    /**
     * Maps the cursor's current row to a stock object, or returns null when the cursor is null,
     * closed or past its last row.
     */
    private synchronized PortfolioStockData readStockData(Cursor cursor) {
        PortfolioStockData portfolioStockData;
        if (cursor != null && !cursor.isClosed() && !cursor.isAfterLast()) {
            portfolioStockData = new PortfolioStockData();
            portfolioStockData.mStockCode.setStockCode(cursor.getString(cursor.getColumnIndex("stock_code")));
            portfolioStockData.mStockName = cursor.getString(cursor.getColumnIndex("stock_name"));
            portfolioStockData.mStockType = cursor.getString(cursor.getColumnIndex("stock_type"));
            // Takes the first character of the status; a null or empty value leaves mStockStatus
            // at its default.
            String stockStatus = cursor.getString(cursor.getColumnIndex("stock_status"));
            if (!TextUtils.isEmpty(stockStatus)) {
                portfolioStockData.mStockStatus = stockStatus.charAt(0);
            }
            portfolioStockData.mStockPrice = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_price")));
            portfolioStockData.mStockWavePercent = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_wave_percent")));
            portfolioStockData.mStockWaveValue = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_wave_value")));
            portfolioStockData.mOriginalStockMarketValue = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("total_mc")));
            portfolioStockData.mStockHSL = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_hsl")));
            portfolioStockData.mBarginMoney = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("bargin_money")));
            portfolioStockData.mBarginCount = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("bargin_count")));
            portfolioStockData.mStockComment = cursor.getString(cursor.getColumnIndex("stock_comment"));
            portfolioStockData.mIsDelay = "1".equals(cursor.getString(cursor.getColumnIndex("stock_isDelay")));
            portfolioStockData.mStockZsj = TNumber.stringToNumber(cursor.getString(cursor.getColumnIndex("stock_zxj")));
        } else {
            portfolioStockData = null;
        }
        return portfolioStockData;
    }

    /**
     * Creates and upgrades the per-user schema; switchUserDB builds one instance for each file it
     * opens.
     */
    private class PortfolioDatabaseOpenHelper extends SQLiteOpenHelper {
        /**
         * Fresh files get every column the upgrade steps add, so onCreate needs no migration.
         */
        StringBuffer stocksTableSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS stocks(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("stock_code VARCHAR NOT NULL,").append("stock_name VARCHAR,").append("stock_type VARCHAR,").append("stock_status CHAR,").append("stock_price VARCHAR,").append("stock_wave_percent VARCHAR,").append("stock_wave_value VARCHAR,").append("total_mc VARCHAR,").append("bargin_money VARCHAR,").append("bargin_count VARCHAR,").append("stock_hsl VARCHAR,").append("stock_comment VARCHAR,").append("stock_isDelay BOOLEAN,").append("stock_zxj VARCHAR,").append("is_alert BOOLEAN);");
        StringBuffer groupsTableSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS groups(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("group_id VARCHAR NOT NULL,").append("group_name VARCHAR NOT NULL,").append("group_time VARCHAR,").append("group_comment VARCHAR,").append("group_share_groupid VARCHAR,").append("is_follow BOOLEAN,").append("last_operation VARCHAR,").append("last_operation_time VARCHAR,").append("group_type VARCHAR,").append("group_display BOOLEAN,").append("group_yingkui BOOLEAN,").append("group_order VARCHAR,").append("group_autotag VARCHAR);");
        StringBuffer groupItemsTableSql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS groupitems(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("group_id VARCHAR NOT NULL,").append("stock_code VARCHAR NOT NULL,").append("stock_comment VARCHAR,").append("stock_star BOOLEAN);");

        public PortfolioDatabaseOpenHelper(Context context, String name) {
            super(context, name, null, PortfolioDataUncipherDBManager.this.mDatabaseVersion);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public SQLiteDatabase getReadableDatabase() {
            return super.getReadableDatabase();
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public SQLiteDatabase getWritableDatabase() {
            return super.getWritableDatabase();
        }

        /**
         * Runs only for a new file. The CREATE statements share one try, so if one fails, the
         * later ones and the version table are skipped.
         */
        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.execSQL(this.stocksTableSql.toString());
                    sQLiteDatabase.execSQL(this.groupsTableSql.toString());
                    sQLiteDatabase.execSQL(this.groupItemsTableSql.toString());
                    createGroupVersionTable(sQLiteDatabase);
                } catch (SQLException e) {
                    QLog.dd("portfolioDate SQLException ", "onCreate fail");
                }
            }
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            if (oldVersion < 2) {
                upgradeToVersion2(sQLiteDatabase);
                createGroupVersionTable(sQLiteDatabase);
            }
            if (oldVersion < 3) {
                upgradeToVersion3(sQLiteDatabase);
            }
            if (oldVersion < 4) {
                upgradeToVersion4(sQLiteDatabase);
            }
            if (oldVersion < 5) {
                upgradeToVersion5(sQLiteDatabase);
            }
        }

        /**
         * Each step catches its own SQLException, so one failing ALTER skips only the rest of that
         * step and the later steps still run.
         */
        private void upgradeToVersion2(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD group_share_groupid VARCHAR");
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD is_follow BOOLEAN ");
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD last_operation VARCHAR ");
            } catch (SQLException e) {
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        private void upgradeToVersion3(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD last_operation_time VARCHAR");
            } catch (SQLException e) {
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        private void upgradeToVersion4(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE groupitems ADD stock_star BOOLEAN ");
            } catch (SQLException e) {
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        /**
         * The five ALTERs share one try, so a failure on one leaves the columns after it unadded.
         */
        private void upgradeToVersion5(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD group_type VARCHAR ");
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD group_display BOOLEAN ");
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD group_yingkui BOOLEAN ");
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD group_order VARCHAR ");
                sQLiteDatabase.execSQL("ALTER TABLE groups ADD group_autotag VARCHAR ");
            } catch (SQLException e) {
                QLog.dd("upgrade4to5 SQLException ", "onCreate fail");
            }
        }

        /**
         * Creates the version table and seeds one row of "0" versions for sUserUin; this is why
         * switchUserDB assigns the id before opening.
         */
        private void createGroupVersionTable(SQLiteDatabase sQLiteDatabase) {
            StringBuilder append = new StringBuilder().append("CREATE TABLE IF NOT EXISTS groupversion(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("version_uin VARCHAR NOT NULL,").append("version_mygroup VARCHAR ,").append("version_followgroup VARCHAR);");
            try {
                sQLiteDatabase.execSQL(append.toString());
                PortflioGroupVersion portflioGroupVersion = new PortflioGroupVersion();
                portflioGroupVersion.followGroupVersion = "0";
                portflioGroupVersion.myGroupVersion = "0";
                ContentValues contentValues = new ContentValues();
                DBGroupsVersion.fillVersionValues(PortfolioDataUncipherDBManager.sUserUin, portflioGroupVersion, contentValues);
                sQLiteDatabase.insert("groupversion", null, contentValues);
            } catch (SQLException e) {
                QLog.dd("portfolioDate SQLException ", "onCreate fail");
            }
        }

        /**
         * Deletes the file uin plus mDatabaseName through Context.deleteDatabase; a null context
         * deletes nothing, and the result is false in every case.
         */
        private boolean deleteDatabase(Context context, String uin) {
            if (context != null) {
                context.deleteDatabase(uin + PortfolioDataUncipherDBManager.this.mDatabaseName);
            }
            return false;
        }
    }
}
