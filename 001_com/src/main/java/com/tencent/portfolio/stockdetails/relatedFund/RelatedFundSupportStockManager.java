/*
 * Keeps a static set of board codes for which related funds are supported. init starts a
 * background read of the cached JSON in the sandbox, falling back to the bundled asset and copying
 * it into the sandbox. The parsed list is then applied on the main thread and a network fetch
 * follows. A fetch that returns a non-empty allow_list replaces the set, sets loaded and rewrites
 * the cache on another thread. isSupported answers from whatever the set holds at that moment, so
 * it stays empty until a load step succeeds.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.funcshymodule.widget.SHYUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.stockdetails.relatedFund.data.SupportStocksResponse;

import java.lang.reflect.Type;
import java.util.HashSet;

public class RelatedFundSupportStockManager {
    /**
     * loadFailed is cleared when loading starts and set in the finally block whatever happened, so
     * it marks that the read finished; loaded becomes true only after a network list is applied.
     */
    public volatile static boolean loadFailed;
    public volatile static boolean loaded;

    /**
     * Replaced by the main-thread step of loadFromCache and by the allow-list response handler,
     * and read by isSupported.
     */
    private static HashSet<String> supportedBoards = new HashSet<>();

    public static void init() {
        loadFromCache(PConfigurationCore.sApplicationContext);
    }

    private static void fetchAllowList(String encryptToken) {
        String url = null;
        // The test and production environments read the allow list from different hosts.
        if (DomainManager.INSTANCE.isTestEnvironment()) { // 测试环境
            url = "http://config-test.example/rank/fund/allow_index.json";
        } else {    // 正式环境
            url = "http://config.example/rank/fund/allow_index.json";
        }
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        new TPAsyncCommonRequest().requestData(reqStruct, SupportStocksResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object httpResponseObject, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleAllowList((SupportStocksResponse)httpResponseObject, asyncRequestStruct);
            }

            // A failed fetch leaves the set as it was loaded from the cache or the asset.
            @Override
            public void commonRequestFail(int errorCode, int errorInfo, String errorMessage, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
            }

            void handleAllowList(SupportStocksResponse response, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Only a non-empty list replaces the set; an empty or missing list keeps the
                // previous codes and skips the cache write.
                if (response != null && response.allow_list != null && !response.allow_list.isEmpty()) {
                    supportedBoards.clear();
                    supportedBoards.addAll(response.allow_list);
                    loaded = true;
                    saveToCache(response);
                }
            }
        });
    }

    private static void saveToCache(final SupportStocksResponse jsonResponse) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes only after a network list was applied; the old file is deleted first, and
                // any exception is dropped, leaving the in-memory set unaffected.
                if (!loaded) return;
                try {
                    String filePath = JarEnv.genSandboxFilesPath("fund_support_config");
                    TPFileSysUtil.deleteFile(filePath);
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    Type type = new TypeToken<SupportStocksResponse>() { }.getType();
                    String jsonString = gson.toJson(jsonResponse, type);
                    TPFileSysUtil.writeDataToFile(jsonString.getBytes("UTF-8"), filePath);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    // 先读沙盒缓存，没有时读内置配置并写入沙盒；读取结束后在主线程更新支持列表并从网络拉取
    private static void loadFromCache(final Context context) {
        loadFailed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SupportStocksResponse response = null;
                try {
                    String filePath = JarEnv.genSandboxFilesPath("fund_support_config");

                    String jsonString = TPFileSysUtil.readFileContentStr(filePath, "UTF-8");
                    if (TextUtils.isEmpty(jsonString)) {
                        // With no sandbox cache, the bundled asset is read and copied into the
                        // sandbox so the next start finds it there.
                        jsonString = SHYUtils.readAssetFile(context, "fund_support_config");
                        if (!TextUtils.isEmpty(jsonString)) {
                            TPFileSysUtil.deleteFile(filePath);
                            TPFileSysUtil.writeDataToFile(jsonString.getBytes("UTF-8"), filePath);
                        }
                    }

                    response = null;
                    if (!TextUtils.isEmpty(jsonString)) {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        Type type = new TypeToken<SupportStocksResponse>() { }.getType();
                        response = gson.fromJson(jsonString, type);
                    }
                } catch (Exception e) {
                } finally {
                    // Set in finally so the main-thread step runs after any outcome; after a file
                    // or parse exception, result stays null and only the network fetch is made.
                    loadFailed = true;
                    final SupportStocksResponse result = response;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadFailed) {
                                // A null result skips the set update; a parsed cache replaces the
                                // set, and its build_time is passed to the fetch.
                                if (result == null) {
                                    fetchAllowList("");
                                } else {
                                    supportedBoards.clear();
                                    supportedBoards.addAll(result.allow_list);
                                    fetchAllowList(result.build_time);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A plain lookup that triggers no loading; callers get false for every code until the set is
     * first filled.
     */
    public static boolean isSupported(String boardCode) {
        return supportedBoards.contains(boardCode);
    }
}
