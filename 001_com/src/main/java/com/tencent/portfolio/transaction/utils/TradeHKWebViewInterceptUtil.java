/*
 * Serves locally stored ID and signature photos to the web view instead of letting it fetch them.
 * Three fixed image URLs under one prefix map to JPEG files from AccountUtils. Any other URL, or a
 * file that cannot be opened, gives null so the web view loads the request itself.
 */
package com.tencent.portfolio.transaction.utils;

import android.os.Build;

import com.tencent.portfolio.transaction.account.utils.AccountUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * webview拦截类
 */
public class TradeHKWebViewInterceptUtil {
    public static WebResourceResponse shouldInterceptRequest(String url) {
        WebResourceResponse response;
        if (url.startsWith("https://idimage.example")) {
            try {
                File file = null;
                // Matching is by prefix, so a query after the image name still maps to the same
                // file. A URL under the prefix that names none of the three leaves file null.
                if (url.startsWith("https://idimage.example/front.png")) {
                    file = AccountUtils.getIDBitmapFile("id_positive.jpg");
                } else if (url.startsWith("https://idimage.example/back.png")) {
                    file = AccountUtils.getIDBitmapFile("id_negative.jpg");
                } else if (url.startsWith("https://idimage.example/signature.png")) {
                    file = AccountUtils.getIDBitmapFile("pic_signature.jpg");
                }
                if (null != file) {
                    InputStream inputStream = new FileInputStream(file);
                    response = new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
                    Map<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Access-Control-Allow-Origin", "*");
                    // setResponseHeaders is only called on API 21 and later; older devices get the
                    // image without the wildcard origin header.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        response.setResponseHeaders(headerMap);
                    }
                    return response;
                }
            } catch (FileNotFoundException e) {
                // A file that cannot be opened falls through to the null return below.
                e.printStackTrace();
            }
        }
        return null;
    }
}
