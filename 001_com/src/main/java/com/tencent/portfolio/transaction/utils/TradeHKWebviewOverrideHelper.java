/*
 * Handles custom callback URLs from the trade web view by host: detailstock opens a stock page
 * built from its path, and tradetab opens the main activity. The result says whether the URL was
 * consumed.
 */
package com.tencent.portfolio.transaction.utils;

import android.net.Uri;

import java.util.List;

public class TradeHKWebviewOverrideHelper {
    public static boolean shouldOverrideUrlLoading(String callback,TradeHKWebInterface webInterface){
        if (callback == null || webInterface == null){
            return false;
        }
        boolean flag = false;
        // 1.打开股票详情页
        // 2.跳转到交易tab
        Uri url = Uri.parse(callback);
        List<String> pathList = url.getPathSegments();
        String host = url.getHost();
        if ("detailstock".equals(host)){
            flag = true;
            // The first two path segments become the two arguments, and with one segment the
            // second is empty. With no segments the URL still counts as handled but nothing opens.
            if (pathList.size() >= 2){
                webInterface.gotoStockDetailActivity(pathList.get(0),pathList.get(1));
            }else if (pathList.size() >= 1){
                webInterface.gotoStockDetailActivity(pathList.get(0),"");
            }
        }else if ("tradetab".equals(host)){
            flag = true;
            webInterface.gotoQQStockActivity();
        }
        return flag;
    }
}
