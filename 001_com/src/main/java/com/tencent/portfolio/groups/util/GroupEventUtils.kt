/*
 * Turns a watchlist group and a click-or-slip flag into one event key and sends it through the
 * boss report component obtained from MDMG. Group type 1, and type 2 with one of the tags hs, hk,
 * us or jj, each have a fixed pair of keys. Any other group type is reported as a user group, with
 * its name attached.
 */
package com.tencent.portfolio.groups.util

import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.mygroups.data.PortfolioGroupData

object GroupEventUtils {

    /**
     * 上报分组的滑动和点击事件
     * @param groupInfo 分组信息
     * @param isClick true 为点击，false 为滑动
     */
    fun reportGroupEvent(groupInfo: PortfolioGroupData?, isClick: Boolean) {
        // A null group sends no event at all.
        if (groupInfo == null) {
            return
        }
        if (groupInfo.mGroupType == 1) {
            // In every branch, isClick picks the group_click key and false picks the group_slip
            // key, so each group kind has exactly two keys.
            if (isClick) {
                // 全部自选股
                MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_click.all")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_slip.all")
            }
        } else if (groupInfo.mGroupType == 2) {
            // For type 2, only these four tags send an event; any other tag, including null,
            // matches no branch and nothing is reported.
            if (groupInfo.mAutoTag == "hs") {    // 沪深
                if (isClick) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_click.hs")
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_slip.hs")
                }
            } else if (groupInfo.mAutoTag == "hk") {    // 港股
                if (isClick) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_click.hk")
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_slip.hk")
                }
            } else if (groupInfo.mAutoTag == "us") {    // 美股
                if (isClick) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_click.us")
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_slip.us")
                }
            } else if (groupInfo.mAutoTag == "jj") {    // 基金
                if (isClick) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_click.jj")
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_slip.jj")
                }
            }
        } else {    // 自定义分组
            // Every type other than 1 and 2 reaches this branch, so unknown type values are also
            // reported as user groups, with mGroupName passed as the value of the groupName
            // parameter.
            if (isClick) {
                MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_click.user",
                        "groupName", groupInfo.mGroupName)
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.group_slip.user",
                        "groupName", groupInfo.mGroupName)
            }
        }
    }
}
