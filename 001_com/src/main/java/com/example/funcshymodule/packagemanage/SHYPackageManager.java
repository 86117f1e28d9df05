/*
 * Keeps hybrid web packages current on the device. It asks a server for package info and compares
 * the server's id with the id stored through SHYPackageDBManager. When they differ, it downloads a
 * zip, checks its MD5 when one is given, unzips it into a per-app folder and records the folder's
 * page-frame.html URL. There are two entry paths: getAllPackageUpdateInfo prefetches startup
 * packages one after another on Wi-Fi, and getPackageUpdateInfo/Ex updates one app with an
 * optional callback. Every download outcome ends in a local broadcast whose action is the app id.
 * A single shared instance also keeps an in-memory map of versions that is sent as fixVer.
 */
package com.example.funcshymodule.packagemanage;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.SHYBeaconReport;
import com.example.funcshymodule.utils.SHYHelper;
import com.example.funcshymodule.utils.SHYLog;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.foundation.utility.TPZipUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.utils.ValueUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SHYPackageManager {
    private static final String TAG = "SHYPackageManager";
    private static SHYPackageManager sInstance = null;

    /**
     * Created lazily under the class lock, so concurrent first calls still receive one instance.
     */
    public static synchronized SHYPackageManager shared() {
        if(sInstance == null) {
            sInstance = new SHYPackageManager();
        }
        return sInstance;
    }


    private long mLastUpdateTime = 0;
    private boolean mIsHaveNeedRefreshPackage = false;
    /**
     * Maps appID to a version set through updatePackageVersion. getPackageUpdateInfo reads it back
     * and sends it as the fixVer parameter.
     */
    private HashMap<String, String> mPackageVersionMap = new HashMap<>();


    /**
     * 获取所有混合式包更新信息
     */
    public void getAllPackageUpdateInfo() {
        SHYLog.c(TAG, "getAllPackageUpdateInfo");
        // Asks for every package's info in one call. Only sdkVer is sent, so the server gets no
        // local versions and the comparison happens on the device.
        String url = DomainManager.INSTANCE.getSHYServer() + "/app/hybrid/Package/getAllPackageInfo?sdkVer=" + SHYPackageManageConstant.Version.SHY_SDK_VERSION;
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        TPAsyncCommonRequest commonRequest = new TPAsyncCommonRequest();
        commonRequest.sendRequest(reqStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<SHYAllPackageManageData>() {
            @Override
            public void commonRequestSuccess(SHYAllPackageManageData commonRequestData, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                // A null or empty list does nothing. Unlike the single-app path, the response code
                // is not checked here.
                if(commonRequestData != null && commonRequestData.data != null && !commonRequestData.data.isEmpty()) {
                    downloadPackageListByStart(commonRequestData.data);
                }
            }

            @Override
            public void commonRequestFail(int nErrCode, int nSvrErrCode, String pErrMsg, TPAsyncRequest.AsyncRequestStruct asyncStruct) {

            }
        });
    }

    /**
     * 获取混合式包更新信息
     */
    public void getPackageUpdateInfo(String appID) {
        // Uses the version recorded in memory as the retry version. If none was recorded, it gets
        // null, so fixVer is left off the URL. No callback is passed, so the result arrives only
        // as a broadcast.
        getPackageUpdateInfoEx(appID, getPackageVersion(appID), null);
    }

    /**
     * Checks one app and, when the server's package id differs from the locally stored one,
     * downloads it through downLoadSHYModleZip, which then completes the callback. When callback
     * is non-null, each branch below ends in exactly one callback call or hands it to the
     * download.
     */
    public void getPackageUpdateInfoEx(String appID, String retryAppVer, final SHYPackageManagerUpdateInterface callback) {
        final long startTime = System.currentTimeMillis();

        String url = DomainManager.INSTANCE.getSHYServer() + "/app/hybrid/Package/getPackageInfo?appID=";
        StringBuilder urlSb = new StringBuilder(url);
        urlSb.append(appID).append("&sdkVer=").append(SHYPackageManageConstant.Version.SHY_SDK_VERSION);
        // fixVer is added only for a non-empty retry version, so null and "" produce the same URL.
        if(!TextUtils.isEmpty(retryAppVer)) {
            urlSb.append("&fixVer=").append(retryAppVer);
        }
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(urlSb.toString());
        TPAsyncCommonRequest commonRequest = new TPAsyncCommonRequest();
        SHYLog.c(TAG, "getPackageUpdateInfoEx begin "+" appID: " + appID + " url:" + reqStruct.getUrl());
        commonRequest.sendRequest(reqStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<SHYPackageManageData>() {
            @Override
            public void commonRequestSuccess(SHYPackageManageData commonRequestData, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                // Accepted only when the body parsed, code is 0 and data is present. Any other
                // response, including a non-zero code, takes the "不符合更新条件" branch below.
                if(commonRequestData != null && commonRequestData.code == 0 && commonRequestData.data != null) {
                    final long endTime = System.currentTimeMillis();
                    reportGetPackageInfoResult(appID, startTime, endTime, commonRequestData.data.id);
                    String downLoadUrl = commonRequestData.data.url;
                    final String serverId = commonRequestData.data.id;
                    String localAppApkId = SHYPackageDBManager.shared().getSHYPackageVersionCode(appID);
                    final String md5 = commonRequestData.data.checksum;

                    SHYLog.c(TAG, "getPackageUpdateInfoEx success appID: " + appID + " localid: " + localAppApkId + " serverid: " + serverId);

                    // The check is string inequality, not "newer than". Local "12" and server "11"
                    // still trigger a download, while the startup path downloads only when the
                    // number is greater. A null server id falls to the else branch.
                    if(serverId != null && !serverId.equals(localAppApkId)) {
                        shortTimeShow("即将更新 " + appID + ":" + serverId + "  localID:" + localAppApkId);
                        downLoadSHYModleZip(serverId, appID, downLoadUrl, callback, md5);
                    }
                    else {
                        // This branch calls only the callback. It sends no broadcast and no
                        // report, so listeners that rely on broadcasts alone are not told when the
                        // versions already match.
                        if(callback != null) {
                            callback.packageUpdateFail(appID, "版本一致不能更新 " + appID + ":" + serverId + "  localID:" + localAppApkId);
                        }
                    }
                }
                else {
                    String localAppApkId = SHYPackageDBManager.shared().getSHYPackageVersionCode(appID);
                    final long endTime = System.currentTimeMillis();

                    SHYBeaconReport.INSTANCE.reportPackInfoUpdateFailed(appID, startTime, endTime, "不符合更新条件", localAppApkId);
                    // Broadcast with result false and code 0. Receivers cannot tell this case from
                    // others by the code alone.
                    sendBroadcastDowloadBundle(appID, false, " 不符合更新条件", 0);
                    if(callback != null) {
                        callback.packageUpdateFail(appID, "不符合更新条件");
                    }
                }
            }

            @Override
            public void commonRequestFail(int nErrCode, int nSvrErrCode, String pErrMsg, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                SHYLog.c(TAG, "getPackageUpdateInfoEx fail appID: " + appID);
                String localAppApkId = SHYPackageDBManager.shared().getSHYPackageVersionCode(appID);

                String errStr = "connErr: " + nErrCode + " reqErr: " + nSvrErrCode + " msg:" + (pErrMsg != null ? pErrMsg : "");
                final long endTime = System.currentTimeMillis();
                SHYBeaconReport.INSTANCE.reportPackInfoUpdateFailed(appID, startTime, endTime, errStr, localAppApkId);
                // The server error code is forwarded as the broadcast code. pErrMsg goes to the
                // callback as received and may be null.
                sendBroadcastDowloadBundle(appID, false, pErrMsg, nSvrErrCode);
                if(callback != null) {
                    callback.packageUpdateFail(appID, pErrMsg);
                }
            }
        });
    }

    /**
     * modelversion is the server's package id, and it is stored as the local version once the
     * download succeeds. The zip and the unzip folder share one base path: the zip is that path
     * plus ".zip", and the contents go into the path itself.
     */
    private void downLoadSHYModleZip(final String modelversion, final String appid, String downloadSvrUrl, final SHYPackageManagerUpdateInterface uiCallback, final String md5Checksum) {
        String localDownloadAllPath = TPPathUtil.getFullPath(appid, 8577914);

        SHYLog.c(TAG, "downLoadSHYModleZip begin appID: " + appid);

        final String localZipDownloadFilePath = localDownloadAllPath + ".zip";
        // An empty URL fails at once with a broadcast and a callback, but without the Beacon
        // failure report that a failed download sends.
        if(!TextUtils.isEmpty(downloadSvrUrl)) {
            TPDDXCFileDownloaderEx downloader = new TPDDXCFileDownloaderEx();
            final long startTime = System.currentTimeMillis();

            downloader.downloadFile(downloadSvrUrl, localZipDownloadFilePath, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                @Override
                public void onDDXCStart(String downloadKey) {

                }

                @Override
                public void onDDXCProgress(int currByteCount, int totalByteCount) {
                    // The float cast avoids integer division, which would log 0 until the end. For
                    // example, 512 of 1024 bytes logs 0.5.
                    SHYLog.c(TAG, "downLoadSHYModleZip  appID: " + appid + " progress:" + (float) currByteCount / totalByteCount);
                }

                @Override
                public void onReportInfo(String downloadKey) {

                }

                @Override
                public void onDDXCFailed(String downloadKey, String tempFilePath, int connErrCode, int reqErrCode, String errorMsg) {
                    final long endTime = System.currentTimeMillis();
                    // Order on failure: Beacon report, debug toast, broadcast with code -1, then
                    // the callback.
                    reportShyDownloadFailEvent(appid, modelversion, startTime, endTime, errorMsg);

                    SHYLog.c(TAG, "downLoadSHYModleZip fail appID: " + appid);
                    shortTimeShow("下载失败 " + appid + "_version:" + modelversion);
                    sendBroadcastDowloadBundle(appid, false, " 下载失败", -1);
                    if(uiCallback != null) {
                        uiCallback.packageUpdateFail(appid, "下载失败 " + appid + "_version:" + modelversion);
                    }
                }

                @Override
                public void onDDXCCompleted(String downloadKey, String filePath) {
                    String saveFolderPath;
                    SHYLog.c(TAG, "downLoadSHYModleZip success appID: " + appid);
                    final long endTime = System.currentTimeMillis();

                    //解压
                    saveFolderPath = TPPathUtil.getFullPath(appid, 8577914);
                    // The checksum is checked first, so a zip that fails the MD5 is never
                    // unzipped. A checksum mismatch and an unzip failure both go to the
                    // unzip-error branch and report.
                    if(matchesChecksum(localZipDownloadFilePath, md5Checksum) && TPZipUtil.decompress(localZipDownloadFilePath, saveFolderPath)) {
                        //上报下载完成
                        reportShyDownloadSuccessEvent(appid, modelversion, md5Checksum, startTime, endTime, TPFileSysUtil.getFileSize(filePath));

                        String path = "file://"+saveFolderPath +"/page-frame.html";
                        // No stored path means the app has no record yet, so a row is inserted
                        // with LOAD_BY_CLICK. Otherwise the id and path are updated, with null
                        // passed as the last argument.
                        if(TextUtils.isEmpty(SHYPackageDBManager.shared().getSHYPackagePath(appid))) {
                            SHYPackageDBManager.shared().insertSHYPackageInfo(appid, modelversion, path, SHYPackageManageConstant.LOAD_BY_CLICK);
                        }
                        else {
                            SHYPackageDBManager.shared().updateSHYPackageInfo(appid, modelversion, path, null);
                        }

                        shortTimeShow("更新完成 " + appid + "_version:" + modelversion);
                        sendBroadcastDowloadBundle(appid, true, " 更新成功 id:" + modelversion, 0);
                        // The callback runs after the DB write. In the startup chain, the next
                        // download therefore begins only after this package is recorded.
                        if(uiCallback != null) {
                            uiCallback.packageUpdateSuccess(appid);
                        }
                    }
                    else {
                        //上报解压错误
                        long size = TPFileSysUtil.getFileSize(filePath);
                        reportShyUnzipErrorEvent(appid, modelversion, md5Checksum, startTime, endTime, size);

                        shortTimeShow("解压失败 " + appid + "_version:" + modelversion);
                        sendBroadcastDowloadBundle(appid, false, " 解压失败", -1);
                        if(uiCallback != null) {
                            uiCallback.packageUpdateFail(appid, "解压失败");
                        }
                    }

                }
            });
        }
        else {
            sendBroadcastDowloadBundle(appid, false, " 下载失败", -1);
            if(uiCallback != null) {
                uiCallback.packageUpdateFail(appid, "下载失败 " + appid + "_version:" + modelversion);
            }
        }
    }

    /**
     * A null or empty expected value returns true, so verification is skipped. Otherwise the file
     * is hashed in 8 KB chunks and each digest byte is written as two lowercase hex digits, giving
     * 32 characters for MD5; a byte of 0x0a becomes "0a". The result is compared
     * case-insensitively with the trimmed expected value. A read failure returns false, which the
     * caller treats as an unzip error.
     */
    private static boolean matchesChecksum(String filePath, String expected) {
        if(TextUtils.isEmpty(expected)) {
            return true;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * 在wifi下下载需要启动时加载且有新版本的包
     */
    private void downloadPackageListByStart(final List<SHYPackageItemData> packageCloudInfoList) {
        // Outside Wi-Fi nothing is queued and nothing is retried. The list is dropped until
        // getAllPackageUpdateInfo runs again.
        if(!TPNetworkMonitor.isWifiNetworkAvailable()) {
            return;
        }
        if(packageCloudInfoList == null){
            return;
        }
        // The DB lookups for each package run in a background task. The sequential download starts
        // from onCompletion.
        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<List<SHYPackageItemData>>() {
            @Override
            protected List<SHYPackageItemData> doWork() throws Exception {
                List<SHYPackageItemData> itemDataList = new ArrayList<>();
                for (SHYPackageItemData itemData : packageCloudInfoList) {
                    // Only items whose opportunity is "1" are considered, and all other items are
                    // ignored here.
                    if("1".equals(itemData.opportunity)){//启动时加载
                        long cloudAppId = ValueUtils.parseNumber(itemData.id);
                        String localAppId = SHYPackageDBManager.shared().getSHYPackageVersionCode(itemData.appid);
                        long localAppIdLong = ValueUtils.parseNumber(localAppId);

                        // Ids are compared as numbers, unlike the string check in the single-app
                        // path. For example, cloud "105" against local "104" queues the item,
                        // while "104" against "104" does not.
                        if (cloudAppId > localAppIdLong) {
                            itemDataList.add(itemData);
                        }
                    }
                }
                return itemDataList;
            }

            @Override
            protected void onCompletion(List<SHYPackageItemData> list, Throwable throwable, boolean b) {
                // If doWork threw, nothing is downloaded.
                if(throwable != null) {
                    return;
                }
                startDownloadModleZipsWithWifi(list, 0);
            }
        });
    }

    /**
     * Downloads the list one item at a time. Each item's success or failure callback starts the
     * next index, so a failure at index 1 of 3 still continues to index 2. Wi-Fi is rechecked
     * before every item, and losing it stops the remaining downloads.
     */
    private void startDownloadModleZipsWithWifi(final List<SHYPackageItemData> itemDataList, final int index) {
        if(itemDataList == null || index >= itemDataList.size() || !TPNetworkMonitor.isWifiNetworkAvailable()) {
            return;
        }
        final SHYPackageItemData itemData = itemDataList.get(index);
        downLoadSHYModleZip(itemData.id, itemData.appid, itemData.url, new SHYPackageManagerUpdateInterface() {
            @Override
            public void packageUpdateSuccess(String appID) {
                startDownloadModleZipsWithWifi(itemDataList, index+1);
            }

            @Override
            public void packageUpdateFail(String appID, String failedMsg) {
                startDownloadModleZipsWithWifi(itemDataList, index+1);
            }
        }, itemData.checksum);
    }



    /**
     * Sent only on an accepted info response, with the server's package id as packageVersion and
     * the login component's openid.
     */
    private void reportGetPackageInfoResult(String pacakgeName, long requestStart, long requestEnd, String packageVersion) {
        String msg = "success";
        BeaconEvent beaconEvent =BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_package_check_update_info_result")
                .withParams("pacakgeName", pacakgeName==null?"":pacakgeName)
                .withParams("downloadStart", String.valueOf(requestStart))
                .withParams("downloadEnd", String.valueOf(requestEnd))
                .withParams("packageVersion", packageVersion==null?"":packageVersion)
                .withParams("log", msg)
                .withParams("openid",MDMG.getComponent(LoginComponent.class).getOpenId())
                .build();
        BeaconReport.getInstance().report(beaconEvent);
    }

    private void reportShyDownloadSuccessEvent(String pacakgeName, String packageVersion, String packageChecksum, long downloadStart, long downloadEnd, long size) {
        String msg = "success";
        BeaconEvent beaconEvent = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_download_report")
                .withParams("pacakgeName", pacakgeName)
                .withParams("packageVersion", packageVersion==null?"":packageVersion)
                .withParams("checksum", packageChecksum==null?"":packageChecksum)
                .withParams("downloadStart", String.valueOf(downloadStart))
                .withParams("downloadEnd", String.valueOf(downloadEnd))
                .withParams("packageSize", String.valueOf(size))
                .withParams("log", msg)
                .withParams("openid",MDMG.getComponent(LoginComponent.class).getOpenId())
                .build();
        BeaconReport.getInstance().report(beaconEvent);
    }

    /**
     * Unlike the success report, this adds a computed duration of end minus start and passes the
     * downloader's error text.
     */
    private void reportShyDownloadFailEvent(String pacakgeName, String packageVersion, long downloadStart, long downloadEnd, String error) {
        String msg = "fail";
        BeaconEvent beaconEvent = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_download_error_report")
                .withParams("pacakgeName", pacakgeName)
                .withParams("downloadStart", String.valueOf(downloadStart))
                .withParams("downloadEnd", String.valueOf(downloadEnd))
                .withParams("packageVersion", packageVersion)
                .withParams("duration", String.valueOf(downloadEnd - downloadStart))
                .withParams("log", msg)
                .withParams("error", error)
                .withParams("openid",MDMG.getComponent(LoginComponent.class).getOpenId())
                .build();
        BeaconReport.getInstance().report(beaconEvent);
    }

    /**
     * Also sent when the MD5 check fails, because that case shares the unzip-error branch.
     */
    private void reportShyUnzipErrorEvent(String packageName, String packageVersion, String md5, long downloadStart, long downloadEnd, long size) {
        String msg = "fail";
        BeaconEvent beaconEvent = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_unzip_error_report")
                .withParams("pacakgeName", packageName)
                .withParams("packageVersion", packageVersion)
                .withParams("checksum", md5)
                .withParams("downloadStart", String.valueOf(downloadStart))
                .withParams("downloadEnd", String.valueOf(downloadEnd))
                .withParams("packageSize", String.valueOf(size))
                .withParams("log", msg)
                .withParams("openid",MDMG.getComponent(LoginComponent.class).getOpenId())
                .build();
        BeaconReport.getInstance().report(beaconEvent);
    }

    /**
     * 用于提示混合式包的相关变化信息
     */
    public void shortTimeShow(final String msg) {
        // Toasts appear only in debug mode, so release builds show nothing from these messages.
        if(SHYHelper.isDebugMode()) {
            TPToast.shortTimeShow(msg);
        }
    }

    /**
     * The update paths above call at most one of these methods per attempt.
     */
    public interface SHYPackageManagerUpdateInterface {
        void packageUpdateSuccess(String appID);

        void packageUpdateFail(String appID, String failedMsg);
    }


    /**
     * 内存中保存更新包的版本信息
     */
    public void updatePackageVersion(String appID, String version) {
        // Empty ids or versions are ignored, so the map never holds empty keys or values. A later
        // call for the same app overwrites the earlier version.
        if(TextUtils.isEmpty(appID) || TextUtils.isEmpty(version)) {
            return;
        }
        mPackageVersionMap.put(appID, version);
    }

    /**
     * Returns null for an empty id or for an app with no recorded version, and the caller then
     * leaves fixVer off the URL.
     */
    public String getPackageVersion(String appID) {
        if(TextUtils.isEmpty(appID)) {
            return null;
        }
        return mPackageVersionMap.get(appID);
    }

    /**
     * Receivers must register for an action equal to the app id. The "message" extra carries the
     * int code, not the text: 0 for success or for a server response that fails the update checks,
     * -1 for a download or unzip failure, or the server error code. msg is shown only in the debug
     * toast.
     */
    private void sendBroadcastDowloadBundle(String appid, boolean result, String msg, int code) {
        SHYLog.c(TAG, "downLoadSHYModleZip 完成 eventName: " + appid + " result：" + result);
        if(SHYHelper.isDebugMode()) {
            TPToast.shortTimeShow("混合式包" + appid + msg);
        }
        Intent intent = new Intent();
        intent.setAction(appid);
        intent.putExtra("result", result);
        intent.putExtra("message", code);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }
}
