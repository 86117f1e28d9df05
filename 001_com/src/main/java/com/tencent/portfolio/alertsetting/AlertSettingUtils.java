/*
 * Decides whether a stock supports alerts and opens the matching alert-setting page.
 * getStockCategory maps the stock to a category from 0 to 7, and isAlertSupported accepts 1
 * through 7. openForStock sends categories 4 and 5 to the JZ route and the others to the general
 * route. navigateToAlertPage packs the stock into a Bundle and hands it to the router, which needs
 * the context to be an Activity.
 */
package com.tencent.portfolio.alertsetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sd.router.RouterFactory;
import com.tencent.portfolio.common.data.BaseStockData;

public class AlertSettingUtils {
    /**
     * 打开预警设置页面
     */
    public static void openForStock(BaseStockData stockData, Context activity) {

        // A null or unsupported stock returns without navigating; the category is then computed a
        // second time for the switch.
        boolean isAlertSupported = isAlertSupported(stockData);
        if (!isAlertSupported) {
            return;
        }

        int type = getStockCategory(stockData);

        switch (type) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
                navigateToAlertPage("qqstock://AlertSetting", stockData, type, activity);
                break;
            case 4:
            case 5:
                navigateToAlertPage("qqstock://AlertSettingJZ", stockData, type, activity);
                break;
            // Category 0 never gets this far, because isAlertSupported rejects it above.
            default:
                break;
        }
    }

    /**
     * 是否支持预警
     */
    public static boolean isAlertSupported(BaseStockData stockData) {

        if (stockData == null) {
            return false;
        }

        switch (getStockCategory(stockData)) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 4:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    // 跳转到预警设置页面
    private static void navigateToAlertPage(String path, BaseStockData stockData, int type, Context activity){

        String stockCode = stockData.mStockCode.toString(12);
        String stockName = stockData.mStockName;

        Bundle bundle = new Bundle();
        bundle.putString("stockCode",stockCode);
        bundle.putString("stockName",stockName);
        bundle.putInt("type",type);
        // The whole BaseStockData goes in as Serializable alongside its code and name strings.
        bundle.putSerializable("BaseStockData", stockData);
        bundle.putInt("ANIMATTION_ENTER",102);
        bundle.putInt("ANIMATTION_EXIT",101);

        // The cast throws ClassCastException for a context that is not an Activity, so callers
        // must pass an Activity.
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) activity, path, bundle);
    }

    /**
     * 获取分类
     */
    private static int getStockCategory(BaseStockData stockData) {
        // Order matters: the GP/QZ/ZQ test runs first, and inside it a code starting with "us"
        // takes precedence over isUKGP. A stock passing several tests takes the first match, and
        // one matching none gets 0, meaning unsupported.
        if (stockData.isGP() || stockData.isQZ() || stockData.isZQ()) {
            if (stockData.mStockCode.toString(12).startsWith("us")) {
                return 6;    //美股
            } else if (stockData.isUKGP()) {
                return 7;
            } else {
                return 1;
            }
        } else if (stockData.isZS()) {
            return 2;
        } else if (stockData.isFJ()) {
            return 3;
        } else if (stockData.isKJ()) {
            return 4;
        } else if (stockData.isHBJJ()) {
            return 5;
        } else {
            return 0;
        }
    }

}
