package com.tencent.portfolio.tradex.util;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.common.data.BaseStockData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TradeUtil {

    /**
     * A null object is skipped. A JSONException, for example from a NaN number, is only printed.
     */
    public static void putJsonValue(JSONObject jsonObject, String name, Object object) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(name, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true only for the fixed sz or sh code lists. Example: sh 204001 matches, and any
     * other market returns false.
     */
    public static boolean isSpecialStock(BaseStockData stockData) {
        if (stockData == null || stockData.mStockCode == null) {
            return false;
        }
        String mStockCode = stockData.mStockCode.toString(11);
        String marketPrefix = stockData.mStockCode.getMarketPrefix();

        String specialStockList = "";

        // If the prefix is null, the list stays "" and the check is false.
        if (marketPrefix != null) {
            if ("sz".equalsIgnoreCase(marketPrefix)) {
                specialStockList = ";131810;131811;131800;131809;131801;131802;131803;131805;131806;";
            } else if ("sh".equalsIgnoreCase(marketPrefix)) {
                specialStockList = ";204001;204002;204003;204004;204007;204014;204028;204091;204182;";
            }else{
                return false;
            }
        }

        // The semicolons on both sides stop partial matches. For example, "13181" does not match
        // 131810.
        return specialStockList.contains(";" + mStockCode + ";");
    }


    /**
     * Reports carry either a broker id such as "H002" or the page URL; anything with a scheme
     * separator or a dot is taken as a URL.
     */
    public static boolean isBrokerId(String info) {
        return !TextUtils.isEmpty(info) && !info.contains("://") && !info.contains(".");
    }

    public static boolean isTestOrDevEnvironment() {
        return DomainManager.INSTANCE.isTestEnvironment() || DomainManager.INSTANCE.isDevEnvironment();
    }

    /**
     * Index of the smallest value (the first one on ties), or -1 for an empty list.
     */
    public static int indexOfMin(List<Float> values) {
        int index = -1;
        for (int i = 0; i < values.size(); i++) {
            if (index < 0 || values.get(i) < values.get(index)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The embedded trade page reports its height in CSS pixels for its own clientWidth; the window
     * height is that height scaled to the screen width, e.g. 283 at 360 on a 1080 wide screen
     * gives 849.
     */
    public static int calculateEmbedHeight(int height, int clientWidth) {
        if (clientWidth <= 0) {
            return height;
        }
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(height * (float) screenWidth / clientWidth);
    }

    /**
     * Height of the embedded window before the page reports its own: the page's default 283 CSS
     * pixels at a client width of 360.
     */
    public static int getDefaultEmbedHeight() {
        return calculateEmbedHeight(283, 360);
    }

    /**
     * 活体检测动作："1,2,3" 或 "[1,2,3]"，非数字项跳过；空串得到空数组
     */
    public static int[] parseMotions(String motions) {
        if (TextUtils.isEmpty(motions)) {
            return new int[0];
        }
        String[] items = motions.replace("[", "").replace("]", "").split(",");
        int[] values = new int[items.length];
        int count = 0;
        for (String item : items) {
            try {
                values[count] = Integer.parseInt(item.trim());
                count++;
            } catch (NumberFormatException e) {
                // not a motion id
            }
        }
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    /**
     * 活体检测服务地址须为带域名的 http/https 地址
     */
    public static boolean isValidHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        Uri uri = Uri.parse(host);
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
