/*
 * Keeps one SQLite table of hybrid packages, each row holding a name, version code, page path and
 * load opportunity, and serves lookups by package name. shared() builds the singleton, whose
 * constructor opens the database through the nested helper; on first creation the helper calls
 * back into initSHYPackageDataBaseData to seed rows from a string array resource. Later writes go
 * through updateSHYPackageInfo, and reads go through the three getters, which all funnel into
 * getSHYPackageInfo. The open database lives in a static field that every method reads, so it is
 * shared by whichever instance opened it last.
 */
package com.tencent.portfolio.hybrid.packagemanage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hybrid.utils.SHYUrlConstant;

public class SHYPackageDBManager {
    private static final String DATABASE_NAME = "SHYPackageDB.db";
    private static final int DATABASE_VERSION = 16;
    private static final int ERR_NONE = 0;
    public static final String TABLE_NAME = "SHYPackageTable";
    private static final String TAG = "SHYPackageDBManager";
    /**
     * Static so that shared() can detect a failed open; it stays null when getWritableDatabase
     * throws, and every read and update is skipped while it is null.
     */
    private static SQLiteDatabase mSQLDatabase;
    /**
     * Singleton returned by shared(); it is replaced whenever the database field is null.
     */
    private static SHYPackageDBManager mShyPackageDBManager;
    private SHYPackageDBManager$DatabaseOpenHelper mDatabaseHelper;

    public SHYPackageDBManager(Context context) {
        this.mDatabaseHelper = new SHYPackageDBManager$DatabaseOpenHelper(this, context);
        try {
            // Opening may create or upgrade the database, which runs the helper's onCreate and the
            // seeding on this instance before this assignment. A failure is only logged, and the
            // field keeps its previous value.
            mSQLDatabase = this.mDatabaseHelper.getWritableDatabase();
        } catch (Exception e) {
            QLog.dd(TAG, "open database fail" + e.toString());
        }
    }

    /**
     * Creates the instance from the application context on the first call, or again while the
     * database could not be opened, and returns that same instance after.
     */
    public static SHYPackageDBManager shared() {
        // A null database field forces a new open attempt, so a failed open is retried on the next
        // call. closeDB does not clear the field, so closing the database does not lead to a new
        // instance here.
        if (mShyPackageDBManager == null || mSQLDatabase == null) {
            mShyPackageDBManager = new SHYPackageDBManager(PConfiguration.sApplicationContext);
        }
        return mShyPackageDBManager;
    }

    // Seeds the table with the bundled version, path and load opportunity of each configured package.
    final synchronized void initSHYPackageDataBaseData(SQLiteDatabase sqliteDb) {
        // Entries of the string array resource that match no known package name are skipped. Each
        // match inserts one row, with the version code chosen by the release-server flag. For
        // example, the news package name with the flag true inserts version "220", path
        // SHYUrlConstant.newsPageFrame and opportunity "0".
        for (String packname : PConfiguration.sApplicationContext.getResources().getStringArray(2131623947)) {
            if (SHYPackageManageConstant.NEWS_PACKAGE_NAME.equals(packname)) {
                // The four news packages take their path from SHYUrlConstant; the others use a
                // fixed page-frame.html under the bundled android_asset/shy folder.
                String newsurl = SHYUrlConstant.newsPageFrame;
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "220", newsurl, "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "377", newsurl, "0");
                }
            } else if (SHYPackageManageConstant.NEWS_LIST_PACKAGE_NAME.equals(packname)) {
                String newslisturl = SHYUrlConstant.newsListPageFrame;
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "225", newslisturl, "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "371", newslisturl, "0");
                }
            } else if (SHYPackageManageConstant.NEWS_SPECIAL_LIST_PACKAGE_NAME.equals(packname)) {
                String specialnewslisturl = SHYUrlConstant.newsSpecialListPageFrame;
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "169", specialnewslisturl, "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "373", specialnewslisturl, "0");
                }
            } else if (SHYPackageManageConstant.NEWS_OM_NEWS_LIST_PACKAGE_NAME.equals(packname)) {
                String omnewslisturl = SHYUrlConstant.omNewsListPageFrame;
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "211", omnewslisturl, "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "576", omnewslisturl, "0");
                }
            } else if (SHYPackageManageConstant.BULLISH_BEARISH_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    // Opportunity "1" equals SHYPackageManageConstant.LOAD_BY_CLICK, and "0"
                    // equals LOAD_BY_STRAT.
                    addSHYPackageInfo(sqliteDb, packname, "87", "file:///android_asset/shy/bullishbearish/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "560", "file:///android_asset/shy/bullishbearish/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.STOCK_PICKING_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "227", "file:///android_asset/shy/stockcard/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "814", "file:///android_asset/shy/stockcard/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.INDUSTRY_RANK_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "213", "file:///android_asset/shy/industrycomparison/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "966", "file:///android_asset/shy/industrycomparison/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.EVENT_LIST_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "226", "file:///android_asset/shy/changeevent/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "966", "file:///android_asset/shy/changeevent/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.MARGIN_TRADING_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "193", "file:///android_asset/shy/margintrading/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "967", "file:///android_asset/shy/margintrading/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.LARGE_EXCHAGE_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/bigdeal/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "967", "file:///android_asset/shy/bigdeal/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.COMMENT_SYSTEM_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "918", "file:///android_asset/shy/commentSystem/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "1418", "file:///android_asset/shy/commentSystem/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.MARKET_CHANGE_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "281", "file:///android_asset/shy/change-index/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "1416", "file:///android_asset/shy/change-index/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.HUODONG_HONGBAO_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/redpackactivity/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "1742", "file:///android_asset/shy/redpackactivity/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.MARKET_OVERVIEW_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "280", "file:///android_asset/shy/market_overview/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "1457", "file:///android_asset/shy/market_overview/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.STOCK_EXCHANGE_DETAIL_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "562", "file:///android_asset/shy/hgt_exchange/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "1501", "file:///android_asset/shy/hgt_exchange/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.NEWS_BIG_EVENT_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/newsevent/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "1501", "file:///android_asset/shy/newsevent/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.STOCK_BAIKE_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/stockbaike/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "2202", "file:///android_asset/shy/stockbaike/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.HONGBAO_NEWTASK_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/redpacknewtask/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "2074", "file:///android_asset/shy/redpacknewtask/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.PERSONAL_OPINION_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/personalOpinion/page-frame.html", "1");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "2315", "file:///android_asset/shy/personalOpinion/page-frame.html", "1");
                }
            } else if (SHYPackageManageConstant.STOCK_INSTITUTION_RESEARCH_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "204", "file:///android_asset/shy/institutionresearch/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "4533", "file:///android_asset/shy/institutionresearch/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.LEVEL_TWO_PAY_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "958", "file:///android_asset/shy/level2/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "3219", "file:///android_asset/shy/level2/page-frame.html", "0");
                }
            } else if (SHYPackageManageConstant.SECORITYCODE_PACKAGE_NAME.equals(packname)) {
                if (PConfiguration.__env_use_release_server_urls) {
                    addSHYPackageInfo(sqliteDb, packname, "100", "file:///android_asset/shy/securitycode/page-frame.html", "0");
                } else {
                    addSHYPackageInfo(sqliteDb, packname, "4760", "file:///android_asset/shy/securitycode/page-frame.html", "0");
                }
            }
        }
    }

    /**
     * Inserts one row into the given database, which during seeding is the one passed to onCreate
     * rather than the static field. Nothing enforces unique names, so a repeated name adds a
     * second row.
     */
    public synchronized int addSHYPackageInfo(SQLiteDatabase db, String packagename, String versioncode, String path, String opportunity) {
        ContentValues cv;
        cv = new ContentValues();
        try {
            // Name, version code and opportunity must be non-empty and the database non-null, or
            // nothing is written; path may be empty or null.
            if (!TextUtils.isEmpty(packagename) && !TextUtils.isEmpty(versioncode) && !TextUtils.isEmpty(opportunity) && db != null) {
                cv.put("shy_packagemanage_package_name", packagename);
                cv.put("shy_packagemanage_package_versioncode", versioncode);
                cv.put("shy_packagemanage_package_path", path);
                cv.put("shy_packagemanage_package_opportunity", opportunity);
                // The insert result is ignored and failures are only logged, so the caller cannot
                // tell whether a row was added.
                db.insert(TABLE_NAME, null, cv);
            }
        } catch (Exception ex) {
            QLog.dd(TAG, "addStockData fail" + ex.toString());
        }
        // Returns 0, the value of ERR_NONE, whatever happened.
        return 0;
    }

    /**
     * Updates every row whose name equals packagename, using the static database. A name with no
     * row changes nothing and raises no error.
     */
    public synchronized int updateSHYPackageInfo(String packagename, String versioncode, String path, String opportunity) {
        ContentValues cv;
        cv = new ContentValues();
        try {
            if (mSQLDatabase != null) {
                // The version code is written only together with a non-empty path. An update with
                // an empty path therefore keeps the stored version and path, even when versioncode
                // differs.
                if (!TextUtils.isEmpty(path)) {
                    cv.put("shy_packagemanage_package_versioncode", versioncode);
                    cv.put("shy_packagemanage_package_path", path);
                }
                // An empty opportunity keeps the stored one. With both path and opportunity empty,
                // no column is set; SQLiteDatabase rejects such an update by throwing, and the
                // catch below logs it.
                if (!TextUtils.isEmpty(opportunity)) {
                    cv.put("shy_packagemanage_package_opportunity", opportunity);
                }
                mSQLDatabase.update(TABLE_NAME, cv, "shy_packagemanage_package_name = ?", new String[]{packagename});
            }
        } catch (Exception ex) {
            QLog.dd(TAG, "addStockData fail" + ex.toString());
        }
        return 0;
    }

    /**
     * Returns the stored path, or an empty string when no row matches or the lookup failed; a
     * stored null path comes back as null.
     */
    public String getSHYPackagePath(String packagename) {
        SHYPackManageDBItem item = getSHYPackageInfo(packagename);
        if (item != null) {
            return item.path;
        }
        return "";
    }

    /**
     * Skips the lookup for a null or empty name. Returns the literal string "null" when no row is
     * found, unlike the empty string returned by the path and opportunity getters.
     */
    public String getSHYPackageVersionCode(String packagename) {
        SHYPackManageDBItem item = null;
        if (packagename != null && packagename.length() > 0) {
            item = getSHYPackageInfo(packagename);
        }
        if (item != null) {
            return item.versioncode;
        }
        return "null";
    }

    /**
     * Returns the stored opportunity ("0" or "1" for seeded rows), or an empty string when nothing
     * matches.
     */
    public String getSHYPackageOpportunity(String packagename) {
        SHYPackManageDBItem item = getSHYPackageInfo(packagename);
        if (item != null) {
            return item.opportunity;
        }
        return "";
    }

    /**
     * Reads the first row matching the name into a new item. Returns null when the database is not
     * open, no row matches or the query throws.
     */
    private synchronized SHYPackManageDBItem getSHYPackageInfo(String packagename) {
        SHYPackManageDBItem item;
        item = null;
        Cursor cursor = null;
        try {
            if (mSQLDatabase != null) {
                // Only the three value columns are fetched; the item's name is copied from the
                // argument.
                cursor = mSQLDatabase.query(TABLE_NAME, new String[]{"shy_packagemanage_package_versioncode", "shy_packagemanage_package_opportunity", "shy_packagemanage_package_path"}, "shy_packagemanage_package_name=?", new String[]{packagename}, null, null, null);
                QLog.dd(TAG, "getSHYPackageInfo cursor pos:" + cursor.getPosition());
                if (cursor != null) {
                    // With duplicate rows for a name, only the first one the cursor returns is
                    // used; the query sets no order, so which row that is isn't fixed.
                    if (cursor.moveToFirst()) {
                        QLog.dd(TAG, "getSHYPackageInfo cursor.moveToFirst() pos:" + cursor.getPosition());
                        item = new SHYPackManageDBItem();
                        item.versioncode = cursor.getString(cursor.getColumnIndex("shy_packagemanage_package_versioncode"));
                        item.opportunity = cursor.getString(cursor.getColumnIndex("shy_packagemanage_package_opportunity"));
                        item.path = cursor.getString(cursor.getColumnIndex("shy_packagemanage_package_path"));
                        item.name = packagename;
                    } else {
                        // A missing row also shows the user a short toast, on top of returning
                        // null.
                        TPToast.shortTimeShow("no data!");
                    }
                }
            }
        } catch (Exception ex) {
            QLog.dd(TAG, "getSHYPackageInfo fail" + ex.toString());
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (item != null) {
            QLog.dd(TAG, "getSHYPackageInfo item:" + item.path);
        }
        return item;
    }

    /**
     * Closes the shared database but leaves the static field set, so shared() will not reopen it
     * afterwards.
     */
    public void closeDB() {
        if (mSQLDatabase != null) {
            mSQLDatabase.close();
        }
    }
}
