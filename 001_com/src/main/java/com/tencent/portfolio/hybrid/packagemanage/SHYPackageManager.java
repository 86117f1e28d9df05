/*
 * Keeps the app's hybrid web page packages in step with a server by fetching package info,
 * comparing the server's version id with the one stored in SHYPackageDBManager, then downloading
 * and unzipping any package whose id differs. Control runs from getAllPackageUpdateInfo or
 * downloadLoadedSHYViewPackage into getPackageUpdateInfoEx, then downLoadSHYModleZip, and ends in
 * the optional SHYPackageManagerUpdateInterface callback. The singleton shares two pieces of
 * state. mLastUpdateTime throttles downloadLoadedSHYViewPackage. mIsHaveNeedRefreshPackage is set
 * by successful updates and later consumed by refreshLoadedSHYView, which must be called after the
 * downloads to invalidate the loaded controllers.
 */
package com.tencent.portfolio.hybrid.packagemanage;

import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPDDXCFileDownloader;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.foundation.utility.TPZipUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TPReqBaseStruct;
import com.tencent.portfolio.hybrid.SHYControllerManager;
import com.tencent.portfolio.hybrid.SHYWebViewPool;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class SHYPackageManager {
    /**
     * Lazily created by shared(); every caller shares this one instance and its update-time and
     * refresh-flag state.
     */
    private static SHYPackageManager sInstance = null;
    private final String TAG = "混合式更新";
    /**
     * Milliseconds of the last successful package-info response. The starting value of 0 lets the
     * first isCanUpadte check pass for any interval smaller than the current epoch time.
     */
    private long mLastUpdateTime = 0;
    /**
     * Set only by successful updates started from downloadLoadedSHYViewPackage, and cleared by
     * refreshLoadedSHYView once the views are invalidated.
     */
    boolean mIsHaveNeedRefreshPackage = false;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static SHYPackageManager shared() {
        if (sInstance == null) {
            sInstance = new SHYPackageManager();
        }
        return sInstance;
    }

    /**
     * Fetches the full package list. It records info for the package ids this app knows, and
     * immediately checks for updates only on packages marked with opportunity "0". Request
     * failures are ignored.
     */
    public void getAllPackageUpdateInfo() {
        QLog.de("混合式更新", "getAllPackageUpdateInfo");
        StringBuilder baseURLStr;

        // The store environment uses the production host; any other environment uses the test
        // host.
        if (DomainManager.INSTANCE.isStoreEnvironment()) {
            baseURLStr = new StringBuilder("http://hybrid-api.example/app/hybrid/Package/getAllPackageInfo?sdkVer=");
        } else {
            baseURLStr = new StringBuilder("http://203.0.113.10/hybrid-api.example/app/hybrid/Package/getAllPackageInfo?sdkVer=");
        }

        baseURLStr.append("3.9");

        TPReqBaseStruct req = new TPReqBaseStruct(baseURLStr.toString());
        new TPAsyncCommonRequest<SHYAllPackageManageData>().requestData(req, SHYAllPackageManageData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object respData, TPAsyncRequest.AsyncRequestStruct respReq) {
                List<SHYAllPackageManageData.AllPackageItemData> allPackageItemDatas = ((SHYAllPackageManageData)respData).getData();
                // The resource array is the allow-list: package entries in the response whose
                // appid is not in it are skipped entirely.
                String idList[] = PConfiguration.sApplicationContext.getResources().getStringArray(R.array.hybrid_module_packageID_list);
                QLog.de("混合式更新","getAllPackageUpdateInfo success" + " idlist: " + idList);
                for (SHYAllPackageManageData.AllPackageItemData item:allPackageItemDatas) {
                    if (Arrays.asList(idList).contains(item.getAppid())) {
                        // Records the server id and opportunity with a null page path; a page path
                        // is supplied only after a successful unzip in downLoadSHYModleZip.
                        SHYPackageDBManager.shared().updateSHYPackageInfo(item.getAppid(), item.getId(), null, item.getOpportunity());
                        // Packages with any other opportunity value are only recorded here and are
                        // not downloaded by this method.
                        if ("0".equals(item.getOpportunity())) {
                            getPackageUpdateInfo(item.getAppid());//更新opportunity=0的模块
                        }
                    }
                }
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errMsg, TPAsyncRequest.AsyncRequestStruct errReq) {

            }
        });
    }

    /**
     * Update check with no fixVer parameter and no result callback, so outcomes are only logged or
     * toasted.
     */
    public void getPackageUpdateInfo(String appID) {
        getPackageUpdateInfoEx(appID, null, null);
    }

    /**
     * Asks the server for one package's info and starts a download when the version differs. When
     * a callback is given, it receives packageUpdateFail for every outcome that does not reach the
     * download step.
     */
    public void getPackageUpdateInfoEx(String appID, String fixVer, SHYPackageManagerUpdateInterface callbackInterface) {
        QLog.de("混合式更新", "getPackageUpdateInfoEx begin " + " appID: " + appID);
        StringBuilder baseURLStr;

        if (DomainManager.INSTANCE.isStoreEnvironment()) {
            baseURLStr = new StringBuilder("http://hybrid-api.example/app/hybrid/Package/getPackageInfo?appID=");
        } else {
            baseURLStr = new StringBuilder("http://203.0.113.10/hybrid-api.example/app/hybrid/Package/getPackageInfo?appID=");
        }

        baseURLStr.append(appID);
        baseURLStr.append("&sdkVer=");
        baseURLStr.append("3.9");

        // With appID "x" and fixVer "2", the query becomes appID=x&sdkVer=3.9&fixVer=2; a null
        // fixVer omits the parameter.
        if (fixVer != null) {
            baseURLStr.append("&fixVer=");
            baseURLStr.append(fixVer);
        }

        TPReqBaseStruct req = new TPReqBaseStruct(baseURLStr.toString());
        new TPAsyncCommonRequest<SHYPackageManageData>().requestData(req, SHYPackageManageData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object respData, TPAsyncRequest.AsyncRequestStruct respReq) {
                // Saved on every successful response, even one whose code is non-zero, so any
                // answer restarts the isCanUpadte interval.
                saveUpateTime();
                SHYPackageManageData packageData = (SHYPackageManageData)respData;
                if (packageData != null && packageData.code == 0) {//0成功，否则失败
                    if (packageData.data != null) {
                        String url = packageData.data.url;
                        String idLine = packageData.data.id;
                        String localID = SHYPackageDBManager.shared().getSHYPackageVersionCode(appID);
                        QLog.de("混合式更新","getPackageUpdateInfoEx success" + " appID: " + appID + "localid: " + localID + "serverid: " + idLine);
                        // Any difference triggers a download, not only a newer id: local "12" with
                        // server "11" still updates. A null local id also differs, since
                        // equals(null) is false.
                        if (idLine != null && !idLine.equals(localID)) {// 当且仅当id（线上版本）和本地版本号不相等的时候更新
                            shortTimeShow("即将更新 " + appID + ":" + idLine + "  localID:" +localID);
                            downLoadSHYModleZip(idLine,appID ,url,callbackInterface);
                        } else if (callbackInterface != null) {
                            callbackInterface.packageUpdateFail(appID, "版本一致不能更新 " + appID + ":" +idLine + "  localID:" +localID);
                        }
                    } else if (callbackInterface != null) {
                        callbackInterface.packageUpdateFail(appID, "不符合更新条件");
                    }
                } else {
                    if (callbackInterface != null) {
                        callbackInterface.packageUpdateFail(appID, "不符合更新条件");
                    }
                }
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errMsg, TPAsyncRequest.AsyncRequestStruct errReq) {
                QLog.de("混合式更新", "getPackageUpdateInfoEx fail" + " appID: " + appID);
                if (callbackInterface != null) {
                    callbackInterface.packageUpdateFail(appID, errMsg);
                }
            }
        });
    }

    /**
     * Downloads the zip to the package path plus ".zip" and unzips it into the package path
     * itself. Success is reported only after the unzip succeeds and the DB has been updated.
     */
    final void downLoadSHYModleZip(final String idLine, final String appID, String url, final SHYPackageManagerUpdateInterface callbackInterface) {
        String path = TPPathUtil.getFullPath(appID, 8577914);
        QLog.de("混合式更新", "downLoadSHYModleZip begin " + " appID: " + appID);
        String pathName = path + ".zip";
        // A null or empty url skips the download and reports the failure to the callback.
        if(!TextUtils.isEmpty(url)){
            final long startTime = System.currentTimeMillis();
            new TPDDXCFileDownloader().downloadFile(url,pathName, new TPDDXCFileDownloader.DDXCDownloaderDelegate() {
                @Override
                public void onDDXCProgress(int totalSize, int curSize) {
                    float progressVal = (float) totalSize / (float) curSize;
                    QLog.de("混合式更新", "downLoadSHYModleZip " + " appID: " + appID);
                }
                @Override
                public void onDDXCCompleted(String url, String filename) {
                    QLog.de("混合式更新","downLoadSHYModleZip success" + " appID: " + appID);
                    // Timing is split at the moment the download completes. With a start of 1000,
                    // completion at 3500 and unzip end at 4200, the report is downloadTime 2500
                    // and unzipTime 700.
                    long unzipStartTime = System.currentTimeMillis();
                    String unzipPath = TPPathUtil.getFullPath(appID, 8577914);
                    boolean isUnzip = TPZipUtil.decompress(pathName,unzipPath);
                    long endTime = System.currentTimeMillis();
                    Properties properties = new Properties();
                    properties.put("downloadTime", unzipStartTime - startTime);
                    properties.put("unzipTime", endTime - unzipStartTime);
                    // The timing report is sent whether or not the unzip succeeded.
                    CBossReporter.reportInfo("hybrid_package_download_time", properties);
                    if (isUnzip) {//解压缩成功
                        String pagePath = "file://" + unzipPath + "/page-frame.html";
                        String configStr = unzipPath + "/config.json";
                        SHYPackageDBManager.shared().updateSHYPackageInfo(appID, idLine, pagePath, null);
                        // The config.json contents are passed to the web view pool as an alias for
                        // this appID only when the file exists and reads as non-null.
                        if (TPFileSysUtil.isDirFileExist(configStr) && TPFileSysUtil.readDataFromFile(configStr) != null) {
                            SHYWebViewPool.getInstance().putAlias(new String(TPFileSysUtil.readDataFromFile(configStr)), appID);
                        }
                        shortTimeShow("更新完成 " + appID + "_version:" + idLine);

                        if (callbackInterface != null) {
                            callbackInterface.packageUpdateSuccess(appID);
                        }
                    } else {
                        // On unzip failure, the debug toast and the callback fire, but no DB
                        // change is made.
                        shortTimeShow("解压失败 " + appID + "_version:" + idLine);
                        if (callbackInterface != null) {
                            callbackInterface.packageUpdateFail(appID, "解压失败");
                        }
                    }
                }

                @Override
                public void onDDXCFailed(String url, String filename, int retCode, int errno) {
                    QLog.de("混合式更新", "downLoadSHYModleZip fail" + " appID: " + appID);
                    shortTimeShow("下载失败 " + appID + "_version:" + idLine);
                    if (callbackInterface != null) {
                        callbackInterface.packageUpdateFail(appID, "下载失败 " + appID + "_version:" + idLine);
                    }
                }
            });
        } else if (callbackInterface != null) {
            callbackInterface.packageUpdateFail(appID, "下载地址为空");
        }
    }

    /**
     * 数据包更新结果回调
     */
    public interface SHYPackageManagerUpdateInterface {
        /**
         * 页面更新成功
         */
        void packageUpdateSuccess(String appId);

        /**
         * 页面更新失败
         */
        void packageUpdateFail(String appId, String errorMsg);
    }

    /**
     * True when the time since the last successful response exceeds the remote-configured
     * interval. With last 10000, now 70000 and interval 60000, the result is false, since equality
     * is not enough.
     */
    private boolean isCanUpadte() {
        return ((System.currentTimeMillis() - getUpateTime()) > RemoteControlAgentCenter.getInstance().shyConfig.getShyUpdateInterval());
    }

    private long getUpateTime() {
        return mLastUpdateTime;
    }

    final void saveUpateTime() {
        mLastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Runs an update check for every loaded controller name, used as the appID, once the interval
     * has passed. Because mLastUpdateTime changes only when a response arrives, repeated calls
     * made before any response each send requests again.
     */
    public void downloadLoadedSHYViewPackage() {
        if (isCanUpadte()) {
            ArrayList<String> controllersname = SHYControllerManager.getInstance().getControllerNames();
            if ( controllersname != null && controllersname.size() != 0) {
                for (String controlerName:controllersname) {
                    getPackageUpdateInfoEx(controlerName, null, new SHYPackageManagerUpdateInterface() {
                        @Override
                        public void packageUpdateSuccess(String appId) {
                            // Only marks the flag; the loaded views are invalidated later by
                            // refreshLoadedSHYView, not here.
                            mIsHaveNeedRefreshPackage = true;
                        }

                        @Override
                        public void packageUpdateFail(String appId, String errorMsg) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Invalidates at most once per batch of successful updates, because the flag is cleared right
     * after the refresh.
     */
    public void refreshLoadedSHYView() {
        if (mIsHaveNeedRefreshPackage) {
            refreshLoadedSHYViewEx();
            mIsHaveNeedRefreshPackage = false;
        }

    }

    /**
     * Invalidates all controllers unconditionally, unlike refreshLoadedSHYView, which first checks
     * the flag.
     */
    public void refreshLoadedSHYViewEx() {
        if (PConfiguration.is_shy_debugMode) {
            TPToast.shortTimeShow("开始更新混合式页面");
        }
        //根据controller刷新所有关于这个controller的页面
        SHYControllerManager.getInstance().invalidateAll();
    }

    /**
     * Progress messages appear as toasts only in shy debug mode; otherwise they are dropped.
     */
    public void shortTimeShow(String stringS) {
        if (PConfiguration.is_shy_debugMode) {
            TPToast.shortTimeShow(stringS);
        }
    }
}
