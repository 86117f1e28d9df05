/*
 * Keeps the app's remote control settings in a single lazily built instance: a static and a
 * dynamic configuration are fetched over HTTP, stored together in one serialized container on
 * disk, and handed to listeners and local broadcasts. A dynamic fetch is the usual entry point;
 * when it completes it persists trade and news switches and either starts a static fetch, if the
 * cached static data is missing, older than the version the dynamic data names, or from another
 * app version, or else resumes file preloading. A static fetch may sync the script center and then
 * preloads the files listed in the static data one at a time, with progress kept in the static
 * data's download position and loaded flags. The requesting flags stop duplicate fetches, and each
 * request object is dropped after its result and rebuilt by the next start call.
 */
package com.tencent.portfolio.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.remotecontrol.data.GroupListAdsUnit;
import com.tencent.portfolio.remotecontrol.data.RemoteScriptCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;
import com.tencent.portfolio.remotecontrol.data.TradePageInfo;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class RemoteControlAgentCenter implements TPAsyncRequest.TPAsyncRequestCallback, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate, JsjjJSCallCenter.JsjjJSDownloaderDelegate {
    private static volatile RemoteControlAgentCenter instance = null;
    /**
     * The server host is read once, when the class is initialized, so both URLs keep the host that
     * was current at that moment.
     */
    private static final String STATIC_REMOTE_URL = DomainManager.INSTANCE.getRemoteServer() + "/appstock/support/staticRemote/comp?type=android";
    private static final String DYNAMIC_REMOTE_URL = DomainManager.INSTANCE.getRemoteServer() + "/appstock/support/dynamicRemote/comp?type=android";
    /**
     * Set to the current time in milliseconds on each successful fetch; 0 means no fetch has
     * completed since the instance was built.
     */
    public long staticSyncTime = 0;
    public long dynamicSyncTime = 0;
    public RomoteCtrlData remoteCtrlData = null;
    public RomoteCtrlStaticData staticData = new RomoteCtrlStaticData();
    public RomoteCtrlDynamicData dynamicData = new RomoteCtrlDynamicData();
    public RemoteScriptCenter scriptCenter = null;
    /**
     * True from the moment a request is sent until its success or failure callback runs; while it
     * is true the start methods return without sending anything.
     */
    private boolean staticRequesting = false;
    private boolean dynamicRequesting = false;
    private AsyncRemoteCtrlStaticRequest staticRequest = new AsyncRemoteCtrlStaticRequest(this);
    private AsyncRemoteCtrlDynamicRequest dynamicRequest = new AsyncRemoteCtrlDynamicRequest(this);
    private TPDDXCFileDownloaderEx jsDownloader = null;
    private org.json.JSONObject extraJson = null;
    /**
     * False only after the last dynamic fetch failed; hasTradeEntry reports an entry as present
     * while it is false.
     */
    private boolean dynamicDataValid = true;
    /**
     * Holds one listener only: a later requestStaticData replaces it, and it is cleared after its
     * single callback.
     */
    private RemoteControlStaticListener staticListener = null;
    /**
     * Listeners stay registered across requests and are never cleared by a callback; duplicates
     * are rejected on add.
     */
    private ArrayList<RemoteControlDynamicListener> dynamicListeners = new ArrayList<>();

    public interface RemoteControlStaticListener {
        void onSyncRemoteStaticDataComplete(RomoteCtrlStaticData result);

        void onSyncRemoteStaticDataFailed();
    }

    public interface RemoteControlDynamicListener {
        void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData result);

        /**
         * req and conn are the failed request's requestCode and connectionCode, passed through
         * unchanged.
         */
        void onSyncRemoteDynamicDataFailed(int req, int conn);
    }

    private RemoteControlAgentCenter() {
    }

    /**
     * The instance is built under a lock and loads its cached data and scripts from disk before
     * any caller sees it. The field is volatile and is set only after loading.
     */
    public static RemoteControlAgentCenter getInstance() {
        if (instance == null) {
            synchronized (RemoteControlAgentCenter.class) {
                if (instance == null) {
                    RemoteControlAgentCenter center = new RemoteControlAgentCenter();
                    center.loadHistoryMemory();
                    center.loadScriptCenter();
                    instance = center;
                }
            }
        }

        return instance;
    }

    /**
     * If a static request is already running, none is sent, but the new listener still receives
     * that request's result.
     */
    public void requestStaticData(RemoteControlStaticListener delegate) {
        this.staticListener = delegate;
        startStaticRequest();
    }

    /**
     * Drops the static listener, so a request still in flight completes and saves its data without
     * calling back a screen that has closed.
     */
    public void cancelStaticDataRequest() {
        this.staticListener = null;
    }

    /**
     * Sends the static request with the screen width, app version and the dynamic data's news
     * merge flag as 0 or 1. Example: width 1080.7 and a true flag give
     * "&width=1080&_appver=<version>&columnNewsFlag=1", because the width is cast to int.
     */
    public void startStaticRequest() {
        int newsMerge = 0;
        if (this.staticRequesting) {
            return;
        }
        QLog.dd("RemoteControlAgentCenter", "syncRemoteStaticRequest");
        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();
        if (this.dynamicData != null) {
            newsMerge = this.dynamicData.mIsShouYeNewsMerge ? 1 : 0;
        }
        asyncRequestStruct.url = PMIGReport.combineUrl(STATIC_REMOTE_URL + String.format(Locale.US, "&width=%d&_appver=%s&columnNewsFlag=%d", Integer.valueOf((int) JarEnv.sScreenWidth), PConfigurationCore.sAppVersion, Integer.valueOf(newsMerge)));
        // The callbacks route results by this code, so it must match the check at the start of
        // onRequestComplete and onReqeustFailed.
        asyncRequestStruct.reqHashCode = 273;
        // The request object is set to null after every result, so it is rebuilt here before each
        // new fetch.
        if (this.staticRequest == null) {
            this.staticRequest = new AsyncRemoteCtrlStaticRequest(this);
        }
        this.staticRequest.startHttpThread("remoteCtrlStaticRequest");
        this.staticRequest.doRequest(asyncRequestStruct);
        this.staticRequesting = true;
    }

    /**
     * Registers the listener and starts a dynamic fetch; appendDynamicListener below registers
     * without fetching.
     */
    public void addDynamicListener(RemoteControlDynamicListener delegate) {
        if (!this.dynamicListeners.contains(delegate)) {
            this.dynamicListeners.add(delegate);
        }
        startDynamicRequest();
    }

    public void appendDynamicListener(RemoteControlDynamicListener delegate) {
        if (!this.dynamicListeners.contains(delegate)) {
            this.dynamicListeners.add(delegate);
        }
    }

    public void removeDynamicListener(RemoteControlDynamicListener delegate) {
        this.dynamicListeners.remove(delegate);
    }

    private void notifyDynamicDataComplete() {
        Iterator<RemoteControlDynamicListener> it = this.dynamicListeners.iterator();
        while (it.hasNext()) {
            it.next().onSyncRemoteDynamicDataComplete(this.dynamicData);
        }
    }

    private void notifyDynamicDataFailed(int req, int conn) {
        Iterator<RemoteControlDynamicListener> it = this.dynamicListeners.iterator();
        while (it.hasNext()) {
            it.next().onSyncRemoteDynamicDataFailed(req, conn);
        }
    }

    /**
     * Unlike the static request, the dynamic URL carries no extra parameters beyond what
     * combineUrl adds.
     */
    public void startDynamicRequest() {
        if (this.dynamicRequesting) {
            return;
        }
        QLog.dd("RemoteControlAgentCenter", "syncRemoteDynamicRequest");
        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(DYNAMIC_REMOTE_URL);
        asyncRequestStruct.reqHashCode = 274;
        if (this.dynamicRequest == null) {
            this.dynamicRequest = new AsyncRemoteCtrlDynamicRequest(this);
        }
        this.dynamicRequest.startHttpThread("remoteCtrlDynamicRequest");
        this.dynamicRequest.doRequest(asyncRequestStruct);
        this.dynamicRequesting = true;
    }

    /**
     * Runs once, inside getInstance. A read that throws is only logged, and a null result falls
     * back to empty data, so the fields are never null afterwards.
     */
    private void loadHistoryMemory() {
        String pathString = TPPathUtil.getFullPath("remoteControlDatav2.d", 8577914);
        try {
            this.remoteCtrlData = (RomoteCtrlData) TPFileSysUtil.readObjectFromFile(pathString);
        } catch (Exception e) {
            QLog.dd("RemoteControlAgentCenter", "_loadHistoryMemory failed");
        }
        if (this.remoteCtrlData == null) {
            this.remoteCtrlData = new RomoteCtrlData();
        }
        // When the stored container holds both parts, the fields share those objects with
        // remoteCtrlData, so later changes made through staticData and dynamicData are written by
        // saveRemoteCtrlData.
        this.staticData = this.remoteCtrlData.mRomoteCtrlStaticData;
        this.dynamicData = this.remoteCtrlData.mRomoteCtrlDynamicData;
        if (this.staticData == null) {
            this.staticData = new RomoteCtrlStaticData();
        }
        if (this.dynamicData == null) {
            this.dynamicData = new RomoteCtrlDynamicData();
        }
        // Any stored interval below 30000 is raised to 30000; larger values are kept.
        if (this.dynamicData.mSocialRefreshInterval < 30000) {
            this.dynamicData.mSocialRefreshInterval = 30000;
        }
        // Each ad gets mWorkThisTime set, and any ad whose mTodayDate is not today's date in
        // "yyyy-MM-dd" form has it cleared to an empty string.
        SimpleDateFormat dataformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date cur_curDate = new Date(System.currentTimeMillis());
        String strDate = dataformat1.format(cur_curDate);
        Iterator<GroupListAdsUnit> it = this.staticData.mGroupAdsList.iterator();
        while (it.hasNext()) {
            GroupListAdsUnit cellUnit = it.next();
            cellUnit.mWorkThisTime = true;
            if (!strDate.equals(cellUnit.mTodayDate)) {
                cellUnit.mTodayDate = "";
            }
        }
        if (this.dynamicData != null) {
            JarConfig._use_http_dns = this.dynamicData.mHttpDnsOpen;
        }
    }

    /**
     * The loaded script center must have recoverInnerData called before use; a missing file gives
     * an empty center. Unlike loadHistoryMemory, no exception is caught here.
     */
    private void loadScriptCenter() {
        this.scriptCenter = (RemoteScriptCenter) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("appScript.d", 8577914));
        if (this.scriptCenter != null) {
            this.scriptCenter.recoverInnerData();
        } else {
            this.scriptCenter = new RemoteScriptCenter();
        }
    }

    /**
     * Writes the whole container, so static and dynamic parts are saved together whichever one
     * changed.
     */
    public void saveRemoteCtrlData() {
        if (this.remoteCtrlData != null) {
            TPFileSysUtil.writeObjectToFile(this.remoteCtrlData, JarEnv.genSandboxFilesPath("remoteControlDatav2.d"));
        }
    }

    private void saveScriptCenter() {
        if (this.scriptCenter != null) {
            TPFileSysUtil.writeObjectToFile(this.scriptCenter, JarEnv.genSandboxFilesPath("appScript.d"));
        }
    }

    /**
     * The suffix check is case sensitive: "a.png" matches, "a.PNG" does not. Entries that match go
     * to the file downloader, all others to JsjjJSCallCenter.
     */
    private boolean isImageUrl(String nameOfUrl) {
        if (nameOfUrl == null || !(nameOfUrl.endsWith(".gif") || nameOfUrl.endsWith(".png") || nameOfUrl.endsWith(".jpg") || nameOfUrl.endsWith(".jpeg"))) {
            return false;
        }
        return true;
    }

    /**
     * Starts at most one download per call. It runs only when the network type is 4, the list is
     * non-empty, not all files are marked ready and no image download is held; it then picks the
     * first entry not yet loaded, records its index as the download position and returns. The
     * chain continues in onJsFileDownloaded.
     */
    private void preloadJsFiles() {
        if (TPNetworkMonitor.getNetworkType() != 4 || this.staticData == null || this.staticData.mJSJJPreloads == null || this.staticData.mJSJJPreloads.size() <= 0 || this.staticData.mJsjjJSAllLocalReady || this.jsDownloader != null) {
            return;
        }
        int count = this.staticData.mJSJJPreloads.size();
        for (int i = 0; i < count; i++) {
            if (this.staticData.mJSJJPreloads.get(i) != null && !this.staticData.mJSJJPreloads.get(i).isLoadAready) {
                this.staticData.mJsjjJSDownloadPos = i;
                if (isImageUrl(this.staticData.mJSJJPreloads.get(i).mDownLoadUrl)) {
                    if (this.jsDownloader == null) {
                        this.jsDownloader = new TPDDXCFileDownloaderEx();
                    }
                    this.jsDownloader.downloadFile(this.staticData.mJSJJPreloads.get(i).mDownLoadUrl, this.staticData.mJSJJPreloads.get(i).mDownLoadFileName, this);
                    return;
                }
                JsjjJSCallCenter.getInstance().download(this.staticData.mJSJJPreloads.get(i).mDownLoadUrl, this.staticData.mJSJJPreloads.get(i).mDownLoadFileName, this.staticData.mJSJJPreloads.get(i).mMD5, this);
                return;
            }
        }
    }

    private void onJsFileDownloaded(String urlString, String pathName) {
        if (this.staticData == null || urlString == null || this.staticData.mJSJJPreloads == null) {
            return;
        }
        QLog.dd("RemoteControlAgentCenter", "downLoadJSComplete targetPathName-" + pathName);
        if (pathName != null) {
            File file = new File(pathName);
            try {
                // Downloads land in a temporary ".tump" file; strip the suffix to get the final name
                int sindex = pathName.indexOf(".tump");
                if (sindex > 0) {
                    boolean renamed = file.renameTo(new File(pathName.substring(0, sindex)));
                    QLog.dd("RemoteControlAgentCenter", "downLoadJSComplete new targetPathName-" + pathName.substring(0, sindex) + "-OK--" + renamed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int downIndex = this.staticData.mJsjjJSDownloadPos;
        int total = this.staticData.mJSJJPreloads.size();
        // Only a completion whose URL matches the entry at the recorded position advances the
        // chain; any other completion returns here without marking or saving anything.
        if (downIndex >= total || this.staticData.mJSJJPreloads.get(downIndex) == null || !urlString.equals(this.staticData.mJSJJPreloads.get(downIndex).mDownLoadUrl)) {
            return;
        }
        this.staticData.mJSJJPreloads.get(downIndex).isLoadAready = true;
        // Example with 3 entries: entry 0 completes, the position becomes 1 and entry 1 is started
        // if it is not loaded; when entry 2 completes, the position becomes 3, equal to the size,
        // and all files are marked ready.
        int i = downIndex + 1;
        this.staticData.mJsjjJSDownloadPos = i;
        this.jsDownloader = null;
        if (i < total) {
            int nextPos2 = i;
            // Entries before the new position are not checked again; an entry at or after it that
            // is already marked loaded is skipped. If every entry from here to the end is already
            // loaded, nextPos2 stops at the list end and no download is started.
            while (nextPos2 < total && this.staticData.mJSJJPreloads.get(nextPos2).isLoadAready) {
                nextPos2++;
            }
            // If the network type is no longer 4, nothing starts here; a later preloadJsFiles
            // resumes from the first unloaded entry.
            if (nextPos2 < total && !this.staticData.mJSJJPreloads.get(nextPos2).isLoadAready && TPNetworkMonitor.getNetworkType() == 4) {
                if (isImageUrl(this.staticData.mJSJJPreloads.get(nextPos2).mDownLoadUrl)) {
                    this.jsDownloader = new TPDDXCFileDownloaderEx();
                    this.jsDownloader.downloadFile(this.staticData.mJSJJPreloads.get(nextPos2).mDownLoadUrl, this.staticData.mJSJJPreloads.get(nextPos2).mDownLoadFileName, this);
                } else {
                    JsjjJSCallCenter.getInstance().download(this.staticData.mJSJJPreloads.get(nextPos2).mDownLoadUrl, this.staticData.mJSJJPreloads.get(nextPos2).mDownLoadFileName, this.staticData.mJSJJPreloads.get(nextPos2).mMD5, this);
                }
            }
        } else {
            this.jsDownloader = null;
            this.staticData.mJsjjJSAllLocalReady = true;
        }
        QLog.dd("RemoteControlAgentCenter", "onDDXCCompleted_js_saveHistoryMemory");
        // Saving after each file keeps the loaded flags and position, so preloading resumes where
        // it stopped after a restart.
        saveRemoteCtrlData();
    }

    @Override
    public void onRequestComplete(AsyncRequestStruct request) {
        // Static result: the fetched object replaces staticData and is put into the container
        // before the version comparison below.
        if (request.reqHashCode == 273) {
            this.staticData = (RomoteCtrlStaticData) request.reqResultObj;
            if (this.remoteCtrlData == null) {
                this.remoteCtrlData = new RomoteCtrlData();
            }
            this.remoteCtrlData.mRomoteCtrlStaticData = this.staticData;
            // Only when the dynamic data names a higher static version is that version copied in,
            // the stored key set to "<appVersion>_<version>" and the scripts synced. Example:
            // dynamic 5, fetched 3 gives staticVersion 5; the script center is saved only if its
            // sync succeeds.
            if (!(this.dynamicData == null || this.staticData == null || this.dynamicData.staticVersion <= this.staticData.staticVersion)) {
                this.staticData.staticVersion = this.dynamicData.staticVersion;
                this.staticData.clientVer_staticVer = PConfigurationCore.sAppVersion + "_" + this.staticData.staticVersion;
                this.scriptCenter.syncRemote(this.staticData.mScriptFileUrl, this.staticData.mScriptFileSecret, this.staticData.mScriptVersion, new RemoteScriptCenter.SyncScriptListener() {
                    @Override
                    public void onSyncSuccess() {
                        RemoteControlAgentCenter.this.saveScriptCenter();
                    }

                    @Override
                    public void onSyncFailed() {
                    }
                });
            }
            if (this.dynamicData != null && this.staticData != null) {
                // The key joins app version, column version and merge flag, such as
                // "<appVersion>_7_true"; any change in one part stores the new key, flags the
                // columns as changed and broadcasts once.
                String newsColumnVersion = PConfigurationCore.sAppVersion + "_" + this.dynamicData.newsColumnStaticVersion + "_" + this.dynamicData.mIsShouYeNewsMerge;
                if (!TextUtils.equals(newsColumnVersion, this.staticData.newsColumnStaticVersion)) {
                    this.staticData.newsColumnStaticVersion = newsColumnVersion;
                    this.staticData.mRemoteNewsColumnsDataHasChange = true;
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(new Intent("action_news_list_column_change"));
                }
            }
            this.staticSyncTime = System.currentTimeMillis();
            // Stopping the worker thread and dropping the request means the next
            // startStaticRequest builds a fresh one.
            if (this.staticRequest != null) {
                this.staticRequest.stop_working_thread();
                this.staticRequest = null;
            }
            preloadJsFiles();
            QLog.dd("RemoteControlAgentCenter", "onRequestComplete_saveHistoryMemory-static");
            saveRemoteCtrlData();
            // The flag is cleared only after preloading and saving, so a listener that starts
            // another static fetch from its callback is not blocked.
            this.staticRequesting = false;
            if (this.staticListener != null) {
                this.staticListener.onSyncRemoteStaticDataComplete(this.staticData);
                this.staticListener = null;
            }
        } else if (request.reqHashCode == 274 || request.reqHashCode == 275) {
            QLog.dd("RemoteControlAgentCenter", "动态远程控制请求完成");
            RomoteCtrlDynamicData tmpDynamicData = (RomoteCtrlDynamicData) request.reqResultObj;
            // The change flag is set on the new object by comparing with the previous dynamic
            // data, before that data is replaced.
            if (!(this.dynamicData == null || this.dynamicData.mIsShouYeNewsMerge == tmpDynamicData.mIsShouYeNewsMerge)) {
                tmpDynamicData.mRemoteNewsSwitchHasChange = true;
            }
            this.dynamicData = tmpDynamicData;
            if (this.remoteCtrlData == null) {
                this.remoteCtrlData = new RomoteCtrlData();
            }
            this.remoteCtrlData.mRomoteCtrlDynamicData = this.dynamicData;
            if (this.dynamicData != null) {
                JarConfig._use_http_dns = this.dynamicData.mHttpDnsOpen;
            }
            this.dynamicSyncTime = System.currentTimeMillis();
            if (this.scriptCenter == null) {
                this.scriptCenter = new RemoteScriptCenter();
            }
            if (this.dynamicRequest != null) {
                this.dynamicRequest.stop_working_thread();
                this.dynamicRequest = null;
            }
            QLog.dd("RemoteControlAgentCenter", "onRequestComplete_saveHistoryMemory-dynamic");
            saveRemoteCtrlData();
            // Listeners are notified before the requesting flag is cleared, so a listener calling
            // startDynamicRequest from its callback returns without sending.
            notifyDynamicDataComplete();
            this.dynamicRequesting = false;
            // Trade entry, mock trade switch and news merge switch are persisted from the new
            // dynamic data on every successful fetch.
            TradePageInfo tengeanPage = getFundTradePage();
            TradePageInfo mockTradePage = getMockTradePage();
            saveTradeEntry(tengeanPage);
            saveMockTradeSwitch(mockTradePage);
            saveNewsMergeSwitch();
            // Only the part before the first "_" is compared with the current app version.
            // Example: a stored "A_12" with current version "B" gives has_ver_update true, as does
            // a null key.
            String[] split = this.staticData != null ? this.staticData.clientVer_staticVer == null ? null : this.staticData.clientVer_staticVer.split("_") : null;
            boolean has_ver_update = split == null || (split.length > 0 && !split[0].equals(PConfigurationCore.sAppVersion));
            // A static fetch is started when static data is missing, the dynamic data names a
            // higher static version, or the app version changed; its completion preloads files
            // itself. Otherwise preloading resumes here.
            if ((this.dynamicData != null && (this.staticData == null || this.dynamicData.staticVersion > this.staticData.staticVersion || has_ver_update)) || this.staticData == null) {
                getInstance().startStaticRequest();
            } else {
                preloadJsFiles();
            }
            if (PConfigurationCore.sApplicationContext != null) {
                // Non-empty entries are joined with a trailing "&" each: ["a", "", "b"] is stored
                // as "a&b&".
                StringBuilder whiteListBuilder = new StringBuilder();
                ArrayList<String> jsBridgeWhiteList = this.dynamicData.mJsBridgeWhiteList;
                for (int i = 0; i < jsBridgeWhiteList.size(); i++) {
                    String url = jsBridgeWhiteList.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        whiteListBuilder.append(url + "&");
                    }
                }
                PConfigurationCore.sApplicationContext.getSharedPreferences("portfoliowebview", Context.MODE_PRIVATE).edit().putString("jsbridge_whitelist", whiteListBuilder.toString()).apply();
            }
            // Validity and the global update broadcast come last, after every value above is
            // stored.
            this.dynamicDataValid = true;
            sendDynamicUpdateBroadcast();
        }
    }

    @Override
    public void onReqeustFailed(AsyncRequestStruct request) {
        // A static failure keeps the previously cached staticData; the listener gets one failure
        // callback and is then cleared.
        if (request.reqHashCode == 273) {
            this.staticRequesting = false;
            if (this.staticRequest != null) {
                this.staticRequest.stop_working_thread();
                this.staticRequest = null;
            }
            if (this.staticListener != null) {
                this.staticListener.onSyncRemoteStaticDataFailed();
                this.staticListener = null;
            }
        } else if (request.reqHashCode == 274) {
            this.dynamicRequesting = false;
            if (this.dynamicRequest != null) {
                this.dynamicRequest.stop_working_thread();
                this.dynamicRequest = null;
            }
            notifyDynamicDataFailed(request.requestCode, request.connectionCode);
            this.dynamicDataValid = false;
            sendDynamicFailedBroadcast();
        }
    }

    private void sendDynamicUpdateBroadcast() {
        QLog.dd("RemoteControlAgentCenter", "动态远程控制, 成功广播");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(new Intent("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE"));
    }

    private void sendDynamicFailedBroadcast() {
        QLog.dd("RemoteControlAgentCenter", "动态远程控制, 失败广播");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(new Intent("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED"));
    }

    @Override
    public void onDDXCCompleted(String urlString, String pathName) {
        if (this.staticData != null) {
            onJsFileDownloaded(urlString, pathName);
        }
    }

    @Override
    public void onDDXCProgress(int current, int total) {
    }

    @Override
    public void onDDXCFailed(String urlString, String obj, int status, int error, String saveFlag) {
        if (this.staticData != null) {
            int pos = this.staticData.mJsjjJSDownloadPos;
            if (this.staticData.mJSJJPreloads != null && pos < this.staticData.mJSJJPreloads.size() && this.staticData.mJSJJPreloads.get(pos) != null) {
                this.staticData.mJSJJPreloads.get(pos).isLoadAready = false;
                if (urlString != null && urlString.equals(this.staticData.mJSJJPreloads.get(pos).mDownLoadUrl)) {
                    this.jsDownloader = null;
                }
            }
        }
    }

    @Override
    public void onDDXCStart(String urlString) {
    }

    @Override
    public void onReportInfo(String urlString) {
    }

    @Override
    public void onDownloadSuccess(String urlString, String filePath) {
        onJsFileDownloaded(urlString, filePath);
    }

    @Override
    public void onDownloadFailed(String url, String filePath, int req_code, int conn_code) {
        QLog.dd("RemoteControlAgentCenter", "onJsjjJSDownFailed ");
        if (this.staticData != null && this.staticData.mJSJJPreloads != null) {
            int pos = this.staticData.mJsjjJSDownloadPos;
            if (pos < this.staticData.mJSJJPreloads.size() && this.staticData.mJSJJPreloads.get(pos) != null) {
                this.staticData.mJSJJPreloads.get(pos).isLoadAready = false;
            }
        }
    }

    public org.json.JSONObject getExtraJson() {
        return this.extraJson;
    }

    public void setExtraJson(org.json.JSONObject mExtraJson) {
        this.extraJson = mExtraJson;
    }

    /**
     * Returns the dynamic data's own list, so callers see later changes to it.
     */
    public ArrayList<TradePageInfo> getTradeTabList() {
        if (this.dynamicData == null || this.dynamicData.mTradeTabList == null) {
            return null;
        }
        return this.dynamicData.mTradeTabList;
    }

    public TradePageInfo getFundTradePage() {
        return findTradePage("fund");
    }

    public TradePageInfo getMockTradePage() {
        return findTradePage("mock");
    }

    /**
     * Matching on mKey ignores case and the first match wins: a page with key "FUND" is found for
     * "fund". An empty list or empty key gives null.
     */
    private TradePageInfo findTradePage(String key) {
        ArrayList<TradePageInfo> tabPages = getTradeTabList();
        if (tabPages == null || tabPages.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Iterator<TradePageInfo> it = tabPages.iterator();
        while (it.hasNext()) {
            TradePageInfo pageInfo = it.next();
            if (key.equalsIgnoreCase(pageInfo.mKey)) {
                return pageInfo;
            }
        }
        return null;
    }

    /**
     * The URL is always written, even when empty. The switch is set to "1" only for a non-empty
     * URL when the stored value is present and not "1", since a missing value already reads as on.
     */
    public void saveTradeEntry(TradePageInfo tengan) {
        if (tengan == null) {
            return;
        }
        TPMmkvUtil.putMultiProcessString("trade_tengan_entry_url", tengan.mTradeUrl);
        if (!TextUtils.isEmpty(tengan.mTradeUrl) && !isTradeSwitchOn()) {
            TPMmkvUtil.putMultiProcessString("trade_tengan_switch", "1");
        }
    }

    public String getTradeEntryUrl() {
        return TPMmkvUtil.getMultiProcessString("trade_tengan_entry_url", "");
    }

    /**
     * Returns false only when a fund page exists with an empty URL; after a failed dynamic fetch
     * or with no fund page, it reports an entry.
     */
    public boolean hasTradeEntry() {
        if (!this.dynamicDataValid) {
            return true;
        }
        TradePageInfo tengan = getFundTradePage();
        if (tengan == null) {
            return true;
        }
        return !TextUtils.isEmpty(tengan.mTradeUrl);
    }

    private void saveNewsMergeSwitch() {
        if (this.dynamicData == null) {
            return;
        }
        setNewsMergeSwitch(this.dynamicData.mIsShouYeNewsMerge);
    }

    /**
     * Stored with a commit under a fixed preference key; saveNewsMergeSwitch calls it after each
     * dynamic fetch.
     */
    private void setNewsMergeSwitch(boolean switchOn) {
        TPPreferenceUtil.commitBoolean("shouye_news_shequ_merge", Boolean.valueOf(switchOn));
    }

    /**
     * A missing value defaults to "1", so the trade switch reads as on until something other than
     * "1" is stored.
     */
    public boolean isTradeSwitchOn() {
        return "1".equalsIgnoreCase(TPMmkvUtil.getMultiProcessString("trade_tengan_switch", "1"));
    }

    /**
     * Only ever writes "1"; nothing here turns the mock switch off.
     */
    public void saveMockTradeSwitch(TradePageInfo mock) {
        if (mock == null) {
            return;
        }
        if (!TextUtils.isEmpty(mock.mTradeName)) {
            TPMmkvUtil.putMultiProcessString("trade_mock_trade_switch", "1");
        }
    }

    /**
     * Reads the current dynamic data rather than the stored switch used by isMockTradeSwitchOn.
     */
    public boolean hasMockTrade() {
        TradePageInfo mock = getMockTradePage();
        if (mock == null) {
            return false;
        }
        return !TextUtils.isEmpty(mock.mTradeName);
    }

    /**
     * Unlike the trade switch, a missing value defaults to empty, so the mock switch reads as off
     * until saveMockTradeSwitch writes "1".
     */
    public boolean isMockTradeSwitchOn() {
        return "1".equalsIgnoreCase(TPMmkvUtil.getMultiProcessString("trade_mock_trade_switch", ""));
    }

    /**
     * Returns true in every case.
     */
    public boolean isFeatureEnabled() {
        return true;
    }
}
