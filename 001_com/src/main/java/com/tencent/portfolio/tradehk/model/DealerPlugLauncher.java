/*
 * Routes a Hong Kong trade request to the right screen for a dealer. With no dealer it opens the
 * dealer picker. Otherwise it asks PlugExcuterFactory for an executer and, if one exists, opens
 * the login screen with the dealer, page and optional stock in a Bundle. buildCacheFilePath is a
 * separate helper that names cache files by an MD5 of a key and makes sure their folder exists.
 */
package com.tencent.portfolio.tradehk.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.tradehk.PlugExcuterFactory;
import com.tencent.portfolio.tradehk.core.TradeLoginActivity;
import com.tencent.portfolio.tradehk.ui.BrokerDealerSelectActivity;

import java.io.File;

public class DealerPlugLauncher {
    public interface ILaunchHKDealerListener {
        void onResult(int retCode);
    }

    /**
     * @param strFileName 被缓存的相关信息
     * @param destFileDir 缓存的文件夹名称（不包含根目录）
     */
    public static String buildCacheFilePath(String strFileName, String destFileDir, int dataType, String extension) {
        // A null or empty name or folder, or a null extension, returns null and creates nothing;
        // an empty extension still passes.
        if (strFileName == null || strFileName.length() == 0 || destFileDir == null || destFileDir.length() == 0 || extension == null) {
            return null;
        }
        String strMd5Name = TPMD5.md5String(strFileName);
        // Example: folder "dealer", dataType 2 and extension "png" give "dealer/" plus the MD5
        // text plus "2.png", resolved by the path helper.
        String strCacheFileName = destFileDir + File.separator + strMd5Name + dataType + "." + extension;
        String strFile = TPPathUtil.getFullPath(strCacheFileName, 8577914);
        //目标文件夹
        TPFileSysUtil.createDir(TPPathUtil.getFullPath(destFileDir, 8577914));
        return strFile;
    }

    public static void checkDealerAvailable(Context context, HKTraderInfo dealerInfo, int requestPage, boolean showErrTip, BaseStockData stockData, ILaunchHKDealerListener listener) {
        IPlugExecuter excuter = PlugExcuterFactory.getExcuter(dealerInfo);
        if (listener != null) {
            // Reports -1 when no executer matches the dealer and 0 otherwise.
            listener.onResult(excuter == null ? -1 : 0);
        }

    }

    public static void launchDealer(Context context, HKTraderInfo dealerInfo, int requestPage, boolean isNotOpenTab, BaseStockData stockData, ILaunchHKDealerListener listener) {
        // The context must be an Activity here and below, since it is cast to start screens and to
        // finish.
        if (dealerInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("group", 1);
            TPActivityHelper.showActivity(((Activity) context), BrokerDealerSelectActivity.class, bundle, 102, 110);
            return;
        }
        IPlugExecuter excuter = PlugExcuterFactory.getExcuter(dealerInfo);
        if (excuter == null) {
            // When no executer matches, a long toast is shown and no screen is opened.
            ToastCompat.makeText(context, "交易功能加载失败", 1).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", dealerInfo);
        bundle.putInt("DealerPos", requestPage);
        if (stockData != null) {
            bundle.putSerializable("BaseStockData", stockData);
        }
        TPActivityHelper.showActivity(((Activity) context), TradeLoginActivity.class, bundle, 102, 110);
        // When isNotOpenTab is true, the calling activity closes right after starting login, so
        // going back does not return to it.
        if (isNotOpenTab) {
            ((Activity) context).finish();
        }

    }

}
