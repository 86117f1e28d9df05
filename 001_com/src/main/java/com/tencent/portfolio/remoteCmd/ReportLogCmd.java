/*
 * Handles the log report command: it picks up to three local log files whose names fall within the
 * command's start and end values, then on a background thread compresses each one and uploads the
 * zip as a multipart form post. The form's account is the logged-in user's id or a fixed default,
 * and a token derived from it and the current day is sent with it.
 */
package com.tencent.portfolio.remoteCmd;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 上传日志处理
 */
public class ReportLogCmd {

    public void reportLogs(RemoteCmdEvent event) {
        String start = event.getParam("start");
        String end = event.getParam("end");
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            ArrayList<String> logFileList = TPSniffer.shared().getLogFileList();
            final ArrayList<String> upFiles = new ArrayList<>();
            if (logFileList != null) {
                for (String s : logFileList) {
                    // The key is the text from the "20" after the last "/20" up to ".txt". It is
                    // compared as a string against start and end, with both bounds inclusive, so
                    // the bounds must use the same fixed-width format as the file names. A path
                    // without ".txt" makes substring throw, which ends the whole command.
                    String date = s.substring(s.lastIndexOf("/20") + 1, s.indexOf(".txt"));
                    if (!TextUtils.isEmpty(date)) {
                        if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                            upFiles.add(s);
                            // At most the first three matching files, in list order, are uploaded.
                            if (upFiles.size() >= 3) {
                                break;
                            }
                        }
                    }
                }
            }
            if (!upFiles.isEmpty()) {
                TPThreadService.getInst().runBackgroundTask(new Runnable() {
                    @Override
                    public void run() {
                        for (String file : upFiles) {
                            // A file whose compression fails is skipped, and the others still
                            // upload.
                            if (TPSniffer.shared().compressLogFileByPath(file)) {
                                uploadLogFile(TPSniffer.shared().getLogZipFilePathByLogPath(file));
                            }
                        }
                    }
                });
            }
        }
    }

    private boolean uploadLogFile(String logPath) {
        String url = "https://log.stock-app.example/appstock/support/LogReport/upload";
        LoginComponent loginService = ModuleManager.getComponent(LoginComponent.class);
        // Default account, used when no login component is found or nobody is logged in.
        String account = "10000";
        if (loginService != null && loginService.isLoggedIn()) {
            account = loginService.getUserId();
        }
        SimpleDateFormat nowDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat nowDate2 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

        String fileName = "android_" + account + "_" + nowDate2.format(new Date()) + ".zip";
        // The token is the lowercase MD5 hex of the account, a fixed text and today's date, so it
        // changes daily; Locale.US keeps the digits ASCII in both formats.
        String token = TPMD5.md5String(account + "_TOKEN_SALT_" + nowDate.format(new Date())).toLowerCase();

        TPReqBaseStruct zipFileReq = new TPReqBaseStruct(url);
        zipFileReq.addPostParam("name", fileName);
        zipFileReq.addPostParam("token", token);
        zipFileReq.addPostParam("uin", account);
        Hashtable<String, LocalFileParam> uploadFiles = new Hashtable<>();
        LocalFileParam localFileParam = new LocalFileParam();
        localFileParam.localFilePathName = logPath;
        localFileParam.formFileName = "log.zip";
        localFileParam.formContentType = "application/zip";
        uploadFiles.put("file", localFileParam);
        zipFileReq.addPostFiles(uploadFiles);
        // The method returns what sendRequest returns, and reportLogs ignores it; on success the
        // response is cast to TPJSONModelBase and handed to handleResponse.
        boolean ret = new TPAsyncCommonRequest().sendRequest(zipFileReq, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestFail(int nResultEnumType, int nServerCode, String errorMsg, TPAsyncRequest.AsyncRequestStruct userDatas) {
            }

            @Override
            public void commonRequestSuccess(Object requestObj, TPAsyncRequest.AsyncRequestStruct userDatas) {
                TPJSONModelBase zipFile = (TPJSONModelBase) requestObj;
                handleResponse(zipFile, userDatas);
            }

            public void handleResponse(TPJSONModelBase requestObj, TPAsyncRequest.AsyncRequestStruct userDatas) {
            }
        });
        return ret;
    }

}
