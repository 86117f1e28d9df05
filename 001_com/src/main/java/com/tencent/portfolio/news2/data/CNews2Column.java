/*
 * Keeps the app-wide news state behind one lazily built instance: the read-news ids, the full list
 * of news columns with their subscribed flags, the ids of columns that can't be removed and of
 * columns opened through Hippy, plus the last fetched stock and column news. On first use it loads
 * these lists from serialized files. When no column file exists, it falls back to the bundled
 * news/news_column.json asset. Remote column JSON is merged into the local list so the user's
 * order and subscriptions survive where ids still match, then the const and Hippy lists are
 * rebuilt from the result. Edits are written back through the save methods, and a local broadcast
 * tells registered receivers that the columns changed.
 */
package com.tencent.portfolio.news2.data;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.sd.core.helper.SdHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNews2Column implements Serializable {
    /**
     * Guards only the list replacement in updateLocalColumnDataList; no other method here takes
     * this lock.
     */
    private final Object mLockUpdateLocalData = new Object();
    private static final long serialVersionUID = 1000294L;
    /**
     * These three files are written as serialized objects under the sandbox files path and read
     * back in initData.
     */
    public static final String NEWS_COLUMN_LOCAL_DATA_FILE = "newsColumnsLocalData.d";
    public static final String NEWS_CONST_COLUMN_DATA_FILE = "newsConstColumnsLocalData.d";
    public static final String NEWS_READED_FILE = "newsReadedV2.d";
    /**
     * Stays null until updateStockNewsData is first called with reload set.
     */
    public ArrayList<CEachNews2ListItem> mStockNewsList = null;
    // 一次请求取回的栏目新闻列表; 要闻首屏条数
    public ArrayList<CEachNews2ListItem> mCommonNewsList = new ArrayList<>();
    public int mFristPageNewsCount;
    // 个股新闻总条数、总页数
    public int mNewsCount;
    public int mTotalPage;
    // 栏目编辑页: 已绘制 / 已点击
    public boolean mEditViewDrew = false;
    public boolean mEditViewClicked = false;
    // 栏目编辑后要闻列表需重新拉取
    public boolean mFocusNewsListChanged = false;
    /**
     * Read news ids, newest first, kept to at most 300 by setNewsReaded.
     */
    public ArrayList<String> mRecordReaded = null;
    /**
     * Every known column, with subscribed ones (defaultcheck 1) kept ahead of the rest by
     * sortColumnsList.
     */
    public ArrayList<NewsSubClassData> mLocalColumnDataList = null;
    public ArrayList<NewsSubClassData> mLocalSelectedColumnDataList = new ArrayList<>(); // 最终展示给用户的列表
    /**
     * volatile so the double-checked test in shared sees a fully stored reference.
     */
    private static volatile CNews2Column _shared_modal;
    public ArrayList<String> mConstColumnList = null; //不可修改的专栏
    public ArrayList<String> mHippyColumnList = null; //Hippy打开的专栏ID列表

    private String mCurrentColumnID = "stock_yaowen_v2";//默认是要闻

    /**
     * Double-checked lazy init; initData runs inside the lock, so the first caller pays for the
     * disk reads. The instance is published only once loaded, so no caller sees it half set up.
     */
    public static CNews2Column shared() {
        if (_shared_modal == null) {
            synchronized (CNews2Column.class) {
                if (_shared_modal == null) {
                    CNews2Column modal = new CNews2Column();
                    modal.initData();
                    _shared_modal = modal;
                }
            }
        }
        return _shared_modal;
    }

    /**
     * Runs once, from shared. sortColumnsList runs right after the file read so the loaded list is
     * subscribed-first. The const and Hippy lists are only read or rebuilt here when the column
     * file existed. Otherwise the bundled asset goes through the same merge as server data and the
     * result is saved at once.
     */
    private void initData() {
        // 阅读 数据
        Object read_obj = TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(NEWS_READED_FILE, 8577914));
        if (read_obj != null) {
            mRecordReaded = (ArrayList<String>) read_obj;
        }
        if (mRecordReaded == null) {
            mRecordReaded = new ArrayList<String>();
        }

        // 加载本地 专栏数据
        Object local_column_obj = TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(NEWS_COLUMN_LOCAL_DATA_FILE, 8577914));
        if (local_column_obj != null) {
            mLocalColumnDataList = (ArrayList<NewsSubClassData>) local_column_obj;
            sortColumnsList();
        }

        if (mLocalColumnDataList == null) {
            mLocalColumnDataList = new ArrayList<NewsSubClassData>();

            // 本地没有专栏数据时从资源文件中导入
            loadBuildInNewsColumn();
            saveLocalColumnData();
        } else {
            //加载不可修改的专栏列表
            Object const_column_obj = TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(NEWS_CONST_COLUMN_DATA_FILE, 8577914));
            if (const_column_obj != null) {
                mConstColumnList = (ArrayList<String>) const_column_obj;
            }

            // When no const list could be read, only the default column is marked unremovable.
            if (mConstColumnList == null) {
                setDefaultConstColumnList();
            }

            updateHippyColumnList();
        }
    }

    public void saveReadedNewsData() {
        //把阅读过的新闻id保存到本地
        TPFileSysUtil.writeObjectToFile(mRecordReaded, JarEnv.genSandboxFilesPath(NEWS_READED_FILE));
    }

    public boolean hasReadNews(String newsid) {
        return mRecordReaded.contains(newsid);
    }

    public void setNewsReaded(String newsid) {
        // A repeated id is not moved, so a re-read story keeps its old position.
        if (mRecordReaded.contains(newsid)) {
            return;
        }

        // Newest goes to index 0 so trimming the tail drops the oldest; e.g. adding the 301st id
        // makes 301 entries, and the last is removed to return to 300.
        mRecordReaded.add(0, newsid);
        if (mRecordReaded.size() > 300) {
            // 超出上限时丢弃最早阅读的记录
            mRecordReaded.remove(mRecordReaded.size() - 1);
        }
    }

    private void saveLocalNewsColumnDataList() {
        TPFileSysUtil.writeObjectToFile(mLocalColumnDataList, JarEnv.genSandboxFilesPath(NEWS_COLUMN_LOCAL_DATA_FILE));
    }

    private void saveConstColumnDataList() {
        TPFileSysUtil.writeObjectToFile(mConstColumnList, JarEnv.genSandboxFilesPath(NEWS_CONST_COLUMN_DATA_FILE));
    }

    public CNews2Column() {
    }

    /**
     * With reload the given list itself becomes the stored one; otherwise its items are appended,
     * which needs an earlier reload to have set mStockNewsList. A null newData returns null and
     * leaves the stored list as it was.
     */
    public ArrayList<CEachNews2ListItem> updateStockNewsData(ArrayList<CEachNews2ListItem> newData, boolean reload) {
        if (newData == null)
            return null;
        if (reload) {
            mStockNewsList = newData;
        } else {
            mStockNewsList.addAll(newData);
        }
        return mStockNewsList;
    }

    /**
     * Plain name/value pair with empty-string defaults.
     */
    public static class CJJJiankuang implements Serializable {
        private static final long serialVersionUID = 1000347L;

        public String mName = "";
        public String mValue = "";
    }

    /**
     * Rebuilds mLocalColumnDataList from the remote columns only, so local columns missing
     * remotely are dropped. Remote columns without an index (tabIndex below 0) take the local
     * order and local defaultcheck where ids match. Unmatched ones follow in remote order, and for
     * duplicate ids the first is kept. These are then split subscribed-first. Columns with an
     * index keep their remote defaultcheck and are inserted by ascending index. An empty remote
     * list returns at once and keeps the local list.
     */
    private void mergeNewsColumnDataFromRemoteData(ArrayList<NewsSubClassData> newsColumnDataFromRemote) {
        if (newsColumnDataFromRemote.size() <= 0)
            return;

        ArrayList<NewsSubClassData> newRemoteNewsSubColumnData = new ArrayList<>();
        ArrayList<NewsSubClassData> newDisorderColumnList = new ArrayList<>();

        //把从服务器拉来的专栏数据分成两个组，一组有特定显示位置（根据index字段），一组自动排列在后面
        for (NewsSubClassData element : newsColumnDataFromRemote) {
            if (element.tabIndex >= 0) newRemoteNewsSubColumnData.add(element);
            else newDisorderColumnList.add(element);
        }
        //按本地顺序排好的无序列表
        ArrayList<NewsSubClassData> orderedCopiedDisorderColumnList = new ArrayList<>();
        ArrayList<String> finalColumnIDs = new ArrayList<>();

        //把本地保存的显示列表对拉来的无序列表按照存储顺序排序，即把拉来的列表的顺序与本地保持一致
        //如果本地显示列表里的元素在拉来的无序列表里，则把该元素按本地列表顺序排在前面，否则放入到后面
        for (NewsSubClassData element : mLocalColumnDataList) {
            String columnID = element.columnID;
            if (finalColumnIDs.contains(columnID)) continue;
            // The inner scan stops at the first remote match, so a duplicate remote id is placed
            // only once.
            for (NewsSubClassData e : newDisorderColumnList) {
                if (e != null && columnID.equals(e.columnID)) {
                    // The user's subscription wins over the remote default for a column that was
                    // already known locally.
                    e.defaultcheck = element.defaultcheck;
                    orderedCopiedDisorderColumnList.add(e);
                    finalColumnIDs.add(columnID);
                    break;
                }
            }
        }
        //有可能从服务器更新了专栏，但本地版本还没更新，没能找到匹配的，则添加到末尾
        for (NewsSubClassData e : newDisorderColumnList) {
            String columnID = e.columnID;
            if (finalColumnIDs.contains(columnID)) continue;
            else {
                orderedCopiedDisorderColumnList.add(e);
                finalColumnIDs.add(columnID);
            }
        }

        ArrayList<NewsSubClassData> selectedList = new ArrayList<>();
        ArrayList<NewsSubClassData> unSelectedList = new ArrayList<>();
        for (NewsSubClassData e : orderedCopiedDisorderColumnList) {
            if (e.defaultcheck == 1) {
                selectedList.add(e);
            } else {
                unSelectedList.add(e);
            }
        }
        //把顺序排好的  选定的专栏 放在最前面
        selectedList.addAll(unSelectedList);

        //排序
        Collections.sort(newRemoteNewsSubColumnData, new Comparator<NewsSubClassData>() {
            @Override
            public int compare(NewsSubClassData o1, NewsSubClassData o2) {
                if (o1.tabIndex > o2.tabIndex) return 1;
                if (o1.tabIndex < o2.tabIndex) return -1;
                return 0;
            }
        });

        //遍历有序的专栏元素，并找到对应id的index，把该id对应的专栏元素放到index所在位置
        //首先过滤掉本地列表出现过而且在colunmIDs里也存在的列表
        for (NewsSubClassData e : newRemoteNewsSubColumnData) {
            // An indexed id that was already placed is taken out first so it appears only once.
            if (finalColumnIDs.contains(e.columnID)) {
                removeColumn(selectedList, e.columnID);
            }
            finalColumnIDs.add(e.columnID);
            // An index at or past size - 1 appends. E.g. with [A,B,C,D], index 1 gives
            // [A,X,B,C,D], while index 3 or 9 puts X after D.
            if (e.tabIndex >= (selectedList.size() - 1)) selectedList.add(e);
            else selectedList.add(e.tabIndex, e);
        }

        mLocalColumnDataList = selectedList;
    }

    /**
     * Returns right after the first removal, so the for-each never advances over the changed list,
     * which would throw ConcurrentModificationException; only the first column with that id is
     * removed.
     */
    private void removeColumn(ArrayList<NewsSubClassData> list, String ID) {
        for (NewsSubClassData e : list) {
            if (TextUtils.equals(e.columnID, ID)) {
                list.remove(e);
                return;
            }
        }
    }

    /**
     * The columns of a remote column list (the static data's JSON array text); empty when the text
     * is no JSON array.
     */
    public ArrayList<NewsSubClassData> parseNewsColumns(String newsColumnJson) {
        try {
            return parseNewsColumnFromJsonArray(new JSONArray(newsColumnJson));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Entries that are not JSON objects are skipped. Missing fields become empty strings,
     * defaultcheck 0 (not subscribed) and tabIndex -1 (no fixed position). A null array gives an
     * empty list.
     */
    private ArrayList<NewsSubClassData> parseNewsColumnFromJsonArray(JSONArray array) {
        ArrayList<NewsSubClassData> colunmData = new ArrayList<>();
        if (array != null) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null)
                    continue;
                NewsSubClassData newsColumnData = new NewsSubClassData();
                newsColumnData.columnID = obj.optString("id");
                newsColumnData.columnName = obj.optString("name");
                newsColumnData.columnDesc = obj.optString("desc");
                newsColumnData.defaultcheck = obj.optInt("defaultcheck");
                newsColumnData.columnReportId = obj.optString("reportid");
                newsColumnData.tabIndex = obj.optInt("index", -1);
                newsColumnData.type = obj.optString("type");
                colunmData.add(newsColumnData);
            }
        }
        return colunmData;
    }


    // 读内建资讯频道数据
    private void loadBuildInNewsColumn() {
        // Any failure, such as a missing asset or a missing newslist object, is only printed, and
        // the columns stay as they were.
        try {
            String myJsonString = SdHelper.readAssetFile(PConfigurationCore.sApplicationContext, "news/news_column.json");
            JSONObject joListColumn = new JSONObject(myJsonString).optJSONObject("newslist");
            JSONArray array = joListColumn.optJSONArray("alllist");
            ArrayList<NewsSubClassData> colunmData = parseNewsColumnFromJsonArray(array);

            ArrayList<String> constColumnList = new ArrayList<>();
            JSONArray constListArray = joListColumn.optJSONArray("constlist");
            if (constListArray != null) {
                int count = constListArray.length();
                for (int i = 0; i < count; i++) {
                    String columnID = constListArray.optString(i);
                    // Empty ids are skipped.
                    if (!TextUtils.isEmpty(columnID)) {
                        constColumnList.add(columnID);
                    }
                }
            }

            String newsMd5 = joListColumn.optString("newsmd5");
            // The asset goes through the same merge as server data; its md5 is stored only once
            // the merge returns.
            mergeColumnDataFromRemoteData(colunmData, constColumnList);
            setLocalNewsMd5(newsMd5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list leaves both the subscriptions and mConstColumnList untouched. Otherwise
     * each column it names is forced to subscribed, and mConstColumnList is then refilled in
     * place, keeping the same list object.
     */
    private void mergeConstColumnDataFromRemoteData(ArrayList<String> newConstColumnList) {
        if (newConstColumnList != null && newConstColumnList.size() > 0) {
            //有更新的值才更新，以免出现错误时也被更新了
            for (NewsSubClassData element : mLocalColumnDataList) {
                if (newConstColumnList.contains(element.columnID)) {
                    //服务器有下发的常驻数据，本地同步该常驻新闻专栏的状态为1(已订阅)
                    element.defaultcheck = 1;
                }
            }

            // 设置好列表元素之后 再设置常驻专栏列表
            if (mConstColumnList != null) {
                mConstColumnList.clear();
            } else {
                mConstColumnList = new ArrayList<>();
            }

            mConstColumnList.addAll(newConstColumnList);
        }
    }

    /**
     * Expects mConstColumnList to be non-null.
     */
    public boolean isColumnIdCanotRemove(String columnId) {
        return mConstColumnList.contains(columnId);
    }

    /**
     * Rebuilt from the current column list; a column counts when its type equals hippy, ignoring
     * case. Clearing in place keeps any list object already handed out.
     */
    private void updateHippyColumnList() {
        if (mHippyColumnList == null) {
            mHippyColumnList = new ArrayList<>();
        } else {
            mHippyColumnList.clear();
        }

        for (NewsSubClassData data : mLocalColumnDataList) {
            if ("hippy".equalsIgnoreCase(data.type)) {
                mHippyColumnList.add(data.columnID);
            }
        }
    }

    public boolean isHippyColumn(String columnId) {
        // False when the Hippy list was never built.
        return mHippyColumnList != null && mHippyColumnList.contains(columnId);
    }

    public void setNewsCurrentColumnID(String columnId) {
        mCurrentColumnID = columnId;
    }

    public String getNewsCurrentColumnID() {
        return mCurrentColumnID;
    }

    /**
     * 频道的上报id; 未知频道返回 null
     */
    public String getColumnReportId(String columnId) {
        // Returns the report id of the first column whose id matches; a null id or list also gives
        // null.
        if (mLocalColumnDataList != null && columnId != null) {
            for (NewsSubClassData data : mLocalColumnDataList) {
                if (columnId.equals(data.columnID)) {
                    return data.columnReportId;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the list outright with one holding only the default column id, the same id
     * mCurrentColumnID starts with.
     */
    public void setDefaultConstColumnList() {
        mConstColumnList = new ArrayList<>();
        mConstColumnList.add("stock_yaowen_v2");
    }

    /**
     * Refills the shared selected list in place, keeping the order of mLocalColumnDataList.
     */
    public void updateLocalSelectedColumns() {
        if (mLocalSelectedColumnDataList != null)
            mLocalSelectedColumnDataList.clear();
        int count = mLocalColumnDataList.size();
        for (int i = 0; i < count; i++) {
            if (mLocalColumnDataList.get(i).defaultcheck == 1)
                mLocalSelectedColumnDataList.add(mLocalColumnDataList.get(i));
        }
    }

    // 获取当前选中的频道
    public ArrayList<NewsSubClassData> getLocalSelectColumnList() {
        updateLocalSelectedColumns();
        // The shared list itself is returned, so a reference a caller keeps is refilled by later
        // calls.
        return mLocalSelectedColumnDataList;
    }

    public ArrayList<NewsSubClassData> getLocalColumnList() {
        return mLocalColumnDataList;
    }

    //获取当前选中频道的名字
    public ArrayList<String> getLocalSelectedColumnsNameList() {
        updateLocalSelectedColumns();
        ArrayList<String> localselected = new ArrayList<>();
        int count = mLocalSelectedColumnDataList.size();
        for (int i = 0; i < count; i++) {
            localselected.add(mLocalSelectedColumnDataList.get(i).columnName);
        }
        return localselected;
    }

    //上报数据统计
    public void reportNewsRssInfo(ArrayList<String> localselected) {

        // Joins the names with a trailing separator, e.g. [A, B] becomes A|B|; an empty list gives
        // an empty string.
        String listString = "";
        for (String channelName : localselected) {
            listString += channelName + "|";
        }
        Properties prop = new Properties();
        prop.put("columns", listString);
        QLog.dd("lx", "listString:" + listString);
    }

    //获取当前选中频道的id
    public ArrayList<String> getLocalSelectedColumnsIDList() {
        updateLocalSelectedColumns();
        ArrayList<String> localselected = new ArrayList<>();
        int count = mLocalSelectedColumnDataList.size();
        for (int i = 0; i < count; i++) {
            localselected.add(mLocalSelectedColumnDataList.get(i).columnID);
        }
        return localselected;
    }

    //编辑后上报并保存专栏数据
    public void saveDataAfterEidt() {
        // The getter refreshes the selected list before the names are taken; only the column list
        // is then saved, not the const list.
        reportNewsRssInfo(getLocalSelectedColumnsNameList());
        saveLocalNewsColumnDataList();
    }

    // 将频道设为已订阅状态
    public boolean changeColumnSelectedState(String columnid) {
        // An unknown id resolves to position 0 (see getPosWithNewsColumnID). Only a change from 0
        // to 1 re-sorts, refreshes the selected list and saves, returning true. An already
        // subscribed column returns false, with nothing saved.
        int newsDataPos = getPosWithNewsColumnID(columnid);
        if (mLocalColumnDataList.get(newsDataPos).defaultcheck == 0) {
            mLocalColumnDataList.get(newsDataPos).defaultcheck = 1;
            sortColumnsList();
            updateLocalSelectedColumns();
            shared().saveDataAfterEidt();
            return true;
        }
        return false;
    }

    //频道有没有被订阅
    public boolean isColumnSelected(String columnid) {
        NewsSubClassData data = getColumnData(columnid);
        return data != null && data.defaultcheck == 1;
    }

    /**
     * Like changeColumnSelectedState, this falls back to the first column for an unknown or null
     * id.
     */
    public NewsSubClassData getColumnData(String columnid) {
        int newsDataPos = getPosWithNewsColumnID(columnid);
        return mLocalColumnDataList.get(newsDataPos);
    }

    /**
     * Returns 0 for a null list or id and for an id that isn't found, the same value as a match in
     * the first slot.
     */
    private int getPosWithNewsColumnID(String columnid) {
        if (mLocalColumnDataList == null || columnid == null) {
            return 0;
        }
        int count = mLocalColumnDataList.size();
        for (int i = 0; i < count; i++) {
            if (columnid.equals(mLocalColumnDataList.get(i).columnID)) {
                return i;
            }
        }
        return 0;
    }

    // 整理本地频道宫格  已订阅->在前面，未订阅->在后面
    public void sortColumnsList() {
        // Stable split: subscribed columns first, then unsubscribed ones, each group in its old
        // order; e.g. [A0, B1, C0, D1] becomes [B, D, A, C]. A column whose defaultcheck is
        // neither 0 nor 1 is dropped. The field gets a new list, so references to the old one keep
        // the old order.
        if (mLocalColumnDataList == null) {
            return;
        }

        ArrayList<NewsSubClassData> sortstock = new ArrayList<>();
        int count = mLocalColumnDataList.size();
        for (int i = 0; i < count; i++) {
            if (mLocalColumnDataList.get(i).defaultcheck == 1) {
                sortstock.add(mLocalColumnDataList.get(i));
            }
        }

        for (int i = 0; i < count; i++) {
            if (mLocalColumnDataList.get(i).defaultcheck == 0) {
                sortstock.add(mLocalColumnDataList.get(i));
            }
        }

        mLocalColumnDataList = sortstock;
    }

    /**
     * Returns shallow clones of the unsubscribed columns, so changing a copy's fields leaves the
     * stored columns alone. A column whose clone fails is printed and left out.
     */
    public ArrayList<NewsSubClassData> getUnSelectList() {
        ArrayList<NewsSubClassData> list = new ArrayList<>();
        if (mLocalColumnDataList != null) {
            for (NewsSubClassData columnData : mLocalColumnDataList) {
                if (columnData.defaultcheck == 0) {
                    try {
                        list.add((NewsSubClassData) columnData.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same as getUnSelectList, but for subscribed columns (defaultcheck 1).
     */
    public ArrayList<NewsSubClassData> getSelectList() {
        ArrayList<NewsSubClassData> list = new ArrayList<>();
        if (mLocalColumnDataList != null) {
            for (NewsSubClassData columnData : mLocalColumnDataList) {
                if (columnData.defaultcheck == 1) {
                    try {
                        list.add((NewsSubClassData) columnData.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Drops any entry whose id or name repeats an earlier one, and the first entry wins; e.g.
     * [a/News, b/News, a/Funds] keeps only a/News. Null input is ignored. The contents are swapped
     * in place, so the list object stays the same; the const and Hippy lists aren't rebuilt here.
     */
    public void updateLocalColumnDataList(ArrayList<NewsSubClassData> list) {
        if (list == null) {
            return;
        }

        ArrayList<NewsSubClassData> newList = new ArrayList<>();
        ArrayList<String> columnID = new ArrayList<>();
        ArrayList<String> columnName = new ArrayList<>();
        for (NewsSubClassData data : list) {
            if (columnID.contains(data.columnID) || columnName.contains(data.columnName)) {
                continue;
            }
            newList.add(data);
            columnID.add(data.columnID);
            columnName.add(data.columnName);
        }

        synchronized (mLockUpdateLocalData) {
            if (mLocalColumnDataList == null) {
                mLocalColumnDataList = new ArrayList<>();
            }

            mLocalColumnDataList.clear();
            mLocalColumnDataList.addAll(newList);
        }
    }

    /**
     * Order matters: the const marks must land on the list the column merge just built, and the
     * Hippy ids are then read from that final list.
     */
    private void mergeColumnDataFromRemoteData(ArrayList<NewsSubClassData> newsColumnDataFromRemote, ArrayList<String> constColumnList) {
        mergeNewsColumnDataFromRemoteData(newsColumnDataFromRemote);
        mergeConstColumnDataFromRemoteData(constColumnList);
        updateHippyColumnList();
    }

    /**
     * With onlyUpdateRemote the local list is emptied before parsing, so no local order or
     * subscription carries over, and a parse failure leaves it empty. Errors are only printed, and
     * nothing is saved here.
     */
    public void mergeColumnDataFromRemoteData(String newsColumnDataFromRemoteJson, ArrayList<String> constColumnList, boolean onlyUpdateRemote) {
        try {
            if (onlyUpdateRemote && mLocalColumnDataList != null) {
                mLocalColumnDataList.clear();
            }

            JSONArray array = new JSONArray(newsColumnDataFromRemoteJson);
            mergeColumnDataFromRemoteData(parseNewsColumnFromJsonArray(array), constColumnList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存数据到本地
    public void saveLocalColumnData() {
        saveLocalNewsColumnDataList();
        saveConstColumnDataList();
    }

    private static final String NEWS_MD5 = "news_column_list_md5";
    private String mNewsMd5;

    /**
     * The value is cached after the first call. It reads MMKV first; when MMKV has no value, it
     * takes the preference store value (default empty) and copies it into MMKV so later cold reads
     * find it there.
     */
    public String getLocalNewsMd5() {
        if (mNewsMd5 == null) {
            mNewsMd5 = TPMmkvUtil.getString(NEWS_MD5, null);
            if (mNewsMd5 == null) {
                mNewsMd5 = TPPreferenceUtil.getString(NEWS_MD5, "");
                TPMmkvUtil.putString(NEWS_MD5, mNewsMd5);
            }
        }
        return mNewsMd5;
    }

    /**
     * Updates the cache and MMKV together; the preference store is left as it was.
     */
    public void setLocalNewsMd5(String localNewsMd5) {
        mNewsMd5 = localNewsMd5;
        TPMmkvUtil.putString(NEWS_MD5, localNewsMd5);
    }

    /**
     * Broadcast action shared by the sender and the receiver filter below.
     */
    private final String notifyColumnChange = "news_column_change_notify";

    /**
     * 发送专栏数据改变的通知消息
     */
    public void notifyColumnChange() {
        // Sent through LocalBroadcastManager, so it only reaches receivers registered in this
        // process.
        Intent intent = new Intent(notifyColumnChange);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * 注册 专栏数据本地改变 通知
     *
     * @param receiver 接收通知的广播接收器
     */
    public void registerColumnChangeListener(BroadcastReceiver receiver) {
        // A null receiver or a missing application context is ignored, with no error.
        if (receiver == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(notifyColumnChange);
        if (PConfigurationCore.sApplicationContext != null) {
           LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(receiver, filter);
        }
    }

}
