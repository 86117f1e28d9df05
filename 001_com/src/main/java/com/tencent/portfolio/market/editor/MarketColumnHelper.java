/*
 * Keeps the user's ordered list of market tabs in one lazily built process-wide instance, which is
 * loaded from a serialized file on first use. When nothing is saved, it falls back to the twelve
 * built-in columns. For a saved list, it renames an old 商品 entry to 期货 and inserts missing 科创板 and
 * 创业板 columns, writing the file after each change. Editors read a shallow copy with getSelectList
 * and hand back a new order with updateLocalColumnDataList, then must call saveDataAfterEidt to
 * persist it. notifyColumnChange tells listeners about the change through a local broadcast.
 */
package com.tencent.portfolio.market.editor;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.news2.data.NewsSubClassData;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketColumnHelper implements Serializable {

    /**
     * These are local-broadcast action names; notifyColumnChange sends NOTIFY_COLUMN_CHANGE, so
     * receivers must register for this exact string.
     */
    public static final String NOTIFY_PAGE_LOAD_FINISH = "market_fragment_load_finish";
    public static final String NOTIFY_COLUMN_CHANGE = "market_column_change_notify";

    /**
     * The same file name is used both when initData reads the saved list and when
     * saveLocalNewsColumnDataList writes it.
     */
    private static final String NEWS_COLUMN_LOCAL_DATA_FILE = "marketColumnsLocalData.d";

    /**
     * Column IDs are the keys initData matches on to detect existing columns, so changing one
     * makes saved lists look as if that column were missing.
     */
    public static final String MARKET_COLUMN_QQ = "market_qq";
    public static final String MARKET_COLUMN_HS = "market_hs";
    public static final String MARKET_COLUMN_BLOCK = "market_bk";
    public static final String MARKET_COLUMN_CYB = "market_cyb";
    public static final String MARKET_COLUMN_KCB = "market_kcb";
    public static final String MARKET_COLUMN_HK = "market_hk";
    public static final String MARKET_COLUMN_GGT = "market_ggt";
    public static final String MARKET_COLUMN_FUND = "market_fund";
    public static final String MARKET_COLUMN_US = "market_us";
    public static final String MARKET_COLUMN_UK = "market_uk";
    public static final String MARKET_COLUMN_WH = "market_wh";//外汇
    public static final String MARKET_COLUMN_SP = "market_sp";//商品-->期货


    /**
     * Volatile so that the unlocked read in shared() sees a fully built instance.
     */
    private static volatile MarketColumnHelper _shared_modal;

    /**
     * initData sets this up with at least one entry; updateLocalColumnDataList may replace its
     * contents with any list, including an empty one, which the getLocal… methods treat as a
     * reason to reload.
     */
    private ArrayList<NewsSubClassData> mLocalColumnDataList = null;

    /**
     * The instance is built and initData runs inside the lock before the field is assigned, so
     * other threads never see a half-loaded list. After recycleColumns clears the field, the next
     * call builds a fresh instance from the file.
     */
    public static MarketColumnHelper shared() {
        if (_shared_modal == null) {
            synchronized (MarketColumnHelper.class) {
                if (_shared_modal == null) {
                    MarketColumnHelper helper = new MarketColumnHelper();
                    helper.initData();
                    _shared_modal = helper;
                }
            }
        }
        return _shared_modal;
    }

    /**
     * Loads the saved list, or the defaults when the file is missing or empty, then patches older
     * saved lists. Example: a saved list [全球, 沪深, 板块] gets 科创板 at 2 and then 创业板 also at 2, giving
     * [全球, 沪深, 创业板, 科创板, 板块], the same relative order as the default list.
     */
    private void initData() {
        // The cast is unchecked: whatever object the file holds is taken to be a list of
        // NewsSubClassData.
        ArrayList<NewsSubClassData> localList = (ArrayList<NewsSubClassData>) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(NEWS_COLUMN_LOCAL_DATA_FILE, 8577914));
        if (localList != null) {
            mLocalColumnDataList = localList;
        }
        // This also runs when a getLocal… method calls initData again after the list was emptied;
        // in that case the file content, if any, replaces the empty list first.
        if (mLocalColumnDataList == null || mLocalColumnDataList.size() < 1) {
            mLocalColumnDataList = new ArrayList<>();
            setDefaultNewsColumnList();
        } else {
            //兼容老用户：每次都判断是否包含科创板、创业板栏目，缺少则补上

            int kcbIndex = -1;
            int hsIndex = -1;
            boolean isSPColumn = false;
            boolean hasKCB = false;
            boolean hasCYB = false;
            int spIndex = -1;
            // Indices are recorded before any insertion, so hsIndex is still valid for the insert
            // below; a repeated ID keeps the index of its last occurrence.
            int selectCount = mLocalColumnDataList.size();
            for (int i = 0; i < selectCount; i++) {
                if (MARKET_COLUMN_HS.equals(mLocalColumnDataList.get(i).columnID)) {
                    hsIndex = i;
                } else if (MARKET_COLUMN_KCB.equals(mLocalColumnDataList.get(i).columnID)) {
                    kcbIndex = i;
                    hasKCB = true;
                } else if (MARKET_COLUMN_CYB.equals(mLocalColumnDataList.get(i).columnID)) {
                    hasCYB = true;
                } else if (MARKET_COLUMN_SP.equals(mLocalColumnDataList.get(i).columnID)) {
                    isSPColumn = true;
                    spIndex = i;
                }
            }

            //去掉选中的商品，替换为期货
            if (isSPColumn) {
                spIndex = spIndex >= 0 && spIndex < mLocalColumnDataList.size() ? spIndex : -1;
                if (spIndex != -1) {
                    NewsSubClassData newsSubClassData = mLocalColumnDataList.get(spIndex);
                    // Only an entry still labelled 商品 is renamed; its column ID stays
                    // MARKET_COLUMN_SP, and the file is written only when a rename happened.
                    if (!TextUtils.isEmpty(newsSubClassData.columnName) && "商品".equals(newsSubClassData.columnName)) {
                        QLog.dd("MarketColumnHelper", "updatespname");
                        newsSubClassData.columnName = "期货";
                        saveLocalNewsColumnDataList();
                    }
                }
            }
            //增加科创板：
            if (!hasKCB) {
                // Inserts 科创板 right after 沪深, or at index 3 if 沪深 is missing. kcbIndex is always
                // -1 on this branch. Example: 沪深 at 1 gives insert at 2. A saved list with fewer
                // than 3 items and no 沪深 gets 科创板 appended at the end.
                kcbIndex = kcbIndex != -1 ? kcbIndex : (hsIndex != -1 ? hsIndex + 1 : Math.min(3, mLocalColumnDataList.size()));
                mLocalColumnDataList.add(kcbIndex, new NewsSubClassData(MARKET_COLUMN_KCB, "科创板"));
                saveLocalNewsColumnDataList();
            }
            //增加创业板：
            if (!hasCYB) {
                // 创业板 is inserted at the 科创板 position, shifting 科创板 one step right, so 创业板 ends up
                // just before it, whether 科创板 was already saved or was just inserted.
                kcbIndex = kcbIndex != -1 ? kcbIndex : 3;
                mLocalColumnDataList.add(kcbIndex, new NewsSubClassData(MARKET_COLUMN_CYB, "创业板"));
                saveLocalNewsColumnDataList();
            }

        }
    }

    /**
     * Writes the whole list; callers change mLocalColumnDataList first and then call this.
     */
    private void saveLocalNewsColumnDataList() {
        TPFileSysUtil.writeObjectToFile(mLocalColumnDataList,
            JarEnv.genSandboxFilesPath(NEWS_COLUMN_LOCAL_DATA_FILE));
    }

    /**
     * Refills the existing list object instead of replacing it.
     */
    private void setDefaultNewsColumnList() {
        mLocalColumnDataList.clear();
        mLocalColumnDataList.addAll(getDefaultColumnList());
    }

    /**
     * Returns a new list of new items on every call, so callers may reorder or edit it without
     * touching the stored selection; its order, 创业板 before 科创板, matches what initData produces
     * when patching old lists.
     */
    public ArrayList<NewsSubClassData> getDefaultColumnList() {
        ArrayList<NewsSubClassData> defaultList = new ArrayList<>(11);
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_QQ, "全球"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_HS, "沪深"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_BLOCK, "板块"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_CYB, "创业板"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_KCB, "科创板"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_HK, "港股"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_GGT, "港股通"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_FUND, "基金"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_US, "美股"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_UK, "伦敦"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_WH, "外汇"));
        defaultList.add(new NewsSubClassData(MARKET_COLUMN_SP, "期货"));
        return defaultList;
    }

    /**
     * Persists the current in-memory list; updateLocalColumnDataList does not write, so this must
     * follow it.
     */
    public void saveDataAfterEidt() {
        saveLocalNewsColumnDataList();
    }

    /**
     * ArrayList.clone is shallow: reordering the returned list leaves the stored one alone, but
     * the NewsSubClassData items are shared, so editing their fields edits the stored entries.
     * Null comes back only after recycleColumns.
     */
    public ArrayList<NewsSubClassData> getSelectList() {
        if (mLocalColumnDataList != null) {
            return (ArrayList<NewsSubClassData>) mLocalColumnDataList.clone();
        }
        return null;
    }

    /**
     * Copies the entries of newList into the stored list; null input is ignored, and an empty list
     * empties the selection. Nothing is written to disk here.
     */
    public void updateLocalColumnDataList(ArrayList<NewsSubClassData> newList) {
        if (null == newList) {
            return;
        }
        if (null == mLocalColumnDataList) {
            mLocalColumnDataList = new ArrayList<>();
        }
        mLocalColumnDataList.clear();
        mLocalColumnDataList.addAll(newList);
    }

    /**
     * A missing or empty list triggers initData again, which reloads the file or the defaults;
     * names come out in stored order.
     */
    public ArrayList<String> getLocalSelectedColumnsNameList() {
        if (null == mLocalColumnDataList || mLocalColumnDataList.size() < 1) {
            initData();
        }
        ArrayList<String> selectedColumnList = new ArrayList<>();
        int selectedCount = mLocalColumnDataList.size();
        for (int i = 0; i < selectedCount; i++) {
            selectedColumnList.add(mLocalColumnDataList.get(i).columnName);
        }
        return selectedColumnList;
    }

    /**
     * Same reload rule as getLocalSelectedColumnsNameList, so with no edit in between the ID list
     * and the name list line up index by index.
     */
    public ArrayList<String> getLocalSelectedColumnsIDList() {
        if (null == mLocalColumnDataList || mLocalColumnDataList.size() < 1) {
            initData();
        }
        ArrayList<String> selectedColumnList = new ArrayList<>();
        int selectedCount = mLocalColumnDataList.size();
        for (int i = 0; i < selectedCount; i++) {
            selectedColumnList.add(mLocalColumnDataList.get(i).columnID);
        }
        return selectedColumnList;
    }

    /**
     * The Intent goes through LocalBroadcastManager on the application context, so only receivers
     * in this app registered for NOTIFY_COLUMN_CHANGE get it.
     */
    public void notifyColumnChange() {
        Intent intent = new Intent(NOTIFY_COLUMN_CHANGE);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * Drops the list and the shared instance. Code still holding this object then gets null from
     * getSelectList, while the getLocal… methods reload through initData.
     */
    public void recycleColumns() {
        mLocalColumnDataList.clear();
        mLocalColumnDataList = null;
        _shared_modal = null;
    }
}
