/*
 * Static helpers for opening a broker's trading flow. launchDealer opens the broker selection list
 * when no trader is given; otherwise, if PlugExcuterFactory has an executor for the trader, it
 * opens the trade login screen with the trader, its position and an optional stock, and can finish
 * the calling activity. checkPlugAvailable only reports through its listener whether such an
 * executor exists. getCacheFilePath builds a file path from the MD5 of a name and creates the
 * directory.
 */
package com.tencent.portfolio.trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.transaction.page.TradeLoginActivity;

import java.io.File;

public class DealerPlugLauncher {
    /**
     * checkPlugAvailable passes 0 when an executor exists and -1 when none does.
     */
    public interface ILaunchHKDealerListener {
        public void onLaunchCompleted(int error);
    }
    
    /**
     * Returns null when the name or directory is null or empty, or the extension is null.
     * Otherwise the path is directory/md5(name)+index+"."+extension; for example, index 2 with
     * extension "png" gives directory/<md5>2.png, resolved through TPPathUtil. It also creates the
     * directory.
     */
    public static String getCacheFilePath(String fileName,
            String fileDirectory, int index, String fileExtent) {
        if (null == fileName || 0 == fileName.length() || null == fileDirectory
                || 0 == fileDirectory.length() || null == fileExtent) {
            return null;
        }

        String md5 = TPMD5.md5String(fileName);
        String path = fileDirectory + File.separator + md5 + index
                + "." + fileExtent;
        path = TPPathUtil.getFullPath(path,
                8577914);
        String dir = TPPathUtil.getFullPath(fileDirectory,
                8577914);
        TPFileSysUtil.createDir(dir);
        return path;
    }
    
    /**
     * Calls the listener synchronously and starts nothing.
     */
    public static void checkPlugAvailable(Context context, HKTraderInfo trader, int dealerPos, boolean isKillSelf, BaseStockData stockData, ILaunchHKDealerListener listener) {
        IPlugExecuter excuter = PlugExcuterFactory.getExcuter(trader);
        if (listener != null) {
            listener.onLaunchCompleted(excuter != null ? 0 : -1);
        }
    }
    
    /**
     * 打开证券商
     * @param context 为一个Activity
     * @param trader null表示打开选择列表，否则打开trader
     * @param isKillSelf 是否在打开后自动结束自己
     */
    public static void launchDealer(Context context, HKTraderInfo trader, int dealerPos, boolean isKillSelf, BaseStockData stockData, ILaunchHKDealerListener listener) {
        // A null trader opens the selection list instead, with "group" set to 1.
        if (trader == null) {
            Bundle args = new Bundle();
            args.putInt("group", 1);
            // The context must be an Activity, or the cast throws ClassCastException.
            TPActivityHelper.showActivity((Activity) context, BrokerDealerSelectActivity.class, args, 
                    102, 110);
            return;
        }
        
        IPlugExecuter excuter = PlugExcuterFactory.getExcuter(trader);
        // No executor means a toast and an early return, before any screen is opened.
        if (excuter == null) {
            Toast.makeText(context, "交易功能加载失败", Toast.LENGTH_LONG).show();
            return;
        }
        
        Bundle args = new Bundle();
        args.putSerializable("DealerInfo", trader);
        args.putInt("DealerPos", dealerPos);
        if (stockData != null) {
            args.putSerializable("BaseStockData", stockData);
        }
        Activity activity = (Activity) context;
        TPActivityHelper.showActivity(activity, TradeLoginActivity.class, args, 
                102, 110);
        // Finishing after showActivity removes the caller from the back stack once the login
        // screen is up.
        if (isKillSelf) {
            activity.finish();
        }
    }
}
