/*
 * Gathers static helpers for the map JSON stored under the "hippy.map" key, plus file deletion,
 * asset reading, URL checks and refresh broadcasts. The map JSON lives in two stores reached
 * through SdGlobalConfigs: a memory adapter that is read first and a persistent adapter behind it.
 * Reads fill memory from persistent storage, writes go to both stores, and clears remove from
 * both. Every storage callback here is empty, so all results come from the adapters' return
 * values. extractContentJson returns the raw text of the content object that SdMapCfgHelper hashes
 * for its signature check.
 */
package com.tencent.sd.core.helper;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.sd.SdCallback;
import com.tencent.sd.SdGlobalConfigs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 框架辅助内容读取类
 *
 */
public class SdHelper {

    private static final String logTag = SdHelper.class.getSimpleName();

    /**
     * Returns "" rather than null when neither store holds the map, and puts that empty string
     * into memory as well, so callers must test with TextUtils.isEmpty.
     */
    public static String getHippyMapJson(Context context) {
        String hippyMapJson = SdGlobalConfigs.getMemoryStorageAdapter().get("hippy.map", new SdCallback() {
            @Override
            public void resolve(Object result) {
            }

            @Override
            public void reject(Object error) {

            }
        });
        // Only a null from memory falls through to persistent storage; an empty string found in
        // memory is returned as it is.
        if (hippyMapJson == null) {
            hippyMapJson = SdGlobalConfigs.getStorageAdapter().getString(context, "hippy.map", new SdCallback() {
                @Override
                public void resolve(Object result) {
                }

                @Override
                public void reject(Object error) {

                }
            });
            if (hippyMapJson==null){
                hippyMapJson = "";
            }

            SdGlobalConfigs.getMemoryStorageAdapter().put("hippy.map", hippyMapJson, new SdCallback() {

                @Override
                public void resolve(Object result) {
                }

                @Override
                public void reject(Object error) {

                }
            });
        }
        return hippyMapJson;
    }

    /**
     * The returned flag reflects only the memory put; the result of the persistent setItem is not
     * used.
     */
    public static boolean saveHippyMap(Context context, String newHippyMap) {
        boolean isSuccess = SdGlobalConfigs.getMemoryStorageAdapter().put("hippy.map", newHippyMap, new SdCallback() {
            @Override
            public void resolve(Object result) {
            }

            @Override
            public void reject(Object error) {
            }
        });
        SdGlobalConfigs.getStorageAdapter().setItem(context, "hippy.map", newHippyMap, new SdCallback() {
            @Override
            public void resolve(Object result) {
            }

            @Override
            public void reject(Object error) {

            }
        });
        return isSuccess;
    }

    /**
     * Memory is cleared first, and the value returned is the result of the persistent removal.
     */
    public static boolean clearHippyMap(Context context) {
        SdGlobalConfigs.getMemoryStorageAdapter().remove("hippy.map", new SdCallback() {
            @Override
            public void resolve(Object result) {
            }

            @Override
            public void reject(Object error) {
            }
        });
        return SdGlobalConfigs.getStorageAdapter().removeItem(context, "hippy.map", new SdCallback() {
            @Override
            public void resolve(Object result) {
            }

            @Override
            public void reject(Object error) {
            }
        });
    }

    public static long getHippyMapInterval(Context context) {
        // SdMapCfgHelper reads retdata.interval from the stored map and falls back to five
        // minutes.
        return SdMapCfgHelper.getRefreshInterval(context);
    }

    /**
     * delete recursively
     */
    public static void deleteRecursively(File rootFile) {
        // Children are removed before their directory because File.delete fails on a non-empty
        // directory.
        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            // listFiles returns null on an I/O error; that case is handled like an empty
            // directory, and the delete is simply attempted.
            if (files == null || files.length == 0) {
                if (rootFile.delete()) {
                    SdLog.debug(logTag, "Delete empty directory [" + rootFile.getPath() + "] success!!!");
                } else {
                    SdLog.debug(logTag, "Delete empty directory [" + rootFile.getPath() + "] failed!!!");
                }
                return;
            }
            for (File file : files) {
                deleteRecursively(file);
            }
            if (rootFile.delete()) {
                SdLog.debug(logTag, "Delete directory [" + rootFile.getPath() + "] success!!!");
            } else {
                SdLog.debug(logTag, "Delete directory [" + rootFile.getPath() + "] failed!!!");
            }
        } else {
            // A path that does not exist is skipped without any log line.
            if (rootFile.exists()) {
                if (rootFile.delete()) {
                    SdLog.debug(logTag, "Delete [" + rootFile.getPath() + "] success!!!");
                } else {
                    SdLog.debug(logTag, "Delete [" + rootFile.getPath() + "] failed!!!");
                }
            }
        }
    }

    /**
     * get cached dir
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * read assets file
     */
    public static String readAssetFile(Context context, String file) throws Exception {
        InputStream is = context.getAssets().open(file);
        try {
            // available() only sizes the output buffer; the loop reads until -1, so a low estimate
            // still yields the whole file.
            int lenght = is.available();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(lenght);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = is.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            // The bytes are decoded as UTF-8. Exceptions from open or read propagate to the
            // caller, and the finally block still closes the stream.
            String result = new String(bos.toByteArray(), "utf-8");
            return result;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * check url is http
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return true;
        }
        return false;
    }

    //发送刷新成功广播
    public static void sendRefreshSuccessBroadcast(Context context,String mapKey) {
        Intent intent = new Intent("com.tencent.sd.action.JS_REFRESH_BROADCAST");
        intent.putExtra("params", "success");
        intent.putExtra("mapKey",mapKey);
        // LocalBroadcastManager delivers only to receivers registered inside this app process for
        // the same action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //发送刷新失败广播
    public static void sendRefreshFailBroadcast(Context context,String mapKey,String errorMsg) {
        Intent intent = new Intent("com.tencent.sd.action.JS_REFRESH_BROADCAST");
        // The failure broadcast uses the same action and mapKey as the success one; receivers tell
        // them apart by params being "fail", and only this broadcast carries errorMsg.
        intent.putExtra("params", "fail");
        intent.putExtra("mapKey",mapKey);
        intent.putExtra("errorMsg",errorMsg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    /**
     * 提取JSON里面的content子元素
     */
    public static String extractContentJson(String s) {
        // Returns the text of the first object after "content": without parsing it, so its exact
        // characters survive for the signature hash.
        String mContentString = null;
        int indexContent = s.indexOf("\"content\":");
        if (indexContent >= 0) {
            int begin = indexContent;
            int level = 0;
            int len = s.length();
            // The first '{' seen at depth 0 becomes the start, and the '}' that brings the depth
            // back to 0 stops the loop with begin on it. Example:
            // {"retdata":{"content":{"a":{"url":"u"}},"sign":"x"}} yields {"a":{"url":"u"}}.
            while (begin < len) {
                char c = s.charAt(begin);
                if (c == '{') {
                    if (level == 0) {
                        indexContent = begin;
                    }
                    level++;
                } else if (c == '}') {
                    level--;
                    if (level == 0) {
                        break;
                    }
                }
                begin++;
            }
            // 括号未闭合
            if (begin >= len) {
                // Setting begin to 0 makes the check below fail, so an unclosed object falls
                // through to the JSONObject path.
                begin = 0;
            }
            if (begin > 0 && indexContent < begin) {
                mContentString = s.substring(indexContent, begin + 1);
            }
        }
        if (mContentString != null && mContentString.length() > 0) {
            return mContentString;
        }
        try {
            //上面提取失败时，再用JSONObject解析
            JSONObject hippyMapObject = new JSONObject(s);
            // This fallback reads a top-level "content" key; when content sits under retdata the
            // call throws, and "" is returned.
            return hippyMapObject.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
