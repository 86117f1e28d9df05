/*
 * Serves locally stored ID and signature photos to web pages that load image-picker URLs, so a
 * page can show the pictures taken natively.
 */
package com.tencent.portfolio.tradehk.util;

import android.os.Build;

import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class TradeHKWebViewInterceptUtil {
    /**
     * Returns null for any other URL, or when no file matches or the file is missing; the WebView
     * then loads that request normally.
     */
    public static WebResourceResponse interceptPickImageRequest(String url) {
        if (url.startsWith("https://image-picker.example")) {
            try {
                File imgFile = null;
                // The prefix check maps each path to its temp file: front.png to id_positive.jpg,
                // back.png to id_negative.jpg, and signature.png to pic_signature.jpg.
                if (url.startsWith("https://image-picker.example/front.png")) {
                    imgFile = AccountUtils.getTempPicFile("id_positive.jpg");
                } else if (url.startsWith("https://image-picker.example/back.png")) {
                    imgFile = AccountUtils.getTempPicFile("id_negative.jpg");
                } else if (url.startsWith("https://image-picker.example/signature.png")) {
                    imgFile = AccountUtils.getTempPicFile("pic_signature.jpg");
                }

                if (imgFile != null) {
                    // The open stream is handed to the response and is not closed here.
                    FileInputStream imgStream = new FileInputStream(imgFile);
                    WebResourceResponse response = new WebResourceResponse("image/jpeg", "UTF-8", imgStream);
                    Map<String, String> map = new HashMap<String, String>();
                    // The wildcard origin header lets pages from any origin read the image, for
                    // example when drawing it onto a canvas.
                    map.put("Access-Control-Allow-Origin", "*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // setResponseHeaders --- Api Level 21
                        response.setResponseHeaders(map);
                    }
                    return response;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
