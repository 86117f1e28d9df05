/*
 * Keeps remind messages in a local SQLite database with two tables of the same shape, and picks
 * the table from the message source. A single process-wide instance opens the writable database
 * once through the nested helper. The helper creates both tables on a new install and adds the
 * second table when upgrading from version 6 to 7. Inserts, deletes and read-marking run under the
 * instance lock inside transactions. Each then calls dispatchChange with a code made from the
 * source, an action code and a success (0x10000000) or failure (0x20000000) flag. Reads page,
 * count and fetch messages without the lock, turning stored millisecond times back into
 * "yyyy-MM-dd HH:mm" text.
 */
package com.tencent.portfolio.msgbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.data.RemindMessage;
import com.tencent.foundation.utility.QLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息盒子
 */
public class MessageCenterDB extends ContentObservable {
    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static MessageCenterDB instance;
    /**
     * Stays null if opening failed in the constructor. The write methods return early on null,
     * while the query methods hit an exception that their catch blocks absorb, so they return
     * empty or zero results.
     */
    private SQLiteDatabase database;
    private String databaseName = "messagecenter.db";
    /**
     * Raising this number makes SQLiteOpenHelper call DatabaseHelper.onUpgrade on existing
     * installs.
     */
    private int databaseVersion = 7;
    /**
     * time stores epoch milliseconds produced by parseTime, and isread stores 1 for read and 0 for
     * unread, which the read-marking and unread-count queries filter on.
     */
    private String createMessageTableSql = "create table message_center(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,stockcode TEXT,type TEXT,time LONG,title TEXT,content TEXT," +
            "urlweb TEXT," +
            "isread INTEGER DEFAULT 0)";
    /**
     * Same columns as message_center; getTableName routes source 0x00020000 here.
     */
    private String createAstockTableSql = "create table astock_center(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,stockcode TEXT,type TEXT,time LONG,title TEXT,content TEXT," +
            "urlweb TEXT," +
            "isread INTEGER DEFAULT 0)";


    private DatabaseHelper dbHelper;

    /**
     * Private so instances come only from getInstance. Any exception while opening is swallowed
     * and leaves database null. Write-ahead logging lets readers proceed while a write transaction
     * is open.
     */
    private MessageCenterDB(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        try {
            this.database = this.dbHelper.getWritableDatabase();
            if (this.database != null)
                this.database.enableWriteAheadLogging();

        } catch (Exception e) {

        }
    }

    /**
     * Only the context from the first call reaches the helper; contexts passed later are ignored.
     */
    public static synchronized MessageCenterDB getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCenterDB(context);
        }
        return instance;
    }

    /**
     * 创建A股观点数据表
     * @param database
     */
    private void createAstockTable(SQLiteDatabase database) {
        // Guards the upgrade path, which passes the helper's database straight through.
        if (null == database) {
            return;
        }
        database.execSQL(createAstockTableSql);
    }


    /**
     * 批量添加消息
     *
     * @param msgs
     */
    public synchronized void addMessages(int msgSrc, List<RemindMessage> msgs, int msgAction) {
        // No database means no insert and no notification at all.
        if (this.database == null) {
            return;
        }
        if (msgs == null || msgs.size() == 0) {
            QLog.d("MessageCenterDB", "addMessageCenter msgs is empty");
            // Empty input still notifies, but with the failure flag. The 0x0fffffff mask stops the
            // action from setting the top flag bits; for example, source 0x00020000 with action 1
            // gives 0x20020001.
            this.dispatchChange(false, (msgSrc | (msgAction & 0x0fffffff) | 0x20000000));
            return;
        }
        boolean success = false;
        // Resolved once, because every message in the batch goes to the same table.
        String tableName = getTableName(msgSrc);

        try {
            // Putting all inserts in one transaction commits the batch together, or rolls it back
            // if the loop throws.
            this.database.beginTransaction();
            for (int i = 0; i < msgs.size(); i++) {
                RemindMessage msg = msgs.get(i);
                // The duplicate check runs on the same connection inside the open transaction. It
                // therefore also sees rows inserted earlier in this batch, so a repeated id within
                // one list is stored only once.
                if (msg != null && !isMessageExist(msgSrc, msg.id)) {
                    ContentValues values = new ContentValues();
                    values.put("id", msg.id);
                    values.put("stockcode", msg.stockCode);
                    values.put("type", msg.type);
                    // Dates that fail to parse are stored as the current time, so they sort as
                    // newest.
                    values.put("time", parseTime(msg.date));
                    values.put("title", msg.title);
                    values.put("content", msg.content);
                    values.put("urlweb", msg.url);
                    values.put("isread", (msg.isLocalRead ? 1 : 0));
                    this.database.insert(tableName, null, values);
                    // Records that at least one new row was written; this picks the flag sent
                    // after the transaction.
                    success = true;
                }
            }

            // Skipped when the loop throws, so endTransaction then rolls the whole batch back.
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("MessageCenterDB", "addMessageCenter Exception -- " + e.getLocalizedMessage());
        } finally {
            try {
                this.database.endTransaction();

            } catch (Exception e) {
                QLog.e("MessageCenterDB", "endTransaction exception: " + e);
            }
        }
        // Example: source 0 with action 2 sends 0x10000002 when something was inserted, and
        // 0x20000002 when every message was null or already stored.
        if (success) {
            this.dispatchChange(false, (msgSrc | (msgAction & 0x0fffffff) | 0x10000000));
        } else {
            this.dispatchChange(false, (msgSrc | (msgAction & 0x0fffffff) | 0x20000000));
        }
    }

    /**
     * 获取消息, 按时间的倒序进行分页查找
     * @param offset
     * @param num
     * @return
     */
    public ArrayList<RemindMessage> queryMessages(int msgSrc, int offset, int num) {
        // Pages are ordered newest first. offset and num are concatenated as numbers, so offset 20
        // with num 10 returns the 21st to 30th newest rows, and fewer rows near the end.
        String sql = "select * from " +getTableName(msgSrc) + " order by time desc "
                + " limit "
                + num + " offset " + offset;
        Cursor cursor = null;
        ArrayList<RemindMessage> msgList = new ArrayList<RemindMessage>();
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0
                    && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    RemindMessage msg = new RemindMessage();
                    // The id column is read back as a string, matching the string id used by
                    // isMessageExist.
                    msg.id = cursor.getString(cursor.getColumnIndex("id"));
                    msg.type = cursor
                            .getString(cursor.getColumnIndex("type"));
                    msg.stockCode = cursor
                            .getString(cursor.getColumnIndex("stockcode"));
                    long time = cursor.getLong(cursor
                            .getColumnIndex("time"));
                    // Stored times come from parseTime at minute precision, so formatting gives
                    // back the same "yyyy-MM-dd HH:mm" text that was inserted.
                    msg.date = formatTime(time);
                    msg.title = cursor
                            .getString(cursor.getColumnIndex("title"));
                    msg.content = cursor.getString(cursor
                            .getColumnIndex("content"));
                    msg.url = cursor.getString(cursor
                            .getColumnIndex("urlweb"));
                    msg.isLocalRead = (1 == cursor.getInt(cursor
                            .getColumnIndex("isread")));
                    msgList.add(msg);
                }
            }

        } catch (Exception e) {
            // Rows read before an exception stay in the returned list, so a failure can yield a
            // partial page or an empty one.
            QLog.e("MessageCenterDB", "queryMessageCenter fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgList;

    }

    /**
     * 清空消息
     * @param msgSrc
     * @return
     */
    public synchronized boolean deleteAllMessages(int msgSrc, int status) {
        // Reports success without notifying when no database is open.
        if (this.database == null) {
            return true;
        }
        String tableName = getTableName(msgSrc);

        // An already empty table returns true but sends the failure flag with action code 4. For
        // example, source 0 with status 0 sends 0x20000004.
        if (getTotalMessageNum(msgSrc) == 0) {
            this.dispatchChange(false,  (msgSrc | 0x20000000 | 4  | status));
            return true;
        }

        // stays true if the transaction throws before the delete result is known
        boolean ret = true;
        try {
            this.database.beginTransaction();

            // A null where clause deletes every row, and delete returns the number removed, which
            // is non-zero here because the count above was positive.
            ret = this.database.delete(tableName, null, null) != 0;

            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("MessageCenterDB", "deleteAllMessages Exception -- " + e.getLocalizedMessage());
        } finally {
            try {
                this.database.endTransaction();

            } catch (Exception e) {
                QLog.e("MessageCenterDB", "endTransaction exception: " + e);
            }
        }
        // status is ORed in unmasked, next to action code 4, so callers must keep it clear of the
        // flag bits.
        if (ret) {
            this.dispatchChange(false, (msgSrc | 0x10000000  | 4  | status));
        } else {
            this.dispatchChange(false, (msgSrc | 0x20000000  | 4  | status));
        }
        return ret;
    }

    /**
     * 消息一键已读
     * @param msgSrc
     * @return
     */
    public synchronized boolean markAllRead(int msgSrc) {
        String tableName = getTableName(msgSrc);
        // No open database counts as success and sends no notification.
        if (this.database == null) {
            return true;
        }
        boolean ret = true;
        try {
            this.database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            // Only rows still unread are touched. ret becomes false when nothing was unread, which
            // sends the failure flag with action code 3; for example, an all-read source
            // 0x00020000 sends 0x20020003.
            ret = this.database.update(tableName, values, "isread=?", new String[] {"0"}) != 0;
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("MessageCenterDB", "updateMessageReadAll Exception -- " + e.getLocalizedMessage());
        } finally {
            try {
                this.database.endTransaction();

            } catch (Exception e) {
                QLog.e("MessageCenterDB", "endTransaction exception: " + e);
            }
        }
        if (ret) {
            // If the update throws, ret keeps its initial true and the success flag is still sent.
            this.dispatchChange(false, (msgSrc | 3 | 0x10000000));
        } else {
            this.dispatchChange(false, (msgSrc | 3 | 0x20000000));
        }
        return ret;
    }

    /**
     * 将某个股的消息标记为已读
     * @param msgSrc
     * @param stockCode
     * @return
     */
    public synchronized boolean updateMessageReadByStock(int msgSrc,String stockCode) {
        String tableName = getTableName(msgSrc);
        if (this.database == null) {
            return true;
        }
        boolean ret = true;
        try {
            this.database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            // Limits marking to one stock's unread rows; the stock code is bound as a parameter
            // rather than concatenated.
            ret = this.database.update(tableName, values, "isread=? and stockcode=?",
                    new String[] {"0", stockCode}) != 0;
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("MessageCenterDB", "deleteall messagecenter Exception -- " + e.getLocalizedMessage());
        } finally {
            try {
                this.database.endTransaction();

            } catch (Exception e) {
                QLog.e("MessageCenterDB", "endTransaction exception: " + e);
            }
        }
        if (ret) {
            this.dispatchChange(false, (msgSrc | 3 | 0x10000000));
        } else {
            this.dispatchChange(false, (msgSrc | 3 | 0x20000000));
        }
        return ret;
    }

    /**
     * 将某个股的消息和 type 对应的消息全部标记为已读
     * @param msgSrc
     * @param stockCode
     * @return
     */
    public synchronized boolean updateMessageReadByStockAndType(int msgSrc, String stockCode, String type) {
        String tableName = getTableName(msgSrc);
        if (this.database == null) {
            return true;
        }

        // A null type returns false before any transaction or notification.
        if (type == null) {
            return false;
        }
        boolean ret = true;

        QLog.d("MessageCenterDB", "updateGGYBMessageReadByStockId -- " + stockCode);

        try {
            this.database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("isread", 1);

            // In LIKE, '_' matches exactly one character, so type "0" matches types starting "20",
            // then any character, then "0", such as "2010"; type "1" matches patterns like "2011".
            if (type.equals("0")) {
                int one = this.database.update(tableName, values, "isread=0 and stockcode=? and type like '20_0%' ",
                        new String[]{stockCode});

                QLog.d("MessageCenterDB", "ret=" + one);
                ret = one != 0;
            } else if (type.equals("1")) {
                int two = this.database.update(tableName, values, "isread=0 and stockcode=? and type like '20_1%' ",
                        new String[]{stockCode});
                QLog.d("MessageCenterDB", "ret=" + two);
                ret = two != 0;
            }

            // Any type other than "0" or "1" runs no update, so ret stays true and the success
            // flag is sent.
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            QLog.e("MessageCenterDB", "updateGGYBMessageReadByStockId Exception -- " + e.getLocalizedMessage());
        } finally {
            try {
                this.database.endTransaction();

            } catch (Exception e) {
                QLog.e("MessageCenterDB", "endTransaction exception: " + e);
            }
        }
        if (ret) {
            this.dispatchChange(false, (msgSrc | 3 | 0x10000000));
        } else {
            this.dispatchChange(false, (msgSrc | 3 | 0x20000000));
        }

        return ret;

    }

    /**
     * 查询消息总数（包括已读和未读消息）
     * @param msgSrc
     * @return
     */
    public int getTotalMessageNum(int msgSrc) {
        String tableName = getTableName(msgSrc);
        int msgNum = 0;
        // count(*) always returns one row, so the cursor checks only matter when the query fails.
        // deleteAllMessages relies on this count to detect an empty table.
        String sql = "select count(*) from " + tableName;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0
                    && cursor.getColumnCount() > 0) {
                cursor.moveToFirst();
                msgNum = cursor.getInt(0);
            }


        } catch (Exception e) {
            QLog.d("MessageCenterDB", "getTotalMessageNum exception: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgNum;
    }

    /**
     * 查询某一消息源的全部未读消息数
     * @param msgSrc
     * @return
     */
    public int getUnreadCount(int msgSrc) {
        String tableName = getTableName(msgSrc);
        int msgNum = 0;
        // Counts every unread row of the source's table, regardless of stock or type.
        String sql = "select count(*) from " + tableName + " where isread = 0";
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0
                    && cursor.getColumnCount() > 0) {
                cursor.moveToFirst();
                msgNum = cursor.getInt(0);
            }
        } catch (Exception e) {
            QLog.d("MessageCenterDB", "getUnreadCount exception: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgNum;
    }

    /**
     * 查询未读消息
     * @param msgSrc
     * @param stockcode
     * @return
     */
    public int getUnreadMessageNum(int msgSrc, String stockcode, String type) {
        if (type == null) {
            return 0;
        }

        String tableName = getTableName(msgSrc);
        int msgNum = 0;

        String sql = null;

        // These patterns mirror updateMessageReadByStockAndType, so this count covers exactly the
        // rows that method would mark read.
        if (type.equals("0")) {
            sql="select count(*) from "+tableName + " where isread = 0 and stockcode = ?"+ " and type like '20_0%'";
        } else if (type.equals("1")) {
            sql="select count(*) from "+tableName + " where isread = 0 and stockcode = ?"+ " and type like '20_1%'";
        }

        // Any type other than "0" or "1" builds no query and counts as zero.
        if (sql == null) {
            return 0;
        }

        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, new String[] {stockcode});
            if (cursor != null && cursor.getCount() > 0
                    && cursor.getColumnCount() > 0) {
                cursor.moveToFirst();
                msgNum = cursor.getInt(0);
            }

        } catch (Exception e) {
            QLog.d("MessageCenterDB", "deleteall messagecenter exception: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgNum;
    }

    /**
     * 查找最新消息的时间
     * @param msgSrc
     * @return
     */
    public long getLatestMessageTime(int msgSrc) {
        String tableName = getTableName(msgSrc);
        long time = 0;
        // Returns the newest stored epoch-millisecond time, or 0 when the table is empty or the
        // query fails.
        String sql = "select time" + " from " + tableName + " order by time desc limit 1";
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0
                    && cursor.getColumnCount() > 0) {
                cursor.moveToFirst();
                time = cursor.getLong(0);
            }
        } catch (Exception e) {
            QLog.d("MessageCenterDB", "deleteall messagecenter exception: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * 指定股票最新必看/提醒类消息
     * @param msgSrc
     * @param code
     * @return
     */
    public RemindMessage getLatestUnreadRemindMessage(int msgSrc, String code) {
        String tableName = getTableName(msgSrc);
        // The type prefixes "10" and "30" use only '%', so any type beginning with either
        // qualifies. The newest unread match for the stock wins.
        String sql = "select * from " + tableName
                + " where isread = 0 and stockcode = ?"
                + " and (type like '10%' or type like '30%')  order by time desc  limit 1";
        RemindMessage msg = null;
        Cursor cursor = null;
        try {

            cursor = this.database.rawQuery(sql, new String[] {code});
            // With no matching row the method returns null rather than an empty message.
            if (cursor != null && cursor.getCount() > 0) {
                msg = new RemindMessage();
                cursor.moveToFirst();
                msg.id = cursor.getString(cursor.getColumnIndex("id"));
                msg.type = cursor
                        .getString(cursor.getColumnIndex("type"));
                msg.stockCode = cursor
                        .getString(cursor.getColumnIndex("stockcode"));
                long time = cursor.getLong(cursor
                        .getColumnIndex("time"));
                msg.date = formatTime(time);
                msg.title = cursor
                        .getString(cursor.getColumnIndex("title"));
                msg.content = cursor.getString(cursor
                        .getColumnIndex("content"));
                msg.url = cursor.getString(cursor
                        .getColumnIndex("urlweb"));
                msg.isLocalRead = (1 == cursor.getInt(cursor
                        .getColumnIndex("isread")));
            }

        } catch (Exception e) {
            QLog.e("MessageCenterDB", "queryMessageCenter fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msg;
    }

    /**
     * Any row with this id counts, whatever its read state. A failed query counts as not existing,
     * so addMessages would insert the message.
     */
    private boolean isMessageExist(int msgSrc, String id) {
        String tableName = getTableName(msgSrc);
        String sql = "select * from " + tableName + " where id = ?";

        Cursor cursor = null;
        boolean res = false;
        try {
            cursor = this.database.rawQuery(sql, new String[] {id});
            if (cursor != null && cursor.getCount() > 0) {
                res = true;
            }
        } catch (Exception e) {
            QLog.e("MessageCenterDB", "isMessageExist fail", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return res;
    }

    /**
     * Sends the bare source with no action or flag bits, so observers can be told to refresh
     * without any write.
     */
    public void notifyMessageChanged(int msgSrc) {
        this.dispatchChange(false, msgSrc);
    }

    /**
     * Parsing uses the device's default time zone and the pattern that formatTime writes. When
     * parsing fails, the current time is used so the row still gets a usable sort key.
     */
    private long parseTime(String t) {
        Date targetDate = null;
        DateFormat df;
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        try {
            targetDate = df.parse(t);
        } catch (ParseException e) {
            QLog.d("MessageCenterDB", "parseMessages -- time format error: " + e.toString());
            e.printStackTrace();
        }
        return (targetDate != null ? targetDate.getTime() : System.currentTimeMillis());
    }

    /**
     * The inverse of parseTime at minute precision; a fresh formatter per call avoids sharing
     * SimpleDateFormat, which is not thread-safe.
     */
    private String formatTime(long t) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date targetDate = new Date(t);
        return df.format(targetDate);
    }

    /**
     * Only the exact value 0x00020000 selects astock_center; every other source, including 0, uses
     * message_center.
     */
    private String getTableName(int msgSrc) {
        if (msgSrc == 0x00020000) {
            return "astock_center";
        }
        return "message_center";
    }
    /**
     * An inner class so that it can read the outer instance's name, version and table SQL.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            if (database != null) {
                database.execSQL(createMessageTableSql);
                database.execSQL(createAstockTableSql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            String sql = "MessageCenterDB onUpgrade " + oldVersion + " To " + newVersion;
            QLog.d(sql);
            // Only the step from 6 to 7 adds the second table; any other old version leaves the
            // schema as it was.
            if (oldVersion == 6 && newVersion == 7) {
                createAstockTable(database);
            }
        }
    }
}
