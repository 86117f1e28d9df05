/*
 * Serves web resources from a local cache directory under the app's files dir. Each URL maps to a
 * file named by the MD5 of the full URL plus a suffix chosen from the URL's ending.
 * countCachedFiles counts the entries there. getPreloadResponse turns a cache hit into a
 * WebResourceResponse and returns null on a miss.
 */
package com.example.func_h5module.utils;

import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

public class WebViewPreloadUtils {

    public static int countCachedFiles() {
        File file = new File(JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS/");
        // A missing path or a plain file counts as zero.
        if (!file.isDirectory() || !file.exists()) {
            return 0;
        }
        String[] tempList = file.list();

        int count = 0;
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (TextUtils.isEmpty(tempList[i])) {
                    continue;
                }
                // Entries ending in ".tump" are not counted, and neither are empty names.
                if (tempList[i].endsWith(".tump")) {
                    continue;
                }
                count++;
            }
        }

        return count;
    }

    /**
     * 获取自定义的资源缓存放回Response
     */
    public static WebResourceResponse getPreloadResponse(String callBackUrl) {
        if (TextUtils.isEmpty(callBackUrl)) {
            return null;
        }
        WebResourceResponse webResourceResponse = null;

        // Only the end of the full URL is tested, so "a.png?v=1" matches no branch and gets null.
        if (callBackUrl.endsWith(".png")) {
            webResourceResponse = loadCachedResource(callBackUrl, "image/png", ".png");
        }else if (callBackUrl.endsWith(".gif")) {
            webResourceResponse = loadCachedResource(callBackUrl, "image/gif", ".gif");
        }else if (callBackUrl.endsWith(".jpg")) {
            // ".jpg" and ".jepg" both map to the type "image/jpeg".
            webResourceResponse = loadCachedResource(callBackUrl, "image/jpeg", ".jpg");
        }else if (callBackUrl.endsWith(".jepg")) {
            webResourceResponse = loadCachedResource(callBackUrl, "image/jpeg", ".jepg");
        }else if (callBackUrl.endsWith(".js")) {
            // Scripts, styles and pages share the ".cache" suffix, while images keep their own
            // extension as the suffix.
            webResourceResponse = loadCachedResource(callBackUrl, "application/javascript", ".cache");
        }else if (callBackUrl.endsWith(".css")) {
            webResourceResponse = loadCachedResource(callBackUrl, "text/css", ".cache");
        }else if (callBackUrl.endsWith(".html")) {
            webResourceResponse = loadCachedResource(callBackUrl, "text/html", ".cache");
        }

        return webResourceResponse;
    }

    /**
     * 加载本地已经缓存的资源文件
     */
    private static WebResourceResponse loadCachedResource(String callBackUrl, String type, String suffix) {
        String md5Name = TPMD5.md5String(callBackUrl);
        WebResourceResponse webResourceResponse = null;
        try {
            File file = new File(JarEnv.sApplicationContext.getFilesDir().getPath()+ "/jsjjJS/" + md5Name + suffix);
            if (file.exists()) {
                // A .cache file holds a stored object cast to String and re-encoded with the
                // default charset, and an empty string gives no response; image files are streamed
                // as they are.
                if (!TextUtils.isEmpty(suffix) && suffix.equals(".cache")) {
                    String content = (String) TPFileSysUtil.readObjectFromFile(file.getAbsolutePath());
                    if (!TextUtils.isEmpty(content)) {
                        webResourceResponse = new WebResourceResponse(type, "UTF-8", new ByteArrayInputStream(content.getBytes()));
                    }
                }else {
                    FileInputStream localCopy = new FileInputStream(file);
                    // The open stream passes to the response and is not closed in this method.
                    webResourceResponse = new WebResourceResponse(type, "UTF-8", localCopy);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Each assignment is the last step of its branch, so any exception here returns null.
            return webResourceResponse;
        }
        return webResourceResponse;
    }
}
