/*
 * Serves web view resources from a local cache folder, jsjjJS, under the app files directory.
 * Cached files are named by the MD5 of the full URL plus a suffix. Images are stored raw and
 * streamed from the file. Script, style and HTML content are stored as serialized strings under a
 * ".cache" suffix. Both builders return null when nothing is cached or the extension is not
 * handled.
 */
package com.example.funch5module.utils;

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
     * 获取当前缓存文件数量
     */
    public static int getCachedFileCount(){

        int ret = 0;
        File rootFolder = new File(JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS/");

        // Every entry counts except names ending in ".tump", subdirectories included.
        if (rootFolder.isDirectory() && rootFolder.exists()){

            String[] files = rootFolder.list();
            if(files != null){
                for (int i = 0; i < files.length; i++) {
                    if(!TextUtils.isEmpty(files[i]) && !files[i].endsWith(".tump")){
                        ret++;
                    }
                }
            }
        }
        return ret;
    }

    public static WebResourceResponse getPreloadResponse(String url){

        WebResourceResponse rt = null;

        if(TextUtils.isEmpty(url)){
            return null;
        }

        if(url.endsWith(".png")){
            rt = buildCachedResponse(url, "image/png", ".png");
        }else if(url.endsWith(".gif")){
            rt = buildCachedResponse(url, "image/gif", ".gif");
        }else if(url.endsWith(".jpg")){
            rt = buildCachedResponse(url, "image/jpeg", ".jpg");
        }else if(url.endsWith(".jepg")){
            rt = buildCachedResponse(url, "image/jpeg", ".jepg");
        }else if(url.endsWith(".js")){
            rt = buildCachedResponse(url, "application/javascript", ".cache");
        }else if(url.endsWith(".css")){
            rt = buildCachedResponse(url, "text/css", ".cache");
        }else if(url.endsWith(".html")){
            rt = buildCachedResponse(url, "text/html", ".cache");
        }

        return rt;
    }

    /**
     * build webResponse用的静态base方法
     */
    private static WebResourceResponse buildCachedResponse(String url, String mMimeType, String suffixName){

        WebResourceResponse rt = null;
        // The key covers the full URL, query string included, so different queries map to
        // different files.
        String md5Name = TPMD5.md5String(url);

        try {
            File file = new File(JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS/" + md5Name + suffixName);

            if(file.exists()){

                if(!TextUtils.isEmpty(suffixName) && suffixName.equals(".cache")){

                    // The file must hold a serialized String. Any other type throws, which the
                    // catch below turns into null.
                    String jsContent = (String) TPFileSysUtil.readObjectFromFile(file.getAbsolutePath());
                    if(!TextUtils.isEmpty(jsContent)){

                        ByteArrayInputStream stream = new ByteArrayInputStream(jsContent.getBytes());
                        rt= new WebResourceResponse(mMimeType, "UTF-8", stream);
                    }

                }else{
                    // The open stream is handed to the response and not closed here, so its reader
                    // owns it.
                    FileInputStream stream = new FileInputStream(file);
                    rt = new WebResourceResponse(mMimeType, "UTF-8", stream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rt;
    }
}
