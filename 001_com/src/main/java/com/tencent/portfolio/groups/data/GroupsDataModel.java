/*
 * Keeps the current user's watchlist in memory as one enum singleton: an ordered list of stock
 * groups, mirrored into MyStockDBHelper as it changes, plus caches derived from that list.
 * initUserData must run first for each user; it switches the database, loads or seeds groups,
 * merges guest data after a login, and rebuilds the caches. Those caches are the per-group query
 * params, the filtered-and-sorted group view, the last-update times and the item cache keyed by
 * group ID plus stock code. Mutators edit the list, keep those caches in step, write through to
 * the database and call updateWidget. Quote updates merge newer market data into cached items and
 * re-sort, and the de-duplicated stock codes feed GroupMarketDataCenter.
 */
package com.tencent.portfolio.groups.data;

import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.db.MyStockDBHelper;
import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.groups.util.MyGroupsDataOrderHelper;
import com.tencent.portfolio.groups.util.MyGroupsOpenModeHelper;
import com.tencent.portfolio.market.group.GroupMarketDataCenter;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Only the methods marked synchronized lock on INSTANCE; the other methods read and write the same
 * list and maps without taking that lock.
 */
public enum GroupsDataModel {
   INSTANCE;

      public static final int ERROR_NONE = 0x00000000;
      public static final String TAG = "PortfolioDataModel2";

      public static LoginComponent mPortfolioLogin;// 登录对象
        /**
         * UNLOGIN_ID is both the guest signature and the guest database key. The *_GROUP_ID values
         * are the IDs that addAutoGroup and newSystemGroup give the seeded groups, so a guest's
         * system group shares its ID with UNLOGIN_ID.
         */
        public static final String UNLOGIN_ID = "10000";
        public static final String UNLOGIN_US_GROUP_ID = "3";
        public static final String UNLOGIN_HK_GROUP_ID = "4";
        public static final String UNLOGIN_JJ_GROUP_ID = "2";
        public static final String UNLOGIN_HS_GROUP_ID = "5";
        public static final String UNLOGIN_GROUP_ID = "10000";

        /**
         * Mirrors each group's mStrLastUpdateTime. updateHashAssistData rebuilds it, and
         * updateGroupListAndStocksInfo reads it back so the times survive when the whole list is
         * replaced.
         */
        private HashMap<String, String> mHashGroupLastUpdateCache = new HashMap<>();// 分组刷新时间缓存
        /**
         * Position in mPortfolioGroupsList, set by setSelectGroupIndex and setSelectGroupId;
         * inserting, removing or reordering groups does not adjust it.
         */
        private int mCurrentGroupIndex;// 当前选中的索引
        /**
         * Authoritative group list in display order; every other map is derived from it.
         * assertGroupDataValid requires it to be non-null and non-empty after a load, replace or
         * reorder.
         */
        private ArrayList<PortfolioGroupData> mPortfolioGroupsList = new ArrayList<>(BaseConstants.sGroupCountLimit); // 所有投组列表
        /**
         * One DataQueryParam per group ID, holding the filter and sort settings that each sort
         * cache entry is built from.
         */
        private HashMap<String, DataQueryParam> mHashQueryParams = new HashMap<>(BaseConstants.sGroupCountLimit);
        /**
         * For each group ID this holds either a filtered and sorted copy from
         * MyGroupsDataOrderHelper, or the live group object itself. The live object is stored by
         * addAutoGroup, addSysAndAutoGroup, addUserGroup, showAutoGroup and the sortType 0 paths.
         * getGroupCloneData serves clones of these entries.
         */
        private HashMap<String, PortfolioGroupData> mHashSortQueryGroups = new HashMap<>(BaseConstants.sGroupCountLimit); // 筛选并排序后的分组
        /**
         * updateHashAssistData fills this only for non-follow groups, but the add, move and quote
         * paths also put entries. Membership checks such as isStockInGroup read nothing else, so
         * it must change whenever a group's items change.
         */
        private HashMap<String, PortfolioGroupItem> mHashGroupItemCache = new HashMap<>(); // mPortfolioGroupsList中所有stock的key-value缓存,key = GroupID+StockCode
        /**
         * Starts empty, which matches neither a user ID nor UNLOGIN_ID, so the first call to
         * initUserData always runs the full load.
         */
        private String mSnapshotSignature = ""; // 当前数据所属用户的签名
        /**
         * The full reload runs only when the current signature differs from mSnapshotSignature.
         * The push of stock codes to GroupMarketDataCenter and the final log run on every call. It
         * returns ERROR_NONE, or assertGroupDataValid throws if the resulting list is empty.
         */
        public synchronized int initUserData() {
            LoginComponent groupComponent = ModuleManager.getModule(LoginComponent.class);
            int loginType;
            String signature;
            // A guest and a missing LoginComponent both fall back to UNLOGIN_ID with login type 0,
            // so they share one database.
            if (groupComponent != null && groupComponent.isLoggedIn()) {
                if(groupComponent.isLoggedIn()){
                    TPMultiProSharedPreferenceUtil.putBoolean2("is_unlogin_user_first_use_app", Boolean.valueOf(false));
                }
                loginType = groupComponent.getLoginType();
                signature = groupComponent.getUserId();
            }else {
                signature = UNLOGIN_ID;
                loginType = 0;
            }

            QLog.dd(TAG, "initUserData() mSnapshotSignature-" + mSnapshotSignature + "--signature--" + signature);
            if(!mSnapshotSignature.equals(signature)){
                // Holds at most one group: the previous user's first type-1 group. It is filled
                // only when that previous user was the guest, and is handed to mergeUnloginData
                // later.
                ArrayList<PortfolioGroupData> mLastQQSystemList = new ArrayList<>();
                PortfolioGroupData qq_pgd_temp = null;
                if(mPortfolioGroupsList != null){
                    for (PortfolioGroupData temp_pgd : mPortfolioGroupsList) {
                        if (temp_pgd.mGroupType == 1) {
                            qq_pgd_temp = temp_pgd;
                            break;
                        }
                    }
                }

                // Read before the database switch because the in-memory list still belongs to the
                // previous user here; the selection is also reset to the first group.
                if(mSnapshotSignature.equals(UNLOGIN_ID) &&
                        qq_pgd_temp != null ){
                    // 从游客状态切换到登录状态，保留游客的系统分组用于合并
                    mLastQQSystemList.add(qq_pgd_temp);
                    setSelectGroupIndex(0);
                }

                // 切换到当前用户的数据库
                if (loginType == 11) {
                    // When logged in, both branches pass the same user ID, since signature was
                    // read from getUserId above; guests pass UNLOGIN_ID.
                    MyStockDBHelper.INSTANCE.switchUserDB(groupComponent.getUserId());
                } else {
                    MyStockDBHelper.INSTANCE.switchUserDB(signature);
                }
                // A fresh version object per user switch, so the previous user's group version is
                // not carried over.
                mGroupVersion = new PortflioGroupVersion();

                // Loads from the new database unless the previous snapshot was the guest and the
                // new database has no groups. In that case the guest's in-memory list is kept as
                // the new user's list, and mergeUnloginData later deletes the guest rows.
                if(!mSnapshotSignature.equals(UNLOGIN_ID) ||
                        !MyStockDBHelper.INSTANCE.getUserAllGroupData().isEmpty()){
                    mPortfolioGroupsList = MyStockDBHelper.INSTANCE.getUserAllGroupData();
                    boolean hasPortfolio = false;
                    if (mPortfolioGroupsList != null) {
                        for (PortfolioGroupData data : mPortfolioGroupsList){
                            if (data.mGroupType == 1){
                                hasPortfolio = true;
                                break;
                            }
                        }
                    }
                    // Reports a missing type-1 group only while the is_app_foreword flag is set.
                    // The reported signature is still the previous one, because mSnapshotSignature
                    // is replaced only afterwards.
                    if (!hasPortfolio){
                        // 没有系统分组时上报
                        if (TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false)){
                            CBossReporter.reportSingleProperty("system_group_empty", "signature", "initUserData:"+mSnapshotSignature);
                        }
                    }
                }



                // From here on mSnapshotSignature names the new user; the guest checks below and
                // addUserGroup both read it.
                mSnapshotSignature = signature;

                if(mSnapshotSignature.equals(UNLOGIN_ID)){

                    qq_pgd_temp = null;
                    if (mPortfolioGroupsList != null) {
                        for (PortfolioGroupData temp_pgd : mPortfolioGroupsList) {
                            if (temp_pgd.mGroupType == 1) {
                                qq_pgd_temp = temp_pgd;
                                break;
                            }
                        }
                    }

                    // If a guest system group still carries the older name literal, it is renamed
                    // to the name newSystemGroup uses. It is also forced to type 1 and visible,
                    // and the change is persisted.
                    if(qq_pgd_temp != null && "\u6211\u7684\u81ea\u9009".equals(qq_pgd_temp.mGroupName)){
                        qq_pgd_temp.mGroupName = "\u5168\u90e8";
                        qq_pgd_temp.mGroupType = 1;
                        qq_pgd_temp.mGroupDisplay = true;

                        MyStockDBHelper.INSTANCE.renameGroup(qq_pgd_temp);
                    }

                    // A guest list holding only the system group gets the four auto groups, and
                    // each system-group stock is filed into its matching auto group. Stocks for
                    // which getAutoGroupTypeID finds no group are dropped by the null check in
                    // autoAddGroupStock.
                    if(mPortfolioGroupsList != null && mPortfolioGroupsList.size() == 1
                            && mPortfolioGroupsList.get(0).mGroupType == 1){
                        // 只有系统分组时补充自动分组，并把系统分组的股票分到自动分组
                       addAutoGroup();
                       setSelectGroupIndex(0);
                       if (mPortfolioGroupsList != null) {
                           for (PortfolioGroupData data : mPortfolioGroupsList){
                               if (data.mGroupType == 1){
                                   setSelectGroupId(data.mGroupID);

                                   for(PortfolioGroupItem portfolioGroupItem: data.mGroupItems){
                                       PortfolioStockData chi = new PortfolioStockData(portfolioGroupItem.mStock);
                                       autoAddGroupStock(this.getAutoGroupTypeID(chi),  chi);
                                   }
                                   break;
                               }
                           }
                       }
                    }
                }

                // 从游客登录来的，合并游客数据
                if (!UNLOGIN_ID.equals(mSnapshotSignature)){
                    // The cached operation sequence is loaded before mergeUnloginData adds the
                    // guest stocks to OperationSeqRequestManager.
                    OperationSeqRequestManager.Shared.readCachedOperationSeq();
                    this.mergeUnloginData(mLastQQSystemList);
                }


                // 没有分组时添加系统分组和自动分组
                if(mPortfolioGroupsList != null && mPortfolioGroupsList.size() == 0) {
                    // A user with an empty database gets the system group plus the four auto
                    // groups; any non-empty list clears the first-use flag instead.
                    this.addSysAndAutoGroup();
                } else {
                    TPMultiProSharedPreferenceUtil.putBoolean2("is_unlogin_user_first_use_app", Boolean.valueOf(false));
                }

                // Cleared so that getSelectGroupId falls back to the first group of the new user's
                // list.
                mSelectGroupId = "";

                // Throws on a null or empty list before anything is written back to the database.
                this.assertGroupDataValid();
                // 刷新数据库
                if (mPortfolioGroupsList != null){
                    // The database is rewritten in full from memory. Renames, seeded groups and a
                    // carried-over guest list therefore all land under the new user's key.
                    MyStockDBHelper.INSTANCE.removeAllGroupData();
                    MyStockDBHelper.INSTANCE.setAllGroupData(mPortfolioGroupsList);
                }

                // 刷新query cache
                this.mHashQueryParams.clear();
                // Query params start fresh for every group of the new user, so earlier filter and
                // sort choices are dropped. They must exist before updateHashAssistData runs,
                // because it reads them to build the sort cache.
                if(mPortfolioGroupsList != null) {
                    for (int i = mPortfolioGroupsList.size() - 1; i >= 0; i--) {
                        PortfolioGroupData groupData = mPortfolioGroupsList.get(i);
                        mHashQueryParams.put(groupData.mGroupID, new DataQueryParam(groupData.mGroupID));
                    }
                }
                updateHashAssistData(mPortfolioGroupsList);
                if (mPortfolioGroupsList != null && mPortfolioGroupsList.size() > 0 && mPortfolioGroupsList.get(0) != null) {
                    this.updateWidget(mPortfolioGroupsList.get(0).mGroupID);
                }
            }
            // Runs on every call, even when the user did not change, to re-push the de-duplicated
            // code list to GroupMarketDataCenter.
            getAllStockCodeList();
            QLog.dd(TAG, "syncLoginState() " + mSnapshotSignature + " " + mPortfolioGroupsList.size());
            return ERROR_NONE;
        }

        /**
         * Lazily recreates the version object if it is null.
         */
        public PortflioGroupVersion getVersion() {
            if (mGroupVersion == null) mGroupVersion = new PortflioGroupVersion();
            return mGroupVersion;
        }

        /**
         * A null argument is ignored and the current version stays in place.
         */
        public void updateGroupVersion(PortflioGroupVersion portflioGroupVersion){
            if (portflioGroupVersion != null) mGroupVersion = portflioGroupVersion;
        }

    /**
     * Replaced on each user switch in initUserData and by updateGroupVersion.
     */
    private PortflioGroupVersion mGroupVersion = new PortflioGroupVersion(); // 分组版本号管理
    /**
     * Builds the visible type-1 group with ID UNLOGIN_GROUP_ID; it is not added to the list or the
     * database here.
     */
    private PortfolioGroupData newSystemGroup(){
        PortfolioGroupData system_pg = new PortfolioGroupData();
        system_pg.mGroupID = UNLOGIN_GROUP_ID;
        system_pg.mGroupName  = "\u5168\u90e8";
        system_pg.mGroupType = 1;
        system_pg.mGroupDisplay = true;
        return  system_pg;
    }

    /**
     * Inserts the stock after the group's starred items and writes the database first. A null
     * group ID (no matching auto group), a stock already cached for that group, or an unknown ID
     * changes nothing. It updates neither the item cache nor the sort cache; initUserData rebuilds
     * both afterwards.
     */
    private void autoAddGroupStock(String groupID, PortfolioStockData stock) {
        if (groupID == null || stock == null) return;
        if (isStockInGroup(stock.mStockCode.toString(12), groupID)) {
            return;
        }
        int groups_number = this.mPortfolioGroupsList.size();
        for (int i = 0; i < groups_number; i++) {
            PortfolioGroupData group_data = this.mPortfolioGroupsList.get(i);
            if (group_data.mGroupID.equals(groupID)) {
                MyStockDBHelper.INSTANCE.addGroupStock(groupID, stock);
                // Example: items [A*, B*, C] give a star count of 2, so the new stock lands at
                // index 2, between B and C.
                int indicesToInsert = this.getGroupStockStarCnt(groupID);
                PortfolioGroupItem group_item = new PortfolioGroupItem();
                group_item.mGroupID = groupID;
                group_item.mStock = stock;
                group_item.mStockComment = "";
                group_data.mGroupItems.add(indicesToInsert, group_item);
                return;
            }
        }
    }

    /**
     * addToGroupStock puts each unstarred stock at the star count, which is 0 in a group with no
     * stars. The second stock added therefore ends up first: the index stock at index 0 and the
     * other at index 1.
     */
    private void addSystemGroupDefaultStock(String groupID) {
        BaseStockData indexStock = new BaseStockData("\u4e0a\u8bc1\u6307\u6570", "sh000001", "");
        PortfolioStockData indexStockData = new PortfolioStockData(indexStock);
        BaseStockData hkStock = new BaseStockData("\u793a\u4f8b\u80a1\u7968", "hk00700", "");
        addToGroupStock(groupID, new PortfolioStockData(hkStock), false);
        addToGroupStock(groupID, indexStockData, false);
        this.updateWidget(groupID);
    }

    /**
     * Returns clones of the groups whose mGroupDisplay is set, in list order; null entries are
     * skipped.
     */
    public ArrayList<PortfolioGroupData> getShowPortfolioGroupsList() {
        ArrayList<PortfolioGroupData> showList = new ArrayList<>();
        for (PortfolioGroupData group_data : this.mPortfolioGroupsList) {
            if (group_data != null && group_data.mGroupDisplay) {
                showList.add(group_data.clone());
            }
        }
        return showList;
    }

    /**
     * Clones every group, so callers can edit the result without changing the model.
     */
    public ArrayList<PortfolioGroupData> getPortfolioGroupsList() {
        ArrayList<PortfolioGroupData> cloneList = new ArrayList<>();
        for (int i = 0; i < this.mPortfolioGroupsList.size(); i++) {
            cloneList.add(this.mPortfolioGroupsList.get(i).clone());
        }
        return cloneList;
    }

    /**
     * The model's own list of every group, not copies: for readers only.
     */
    public ArrayList<PortfolioGroupData> getOriginalPortfolioGroupsList() {
        return this.mPortfolioGroupsList;
    }

    // 把游客系统分组中的股票合并到登录用户，然后清除游客数据
    private void mergeUnloginData(ArrayList<PortfolioGroupData> lastSystemList) {
        // The merge runs only when the guest system group has items, but the guest rows are
        // deleted by UIN in every case.
        if (lastSystemList != null && lastSystemList.size() > 0 && lastSystemList.get(0).mGroupItems != null
                && lastSystemList.get(0).mGroupItems.size() > 0) {
            ArrayList<PortfolioStockData> stockList = new ArrayList<>(BaseConstants.sStockListLimit);
            PortfolioGroupData starGroup = null;
            // Walks the guest items from last to first, so items [A*, B, C] give the stock list
            // [C, B, A] and the starred list [A]. Both go to OperationSeqRequestManager under the
            // fixed key unlogingrp1, with null as the starred list when nothing was starred.
            for (int i = lastSystemList.get(0).mGroupItems.size() - 1; i >= 0; i--) {
                PortfolioGroupItem item = lastSystemList.get(0).mGroupItems.get(i);
                if (item.mIsStar) {
                    if (starGroup == null) {
                        starGroup = new PortfolioGroupData();
                    }
                    if (starGroup.mGroupItems == null) {
                        starGroup.mGroupItems = new ArrayList<>();
                    }
                    starGroup.mGroupItems.add(item);
                }
                if (item.mStock != null) {
                    stockList.add(item.mStock);
                }
            }
            if (starGroup != null) {
                OperationSeqRequestManager.Shared.addStockList("unlogingrp1", stockList, starGroup.mGroupItems);
            } else {
                OperationSeqRequestManager.Shared.addStockList("unlogingrp1", stockList, null);
            }
        }
        MyStockDBHelper.INSTANCE.removeAllByUin(UNLOGIN_ID);
    }

    // 重建排序缓存、刷新时间缓存和股票缓存
    private void updateHashAssistData(ArrayList<PortfolioGroupData> groupList) {
        // Must run after mHashQueryParams is up to date, because each group's sort entry is built
        // from its query param. A null list leaves every cache as it was.
        if (groupList == null) return;
        this.mHashSortQueryGroups.clear();
        this.mHashGroupLastUpdateCache.clear();
        int size = groupList.size();
        for (int i = 0; i < size; i++) {
            String groupID = groupList.get(i).mGroupID;
            DataQueryParam dataQueryParam = this.mHashQueryParams.get(groupID);
            PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(groupList.get(i), dataQueryParam);
            PortfolioGroupData sortGroup = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroup, dataQueryParam);
            this.mHashSortQueryGroups.put(groupID, sortGroup);
            this.mHashGroupLastUpdateCache.put(groupID, groupList.get(i).mStrLastUpdateTime);
        }
        // Follow groups are left out of the item cache. Membership checks that read it see only
        // items loaded here or added by later paths.
        this.mHashGroupItemCache.clear();
        for (PortfolioGroupData group_data : groupList) {
            if (group_data.mIsFollowGroup) {
                continue;
            }
            for (PortfolioGroupItem item : group_data.mGroupItems) {
                this.mHashGroupItemCache.put(group_data.mGroupID + item.mStock.mStockCode.toString(12), item);
            }
        }
    }

    /**
     * Replaces the whole list with groupDataList and carries over state that lives only in memory.
     * That state is the last-update times, the last-operation fields, cached quotes matched by
     * item key, and cached items for follow groups that arrive empty. Groups already known keep
     * their query params, so their filters and sorts survive. A null or empty input returns
     * without any change.
     */
    public synchronized void updateGroupListAndStocksInfo(ArrayList<PortfolioGroupData> groupDataList) {
        if (groupDataList == null || groupDataList.size() == 0) return;
        String log_value = "";
        for (PortfolioGroupData group_data : groupDataList) {
            log_value = log_value + group_data.mGroupName + "<" + group_data.mGroupID + ">,";
        }
        QLog.dd(TAG, "updateGroupListAndStocksInfo() " + log_value);
        HashMap<String, DataQueryParam> queryParams = new HashMap<>(10);
        for (PortfolioGroupData group_data : groupDataList) {
            // A group with no cached time gets an empty string rather than null.
            String lastUpdateTime = this.mHashGroupLastUpdateCache.get(group_data.mGroupID);
            if (lastUpdateTime != null) {
                group_data.mStrLastUpdateTime = lastUpdateTime;
            } else {
                group_data.mStrLastUpdateTime = "";
            }
            PortfolioGroupData cachedGroup = this.mHashSortQueryGroups.get(group_data.mGroupID);
            if (cachedGroup != null) {
                group_data.mLastOperation = cachedGroup.mLastOperation;
                group_data.mLastOperaTime = cachedGroup.mLastOperaTime;
            }
            if (MyGroupDataUtil.INSTANCE.isFollowGroup(group_data)) {
                // 关注分组没有股票时沿用缓存中的股票
                if (group_data.mGroupItems.size() == 0 && cachedGroup != null) {
                    group_data.mGroupItems.addAll(cachedGroup.mGroupItems);
                }
            } else {
                // 保留已缓存的行情
                for (PortfolioGroupItem item : group_data.mGroupItems) {
                    final String key = item.mStock.mStockCode.toString(12);
                    PortfolioGroupItem cachedItem = this.mHashGroupItemCache.get(group_data.mGroupID + key);
                    if (cachedItem != null) {
                        // Only the quote fields move across through copyHangqingData; the incoming
                        // item object is the one kept.
                        item.mStock.copyHangqingData(cachedItem.mStock);
                    }
                }
            }
            DataQueryParam dataQueryParam = this.mHashQueryParams.get(group_data.mGroupID);
            if (dataQueryParam == null) {
                dataQueryParam = new DataQueryParam(group_data.mGroupID);
            }
            queryParams.put(group_data.mGroupID, dataQueryParam);
        }
        // The new map holds exactly the incoming group IDs. It is swapped in before the list so
        // that updateHashAssistData below builds each sort entry with the right settings.
        this.mHashQueryParams = queryParams;
        this.mPortfolioGroupsList = groupDataList;
        this.assertGroupDataValid();
        updateHashAssistData(this.mPortfolioGroupsList);
        // The database is cleared and rewritten from the new list; updateWidget then checks the
        // new first group.
        MyStockDBHelper.INSTANCE.removeAllGroupData();
        MyStockDBHelper.INSTANCE.setAllGroupData(groupDataList);
        if (this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0) {
            this.updateWidget(this.mPortfolioGroupsList.get(0).mGroupID);
        }
    }

    /**
     * Finds the first group with this ID and updates the list, the cache and the database; an
     * unknown ID changes nothing. String.valueOf turns a null time into the text null in the
     * group, while the cache and database receive null.
     */
    public void setGroupLastUpdateTime(String groupID, String lastUpdateTime) {
        QLog.dd(TAG, "setGroupLastUpdateTime() " + groupID + " " + lastUpdateTime);
        for (PortfolioGroupData group_data : this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID)) {
                group_data.mStrLastUpdateTime = String.valueOf(lastUpdateTime);
                this.mHashGroupLastUpdateCache.put(groupID, lastUpdateTime);
                MyStockDBHelper.INSTANCE.setGroupLastUpdateTime(groupID, lastUpdateTime);
                break;
            }
        }
    }

    /**
     * Reads only the cache, so it returns null for a group that neither updateHashAssistData nor
     * setGroupLastUpdateTime has recorded.
     */
    public String getGroupLastUpdateTime(String groupID) {
        QLog.dd(TAG, "getGroupLastUpdateTime() " + groupID + " " + this.mHashGroupLastUpdateCache.get(groupID));
        return this.mHashGroupLastUpdateCache.get(groupID);
    }

    // 按服务器返回的映射把旧分组ID替换为新分组ID
    public void updateOperationData(OperationSeqResultData resultData) {
        // Each old ID is applied to the first group carrying it. The query param and the sort
        // entry keep their objects, are re-keyed, and have their ID fields updated. Example: for a
        // mapping from tmp1 to 88, an item with code X moves from key tmp1X to 88X.
        if (resultData.groupIdMap == null) return;
        for (String oldGroupId : resultData.groupIdMap.keySet()) {
            String newGroupId = resultData.groupIdMap.get(oldGroupId);
            for (PortfolioGroupData group_data : this.mPortfolioGroupsList) {
                if (group_data.mGroupID.equals(oldGroupId)) {
                    group_data.mGroupID = newGroupId;
                    DataQueryParam dataQueryParam = this.mHashQueryParams.get(oldGroupId);
                    if (dataQueryParam != null) {
                        this.mHashQueryParams.remove(oldGroupId);
                        dataQueryParam.groupId = newGroupId;
                        this.mHashQueryParams.put(newGroupId, dataQueryParam);
                    }
                    PortfolioGroupData sortGroup = this.mHashSortQueryGroups.get(oldGroupId);
                    if (sortGroup != null) {
                        this.mHashSortQueryGroups.remove(oldGroupId);
                        sortGroup.mGroupID = newGroupId;
                        this.mHashSortQueryGroups.put(newGroupId, sortGroup);
                    }
                    // Item cache entries are moved for every item in the group, including items
                    // hidden by the current filter.
                    for (PortfolioGroupItem item : group_data.mGroupItems) {
                        final String key = item.mStock.mStockCode.toString(12);
                        this.mHashGroupItemCache.remove(oldGroupId + key);
                        item.mGroupID = newGroupId;
                        this.mHashGroupItemCache.put(newGroupId + key, item);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Appends the four type-2 groups with IDs 5, 4, 3 and 2 (the UNLOGIN_*_GROUP_ID values) and
     * auto orders 1 to 4. Their mAutoTag values are what getAutoGroupTypeID matches stocks
     * against. The sort cache holds each group object itself, and the database writes follow the
     * in-memory adds. It always returns true and does not check whether auto groups already exist.
     */
    private boolean addAutoGroup(){
        // 自动分组：沪深、港股、美股、基金
        PortfolioGroupData hsPFGData = new PortfolioGroupData();
        hsPFGData.mGroupID = "5";
        hsPFGData.mGroupName = "\u6caa\u6df1";
        hsPFGData.mGroupType = 2;
        hsPFGData.mGroupDisplay = true;
        hsPFGData.mAutoTag = "hs";
        hsPFGData.mAutoOrder = 1;
        this.mPortfolioGroupsList.add(hsPFGData);
        mHashQueryParams.put(hsPFGData.mGroupID, new DataQueryParam(hsPFGData.mGroupID));
        this.mHashSortQueryGroups.put(hsPFGData.mGroupID, hsPFGData);

        PortfolioGroupData hkPFGData = new PortfolioGroupData();
        hkPFGData.mGroupID = "4";
        hkPFGData.mGroupName = "\u6e2f\u80a1";
        hkPFGData.mGroupType = 2;
        hkPFGData.mGroupDisplay = true;
        hkPFGData.mAutoTag = "hk";
        hkPFGData.mAutoOrder = 2;
        this.mPortfolioGroupsList.add(hkPFGData);
        mHashQueryParams.put(hkPFGData.mGroupID, new DataQueryParam(hkPFGData.mGroupID));
        this.mHashSortQueryGroups.put(hkPFGData.mGroupID, hkPFGData);

        PortfolioGroupData usPFGData = new PortfolioGroupData();
        usPFGData.mGroupID = "3";
        usPFGData.mGroupName = "\u7f8e\u80a1";
        usPFGData.mGroupType = 2;
        usPFGData.mGroupDisplay = true;
        usPFGData.mAutoTag = "us";
        usPFGData.mAutoOrder = 3;
        this.mPortfolioGroupsList.add(usPFGData);
        mHashQueryParams.put(usPFGData.mGroupID, new DataQueryParam(usPFGData.mGroupID));
        this.mHashSortQueryGroups.put(usPFGData.mGroupID, usPFGData);

        PortfolioGroupData jjPFGData = new PortfolioGroupData();
        jjPFGData.mGroupID = "2";
        jjPFGData.mGroupName = "\u57fa\u91d1";
        jjPFGData.mGroupType = 2;
        jjPFGData.mGroupDisplay = true;
        jjPFGData.mAutoTag = "jj";
        jjPFGData.mAutoOrder = 4;
        this.mPortfolioGroupsList.add(jjPFGData);
        mHashQueryParams.put(jjPFGData.mGroupID, new DataQueryParam(jjPFGData.mGroupID));
        this.mHashSortQueryGroups.put(jjPFGData.mGroupID, jjPFGData);

        // 保存数据
        MyStockDBHelper.INSTANCE.addGroup(hsPFGData);
        MyStockDBHelper.INSTANCE.addGroup(hkPFGData);
        MyStockDBHelper.INSTANCE.addGroup(usPFGData);
        MyStockDBHelper.INSTANCE.addGroup(jjPFGData);
        return true;
    }

    /**
     * Seeds an empty list. The system group goes first, so it sits at index 0 and updateWidget
     * notifies; the four auto groups follow it. Always returns true.
     */
    private boolean addSysAndAutoGroup(){
        // 添加第一组系统分组。
        PortfolioGroupData system_pg = this.newSystemGroup();
        this.mPortfolioGroupsList.add(system_pg);
        mHashQueryParams.put(system_pg.mGroupID, new DataQueryParam(system_pg.mGroupID));
        this.mHashSortQueryGroups.put(system_pg.mGroupID, system_pg);
        this.updateWidget(system_pg.mGroupID);

        // 保存数据
        MyStockDBHelper.INSTANCE.addGroup(system_pg);

        addAutoGroup(); // 增加自动分组

        return true;
    }

    /**
     * Rejects a null group, a group with an empty ID or name, and a list that already holds
     * sGroupCountLimit type-3 groups. It also rejects any add while the snapshot is the guest and
     * the list is non-empty.
     */
    public boolean addUserGroup(PortfolioGroupData groupData) {
        if (groupData == null || TextUtils.isEmpty(groupData.mGroupID) || TextUtils.isEmpty(groupData.mGroupName)) {
            return false;
        }
        QLog.dd(TAG, "addGroup() " + groupData.mGroupID + " " + groupData.mGroupName);
        int userGroupCount = 0;
        // insertIndex counts every group that is not type 4. With type-4 groups kept at the end,
        // the new group lands just before them: types [1,2,2,2,2,3,4,4] give index 6.
        int insertIndex = 0;
        for (PortfolioGroupData group_data : this.mPortfolioGroupsList) {
            if (group_data.mGroupType == 3) {
                userGroupCount++;
            }
            // 插入到非分享分组之后
            if (group_data.mGroupType != 4) {
                insertIndex++;
            }
        }
        if (userGroupCount >= BaseConstants.sGroupCountLimit) {
            return false;
        }
        if (mSnapshotSignature.equals(UNLOGIN_ID) && this.mPortfolioGroupsList.size() > 0) {
            return false;
        }
        // The new group's sort cache entry is the group object itself, unfiltered.
        this.mPortfolioGroupsList.add(insertIndex, groupData);
        mHashQueryParams.put(groupData.mGroupID, new DataQueryParam(groupData.mGroupID));
        this.mHashSortQueryGroups.put(groupData.mGroupID, groupData);
        MyStockDBHelper.INSTANCE.addGroup(groupData);
        return true;
    }

    /**
     * Removes the group whose ID matches relese_pg, along with its item cache entries, sort entry
     * and database rows. With bDeleteStocksShare, each of its stocks is also removed from every
     * other group. Returns false when no group matches; relese_pg must be non-null.
     */
    public boolean deleteGroup(PortfolioGroupData relese_pg,boolean bDeleteStocksShare) {
        QLog.dd(TAG,"removeGroup() " + relese_pg.mGroupName);
        final int after_groups_number = 0;
        int groups_number = this.mPortfolioGroupsList.size();
        ArrayList<String> releaseStocks = new ArrayList<>(BaseConstants.sStockListLimit);
        for (int i= 0;i < groups_number;i++) {
            PortfolioGroupData group_data =  this.mPortfolioGroupsList.get(i);
            if (group_data.mGroupID.equals(relese_pg.mGroupID)) {
                // Removing inside the index loop is safe because the method returns before the
                // next iteration.
                this.mPortfolioGroupsList.remove(i);
                this.mHashSortQueryGroups.remove(relese_pg.mGroupID);
                for (PortfolioGroupItem item: group_data.mGroupItems){
                    final String key = item.mStock.mStockCode.toString(12);
                    mHashGroupItemCache.remove(relese_pg.mGroupID + key);
                    releaseStocks.add(key);
                    if (bDeleteStocksShare){
                        this.removeOtherGroupStock(key);
                    }
                }

                MyStockDBHelper.INSTANCE.removeGroup(relese_pg.mGroupID);
                // Passes the new first group's ID, which always satisfies updateWidget's
                // first-group check whenever the list is non-empty.
                if(this.mPortfolioGroupsList.size() > after_groups_number && this.mPortfolioGroupsList.get(after_groups_number) != null) {
                    this.updateWidget(this.mPortfolioGroupsList.get(after_groups_number).mGroupID);
                }

                // When MyGroupDataUtil does not report relese_pg as a follow group, each released
                // code is dropped from GroupMarketDataCenter. A code is kept only while the item
                // cache still holds it in more than one non-follow group.
                if (!MyGroupDataUtil.INSTANCE.isFollowGroup(relese_pg)){
                    groupMarketDataDeleteStock(releaseStocks);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * For every group whose cache holds the code, this removes the cache entry and the first
     * matching item. The break right after the remove keeps the for-each from iterating a list it
     * just changed. reGenerateGroupSortData runs for every group on each pass of the inner loop,
     * so every sort entry is rebuilt.
     */
    private void removeOtherGroupStock(String key){
        ArrayList<String> ids = this.getStockExitsGroups(key);
        for(String id:ids){
            this.mHashGroupItemCache.remove(id + key);
            int size = mPortfolioGroupsList.size();
            for (int j = 0; j < size; j++) {
                PortfolioGroupData group_data = mPortfolioGroupsList.get(j);
                if (group_data.mGroupID.equals(id)) {
                    if (group_data.mGroupItems != null) {
                        for (PortfolioGroupItem item :  group_data.mGroupItems) {
                            if (key.equals(item.mStock.mStockCode.toString(12))) {
                                group_data.mGroupItems.remove(item);
                                break;
                            }
                        }
                    }
                }
                this.reGenerateGroupSortData(group_data);
            }
        }
    }

    /**
     * Rebuilds one group's sort entry (filter, then sort) using whatever query param is stored for
     * it, null included.
     */
    private void reGenerateGroupSortData(PortfolioGroupData group_data){
        DataQueryParam dataQueryParam = this.mHashQueryParams.get(group_data.mGroupID);
        PortfolioGroupData filter_group_data = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(group_data, dataQueryParam);
        PortfolioGroupData sort_data = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filter_group_data, dataQueryParam);
        this.mHashSortQueryGroups.put(group_data.mGroupID, sort_data);
    }

    /**
     * Renames the first group with this ID in memory and in the database; returns false for an
     * unknown ID.
     */
    public boolean renameGroup(String groupID, String groupNewName) {
        QLog.dd(TAG,"renameGroup() " + groupID + " new name: " + groupNewName);
        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID)) {
                group_data.mGroupName = groupNewName;
                MyStockDBHelper.INSTANCE.renameGroup(groupID, groupNewName);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets mGroupDisplay on a group of any type. The live group object becomes its sort entry,
     * replacing any filtered or sorted copy.
     */
    public boolean showAutoGroup(String groupID, boolean isShow){
        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID)) {
                group_data.mGroupDisplay = isShow;
                MyStockDBHelper.INSTANCE.showAutoGroup(groupID,isShow);

                this.mHashSortQueryGroups.put(group_data.mGroupID, group_data);

                return true;
            }
        }
        return false;
    }

    /**
     * Copies the four setting fields into the stored param object instead of replacing it, so
     * every holder of that object sees the change. An empty ID, or a group with no stored param,
     * is ignored. If no listed group has the ID, null is stored as its sort entry.
     */
    public void setGroupQueryParam(String groupID,final DataQueryParam dataQueryParam) {
        QLog.dd(TAG,"setGroupQueryParam() " + groupID);
        if (TextUtils.isEmpty(groupID)) return;
        DataQueryParam cache = this.mHashQueryParams.get(groupID);
        if (cache == null) return;
        cache.queryMode = dataQueryParam.queryMode;
        cache.sortType = dataQueryParam.sortType;
        cache.filterType = dataQueryParam.filterType;
        cache.queryOption = dataQueryParam.queryOption;

        PortfolioGroupData sortGroup = null;
        // 存储之前进行筛选一下
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (groupData.mGroupID.equals(groupID)) {
                final PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(groupData, cache);
                sortGroup = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroup, cache);
                break;
            }
        }
        // 缓存排序的结果
        this.mHashSortQueryGroups.put(groupID, sortGroup);
    }



    /**
     * Returns the stored object itself. Changing its fields changes the model's settings without
     * rebuilding the sort cache; setGroupQueryParam is the path that rebuilds.
     */
    public DataQueryParam getGroupQueryParam(String groupId) {
        QLog.dd(TAG,"getGroupQueryParam() " + groupId);
        return this.mHashQueryParams.get(groupId);
    }


    /**
     * Clones the cached filtered and sorted view; returns null for an empty or unknown ID.
     */
    public PortfolioGroupData getGroupCloneData(String groupID){
        QLog.dd(TAG,"getGroupCloneData() " + groupID);
        if (TextUtils.isEmpty(groupID)) return null;
        PortfolioGroupData resultGroup = this.mHashSortQueryGroups.get(groupID);
        if (resultGroup != null) {
            return resultGroup.clone();
        }else {
            return null;
        }
    }

    /**
     * Applies only the group's filter, with no sort, to the live group and returns a clone of the
     * result. Returns null when the ID is empty or unknown.
     */
    public PortfolioGroupData getFilteredGroupCloneData(String groupID) {
        QLog.dd(TAG,"getNoFilterGroupCloneData() " + groupID);
        if (TextUtils.isEmpty(groupID)) return null;
        PortfolioGroupData resultGroup = null;

        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID)) {
                resultGroup = group_data;
                break;
            }
        }
        if (resultGroup != null) {
            final DataQueryParam dataQueryParam = this.mHashQueryParams.get(resultGroup.mGroupID);
            PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(resultGroup, dataQueryParam);
            resultGroup = filterGroup.clone();
        }
        return resultGroup;
    }

    /**
     * Clone of the live group with all its items, ignoring both filter and sort.
     */
    public PortfolioGroupData getNoFilterGroupCloneData(String groupID) {
        QLog.dd(TAG,"getNoFilterGroupCloneData() " + groupID);
        if (TextUtils.isEmpty(groupID)) return null;
        PortfolioGroupData resultGroup = null;

        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID)) {
                resultGroup = group_data;
                break;
            }
        }
        if (resultGroup != null) {
            return resultGroup.clone();
        }
        return null;
    }


    /**
     * Clone of the first group, or null when the list is empty or its first entry is null.
     */
    public PortfolioGroupData getFirstPortfolioGroupData(){
        PortfolioGroupData result = null;
        if(this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0 ){
             result = this.mPortfolioGroupsList.get(0);
             if (result != null) {
                 return result.clone();
             }
        }
        return result;
    }

    /**
     * 获取第一个分组，返回 groupID
     * @return
     */
    public synchronized String getFirstGroupId() {
        // An empty list yields an empty string rather than null; updateWidget compares group IDs
        // against this value.
        if(this.mPortfolioGroupsList == null || this.mPortfolioGroupsList.size() == 0){
            return "";
        }
        return mPortfolioGroupsList.get(0).mGroupID;
    }

    /**
     * Fails hard on a null or empty list. Callers run it after loading, replacing or reordering
     * the list.
     */
    private void assertGroupDataValid(){
        if(this.mPortfolioGroupsList == null || this.mPortfolioGroupsList.size() == 0){
            throw new RuntimeException("MyGroupsDataModel inner data error!");
        }
        QLog.d("GroupDataValid", "group data valid!");
    }

    /**
     * Writes the new order to the database first, then rebuilds the list in the order of
     * groupDataList from the local group objects. IDs missing locally are skipped, and local
     * groups not named are dropped: local [A, B, C] with input [C, A] gives [C, A]. Caches are not
     * rebuilt, and it returns true even for null input.
     */
    public boolean updateGroupsOrder(ArrayList<PortfolioGroupData> groupDataList){
        if(groupDataList != null ){
            MyStockDBHelper.INSTANCE.updateGroupOrder(groupDataList);
            ArrayList<PortfolioGroupData> temp_group_list = new ArrayList<>(BaseConstants.sGroupCountLimit);
            // 按传入的顺序重排本地分组
            for (PortfolioGroupData temp_group_data: groupDataList) {
                for (PortfolioGroupData local_group_data: this.mPortfolioGroupsList) {
                    if (local_group_data.mGroupID.equals(temp_group_data.mGroupID)) {
                        temp_group_list.add(local_group_data);
                        break;
                    }
                }
            }
            this.mPortfolioGroupsList = temp_group_list;

            if (mPortfolioGroupsList != null) {
                boolean hasPortfolio = false;
                for (PortfolioGroupData data : mPortfolioGroupsList){
                    if (data.mGroupType == 1){
                        hasPortfolio = true;
                        break;
                    }
                }

                // Same foreground-gated report as in initUserData, sent when no type-1 group
                // survives the reorder.
                if (!hasPortfolio && TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false)) {
                    CBossReporter.reportSingleProperty("system_group_empty", "signature", "updateGroupsOrder" + mSnapshotSignature);
                }
            }
            this.assertGroupDataValid();

            if(this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() > 0) {
                this.updateWidget(this.mPortfolioGroupsList.get(0).mGroupID);
            }
        }
        return true;
    }

    /**
     * Adopts the caller's item list as the group's items. With sortType 0, the caller's own group
     * object becomes the sort entry, unfiltered. Otherwise, including a missing param, the live
     * group is sorted without filtering.
     */
    public boolean updateStocksOrder(PortfolioGroupData group_data) {
        if(group_data == null) return false;
        String log_value = "";
        for (PortfolioGroupItem item: group_data.mGroupItems) {
            log_value = log_value + item.mStock.mStockName + ",";
        }
        QLog.dd(TAG,"updateGroupsOrder() " + log_value);
        int groups_number = this.mPortfolioGroupsList.size();
        for (int i= 0;i < groups_number;i++) {
            PortfolioGroupData group_data_temp =  this.mPortfolioGroupsList.get(i);
            if (group_data_temp.mGroupID.equals(group_data.mGroupID)) {
                boolean reSort = false;
                MyStockDBHelper.INSTANCE.updateStocksOrderByGroupId(group_data.mGroupID, group_data.mGroupItems);
                group_data_temp.mGroupItems = group_data.mGroupItems;
                // 未设置排序时直接缓存，否则重新排序
                DataQueryParam dataQueryParam = this.mHashQueryParams.get(group_data_temp.mGroupID);
                if (dataQueryParam != null && dataQueryParam.sortType == 0){
                    this.mHashSortQueryGroups.put(group_data.mGroupID, group_data);
                    reSort = true;
                }
                if (!reSort){
                    PortfolioGroupData sort_data = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(group_data_temp, dataQueryParam);
                    this.mHashSortQueryGroups.put(group_data.mGroupID, sort_data);
                }
                this.updateWidget(group_data.mGroupID);

                return  true;
            }
        }

        return false;
    }




    /**
     * Merges quotes from updateGroupData into that group's item cache entries, then rebuilds the
     * group's filter-and-sort entry. It writes to the database the items of the sort entry it
     * fetched before the rebuild. Items without a cache entry are ignored, and nothing merges when
     * the group has no sort entry.
     */
    public synchronized void updateStocksHangqing(PortfolioGroupData updateGroupData){

        if (updateGroupData == null) return;

        PortfolioGroupData cachedGroupData = this.mHashSortQueryGroups.get(updateGroupData.mGroupID);
        if (cachedGroupData != null) {
            for(PortfolioGroupItem stockItem : updateGroupData.mGroupItems) {
                final String key = stockItem.mStock.mStockCode.toString(12);
                PortfolioGroupItem cachedStockItem = this.mHashGroupItemCache.get(cachedGroupData.mGroupID+key);
                if (cachedStockItem != null) {
                    // 缓存中没有股票名称时直接取用新行情
                    if (TextUtils.isEmpty(cachedStockItem.mStock.mStockName) ||
                            cachedStockItem.mStock.mStockName.equals("--")){
                        // The change flag compares wave values; this first copy fills in a cached
                        // item that has no usable name.
                        boolean waveedAlert = (cachedStockItem.mStock.mStockWaveValue.doubleValue != stockItem.mStock.mStockWaveValue.doubleValue);
                        cachedStockItem.mStock.copyHangqingData(stockItem.mStock);
                        cachedStockItem.mStock.mIsStockPriceChange = waveedAlert;
                    } else {
                        cachedStockItem.mStock.mIsStockPriceChange = false;
                    }

                    // 只接受更新时间更晚的行情
                    if (!TextUtils.isEmpty(stockItem.mStock.mUpdateTime) && !TextUtils.isEmpty(cachedStockItem.mStock.mUpdateTime)&&stockItem.mStock.mUpdateTime.compareTo(cachedStockItem.mStock.mUpdateTime) <= 0) {
                         // Reached when both times are set and the new one is not later. Times
                         // compare as strings, so a new 093000 against a cached 093000 gives 0 and
                         // is rejected; an empty time on either side takes the new quote. This
                         // step can overwrite the flag set just above.
                         cachedStockItem.mStock.mIsStockPriceChange = false;
                    }else{
                        boolean waveedAlert = (cachedStockItem.mStock.mStockWaveValue.doubleValue != stockItem.mStock.mStockWaveValue.doubleValue);
                        cachedStockItem.mStock.copyHangqingData(stockItem.mStock);
                        cachedStockItem.mStock.mIsStockPriceChange = waveedAlert;
                    }
                    //判断是否会过期的和状态，避免循环遍历
                    if(stockItem.mStock.mIsDelay != cachedStockItem.mStock.mIsDelay || stockItem.mIsStar != cachedStockItem.mIsStar){
                        cachedStockItem.mStock.copyOtherValue(stockItem.mStock);
                    }
                }
            }
        }

        for (PortfolioGroupData groupData: this.mPortfolioGroupsList) {
            if (updateGroupData.mGroupID.equals(groupData.mGroupID)) {
                // 需要重新排序，重新设置缓存。
                DataQueryParam queryParam = this.mHashQueryParams.get(groupData.mGroupID);
                final PortfolioGroupData filterGroupData = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(groupData, queryParam);
                PortfolioGroupData sortGroupData = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroupData, queryParam);
                this.mHashSortQueryGroups.put(groupData.mGroupID, sortGroupData);
                break;
            }
        }
        if (cachedGroupData != null) {
            MyStockDBHelper.INSTANCE.updateStocksHangqing(cachedGroupData.mGroupItems);
            this.updateWidget(cachedGroupData.mGroupID);
        }
    }

    /**
     * 更新某一组的数据，
     * 数据不存在就丢弃
     * @param mGroupId
     * @param list
     */
    public synchronized void updateOneGroupHangqing(String mGroupId, List<WsStockData> list) {
        // Items are looked up by group ID plus stockItem.stockCode as given, so a quote lands only
        // when that code has the same form as the toString(12) keys. Entries with an empty price
        // are skipped. Unlike updateStocksHangqing, it writes nothing to the database and does not
        // notify the widget.
        PortfolioGroupData cachedGroupData = null;
        if (list != null) {
            cachedGroupData = this.mHashSortQueryGroups.get(mGroupId);
            if (cachedGroupData != null) {
                for (WsStockData stockItem : list) {
                    final PortfolioGroupItem cachedStockItem = this.mHashGroupItemCache.get(cachedGroupData.mGroupID + stockItem.stockCode);
                    // 首先能找到 && 有行情信息

                    if (cachedStockItem != null && stockItem.stockPrice != null && stockItem.stockPrice.length() > 0) {
                        try {
                            // 去除时间中的分隔符，便于比较
                            if (stockItem.updateTime != null) {
                                // Example: 09:30:00 becomes 093000, so the times compare as digit
                                // strings.
                                if (stockItem.updateTime.contains("/")) {
                                    stockItem.updateTime = stockItem.updateTime.replace("/", "");
                                }
                                if (stockItem.updateTime.contains(":")) {
                                    stockItem.updateTime = stockItem.updateTime.replace(":", "");
                                }
                                if (stockItem.updateTime.contains(" ")) {
                                    stockItem.updateTime = stockItem.updateTime.replace(" ", "");
                                }
                            }

                            if(stockItem.updateTime != null){
                                // A cached item with no time always takes the quote; the change
                                // flag compares the cached price with the parsed incoming price.
                                if(cachedStockItem.mStock.mUpdateTime == null){
                                    boolean waveedAlert = (cachedStockItem.mStock.mStockPrice.doubleValue != Double.valueOf(stockItem.stockPrice).doubleValue());
                                    cachedStockItem.mStock.copyHangqingData(stockItem);
                                    cachedStockItem.mStock.mIsStockPriceChange = waveedAlert;

                                }else{
                                    //判断两个时间戳的大小取后到的数据
                                    if(stockItem.updateTime.compareTo(cachedStockItem.mStock.mUpdateTime) >= 0){
                                        boolean waveedAlert = (cachedStockItem.mStock.mStockPrice.doubleValue != Double.valueOf(stockItem.stockPrice).doubleValue());
                                        cachedStockItem.mStock.copyHangqingData(stockItem);
                                        cachedStockItem.mStock.mIsStockPriceChange = waveedAlert;

                                    }else{
                                        //直接忽略这条数据不更新
                                        cachedStockItem.mStock.mIsStockPriceChange = false;
                                    }
                                }
                            }else{
                                cachedStockItem.mStock.mIsStockPriceChange = false;
                            }

                        } catch (Exception e) {
                            // A price that Double.valueOf cannot parse throws
                            // NumberFormatException and ends here, which only clears this item's
                            // flag. Items earlier in the list stay updated.
                            cachedStockItem.mStock.mIsStockPriceChange = false;
                        }
                    }
                }
            }
            // The rebuild runs only when the group had a sort entry, since cachedGroupData stays
            // null otherwise.
            final int length = this.mPortfolioGroupsList.size();
            for (int index = 0; index < length; index++) {
                PortfolioGroupData groupData = this.mPortfolioGroupsList.get(index);
                if (cachedGroupData != null && cachedGroupData.mGroupID.equals(groupData.mGroupID)) {
                    // 需要重新排序，重新设置缓存。
                    DataQueryParam queryParam = this.mHashQueryParams.get(groupData.mGroupID);
                    final PortfolioGroupData filterGroupData = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(groupData, queryParam);
                    PortfolioGroupData sortGroupData = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroupData, queryParam);
                    this.mHashSortQueryGroups.put(groupData.mGroupID, sortGroupData);
                    break;
                }
            }
        }
    }

    /**
     * Clears the price-change flag on every item of every group, then rebuilds every group's sort
     * entry from the cleared data.
     */
    public void setAllGroupStockUnChange(){
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
           if (groupData != null){
               for(PortfolioGroupItem groupItem: groupData.mGroupItems){
                   if (groupItem != null) groupItem.mStock.mIsStockPriceChange = false;
               }
           }
        }
        // 重新生成排序的缓存
        for (PortfolioGroupData updateGroupData : this.mPortfolioGroupsList) {
            DataQueryParam dataQueryParam = this.mHashQueryParams.get(updateGroupData.mGroupID);
            PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(updateGroupData, dataQueryParam);
            PortfolioGroupData sortGroup = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroup, dataQueryParam);
            this.mHashSortQueryGroups.put(updateGroupData.mGroupID, sortGroup);
        }

    }

    /**
     * The merge runs the opposite way to updateStocksHangqing. Incoming items take data from the
     * matching live items when they lack a usable name or when the live time is later. The
     * incoming list then replaces the group's items, and is cached, re-sorted and rewritten to the
     * database for that group.
     */
    public synchronized void updateGroupListAndHangqing(PortfolioGroupData updateGroupData){

        if (updateGroupData == null) return;


        for (PortfolioGroupData groupData: this.mPortfolioGroupsList) {
            if (updateGroupData.mGroupID.equals(groupData.mGroupID)) {
                for(PortfolioGroupItem stockItem : updateGroupData.mGroupItems) {
                    for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
                        if (groupItem.mStock.mStockCode.equals(stockItem.mStock.mStockCode)) {
                            // 拉取已缓存的股票信息进行比对

                            if (TextUtils.isEmpty(stockItem.mStock.mStockName) ||
                                    stockItem.mStock.mStockName.equals("--")){
                                boolean waveedAlert = (stockItem.mStock.mStockWaveValue.doubleValue != groupItem.mStock.mStockWaveValue.doubleValue);
                                stockItem.mStock.copyHangqingData(groupItem.mStock);
                                stockItem.mStock.mIsStockPriceChange = waveedAlert;

                            } else {
                                stockItem.mStock.mIsStockPriceChange = false;
                            }

                            // Live data wins when its time is non-null and the incoming time is
                            // null or earlier in string order; equal times keep the incoming
                            // quote.
                            if (groupItem.mStock.mUpdateTime != null && (stockItem.mStock.mUpdateTime == null ||
                                    groupItem.mStock.mUpdateTime.compareTo(stockItem.mStock.mUpdateTime) > 0)) {
                                boolean waveedAlert = (stockItem.mStock.mStockWaveValue.doubleValue != groupItem.mStock.mStockWaveValue.doubleValue);
                                stockItem.mStock.copyHangqingData(groupItem.mStock);
                                stockItem.mStock.mIsStockPriceChange = waveedAlert;
                            }else {
                                stockItem.mStock.mIsStockPriceChange = false;
                            }
                            break;
                        }
                    }
                }

                // The incoming list replaces the items outright, so stocks absent from
                // updateGroupData leave the live group.
                groupData.mGroupItems = updateGroupData.mGroupItems;
                break;
            }
        }

        MyGroupDataUtil.INSTANCE.isFollowGroup(updateGroupData);


        // Cache this data in memory.
        for (final PortfolioGroupItem item: updateGroupData.mGroupItems) {
            // Every incoming item is cached, follow groups included, whereas updateHashAssistData
            // skips them.
            final String key = updateGroupData.mGroupID + item.mStock.mStockCode.toString(12);
            this.mHashGroupItemCache.put(key, item);
        }

        // 重新进行按行情的排序
        final DataQueryParam dataQueryParam = this.mHashQueryParams.get(updateGroupData.mGroupID);
        // Without a stored param, the sort entry and the database are left untouched and an error
        // is logged, although the list and item cache have already been updated.
        if (dataQueryParam != null){
            PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(updateGroupData, dataQueryParam);
            PortfolioGroupData sortGroupData = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroup, dataQueryParam);
            this.mHashSortQueryGroups.put(updateGroupData.mGroupID, sortGroupData);

            // 刷新到数据库中
            MyStockDBHelper.INSTANCE.removeGroupAllStocks(updateGroupData.mGroupID);
            MyStockDBHelper.INSTANCE.addGroupStocks(updateGroupData.mGroupID, updateGroupData.mGroupItems);
            this.updateWidget(updateGroupData.mGroupID);

        }else{
            QLog.de("portfolio", "Logic Error: mHashQueryParams.get(updateGroupData.mGroupID) return null!");
        }
    }

    /**
     * Finds the group and the first item whose code string matches, then stars that item and moves
     * it to index 0. Returns false when either is missing.
     */
    public boolean moveStockToTop(String groupID, String stockCode){
        PortfolioGroupData group_data = null;
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (groupData.mGroupID.equals(groupID)) {
                group_data = groupData;
                break;
            }
        }
        if(group_data == null) return false;

        int groupStocksCount =group_data.mGroupItems.size();
        int stock_index = -1;
        int i = 0;
        for (PortfolioGroupItem stockItem : group_data.mGroupItems) {
            if (stockItem != null && stockItem.mStock != null && stockItem.mStock.mStockCode != null && stockItem.mStock.mStockCode.toString(12).equals(stockCode)) {
                stock_index = i;
                break;
            }
            i++;
        }
        if(stock_index >= 0 && stock_index < groupStocksCount){
            this.moveStockToTop(group_data, stock_index);
            return true;
        }else{
            return false;
        }
    }

    private void moveStockToTop(PortfolioGroupData stocksData,int stockIndex){

        // Example: items [A*, B, C] with stockIndex 2 become [C*, A*, B].
        PortfolioGroupItem top_stock = stocksData.mGroupItems.remove(stockIndex);
        top_stock.mIsStar = true;
        stocksData.mGroupItems.add(0,top_stock);
        String groupID = stocksData.mGroupID;
        MyStockDBHelper.INSTANCE.updateStocksOrderByGroupId(groupID, stocksData.mGroupItems);

        boolean reSort = false;
        DataQueryParam dataQueryParam = this.mHashQueryParams.get(stocksData.mGroupID);
        // With sortType 0, the live group becomes the sort entry so the new top order shows. Any
        // other setting re-sorts the group without applying its filter.
        if (dataQueryParam != null && dataQueryParam.sortType == 0){
            this.mHashSortQueryGroups.put(stocksData.mGroupID, stocksData);
            reSort = true;
        }
        if (!reSort){
            PortfolioGroupData sort_data = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(stocksData, dataQueryParam);
            this.mHashSortQueryGroups.put(stocksData.mGroupID, sort_data);
        }
        for (PortfolioGroupItem item: stocksData.mGroupItems) {
            final String key = item.mStock.mStockCode.toString(12);
            this.mHashGroupItemCache.put(stocksData.mGroupID+key, item);
        }
        this.updateWidget(groupID);
    }

    /**
     * Counts the starred items in the first group with this ID; returns 0 for a null ID, an empty
     * list or an unknown group. Callers use it as the insert index for unstarred stocks, which
     * works while starred items sit at the head.
     */
    public int getGroupStockStarCnt(String groupID){
        int starCnt = 0;
        if(groupID != null && this.mPortfolioGroupsList != null && this.mPortfolioGroupsList.size() != 0) {
            for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
                if (groupData != null && groupID.equals(groupData.mGroupID)) {
                    for (PortfolioGroupItem starItem : groupData.mGroupItems) {
                        if (starItem != null && starItem.mIsStar) {
                            starCnt += 1;
                        }
                    }
                    break;
                }
            }
        }
        return starCnt;
    }

    /**
     * Unstars the matching stock and reinserts it at the index
     * MyGroupDataUtil.getGroupStockStarCount returns. Example: unsticking A in [A*, B*, C] gives
     * [B*, A, C] when that count is 1. Returns true whenever the group exists, even if the code is
     * absent.
     */
    public boolean deleteStockStickTop(String groupId, String strStockCode) {
        PortfolioGroupData group_data = null;
        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (groupData.mGroupID.equals(groupId)) {
                group_data = groupData;
                break;
            }
        }
        if(group_data != null && group_data.mGroupItems != null) {

            for (int i = group_data.mGroupItems.size() - 1; i>=0 ;--i) {
                PortfolioGroupItem tempStockItem = group_data.mGroupItems.get(i);
                String tempStockCode = tempStockItem.mStock.mStockCode.toString(12);
                if (strStockCode.equals(tempStockCode)) {
                    group_data.mGroupItems.remove(i);
                    tempStockItem.mIsStar = false;
                    int indicesToInsert = MyGroupDataUtil.INSTANCE.getGroupStockStarCount(group_data);
                    group_data.mGroupItems.add(indicesToInsert,tempStockItem);
                    MyStockDBHelper.INSTANCE.updateStocksOrderByGroupId(group_data.mGroupID, group_data.mGroupItems);

                    boolean reSort = false;
                    DataQueryParam dataQueryParam = this.mHashQueryParams.get(group_data.mGroupID);
                    if (dataQueryParam != null && dataQueryParam.sortType == 0){
                        this.mHashSortQueryGroups.put(group_data.mGroupID, group_data);
                        reSort = true;
                    }
                    if (!reSort){
                        PortfolioGroupData sort_data = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(group_data, dataQueryParam);
                        this.mHashSortQueryGroups.put(group_data.mGroupID, sort_data);
                    }
                    for (PortfolioGroupItem item: group_data.mGroupItems) {
                        final String key = item.mStock.mStockCode.toString(12);
                        this.mHashGroupItemCache.put(group_data.mGroupID+key, item);

                    }
                    this.updateWidget(groupId);
                }
            }
            return true;
        }else{
            return false;
        }
    }


    /**
     * Returns true without changes when the stock is already cached for the group. Returns false
     * for a null argument, a full user group or an unknown ID. On success it writes the database,
     * inserts after the starred items, caches the item, rebuilds the sort entry, notifies the
     * widget and registers the code with GroupMarketDataCenter.
     */
    public boolean addGroupStock(String groupID, PortfolioStockData stock) {
        if(groupID == null || stock == null) return false;

        // The first add of a market type 2 stock sets HKDelay15minite1 to false and IsFromAddHk to
        // true. Later adds skip this block because IsFromAddHk is then true.
        if(stock.mStockCode.getMarketType() == 2
                && !PConfigurationCore.sSharedPreferences.getBoolean("IsFromAddHk", false)){
            PConfigurationCore.sSharedPreferences.edit().putBoolean("HKDelay15minite1", false).apply();
            PConfigurationCore.sSharedPreferences.edit().putBoolean("IsFromAddHk", true).apply();
        }

        if(isStockInGroup(stock.mStockCode.toString(12),groupID)) {
            // 在分组，直接return true
            return  true;
        }

        QLog.dd(TAG,"addGroupStock() " + groupID + stock.mStockName);
        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            // The size limit applies only to user groups and is checked on the same pass that
            // finds the group.
            if(MyGroupDataUtil.INSTANCE.isUserGroup(group_data) && group_data.mGroupID.equals(groupID) && group_data.mGroupItems.size() >= BaseConstants.sStockListLimit) {
                return false;
            }
            if (group_data.mGroupID.equals(groupID)) {
                MyStockDBHelper.INSTANCE.addGroupStock(groupID, stock);

                PortfolioGroupItem group_item = new PortfolioGroupItem();
                group_item.mGroupID = groupID;
                group_item.mStock = stock;
                group_item.mStockComment = "";
                if(group_item.mIsStar)
                    group_data.mGroupItems.add(0,group_item);
                else {
                    int indicesToInsert= this.getGroupStockStarCnt(groupID);
                    group_data.mGroupItems.add(indicesToInsert,group_item);
                }

                this.mHashGroupItemCache.put(groupID + stock.mStockCode.toString(12), group_item);
                final DataQueryParam queryParam = this.mHashQueryParams.get(groupID);
                final PortfolioGroupData filterGroush = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(group_data, queryParam);
                PortfolioGroupData sortGroupData = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroush, queryParam);
                this.mHashSortQueryGroups.put(groupID, sortGroupData);
                this.updateWidget(groupID);

                groupMarketDataAddStock(stock.mStockCode.toString(12));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live cached item, not a copy; stockCode must be in the toString(12) form used as
     * the key.
     */
    public PortfolioGroupItem getGroupOnePortfolioItem(String groupId,String stockCode){
        if((groupId != null && stockCode != null) &&(!TextUtils.isEmpty(groupId))){
            return this.mHashGroupItemCache.get(groupId + stockCode);
        }else{
            return null;
        }
    }

    /**
     * Removes each code, may then reset an emptied filter, and checks the widget once; always
     * returns true.
     */
    public boolean removeGroupStocks(String deleteGropuId, ArrayList<String> stockCodes  ) {
        String log_value = "";
        for(String key:stockCodes) {
            removeGroupStockInner(deleteGropuId, key);
            log_value += key + ";";
        }
        reGeneratinDefaultSortData(deleteGropuId);
        this.updateWidget(deleteGropuId);
        QLog.dd(TAG,"removeGroupStocks() " + deleteGropuId + " " + log_value);
        return true;
    }

    /**
     * Resets the group's filter to 0 only when a filter is active and the current sorted view is
     * empty. Example: an active filter leaves one visible stock and that stock is removed. The
     * view becomes empty, filterType goes to 0, and the entry is rebuilt showing every item.
     */
    public void reGeneratinDefaultSortData(String groupID){
        if(groupID == null) return;
        DataQueryParam dataQueryParam = this.mHashQueryParams.get(groupID);
        if(dataQueryParam == null) return;
        if(dataQueryParam.filterType ==0)return;
        // 筛选结果为空时才恢复默认筛选
        if(this.mHashSortQueryGroups.get(groupID).mGroupItems.size()>0)return;
        dataQueryParam.filterType = 0;
        this.mHashQueryParams.put(groupID,dataQueryParam);

        for (PortfolioGroupData group_item : mPortfolioGroupsList) {
            if (groupID.equals(group_item.mGroupID)){

                final PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(group_item, dataQueryParam);
                PortfolioGroupData sortGroupData = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroup, dataQueryParam);
                this.mHashSortQueryGroups.put(groupID, sortGroupData);
                break;
            }
        }
    }

    /**
     * Lists the groups whose item cache holds the code, skipping type-4 groups. Follow groups
     * match only if another path, such as updateGroupListAndHangqing, cached their items.
     */
    public ArrayList<String> getStockInGroupIds(String strStockCode){
        PortfolioGroupItem groupItem;
        ArrayList<String> groupIds = new ArrayList<>(10);
        for(PortfolioGroupData group_data : this.mPortfolioGroupsList){
            if (group_data.mGroupType != 4 ){
                groupItem = this.mHashGroupItemCache.get(group_data.mGroupID + strStockCode);
                if (groupItem != null){
                    groupIds.add(group_data.mGroupID);
                }
            }
        }
        return groupIds;
    }

    /**
     * Package-level removal with no filter reset and no widget check; moveGroupStock uses it so
     * the widget checks run once at the end.
     */
    boolean removeLocalGroupStock(String groupID, String strStockCode) {
        return removeGroupStockInner(groupID, strStockCode);
    }

    /**
     * Public removal: removes the stock, resets an emptied filter and checks the widget; always
     * returns true.
     */
    public boolean removeGroupStock(String groupID, String strStockCode) {
        boolean result = removeGroupStockInner(groupID, strStockCode);
        this.reGeneratinDefaultSortData(groupID);
        this.updateWidget(groupID);
        return result;
    }

    /**
     * Removes the first matching item from the sort entry and from the live group. The deleteStock
     * flag makes the cache removal and database delete happen once when both hold the item; if
     * they are the same object, the second loop finds nothing. Market data is dropped first, while
     * the cache still counts this group: a code held here and in one other group counts 2 and
     * stays registered.
     */
    private boolean removeGroupStockInner(String groupID, String strStockCode) {
        groupMarketDataDeleteStock(strStockCode);
        QLog.dd(TAG,"removeGroupStock() " + groupID + " " + strStockCode);

        // 更新缓存
        boolean deleteStock = false;
        PortfolioGroupData cache_group = this.mHashSortQueryGroups.get(groupID);
        if (cache_group != null){
            int size = cache_group.mGroupItems.size();
            for (int i = 0; i < size; i++) {
                if (cache_group.mGroupItems.get(i).mStock.mStockCode.toString(12).equals(strStockCode)) {
                    cache_group.mGroupItems.remove(i);
                    deleteStock = true;
                    this.mHashGroupItemCache.remove(groupID + strStockCode);

                    MyStockDBHelper.INSTANCE.removeGroupStock(groupID, strStockCode);
                    break;
                }
            }
        }
        for(PortfolioGroupData group_data : this.mPortfolioGroupsList){
            if (group_data.mGroupID.equals(groupID)){
                int size = group_data.mGroupItems.size();
                for (int i = 0; i < size; i++) {
                    if (group_data.mGroupItems.get(i).mStock.mStockCode.toString(12).equals(strStockCode)) {
                        group_data.mGroupItems.remove(i);
                        if(!deleteStock){
                            this.mHashGroupItemCache.remove(group_data.mGroupID + strStockCode);

                            MyStockDBHelper.INSTANCE.removeGroupStock(groupID, strStockCode);
                        }
                        break;
                    }
                }
            }
        }

        // Reports success even when the code was absent.
        return true;
    }

    /**
     * Moves or copies warningCopyStock from from_group to to_group; both groups need a sort entry
     * with items. A user-group target fails when its current size plus the count exceeds
     * sStockListLimit.
     */
    public boolean moveGroupStock(PortfolioGroupData from_group, PortfolioGroupData to_group, ArrayList<PortfolioGroupItem> warningCopyStock) {
        PortfolioGroupData cache_group = this.mHashSortQueryGroups.get(from_group.mGroupID);
        if(cache_group == null || cache_group.mGroupItems == null) return false;
        cache_group = this.mHashSortQueryGroups.get(to_group.mGroupID);
        if(cache_group == null || cache_group.mGroupItems == null) return false;

        if(MyGroupDataUtil.INSTANCE.isUserGroup(to_group) &&
                to_group.mGroupItems.size()+warningCopyStock.size() > BaseConstants.sStockListLimit){
            return false;
        }

        // 复制到目标分组，源分组保留
        if((MyGroupDataUtil.INSTANCE.isSysGroup(from_group)&& MyGroupDataUtil.INSTANCE.isUserGroup(to_group)) ||
                (MyGroupDataUtil.INSTANCE.isAutoGroup(from_group)&& MyGroupDataUtil.INSTANCE.isSysGroup(to_group))||
                (MyGroupDataUtil.INSTANCE.isAutoGroup(from_group)&& MyGroupDataUtil.INSTANCE.isUserGroup(to_group))){

            // The copy cases are system to user, auto to system and auto to user, and the source
            // keeps its items. A stock already in the target is removed first and re-added with
            // its star state, so its position follows the star rules.
            for(PortfolioGroupItem item:warningCopyStock){
                // 先删除目标分组中已有的同一股票，再增加
                for(int i = cache_group.mGroupItems.size() -1; i >= 0 ;--i) {
                    PortfolioGroupItem tempStockItem = cache_group.mGroupItems.get(i);
                    String tempStockCode = tempStockItem.mStock.mStockCode.toString(12);
                    if (tempStockCode.equals(item.mStock.mStockCode.toString(12))) {
                        this.removeLocalGroupStock(cache_group.mGroupID, tempStockCode);
                        break; // 删除之后退出
                    }
                }
                addToGroupStock(cache_group.mGroupID, item.mStock, item.mIsStar);
            }
        }else{
            // Every other pair moves: each stock leaves the source first, any copy already in the
            // target is removed, and the item is re-added with its star state. Only this path
            // registers codes with GroupMarketDataCenter.
            for(PortfolioGroupItem item:warningCopyStock){
                // 先删除源分组，再增加目标分组
                this.removeLocalGroupStock(from_group.mGroupID, item.mStock.mStockCode.toString(12));
            }
            for(PortfolioGroupItem item:warningCopyStock){
                // 删除目标分组中已有的同一股票
                for(int i = cache_group.mGroupItems.size() -1; i >= 0 ;--i) {
                    PortfolioGroupItem tempStockItem = cache_group.mGroupItems.get(i);
                    String tempStockCode = tempStockItem.mStock.mStockCode.toString(12);
                    if (tempStockCode.equals(item.mStock.mStockCode.toString(12))) {
                        this.removeLocalGroupStock(cache_group.mGroupID, tempStockCode);
                    }
                }
                // The item is retagged to the target, although addToGroupStock builds a new item
                // from its stock.
                item.mGroupID = cache_group.mGroupID;
                if (addToGroupStock(cache_group.mGroupID, item.mStock, item.mIsStar)) {
                    groupMarketDataAddStock(item.mStock.mStockCode.toString(12));
                }
            }
        }

        // Both widget checks run here because removeLocalGroupStock and addToGroupStock do not
        // notify.
        this.updateWidget(from_group.mGroupID);
        this.updateWidget(to_group.mGroupID);
        return  true;
    }

    /**
     * Inserts stock with the given star state (isStock): a starred stock goes to index 0, an
     * unstarred one after the existing starred items. Returns false for null arguments, an unknown
     * ID, or a group of any type already at sStockListLimit. It updates the database, item cache
     * and sort entry, but leaves the widget and market data to callers.
     */
    public boolean addToGroupStock(String groupID, PortfolioStockData stock, boolean isStock) {
        if(groupID == null || stock == null) return false;

        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID) && group_data.mGroupItems.size() < BaseConstants.sStockListLimit) {


                MyStockDBHelper.INSTANCE.addGroupStock(groupID, stock);

                PortfolioGroupItem group_item = new PortfolioGroupItem();
                group_item.mGroupID = groupID;
                group_item.mStock = stock;
                group_item.mIsStar = isStock;
                group_item.mStockComment = "";
                // The star count is taken before the insert: items [A*, B] give 1, so an unstarred
                // stock goes to index 1.
                int indicesToInsert = this.getGroupStockStarCnt(groupID);
                if(group_item.mIsStar) {
                    group_data.mGroupItems.add(0, group_item);
                }else{
                    group_data.mGroupItems.add(indicesToInsert, group_item);
                }
                this.mHashGroupItemCache.put(groupID + stock.mStockCode.toString(12), group_item);

                final DataQueryParam queryParam = this.mHashQueryParams.get(groupID);
                final PortfolioGroupData filterGroup = MyGroupsDataOrderHelper.INSTANCE.generateFilterGroupData(group_data, queryParam);
                final PortfolioGroupData sortGroupData = MyGroupsDataOrderHelper.INSTANCE.generateSortGroupData(filterGroup, queryParam);
                this.mHashSortQueryGroups.put(groupID, sortGroupData);
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first group feeds the widget, so changes to other groups are ignored; an empty ID
     * returns at once.
     */
    public void updateWidget(String groupID){
        if (TextUtils.isEmpty(groupID)) return;
        if(groupID.equals(this.getFirstGroupId())){
            // 第一个分组变化时通知小部件
            MyGroupsOpenModeHelper.INSTANCE.checkWidgetNotify();
        }
    }

    /**
     * Cache-only check: the result follows whatever the item cache holds for the key group ID plus
     * code.
     */
    public boolean isStockInGroup(String strStockCode,String strGroupId){
        PortfolioGroupItem groupItem = this.mHashGroupItemCache.get(strGroupId+strStockCode);
        boolean res = (groupItem != null);
        QLog.dd(TAG,"isStockInGroup() " + strStockCode + "@" + strGroupId +"?"+res);
        return res ;
    }

    // 查找自选
    public boolean isStockInPortfolioList(String strStockCode){
        // Follow groups are skipped; returns true as soon as any other group has the code cached.
        boolean contains = false;
        for (PortfolioGroupData group_data :  this.mPortfolioGroupsList) {
            if(!group_data.mIsFollowGroup){
                PortfolioGroupItem groupItem = this.mHashGroupItemCache.get(group_data.mGroupID+strStockCode);
                if(groupItem != null){
                    contains = true;
                    break;
                }
            }
        }
        QLog.dd(TAG,"isStockInPortfolioList() " + strStockCode + "@?"+contains);
        return  contains;
    }

    // 返回置顶的次数
    public int getStockStickUpCnt(String stockCode){
        // Example: a stock starred in two displayed non-follow groups and unstarred in a third
        // gives 2. Each single-item group built here holds only that stock, so item 0 is always
        // it.
        ArrayList<PortfolioGroupData> portfolioGroupDatas = getMyOwnGroupsContailsOneStockInfoClone(stockCode);
        if(stockCode == null) return 0;
        int stickCnt =0;
        for (PortfolioGroupData groupData : portfolioGroupDatas) {
            String tempStockCode;
            if (groupData.mGroupItems != null && groupData.mGroupItems.size() > 0) {
                tempStockCode = groupData.mGroupItems.get(0).mStock.mStockCode.toString(12);
                if(stockCode.equals(tempStockCode) && groupData.mGroupItems.get(0).mIsStar){
                    stickCnt++;
                }
            }
        }
        return  stickCnt;
    }

    /**
     * IDs of the non-follow groups whose item cache holds the code, in list order.
     */
    public ArrayList<String> getStockExitsGroups(String targetStockID){
        ArrayList<String> groups = new ArrayList<>();
        for (PortfolioGroupData group_data :  this.mPortfolioGroupsList) {
            if(!group_data.mIsFollowGroup){
                PortfolioGroupItem groupItem = this.mHashGroupItemCache.get(group_data.mGroupID+targetStockID);
                if(groupItem != null){
                    groups.add(group_data.mGroupID);
                }
            }
        }
        QLog.dd(TAG,"getStockExitsGroups() " + targetStockID );
        return  groups;
    }

    // 关注分组不计入
    public boolean isStockExistNotOnlyInOneGroup(String stockCode){
        // True only for two or more non-follow groups, so groupMarketDataDeleteStock keeps the
        // code while more than one such group still caches it.
        boolean exist = false;
        int groupNumber =0;
        for (PortfolioGroupData group_data :  this.mPortfolioGroupsList) {
            if(!group_data.mIsFollowGroup){
                PortfolioGroupItem groupItem = this.mHashGroupItemCache.get(group_data.mGroupID+stockCode);
                if(groupItem != null){
                    groupNumber++;
                }
            }
        }
        if(groupNumber > 1)exist = true;
        QLog.dd(TAG,"isStockInPortfolioList() " + stockCode + "@?"+exist);
        return  exist;
    }

    /**
     * Same lookup and writes as renameGroup.
     */
    public  boolean renameFollowGroup(String groupID, String groupNewName) {
        QLog.dd(TAG,"renameFollpwGroup() " + groupID + " new name: " + groupNewName);
        for (PortfolioGroupData group_data: this.mPortfolioGroupsList) {
            if (group_data.mGroupID.equals(groupID)) {
                group_data.mGroupName = groupNewName;
                MyStockDBHelper.INSTANCE.renameGroup(groupID, groupNewName);
                return true;
            }
        }
        return false;
    }

    /**
     * Ordered, de-duplicated stock codes; the companion set decides whether GroupMarketDataCenter
     * is told about an add or a remove.
     */
    private ArrayList<String> mStockCodeList = new ArrayList<>();
    private HashSet<String> mStockCodeHash = new HashSet<>();
    /**
     * Rebuilds both from every group, follow groups included, and pushes the list only when it is
     * non-empty. Groups holding [A, B] and [B, C] give [A, B, C].
     */
    private void getAllStockCodeList() {
        if (this.mPortfolioGroupsList != null) {

            mStockCodeList.clear();
            mStockCodeHash.clear();
            for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
               if (groupData != null){
                   for(PortfolioGroupItem groupItem: groupData.mGroupItems){
                       String key = groupItem.mStock.mStockCode.toString(12);
                       // 去重后加入列表
                       boolean added = mStockCodeHash.add(key);
                       if (added){
                           mStockCodeList.add(key);
                       }
                   }
               }
            }
            if (mStockCodeList.size() > 0)
                GroupMarketDataCenter.getInstance().setGroups(mStockCodeList);
        }
    }

    /**
     * Pushes a single code only when the set did not already hold it.
     */
    private void groupMarketDataAddStock(String key){
        if (mStockCodeHash != null && mStockCodeHash.add(key)) {
            mStockCodeList.add(key);
            GroupMarketDataCenter.getInstance().addGroup(key);
        }
    }

    private void groupMarketDataDeleteStock(ArrayList<String> key){
       for(String groupCode: key){
            groupMarketDataDeleteStock(groupCode);
       }
    }

    /**
     * Removes the code from the set and from GroupMarketDataCenter only when it was in the set and
     * is cached in at most one non-follow group.
     */
    private void groupMarketDataDeleteStock(String key){
        if (key == null) return;
        if (isStockExistNotOnlyInOneGroup(key)) return;
        boolean deleted = mStockCodeHash.remove(key);
        if (deleted){
            GroupMarketDataCenter.getInstance().removeGroup(key);
        }
    }

    /**
     * ID of the first type-1 group, or null when there is none.
     */
    public String getSysGroupID(){
        String group_id = null;
      for (PortfolioGroupData group_item : mPortfolioGroupsList ){
          if (group_item != null && group_item.mGroupType == 1 ) {
              group_id = group_item.mGroupID;
              break;
          }
      }

        return group_id;
    }


    /**
     * Checks the type-2 groups in list order and returns the first whose tag matches. hk takes
     * isHKMarket stocks, us takes isUSMarket stocks and jj takes funds. hs takes isHSMarket stocks
     * that are neither isPT nor funds, plus isFtCN stocks. Returns null when no auto group
     * matches, for example when there are no auto groups.
     */
    public String getAutoGroupTypeID(BaseStockData stock){

        for (PortfolioGroupData groupData : this.mPortfolioGroupsList) {
            if (groupData == null || groupData.mGroupType != 2) continue;
            if ("hk".equals(groupData.mAutoTag)) {
                 if (stock.isHKMarket())  return groupData.mGroupID;
            } else if ("hs".equals(groupData.mAutoTag)) {
                if ((stock.isHSMarket() && !stock.isPT() && !stock.isFund()) || stock.isFtCN()) {
                            return groupData.mGroupID;
                     }
            } else if ("us".equals(groupData.mAutoTag)) {
                if (stock.isUSMarket())  return groupData.mGroupID;
            } else if ("jj".equals(groupData.mAutoTag)) {
                if (stock.isFund()) {
                    return groupData.mGroupID;
                }
            }
        }

        return null;
    }

    /**
     * Clone of the first type-1 group, or null.
     */
    public PortfolioGroupData getSystemGroup(){
        PortfolioGroupData re = null;
        for(PortfolioGroupData pg : mPortfolioGroupsList){
            if (pg.mGroupType == 1){
                return pg.clone();
            }
        }
        return re;
    }

    /**
     * Item count of the first type-1 group; 0 when none exists.
     */
    public int getSystemGroupSize(){
        int size = 0;
        for(PortfolioGroupData pg : mPortfolioGroupsList){
            if (pg.mGroupType == 1){
                size = pg.mGroupItems.size();
                break;
            }
        }
        return size;
    }

    /**
     * Limits the search to displayed non-follow groups before building the single-item groups.
     */
    public ArrayList<PortfolioGroupData> getMyOwnGroupsContailsOneStockInfoClone(String stockCode){
        ArrayList<PortfolioGroupData> originGroupList = new ArrayList<>();
        for (PortfolioGroupData pg : mPortfolioGroupsList){
            if(!pg.mIsFollowGroup && pg.mGroupDisplay){
                originGroupList.add(pg);
            }
        }
        return getGroupsContailsOneStockInfoClone(originGroupList, stockCode);
    }

    /**
     * One single-item group for each of [groups] that contains the stock; the items are shared.
     */
    public ArrayList<PortfolioGroupData> getGroupsContailsOneStockInfoClone(List<PortfolioGroupData> groups, String stockCode){
        PortfolioGroupData temp_group ;
        ArrayList<PortfolioGroupData> tempList = new ArrayList<>();
        for ( PortfolioGroupData group_data: groups){
            // Looks the stock up in the item cache, so a group counts only if its item is cached.
            PortfolioGroupItem item = this.getGroupOnePortfolioItem(group_data.mGroupID,stockCode);
            if(item != null){
                temp_group = new PortfolioGroupData();
                temp_group.mGroupID = group_data.mGroupID;
                temp_group.mGroupType = group_data.mGroupType;
                temp_group.mGroupName = group_data.mGroupName;
                temp_group.mIsFollowGroup = group_data.mIsFollowGroup;
                temp_group.mGroupShareGroupId = group_data.mGroupShareGroupId;
                temp_group.mGroupItems.add(item);
                tempList.add(temp_group);
            }
        }
       return tempList;
    }



    // 记录当前选中的分组名称
    private String mSelectGroupName ="";
    public String getSelectGroupName() {
        return mSelectGroupName;
    }
    public void setSelectGroupName(String selectGroupName) {
        mSelectGroupName = selectGroupName;
    }

    public int getSelectGroupIndex() {
         return this.mCurrentGroupIndex;
    }

    /**
     * Ignores indexes at or beyond the list size. A valid index also goes through
     * setSelectGroupId, which updates the name.
     */
    public void setSelectGroupIndex(int index) {
         if(index < this.mPortfolioGroupsList.size()){
             this.mCurrentGroupIndex = index;
             if(this.mPortfolioGroupsList != null){
                 this.setSelectGroupId(this.mPortfolioGroupsList.get(this.mCurrentGroupIndex).mGroupID);
             }
         }
    }

    /**
     * Stays true after a change until setSelectGroupChange(false) is called. While it is true,
     * setSelectGroupId re-resolves the index and name on every call.
     */
    private boolean mSelectGroupChanged = false;
    public void setSelectGroupChange(boolean change) {
        this.mSelectGroupChanged = change;
    }

    public boolean isSelectGroupChanged() {
        return mSelectGroupChanged;
    }

    private String mSelectGroupId = "";
    /**
     * When nothing is selected, as after initUserData clears it, this falls back to the first
     * group's ID and stores it.
     */
    public String getSelectGroupId() {
        if(this.mPortfolioGroupsList  != null&& this.mPortfolioGroupsList.size() > 0 && TextUtils.isEmpty(mSelectGroupId) ){
            this.mSelectGroupId = this.mPortfolioGroupsList.get(0).mGroupID;
        }
        return this.mSelectGroupId;
    }

    /**
     * 设置选中的分组，分组变化时同步更新选中索引和名称。
     *
     * @param strGroupId
     */
    public void setSelectGroupId(String strGroupId) {
        // With the flag false, selecting the ID that is already selected does nothing. A new ID
        // sets the flag, then the matching group's index and name. An ID not in the list leaves
        // the index and name as they were.
        if (this.mSelectGroupId.equals(strGroupId) == false) {
            mSelectGroupChanged = true;
            this.mSelectGroupId = strGroupId;
        }
        if(mSelectGroupChanged){
            if(this.mPortfolioGroupsList != null) {
                int groups_number = this.mPortfolioGroupsList.size();
                for (int i = 0; i < groups_number; i++) {
                    PortfolioGroupData group_data = this.mPortfolioGroupsList.get(i);
                    if (this.mSelectGroupId.equals(group_data.mGroupID)) {
                        this.mCurrentGroupIndex = i;
                        this.mSelectGroupName = group_data.mGroupName;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Linear search of the live list; returns false when the list is null or no group matches.
     */
    public boolean isExistGroupId(String groupID){
        if(this.mPortfolioGroupsList != null) {
            int groups_number = this.mPortfolioGroupsList.size();
            for (int i = 0; i < groups_number; i++) {
                PortfolioGroupData group_data = this.mPortfolioGroupsList.get(i);
                if (group_data.mGroupID.equals(groupID)) {
                    return true;
                }
            }
        }
        return false;
    }
}
