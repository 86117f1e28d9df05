/*
 * Starts a landscape page for the groups list or for one security, choosing between two activity
 * families by the orientation lock from OrientationManager: a lock of 0 picks the Horizontal*
 * activities and any other value picks the ReverseHorizontal* ones. For a security, the type
 * predicates of BaseStockData are tested in a fixed order, and the first match picks the stock,
 * fund, FJ or WH page. Fund pages also depend on the remote switch mJJH5Switch. The two stock
 * methods share this dispatch and differ only in whether TPActivityHelper starts the page for a
 * result and in the numeric arguments they pass.
 */
package com.tencent.portfolio.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.HorizontalFJGraphActivity;
import com.tencent.portfolio.graphics.view.HorizontalFundGraphActivity;
import com.tencent.portfolio.graphics.view.HorizontalFundH5Activity;
import com.tencent.portfolio.graphics.view.HorizontalStockGraphActivity;
import com.tencent.portfolio.graphics.view.ReverseHorizontalFJGraphActivity;
import com.tencent.portfolio.graphics.view.ReverseHorizontalFundGraphActivity;
import com.tencent.portfolio.graphics.view.ReverseHorizontalFundH5Activity;
import com.tencent.portfolio.graphics.view.ReverseHorizontalStockGraphActivity;
import com.tencent.portfolio.groups.HorizontalGroupActivity;
import com.tencent.portfolio.groups.ReverseHorizontalGroupActivity;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class HorizontalPageUtils {


    /**
     * The lock is read on every call, so a change to it takes effect the next time the page opens;
     * any nonzero lock value selects the reverse activity.
     */
    public static void openHorizontalGroupsPage(Activity activity) {
        if (OrientationManager.getInstance().getOrientationLock() == 0){
            activity.startActivity(new Intent(activity, HorizontalGroupActivity.class));
        }else {
            activity.startActivity(new Intent(activity, ReverseHorizontalGroupActivity.class));
        }
    }

    /**
     * Returns what showActivityForResult reports for the chosen activity. baseStockData must be
     * non-null, because every branch calls its predicates.
     */
    public static boolean openHorizontalStockPageForResult(BaseStockData baseStockData,Activity activity,Bundle bundle){
        boolean ret = false;
        if (OrientationManager.getInstance().getOrientationLock() == 0) {
            // The predicate groups are checked in order and only the first match is used, so data
            // that satisfies several groups opens the page of the earliest one.
            if (baseStockData.isGP() || baseStockData.isZS() || baseStockData.isHKQZ() || baseStockData.isHSQZ() || baseStockData.isHSZQ() || baseStockData.isHSPT()) {
                //股票
                ret = TPActivityHelper.showActivityForResult(activity, HorizontalStockGraphActivity.class, "", bundle, 110, 110, 200);
            } else if (baseStockData.isHBJJ() || baseStockData.isKJ()) {
                //基金
                if (RemoteControlAgentCenter.getInstance().dynamicData.mJJH5Switch == 1) {
                    // The switch is read from RemoteControlAgentCenter at call time: exactly 1
                    // opens the H5 fund page, and any other value opens the native fund graph
                    // page.
                    ret = TPActivityHelper.showActivityForResult(activity, HorizontalFundH5Activity.class, "", bundle, 110, 110, 200);
                } else {
                    ret = TPActivityHelper.showActivityForResult(activity, HorizontalFundGraphActivity.class, "", bundle, 110, 110, 200);
                }
            } else if (baseStockData.isFJ()) {
                //分级
                ret = TPActivityHelper.showActivityForResult(activity, HorizontalFJGraphActivity.class, "", bundle, 110, 110, 200);
            } else if (baseStockData.isWH()) {
                //外汇
                ret = TPActivityHelper.showActivityForResult(activity, HorizontalStockGraphActivity.class, "", bundle, 110, 110, 200);
            }
        }else {
            // Same order and same type groups as the branch above, but mapped to the
            // ReverseHorizontal* activities.
            if (baseStockData.isGP() || baseStockData.isZS() || baseStockData.isHKQZ() || baseStockData.isHSQZ() || baseStockData.isHSZQ() || baseStockData.isHSPT()) {
                //股票
                ret = TPActivityHelper.showActivityForResult(activity, ReverseHorizontalStockGraphActivity.class, "", bundle, 110, 110, 200);
            } else if (baseStockData.isHBJJ() || baseStockData.isKJ()) {
                //基金
                if (RemoteControlAgentCenter.getInstance().dynamicData.mJJH5Switch == 1) {
                    ret = TPActivityHelper.showActivityForResult(activity, ReverseHorizontalFundH5Activity.class, "", bundle, 110, 110, 200);
                } else {
                    ret = TPActivityHelper.showActivityForResult(activity, ReverseHorizontalFundGraphActivity.class, "", bundle, 110, 110, 200);
                }
            } else if (baseStockData.isFJ()) {
                //分级
                ret = TPActivityHelper.showActivityForResult(activity, ReverseHorizontalFJGraphActivity.class, "", bundle, 110, 110, 200);
            } else if (baseStockData.isWH()) {
                //外汇
                ret = TPActivityHelper.showActivityForResult(activity, ReverseHorizontalStockGraphActivity.class, "", bundle, 110, 110, 200);
            }
        }
        // Stays false when no predicate matches, since no activity is started in that case.
        return ret;
    }


    /**
     * Same dispatch as openHorizontalStockPageForResult but with showActivity, so nothing is
     * returned and a type that matches no predicate opens nothing.
     */
    public static void openHorizontalStockPage( BaseStockData baseStockData, Activity activity, Bundle bundle){
        if (OrientationManager.getInstance().getOrientationLock() == 0) {
            if (baseStockData.isGP() || baseStockData.isZS() || baseStockData.isHKQZ() || baseStockData.isHSQZ() || baseStockData.isHSZQ() || baseStockData.isHSPT()) {
                //股票
                TPActivityHelper.showActivity(activity, HorizontalStockGraphActivity.class, "", bundle, 102, 110);
            } else if (baseStockData.isHBJJ() || baseStockData.isKJ()) {
                //基金
                if (RemoteControlAgentCenter.getInstance().dynamicData.mJJH5Switch == 1) {
                    TPActivityHelper.showActivity(activity, HorizontalFundH5Activity.class, "", bundle, 102, 110);
                } else {
                    TPActivityHelper.showActivity(activity, HorizontalFundGraphActivity.class, "", bundle, 102, 110);
                }
            } else if (baseStockData.isFJ()) {
                //分级
                TPActivityHelper.showActivity(activity, HorizontalFJGraphActivity.class, "", bundle, 102, 110);
            } else if (baseStockData.isWH()) {
                //外汇
                TPActivityHelper.showActivity(activity, HorizontalStockGraphActivity.class, "", bundle, 102, 110);
            }
        }else {
            // Reverse-orientation twin of the branch above, with the same predicate order and the
            // H5 switch.
            if (baseStockData.isGP() || baseStockData.isZS() || baseStockData.isHKQZ() || baseStockData.isHSQZ() || baseStockData.isHSZQ() || baseStockData.isHSPT()) {
                //股票
                TPActivityHelper.showActivity(activity, ReverseHorizontalStockGraphActivity.class, "", bundle, 102, 110);
            } else if (baseStockData.isHBJJ() || baseStockData.isKJ()) {
                //基金
                if (RemoteControlAgentCenter.getInstance().dynamicData.mJJH5Switch == 1) {
                    TPActivityHelper.showActivity(activity, ReverseHorizontalFundH5Activity.class, "", bundle, 102, 110);
                } else {
                    TPActivityHelper.showActivity(activity, ReverseHorizontalFundGraphActivity.class, "", bundle, 102, 110);
                }
            } else if (baseStockData.isFJ()) {
                //分级
                TPActivityHelper.showActivity(activity, ReverseHorizontalFJGraphActivity.class, "", bundle, 102, 110);
            } else if (baseStockData.isWH()) {
                //外汇
                TPActivityHelper.showActivity(activity, ReverseHorizontalStockGraphActivity.class, "", bundle, 102, 110);
            }
        }
    }
}
