/*
 * Maps fixed debug phrases typed into the search box to actions. These show toasts with the
 * channel, database count or version, reset guide flags, open BossDevelopActivity, store a home
 * status flag, or turn on a test mode in the setting module. The one static method compares the
 * keyword with each phrase in order and runs only the first match. It returns true when the
 * matched branch falls through to the end. It returns false for no match and for branches that
 * return early, some of which still show a toast or change state.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.shdynamic.develop.BossDevelopActivity;

public class SearchBackDoor {
    /**
     * 后门--调试命令处理
     */
    public static boolean handleDebugCommand(Context context, ViewGroup vgSearchContent, String keyWord) {
        // A null keyword is rejected before any comparison.
        if (keyWord == null) {
            return false;
        }

        // Only the first two phrases match case-insensitively; every later phrase needs exact
        // case.
        if (keyWord.equalsIgnoreCase("show me channel id")) {//显示渠道号
            // Stays 0 when the manifest has no metadata or the lookup throws, so the toast then
            // starts with "0".
            int installChannel = 0;
            String installChannelid;
            try {
                String pkgName = context.getPackageName();
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    installChannel = appInfo.metaData.getInt("InstallChannel");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            installChannelid = String.valueOf(installChannel);

            // For example, installChannel 0 gives "0&&" followed by the configured channel id.
            String channelIDStr = installChannelid + "&&"
                    + PConfiguration.sChannelID;
            TPToast.showToast(vgSearchContent, channelIDStr, 5.0f);
        } else if (keyWord.equalsIgnoreCase("show me the guide")) {//显示引导页
            // Clearing these three flags lets each of these guides show again.
            AppGuideStatusCtrl.setPortfolioEditGuideShown(false);
            AppGuideStatusCtrl.setStartGuideShown(false);
            AppGuideStatusCtrl.setGuideStockAlertSettingAlreadyShown(false);
            TPToast.showToast(vgSearchContent, "guide can be shown!", 5.0f);
        } else if (keyWord.compareTo("show me the welcome") == 0) {//欢迎页
            AppGuideStatusCtrl.setStartGuideShown(false);
            TPToast.showToast(vgSearchContent, "welcome can be shown next time!", 5.0f);
        } else if (keyWord.compareTo("show me the count") == 0) {//显示sb数量
            // If the count query throws, the trace is printed and no toast appears, but the method
            // still returns true.
            try {
                TPToast.longTimeShow(SmartDBDataModel
                        .shared().querySBCount()
                        + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (keyWord.compareTo("show me the version") == 0) {//显示sb版本号
            TPToast.longTimeShow(SmartDBDataModel.shared().getSmartDBVersion());
        } else if (keyWord.compareTo("enable boss alert") == 0) {//bosss 告警打开
            // This branch and the next are identical: the same activity, an empty bundle and the
            // same two integers. Context must be an Activity or the cast throws
            // ClassCastException.
            Bundle bundle = new Bundle();
            TPActivityHelper.showActivity((Activity) context,
                    BossDevelopActivity.class, bundle,
                    102, 110);
        } else if (keyWord.compareTo("unable boss alert") == 0) {//bosss 告警关闭
            Bundle bundle = new Bundle();
            TPActivityHelper.showActivity((Activity) context,
                    BossDevelopActivity.class, bundle,
                    102, 110);
        } else if (keyWord.compareTo("show activity stack info") == 0) {
            return false;
        } else if (keyWord.compareTo("hide activity stack info") == 0) {
            return false;
        } else if (keyWord.compareTo("show refs tools") == 0) {
            // Shows a toast, yet still returns false.
            TPToast.showToast(vgSearchContent, "refs tools shown", 5.0f);
            return false;
        } else if (keyWord.compareTo("hide refs tools") == 0) {
            return false;
        } else if (keyWord.compareTo("show me the version code") == 0) {//显示版本号
            // The version code is a fixed literal, not read from the package.
            TPToast.showToast(vgSearchContent, "version code:545", 5.0f);
            return false;
        } else if (keyWord.compareTo("show me the channel id") == 0) {//显示渠道号
            TPToast.showToast(vgSearchContent, "channel id:"
                    + PConfiguration.sChannelID, 5.0f);
            return false;
        }else if (keyWord.equals("debug show licai")) {
            // Persists the flag through AppRunningStatus; unlike the neighbouring branches, this
            // and the next return true.
            AppRunningStatus.shared().saveShouyeNewsStatus(true);
            TPToast.longTimeShow("理财功能已开启");
        } else if (keyWord.equals("debug close licai")) {
            AppRunningStatus.shared().saveShouyeNewsStatus(false);
            TPToast.longTimeShow("理财功能已关闭");
        } else if (keyWord.equals("quickconfigtest")) {
            TPToast.longTimeShow("开启配置测试模式");
            // Enables test-develop mode through the setting component, then returns false.
            ModuleManager.getModule(SettingComponent.class).openTestDevelop(true);
            return false;
        }else{
            return false;
        }

        // Reached only by branches that have no return of their own.
        return true;
    }
}
