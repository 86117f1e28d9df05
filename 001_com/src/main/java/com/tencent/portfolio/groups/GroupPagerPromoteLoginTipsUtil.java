/*
 * Picks the short line shown on the group pager that either invites login or, after a login,
 * offers cloud sync. While the persisted "has_login_success" flag is unset, getters return one of
 * six rotating promotion phrases from the general or SZHK list. Once it is set, they return a sync
 * hint chosen by whether the system group count is zero. Both lists share the static tipIndex,
 * which advanceTipIndex moves. markLoginSuccess writes the flag, so later calls stop promoting.
 */
package com.tencent.portfolio.groups;

import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupPagerPromoteLoginTipsUtil {
    private static List<String> generalPromoteTips = new ArrayList<>(10);
    private static List<String> szhkPromoteTips = new ArrayList<>(10);
    /**
     * One index serves both lists; each holds six entries, so a value valid for one is valid for
     * the other.
     */
    private static int tipIndex = 0;
    /**
     * Holds the result of the last checkShouldPromote call; markLoginSuccess clears it.
     */
    private static boolean shouldPromoteLogin = false;

    static {
        generalPromoteTips.add("解锁高速行情");
        generalPromoteTips.add("解锁VIP资讯");
        generalPromoteTips.add("享Level 2行情");
        generalPromoteTips.add("看独家分析报告");
        generalPromoteTips.add("与牛人谈股论金");
        generalPromoteTips.add("享股价智能提醒");

        szhkPromoteTips.add("解锁沪深港美高速行情");
        szhkPromoteTips.add("解锁VIP资讯特权");
        szhkPromoteTips.add("尊享沪深港股level2行情");
        szhkPromoteTips.add("获取自选股独家分析报告");
        szhkPromoteTips.add("与社区牛人谈股论金");
        szhkPromoteTips.add("尊享股价智能提醒服务");
    }

    public static String getPromoteTip() {
        return checkShouldPromote() ? currentTip() : getSyncHint(MyGroupsLogic.INSTANCE.getSystemGroupSize() == 0);
    }

    public static String getPromoteTipSzhk() {
        return checkShouldPromote() ? currentTipSzhk() : getSyncHintSzhk(MyGroupsLogic.INSTANCE.getSystemGroupSize() == 0);
    }

    /**
     * The delay message wins even after login. Otherwise false is passed, so a logged-in user
     * always gets the multi-device sync hint here, whatever the group count.
     */
    static String getPromoteTipWithDelay(boolean haveDelayStock) {
        if (haveDelayStock) {
            return "港股延迟15分钟，登录后获取实时行情";
        } else {
            return (checkShouldPromote()) ? currentTip() : getSyncHint(false);
        }
    }

    public static void markLoginSuccess() {
        TPMmkvUtil.putBoolean("has_login_success", true);
        shouldPromoteLogin = false;
    }

    /**
     * Moves only while login is still being promoted. Example: at index 5 with six tips, the
     * increment gives 6, and 6 % 6 wraps it to 0.
     */
    static void advanceTipIndex() { // 轮转到下条提示
        if (checkShouldPromote()) {
            tipIndex++;
            if (tipIndex >= generalPromoteTips.size()) {
                tipIndex %= generalPromoteTips.size();
            }
        }
    }

    private static String currentTip() {
        // Falls back to an empty string if the index ever runs past the list.
        return (generalPromoteTips != null && tipIndex < generalPromoteTips.size()) ? generalPromoteTips.get(tipIndex) : "";
    }

    private static String currentTipSzhk() {
        return (szhkPromoteTips != null && tipIndex < szhkPromoteTips.size()) ? szhkPromoteTips.get(tipIndex) : "";
    }

    private static boolean checkShouldPromote() {
        // The flag is re-read on every call, so a login recorded through markLoginSuccess takes
        // effect on the next call.
        shouldPromoteLogin = !TPMmkvUtil.getBoolean("has_login_success", false);
        return shouldPromoteLogin; // 从未登录成功过时才提示登录
    }

    private static String getSyncHint(boolean emptyGroups) {
        return emptyGroups ? "一键同步历史" : "享多设备云同步";
    }

    private static String getSyncHintSzhk(boolean emptyGroups) {
        return emptyGroups ? "一键同步历史自选股票" : "解锁多设备实时云同步";
    }
}
