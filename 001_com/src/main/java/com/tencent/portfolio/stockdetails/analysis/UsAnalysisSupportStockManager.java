/*
 * Builds the set of stock IDs that the US analysis feature supports and answers membership checks
 * against it. initialize starts a background thread that reads a cached JSON file, or falls back
 * to a bundled asset that it copies into the cache path, and parses it. A main-thread step then
 * applies the local list and always asks the server for a fresh one. A non-empty server list
 * replaces the set, sets loaded and is written back to the cache file on another new thread.
 * isSupported reads the set from any caller with no other setup.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.funcshymodule.widget.SHYUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.stockdetails.relatedFund.data.SupportStocksResponse;

import java.util.HashSet;

public class UsAnalysisSupportStockManager {
    /**
     * Cleared at the start of loadConfigAsync and set once the local read attempt ends, whether it
     * succeeded or threw; the posted main-thread step checks it before applying anything.
     */
    public static volatile boolean ready;

    /**
     * Set only after a remote response with a non-empty allow list has replaced the set;
     * saveConfigToFile writes nothing while it is false.
     */
    public static volatile boolean loaded;

    /**
     * Stock IDs checked by isSupported; empty until a local or remote list is applied, and
     * replaced wholesale (clear then addAll) each time rather than merged.
     */
    private static HashSet<String> allowList = new HashSet<>();

    /**
     * 初始化接口
     */
    public static void initialize() {
        loadConfigAsync(PConfigurationCore.sApplicationContext);
    }

    /**
     * 从服务器请求支持的股票列表
     */
    private static void requestRemoteConfig(final String gmId) {
        TPReqBaseStruct tpReqBaseStruct = new TPReqBaseStruct("https://file.portfolio.example/rank/us_report.txt");
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(tpReqBaseStruct, SupportStocksResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                SupportStocksResponse response = (SupportStocksResponse) result;
                handleResponse(response, requestStruct);
            }

            public void handleResponse(SupportStocksResponse response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // A missing or empty remote list keeps whatever the local load put in the set, so
                // a bad download does not empty it.
                if (response == null || response.allow_list == null || response.allow_list.isEmpty()) {
                    return;
                }
                // The set is replaced and loaded is set before the saver thread starts, so that
                // thread sees loaded as true.
                allowList.clear();
                allowList.addAll(response.allow_list);
                loaded = true;
                saveConfigToFile(response);
            }

            @Override
            public void commonRequestFail(int errType, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
            }
        });
    }

    private static void saveConfigToFile(final SupportStocksResponse config) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    return;
                }
                try {
                    String path = JarEnv.genSandboxFilesPath("us_analysis_support_config");
                    // The old file is removed first so the new JSON replaces it in full; any
                    // failure is swallowed and the in-memory list stays in use.
                    TPFileSysUtil.deleteFile(path);
                    Gson gson = new GsonBuilder().create();
                    TPFileSysUtil.writeDataToFile(gson.toJson(config, new TypeToken<SupportStocksResponse>() {
                    }.getType()).getBytes("UTF-8"), path);
                } catch (Exception ignored) {
                }
            }
        });
        thread.start();
    }

    private static void loadConfigAsync(final Context context) {
        ready = false;
        Thread thread = new Thread(new Runnable() {
            SupportStocksResponse response = null;

            @Override
            public void run() {
                try {
                    String path = JarEnv.genSandboxFilesPath("us_analysis_support_config");
                    String config = TPFileSysUtil.readFileContentStr(path, "UTF-8");
                    // Fallback order: the sandbox cache file first, then the bundled asset of the
                    // same name, which is copied into the sandbox so later starts read it from
                    // there.
                    if (TextUtils.isEmpty(config)) {
                        config = SHYUtils.readAssetFile(context, "us_analysis_support_config");
                        if (!TextUtils.isEmpty(config)) {
                            TPFileSysUtil.deleteFile(path);
                            TPFileSysUtil.writeDataToFile(config.getBytes("UTF-8"), path);
                        }
                    }
                    if (!TextUtils.isEmpty(config)) {
                        Gson gson = new GsonBuilder().create();
                        response = gson.fromJson(config, (new TypeToken<SupportStocksResponse>() {
                        }).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ready = true;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A later loadConfigAsync call may clear ready before this post runs;
                            // in that case this older result is dropped.
                            if (!ready) {
                                return;
                            }
                            if (response == null) {
                                // With nothing parsed locally the set is left as it was and only
                                // the remote fetch can fill it.
                                requestRemoteConfig("");
                            } else {
                                allowList.clear();
                                allowList.addAll(response.allow_list);
                                requestRemoteConfig(response.build_time);
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * 判断对应股票是否在支持列表中
     */
    public static boolean isSupported(String gmId) {
        // Returns false for every ID until a list has been applied; the match is exact, so the ID
        // must be in the same form as the stored entries.
        return allowList.contains(gmId);
    }
}
