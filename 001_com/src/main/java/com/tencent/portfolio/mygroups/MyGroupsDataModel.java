package com.tencent.portfolio.mygroups;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.StockCountRegister;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.data.OperationResultItem;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.db.MyStockDBHelper;
import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncOperationSeqCallBack;
import com.tencent.portfolio.groups.share.data.LastOperationItem;
import com.tencent.portfolio.groups.share.request.callback.IReqGetLastOperationCallBack;
import com.tencent.portfolio.groups.share.util.TimeParser;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.market.group.GroupMarketDataCenter;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.PortfolioLruStates;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide singleton that holds every portfolio group of the current account. It keeps the raw
 * group list in step with the local database, the server operation queue, the LRU stock states,
 * the group market data and the home widget. Almost every public mutator is synchronized on the
 * enum constant.
 */
public enum MyGroupsDataModel implements ISyncOperationSeqCallBack, IReqGetLastOperationCallBack {
    INSTANCE;

    public static final int ERROR_ALREADY_EXIST = -3;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NOT_FOUND = -1;
    public static final int ERROR_SIZE_OVERFLOW = -2;
    public static final String TAG = "PortfolioDataModel2";
    public static final String UNLOGIN_GROUP_ID = "10000";
    public static final String UNLOGIN_ID = "10000";
    public static PortfolioLogin mPortfolioLogin;
    /**
     * Signature of the account whose data is loaded. "10000" means not logged in. The initial
     * empty value differs from every real signature, so the first syncLoginState() always loads.
     */
    private String mSnapshotSignature = "";
    /**
     * Raw groups in display order. Own groups are inserted before follow groups, see addGroup().
     * Several methods assume this list is never empty, see assertGroupDataValid().
     */
    private ArrayList<PortfolioGroupData> mPortfolioGroupsList = new ArrayList<>(AppRunningStatus.MAX_GROUP_COUNT);
    private HashMap<String, DataQueryParam> mHashQueryParams = new HashMap<>(AppRunningStatus.MAX_GROUP_COUNT);
    private HashMap<String, String> mHashGroupLastUpdateCache = new HashMap<>();
    /**
     * Key is group ID + stock code string in format 12, for example group "g1" and code "sh600000"
     * give "g1sh600000". Only items of non-follow groups are stored here, so every isStockIn...
     * lookup ignores follow groups.
     */
    private HashMap<String, PortfolioGroupItem> mHashGroupItemCache = new HashMap<>();
    /**
     * Per-group view after the market filter and the sort. The value may be the raw group object
     * itself when nothing is filtered or sorted, or null for an unhandled sort type.
     */
    private HashMap<String, PortfolioGroupData> mHashSortQueryGroups = new HashMap<>(AppRunningStatus.MAX_GROUP_COUNT);
    private ArrayList<String> mStockCodeList = new ArrayList<>();
    private HashSet<String> mStockCodeHash = new HashSet<>();
    private String mSelectGroupId = "";
    private String mSelectGroupName = "";
    private boolean mSelectGroupChanged = false;
    private int mCurrentGroupIndex = 0;
    /**
     * Shared scratch buckets for the _generate...GroupData sorts. Each sort clears the buckets it
     * uses and copies them into a fresh result, so they must not be used by two sorts at once.
     */
    ArrayList<PortfolioGroupItem> afterSortItems = new ArrayList<>(AppRunningStatus.MAX_GROUP_STOCK_COUNT);
    ArrayList<PortfolioGroupItem> suspendItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> quitItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> unlistItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> pausedItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> indexItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> hbjjItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> jjItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> zqItems = new ArrayList<>(16);
    ArrayList<PortfolioGroupItem> qzItems = new ArrayList<>(16);
    private boolean mIsNeedRefreshGroupsList = true;
    private Hashtable<String, Boolean> mNeedRefreshGroupListTbl = new Hashtable<>();
    private int mTotalStocksCount = 0;
    private int mHSStocksCount = 0;
    private int mHKStocksCount = 0;
    private int mUSStocksCount = 0;
    private Hashtable<String, Boolean> mNeedReloadDataTbl = new Hashtable<>();
    private Hashtable<String, Boolean> mNeedRefreshHangqingTbl = new Hashtable<>();

    private String getGroupServerID(String groupId) {
        String realGroupId = OperationSeqRequestManager.Shared.getGroupID(groupId);
        return realGroupId;
    }

    MyGroupsDataModel() {
    }

    /**
     * Reloads all state when the login signature has changed since the last call. The stock code
     * list is refreshed on every call. Always returns 0.
     */
    public synchronized int syncLoginState() {
        int loginUserType;
        String signature;
        PortfolioLogin pLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (pLogin == null || !pLogin.isLogin()) {
            this.mIsNeedRefreshGroupsList = false;
            loginUserType = 0;
            signature = "10000";
        } else {
            loginUserType = pLogin.getLoginType();
            signature = pLogin.getUserUIN();
        }
        QLog.dd(TAG, "syncLoginState() mSnapshotSignature-" + this.mSnapshotSignature + "--signature--" + signature);
        // The unlogged group list must be captured before the database is switched, because the
        // reload overwrites mPortfolioGroupsList.
        if (!this.mSnapshotSignature.equals(signature)) {
            ArrayList<PortfolioGroupData> lastUnloginGroups = new ArrayList<>();
            if (this.mSnapshotSignature.equals("10000")) {
                lastUnloginGroups.addAll(this.mPortfolioGroupsList);
                INSTANCE.setSelectGroupIndex(0);
            }
            this.mSnapshotSignature = signature;
            if (loginUserType == 6) {
                MyStockDBHelper.INSTANCE.switchUserDB(pLogin.getUserDBId());
            } else {
                MyStockDBHelper.INSTANCE.switchUserDB(signature);
            }
            // groupSize is taken before merging and before the default group is added. The
            // database is then rewritten only if either step changed the group count.
            this.mPortfolioGroupsList = MyStockDBHelper.INSTANCE.getUserAllGroupData();
            int groupSize = this.mPortfolioGroupsList.size();
            // Unlogged data is merged into the new account only after the operation sequence cache
            // has been read, so the merge is queued behind it.
            if (!"10000".equals(this.mSnapshotSignature)) {
                OperationSeqRequestManager.Shared.readCachedOperationSeq();
                _mergeUnloginData(lastUnloginGroups);
            }
            // Guarantees at least one group before assertGroupDataValid() runs, which would
            // otherwise throw.
            if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() == 0) {
                addGroup("10000", "我的自选", "");
            }
            assertGroupDataValid();
            if (this.mPortfolioGroupsList != null && groupSize != this.mPortfolioGroupsList.size()) {
                MyStockDBHelper.INSTANCE.setAllGroupData(this.mPortfolioGroupsList);
            }
            this.mHashQueryParams.clear();
            if (this.mPortfolioGroupsList != null) {
                int groupInitPos = this.mPortfolioGroupsList.size();
                String CurLruStatesSign = PortfolioLruStates.getInstance().getSignature();
                // The LRU states are reseeded when they belong to another account. When they are
                // unsigned, they are reseeded only if they are still empty.
                if (CurLruStatesSign.equals("null")) {
                    PortfolioLruStates.getInstance().setSignature(this.mSnapshotSignature);
                    if (PortfolioLruStates.getInstance().getStockCount() == 0) {
                        _initPortfolioLruStatesData(this.mSnapshotSignature);
                    }
                } else if (!CurLruStatesSign.equals(this.mSnapshotSignature)) {
                    _initPortfolioLruStatesData(this.mSnapshotSignature);
                }
                for (int i = groupInitPos - 1; i >= 0; i--) {
                    PortfolioGroupData groupData = this.mPortfolioGroupsList.get(i);
                    this.mHashQueryParams.put(groupData.mGroupID, new DataQueryParam(groupData.mGroupID));
                }
            }
            // Query params must be rebuilt first, because the sort views are derived from them.
            _updateHashAssistData(this.mPortfolioGroupsList);
            if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0 && this.mPortfolioGroupsList.get(0) != null) {
                _checkWidgetNotify(this.mPortfolioGroupsList.get(0).mGroupID);
            }
            // An empty selection makes getSelectGroupId() fall back to the first group.
            this.mSelectGroupId = "";
            setAllGroupNeedRefreshEachList();
            updateMarketStockCount();
        }
        getAllStockCodeList();
        QLog.dd(TAG, "syncLoginState() " + this.mSnapshotSignature + " " + this.mPortfolioGroupsList.size());
        return 0;
    }

    public String getSignature() {
        return this.mSnapshotSignature;
    }

    /**
     * Seeds the LRU states with at most 30 stocks, taken from the first group and then from the
     * second. For example, a first group of 18 stocks leaves num = 12, so up to 12 stocks come
     * from the second group. num is computed from the first group's size even when that group is a
     * follow group and was skipped.
     */
    private void _initPortfolioLruStatesData(String sign) {
        int size = this.mPortfolioGroupsList.size();
        PortfolioLruStates.getInstance().setSignature(this.mSnapshotSignature);
        if (size >= 1) {
            int groupSize = this.mPortfolioGroupsList.get(0).mGroupItems.size();
            if (!MyGroupDataUtil.INSTANCE.isFollowGroup(this.mPortfolioGroupsList.get(0))) {
                if (groupSize <= 30) {
                    PortfolioLruStates.getInstance().addGroupItems(this.mPortfolioGroupsList.get(0).mGroupItems);
                } else {
                    for (int i = 0; i < 30; i++) {
                        PortfolioLruStates.getInstance().addStock(this.mPortfolioGroupsList.get(0).mGroupItems.get(i).mStock);
                    }
                }
            }
            int num = 30 - groupSize;
            if (size >= 2 && num > 0 && !INSTANCE.isFollowGroup(this.mPortfolioGroupsList.get(1).mGroupID)) {
                if (this.mPortfolioGroupsList.get(1).mGroupItems.size() <= num) {
                    PortfolioLruStates.getInstance().addGroupItems(this.mPortfolioGroupsList.get(1).mGroupItems);
                } else {
                    for (int i2 = 0; i2 < num; i2++) {
                        PortfolioLruStates.getInstance().addStock(this.mPortfolioGroupsList.get(1).mGroupItems.get(i2).mStock);
                    }
                }
            }
            PortfolioLruStates.getInstance().save();
        }
    }

    /**
     * Moves the stocks of the first unlogged group into the logged-in account through the
     * operation queue under the key "unlogingrp1". Starred items are passed separately so that
     * their pinning survives. The unlogged rows are deleted in every path, including the empty
     * one.
     */
    private void _mergeUnloginData(ArrayList<PortfolioGroupData> lastGroupsList) {
        PortfolioGroupData unloginGroup = null;
        if (lastGroupsList == null || lastGroupsList.size() <= 0 || lastGroupsList.get(0).mGroupItems == null || lastGroupsList.get(0).mGroupItems.size() <= 0) {
            MyStockDBHelper.INSTANCE.removeAllByUin("10000");
            return;
        }
        ArrayList<PortfolioStockData> unloginStocksInfo = new ArrayList<>(AppRunningStatus.MAX_GROUP_STOCK_COUNT);
        // The items are walked from last to first, so both lists are built in reverse display
        // order.
        for (int i = lastGroupsList.get(0).mGroupItems.size() - 1; i >= 0; i--) {
            PortfolioGroupItem lastUnloginItem = lastGroupsList.get(0).mGroupItems.get(i);
            if (lastUnloginItem.mIsStar) {
                if (unloginGroup == null) {
                    unloginGroup = new PortfolioGroupData();
                }
                if (unloginGroup.mGroupItems == null) {
                    unloginGroup.mGroupItems = new ArrayList<>();
                }
                unloginGroup.mGroupItems.add(lastUnloginItem);
            }
            if (lastUnloginItem != null && lastUnloginItem.mStock != null) {
                unloginStocksInfo.add(lastUnloginItem.mStock);
            }
        }
        if (unloginGroup != null) {
            OperationSeqRequestManager.Shared.addStockList("unlogingrp1", unloginStocksInfo, unloginGroup.mGroupItems);
        } else {
            OperationSeqRequestManager.Shared.addStockList("unlogingrp1", unloginStocksInfo, null);
        }
        MyStockDBHelper.INSTANCE.removeAllByUin("10000");
    }

    /**
     * Rebuilds the sort views, the last-update cache, the item cache and the per-market counters
     * from the given list. A null list leaves everything untouched. The counters and the item
     * cache skip follow groups.
     */
    private void _updateHashAssistData(ArrayList<PortfolioGroupData> cache) {
        if (cache == null) {
            return;
        }
        this.mHashSortQueryGroups.clear();
        this.mHashGroupLastUpdateCache.clear();
        int size = cache.size();
        for (int i = 0; i < size; i++) {
            String groupID = cache.get(i).mGroupID;
            DataQueryParam queryParam = this.mHashQueryParams.get(groupID);
            PortfolioGroupData tempFilterGroupData = _generateFilterGroupData(cache.get(i), queryParam);
            PortfolioGroupData sortData = _generateSortGroupData(tempFilterGroupData, queryParam);
            this.mHashSortQueryGroups.put(groupID, sortData);
            this.mHashGroupLastUpdateCache.put(groupID, cache.get(i).mStrLastUpdateTime);
        }
        this.mTotalStocksCount = 0;
        this.mHSStocksCount = 0;
        this.mHKStocksCount = 0;
        this.mUSStocksCount = 0;
        this.mHashGroupItemCache.clear();
        for (PortfolioGroupData tempData : cache) {
            if (!tempData.mIsFollowGroup) {
                this.mTotalStocksCount += tempData.mGroupItems.size();
                for (PortfolioGroupItem tempItem : tempData.mGroupItems) {
                    // Market types 1, 2 and 3 are counted as HS, HK and US. Any other type still
                    // counts toward the total.
                    if (tempItem.mStock.mStockCode.getMarketType() == 1) {
                        this.mHSStocksCount++;
                    } else if (tempItem.mStock.mStockCode.getMarketType() == 2) {
                        this.mHKStocksCount++;
                    } else if (tempItem.mStock.mStockCode.getMarketType() == 3) {
                        this.mUSStocksCount++;
                    }
                    this.mHashGroupItemCache.put(tempData.mGroupID + tempItem.mStock.mStockCode.toString(12), tempItem);
                }
            }
        }
    }

    /**
     * Keeps only items whose market type equals the param's filterType, which can be 1, 2 or 3.
     * Any other non-zero value yields a group with no items. The result is a new object, never the
     * input.
     */
    private PortfolioGroupData _generateFilterGroupData(PortfolioGroupData groupData, DataQueryParam newParam) {
        // no market filter: the group is used as it is
        if (newParam == null || newParam.filterType == 0) {
            return groupData;
        }
        if (groupData == null) {
            return null;
        }
        PortfolioGroupData filterGroupData = _forkGroupData(groupData);
        int size = groupData.mGroupItems.size();
        for (int i = 0; i < size; i++) {
            int marketId = groupData.mGroupItems.get(i).mStock.mStockCode.getMarketType();
            if (newParam.filterType == 1 && marketId == 1) {
                filterGroupData.mGroupItems.add(groupData.mGroupItems.get(i));
            } else if (newParam.filterType == 2 && marketId == 2) {
                filterGroupData.mGroupItems.add(groupData.mGroupItems.get(i));
            } else if (newParam.filterType == 3 && marketId == 3) {
                filterGroupData.mGroupItems.add(groupData.mGroupItems.get(i));
            }
        }
        return filterGroupData;
    }

    /**
     * Returns the filtered group unchanged when the sort order is neither 1 nor 2. Returns null
     * for a sort type outside 1..4, and that null is then stored in mHashSortQueryGroups.
     */
    private PortfolioGroupData _generateSortGroupData(PortfolioGroupData filterGroupData, DataQueryParam newParam) {
        if (filterGroupData == null || newParam == null) {
            return null;
        }
        // sort order: 2 ascending, 1 descending
        switch (newParam.sortType) {
            case 1:
                if (newParam.sortOrder == 2) {
                    return _generatePriceAescGroupData(filterGroupData);
                }
                if (newParam.sortOrder == 1) {
                    return _generatePriceDescGroupData(filterGroupData);
                }
                return filterGroupData;
            case 2:
                if (newParam.sortOrder == 2) {
                    return _generatePercentAescGroupData(filterGroupData);
                }
                if (newParam.sortOrder == 1) {
                    return _generatePercentDescGroupData(filterGroupData);
                }
                return filterGroupData;
            case 3:
                if (newParam.sortOrder == 2) {
                    return _generateMarketValueAescGroupData(filterGroupData);
                }
                if (newParam.sortOrder == 1) {
                    return _generateMarketValueDescGroupData(filterGroupData);
                }
                return filterGroupData;
            case 4:
                if (newParam.sortOrder == 2) {
                    return _generatePriceChangeAescGroupData(filterGroupData);
                }
                if (newParam.sortOrder == 1) {
                    return _generatePriceChangeDescGroupData(filterGroupData);
                }
                return filterGroupData;
            default:
                return null;
        }
    }

    private PortfolioGroupData _forkGroupData(PortfolioGroupData originData) {
        PortfolioGroupData groupData = new PortfolioGroupData();
        groupData.mGroupID = originData.mGroupID;
        groupData.mGroupName = originData.mGroupName;
        groupData.mStrLastUpdateTime = originData.mStrLastUpdateTime;
        groupData.mIsFollowGroup = originData.mIsFollowGroup;
        groupData.mGroupShareGroupId = originData.mGroupShareGroupId;
        groupData.mGroupComment = originData.mGroupComment;
        groupData.mLastOperation = originData.mLastOperation;
        groupData.mLastOperaTime = originData.mLastOperaTime;
        return groupData;
    }

    /**
     * Insertion sort by price, ascending. Items whose prices differ by less than 1e-10 are ordered
     * by code string, ascending. Example: prices 10(b), 12(a), 10(a) give 10(a), 10(b), 12(a).
     * Items with status S, D, U or Z are not sorted; they are appended after the sorted items in
     * bucket order, each bucket keeping its input order.
     */
    private PortfolioGroupData _generatePriceAescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.mStockStatus == 'S') {
                this.suspendItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockPrice.doubleValue < tempItem.mStock.mStockPrice.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockPrice.doubleValue - tempItem.mStock.mStockPrice.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    /**
     * Same as the ascending version with the price comparison reversed. The tie-break stays
     * ascending by code. Paused items come before suspended items here, unlike the ascending
     * version.
     */
    private PortfolioGroupData _generatePriceDescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.mStockStatus == 'S') {
                this.suspendItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockPrice.doubleValue > tempItem.mStock.mStockPrice.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockPrice.doubleValue - tempItem.mStock.mStockPrice.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    /**
     * Sorts by change percent. Status S is checked before isHBJJ(), so a suspended money fund
     * lands in the suspended bucket, not in the HBJJ bucket. The HBJJ bucket follows the sorted
     * items.
     */
    private PortfolioGroupData _generatePercentAescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        this.hbjjItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.mStockStatus == 'S') {
                this.suspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                this.hbjjItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockWavePercent.doubleValue < tempItem.mStock.mStockWavePercent.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockWavePercent.doubleValue - tempItem.mStock.mStockWavePercent.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.hbjjItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    private PortfolioGroupData _generatePercentDescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        this.hbjjItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.mStockStatus == 'S') {
                this.suspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                this.hbjjItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockWavePercent.doubleValue > tempItem.mStock.mStockWavePercent.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockWavePercent.doubleValue - tempItem.mStock.mStockWavePercent.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.hbjjItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    /**
     * Sorts by market value. Type checks (ZS, ZQ, QZ, HBJJ, JJ) come before the status checks, so
     * those types never enter the D, U or Z buckets. Nothing fills suspendItems here, so that
     * bucket adds nothing.
     */
    private PortfolioGroupData _generateMarketValueAescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        this.indexItems.clear();
        this.hbjjItems.clear();
        this.jjItems.clear();
        this.zqItems.clear();
        this.qzItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.isZS()) {
                this.indexItems.add(item);
            } else if (item.mStock.isZQ()) {
                this.zqItems.add(item);
            } else if (item.mStock.isQZ()) {
                this.qzItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                this.hbjjItems.add(item);
            } else if (item.mStock.isJJ()) {
                this.jjItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockMarketValue.doubleValue < tempItem.mStock.mStockMarketValue.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockMarketValue.doubleValue - tempItem.mStock.mStockMarketValue.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.indexItems);
        result.mGroupItems.addAll(this.hbjjItems);
        result.mGroupItems.addAll(this.jjItems);
        result.mGroupItems.addAll(this.zqItems);
        result.mGroupItems.addAll(this.qzItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    private PortfolioGroupData _generateMarketValueDescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        this.indexItems.clear();
        this.hbjjItems.clear();
        this.jjItems.clear();
        this.zqItems.clear();
        this.qzItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.isZS()) {
                this.indexItems.add(item);
            } else if (item.mStock.isZQ()) {
                this.zqItems.add(item);
            } else if (item.mStock.isQZ()) {
                this.qzItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                this.hbjjItems.add(item);
            } else if (item.mStock.isJJ()) {
                this.jjItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockMarketValue.doubleValue > tempItem.mStock.mStockMarketValue.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockMarketValue.doubleValue - tempItem.mStock.mStockMarketValue.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.indexItems);
        result.mGroupItems.addAll(this.hbjjItems);
        result.mGroupItems.addAll(this.jjItems);
        result.mGroupItems.addAll(this.zqItems);
        result.mGroupItems.addAll(this.qzItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    /**
     * Sorts by price change value. Bucketing and tail order are the same as the percent sorts.
     */
    private PortfolioGroupData _generatePriceChangeAescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        this.hbjjItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.mStockStatus == 'S') {
                this.suspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                this.hbjjItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockWaveValue.doubleValue < tempItem.mStock.mStockWaveValue.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockWaveValue.doubleValue - tempItem.mStock.mStockWaveValue.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.hbjjItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    private PortfolioGroupData _generatePriceChangeDescGroupData(PortfolioGroupData groupData) {
        PortfolioGroupData result = _forkGroupData(groupData);
        ArrayList<PortfolioGroupItem> groupItems = groupData.mGroupItems;
        this.afterSortItems.clear();
        this.suspendItems.clear();
        this.quitItems.clear();
        this.unlistItems.clear();
        this.pausedItems.clear();
        this.hbjjItems.clear();
        for (PortfolioGroupItem item : groupItems) {
            if (item.mStock.mStockStatus == 'S') {
                this.suspendItems.add(item);
            } else if (item.mStock.isHBJJ()) {
                this.hbjjItems.add(item);
            } else if (item.mStock.mStockStatus == 'D') {
                this.quitItems.add(item);
            } else if (item.mStock.mStockStatus == 'U') {
                this.unlistItems.add(item);
            } else if (item.mStock.mStockStatus == 'Z') {
                this.pausedItems.add(item);
            } else {
                int cnt = this.afterSortItems.size();
                boolean isInsert = false;
                int i = 0;
                while (true) {
                    if (i >= cnt) {
                        break;
                    }
                    PortfolioGroupItem tempItem = this.afterSortItems.get(i);
                    if (item.mStock.mStockWaveValue.doubleValue > tempItem.mStock.mStockWaveValue.doubleValue) {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    } else if (!(Math.abs(item.mStock.mStockWaveValue.doubleValue - tempItem.mStock.mStockWaveValue.doubleValue) < 1.0E-10d) || item.mStock.mStockCode.toString(12).compareTo(tempItem.mStock.mStockCode.toString(12)) >= 0) {
                        i++;
                    } else {
                        this.afterSortItems.add(i, item);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    this.afterSortItems.add(item);
                }
            }
        }
        result.mGroupItems.addAll(this.afterSortItems);
        result.mGroupItems.addAll(this.hbjjItems);
        result.mGroupItems.addAll(this.suspendItems);
        result.mGroupItems.addAll(this.pausedItems);
        result.mGroupItems.addAll(this.quitItems);
        result.mGroupItems.addAll(this.unlistItems);
        return result;
    }

    /**
     * The widget only shows the first group, so a broadcast is sent only when groupId is that
     * group. It is sent twice: once with the widget receiver permission through PConfiguration,
     * and once without a permission through JarEnv.
     */
    private void _checkWidgetNotify(String groupId) {
        if (groupId == null || this.mPortfolioGroupsList == null || this.mPortfolioGroupsList.size() <= 0 || !groupId.equals(this.mPortfolioGroupsList.get(0).mGroupID)) {
            return;
        }
        Intent updateIntent = new Intent("com.tencent.portfolio.appwidgetnew2.action.PORTFOLIO_WIDGET_UPDATE_ALLVIEWS_ACTION");
        PConfiguration.sApplicationContext.sendBroadcast(updateIntent, "com.tencent.portfolio.appwidgetnew2.permission.WIDGET_RECEIVER");
        JarEnv.sApplicationContext.sendBroadcast(updateIntent);
    }

    @Override
    public synchronized void onSyncOperationSeqComplete(OperationSeqResultData result) {
        QLog.dd(TAG, "onSyncOperationSeqComplete");
        if (result != null) {
            if (result.groupIdMap != null) {
                for (String oldGroupId : result.groupIdMap.keySet()) {
                    String newGroupiId = result.groupIdMap.get(oldGroupId);
                    if (oldGroupId.equals(this.mSelectGroupId)) {
                        this.mSelectGroupId = newGroupiId;
                    }
                    MyStockDBHelper.INSTANCE.updateGroupId(oldGroupId, newGroupiId);
                    Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
                    while (it.hasNext()) {
                        PortfolioGroupData groupData = it.next();
                        if (groupData.mGroupID.equals(oldGroupId)) {
                            groupData.mGroupID = newGroupiId;
                            DataQueryParam param = this.mHashQueryParams.get(oldGroupId);
                            if (param != null) {
                                this.mHashQueryParams.remove(oldGroupId);
                                param.groupId = newGroupiId;
                                this.mHashQueryParams.put(newGroupiId, param);
                            }
                            PortfolioGroupData sortData = this.mHashSortQueryGroups.get(oldGroupId);
                            if (sortData != null) {
                                this.mHashSortQueryGroups.remove(oldGroupId);
                                sortData.mGroupID = newGroupiId;
                                this.mHashSortQueryGroups.put(newGroupiId, sortData);
                            }
                            // The cache keys embed the group ID, so each item is re-keyed,
                            // including items hidden by the current filter.
                            Iterator<PortfolioGroupItem> it2 = groupData.mGroupItems.iterator();
                            while (it2.hasNext()) {
                                PortfolioGroupItem groupItem = it2.next();
                                String stockCodeStr = groupItem.mStock.mStockCode.toString(12);
                                this.mHashGroupItemCache.remove(oldGroupId + stockCodeStr);
                                groupItem.mGroupID = newGroupiId;
                                this.mHashGroupItemCache.put(newGroupiId + stockCodeStr, groupItem);
                            }
                            break;
                        }
                    }
                }
            }
            if (result.operationResultItems != null) {
                for (OperationResultItem resultItem : result.operationResultItems) {
                    // "ga" and "gd" are group operations, and either one marks the whole group
                    // list for refresh.
                    if (resultItem.action.equals("ga") || resultItem.action.equals("gd")) {
                        this.mIsNeedRefreshGroupsList = true;
                    }
                }
            }
        }
    }

    public boolean isNeedRefreshAllGroupsList() {
        return this.mIsNeedRefreshGroupsList;
    }

    public void setNeedRefreshAllGroupsList(boolean isNeedRefreshAllGroupsList) {
        this.mIsNeedRefreshGroupsList = isNeedRefreshAllGroupsList;
    }

    public void setAllGroupNeedRefreshEachList() {
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (it.hasNext()) {
            PortfolioGroupData groupData = it.next();
            this.mNeedRefreshGroupListTbl.put(groupData.mGroupID, true);
        }
    }

    public void setGroupNeedRefreshList(String groupId, boolean enableFlag) {
        if (!TextUtils.isEmpty(groupId)) {
            if (enableFlag) {
                this.mNeedRefreshGroupListTbl.put(groupId, true);
            } else {
                this.mNeedRefreshGroupListTbl.remove(groupId);
            }
        }
    }

    /**
     * A group that has not been flagged still needs a refresh if it is a follow group with no
     * items or with a pending last operation.
     */
    public boolean isNeedRefreshGroupList(String groupId) {
        Boolean result = this.mNeedRefreshGroupListTbl.get(groupId);
        boolean ret = result != null ? result.booleanValue() : false;
        if (!ret && isFollowGroup(groupId)) {
            return isFollowGroupNeedRefresh(groupId);
        }
        return ret;
    }

    /**
     * Counts own groups only; follow groups are excluded.
     */
    public synchronized int getGroupCount() {
        int count;
        int count2 = 0;
        int groupCnt = this.mPortfolioGroupsList.size();
        for (int i = 0; i < groupCnt; i++) {
            if (this.mPortfolioGroupsList.get(i).mIsFollowGroup) {
                count = count2;
            } else {
                count = count2 + 1;
            }
            count2 = count;
        }
        return count2;
    }

    /**
     * Returns 0 for a null ID, an empty list or an unknown group.
     */
    public synchronized int getGroupStockCount(String groupId) {
        if (groupId != null) {
            if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() != 0) {
                Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return 0;
                    }
                    PortfolioGroupData data = it.next();
                    if (data != null && groupId.equals(data.mGroupID)) {
                        return data.mGroupItems.size();
                    }
                }
            }
        }
        return 0;
    }

    public synchronized int getStockTotalCount() {
        QLog.dd(TAG, "getStockTotalCount() " + this.mTotalStocksCount);
        return this.mTotalStocksCount;
    }

    /**
     * Returns null when no group has this ID.
     */
    public synchronized ArrayList<Integer> getMarketCounts(String groupId) {
        ArrayList<Integer> tempCnt;
        tempCnt = null;
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortfolioGroupData data = it.next();
            if (data.mGroupID.equals(groupId)) {
                tempCnt = data.getMarketCounts();
                break;
            }
        }
        return tempCnt;
    }

    /**
     * Replaces the group list with a server copy, carrying over the last update time, the last
     * operation and the cached quotes from the previous state. Null or empty input is ignored. The
     * database is fully rewritten to the new list.
     */
    public synchronized void updateGroupListAndStocksInfo(ArrayList<PortfolioGroupData> groupsList) {
        if (groupsList != null) {
            if (groupsList.size() != 0) {
                String logStr = "";
                for (PortfolioGroupData data : groupsList) {
                    logStr = (logStr + data.mGroupName) + "<";
                    logStr = (logStr + data.mGroupID) + ">,";
                }
                QLog.dd(TAG, "updateGroupListAndStocksInfo() " + logStr);
                HashMap<String, DataQueryParam> tmpHash = new HashMap<>(10);
                int idx = 0;
                for (PortfolioGroupData data2 : groupsList) {
                    String lastTime = this.mHashGroupLastUpdateCache.get(data2.mGroupID);
                    if (lastTime == null) {
                        data2.mStrLastUpdateTime = "";
                    } else {
                        data2.mStrLastUpdateTime = lastTime;
                    }
                    PortfolioGroupData temp = this.mHashSortQueryGroups.get(data2.mGroupID);
                    if (temp != null) {
                        data2.mLastOperation = temp.mLastOperation;
                        data2.mLastOperaTime = temp.mLastOperaTime;
                    }
                    // A follow group that arrives with no items keeps the items from its previous
                    // sort view.
                    if (isFollowGroup(data2.mGroupID)) {
                        if (data2.mGroupItems.size() == 0) {
                            data2.mGroupItems.addAll(temp.mGroupItems);
                        }
                    } else {
                        for (PortfolioGroupItem tempItem : data2.mGroupItems) {
                            String stockStr = tempItem.mStock.mStockCode.toString(12);
                            PortfolioGroupItem cacheItem = this.mHashGroupItemCache.get(data2.mGroupID + stockStr);
                            if (cacheItem != null) {
                                tempItem.mStock.copyHangqingData(cacheItem.mStock);
                            } else if (PortfolioLruStates.getInstance().getStockCount() < 30 && idx < 2) {
                                PortfolioLruStates.getInstance().addStock(tempItem.mStock);
                            }
                        }
                    }
                    DataQueryParam param = this.mHashQueryParams.get(data2.mGroupID);
                    if (param == null) {
                        param = new DataQueryParam(data2.mGroupID);
                    }
                    tmpHash.put(data2.mGroupID, param);
                    idx++;
                }
                // The new param map holds only groups in the new list, so params of vanished
                // groups are dropped. Params of surviving groups are reused.
                this.mHashQueryParams = tmpHash;
                this.mPortfolioGroupsList = groupsList;
                assertGroupDataValid();
                _checkSelectedGrpId();
                _updateHashAssistData(this.mPortfolioGroupsList);
                MyStockDBHelper.INSTANCE.removeAllGroupData();
                MyStockDBHelper.INSTANCE.setAllGroupData(groupsList);
                if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0) {
                    _checkWidgetNotify(this.mPortfolioGroupsList.get(0).mGroupID);
                }
                _checkLruDataValid();
            }
        }
    }

    /**
     * Drops LRU stocks that are no longer in any own group. This relies on mHashGroupItemCache, so
     * it must run after _updateHashAssistData().
     */
    private void _checkLruDataValid() {
        ArrayList<String> delIDList = PortfolioLruStates.getInstance().getStockCodeList(12);
        if (delIDList != null && delIDList.size() > 0) {
            int delSize = delIDList.size();
            for (int i = 0; i < delSize; i++) {
                String stockCodeStr = delIDList.get(i);
                if (!isStockInPortfolioList(stockCodeStr)) {
                    PortfolioLruStates.getInstance().removeStock(stockCodeStr);
                }
            }
        }
        PortfolioLruStates.getInstance().save();
    }

    /**
     * Clears the selection when its group is gone. Note that getSelectGroupId() first defaults an
     * empty selection to the first group.
     */
    private void _checkSelectedGrpId() {
        String curGroupId = getSelectGroupId();
        boolean findFlag = false;
        int groupCnt = this.mPortfolioGroupsList.size();
        int i = 0;
        while (true) {
            if (i >= groupCnt) {
                break;
            } else if (this.mPortfolioGroupsList.get(i).mGroupID.equals(curGroupId)) {
                findFlag = true;
                break;
            } else {
                i++;
            }
        }
        if (!findFlag) {
            this.mSelectGroupId = "";
        }
    }

    /**
     * Shallow copies of the group headers only. mGroupItems keeps its default value and is not
     * copied.
     */
    public synchronized ArrayList<PortfolioGroupData> getAllGroupsInfoClone() {
        ArrayList<PortfolioGroupData> groupsList;
        groupsList = new ArrayList<>();
        String logStr = "";
        for (PortfolioGroupData data : this.mPortfolioGroupsList) {
            PortfolioGroupData cloneData = new PortfolioGroupData();
            cloneData.mGroupID = data.mGroupID;
            cloneData.mGroupName = data.mGroupName;
            cloneData.mIsFollowGroup = data.mIsFollowGroup;
            cloneData.mGroupShareGroupId = data.mGroupShareGroupId;
            cloneData.mStrLastUpdateTime = data.mStrLastUpdateTime;
            cloneData.mGroupComment = data.mGroupComment;
            cloneData.mLastOperation = data.mLastOperation;
            cloneData.mLastOperaTime = data.mLastOperaTime;
            groupsList.add(cloneData);
            logStr = (logStr + cloneData.mGroupName) + ";";
        }
        QLog.dd(TAG, "getAllGroupsInfoClone() " + logStr);
        return groupsList;
    }

    public void setGroupLastUpdateTime(String groupId, String lastUpdateTime) {
        QLog.dd(TAG, "setGroupLastUpdateTime() " + groupId + " " + lastUpdateTime);
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (it.hasNext()) {
            PortfolioGroupData data = it.next();
            if (data.mGroupID.equals(groupId)) {
                data.mStrLastUpdateTime = String.valueOf(lastUpdateTime);
                this.mHashGroupLastUpdateCache.put(groupId, lastUpdateTime);
                MyStockDBHelper.INSTANCE.setGroupLastUpdateTime(groupId, lastUpdateTime);
                break;
            }
        }
    }

    public synchronized String getGroupLastUpdateTime(String groupId) {
        QLog.dd(TAG, "getGroupLastUpdateTime() " + groupId + " " + this.mHashGroupLastUpdateCache.get(groupId));
        return this.mHashGroupLastUpdateCache.get(groupId);
    }

    public void setFirstGroupLastUpdateTime(String lastUpdateTime) {
        QLog.dd(TAG, "setFristGroupLastUpdateTime() ");
        if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() != 0) {
            setGroupLastUpdateTime(this.mPortfolioGroupsList.get(0).mGroupID, lastUpdateTime);
        }
    }

    public synchronized String getFristGroupLastUpdateTime() {
        String str;
        QLog.dd(TAG, "getFristGroupLastUpdateTime() ");
        if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() != 0) {
            str = this.mHashGroupLastUpdateCache.get(this.mPortfolioGroupsList.get(0).mGroupID);
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Fails when the own-group limit AppRunningStatus.MAX_GROUP_COUNT is reached, when the ID or
     * name is empty, or when the user is not logged in and a group already exists.
     */
    public synchronized boolean addGroup(String groupId, String groupName, String groupComment) {
        QLog.dd(TAG, "addGroup() " + groupId + " " + groupName);
        boolean operationResult = false;
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        int realCount = 0;
        while (it.hasNext()) {
            if (!it.next().mIsFollowGroup) {
                realCount++;
            }
        }
        // an unlogged user may only have the one default group
        if (realCount < AppRunningStatus.MAX_GROUP_COUNT && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)
                && !(this.mSnapshotSignature.equals("10000") && this.mPortfolioGroupsList.size() > 0)) {
            PortfolioGroupData data = new PortfolioGroupData();
            data.mGroupID = groupId;
            data.mGroupName = groupName;
            data.mGroupComment = groupComment;
            // Inserting at realCount places the new group after the own groups and ahead of the
            // follow groups.
            this.mPortfolioGroupsList.add(realCount, data);
            this.mHashQueryParams.put(groupId, new DataQueryParam(groupId));
            this.mHashSortQueryGroups.put(groupId, data);
            MyStockDBHelper.INSTANCE.addGroup(data);
            // The default "10000" group is never queued to the server.
            if (!this.mSnapshotSignature.equals("10000") && !groupId.equals("10000")) {
                OperationSeqRequestManager.Shared.addGroup(groupId, groupName);
            }
            _checkWidgetNotify(groupId);
            operationResult = true;
        }
        return operationResult;
    }

    /**
     * Looks the group up by its server ID. The LRU cleanup runs after the item cache entries are
     * removed, so stocks that remain in other groups are kept.
     */
    public synchronized boolean removeGroup(String groupId) {
        int i = 0;
        QLog.dd(TAG, "removeGroup() " + groupId);
        String realGroupId = getGroupServerID(groupId);
        int delGroupPos = -1;
        int groupSize = this.mPortfolioGroupsList.size();
        while (true) {
            if (i >= groupSize) {
                break;
            } else if (this.mPortfolioGroupsList.get(i).mGroupID.equals(realGroupId)) {
                delGroupPos = i;
                break;
            } else {
                i = i + 1;
            }
        }
        boolean success = delGroupPos >= 0;
        if (success) {
            PortfolioGroupData groupData = this.mPortfolioGroupsList.get(delGroupPos);
            this.mPortfolioGroupsList.remove(delGroupPos);
            this.mHashSortQueryGroups.remove(realGroupId);
            ArrayList<String> stocks = new ArrayList<>(800);
            Iterator<PortfolioGroupItem> it = groupData.mGroupItems.iterator();
            while (it.hasNext()) {
                PortfolioGroupItem item = it.next();
                String stockCodeStr = item.mStock.mStockCode.toString(12);
                this.mHashGroupItemCache.remove(realGroupId + stockCodeStr);
                stocks.add(stockCodeStr);
            }
            MyStockDBHelper.INSTANCE.removeGroup(realGroupId);
            if (!this.mSnapshotSignature.equals("10000")) {
                ArrayList<String> groups = new ArrayList<>();
                groups.add(realGroupId);
                OperationSeqRequestManager.Shared.deleteGroups(groups, false);
            }
            if (this.mPortfolioGroupsList.size() > 0 && this.mPortfolioGroupsList.get(0) != null) {
                _checkWidgetNotify(this.mPortfolioGroupsList.get(0).mGroupID);
            }
            Iterator<String> it2 = stocks.iterator();
            while (it2.hasNext()) {
                String stockCodeStr2 = it2.next();
                if (!isStockInPortfolioList(stockCodeStr2)) {
                    PortfolioLruStates.getInstance().removeStock(stockCodeStr2);
                    if (this.mStockCodeHash.remove(stockCodeStr2)) {
                        GroupMarketDataCenter.getInstance().removeGroup(stockCodeStr2);
                    }
                }
            }
            PortfolioLruStates.getInstance().save();
            if (this.mSelectGroupId != null && this.mSelectGroupId.equals(realGroupId)) {
                this.mSelectGroupId = "";
            }
        }
        return success;
    }

    public synchronized boolean renameGroup(String groupId, String groupName) {
        QLog.dd(TAG, "renameGroup() " + groupId + " new name: " + groupName);
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            String realGroupId = getGroupServerID(groupId);
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData data = it.next();
                if (data.mGroupID.equals(realGroupId)) {
                    data.mGroupName = groupName;
                    MyStockDBHelper.INSTANCE.renameGroup(realGroupId, groupName);
                    if (!this.mSnapshotSignature.equals("10000")) {
                        OperationSeqRequestManager.Shared.renameGroup(realGroupId, groupName);
                    }
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns a clone of the filtered and sorted view, or null for an empty or unknown ID.
     */
    /**
     * The sort and market filter kept for a group; null for an empty or unknown group id.
     */
    public synchronized DataQueryParam getGroupQueryParam(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return this.mHashQueryParams.get(getGroupServerID(groupId));
    }

    /**
     * Stores a group's sort column, sort order, market filter and shown column, then rebuilds the
     * group's filtered and sorted view the same way _updateHashAssistData does. Unknown groups are
     * ignored.
     */
    public synchronized void setGroupQueryParam(String groupId, int sortType, int sortOrder, int filterType, int sortField) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        String realGroupId = getGroupServerID(groupId);
        DataQueryParam param = this.mHashQueryParams.get(realGroupId);
        if (param == null) {
            return;
        }
        param.sortType = sortType;
        param.sortOrder = sortOrder;
        param.filterType = filterType;
        param.sortField = sortField;
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (groupData.mGroupID.equals(realGroupId)) {
                PortfolioGroupData filterGroupData = _generateFilterGroupData(groupData, param);
                this.mHashSortQueryGroups.put(realGroupId, _generateSortGroupData(filterGroupData, param));
                break;
            }
        }
    }

    public synchronized PortfolioGroupData getGroupCloneData(String groupId) {
        PortfolioGroupData data;
        QLog.dd(TAG, "getGroupCloneData() " + groupId);
        if (TextUtils.isEmpty(groupId)) {
            data = null;
        } else {
            String realGroupId = getGroupServerID(groupId);
            PortfolioGroupData groupData = this.mHashSortQueryGroups.get(realGroupId);
            data = groupData != null ? groupData.clone() : null;
        }
        return data;
    }

    /**
     * The codes (toString(12)) of every stock in the group in the group's own order, ignoring the
     * sort and the market filter; empty for an empty or unknown group id.
     */
    public synchronized ArrayList<String> getGroupContainsStockCodes(String groupId) {
        ArrayList<String> codes = new ArrayList<>();
        PortfolioGroupData groupData = _findRawGroup(groupId);
        if (groupData != null) {
            for (PortfolioGroupItem item : groupData.mGroupItems) {
                codes.add(item.mStock.mStockCode.toString(12));
            }
        }
        return codes;
    }

    /**
     * The group's own entry for a stock code (toString(12)), ignoring the sort and the market
     * filter; null when the group or the stock is not found.
     */
    public synchronized PortfolioStockData getNotSortConditionGroupStockData(String groupId, String stockCode) {
        PortfolioGroupData groupData = _findRawGroup(groupId);
        if (groupData == null || stockCode == null) {
            return null;
        }
        for (PortfolioGroupItem item : groupData.mGroupItems) {
            if (stockCode.equals(item.mStock.mStockCode.toString(12))) {
                return item.mStock;
            }
        }
        return null;
    }

    private PortfolioGroupData _findRawGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        String realGroupId = getGroupServerID(groupId);
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (groupData.mGroupID.equals(realGroupId)) {
                return groupData;
            }
        }
        return null;
    }

    /**
     * Same as getGroupCloneData() but clones the raw group, ignoring the filter and the sort.
     */
    public synchronized PortfolioGroupData getNoFilterGroupCloneData(String groupId) {
        PortfolioGroupData data;
        QLog.dd(TAG, "getGroupCloneData() " + groupId);
        if (TextUtils.isEmpty(groupId)) {
            data = null;
        } else {
            String realGroupId = getGroupServerID(groupId);
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    data = null;
                    break;
                }
                PortfolioGroupData data2 = it.next();
                if (data2.mGroupID.equals(realGroupId)) {
                    data = data2;
                    break;
                }
            }
            data = data != null ? data.clone() : null;
        }
        return data;
    }

    /**
     * groupId is used exactly as given, not mapped to the server ID.
     */
    public synchronized PortfolioStockData getGroupStockData(String groupId, String stockCodeStr) {
        PortfolioStockData data;
        QLog.dd(TAG, "getGroupStockData() " + groupId + " " + stockCodeStr);
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(stockCodeStr)) {
            data = null;
        } else {
            PortfolioGroupItem itemData = this.mHashGroupItemCache.get(groupId + stockCodeStr);
            data = itemData != null ? itemData.mStock.clone() : null;
        }
        return data;
    }

    public synchronized boolean isExistGroupId(String groupId) {
        if (this.mPortfolioGroupsList != null) {
            int groupSize = this.mPortfolioGroupsList.size();
            for (int i = 0; i < groupSize; i++) {
                if (this.mPortfolioGroupsList.get(i).mGroupID.equals(groupId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first group holding an HK stock whose type does not start with "ZS", or "" when
     * there is none.
     */
    public synchronized String getFirstContainsHKGroupId() {
        if (this.mPortfolioGroupsList != null) {
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                boolean isHK = false;
                if (it.hasNext()) {
                    PortfolioGroupData data = it.next();
                    Iterator<PortfolioGroupItem> it2 = data.mGroupItems.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            PortfolioGroupItem data2 = it2.next();
                            if (data2.mStock.mStockCode.getMarketType() == 2 && !data2.mStock.mStockType.startsWith("ZS")) {
                                isHK = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (isHK) {
                        return data.mGroupID;
                    }
                } else {
                    break;
                }
            }
        }
        return "";
    }

    public synchronized String getFirstGroupId() {
        return (this.mPortfolioGroupsList == null || this.mPortfolioGroupsList.size() == 0) ? "" : this.mPortfolioGroupsList.get(0).mGroupID;
    }

    /**
     * Throws through assertGroupDataValid() when no group exists.
     */
    public synchronized PortfolioGroupData getFirstGroupCloneData() {
        QLog.dd(TAG, "getFristGroupCloneData() ");
        assertGroupDataValid();
        return getGroupCloneData(this.mPortfolioGroupsList.get(0).mGroupID);
    }

    /**
     * An empty group list is treated as a broken state and throws a RuntimeException rather than
     * returning.
     */
    private void assertGroupDataValid() {
        if (this.mPortfolioGroupsList == null || this.mPortfolioGroupsList.size() == 0) {
            throw new RuntimeException("MyGroupsDataModel inner data error!");
        }
        QLog.d("GroupDataValid", "group data valid!");
    }

    /**
     * Persists the order, queues it to the server (own and follow groups separately, and only when
     * logged in), then rebuilds the list in the new order. Groups missing from either list are
     * dropped from memory. Always returns true.
     */
    public synchronized boolean updateGroupsOrder(ArrayList<PortfolioGroupData> newOrderGroups, boolean isSyncServer, boolean isSyncFollowServer) {
        String logStr = "";
        Iterator<PortfolioGroupData> it = newOrderGroups.iterator();
        while (it.hasNext()) {
            logStr = (logStr + it.next().mGroupName) + ",";
        }
        QLog.dd(TAG, "updateGroupsOrder() " + logStr);
        if (newOrderGroups != null) {
            MyStockDBHelper.INSTANCE.updateGroupOrder(newOrderGroups);
            ArrayList<String> realGroupIdArr = new ArrayList<>(newOrderGroups.size());
            ArrayList<String> followIdArr = new ArrayList<>(newOrderGroups.size());
            for (PortfolioGroupData group : newOrderGroups) {
                if (!group.mIsFollowGroup) {
                    realGroupIdArr.add(group.mGroupID);
                }
            }
            for (PortfolioGroupData group2 : newOrderGroups) {
                if (group2.mIsFollowGroup) {
                    followIdArr.add(group2.mGroupID);
                }
            }
            if (!this.mSnapshotSignature.equals("10000")) {
                if (isSyncServer) {
                    OperationSeqRequestManager.Shared.setGroupOrder(realGroupIdArr);
                }
                if (isSyncFollowServer) {
                    DataRequestCallCenter.Shared.updateFollowGroupOrder(followIdArr, new IReqSendOperationSeqCallBack() {
                        @Override
                        public void onReqSendOperationSeqComplete(OperationSeqResultData result) {
                        }

                        @Override
                        public void onReqSendOperationSeqFailed(int errorCode, int subErrorCode) {
                        }
                    });
                }
            }
            ArrayList<PortfolioGroupData> tmpGroups = new ArrayList<>(AppRunningStatus.MAX_GROUP_COUNT);
            for (PortfolioGroupData group3 : newOrderGroups) {
                Iterator<PortfolioGroupData> it2 = this.mPortfolioGroupsList.iterator();
                while (it2.hasNext()) {
                    PortfolioGroupData oriGroup = it2.next();
                    if (oriGroup.mGroupID.equals(group3.mGroupID)) {
                        tmpGroups.add(oriGroup);
                        break;
                    }
                }
            }
            this.mPortfolioGroupsList = tmpGroups;
            assertGroupDataValid();
            if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0) {
                _checkWidgetNotify(this.mPortfolioGroupsList.get(0).mGroupID);
            }
        }
        return true;
    }

    /**
     * Merges quotes from groupData into the cached items, then regenerates every sort view, since
     * the sort keys may have changed.
     */
    public synchronized void updateStocksHangqing(PortfolioGroupData groupData) {
        if (groupData != null) {
            PortfolioGroupData sortData = this.mHashSortQueryGroups.get(groupData.mGroupID);
            if (sortData != null) {
                for (PortfolioGroupItem tempItem : groupData.mGroupItems) {
                    String stockStr = tempItem.mStock.mStockCode.toString(12);
                    PortfolioGroupItem cacheItem = this.mHashGroupItemCache.get(sortData.mGroupID + stockStr);
                    if (cacheItem != null) {
                        // With an unchanged change value, quotes are copied only for a nonzero,
                        // different price that carries a newer update time. The price-change flag
                        // is cleared in that case.
                        if (cacheItem.mStock.mStockWaveValue.doubleValue == tempItem.mStock.mStockWaveValue.doubleValue) {
                            if (tempItem.mStock.mStockPrice.doubleValue != 0.0 && cacheItem.mStock.mStockPrice.doubleValue != tempItem.mStock.mStockPrice.doubleValue && tempItem.mStock.mUpdateTime != null && (cacheItem.mStock.mUpdateTime == null || tempItem.mStock.mUpdateTime.compareTo(cacheItem.mStock.mUpdateTime) > 0)) {
                                cacheItem.mStock.copyHangqingData(tempItem.mStock);
                            }
                            cacheItem.mStock.mIsStockPriceChange = false;
                        } else {
                            QLog.dd("diana_gg", "Stock-" + tempItem.mStock.mStockCode.toString(12) + "updateItem mUpdateTime--" + tempItem.mStock.mUpdateTime + "--cacheItem mUpdateTime--" + cacheItem.mStock.mUpdateTime);
                            // A changed change value sets the price-change flag and copies the
                            // quote, but only when the update time is newer. A null cache time
                            // counts as older.
                            if (tempItem.mStock.mUpdateTime != null && (cacheItem.mStock.mUpdateTime == null || tempItem.mStock.mUpdateTime.compareTo(cacheItem.mStock.mUpdateTime) > 0)) {
                                cacheItem.mStock.mIsStockPriceChange = true;
                                cacheItem.mStock.copyHangqingData(tempItem.mStock);
                            }
                        }
                        // A change in delay state or in the star flag forces a copy, whatever the
                        // update times.
                        if (tempItem.mStock.mIsDelay != cacheItem.mStock.mIsDelay || tempItem.mIsStar != cacheItem.mIsStar) {
                            cacheItem.mStock.copyHangqingData(tempItem.mStock);
                        }
                    }
                }
            }
            for (PortfolioGroupData updateData : this.mPortfolioGroupsList) {
                DataQueryParam curParam = this.mHashQueryParams.get(updateData.mGroupID);
                PortfolioGroupData tempFilterData = _generateFilterGroupData(updateData, curParam);
                PortfolioGroupData curSortData = _generateSortGroupData(tempFilterData, curParam);
                this.mHashSortQueryGroups.put(updateData.mGroupID, curSortData);
            }
            if (sortData != null) {
                MyStockDBHelper.INSTANCE.updateStocksHangqing(sortData.mGroupItems);
                _checkWidgetNotify(sortData.mGroupID);
            }
        }
    }

    /**
     * Moves the stock to the front of the group and marks it starred. Does nothing for an empty
     * ID, an unknown group or a stock not in the group.
     */
    public final void moveStockToTop(String groupId, String stockCodeStr) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        String realGroupId = getGroupServerID(groupId);
        PortfolioGroupData data = null;
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortfolioGroupData group = it.next();
            if (group.mGroupID.equals(realGroupId)) {
                data = group;
                break;
            }
        }
        if (data != null) {
            int groupSize = data.mGroupItems.size();
            int delItemPos = -1;
            Iterator<PortfolioGroupItem> it2 = data.mGroupItems.iterator();
            int i = 0;
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                PortfolioGroupItem groupItem = it2.next();
                if (groupItem != null && groupItem.mStock != null && groupItem.mStock.mStockCode != null && groupItem.mStock.mStockCode.toString(12).equals(stockCodeStr)) {
                    delItemPos = i;
                    break;
                }
                i++;
            }
            if (delItemPos >= 0 && delItemPos < groupSize) {
                moveStockToTop(data, delItemPos);
            }
        }
    }

    /**
     * The raw list is reordered first. Param sortOrder 0 then reuses that list directly as the
     * view; any other order, or no param, regenerates the view from it without the market filter.
     */
    private final void moveStockToTop(PortfolioGroupData data, int indexPos) {
        PortfolioGroupItem item = data.mGroupItems.remove(indexPos);
        item.mIsStar = true;
        data.mGroupItems.add(0, item);
        String realGroupId = getGroupServerID(data.mGroupID);
        MyStockDBHelper.INSTANCE.updateStocksOrderByGroupId(realGroupId, data.mGroupItems);
        DataQueryParam param = this.mHashQueryParams.get(data.mGroupID);
        if (param != null && param.sortOrder == 0) {
            this.mHashSortQueryGroups.put(data.mGroupID, data);
        } else {
            PortfolioGroupData sortGroup = _generateSortGroupData(data, param);
            this.mHashSortQueryGroups.put(data.mGroupID, sortGroup);
        }
        ArrayList<String> stockCodeList = new ArrayList<>(data.mGroupItems.size());
        for (PortfolioGroupItem tempItem : data.mGroupItems) {
            String stockStr = tempItem.mStock.mStockCode.toString(12);
            stockCodeList.add(stockStr);
            this.mHashGroupItemCache.put(data.mGroupID + stockStr, tempItem);
        }
        // Own groups queue a stick-top operation. Follow groups send the full new code order
        // instead.
        if (!this.mSnapshotSignature.equals("10000")) {
            if (!isFollowGroup(data.mGroupID)) {
                OperationSeqRequestManager.Shared.setStockStickTop(item.mGroupID, item.mStock.mStockCode.toString(12));
            } else {
                DataRequestCallCenter.Shared.updateFollowGroupStockOrder(data.mGroupID, stockCodeList, new IReqSendOperationSeqCallBack() {
                    @Override
                    public void onReqSendOperationSeqComplete(OperationSeqResultData result) {
                    }

                    @Override
                    public void onReqSendOperationSeqFailed(int errorCode, int subErrorCode) {
                    }
                });
            }
        }
        _checkWidgetNotify(data.mGroupID);
        setGroupNeedReloadData(data.mGroupID, true);
    }

    /**
     * Stars the stock at the given position of the group as the model shows it (the same list
     * getGroupCloneData() clones) and moves it to the front.
     */
    public final void moveStockToTop(String groupId, int position) {
        PortfolioGroupData shown = getGroupCloneData(groupId);
        if (shown != null && position >= 0 && position < shown.mGroupItems.size()) {
            moveStockToTop(groupId, shown.mGroupItems.get(position).mStock.mStockCode.toString(12));
        }
    }

    /**
     * Unstars the stock at the given position of the caller's copy of the group.
     */
    public void deleteStockStickTop(PortfolioGroupData groupData, int position) {
        if (groupData != null && groupData.mGroupItems != null && position >= 0 && position < groupData.mGroupItems.size()) {
            deleteStockStickTop(groupData.mGroupID, groupData.mGroupItems.get(position).mStock.mStockCode.toString(12));
        }
    }

    /**
     * Takes the order and the star flags of the edited copy of a group: the raw group's items
     * follow it (items the copy lacks keep their place after them), the database and the sort view
     * are rewritten, and the server gets the new order (an own group through the operation queue,
     * a follow group through its own request).
     */
    public synchronized void updateStocksOrder(PortfolioGroupData groupData) {
        if (groupData == null || groupData.mGroupItems == null) {
            return;
        }
        PortfolioGroupData data = _findRawGroup(groupData.mGroupID);
        if (data == null) {
            return;
        }
        ArrayList<PortfolioGroupItem> ordered = new ArrayList<>(data.mGroupItems.size());
        for (PortfolioGroupItem edited : groupData.mGroupItems) {
            String code = edited.mStock.mStockCode.toString(12);
            for (PortfolioGroupItem item : data.mGroupItems) {
                if (!ordered.contains(item) && item.mStock.mStockCode.toString(12).equals(code)) {
                    item.mIsStar = edited.mIsStar;
                    ordered.add(item);
                    break;
                }
            }
        }
        for (PortfolioGroupItem item : data.mGroupItems) {
            if (!ordered.contains(item)) {
                ordered.add(item);
            }
        }
        data.mGroupItems = ordered;
        MyStockDBHelper.INSTANCE.updateStocksOrderByGroupId(data.mGroupID, data.mGroupItems);
        DataQueryParam param = this.mHashQueryParams.get(data.mGroupID);
        if (param != null && param.sortOrder == 0) {
            this.mHashSortQueryGroups.put(data.mGroupID, data);
        } else {
            this.mHashSortQueryGroups.put(data.mGroupID, _generateSortGroupData(data, param));
        }
        ArrayList<String> stockCodeList = new ArrayList<>(data.mGroupItems.size());
        for (PortfolioGroupItem tempItem : data.mGroupItems) {
            stockCodeList.add(tempItem.mStock.mStockCode.toString(12));
        }
        if (!this.mSnapshotSignature.equals("10000")) {
            if (!isFollowGroup(data.mGroupID)) {
                OperationSeqRequestManager.Shared.setStockOrder(data.mGroupID, stockCodeList);
            } else {
                DataRequestCallCenter.Shared.updateFollowGroupStockOrder(data.mGroupID, stockCodeList, new IReqSendOperationSeqCallBack() {
                    @Override
                    public void onReqSendOperationSeqComplete(OperationSeqResultData result) {
                    }

                    @Override
                    public void onReqSendOperationSeqFailed(int errorCode, int subErrorCode) {
                    }
                });
            }
        }
        _checkWidgetNotify(data.mGroupID);
        setGroupNeedReloadData(data.mGroupID, true);
    }

    /** The order of a followed group's stocks, as updateStocksOrder() takes it. */
    public void updateMyFollowGroupStocksOrder(PortfolioGroupData groupData) {
        updateStocksOrder(groupData);
    }

    /**
     * Moves the stocks from one own group to another: locally (as addToGroupStock() and
     * removeLocalGroupStock() do, keeping each star) and then as one move operation to the server.
     * False when a group is unknown or followed, or the target group is full.
     */
    public synchronized boolean moveGroupStock(String fromGroupId, String toGroupId, ArrayList<String> stockCodes) {
        if (stockCodes == null || isFollowGroup(fromGroupId) || isFollowGroup(toGroupId)) {
            return false;
        }
        PortfolioGroupData from = _findRawGroup(fromGroupId);
        PortfolioGroupData to = _findRawGroup(toGroupId);
        if (from == null || to == null) {
            return false;
        }
        ArrayList<String> moved = new ArrayList<>(stockCodes.size());
        boolean targetFull = false;
        for (String code : stockCodes) {
            PortfolioGroupItem item = null;
            for (PortfolioGroupItem tempItem : from.mGroupItems) {
                if (tempItem.mStock.mStockCode.toString(12).equals(code)) {
                    item = tempItem;
                    break;
                }
            }
            if (item == null) {
                continue;
            }
            if (!addToGroupStock(to.mGroupID, item.mStock, item.mIsStar)) {
                targetFull = true;
                break;
            }
            removeLocalGroupStock(from.mGroupID, code);
            moved.add(code);
        }
        if (!this.mSnapshotSignature.equals("10000") && moved.size() > 0) {
            ArrayList<String> targetIds = new ArrayList<>(1);
            targetIds.add(to.mGroupID);
            OperationSeqRequestManager.Shared.moveStocks(from.mGroupID, targetIds, moved);
        }
        return !targetFull;
    }

    /** Removes each of the stocks from the group, as removeGroupStock() does one. */
    public synchronized void removeGroupStocks(String groupId, ArrayList<String> stockCodes) {
        if (stockCodes == null) {
            return;
        }
        for (String code : stockCodes) {
            removeGroupStock(groupId, code);
        }
    }

    /** Marks every stock of every group as having an alert or not, from the server's list of codes. */
    public synchronized void setAlertStocks(ArrayList<String> alertStockCodes) {
        if (alertStockCodes == null) {
            return;
        }
        for (PortfolioGroupData group : this.mPortfolioGroupsList) {
            for (PortfolioGroupItem item : group.mGroupItems) {
                item.mStock.mIsAlert = alertStockCodes.contains(item.mStock.mStockCode.toString(12));
            }
        }
    }

    public int getGroupStockStarCount(PortfolioGroupData groupData) {
        int groupStarCnt = 0;
        if (groupData != null && groupData.mGroupItems != null) {
            for (PortfolioGroupItem tempItem : groupData.mGroupItems) {
                if (tempItem != null && tempItem.mIsStar) {
                    groupStarCnt++;
                }
            }
        }
        return groupStarCnt;
    }

    public int getGroupStockStarCnt(String groupId) {
        int starCnt = 0;
        if (groupId != null && this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() != 0) {
            String realGroupId = getGroupServerID(groupId);
            PortfolioGroupData data = null;
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData group = it.next();
                if (group != null && realGroupId.equals(group.mGroupID)) {
                    data = group;
                    break;
                }
            }
            if (data != null) {
                Iterator<PortfolioGroupItem> it2 = data.mGroupItems.iterator();
                while (it2.hasNext()) {
                    PortfolioGroupItem item = it2.next();
                    if (item != null && item.mIsStar) {
                        starCnt++;
                    }
                }
            }
        }
        return starCnt;
    }

    /**
     * Unstars the stock and reinserts it right after the remaining starred items. Example: with 3
     * starred items, unstarring one leaves 2, so it is reinserted at index 2.
     */
    public void deleteStockStickTop(String groupId, String stockCodeStr) {
        if (groupId == null || stockCodeStr == null) {
            return;
        }
        String realGroupId = getGroupServerID(groupId);
        PortfolioGroupData data = null;
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortfolioGroupData group = it.next();
            if (group.mGroupID.equals(realGroupId)) {
                data = group;
                break;
            }
        }
        if (data != null && data.mGroupItems != null) {
            int groupSize = data.mGroupItems.size();
            for (int i = groupSize - 1; i >= 0; i--) {
                PortfolioGroupItem item = data.mGroupItems.get(i);
                String currStock = item.mStock.mStockCode.toString(12);
                if (stockCodeStr.equals(currStock)) {
                    data.mGroupItems.remove(i);
                    item.mIsStar = false;
                    int groupStarCnt = getGroupStockStarCount(data);
                    data.mGroupItems.add(groupStarCnt, item);
                    MyStockDBHelper.INSTANCE.updateStocksOrderByGroupId(data.mGroupID, data.mGroupItems);
                    DataQueryParam param = this.mHashQueryParams.get(data.mGroupID);
                    if (param != null && param.sortOrder == 0) {
                        this.mHashSortQueryGroups.put(data.mGroupID, data);
                    } else {
                        PortfolioGroupData sortGroup = _generateSortGroupData(data, param);
                        this.mHashSortQueryGroups.put(data.mGroupID, sortGroup);
                    }
                    ArrayList<String> stockCodeList = new ArrayList<>(data.mGroupItems.size());
                    for (PortfolioGroupItem tempItem : data.mGroupItems) {
                        String stockStr = tempItem.mStock.mStockCode.toString(12);
                        stockCodeList.add(stockStr);
                        this.mHashGroupItemCache.put(data.mGroupID + stockStr, tempItem);
                    }
                    if (!this.mSnapshotSignature.equals("10000") && !isFollowGroup(data.mGroupID)) {
                        OperationSeqRequestManager.Shared.deleteStockStickTop(data.mGroupID, item.mStock.mStockCode.toString(12));
                    }
                    _checkWidgetNotify(data.mGroupID);
                    setGroupNeedReloadData(data.mGroupID, true);
                }
            }
        }
    }

    /**
     * Adds the stock at the end of the starred block, or at the front if it was starred before. A
     * stock already in the group is removed first so that its star survives the re-add. Fails for
     * follow groups, unknown groups and full groups (AppRunningStatus.MAX_GROUP_STOCK_COUNT).
     */
    public synchronized boolean addGroupStock(String groupId, PortfolioStockData stock) {
        if (groupId != null) {
            if (stock != null && !isFollowGroup(groupId)) {
                String realGroupId = getGroupServerID(groupId);
                // The first HK stock ever added sets both HK delay flags, once per install.
                if (stock.mStockCode.getMarketType() == 2 && !PConfiguration.sSharedPreferences.getBoolean(AppRunningStatus.HK_DELAY_15_ADD_FIRST, false)) {
                    PConfiguration.sSharedPreferences.edit().putBoolean(AppRunningStatus.HK_DELAY_15_DIALOG_FLAG_1, false).commit();
                    PConfiguration.sSharedPreferences.edit().putBoolean(AppRunningStatus.HK_DELAY_15_ADD_FIRST, true).commit();
                }
                PortfolioGroupItem existItem = null;
                if (isStockInGroup(stock.mStockCode.toString(12), realGroupId)) {
                    PortfolioGroupItem existItem2 = getGroupOnePortfolioItem(realGroupId, stock.mStockCode.toString(12));
                    existItem = existItem2;
                    INSTANCE.removeGroupStock(realGroupId, stock.mStockCode.toString(12));
                }
                QLog.dd(TAG, "addGroupStock() " + realGroupId + stock.mStockName);
                boolean addFlag = false;
                int groupSize = this.mPortfolioGroupsList.size();
                int i = 0;
                while (true) {
                    if (i >= groupSize) {
                        break;
                    }
                    PortfolioGroupData data = this.mPortfolioGroupsList.get(i);
                    if (data.mGroupID.equals(realGroupId)) {
                        // A full group makes the method return false. If an existing copy was
                        // removed above, it has already been deleted.
                        if (data.mGroupItems.size() >= AppRunningStatus.MAX_GROUP_STOCK_COUNT) {
                            break;
                        }
                        MyStockDBHelper.INSTANCE.addGroupStock(realGroupId, stock);
                        if (!this.mSnapshotSignature.equals("10000")) {
                            OperationSeqRequestManager.Shared.addStock(realGroupId, stock);
                            if (existItem != null && existItem.mIsStar) {
                                OperationSeqRequestManager.Shared.setStockStickTop(existItem.mGroupID, existItem.mStock.mStockCode.toString(12));
                            }
                        }
                        PortfolioGroupItem addItem = new PortfolioGroupItem();
                        addItem.mGroupID = realGroupId;
                        addItem.mStock = stock;
                        if (existItem != null && existItem.mStock != null && addItem.mStock.mStockCode.toString(12).equals(existItem.mStock.mStockCode.toString(12))) {
                            addItem.mIsStar = existItem.mIsStar;
                        }
                        addItem.mStockComment = "";
                        if (addItem.mIsStar) {
                            data.mGroupItems.add(0, addItem);
                        } else {
                            int starStockCnt = getGroupStockStarCnt(realGroupId);
                            data.mGroupItems.add(starStockCnt, addItem);
                        }
                        this.mHashGroupItemCache.put(realGroupId + stock.mStockCode.toString(12), addItem);
                        DataQueryParam param = this.mHashQueryParams.get(realGroupId);
                        PortfolioGroupData tempFilterData = _generateFilterGroupData(data, param);
                        PortfolioGroupData sortData = _generateSortGroupData(tempFilterData, param);
                        this.mHashSortQueryGroups.put(realGroupId, sortData);
                        _checkWidgetNotify(realGroupId);
                        setGroupNeedReloadData(realGroupId, true);
                        setGroupNeedRefreshHangqing(realGroupId, true);
                        PortfolioLruStates.getInstance().addStock(stock);
                        PortfolioLruStates.getInstance().save();
                        groupMarketDataAddStock(stock.mStockCode.toString(12));
                        addFlag = true;
                        break;
                    } else {
                        i++;
                    }
                }
                return addFlag;
            }
        }
        return false;
    }

    public synchronized PortfolioGroupItem getGroupOnePortfolioItem(String groupId, String code) {
        PortfolioGroupItem item;
        item = null;
        if (groupId != null) {
            if (code != null) {
                String realGroupId = getGroupServerID(groupId);
                if (!TextUtils.isEmpty(realGroupId)) {
                    item = this.mHashGroupItemCache.get(realGroupId + code);
                }
            }
        }
        return item;
    }

    /**
     * Removes the stock from every own group; follow groups are skipped.
     */
    public synchronized void removePortfolioStock(String stockCodeStr) {
        for (PortfolioGroupData group : this.mPortfolioGroupsList) {
            if (!group.mIsFollowGroup) {
                removeGroupStock(group.mGroupID, stockCodeStr);
            }
        }
    }

    public ArrayList<MyGroupsDataModel$SimpleGroupInfo> getContainsStockSimpleGroupInfos(String stockCodeStr) {
        ArrayList<MyGroupsDataModel$SimpleGroupInfo> groupInfoList = new ArrayList<>(AppRunningStatus.MAX_GROUP_COUNT);
        String logStr = "";
        for (PortfolioGroupData group : this.mPortfolioGroupsList) {
            if (!group.mIsFollowGroup) {
                Iterator<PortfolioGroupItem> it = group.mGroupItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PortfolioGroupItem item = it.next();
                    if (item.mStock.mStockCode.toString(12).equals(stockCodeStr)) {
                        MyGroupsDataModel$SimpleGroupInfo tmpInfo = new MyGroupsDataModel$SimpleGroupInfo();
                        tmpInfo.mGroupId = group.mGroupID;
                        tmpInfo.mGroupName = group.mGroupName;
                        groupInfoList.add(tmpInfo);
                        logStr = (logStr + group.mGroupID) + ";";
                        break;
                    }
                }
            }
        }
        QLog.dd(TAG, "getContainsStockSimpleGroupInfos() " + logStr);
        return groupInfoList;
    }

    /**
     * Removes the stock locally without queueing a server removal.
     */
    synchronized boolean removeLocalGroupStock(String groupId, String stockCodeStr) {
        String realGroupId = getGroupServerID(groupId);
        boolean result = _removeGroupStock(realGroupId, stockCodeStr, false);
        PortfolioLruStates.getInstance().save();
        _checkWidgetNotify(realGroupId);
        setGroupNeedReloadData(realGroupId, true);
        return result;
    }

    public synchronized boolean removeGroupStock(String groupId, String stockCodeStr) {
        String realGroupId = getGroupServerID(groupId);
        boolean result = _removeGroupStock(realGroupId, stockCodeStr, true);
        PortfolioLruStates.getInstance().save();
        _checkWidgetNotify(realGroupId);
        setGroupNeedReloadData(realGroupId, true);
        return result;
    }

    /**
     * Updates the group market data before the item leaves the cache. The "in more than one group"
     * check still counts this group, so the code stays tracked while another group holds it.
     * Always returns true.
     */
    private synchronized boolean _removeGroupStock(String groupId, String stockCodeStr, boolean isSyncRemoveToServer) {
        boolean isStockInPorfolio;
        groupMarketDataDeleteStock(stockCodeStr);
        QLog.dd(TAG, "removeGroupStock() " + groupId + " " + stockCodeStr);
        isStockInPorfolio = false;
        PortfolioGroupData data = this.mHashSortQueryGroups.get(groupId);
        if (data != null) {
            int groupSize = data.mGroupItems.size();
            int i = 0;
            while (true) {
                if (i >= groupSize) {
                    break;
                }
                String currStock = data.mGroupItems.get(i).mStock.mStockCode.toString(12);
                if (currStock.equals(stockCodeStr)) {
                    data.mGroupItems.remove(i);
                    this.mHashGroupItemCache.remove(groupId + stockCodeStr);
                    MyStockDBHelper.INSTANCE.removeGroupStock(groupId, stockCodeStr);
                    ArrayList<String> stockArr = new ArrayList<>();
                    stockArr.add(stockCodeStr);
                    if (!this.mSnapshotSignature.equals("10000") && isSyncRemoveToServer) {
                        OperationSeqRequestManager.Shared.removeStocks(groupId, stockArr);
                    }
                    if (!isStockInPortfolioList(currStock)) {
                        PortfolioLruStates.getInstance().removeStock(currStock);
                    }
                    isStockInPorfolio = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        // the unsorted list still holds the item; cache, database and server are only updated here if not done above
        for (PortfolioGroupData data2 : this.mPortfolioGroupsList) {
            if (data2.mGroupID.equals(groupId)) {
                int groupSize2 = data2.mGroupItems.size();
                int i2 = 0;
                while (true) {
                    if (i2 >= groupSize2) {
                        break;
                    } else if (data2.mGroupItems.get(i2).mStock.mStockCode.toString(12).equals(stockCodeStr)) {
                        data2.mGroupItems.remove(i2);
                        if (!isStockInPorfolio) {
                            this.mHashGroupItemCache.remove(data2.mGroupID + stockCodeStr);
                            MyStockDBHelper.INSTANCE.removeGroupStock(groupId, stockCodeStr);
                            ArrayList<String> stockArr2 = new ArrayList<>();
                            stockArr2.add(stockCodeStr);
                            if (!this.mSnapshotSignature.equals("10000") && isSyncRemoveToServer) {
                                OperationSeqRequestManager.Shared.removeStocks(groupId, stockArr2);
                            }
                        }
                        break;
                    } else {
                        i2++;
                    }
                }
            }
        }
        PortfolioLruStates.getInstance().save();
        return true;
    }

    /**
     * Like addGroupStock(), but the caller decides the star flag, and the existing copy is removed
     * locally only. Nothing is queued to the server here.
     */
    public synchronized boolean addToGroupStock(String groupId, PortfolioStockData stock, boolean isStick) {
        if (groupId != null) {
            if (stock != null && !isFollowGroup(groupId)) {
                String realGroupId = getGroupServerID(groupId);
                if (isStockInGroup(stock.mStockCode.toString(12), realGroupId)) {
                    removeLocalGroupStock(realGroupId, stock.mStockCode.toString(12));
                }
                QLog.dd(TAG, "addGroupStock() " + realGroupId + stock.mStockName);
                boolean addFlag = false;
                int groupSize = this.mPortfolioGroupsList.size();
                int i = 0;
                while (true) {
                    if (i >= groupSize) {
                        break;
                    }
                    PortfolioGroupData data = this.mPortfolioGroupsList.get(i);
                    if (data.mGroupID.equals(realGroupId)) {
                        if (data.mGroupItems.size() >= AppRunningStatus.MAX_GROUP_STOCK_COUNT) {
                            break;
                        }
                        MyStockDBHelper.INSTANCE.addGroupStock(realGroupId, stock);
                        PortfolioGroupItem addItem = new PortfolioGroupItem();
                        addItem.mGroupID = realGroupId;
                        addItem.mStock = stock;
                        addItem.mIsStar = isStick;
                        addItem.mStockComment = "";
                        int starStockCnt = getGroupStockStarCnt(realGroupId);
                        if (isStick) {
                            data.mGroupItems.add(0, addItem);
                        } else {
                            data.mGroupItems.add(starStockCnt, addItem);
                        }
                        this.mHashGroupItemCache.put(realGroupId + stock.mStockCode.toString(12), addItem);
                        DataQueryParam param = this.mHashQueryParams.get(realGroupId);
                        PortfolioGroupData tmpFilterData = _generateFilterGroupData(data, param);
                        PortfolioGroupData sortData = _generateSortGroupData(tmpFilterData, param);
                        this.mHashSortQueryGroups.put(realGroupId, sortData);
                        _checkWidgetNotify(realGroupId);
                        setGroupNeedReloadData(realGroupId, true);
                        setGroupNeedRefreshHangqing(realGroupId, true);
                        PortfolioLruStates.getInstance().addStock(stock);
                        PortfolioLruStates.getInstance().save();
                        addFlag = true;
                        break;
                    } else {
                        i++;
                    }
                }
                return addFlag;
            }
        }
        return false;
    }

    /**
     * Looks only at the item cache, so follow-group stocks always report false.
     */
    public boolean isStockInGroup(String code, String groupId) {
        PortfolioGroupItem item = this.mHashGroupItemCache.get(groupId + code);
        boolean inFlag = item != null;
        QLog.dd(TAG, "isStockInGroup() " + code + "@" + groupId + "?" + (inFlag ? "true" : "false"));
        return inFlag;
    }

    public boolean isStockInPortfolioList(String code) {
        boolean inFlag = false;
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortfolioGroupData data = it.next();
            if (!data.mIsFollowGroup) {
                PortfolioGroupItem item = this.mHashGroupItemCache.get(data.mGroupID + code);
                if (item != null) {
                    inFlag = true;
                    break;
                }
            }
        }
        QLog.dd(TAG, "isStockInPortfolioList() " + code + "@?" + (inFlag ? "true" : "false"));
        return inFlag;
    }

    /**
     * True only when more than one own group contains the stock.
     */
    public boolean isStockExistNotOnlyInOneGroup(String code) {
        int hitGroupCnt = 0;
        boolean inFlag = false;
        for (PortfolioGroupData data : this.mPortfolioGroupsList) {
            if (!data.mIsFollowGroup) {
                PortfolioGroupItem item = this.mHashGroupItemCache.get(data.mGroupID + code);
                if (item != null) {
                    hitGroupCnt++;
                }
            }
        }
        QLog.dd(TAG, "isStockInPortfolioList() " + code + "@?" + (inFlag ? "true" : "false"));
        if (hitGroupCnt > 1) {
            return true;
        }
        return false;
    }

    /**
     * The index is updated only when the ID matches a group; otherwise the old index stays.
     */
    public void setSelectGroupId(String selectGroupId) {
        if (selectGroupId == null) {
            return;
        }
        if (!this.mSelectGroupId.equals(selectGroupId)) {
            this.mSelectGroupChanged = true;
            this.mSelectGroupId = selectGroupId;
        }
        if (this.mSelectGroupChanged && this.mPortfolioGroupsList != null) {
            int groupCnt = this.mPortfolioGroupsList.size();
            for (int i = 0; i < groupCnt; i++) {
                PortfolioGroupData tempData = this.mPortfolioGroupsList.get(i);
                if (this.mSelectGroupId.equals(tempData.mGroupID)) {
                    this.mCurrentGroupIndex = i;
                    return;
                }
            }
        }
    }

    public int getSelectGroupIndex() {
        return this.mCurrentGroupIndex;
    }

    public boolean isSelectGroupChanged() {
        return this.mSelectGroupChanged;
    }

    public void setSelectGroupChange(boolean changed) {
        this.mSelectGroupChanged = changed;
    }

    /** The groups' ids and names, in order, when resetGroupsInfoChangedStatus() last ran. */
    private String mGroupsInfoSnapshot = null;

    private String _groupsInfoKey() {
        StringBuilder key = new StringBuilder();
        for (PortfolioGroupData group : this.mPortfolioGroupsList) {
            key.append(group.mGroupID).append('\u0001').append(group.mGroupName).append('\u0002');
        }
        return key.toString();
    }

    /** Whether a group was added, removed, renamed or moved since resetGroupsInfoChangedStatus(). */
    public synchronized boolean isGroupsInfoChanged() {
        return !_groupsInfoKey().equals(this.mGroupsInfoSnapshot);
    }

    public synchronized void resetGroupsInfoChangedStatus() {
        this.mGroupsInfoSnapshot = _groupsInfoKey();
    }

    /**
     * Clears every price-change flag, then rebuilds all sorted views so they reflect the cleared
     * flags (as the groups model's method of this name does).
     */
    public synchronized void setAllGroupStockUnChange() {
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
                if (groupItem != null) {
                    groupItem.mStock.mIsStockPriceChange = false;
                }
            }
        }
        for (PortfolioGroupData updateData : this.mPortfolioGroupsList) {
            DataQueryParam curParam = this.mHashQueryParams.get(updateData.mGroupID);
            PortfolioGroupData tempFilterData = _generateFilterGroupData(updateData, curParam);
            this.mHashSortQueryGroups.put(updateData.mGroupID, _generateSortGroupData(tempFilterData, curParam));
        }
    }

    /**
     * Pushed quotes of one group (as the groups model's method of this name takes them): a stock
     * that is in the group and carries a price takes the push when its time is not older than the
     * held one, and is marked changed when the price differs from the held price; then the
     * group's sort view is made again. Stocks not in the group are dropped.
     */
    public synchronized void updateOneGroupHangqing(String groupId, List<WsStockData> list) {
        if (list == null) {
            return;
        }
        PortfolioGroupData cachedGroupData = this.mHashSortQueryGroups.get(groupId);
        if (cachedGroupData == null) {
            return;
        }
        for (WsStockData stockItem : list) {
            PortfolioGroupItem cachedStockItem = this.mHashGroupItemCache.get(cachedGroupData.mGroupID + stockItem.stockCode);
            if (cachedStockItem == null || stockItem.stockPrice == null || stockItem.stockPrice.length() == 0) {
                continue;
            }
            try {
                if (stockItem.updateTime != null) {
                    stockItem.updateTime = stockItem.updateTime.replace("/", "").replace(":", "").replace(" ", "");
                    if (cachedStockItem.mStock.mUpdateTime == null || stockItem.updateTime.compareTo(cachedStockItem.mStock.mUpdateTime) >= 0) {
                        boolean waved = cachedStockItem.mStock.mStockPrice.doubleValue != Double.valueOf(stockItem.stockPrice).doubleValue();
                        cachedStockItem.mStock.copyHangqingData(stockItem);
                        cachedStockItem.mStock.mIsStockPriceChange = waved;
                    } else {
                        cachedStockItem.mStock.mIsStockPriceChange = false;
                    }
                } else {
                    cachedStockItem.mStock.mIsStockPriceChange = false;
                }
            } catch (Exception e) {
                cachedStockItem.mStock.mIsStockPriceChange = false;
            }
        }
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (cachedGroupData.mGroupID.equals(groupData.mGroupID)) {
                DataQueryParam queryParam = this.mHashQueryParams.get(groupData.mGroupID);
                PortfolioGroupData filterGroupData = _generateFilterGroupData(groupData, queryParam);
                this.mHashSortQueryGroups.put(groupData.mGroupID, _generateSortGroupData(filterGroupData, queryParam));
                break;
            }
        }
    }

    public void setSelectGroupIndex(int position) {
        this.mCurrentGroupIndex = position;
    }

    /**
     * An empty selection is replaced by the first group's ID as a side effect.
     */
    public String getSelectGroupId() {
        if (TextUtils.isEmpty(this.mSelectGroupId) && this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0) {
            this.mSelectGroupId = this.mPortfolioGroupsList.get(0).mGroupID;
        }
        return this.mSelectGroupId;
    }

    public String getSelectGroupName() {
        return this.mSelectGroupName;
    }

    /** Whether the group was marked for reloading its data (setGroupNeedReloadData). */
    public boolean isGroupNeedReloadData(String groupId) {
        String realGroupId = getGroupServerID(groupId);
        return !TextUtils.isEmpty(realGroupId) && Boolean.TRUE.equals(this.mNeedReloadDataTbl.get(realGroupId));
    }

    /** Whether the group was marked for refreshing its quotes (setGroupNeedRefreshHangqing). */
    public boolean isGroupNeedRefreshHangqing(String groupId) {
        String realGroupId = getGroupServerID(groupId);
        return !TextUtils.isEmpty(realGroupId) && Boolean.TRUE.equals(this.mNeedRefreshHangqingTbl.get(realGroupId));
    }

    /**
     * One group's fetched list with its quotes: the group takes the fetched list in the groups'
     * list (as updateGroupListAndStocksInfo takes a whole list, which lays the held quotes on the
     * items), then the fetched quotes (updateStocksHangqing). A group not held is dropped.
     */
    public synchronized void updateGroupListAndHangqing(PortfolioGroupData groupData) {
        if (groupData == null || groupData.mGroupID == null) {
            return;
        }
        ArrayList<PortfolioGroupData> groups = new ArrayList<>(this.mPortfolioGroupsList);
        for (int i = 0; i < groups.size(); i++) {
            if (groupData.mGroupID.equals(groups.get(i).mGroupID)) {
                PortfolioGroupData fetchedQuotes = groupData.clone();
                fetchedQuotes.mGroupItems = new ArrayList<>();
                for (PortfolioGroupItem item : groupData.mGroupItems) {
                    fetchedQuotes.mGroupItems.add(item.clone());
                }
                groups.set(i, groupData);
                updateGroupListAndStocksInfo(groups);
                updateStocksHangqing(fetchedQuotes);
                return;
            }
        }
    }

    /** The group's stock is drawn: its price-change mark is cleared in the group's held item and sort view. */
    public synchronized void setGroupStockUnChange(String groupId, PortfolioStockData stock) {
        if (groupId == null || stock == null || stock.mStockCode == null) {
            return;
        }
        String stockStr = stock.mStockCode.toString(12);
        PortfolioGroupItem cacheItem = this.mHashGroupItemCache.get(groupId + stockStr);
        if (cacheItem != null) {
            cacheItem.mStock.mIsStockPriceChange = false;
        }
        PortfolioGroupData sortData = this.mHashSortQueryGroups.get(groupId);
        if (sortData != null) {
            for (PortfolioGroupItem item : sortData.mGroupItems) {
                if (item != null && stockStr.equals(item.mStock.mStockCode.toString(12))) {
                    item.mStock.mIsStockPriceChange = false;
                }
            }
        }
    }

    public void setGroupNeedReloadData(String groupId, boolean needReload) {
        String realGroupId = getGroupServerID(groupId);
        if (!TextUtils.isEmpty(realGroupId)) {
            if (needReload) {
                this.mNeedReloadDataTbl.put(realGroupId, true);
            } else {
                this.mNeedReloadDataTbl.remove(realGroupId);
            }
        }
    }

    public void setGroupNeedRefreshHangqing(String groupId, boolean needRefresh) {
        String realGroupId = getGroupServerID(groupId);
        if (!TextUtils.isEmpty(realGroupId)) {
            if (needRefresh) {
                this.mNeedRefreshHangqingTbl.put(realGroupId, true);
            } else {
                this.mNeedRefreshHangqingTbl.remove(realGroupId);
            }
        }
    }

    public synchronized boolean renameFollowGroup(String groupId, String groupName) {
        QLog.dd(TAG, "renameFollpwGroup() " + groupId + " new name: " + groupName);
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData data = it.next();
                if (data.mGroupID.equals(groupId)) {
                    data.mGroupName = groupName;
                    MyStockDBHelper.INSTANCE.renameGroup(groupId, groupName);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Fails when not logged in. Follow group items are dropped from the item cache and the LRU
     * states the same way removeGroup() does.
     */
    public synchronized boolean removeFollowGroup(String groupId) {
        boolean success;
        QLog.dd(TAG, "removeFollowGroup() " + groupId);
        PortfolioLogin pLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (pLogin == null || !pLogin.isLogin()) {
            success = false;
        } else {
            int delGroupPos = -1;
            int groupSize = this.mPortfolioGroupsList.size();
            ArrayList<String> stocks = new ArrayList<>(800);
            int i = 0;
            while (true) {
                if (i >= groupSize) {
                    break;
                }
                PortfolioGroupData groupData = this.mPortfolioGroupsList.get(i);
                if (!groupData.mGroupID.equals(groupId)) {
                    i++;
                } else {
                    delGroupPos = i;
                    this.mPortfolioGroupsList.remove(i);
                    this.mHashSortQueryGroups.remove(groupId);
                    Iterator<PortfolioGroupItem> it = groupData.mGroupItems.iterator();
                    while (it.hasNext()) {
                        PortfolioGroupItem item = it.next();
                        String stockCodeStr = item.mStock.mStockCode.toString(12);
                        this.mHashGroupItemCache.remove(groupId + stockCodeStr);
                        stocks.add(stockCodeStr);
                    }
                    MyStockDBHelper.INSTANCE.removeGroup(groupId);
                    OperationSeqRequestManager.Shared.unFollower(groupId);
                    _checkWidgetNotify(this.mPortfolioGroupsList.get(0).mGroupID);
                    break;
                }
            }
            success = delGroupPos >= 0;
            if (success) {
                Iterator<String> it2 = stocks.iterator();
                while (it2.hasNext()) {
                    String stockCodeStr2 = it2.next();
                    if (!isStockInPortfolioList(stockCodeStr2)) {
                        PortfolioLruStates.getInstance().removeStock(stockCodeStr2);
                    }
                }
                PortfolioLruStates.getInstance().save();
                if (this.mSelectGroupId != null && this.mSelectGroupId.equals(groupId)) {
                    this.mSelectGroupId = "";
                }
            }
        }
        return success;
    }

    public synchronized ArrayList<PortfolioGroupData> getMyOwnGroupsInfoClone() {
        ArrayList<PortfolioGroupData> myOwnGroupsList;
        String logStr = "";
        myOwnGroupsList = new ArrayList<>();
        for (PortfolioGroupData data : this.mPortfolioGroupsList) {
            if (!data.mIsFollowGroup) {
                PortfolioGroupData cloneData = new PortfolioGroupData();
                cloneData.mGroupID = data.mGroupID;
                cloneData.mGroupName = data.mGroupName;
                cloneData.mIsFollowGroup = data.mIsFollowGroup;
                cloneData.mGroupShareGroupId = data.mGroupShareGroupId;
                cloneData.mStrLastUpdateTime = data.mStrLastUpdateTime;
                cloneData.mGroupComment = data.mGroupComment;
                cloneData.mLastOperation = data.mLastOperation;
                cloneData.mLastOperaTime = data.mLastOperaTime;
                myOwnGroupsList.add(cloneData);
                logStr = (logStr + cloneData.mGroupName) + ";";
            }
        }
        QLog.dd(TAG, "getMyOwnGroupsInfoClone() " + logStr);
        return myOwnGroupsList;
    }

    public synchronized ArrayList<PortfolioGroupData> getMyOwnGroupsContailsOneStockInfoClone(String stockCodeStr) {
        ArrayList<PortfolioGroupData> myOwnGroupsList;
        String logStr = "";
        myOwnGroupsList = new ArrayList<>();
        for (PortfolioGroupData data : this.mPortfolioGroupsList) {
            if (!data.mIsFollowGroup) {
                PortfolioGroupItem item = getGroupOnePortfolioItem(data.mGroupID, stockCodeStr);
                if (item != null) {
                    PortfolioGroupData cloneData = new PortfolioGroupData();
                    cloneData.mGroupID = data.mGroupID;
                    cloneData.mGroupName = data.mGroupName;
                    cloneData.mIsFollowGroup = data.mIsFollowGroup;
                    cloneData.mGroupShareGroupId = data.mGroupShareGroupId;
                    cloneData.mStrLastUpdateTime = data.mStrLastUpdateTime;
                    cloneData.mGroupComment = data.mGroupComment;
                    cloneData.mLastOperation = data.mLastOperation;
                    cloneData.mLastOperaTime = data.mLastOperaTime;
                    cloneData.mGroupItems = new ArrayList<>();
                    cloneData.mGroupItems.add(item);
                    myOwnGroupsList.add(cloneData);
                    logStr = (logStr + cloneData.mGroupName) + ";";
                }
            }
        }
        QLog.dd(TAG, "getMyOwnGroupsContailsOneStockInfoClone() " + logStr);
        return myOwnGroupsList;
    }

    public synchronized int getStockStickUpCnt(String stockCodeStr) {
        int stickUpCnt;
        stickUpCnt = 0;
        ArrayList<PortfolioGroupData> originGroupsList = getMyOwnGroupsContailsOneStockInfoClone(stockCodeStr);
        if (stockCodeStr != null) {
            for (PortfolioGroupData data : originGroupsList) {
                if (data.mGroupItems != null && data.mGroupItems.size() > 0 && stockCodeStr.equals(data.mGroupItems.get(0).mStock.mStockCode.toString(12)) && data.mGroupItems.get(0).mIsStar) {
                    stickUpCnt++;
                }
            }
        }
        return stickUpCnt;
    }

    public boolean isFollowGroup(String groupId) {
        if (this.mPortfolioGroupsList != null && groupId != null) {
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData data = it.next();
                if (data != null && groupId.equals(data.mGroupID)) {
                    return data.mIsFollowGroup;
                }
            }
        }
        return false;
    }

    public boolean isLocalGroup(String groupId) {
        return groupId != null && groupId.startsWith("LOCAL_");
    }

    /**
     * Unknown groups report true. A known group needs a refresh when it is empty or has a last
     * operation.
     */
    public boolean isFollowGroupNeedRefresh(String groupId) {
        if (this.mPortfolioGroupsList != null && groupId != null) {
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData data = it.next();
                if (data != null && groupId.equals(data.mGroupID)) {
                    if (data.mGroupItems.size() == 0) {
                        return true;
                    }
                    return isHasLastOperation(groupId);
                }
            }
        }
        return true;
    }

    public boolean isHasLastOperation(String groupId) {
        boolean hasOper = false;
        String curGroupId = getGroupServerID(groupId);
        if (this.mPortfolioGroupsList != null) {
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData data = it.next();
                if (data != null && curGroupId.equals(data.mGroupID) && data.mLastOperation != null) {
                    hasOper = true;
                    break;
                }
            }
        }
        return hasOper;
    }

    public void resetLastOperation(String groupId) {
        if (groupId == null || this.mPortfolioGroupsList == null) {
            return;
        }
        String curGroupId = getGroupServerID(groupId);
        PortfolioGroupData actualGroupData = null;
        Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PortfolioGroupData data = it.next();
            if (curGroupId.equals(data.mGroupID)) {
                actualGroupData = data;
                break;
            }
        }
        if (actualGroupData != null) {
            actualGroupData.mLastOperation = null;
            actualGroupData.mLastOperaTime = null;
            PortfolioGroupData sortData = this.mHashSortQueryGroups.get(actualGroupData.mGroupID);
            if (sortData != null) {
                sortData.mLastOperation = null;
                sortData.mLastOperaTime = null;
            }
            MyStockDBHelper.INSTANCE.updateGroupLastOperation(actualGroupData.mGroupID, actualGroupData.mLastOperation, actualGroupData.mLastOperaTime);
        }
    }

    /**
     * Reads the message from the sort view. Returns null for an unknown group or an empty message.
     */
    public LastOperationItem getLastOperationItem(String groupId) {
        LastOperationItem item = null;
        if (groupId != null && this.mPortfolioGroupsList != null) {
            String curGroupId = getGroupServerID(groupId);
            PortfolioGroupData actualGroupData = null;
            Iterator<PortfolioGroupData> it = this.mPortfolioGroupsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PortfolioGroupData data = it.next();
                if (curGroupId.equals(data.mGroupID)) {
                    actualGroupData = data;
                    break;
                }
            }
            if (actualGroupData != null) {
                PortfolioGroupData groupData = this.mHashSortQueryGroups.get(actualGroupData.mGroupID);
                if (groupData != null) {
                    String lastOperationMsg = groupData.mLastOperation;
                    if (lastOperationMsg == null || lastOperationMsg.length() <= 0) {
                        item = null;
                    } else {
                        item = new LastOperationItem();
                        item.mOperationTime = TimeParser.formatRelativeTime(groupData.mLastOperaTime);
                        item.mMsg = lastOperationMsg;
                    }
                }
                return item;
            }
        }
        return null;
    }

    @Override
    public void onReqGetLastOperationComplete(ArrayList<LastOperationItem> itemsList) {
        QLog.dd("diana", "onReqGetLastOperationComplete-" + itemsList.size());
        updataLastOperation(itemsList);
    }

    @Override
    public void onReqGetLastOperationFailed(int errCode, int errCodeMsgId) {
    }

    /**
     * Applies each item to the group with the same ID, in memory, in the sort view and in the
     * database, and flags that list for refresh.
     */
    public void updataLastOperation(ArrayList<LastOperationItem> itemsList) {
        if (itemsList == null || this.mPortfolioGroupsList == null || this.mPortfolioGroupsList.size() <= 0 || itemsList.size() <= 0) {
            return;
        }
        Iterator<LastOperationItem> it = itemsList.iterator();
        while (it.hasNext()) {
            LastOperationItem item = it.next();
            QLog.dd("diana", "updataLastOperation-" + item.mMsg);
            Iterator<PortfolioGroupData> it2 = this.mPortfolioGroupsList.iterator();
            while (it2.hasNext()) {
                PortfolioGroupData groupData = it2.next();
                if (item.mGroupId != null && item.mGroupId.equals(groupData.mGroupID)) {
                    groupData.mLastOperation = item.mMsg;
                    groupData.mLastOperaTime = item.mOperationTime;
                    PortfolioGroupData sortData = this.mHashSortQueryGroups.get(groupData.mGroupID);
                    if (sortData != null) {
                        sortData.mLastOperation = item.mMsg;
                        sortData.mLastOperaTime = item.mOperationTime;
                    }
                    setGroupNeedRefreshList(groupData.mGroupID, true);
                    MyStockDBHelper.INSTANCE.updateGroupLastOperation(groupData.mGroupID, groupData.mLastOperation, groupData.mLastOperaTime);
                    break;
                }
            }
        }
    }

    public int getGroupOperationList() {
        return DataRequestCallCenter.Shared.getLastOperation(this);
    }

    /**
     * Joins follow group IDs with "|", for example "a|b". Returns "" when there are none.
     */
    public synchronized String getMyFollowGroupIDs() {
        ArrayList<String> followGroupIds;
        followGroupIds = new ArrayList<>();
        for (PortfolioGroupData data : this.mPortfolioGroupsList) {
            if (data.mIsFollowGroup) {
                followGroupIds.add(data.mGroupID);
            }
        }
        StringBuffer temp = new StringBuffer();
        int cnt = followGroupIds.size();
        for (int i = 0; i < cnt; i++) {
            temp.append(followGroupIds.get(i)).append("|");
        }
        if (temp.length() > 0) {
            return temp.toString().substring(0, temp.length() - 1);
        }
        return temp.toString();
    }

    public void updateMarketStockCount() {
        QLog.dd(TAG, "updateMarketStockCount() mHSStocksCount--" + this.mHSStocksCount);
        // With no stocks at all, zeros are registered explicitly.
        if (this.mTotalStocksCount == 0) {
            StockCountRegister.checkRegisterMarketCount(0, 0, 0, 0);
        } else {
            StockCountRegister.checkRegisterMarketCount(this.mHSStocksCount, this.mHKStocksCount, this.mUSStocksCount, 0);
        }
    }

    /**
     * Builds the unique code list in first-seen order across all groups, including follow groups.
     * An empty result is not pushed.
     */
    private void getAllStockCodeList() {
        if (this.mPortfolioGroupsList != null) {
            this.mStockCodeList.clear();
            this.mStockCodeHash.clear();
            for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
                if (groupData != null) {
                    for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
                        String stockCode = groupItem.mStock.mStockCode.toString(12);
                        if (this.mStockCodeHash.add(stockCode)) {
                            this.mStockCodeList.add(stockCode);
                        }
                    }
                }
            }
            if (this.mStockCodeList.size() > 0) {
                GroupMarketDataCenter.getInstance().setGroups(this.mStockCodeList);
            }
        }
    }

    /**
     * Pushes the code only the first time it is added.
     */
    private void groupMarketDataAddStock(String code) {
        if (this.mStockCodeHash != null) {
            boolean isChanged = this.mStockCodeHash.add(code);
            if (isChanged) {
                this.mStockCodeList.add(code);
                GroupMarketDataCenter.getInstance().addGroup(code);
            }
        }
    }

    private void groupMarketDataDeleteStock(String code) {
        if (code != null) {
            boolean isExistNotOnlyInOneGroup = isStockExistNotOnlyInOneGroup(code);
            if (!isExistNotOnlyInOneGroup) {
                boolean isChanged = this.mStockCodeHash.remove(code);
                if (isChanged) {
                    GroupMarketDataCenter.getInstance().removeGroup(code);
                }
            }
        }
    }
}
