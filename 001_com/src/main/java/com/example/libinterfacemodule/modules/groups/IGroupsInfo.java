/*
 * Declares the operations on the user's portfolio groups and their stocks. It covers listing
 * groups and looking them up by id, key or contained stock code, and tracking the selected group.
 * It also covers editing membership, order, names and comments, and fetching or refreshing quotes
 * through callbacks. Only the contract is declared here, so storage, network and sync behaviour
 * belongs to implementations. The callback types and DataQueryParam come from the imported
 * com.tencent.portfolio packages, while AddStockOperationResult comes from this module.
 */
package com.example.libinterfacemodule.modules.groups;

import com.tencent.portfolio.groups.logic.callback.IGetGroupStockListsCallBack;
import com.tencent.portfolio.groups.logic.callback.IGetOneGroupListAndQTCallBack;
import com.tencent.portfolio.groups.logic.callback.IGroupOperationCallBack;
import com.tencent.portfolio.groups.logic.callback.IRefreshStockCallback;
import com.example.libinterfacemodule.modules.groups.data.AddStockOperationResult;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.List;

public interface IGroupsInfo {

    ArrayList<PortfolioGroupData> getMyOwnGroupsContailsStock(String code);

    ArrayList<PortfolioGroupData> getSysAndOwnCreateGroupList();

    PortfolioGroupData getFirstPortfolioGroupData();

    ArrayList<PortfolioGroupData> getShowGroupsList();


    boolean isGetGroupListSuccess();

    String getSelectGroupId();

    void setSelectGroupId(String groupId);

    /**
     * Counterpart of isSelectGroupChanged, which reads a flag kept apart from the selected group
     * id.
     */
    void setSelectGroupChange(boolean b);

    boolean isSelectGroupChanged();

    boolean isExistGroupId(String groupId);

    String getSelectGroupName();

    int getSelectGroupIndex();

    String getFirstGroupId();

    int getSysAndOwnCreateGroupCnt();

    ArrayList<PortfolioGroupData> getOwnShowGroupsListInfo();


    boolean isGroupNameExits(String tempName);

    /**
     * The contract does not say whether these lookups return shared or copied group objects, so
     * check the implementation before mutating a result.
     */
    PortfolioGroupData getGroupNoCloneData(String boardKey);

    /**
     * The lookup takes either an existing group object or a group id.
     */
    PortfolioGroupData getPortfolioGroupData(PortfolioGroupData groupData);

    PortfolioGroupData getPortfolioGroupData(String groupId);

    PortfolioGroupData getOneGroupAllPortfolioData(PortfolioGroupData data);


    PortfolioGroupData getOneGroupAllPortfolioData(String stockInfoXmlKey);

    ArrayList<PortfolioGroupData> getAllGroupsContailsOneStockInfoClone(String stockInfoXmlKey);

    PortfolioGroupItem getGroupItemCommentInGroups(String stockCode);

    /**
     * The overloads take either the group key string or the group object.
     */
    String getGroupLastUpdateTime(String groupKey);

    String getGroupLastUpdateTime(PortfolioGroupData data);

    boolean isStockInPortfolioList(String stockCode);

    int getStockStickUpCnt(String stockCode);

    /**
     * The two moves and deleteStockStickTop share one form: a group key plus a stock code,
     * returning a boolean.
     */
    boolean moveStockToBottom(String groupKey, String stockCode);

    boolean moveStockToTop(String groupKey, String stockCode);

    PortfolioGroupData getFilteredGroupCloneData(String groupKey);

    PortfolioGroupData getSystemGroup();

    int getSystemGroupSize();

    String getSystemGroupStockCodes();

    String getSystemtGroupId();

    ArrayList<Integer> getMarketCounts(PortfolioGroupData systemGroup);

    /**
     * The hasSync flag is passed through on the delete, order and move calls; what it triggers is
     * up to the implementation.
     */
    boolean deleteGroup(PortfolioGroupData data, boolean hasSync);

    boolean showAutoGroup(PortfolioGroupData data);

    boolean hideAutoGroup(PortfolioGroupData data);


    void updateGroupQT(PortfolioGroupData data);


    /**
     * The single-group and list forms both return an AddStockOperationResult, whose resultType is
     * an AddStockResultType and whose results list holds Booleans.
     */
    AddStockOperationResult addGroupStock(PortfolioGroupData data, BaseStockData stock);

    AddStockOperationResult addGroupStock(ArrayList<PortfolioGroupData> groupDatas, BaseStockData stock);

    boolean deleteGroupStock(PortfolioGroupData data, BaseStockData stock, boolean hasSync);

    boolean updateGroupStocksOrder(PortfolioGroupData data);

    boolean deleteGroupStocks(PortfolioGroupData data, ArrayList<BaseStockData> deleteStockDatas, boolean hasSync);

    boolean updateGroupOrder(ArrayList<PortfolioGroupData> portfolios, boolean hasOwnCreate, boolean hasSync);

    /**
     * Returns a list of Booleans rather than a single flag.
     */
    ArrayList<Boolean> moveGroupStocks(PortfolioGroupData targetGroup, ArrayList<PortfolioGroupData> selectGroups, ArrayList<PortfolioGroupItem> portfolioItemList, boolean hasSync);

    boolean addStockComment(String groupKey, BaseStockData eventStock, String comment);

    /**
     * Each registration here is undone with removeReqGetGroupStocksCallBack.
     */
    void addReqGetGroupStocksCallBack(IGetGroupStockListsCallBack iGetGroupStockListsCallBack);

    /**
     * Returns an int, as refreshStockData does; cancelRequest takes an int requestId.
     */
    int getOneGroupListAndQT(PortfolioGroupData data, IGetOneGroupListAndQTCallBack iGetOneGroupDataAndQTCallBack);

    void updateOneGroupPushQT(String packetID, List<WsStockData> dataList);

    void removeReqGetGroupStocksCallBack(IGetGroupStockListsCallBack iGetGroupStockListsCallBack);

    void cancelRequest(int requestId);

    /**
     * Reports through the progress and completion methods of IRefreshStockCallback.
     */
    int refreshStockData(boolean hasFataQueryInf, PortfolioGroupData dataGroup, boolean keepEtfAndStockOrder, IRefreshStockCallback iRefreshStockCallback);

    void refreshGroupAll();

    boolean deleteStockStickTop(String groupKey, String stockCode);

    void setAllGroupStockUnChange();

    boolean renameGroup(PortfolioGroupData data, String newName);

    ArrayList<PortfolioGroupData> getAllGroupsList();

    void setShowStockGoto(boolean isShowStockGoto);

    boolean isHasUsStock();

    boolean isShowStockGoto();

    void addGroup(String groupName, IGroupOperationCallBack iGroupOperationCallBack);

    int initUserData();

    boolean isDeleteEvent();

    boolean hasOwnCreateGroup();

    /**
     * Reads the DataQueryParam held for a group; updateGroupQueryParam replaces it.
     */
    DataQueryParam getGroupQueryParam(PortfolioGroupData data);

    void updateGroupQueryParam(PortfolioGroupData data, DataQueryParam dataQueryParam);

    void updateMarketStockCount();
}
