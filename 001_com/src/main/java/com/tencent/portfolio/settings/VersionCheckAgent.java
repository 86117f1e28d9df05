/*
 * Sends the version-check HTTP request through VersionCheckResultRequest and passes the parsed
 * VersionCheckData to the registered listeners. checkVersion starts a request only while mRequest
 * is null. onRequestComplete, onReqeustFailed and cancelCheck each stop the worker thread and
 * clear mRequest so a later check can run. A completed result is stored here and given to
 * VersionAPKManager before the listeners are told. Every agent object, INSTANCE or one built by
 * VersionCheckActivity, keeps its own data, request and listener list.
 */
package com.tencent.portfolio.settings;

import com.example.libinterfacemodule.modules.versioncheck.VersionAgentComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送版本检查请求，并通知查询结果
 */
public class VersionCheckAgent implements TPAsyncRequest.TPAsyncRequestCallback, VersionAgentComponent {
    /**
     * The app-wide agent that the module manager hands out as the VersionAgentComponent.
     */
    public static final VersionCheckAgent INSTANCE = new VersionCheckAgent();

    // 接口定义
    public interface VersionCheckListener extends com.tencent.portfolio.settings.VersionCheckListener {
    }

    /**
     * Last result object from a completed request. It is null until the first completion.
     */
    private VersionCheckData mData = null;
    /**
     * Set in checkVersion and cleared on completion, failure or cancel. Being non-null is the
     * guard against duplicate requests.
     */
    private VersionCheckResultRequest mRequest = null;
    private final List<com.tencent.portfolio.settings.VersionCheckListener> mListeners = new ArrayList<>();

    @Override
    public void init() {
    }

    @Override
    public VersionCheckData getVersionCheckData() {
        return mData;
    }

    /**
     * Replaces all listeners with l, or leaves none when l is null. addVersionCheckListener
     * instead appends and skips duplicates.
     */
    public void setListener(VersionCheckListener l) {
        mListeners.clear();
        if (l != null) {
            mListeners.add(l);
        }
    }

    @Override
    public void addVersionCheckListener(com.tencent.portfolio.settings.VersionCheckListener l) {
        if (l != null && !mListeners.contains(l)) {
            mListeners.add(l);
        }
    }


    /**
     * 查询新版本
     *
     * @return 是否发送查询请求
     */
    @Override
    public boolean checkVersion() {
        // 防止重复请求
        if (mRequest != null) {
            return false;
        }

        // For channel ID "16" no request is sent. As in the duplicate case, the method returns
        // false and no listener is called.
        if (PConfigurationCore.sChannelID.equals("16"))
            return false;

        // 发送更新请求
        String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/appver/appverandr/check?ver=%s&channelid=%s",
                PConfigurationCore.sAppVersion, PConfigurationCore.sChannelID);

        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(url);
        mRequest = new VersionCheckResultRequest(this);
        // The worker thread is started before doRequest is called.
        mRequest.startHttpThread("onlineVersionCheckRequest");
        mRequest.doRequest(reqStruct);

        return true;
    }

    // 取消检查
    @Override
    public void cancelCheck() {
        if (mRequest != null) {
            mRequest.cancelRequest();
            mRequest.stop_working_thread();
            mRequest = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {

        mData = (VersionCheckData) reqStruct.reqResultObj;

        if (mRequest != null) {
            mRequest.stop_working_thread();
            mRequest = null;
        }

        VersionAPKManager.getInstance().setVersionData(mData);

        // 通知外部已经查询完毕
        for (com.tencent.portfolio.settings.VersionCheckListener listener : new ArrayList<>(mListeners)) {
            listener.onVersionCheckComplete();
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (mRequest != null) {
            mRequest.stop_working_thread();
            mRequest = null;
        }

        // 通知外部查询失败
        for (com.tencent.portfolio.settings.VersionCheckListener listener : new ArrayList<>(mListeners)) {
            // Passes the request code and the connection code. VersionCheckActivity uses the
            // connection code to choose its toast.
            listener.onVersionCheckFailed(reqStruct.requestCode, reqStruct.connectionCode);
        }
    }
}
