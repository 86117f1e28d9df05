/*
 * Looks up locally stored copies of web resources so the webview can be served from disk instead
 * of the network. Files live in the jsjjJS folder under the app files directory. Each is named by
 * the MD5 of the full URL plus an extension chosen from the URL's suffix. Images are streamed raw,
 * while scripts, styles and pages are stored as serialized String objects with a .cache extension.
 */
package com.tencent.portfolio.webview;

import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

public class WebViewPreloadUtils {

    /**
     * Counts the names in the jsjjJS folder that do not end in .tump; a missing folder or a null
     * listing gives 0.
     */
    public static int getCachedFileCount() {
        int count = 0;
        File parent = new File(JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS/");
        if (parent.isDirectory() && parent.exists()) {
            String[] filenameList = parent.list();
            if (filenameList == null) return 0;
            for (int i = 0; i < filenameList.length; i++){
                // 不统计 .tump 结尾的文件
                if (!TextUtils.isEmpty(filenameList[i]) && !filenameList[i].endsWith(".tump")) {
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * Matches only the URL's last characters, so a URL with a query after the suffix, such as one
     * ending in .js?v=2, gets null and loads normally. A .js URL maps to the file named by the MD5
     * of the URL followed by .cache.
     */
    public static WebResourceResponse resolveResponse(String url) {
        WebResourceResponse resourceResponse = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".png")) {
                resourceResponse = buildResponse(url, "image/png", ".png");
            } else if (url.endsWith(".gif")) {
                resourceResponse = buildResponse(url, "image/gif", ".gif");
            } else if (url.endsWith(".jpg")){
                resourceResponse = buildResponse(url, "image/jpeg", ".jpg");
            } else if (url.endsWith(".jepg")) {
                resourceResponse = buildResponse(url, "image/jpeg", ".jepg");
            } else if (url.endsWith(".js")) {
                resourceResponse = buildResponse(url, "application/javascript", ".cache");
            } else if (url.endsWith(".css")) {
                resourceResponse = buildResponse(url, "text/css", ".cache");
            } else if (url.endsWith(".html")) {
                resourceResponse = buildResponse(url, "text/html", ".cache");
            }
        }

        return resourceResponse;
    }

    private static WebResourceResponse buildResponse(String url, String mimeType, String extension) {
        // The whole URL, including any query, is hashed, so URLs that differ only in query map to
        // different files.
        String fileName = TPMD5.md5String(url);
        WebResourceResponse response = null;

        try {
            File file = new File(JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS/" + fileName + extension);

            if (file != null && file.exists()) {
                // .cache files hold a serialized String that is read whole and turned back into
                // bytes; an empty string gives null.
                if (!TextUtils.isEmpty(extension) && extension.equals(".cache")) {
                    String content = (String)TPFileSysUtil.readObjectFromFile(file.getAbsolutePath());

                    if (TextUtils.isEmpty(content)) return null;
                    response = new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(content.getBytes()));
                } else {
                    // Image files are handed over as an open stream, which the webview then reads.
                    FileInputStream stream = new FileInputStream(file);
                    response = new WebResourceResponse(mimeType, "UTF-8", stream);
                }

            }
        } catch (Exception e) {
            // Any failure, such as a stored object that is not a String, is printed and yields
            // null, so the request goes to the network.
            e.printStackTrace();
        }

        return response;
    }
}
