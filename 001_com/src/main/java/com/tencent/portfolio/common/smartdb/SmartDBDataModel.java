/*
 * Keeps a table that maps stock codes to a type, a name and a pinyin spelling, reached through a
 * content provider, and manages the local database file behind it. The query methods lowercase
 * each code and rewrite three US index codes into a dot-free form. They bind the codes into an
 * OR'ed selection and write the matched type and name back into the caller's BaseStockData objects
 * in place, returning one of the status constants. The database file is unpacked from a gzip asset
 * when isNeedExtractData finds it missing or too small. incrementalUpdateDB then keeps it current
 * by applying inserts and deletes as one batch and recording the new version string in a side
 * file, which getSmartDBVersion reads back.
 */
package com.tencent.portfolio.common.smartdb;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton reached through shared(). Apart from hasPrint, the state it uses (the
 * version cache and the newest flag) is static, so every caller sees the same values.
 */
public class SmartDBDataModel {
    /**
     * Size threshold in bytes. isNeedExtractData deletes any database file shorter than this and
     * asks for a fresh extraction, so a file of 400000 bytes is treated as unusable.
     */
    private static final long DBFILE_MIN_SIZE = 512000;
    //操作失败，传入参数出错，例如行情数组为空等
    public static final int FAILED_ERROR_PARA = 1;
    //操作失败，需要同步数据库
    public static final int FAILED_SYNC_DB = 2;
    //操作失败，无结果集
    public static final int FAILED_NO_RESULT = 3;
    //操作成功
    public static final int SUCC = 0;

    /**
     * Name text passed to deleteFilesByContaintName on the database directory at the start of
     * extractDataFromApk, before a new copy is written.
     */
    private static final String KSMARTDB = "QQStockSB";

    /**
     * File name of the database. It is resolved through getSmartDBFilePathEx for the final path,
     * and with a "tmp" prefix for the extraction temp file.
     */
    public static final String KSMARTDBNAME = "QQStockSB7.db";

    /**
     * SQLite collation suffix appended to each stockCode selection; the bound codes are also
     * lowercased before every query.
     */
    private static final String QUERY_GUIZE = " COLLATE NOCASE";

    /**
     * Placeholder that queryStockNameInDB gives to any stock still without a name after the query.
     */
    public static final String FSTOCKNAMENULL = "--";
    /**
     * Cleared when an increment arrives with end == 0, and set when an increment with nonzero end
     * is recorded or when a batch fails. It is static, so sbDatabaseIsNewest reports the same
     * value to every caller.
     */
    private static boolean sIsNewestVersion = false;

    /**
     * Marker key put into each insert's ContentValues with the value true, next to the column
     * values, in incrementalUpdateDB.
     */
    public static final String SQL_INSERT_OR_REPLACE = "__sql_insert_or_replace__";

    /**
     * Fallback version returned by getSmartDBVersion when the side file is missing or holds a
     * string shorter than 14 characters; this value is itself 14 characters long.
     */
    public static final String SBVERSION_VERSION = "20210127103022";
    public static final String SBVERSION_FILE_NAME = "sbVersion3.d";

    /**
     * Single instance created by shared().
     */
    private static SmartDBDataModel sStockTableDataModel = null;
    /**
     * Cached version string. It is overwritten on every getSmartDBVersion call and on every
     * accepted version update.
     */
    private static String sSBVersion = null;

    private SmartDBDataModel() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized SmartDBDataModel shared() {
        if (sStockTableDataModel == null) {
            sStockTableDataModel = new SmartDBDataModel();
        }
        return sStockTableDataModel;
    }

    /**
     * 根据数组查询列表中每只股票的类型
     *
     * @param stocksAllArray   需要查询的行情数组；方法返回后，行情数组stockType的值将被原位更改
     * @param intArySortCode   未使用
     * @param bNeedTransfer    为true时允许部分查不到，查不到的类型默认为GP；为false时任一查不到即返回FAILED_NO_RESULT
     * @return 操作结果码
     */
    public int queryStockTypeInDB(ArrayList<BaseStockData> stocksAllArray, int intArySortCode, boolean bNeedTransfer) {
        if (stocksAllArray == null || stocksAllArray.size() == 0) {
            return FAILED_ERROR_PARA;
        }
        // Entries whose market type is 4 get "FX" at once and are left out of the query. Every
        // other entry goes into stockArray and is looked up.
        ArrayList<BaseStockData> stockArray = new ArrayList<>();
        for (BaseStockData stocksAllArray1 : stocksAllArray) {
            if (stocksAllArray1.mStockCode != null) {
                if (stocksAllArray1.mStockCode.getMarketType() == 4) {
                    stocksAllArray1.mStockType = "FX";
                    continue;
                }
            }
            stockArray.add(stocksAllArray1);
        }

        int stockNumber = stockArray.size();
        // When every entry was market type 4 there is nothing left to query, so the call succeeds.
        if (stockNumber == 0) {
            return SUCC;
        }
        String[] args = new String[stockNumber];

        // Builds one bound argument per stock from toString(12) in lowercase. The table stores
        // three US index codes without the dot, so "us.dji" becomes "usdji", and likewise for ixic
        // and inx.
        for (int k = 0; k < stockNumber; k++) {
            args[k] = stockArray.get(k).mStockCode.toString(12).toLowerCase(Locale.US);
            if (args[k].equals("us.dji")) {
                args[k] = "usdji";
            } else if (args[k].equals("us.ixic")) {
                args[k] = "usixic";
            } else if (args[k].equals("us.inx")) {
                args[k] = "usinx";
            }
        }

        ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();

        StringBuilder sqlBuilder = new StringBuilder();

        // Joins one "stockCode=?" per argument with "or " and counts only, never reading arg. For
        // three stocks the selection reads "stockCode=?or stockCode=?or stockCode=? COLLATE
        // NOCASE".
        int index = 0;
        for (String arg : args) {
            if (index != 0) {
                sqlBuilder.append("or ");
            }
            sqlBuilder.append("stockCode" + "=?");
            index++;
        }
        sqlBuilder.append(QUERY_GUIZE);

        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "stockCode",
                        "mtype"},
                sqlBuilder.toString(),
                args,
                null);
        if (cursor == null) {
            return FAILED_NO_RESULT;
        }

        // With transfer off, fewer rows than stocks to look up means some code is absent, so the
        // call fails before any type is written.
        if (cursor.getCount() < stockArray.size() && !bNeedTransfer) {
            cursor.close();
            return FAILED_NO_RESULT;
        }


        String stockCodeString;
        while (cursor.moveToNext()) {
            stockCodeString = cursor.getString(0);
            String stockType = cursor.getString(1);

            // Reverses the dot-free rewrite so the row's code can be compared with each stock's
            // toString(12) text.
            if (stockCodeString.equals("usdji")) {
                stockCodeString = "us.dji";
            } else if (stockCodeString.equals("usixic")) {
                stockCodeString = "us.ixic";
            } else if (stockCodeString.equals("usinx")) {
                stockCodeString = "us.inx";
            }

            // Matches case-insensitively and stops at the first stock with that code, so a second
            // stock with the same code later in the list gets no type from this row.
            for (int j = 0; j < stockNumber; j++) {
                if (stockArray.get(j).mStockCode.toString(12).equalsIgnoreCase(stockCodeString)) {
                    stockArray.get(j).mStockType = stockType;
                    break;
                }
            }
        }
        cursor.close();
        // With transfer on, unmatched stocks default to "GP". With it off, any stock still without
        // a type fails the whole call, although types already written to matched stocks stay in
        // place.
        if (bNeedTransfer) {
            for (int z = 0; z < stockNumber; z++) {
                if (stockArray.get(z).mStockType == null || stockArray.get(z).mStockType.length() == 0) {
                    stockArray.get(z).mStockType = "GP";
                }
            }
        } else {
            for (int z = 0; z < stockNumber; z++) {
                if (stockArray.get(z).mStockType == null || stockArray.get(z).mStockType.length() == 0) {
                    return FAILED_NO_RESULT;
                }
            }
        }
        return SUCC;
    }

    /**
     * 根据数组查询列表中每只股票的类型和名称
     *
     * @param stocksAllArray   需要查询的行情数组；方法返回后，行情数组stockType,stockName的值将被原位更改
     * @return 操作结果码
     */
    public int queryStocksInfoInDB(List<BaseStockData> stocksAllArray) {
        if (stocksAllArray == null || stocksAllArray.size() == 0) {
            return FAILED_ERROR_PARA;
        }
        // Same filtering as the type-only batch query: market type 4 gets "FX" and is skipped.
        ArrayList<BaseStockData> stockArray = new ArrayList<>();
        for (BaseStockData stocksAllArray1 : stocksAllArray) {
            if (stocksAllArray1.mStockCode != null) {
                if (stocksAllArray1.mStockCode.getMarketType() == 4) {
                    stocksAllArray1.mStockType = "FX";
                    continue;
                }
            }
            stockArray.add(stocksAllArray1);
        }

        int stockNumber = stockArray.size();
        if (stockNumber == 0) {
            return SUCC;
        }
        String[] args = new String[stockNumber];

        for (int k = 0; k < stockNumber; k++) {
            args[k] = stockArray.get(k).mStockCode.toString(12).toLowerCase(Locale.US);
            if (args[k].equals("us.dji")) {
                args[k] = "usdji";
            } else if (args[k].equals("us.ixic")) {
                args[k] = "usixic";
            } else if (args[k].equals("us.inx")) {
                args[k] = "usinx";
            }
        }

        ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();

        StringBuilder sqlBuilder = new StringBuilder();

        int index = 0;
        for (String arg : args) {
            if (index != 0) {
                sqlBuilder.append("or ");
            }
            sqlBuilder.append("stockCode" + "=?");
            index++;
        }
        sqlBuilder.append(QUERY_GUIZE);

        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "stockCode",
                        "mtype",
                        "stockName"},
                sqlBuilder.toString(),
                args,
                null);
        if (cursor == null) {
            return FAILED_NO_RESULT;
        }

        // Unlike the type-only batch method, this fails only when no row matches at all. A partial
        // match still reaches SUCC.
        if (cursor.getCount() == 0) {
            cursor.close();
            return FAILED_NO_RESULT;
        }


        String stockCodeString;
        while (cursor.moveToNext()) {
            stockCodeString = cursor.getString(0);
            String stockType = cursor.getString(1);
            String stockName = cursor.getString(2);

            if (stockCodeString.equals("usdji")) {
                stockCodeString = "us.dji";
            } else if (stockCodeString.equals("usixic")) {
                stockCodeString = "us.ixic";
            } else if (stockCodeString.equals("usinx")) {
                stockCodeString = "us.inx";
            }

            // Writes both type and name into the first stock whose code matches, then stops
            // searching for this row.
            for (int j = 0; j < stockNumber; j++) {
                if (stockArray.get(j).mStockCode.toString(12).equalsIgnoreCase(stockCodeString)) {
                    stockArray.get(j).mStockType = stockType;
                    stockArray.get(j).mStockName = stockName;
                    break;
                }
            }
        }
        cursor.close();
        // Unmatched stocks get the default type "GP". Their names are left as they were.
        for (int z = 0; z < stockNumber; z++) {
            if (stockArray.get(z).mStockType == null || stockArray.get(z).mStockType.length() == 0) {
                stockArray.get(z).mStockType = "GP";
            }
        }
        return SUCC;
    }

    /**
     * 一次性查出多个股票的股票名字,并将存在的股票名字合并到传入参数列表中
     */
    public int queryStockNameInDB(ArrayList<BaseStockData> stocksAllArray) {
        if (stocksAllArray == null || stocksAllArray.size() == 0) {
            return FAILED_ERROR_PARA;
        }

        // No market-type filter here: every entry, including market type 4, is queried by name.
        int stockNumber = stocksAllArray.size();
        String[] args = new String[stockNumber];

        for (int k = 0; k < stockNumber; k++) {
            args[k] = stocksAllArray.get(k).mStockCode.toString(12).toLowerCase(Locale.US);
            if (args[k].equals("us.dji")) {
                args[k] = "usdji";
            } else if (args[k].equals("us.ixic")) {
                args[k] = "usixic";
            } else if (args[k].equals("us.inx")) {
                args[k] = "usinx";
            }
        }

        ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();

        StringBuilder sqlBuilder = new StringBuilder();

        int index = 0;
        for (String arg : args) {
            if (index != 0) {
                sqlBuilder.append("or ");
            }
            sqlBuilder.append("stockCode" + "=?");
            index++;
        }
        sqlBuilder.append(QUERY_GUIZE);


        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "stockCode",
                        "stockName"},
                sqlBuilder.toString(),
                args,
                null);
        if (cursor == null) {
            return FAILED_NO_RESULT;
        }
        final int stockCodeIndex = cursor.getColumnIndexOrThrow("stockCode");
        final int stockNameIndex = cursor.getColumnIndexOrThrow("stockName");

        while (cursor.moveToNext()) {
            String stockCodeString = cursor.getString(stockCodeIndex);
            String stockNameString = cursor.getString(stockNameIndex);

            if (stockCodeString.equals("usdji")) {
                stockCodeString = "us.dji";
            } else if (stockCodeString.equals("usixic")) {
                stockCodeString = "us.ixic";
            } else if (stockCodeString.equals("usinx")) {
                stockCodeString = "us.inx";
            }
            // No break, so every stock carrying the row's code receives the name, including
            // duplicates in the list.
            for (int j = 0; j < stockNumber; j++) {
                if (stocksAllArray.get(j).mStockCode.toString(12).equalsIgnoreCase(stockCodeString)) {
                    stocksAllArray.get(j).mStockName = stockNameString;
                }
            }
        }
        cursor.close();

        // Any stock still without a name gets "--". Once the cursor is obtained the method always
        // returns SUCC.
        for (int j = 0; j < stockNumber; j++) {
            if (stocksAllArray.get(j).mStockName == null || stocksAllArray.get(j).mStockName.length() == 0) {
                stocksAllArray.get(j).mStockName = FSTOCKNAMENULL;
            }
        }
        return SUCC;
    }

    /**
     * 从数据库中查询指定股票的股票类型与名称信息
     */
    public int queryStockInfoInDB(BaseStockData stockData) {
        // Single-stock form of the type-and-name lookup, with the same FX shortcut and the same
        // code rewrite as the batch methods.
        if (stockData == null || stockData.mStockCode == null)
            return FAILED_ERROR_PARA;

        if (stockData.mStockCode.getMarketType() == 4) {
            stockData.mStockType = "FX";
            return SUCC;
        }
        String stockCodeString = stockData.mStockCode.toString(12)
                .toLowerCase(Locale.US);
        if (stockCodeString.equals("us.dji")) {
            stockCodeString = "usdji";
        } else if (stockCodeString.equals("us.ixic")) {
            stockCodeString = "usixic";
        } else if (stockCodeString.equals("us.inx")) {
            stockCodeString = "usinx";
        }

        ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();
        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "mtype",
                        "stockName"},
                "stockCode" + "=?" + QUERY_GUIZE,
                new String[]{stockCodeString},
                null);
        if (cursor == null)
            return FAILED_NO_RESULT;
        final int mtypeIndex = cursor.getColumnIndexOrThrow("mtype");
        final int stockNameIndex = cursor.getColumnIndexOrThrow("stockName");
        // Starts as FAILED_NO_RESULT, so a query that returns no rows reports no result.
        int returnValue = FAILED_NO_RESULT;
        String mtypeStr;
        String stockNameStr;
        // Every row is visited and the outcome follows the last one. If the last row is valid the
        // call returns SUCC with its values; if it is invalid the call returns FAILED_NO_RESULT,
        // even though an earlier valid row may already have written type and name.
        while (cursor.moveToNext()) {
            mtypeStr = cursor.getString(mtypeIndex);
            stockNameStr = cursor.getString(stockNameIndex);
            // 遇到无效记录时结果重置为无结果
            if (mtypeStr == null || mtypeStr.length() <= 0
                    || stockNameStr == null || stockNameStr.length() <= 0) {
                returnValue = FAILED_NO_RESULT;
                continue;
            }
            stockData.mStockType = mtypeStr;
            stockData.mStockName = stockNameStr;
            returnValue = SUCC;
        }
        cursor.close();

        return returnValue;
    }

    /**
     * Set after the first completed dump, after which queryAll returns at once.
     */
    volatile boolean hasPrint = false;
    /**
     * Reads the whole table and prints to standard output one sample row for each distinct
     * combination of market prefix, market type, place suffix and mtype, as a comma-separated list
     * of quoted entries.
     */
    public void queryAll() {
        if (hasPrint) {
            return;
        }
        Context context = PConfigurationCore.sApplicationContext;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "stockCode",
                        "mtype",
                        "stockName"},
                null,
                null,
                null);
        if (cursor == null) {
            return;
        }
        final int stockCodeIndex = cursor.getColumnIndexOrThrow("stockCode");
        final int mtypeIndex = cursor.getColumnIndexOrThrow("mtype");
        final int stockNameIndex = cursor.getColumnIndexOrThrow("stockName");

        String stockCode;
        String mtype;
        String stockName;

        HashSet<String> allSet = new HashSet<>();
        final ArrayList<String> allList = new ArrayList<>();
        while (cursor.moveToNext()) {
            stockCode = cursor.getString(stockCodeIndex);
            mtype = cursor.getString(mtypeIndex);
            StockCode StockCodeObject = new StockCode(stockCode);
            String maretPrefix = StockCodeObject.getMarketPrefix();
            int MarketType = StockCodeObject.getMarketType();
            String placeSuffixNew = StockCodeObject.getPlaceSuffixNew();
            stockName = cursor.getString(stockNameIndex);
            // HashSet.add returns false for a key already seen, so only the first row of each
            // combination is kept, in the form "name;code;mtype".
            if (allSet.add(maretPrefix + ";" + MarketType + ";" + placeSuffixNew + ";" + mtype)) {
                allList.add(stockName + ";" + stockCode + ";" + mtype);
            }

        }

        cursor.close();
        StringBuilder all = new StringBuilder();
        for (String name : allList) {
            all.append('"');
            all.append(name);
            all.append('"');
            all.append(',');
        }
        System.out.println("all :" + all);
        hasPrint = true;

    }

    /**
     * 从数据库中查询指定股票的股票类型信息
     */
    public int queryStockTypeInDB(BaseStockData stockData) {
        if (stockData == null || stockData.mStockCode == null)
            return FAILED_ERROR_PARA;
        if (stockData.mStockCode.getMarketType() == 4) {
            stockData.mStockType = "FX";
            return SUCC;
        }
        String stockCodeString = stockData.mStockCode.toString(12).toLowerCase(Locale.US);
        if (stockCodeString.equals("us.dji")) {
            stockCodeString = "usdji";
        } else if (stockCodeString.equals("us.ixic")) {
            stockCodeString = "usixic";
        } else if (stockCodeString.equals("us.inx")) {
            stockCodeString = "usinx";
        }

        ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();
        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "mtype",
                },
                "stockCode" + "=?" + QUERY_GUIZE,
                new String[]{stockCodeString},
                null);
        if (cursor == null)
            return FAILED_NO_RESULT;
        final int mtypeIndex = cursor.getColumnIndexOrThrow("mtype");
        int returnValue = FAILED_NO_RESULT;
        String mtypeStr;
        while (cursor.moveToNext()) {
            mtypeStr = cursor.getString(mtypeIndex);
            // 遇到无效记录时结果重置为无结果
            if (mtypeStr == null || mtypeStr.length() <= 0) {
                returnValue = FAILED_NO_RESULT;
                continue;
            }
            stockData.mStockType = mtypeStr;
            returnValue = SUCC;
        }
        cursor.close();
        return returnValue;
    }

    /**
     * 补充单个行情数据的信息，即从数据库中查询其行情类型信息
     */
    public void addStockInfoType(BaseStockData stockData) {
        // Queries only when the type is empty. It goes through queryStockInfoInDB, so a found name
        // also overwrites mStockName, and the returned code is ignored.
        if (stockData == null) return;
        //行情类型为空时调用数据库查询
        if (stockData.mStockType == null || stockData.mStockType.length() == 0) {
            SmartDBDataModel.shared().queryStockInfoInDB(stockData);
        }
    }

    /**
     * Looks up names by pinyin prefix. "%" is appended for LIKE and "limit 10" is placed in the
     * selection text, so at most ten rows come back. Repeated names are dropped, so the list can
     * be shorter than that. An empty input returns an empty list without querying.
     */
    public ArrayList<String> queryStocksByPY(String stockCodePY) {
        ArrayList<String> resultList = new ArrayList<>(10);
        if (TextUtils.isEmpty(stockCodePY)) {
            return resultList;
        }
        ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();
        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{
                        "stockName"
                },
                "pinyin" + " like ? limit 10",
                new String[]{stockCodePY + "%"},
                null);

        if (cursor == null) {
            return resultList;
        }
        final int stockNameIndex = cursor.getColumnIndexOrThrow("stockName");

        String stockName;
        while (cursor.moveToNext()) {
            stockName = cursor.getString(stockNameIndex);
            if (!resultList.contains(stockName)) {
                resultList.add(stockName);
            }
        }

        cursor.close();
        return resultList;
    }

    public int querySBCount() {
        Context context = PConfigurationCore.sApplicationContext;
        ContentResolver resolver = context.getContentResolver();
        // The projection is a count(*) expression, so the cursor holds a single row whose first
        // column is the row total. A null cursor yields 0.
        Cursor cursor = resolver.query(SmartDBData.StockTable.CONTENT_URI,
                new String[]{"count(*) AS count"}, null, null, null);

        if (cursor == null) {
            return 0;
        }
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * 增量升级数据库
     */
    public void incrementalUpdateDB(final JSONObject jsbRootData) {
        try {
            JSONObject jsbUpdataData = jsbRootData.getJSONObject("data");
            if (jsbUpdataData == null) {
                return;
            }
            String strNewVersion = jsbUpdataData.getString("version");
            QLog.d("cuiTest", "newVersion: " + strNewVersion);

            if (strNewVersion == null) {
                return;
            }

            // end == 0 means more increments follow, so the newest flag is cleared now. A nonzero
            // end sets it only after the version has been recorded.
            int byEnd = jsbUpdataData.getInt("end");
            if (byEnd == 0 && strNewVersion.length() > 0) {
                sIsNewestVersion = false;
            }

            StringBuilder deletecontent = new StringBuilder();
            JSONObject jsbCodes;
            try {
                if (jsbUpdataData.has("codes")) {
                    jsbCodes = jsbUpdataData.getJSONObject("codes");
                } else {
                    jsbCodes = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                jsbCodes = null;
            }

            // Each key whose array has exactly three elements becomes an insert carrying the
            // lowercased code, the name with single quotes doubled, the pinyin and the mtype. A
            // key with any other array length is marked for deletion, e.g. "abc":[] adds 'abc' to
            // the delete list.
            if (jsbCodes != null) {
                ContentResolver resolver = PConfigurationCore.sApplicationContext.getContentResolver();
                ArrayList<ContentProviderOperation> batch = new ArrayList<>();
                JSONArray keyArray = jsbCodes.names();
                int keyArrayCount = keyArray.length();
                int additionalCount = 0;
                for (int i = 0; i < keyArrayCount; i++) {
                    String skey = keyArray.get(i).toString();
                    JSONArray jsaData = jsbCodes.getJSONArray(skey);
                    if (jsaData != null && jsaData.length() == 3) {
                        ContentValues updateContents = new ContentValues();
                        updateContents.put(SQL_INSERT_OR_REPLACE, true);
                        updateContents.put("stockCode", skey.toLowerCase(Locale.US));
                        updateContents.put("stockName", jsaData.getString(0).replace("'", "''"));
                        updateContents.put("pinyin", jsaData.getString(1));
                        updateContents.put("mtype", jsaData.getString(2));
                        batch.add(ContentProviderOperation.newInsert(SmartDBData.StockTable.CONTENT_URI)
                                .withValues(updateContents)
                                .build());
                    } else {
                        if (additionalCount != 0) {
                            deletecontent.append(",");
                        }
                        deletecontent.append("'" + skey.toLowerCase(Locale.US).replace("'", "''") + "'");
                        additionalCount++;
                    }
                }
                // The delete goes after all inserts. Its IN list is built from quoted, lowercased
                // codes with quotes doubled, such as 'abc','def', and it is added to the batch
                // even when no key was marked.
                batch.add(ContentProviderOperation.newDelete(SmartDBData.StockTable.CONTENT_URI)
                        .withSelection("stockCode" + " in (" + deletecontent + ")", null).build());

                try {
                    // On batch failure the version below is not recorded, so the same increment
                    // is requested again by the next update. This round still ends as newest, so
                    // SmartDBDataUpdateTask does not re-request it at once in a loop.
                    resolver.applyBatch("com.tencent.portfolio.table", batch);
                } catch (RemoteException | OperationApplicationException | RuntimeException e) {
                    e.printStackTrace();
                    sIsNewestVersion = true;
                    return;
                }

            }

            // Reached only when the batch succeeded or the payload had no codes object, so a
            // version is never recorded for changes that were not applied.
            updateSBDatabaseVersion(strNewVersion);

            if (byEnd != 0) {
                sIsNewestVersion = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the side file on every call rather than trusting the cache, and falls back to
     * SBVERSION_VERSION when the file is absent or holds fewer than 14 characters.
     */
    public String getSmartDBVersion() {
        sSBVersion = (String) TPFileSysUtil.readObjectFromFile(getSmartVersionFilePath());
        if (sSBVersion == null || sSBVersion.length() < 14) {
            sSBVersion = SBVERSION_VERSION;
        }
        return sSBVersion;
    }

    /**
     * Rejects null or shorter-than-14 versions, leaving both the cache and the file unchanged,
     * then updates the cache and persists it.
     */
    private void updateSBDatabaseVersion(String nVersion) {
        if (nVersion == null || nVersion.length() < 14) {
            return;
        }
        sSBVersion = nVersion;
        //写入文件
        TPFileSysUtil.writeObjectToFile(sSBVersion, getSmartVersionFilePath());
    }

    /**
     * Resolves a file name to a full path through TPPathUtil.getFullPath with a fixed second
     * argument. The database, temp and version paths are all built this way.
     */
    private String getSmartDBFilePathEx(String strPath) {
        return TPPathUtil.getFullPath(strPath, 8577916);
    }

    private String getSmartVersionFilePath() {
        return getSmartDBFilePathEx(SBVERSION_FILE_NAME);
    }

    /**
     * Parent directory of the database file, or null when the database path is empty.
     */
    private String getSmartDBFilePDir() {
        String fullFilePath = getSmartDBFilePath();
        if (fullFilePath != null && fullFilePath.length() != 0) {
            File tmpFile = new File(fullFilePath);
            return tmpFile.getParent();
        } else {
            return null;
        }
    }

    public String getSmartDBFilePath() {
        return getSmartDBFilePathEx(KSMARTDBNAME);
    }

    public boolean sbDatabaseIsNewest() {
        return sIsNewestVersion;
    }

    /**
     * Returns true when the database file is absent, or present but under DBFILE_MIN_SIZE, in
     * which case it is deleted first. Returns false when the path is empty or the file is large
     * enough.
     */
    public boolean isNeedExtractData() {
        String fullFilePath = getSmartDBFilePath();
        if (fullFilePath == null || fullFilePath.length() <= 0) {
            return false;
        }

        if (!TPFileSysUtil.isDirFileExist(fullFilePath)) {
            return true;
        }
        File tmpFile = new File(fullFilePath);
        if (tmpFile.length() < DBFILE_MIN_SIZE) {
            TPFileSysUtil.deleteFile(fullFilePath);
            return true;
        }
        return false;
    }


    /**
     * Removes old database files, the version file and any leftover temp file first. As a result,
     * getSmartDBVersion falls back to SBVERSION_VERSION until an increment records a new one.
     */
    public void extractDataFromApk() {
        TPFileSysUtil.deleteFilesByContaintName(getSmartDBFilePDir(), KSMARTDB);

        String strVersionFilePath = getSmartVersionFilePath();
        if (TPFileSysUtil.isDirFileExist(strVersionFilePath)) {
            TPFileSysUtil.deleteFile(strVersionFilePath);
        }
        String strTempFilePath = getSmartDBFilePathEx("tmp" + KSMARTDBNAME);
        if (TPFileSysUtil.isDirFileExist(strTempFilePath)) {
            TPFileSysUtil.deleteFile(strTempFilePath);
        }
        String fullFilePath = getSmartDBFilePath();

        try {
            byte[] buffer = new byte[8192];
            int count;
            // Resources close in reverse order of opening, so the gzip and asset streams close
            // before the output file.
            try (FileOutputStream fos = new FileOutputStream(strTempFilePath);
                 InputStream inputStream = JarEnv.sApplicationContext.getAssets().open("qqstock.mp3");
                 GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(inputStream))) {
                // Decompresses the asset into the temp file. The loop ends when read returns -1 at
                // the end of the stream.
                while ((count = gzipInputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
            }
            // Only a fully written temp file is renamed onto the final name. On an exception the
            // stack trace is printed, and a temp file may be left for the next extraction to
            // delete.
            TPFileSysUtil.rename(strTempFilePath, fullFilePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
