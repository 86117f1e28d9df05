/*
 * Process-wide singleton that fetches and caches the watchlist grant sync status and pushes each
 * new result to registered listeners. requestSyncStatus runs only for a logged-in user. On
 * success, onGetSyncStatusCompleted stores the parsed data, asks QuotePrivacyPopManager to try
 * showing the privacy popup, and then notifies the delegates. The getters read the cache and
 * return defaults until a success has arrived. setSyncStatus sends a separate update and reports
 * only to the caller's delegate without touching the cache, while setStatus2 changes only the
 * cached value.
 */
package com.tencent.portfolio.settings.group;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

public class QuotePrivacyManager implements IGetSyncStatusDelegate {
    private GetGroupGrantSyncStatusRequest syncStatusRequest;
    /**
     * Last successfully parsed reply: null until the first success, then replaced by each later
     * one.
     */
    private GetGroupGrantSyncStatusData syncStatusData;

    //请求状态回调多个业务方
    private ArrayList<IGetSyncStatusDelegate> delegates = new ArrayList<>();

    public static QuotePrivacyManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static QuotePrivacyManager instance = new QuotePrivacyManager();
    }

    /**
     * False until a reply carrying a data object has arrived.
     */
    public boolean isShowGrant2() {
        if (syncStatusData == null ||
                syncStatusData.getData() == null) {
            return false;
        }
        return syncStatusData.getData().isShowGrant();
    }

    /**
     * 0 until a reply carrying a data object has arrived.
     */
    public int getStatus2() {
        if (syncStatusData == null ||
                syncStatusData.getData() == null) {
            return 0;
        }
        return syncStatusData.getData().getStatus();
    }

    /**
     * 设置隐私弹窗状态，这里的状态只在前端更新，后端状态更新请调用本类的
     * {@link QuotePrivacyManager#setSyncStatus(boolean, ISetSyncStatusDelegate)}
     * 接口
     * @param status 隐私弹窗状态
     */
    public void setStatus2(boolean status) {
        // Does nothing when nothing is cached, so a status set before the first reply is lost.
        if (syncStatusData == null ||
                syncStatusData.getData() == null) {
            return;
        }
        syncStatusData.getData().setStatus(status ? 1 : 0);
    }

    public void cancelRequest() {
        if (syncStatusRequest != null) {
            syncStatusRequest.cancelRequest();
        }
    }

    /**
     * 查询自选列表授权信息
     */
    public void requestSyncStatus() {
        if(!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            //用户还未登陆，不拉取数据直接返回
            return;
        }

        // The field holds one query at a time, so the earlier query is cancelled before it is
        // replaced.
        if (syncStatusRequest != null) {
            syncStatusRequest.cancelRequest();
        }
        String url = DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/getSyncStatus";

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        syncStatusRequest = new GetGroupGrantSyncStatusRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
                // A null result (bad JSON or no data object) ends here silently: the cache, popup
                // and delegates are left as they were.
                if (struct != null
                        && struct.reqResultObj != null) {
                    onGetSyncStatusCompleted(struct.reqResultObj);
                }
            }
            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
                if (struct != null) {
                    // Failures reach onGetSyncStatusFailed, which only logs them.
                    onGetSyncStatusFailed(struct.connectionCode, struct.requestCode);
                }
            }
        });
        syncStatusRequest.startHttpThread("send_get_sync_status_data_req");
        syncStatusRequest.doRequest(requestStruct);
    }

    /**
     * 更新自选列表授权状态
     */
    public void setSyncStatus(boolean status, ISetSyncStatusDelegate delegate) {
        // The boolean becomes the query value, e.g. true gives "?status=1" and false gives
        // "?status=0".
        String url = String.format(DomainManager.INSTANCE.getZiXuanServer()
                + "/stockapp/zixuangu/setSyncStatus?status=%s", status ? "1" : "0");

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(url);
        // This local request shadows the field, so cancelRequest does not reach it.
        SetGroupGrantSyncStatusRequest syncStatusRequest = new SetGroupGrantSyncStatusRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
                if (struct != null
                        && struct.reqResultObj != null) {
                    // The caller's delegate is called directly, so it must not be null.
                    delegate.onSetSyncStatusCompleted(struct.reqResultObj);
                } else {
                    //为了方便调用, 为没有`struct`参数的情况做兜底
                    delegate.onSetSyncStatusFailed(-1, -1);
                }
            }
            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
                delegate.onSetSyncStatusFailed(struct.connectionCode, struct.requestCode);
            }
        });
        syncStatusRequest.startHttpThread("send_set_sync_status_data_req");
        syncStatusRequest.doRequest(requestStruct);
    }

    @Override
    public void onGetSyncStatusCompleted(Object obj) {
        // The cast relies on the parser handing back a GetGroupGrantSyncStatusData.
        syncStatusData = (GetGroupGrantSyncStatusData) obj;
        QuotePrivacyPopManager.INSTANCE.tryShowQuotePrivacy();
        // The popup check runs before the delegates are told, and both read the newly stored data.
        notifyDelegates();
        QLog.d("QuotePrivacyManager", "请求自选列表授权信息接口成功：" + syncStatusData);
    }

    @Override
    public void onGetSyncStatusFailed(int connectionError, int requestError) {

        // The previous cached data is kept, and delegates are not told of the failure.
        QLog.d("QuotePrivacyManager", "请求自选列表授权信息接口失败：" +
                "connectionError=" + connectionError + ",requestError=" + requestError);
    }

    public void addDelegate(IGetSyncStatusDelegate delegate) {
        // Duplicates, compared with equals, are ignored, so each delegate is notified at most once
        // per result.
        if (delegates.contains(delegate)) {
            return;
        }
        delegates.add(delegate);
    }

    public boolean removeDelegate(IGetSyncStatusDelegate delegate) {
        return delegates.remove(delegate);
    }

    private void notifyDelegates() {
        // Iterating over a copy lets a delegate add or remove itself inside its callback without a
        // ConcurrentModificationException.
        ArrayList<IGetSyncStatusDelegate> copy = new ArrayList<>(delegates);
        for (IGetSyncStatusDelegate delegate : copy) {
            delegate.onGetSyncStatusCompleted(syncStatusData);
        }
    }

}
