/*
 * Requests a portfolio group's stock list and then its quotes, chaining asynchronous calls on
 * DataRequestCallCenter so that the caller's callback receives one group result. For an own group,
 * getOneGroupListAndQT first asks OperationSeqRequestManager to sync pending operations, and the
 * list is fetched only after that. A followed group skips the sync step. In both paths the quote
 * refresh goes through refreshStockData, and a refresh that fails or is not started still reports
 * the group with the list data already fetched. The remaining methods pass straight through to a
 * call center for all groups, alert stocks, ad-hoc quote refreshes and cancellation by handle id.
 */
package com.tencent.portfolio.mygroups.request;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetGroupItemsCallBack;
import com.tencent.portfolio.groups.request.callback.IReqGetGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;

/**
 * A single-constant enum used as a shared instance. It keeps no state between calls, so each
 * request chain stands alone and carries its own callback.
 */
public enum PortfolioDataRequestManager {
    Shared;

    private static final String TAG = "mygroups-diana";

    /**
     * Returns -1 for a null or empty id. When syncOperationSeqBeforeGetList returns true, the list
     * is fetched at once and its handle id is returned. When it returns false, the fetch runs only
     * from the sync callback and the caller gets 0 rather than a handle id. If the sync fails, the
     * caller's failure callback receives the sync's error ids.
     */
    public int getOneGroupListAndQT(String grpId, boolean setUpdateTime, IReqGetGroupItemsCallBack callback) {
        if (grpId == null || grpId.isEmpty()) {
            return -1;
        }
        if (OperationSeqRequestManager.Shared.syncOperationSeqBeforeGetList(new ISyncAllOperationSeqCallBack() {
            @Override // com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack
            public void onSyncOperationSeqAllCompleted() {
                PortfolioDataRequestManager.this._getOneGroupListAndQT(grpId, setUpdateTime, callback);
            }

            @Override // com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack
            public void onSyncOperationSeqAllFailed(int errorId, int errorCode) {
                callback.onReqGetGroupItemsFailed(grpId, errorId, errorCode);
            }
        })) {
            return _getOneGroupListAndQT(grpId, setUpdateTime, callback);
        }
        return 0;
    }

    /**
     * Fetches the group's stock list with the current login, then refreshes quotes for that group.
     * The callback receives either the refreshed group or, if the refresh fails or is not issued,
     * the unrefreshed one. If the list reply is empty or its first entry has another id, no
     * callback is made for this request.
     */
    private int _getOneGroupListAndQT(String grpId, boolean setUpdateTime, IReqGetGroupItemsCallBack callback) {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        int handleId = DataRequestCallCenter.Shared.getGroupStockList(loginComponent, grpId, new IReqGetGroupStocksCallBack() {
            @Override // com.tencent.portfolio.groups.request.callback.IReqGetGroupStocksCallBack
            public void onReqGetGroupStocksComplete(ArrayList<PortfolioGroupData> arrGroupData) {
                PortfolioGroupData attachGroup;
                QLog.dd("mygroups-xg", "_getOneGroupListAndQT onReqGetGroupStocksComplete-" + grpId);
                // Only the first returned group is checked. A reply whose first entry is a
                // different group is dropped, even if the wanted group appears later in the list.
                if (arrGroupData != null && arrGroupData.size() >= 1 && (attachGroup = arrGroupData.get(0)).mGroupID.equals(grpId)) {
                    int ret = PortfolioDataRequestManager.this.refreshStockData(attachGroup, setUpdateTime, new IReqRefreshStockDataCallBack() {

                        @Override // com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack
                        public void onReqRefreshStockDataComplete(PortfolioGroupData attachRefreshedGroup) {
                            // A refreshed group with a different id is ignored, and no callback is
                            // made for it.
                            if (attachRefreshedGroup != null && attachRefreshedGroup.mGroupID.equals(attachGroup.mGroupID)) {
                                callback.onReqGetGroupItemsComplete(attachRefreshedGroup);
                                QLog.dd("mygroups-diana", "_getOneGroupListAndQT onReqRefreshStockDataComplete-" + grpId);
                            }
                        }

                        @Override // com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack
                        public void onReqRefreshStockDataFailed(String attachGroupId, int errorId, int errorCode) {
                            // A refresh failure is still reported as a completion, not a failure,
                            // carrying the list data fetched above.
                            if (attachGroupId != null && attachGroupId.equals(grpId)) {
                                QLog.dd("mygroups-diana", "_getOneGroupListAndQT onReqRefreshStockDataFailed-" + grpId);
                                callback.onReqGetGroupItemsComplete(attachGroup);
                            }
                        }
                    });
                    // A negative return is treated as the refresh not being issued, so the
                    // unrefreshed group is reported here instead of waiting for a refresh
                    // callback.
                    if (ret < 0) {
                        callback.onReqGetGroupItemsComplete(attachGroup);
                    }
                }
            }

            @Override // com.tencent.portfolio.groups.request.callback.IReqGetGroupStocksCallBack
            public void onReqGetGroupStocksFailed(int errorId, int errorCode) {
                callback.onReqGetGroupItemsFailed(grpId, errorId, errorCode);
                QLog.dd("mygroups-xg", "_getOneGroupListAndQT onReqGetGroupStocksFailed-" + grpId);
            }
        });
        QLog.dd("mygroups-xg", "_getOneGroupListAndQT() handleId = " + handleId + " grpId = " + grpId);
        return handleId;
    }

    /**
     * A followed group's stock list, then its quotes, as _getOneGroupListAndQT does for an own
     * group: the followed list comes from DataRequestCallCenter.getFollowGroupStockList, and the
     * group is reported once its quote refresh ends either way. Returns -1 for an empty group id.
     */
    public int getOneFollowGroupListAndQT(String grpId, boolean setUpdateTime, com.tencent.portfolio.mygroups.request.callback.IReqGetFollowGroupItemsCallBack callback) {
        if (grpId == null || grpId.isEmpty()) {
            return -1;
        }
        // Unlike the own-group path, no operation sync runs first. The reply list is also searched
        // for the matching id instead of only its first entry being checked.
        return DataRequestCallCenter.Shared.getFollowGroupStockList(grpId, new com.tencent.portfolio.groups.share.request.callback.IReqGetFollowGroupStockCallBack() {
            @Override
            public void onReqGetFollowGroupStockComplete(ArrayList<PortfolioGroupData> groupList) {
                PortfolioGroupData attachGroup = null;
                if (groupList != null) {
                    for (PortfolioGroupData group : groupList) {
                        if (group != null && grpId.equals(group.mGroupID)) {
                            attachGroup = group;
                            break;
                        }
                    }
                }
                // A missing match, including a null list, is reported as a failure with both error
                // values set to 0.
                if (attachGroup == null) {
                    callback.onReqGetFollowGroupItemsFailed(grpId, 0, 0);
                    return;
                }
                final PortfolioGroupData followGroup = attachGroup;
                int ret = PortfolioDataRequestManager.this.refreshStockData(followGroup, setUpdateTime, new IReqRefreshStockDataCallBack() {
                    @Override
                    public void onReqRefreshStockDataComplete(PortfolioGroupData refreshedGroup) {
                        if (refreshedGroup != null && grpId.equals(refreshedGroup.mGroupID)) {
                            callback.onReqGetFollowGroupItemsComplete(refreshedGroup);
                        }
                    }

                    @Override
                    public void onReqRefreshStockDataFailed(String groupId, int errorId, int errorCode) {
                        if (grpId.equals(groupId)) {
                            callback.onReqGetFollowGroupItemsComplete(followGroup);
                        }
                    }
                });
                // As in the own-group path, a negative return means the unrefreshed group is
                // reported directly.
                if (ret < 0) {
                    callback.onReqGetFollowGroupItemsComplete(followGroup);
                }
            }

            @Override
            public void onReqGetFollowGroupStockFailed(int errorID, int errorCode) {
                callback.onReqGetFollowGroupItemsFailed(grpId, errorID, errorCode);
            }
        });
    }

    /**
     * When HKPayManager reports isHkValid, setUpdateTime is forced to false whatever the caller
     * passed. The stock codes sent with the request are derived from the group by MyGroupDataUtil.
     */
    public int refreshStockData(PortfolioGroupData groupData, boolean setUpdateTime, IReqRefreshStockDataCallBack callback) {
        if (HKPayManager.getInstance().isHkValid()) {
            setUpdateTime = false;
        }
        return DataRequestCallCenter.Shared.refreshStockData(groupData, setUpdateTime, MyGroupDataUtil.INSTANCE.getStockCodeList(groupData), callback);
    }

    /**
     * Refreshes quotes for a bare list of codes with no group attached. The flag passed to the
     * call center is always false here.
     */
    public int refreshStockDataCommon(ArrayList<String> stockcodes, IReqRefreshStockDataCommonCallBack callback) {
        return DataRequestCallCenter.Shared.refreshStockDataCommon(stockcodes, false, callback);
    }

    public int refreshStockDataAuto(PortfolioGroupData groupData, boolean setUpdateTime, IReqRefreshStockDataCallBack callback) {
        if (!(groupData.mGroupID == null || !setUpdateTime || callback == null)) {
        }
        return 0;
    }

    /**
     * Loads the signed-in user's whole group list (no group id); -1 when nobody is signed in.
     */
    public int getAllGroupsList(com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStocksCallBack callback) {
        // The login is looked up by the model key "COMPONENT_LOGIN" and cast to PortfolioLogin.
        // The null group id asks for the whole list. This calls the DataRequestCallCenter in the
        // mygroups package, not the groups one imported above.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return com.tencent.portfolio.mygroups.request.DataRequestCallCenter.Shared.getGroupStockList(login, null, callback);
    }

    /**
     * Loads the codes of the stocks that have alerts; -1 when nobody is signed in.
     */
    public int getAlertStocks(IReqGetAlertStocksCallBack callback) {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Uses the same login lookup and the same mygroups-package call center as
        // getAllGroupsList.
        return com.tencent.portfolio.mygroups.request.DataRequestCallCenter.Shared.getAlertStocks(login, callback);
    }

    /**
     * Logs the handle together with the calling thread's id, then cancels it through the groups
     * call center.
     */
    public void cancelRequest(int handleId) {
        QLog.dd("mygroups-xg", "cancelRequest()" + handleId + " tid = " + Thread.currentThread().getId());
        DataRequestCallCenter.Shared.cancelStockDataRequest(handleId);
    }

    public void cancelAllRequest() {
        DataRequestCallCenter.Shared.cancelAllStockDataRequest();
        QLog.dd("mygroups-xg", "cancelAllRequest()  tid = " + Thread.currentThread().getId());
    }
}
