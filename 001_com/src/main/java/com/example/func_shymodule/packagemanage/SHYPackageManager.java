/*
 * Checks a server for a newer hybrid package for an appID, downloads its zip, unpacks it into a
 * local folder, stores the new id and entry page in SHYPackageDBManager, and reports the outcome.
 * getPackageUpdateInfo passes the version held in memory to getPackageUpdateInfoEx, which builds
 * the query URL and sends an async request. A reply with code 0 and a server id different from the
 * stored one leads to downLoadSHYModleZip, which downloads, decompresses, writes the DB row and
 * hands config.json to SHYWebViewPool. Every outcome except "same version" sends an in-process
 * broadcast whose action is the appID, and every outcome calls the optional callback. The
 * singleton also keeps an appID-to-version map and the time of the last successful server reply.
 */
package com.example.func_shymodule.packagemanage;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_shymodule.SHYWebViewPool;
import com.example.func_shymodule.utils.SHYHelper;
import com.example.func_shymodule.utils.SHYLog;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.foundation.utility.TPZipUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.HashMap;
import java.util.Properties;

/**
 *  @Description:管理混合式包
 */
public class SHYPackageManager{

    private static final String TAG = "SHYPackageManager";

    //单例
    private static SHYPackageManager sInstance;

    //最后一次更新混合式包的时间
    private long mLastUpdateTime = 0;

    private boolean mIsHaveNeedRefreshPackage = false;

    //appID --> version
    private HashMap<String,String> mPackageVersionMap = new HashMap<>();

    /**
     * 获取单例
     */
    public static synchronized SHYPackageManager shared(){
        // The method is synchronized on the class, so concurrent first calls still create only one
        // instance, built lazily on the first call.
        if(sInstance == null){
            sInstance = new SHYPackageManager();
        }
        return sInstance;
    }

    /**
     * The fixVer sent is the version recorded by updatePackageVersion, or null if none was
     * recorded. No callback is passed, so the result is reported only through the broadcast.
     */
    public void getPackageUpdateInfo(final String appID)
    {
        String localVersion = getPackageVersion(appID);
        getPackageUpdateInfoEx(appID,localVersion,null);
    }

    /**
     * The request is asynchronous, so this method returns before any callback runs. callBack may
     * be null; every branch checks it before use.
     */
    public void getPackageUpdateInfoEx(final String appID, final String fixVersion, final SHYPackageManagerUpdateInterface callBack)
    {
        String originUrl = DomainManager.INSTANCE.getSHYServer()+"/app/hybrid/Package/getPackageInfo?appID=";
        StringBuilder requestUrl = new StringBuilder(originUrl);
        requestUrl.append(appID);
        requestUrl.append("&sdkVer=");
        requestUrl.append("3.28");
        // A null or empty fixVersion leaves out the fixVer parameter. For example, appID "demo"
        // with fixVersion "5" adds "&fixVer=5" after the sdkVer part.
        if(!TextUtils.isEmpty(fixVersion))
        {
            requestUrl.append("&fixVer=");
            requestUrl.append(fixVersion);
        }
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(requestUrl.toString());
        TPAsyncCommonRequest asyncCommonRequest = new TPAsyncCommonRequest();

        SHYLog.logErrorReport(TAG,"getPackageUpdateInfoEx begin "+" appID: "+ appID+" url:"+reqBaseStruct.getUrl());
        // The request class parses the reply into SHYPackageManageData, as given by the callback's
        // type parameter.
        asyncCommonRequest.sendRequest(reqBaseStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<SHYPackageManageData>() {
            @Override
            public void commonRequestSuccess(SHYPackageManageData shyPackageManageData, TPAsyncRequest.AsyncRequestStruct dataStruct) {

                //保存最后一次更新混合式包的时间
                saveUpateTime();
                // The update time was already saved above for any reply that arrived, even when
                // code is nonzero or data is missing.
                if(shyPackageManageData != null && shyPackageManageData.code == 0)
                {
                    if(shyPackageManageData.data != null)
                    {
                        String downLoadUrl =  shyPackageManageData.data.url;
                        String targetDownLoadId = shyPackageManageData.data.id;
                        // The local id is the one the DB stored after the last successful unzip,
                        // not the value in mPackageVersionMap.
                        String localID =  SHYPackageDBManager.shared().getSHYPackageVersionCode(appID);
                        SHYLog.logErrorReport(TAG,"getPackageUpdateInfoEx success "+"appID: "+appID + " localid: "+localID + " serverid: " +targetDownLoadId);
                        // A download starts only when the server id is non-null and differs from
                        // the stored one. Server "12" with local null, a first install, downloads.
                        // Server "12" with local "12" goes to the failure callback and sends no
                        // broadcast.
                        if(targetDownLoadId != null && !targetDownLoadId.equals(localID))
                        {
                            shortTimeShow("即将更新 "+appID+":"+targetDownLoadId+"  localID:"+localID);
                            // The server id is passed twice: once as the id to store and once for
                            // failure reporting.
                            downLoadSHYModleZip(targetDownLoadId, appID, downLoadUrl,callBack,localID,targetDownLoadId);
                        }
                        else
                        {
                            if(callBack != null) {
                                callBack.packageUpdateFail(appID, "版本一致不能更新 "+appID+":"+targetDownLoadId+"  localID:"+localID);
                            }
                        }
                    }
                    else
                    {
                        // Code 0 with no data means the server offers no package, so this counts
                        // as a failure.
                        sendBroadcastDowloadBundle(appID, false, " 不符合更新条件");
                        if(callBack != null) {
                            callBack.packageUpdateFail(appID,"不符合更新条件");
                        }
                    }
                }
                else
                {
                    sendBroadcastDowloadBundle(appID, false, " 不符合更新条件");
                    if(callBack != null) {
                        callBack.packageUpdateFail(appID,"不符合更新条件");
                    }
                }
            }

            @Override
            public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct dataStruct) {

                SHYLog.logErrorReport(TAG,"getPackageUpdateInfoEx fail "+"appID: "+ appID);
                // The failure event carries the locally stored id.
                CBossReporter.reportSingleProperty("shy_package_check_update_info_failed","localID",SHYPackageDBManager.shared().getSHYPackageVersionCode(appID));
                sendBroadcastDowloadBundle(appID, false, " 更新失败");
                if(callBack != null) {
                    callBack.packageUpdateFail(appID,s);
                }
            }
        });
    }

    /**
     * The zip is written next to the target folder with a ".zip" suffix and then unpacked into
     * that folder. If targetPath is ".../demo", the zip is ".../demo.zip" and the content goes
     * into ".../demo".
     */
    private void downLoadSHYModleZip(final String targetDownLoadId, final String modleName, String downLoadUrl, final SHYPackageManagerUpdateInterface callBack, final String local_ID, final String targetDownLoad_ID) {
        final String targetPath = TPPathUtil.getFullPath(modleName, 8577914);
        SHYLog.logErrorReport(TAG,"downLoadSHYModleZip begin " + "appID: "+ modleName);
        // The start time is taken before the transfer begins, so the reported downloadTime covers
        // the whole download.
        final long start = System.currentTimeMillis();
        final String zipPath = targetPath+".zip";
        // An empty URL skips the download and reports failure right away.
        if (!TextUtils.isEmpty(downLoadUrl)) {

            TPDDXCFileDownloaderEx downloader = new TPDDXCFileDownloaderEx();
            downloader.downloadFile(downLoadUrl, zipPath, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                @Override
                public void onDDXCStart(String s) {
                }

                @Override
                public void onDDXCProgress(int current, int total) {

                    // The ratio is only logged. With total 0, float division yields NaN or
                    // Infinity rather than throwing.
                    float pro = (float)current/total;
                    float objPro = Float.valueOf(pro);
                    SHYLog.logErrorReport(TAG,"downLoadSHYModleZip  appID: "+ modleName + " progress:"+pro);
                }

                @Override
                public void onDDXCCompleted(String downLoadUrl, String filePath) {
                    SHYLog.logErrorReport(TAG,"downLoadSHYModleZip success " + "appID: "+ modleName);
                    long endDownLoad = System.currentTimeMillis();
                    // The same arguments as in the outer call give the same path the zip was meant
                    // for.
                    final String targetPath =  TPPathUtil.getFullPath(modleName, 8577914);
                    // 解压缩
                    boolean resultZip = TPZipUtil.decompress(zipPath, targetPath);
                    long endUnZip = System.currentTimeMillis();
                    Properties properties=new Properties();
                    // Both durations are reported whether or not the unzip succeeded. unzipTime
                    // runs from the end of the download to the end of decompress.
                    long downtime = endDownLoad - start;
                    long unzipTime = endUnZip - endDownLoad;
                    properties.put("downloadTime",downtime);
                    properties.put("unzipTime",unzipTime);
                    CBossReporter.sendBossEvent("hybrid_package_download_time",properties);
                    if(resultZip) {

                        // 解压缩成功
                        String pageDir = "file://" + targetPath + "/page-frame.html";
                        String configPath = targetPath + "/config.json";
                        // No stored path means this is the first install, so a row is inserted
                        // with a last argument of "1". Otherwise the id and path are updated, with
                        // null passed for the last field.
                        if (TextUtils.isEmpty(SHYPackageDBManager.shared().getSHYPackagePath(modleName))) {
                            SHYPackageDBManager.shared().insertSHYPackageInfo(modleName, targetDownLoadId, pageDir, "1");
                        } else {
                            SHYPackageDBManager.shared().updateSHYPackageInfo(modleName, targetDownLoadId, pageDir,null);
                        }

                        //读取config.json并交给WebView池
                        if(TPFileSysUtil.isDirFileExist(configPath))
                        {
                            // config.json is optional; a missing file or a null read skips the
                            // mapping. new String(byte[]) decodes the bytes with the platform
                            // default charset.
                            byte[] configData = TPFileSysUtil.readDataFromFile(configPath);
                            if(configData != null)
                            {
                                SHYWebViewPool.getInstance().mapModuleName(new String(configData),modleName);
                            }

                        }

                        shortTimeShow("更新完成 "+modleName+"_version:"+targetDownLoadId);
                        //使用LocalBroadcast通知下载结果
                        sendBroadcastDowloadBundle(modleName, true, " 更新成功 id:" + targetDownLoadId);
                        if(callBack != null) {
                            callBack.packageUpdateSuccess(modleName);
                        }
                    }
                    else
                    {
                        // A failed unzip leaves the DB untouched, so the stored id stays old and
                        // the next check downloads again.
                        shortTimeShow("解压失败 "+modleName+"_version:"+targetDownLoadId);
                        sendBroadcastDowloadBundle(modleName, false, " 解压失败");
                        if(callBack != null) {
                            callBack.packageUpdateFail(modleName,"解压失败");
                        }
                    }
                }

                @Override
                public void onReportInfo(String s) {
                }

                @Override
                public void onDDXCFailed(String url, String filePath, int error, int errorCode, String message) {
                    SHYLog.logErrorReport(TAG,"downLoadSHYModleZip fail " + "appID: "+ modleName);
                    // Both the stored id and the id being fetched are recorded with the failure
                    // event.
                    CBossReporter.reportTwoProperties("shy_package_check_update_info_failed","localID",local_ID,"targetDownLoadId",targetDownLoad_ID);
                    shortTimeShow("下载失败 "+modleName+"_version:"+targetDownLoadId);
                    sendBroadcastDowloadBundle(modleName, false, " 下载失败");
                    if(callBack != null) {
                        callBack.packageUpdateFail(modleName,"下载失败 "+modleName+"_version:"+targetDownLoadId);
                    }
                }
            });
        }
        else
        {
            sendBroadcastDowloadBundle(modleName, false, " 下载失败");
            if(callBack != null) {
                callBack.packageUpdateFail(modleName,"下载失败 "+modleName+"_version:"+targetDownLoadId);
            }
        }
    }

    /**
     * Returns true once more time has passed since the last successful reply than the remotely
     * configured interval, compared as a millisecond difference. Because mLastUpdateTime starts at
     * 0, the first check passes for any interval below the current epoch milliseconds.
     */
    private boolean isCanUpadte()
    {
        long currentTime = System.currentTimeMillis();
        long interval = RemoteControlAgentCenter.getInstance().dynamicData.getShyUpdateInterval();
        boolean isCanUpadte = (currentTime - getUpateTime()) > interval ;
        return isCanUpadte;
    }

    private long getUpateTime()
    {
        return mLastUpdateTime;
    }

    private void saveUpateTime()
    {
        // The time is kept only in this field, so it starts again from 0 in a new process.
        mLastUpdateTime = System.currentTimeMillis();
    }


    /**
     * Toasts appear only in debug mode; otherwise the message is dropped.
     */
    public void shortTimeShow(String str)
    {
        if(SHYHelper.isShyDebugMode()) {
            TPToast.shortTimeShow(str);
        }
    }

    /**
     * An empty appId or version is ignored; an existing entry for the appId is overwritten.
     */
    public void updatePackageVersion(String appId,String version)
    {
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(version)) {
            return;
        }
        mPackageVersionMap.put(appId,version);
    }

    /**
     * Returns null for an empty appId or one that was never recorded.
     */
    public String getPackageVersion(String appId)
    {
        if(TextUtils.isEmpty(appId)) {
            return null;
        }
        return mPackageVersionMap.get(appId);
    }

    /**
     * The broadcast action is the appID string itself, not the form from buildBroadcastAction, and
     * the intent carries only a boolean "result" extra. errorStr appears only in the debug toast.
     */
    private void sendBroadcastDowloadBundle(String appID, boolean isSuccess, String errorStr) {
        SHYLog.logErrorReport(TAG,"downLoadSHYModleZip 完成 "+"eventName: "+appID + " result："+isSuccess);
        if(SHYHelper.isShyDebugMode()) {
            TPToast.shortTimeShow("混合式包"+appID+errorStr);
        }
        // Receivers must be registered with the same LocalBroadcastManager, bound to the
        // application context, under the appID as their action.
        Intent new_intent = new Intent();
        new_intent.setAction(appID);
        new_intent.putExtra("result", isSuccess);
        LocalBroadcastManager.getInstance(
                PConfigurationCore.sApplicationContext).a(new_intent);
    }

    /**
     * Each outcome handled in this class ends in exactly one call to one of these two methods.
     */
    public interface SHYPackageManagerUpdateInterface
    {
        void packageUpdateSuccess(String appID);
        void packageUpdateFail(String appID,String error);
    }

}
