/*
 * Routes the caller to landscape group and stock-chart screens, and to the update and
 * personal-center pages. getStockGraphScheme turns a stock's kind and a landscape flag into a
 * router scheme. openStockPageWithAnim reads OrientationManager's lock and asks for that scheme.
 * It then either hands the scheme to RouterFactory, with the enter and exit animation ids in the
 * bundle, or falls back to an update prompt when the scheme is empty. openStockPage and
 * openStockPageReverse only fix the animation pair.
 */
package com.tencent.portfolio.groups.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.HorizontalGroupActivity;
import com.tencent.portfolio.groups.ReverseHorizontalGroupActivity;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.sd.core.model.WebPageBean;

public class GroupJumpPageUtils {
    public static void openHorizontalGroup(Activity context) {
        // A lock value of 0 opens HorizontalGroupActivity; any other value opens
        // ReverseHorizontalGroupActivity.
        if (OrientationManager.getInstance().getOrientationLock() == 0) {
            Intent intent = new Intent(context, HorizontalGroupActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ReverseHorizontalGroupActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Checks run top to bottom and the first match wins. True gives the plain schemes and false
     * gives the Reversed ones, so a stock kind maps to the same screen family in both
     * orientations. A stock that fits none of the predicates gets the empty string, which
     * openStockPageWithAnim treats as unsupported.
     */
    public static String getStockGraphScheme(boolean islandscape, BaseStockData stock) {
        if (islandscape) {
            if (stock.isGP() || stock.isZS() || stock.isHKQZ() || stock.isHSQZ() || stock.isHSZQ() || stock.isHSPT()) {
                return "qqstock://HStockGraph";
            } else if (stock.isHBJJ() || stock.isKJ()) {
                return "qqstock://HorizontalFundH5";
            } else if (stock.isFJ()) {
                return "qqstock://HFJGraph";
            } else if (stock.isWH() || stock.isFutures()) {
                return "qqstock://HStockGraph";
            } else {
                return "";
            }
        } else {
            if (stock.isGP() || stock.isZS() || stock.isHKQZ() || stock.isHSQZ() || stock.isHSZQ() || stock.isHSPT()) {
                return "qqstock://ReversedHStockGraph";
            } else if (stock.isHBJJ() || stock.isKJ()) {
                return "qqstock://ReverseHorizontalFundH5";
            } else if (stock.isFJ()) {
                return "qqstock://ReversedHFJGraph";
            } else if (stock.isWH() || stock.isFutures()) {
                return "qqstock://ReversedHStockGraph";
            } else {
                return "";
            }
        }
    }

    public static boolean openStockPageWithAnim(BaseStockData stock, Activity context, Bundle bundle, int enterAnim, int exitAnim) {
        // The landscape flag is true only when the orientation lock is 0, matching the choice in
        // openHorizontalGroup.
        String url = getStockGraphScheme(OrientationManager.getInstance().getOrientationLock() == 0, stock);

        if (TextUtils.isEmpty(url)) {
            // Nothing is shown when isDetailsTemplateOff holds. Otherwise channel "16" gets a
            // toast and every other channel is sent to the update page. False is returned in all
            // three cases.
            if (!VersionAPKManager.isDetailsTemplateOff(stock)) {
                if ("16".equals(PConfigurationCore.sChannelID)) {
                    Toast.makeText(context, "由于版本太旧，暂不支持此类型，请去应用市场更新版本后重试", Toast.LENGTH_LONG).show();
                } else {
                    openUpdatePage(context);
                }
            }
            return false;
        }

        // The ids are written into the caller's bundle, so bundle must not be null here, and
        // earlier values under these keys are replaced.
        bundle.putInt("ANIMATTION_ENTER", enterAnim);
        bundle.putInt("ANIMATTION_EXIT", exitAnim);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, url, bundle);
        return true;
    }

    /**
     * 进入横屏行情页面
     */
    public static boolean openStockPage(BaseStockData stock, Activity context, Bundle bundle) {
        return openStockPageWithAnim(stock, context, bundle, 102, 110);
    }

    public static boolean openStockPageReverse(BaseStockData stock, Activity context, Bundle bundle) {
        return openStockPageWithAnim(stock, context, bundle, 110, 110);
    }

    public static void openUpdatePage(Activity currentActivity) {
        Bundle bundle = new Bundle();
        bundle.putInt("ANIMATTION_ENTER", 108);
        bundle.putInt("ANIMATTION_EXIT", 110);
        RouterFactory.getInstance().jumpToSchemeWithBundle(currentActivity, "qqstock://CUpdateStatic", bundle);
    }

    public static void openPersonalCenter(Activity curActivity, Bundle b, int enterAnim, int exitAnim) {
        WebPageBean pageBean = new WebPageBean();
        pageBean.p_key = "usercenter";
        pageBean.p_title = "";
        pageBean.p_showNav = true;
        if ("skin_state_black".equals(SkinConfig.getSkinState(curActivity))) {
            pageBean.p_preferredThemeStyle = "black";
        } else {
            pageBean.p_preferredThemeStyle = "white";
        }
        // Unlike openStockPageWithAnim, a null bundle is allowed here and is replaced by a new one
        // before the page info and animation ids go in.
        if (b == null) {
            b = new Bundle();
        }
        // The page description is passed as JSON under whatever parameter name the router reports.
        b.putString(RouterFactory.getInstance().getPageInfoParamName(), pageBean.toJson());
        b.putInt("ANIMATTION_ENTER", enterAnim);
        b.putInt("ANIMATTION_EXIT", exitAnim);
        RouterFactory.getInstance().jumpToSchemeWithBundle(curActivity, "qqstock://PersonalCenter", b);
    }
}
