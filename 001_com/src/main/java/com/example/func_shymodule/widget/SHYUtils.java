/*
 * Static helpers for the hybrid pages. They build JSON strings that describe app settings or a
 * show result, check a package name against a fixed list, and read asset text. They can also tint
 * a view's vertical scroll bar through reflection. No method keeps state apart from the constant
 * package list.
 */
package com.example.func_shymodule.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SHYUtils {
    /**
     * Returns false for every version string; the argument is not read.
     */
    public static boolean isSupported(String version) {
        return false;
    }

    public static String buildAppInfoJson(String version) {
        // 生成app信息
        String skinType = SkinConfig.getSkinState(TPJarEnv.appContext);
        String theme = "";
        if("skin_state_black".equals(skinType)) {
            theme = "black";
        } else if ("skin_state_white".equals(skinType)) {
            theme = "blue";
        } else if ("skin_state_panda".equals(skinType)) {
            theme = "panda";
        }
        String flucShowMode = "redup";
        // Show mode 0 gives "redup"; any other value gives "greenup".
        if(!(BaseUtilsRunningStatus.getInstance().getShowMode() == 0)) {
            flucShowMode = "greenup";
        }

        String fontSize = AppUserConfigAgent.shared().getNewsFontSize();
        String serverType = AppRunningStatus.getServerTypeStr();
        JSONObject object = new JSONObject();
        // If any step throws, the method returns "{}" instead of a partial object. retStr is
        // replaced only after every put has succeeded.
        String retStr = "{}";
        try {
            object.put("theme",	theme);
            object.put("flucShowMode", flucShowMode);
            object.put("serverType", serverType);
            object.put("fontSize", fontSize);
            object.put("os", "Android");
            object.put("osVersion",	DeviceInfo.getInstance().getOsVersion());
            object.put("dev", DeviceInfo.getInstance().getDeviceModel());
            // The device id is URL-encoded as UTF-8 before it is stored, so reserved characters
            // become escapes; a space, for example, becomes +.
            object.put("devId",	URLEncoder.encode(DeviceInfo.getInstance().getMid(), "UTF-8"));
            object.put("appVersion", PConfigurationCore.sAppVersion);
            object.put("sdk", "3.28");
            object.put("autoDownloadOnWiFi", AppRunningStatus.shared().getNewsAutodownloadWifiStatus());
            object.put("autoDownloadOnCell", AppRunningStatus.shared().getNewsAutodownloadCellStatus());
            retStr = object.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return retStr;
    }

    public static String buildShowSuccessJson(boolean success) {
        JSONObject object = new JSONObject();
        String retStr = "{\"showSuccess\", false}";
        try {
            // For true the result is {"showSuccess":true}.
            object.put("showSuccess", success);
            retStr = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retStr;
    }

    /**
     * Package names that isShyPackage accepts. Matching is exact and case-sensitive.
     */
    private static String[] shyPackageNames = {
            "com.tencent.shy.news_om_zixuangu",
            "com.tencent.shy.news_zixuangu",
            "com.tencent.shy.news_subject_zixuangu",
            "com.tencent.shy.news_list_zixuangu",
            "com.tencent.shy.news_event_zixuangu",
            "com.tencent.shy.commentSystem",
            "com.tencent.shy.stock_wiki",
            "com.tencent.shy.rzrq",
            "com.tencent.shy.personalOpinion",
            "com.tencent.shy.DUOKONGDETAIL",
    };

    /**
     * Linear scan with equals, so null or any name not listed returns false.
     */
    public static boolean isShyPackage(String packageName) {
        for (int i = 0; i < shyPackageNames.length; i++) {
            if(shyPackageNames[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the asset cannot be opened, the error is printed and an empty string is returned.
     */
    public static String readAssetFile(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        String content = "";
        try {
            inputStream = assetManager.open(path);
            content = readStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Joins lines with no separator, since readLine drops line terminators: an asset with lines
     * "a" and "b" yields "ab". Decoding uses the platform default charset.
     */
    private static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                builder.append(nextLine);
            }
        } catch (IOException e) {
            // 读取出错时返回已读到的内容
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the asset stream it wraps.
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return builder.toString();
    }

    /**
     * 通过反射设置竖直滚动条的颜色
     */
    public static void setScrollBarColor(View view,int color){
        try {
            // Reaches the view's private scroll cache. If the field is absent on a given platform
            // build, or the cache is still null, an exception is thrown and caught below, and the
            // color is left unchanged.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(view);

            Field scrollBarField;
            scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");

            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            // Only the vertical thumb drawable is replaced, with a flat ColorDrawable of the given
            // color.
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBar, new ColorDrawable(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
