/*
 * Static helpers for the transaction module: building a request sequence string, matching URLs
 * against a fixed pattern, sending an error text with login and device details to the crash
 * reporter, and opening a stock's detail screen after an asynchronous lookup. Login state is read
 * fresh on each call from the model service under "COMPONENT_LOGIN", and the login fields stay
 * empty when no user is logged in.
 */
package com.tencent.portfolio.transaction.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransactionUtils {

    /**
     * Sends the callback name and result as extras on a broadcast that only receivers holding the
     * given permission can receive.
     */
    private void sendBroadcastToTradeWebView(Context context, String jsBridgeCallback, String exeJsResultString) {
        Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK");
        intent.putExtra("callback", jsBridgeCallback);
        intent.putExtra("data", exeJsResultString);
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    /**
     * Joins three parts with no separator: the user id parsed as a long and written in hex (only
     * when logged in), the current time in milliseconds in hex, and a random number from 0 to 999
     * in decimal. For example, id 255, time 1000 and random 7 give "ff" + "3e8" + "7" = "ff3e87".
     * Each part has its own try block, so a non-numeric id just drops the first part.
     */
    public static String getRandomSeqStr(){
        String seqStr="";
        try {
            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(loginModel != null && loginModel.isLoggedIn()) {
                seqStr += Long.toHexString(Long.parseLong(loginModel.getUserUIN()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            seqStr += Long.toHexString(System.currentTimeMillis());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            seqStr += (new Random().nextInt(1000));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return seqStr;
    }

    /**
     * Returns a Matcher that has not been run yet; the caller must call matches() or find() before
     * reading groups. Group 3 is the host (group 4 for a name, group 5 for a dotted IPv4 form),
     * group 6 is the last port repetition and group 7 is the path. The pattern is compiled on each
     * call, and matching ignores case.
     */
    public static Matcher parseURL(String url){
        String regex = "((http|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url);
    }

    public static void reportException(String content){
        String uin = "";
        String openId = "";
        String appId = "";
        String loginType = "";
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if(loginModel != null && loginModel.isLoggedIn()) {
            uin = loginModel.getUserUIN();
            openId = loginModel.getOpenId();
            appId = loginModel.getAppId();
            loginType = loginModel.getLoginTypeStr();
        }
        String tmpStr = "[" + content  + "]\n"
                + "uin: "  + uin + "\n"
                + "appId: "  + appId + "\n"
                + "openId: "  + openId + "\n"
                + "loginType:  "  + loginType + "\n"
                + "deviceName:  "  + JarEnv.sDeviceName + "\n"
                + "appName:  "  + "android" + "\n"
                + "appVersion:  "  + PConfigurationCore.sAppVersion + "\n"
                + "osVersion:  "  + JarEnv.sOsVersionString;
        Log.d("TransactionUtils", "report exception: " + tmpStr);
        // The text is wrapped in a new Exception so that Bugly's caught-exception upload can carry
        // it; the stack trace therefore points here, not at the first failure.
        CrashReport.postCatchedException(new java.lang.Exception(tmpStr));
    }

    public static void gotoQQStockActivity(Context context){
    }

    /**
     * 跳到到指定股票的详情页
     */
    public static void gotoStockDetailActivityWithSearch(final Context context,String stockcodeString,
                                                             String stockName) {
        BaseStockData tmpData = new BaseStockData();
        tmpData.mStockCode = new StockCode(stockcodeString);
        tmpData.mStockName = stockName;

        // The rest of the stock data is filled in asynchronously, and the screen opens from the
        // delegate, so this method returns before any navigation happens.
        SmartDBDataManager.shared().queryBaseStockData(tmpData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errorCode, BaseStockData queryDeriveData) {
                // Any non-zero errorCode ends here silently: no screen opens and nothing is
                // reported.
                if (errorCode == 0) {

                    CBossReporter.reportSingleProperty("stock_detail_from_keyword",  "stockid", queryDeriveData.mStockCode.toString(4));

                    // 添加到数据组
                    ArrayList<BaseStockData> tmpList = new ArrayList<BaseStockData>();
                    tmpList.add(queryDeriveData);


                    // 将数据传入详情页中
                    Bundle tmpBundle = new Bundle();
                    tmpBundle.putSerializable("simpledatalist", tmpList);
                    // The list has one element, so index 0 selects the looked-up stock.
                    tmpBundle.putInt("current", 0);

                    // The context is cast to Activity, so passing a non-Activity context throws
                    // ClassCastException inside the callback.
                    TPActivityHelper.showActivity((Activity) context,
                            StockDetailsActivity.class, tmpBundle,
                            102,
                            101);

                }

            }
        });

    }

}
