/*
 * Decides which search function entries may appear, depending on the platform. When the page data
 * reports isOhOs, an entry passes only if its functionName is in a fixed set or its plateName is
 * 交易. On any other page, every entry passes.
 */
package com.tencent.qqstock.kuikly.feature.search.util

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean

object SearchFuncUtils {
    /**
     * Names are matched to functionName by exact, case-sensitive string equality. Any name not
     * listed here is hidden on that platform unless its plate is 交易.
     */
    private val funcWhiteListForOhos = setOf(
        "股票PK", "资金热点",

        "脱水研报", "定制策略", "题材热点", "形态选股", "选股", "市场总览", "行情异动",

        //功能入口
        "创业板", "科创板", "融资融券", "股票扫雷", "热门板块", "龙虎榜", "REITS",
        "大宗交易", "打新日历", "可转债",

        "财报季", "ETF专区",

        //设置
        "设置", "帮助与反馈",

        //问AI
        "问AI",

        // 收藏订阅
        "收藏订阅",

        // 视频资讯
        "视频资讯",

        // 基金
        "明星基金", "指数基金", "人气基金",

        //"按需选基"
        "按需选基",

        // 股友圈
        "股友圈",

        // "话题广场"
        "话题广场", "社区首页",

        // 极速开户
        "极速开户",
    )

    /**
     * Example with isOhOs true: 选股 passes; an unlisted name in plate 交易 passes; an unlisted name
     * in any other plate is rejected.
     */
    fun isFuncInWhiteListForOhos(pager: IPager, funcBean: SearchFuncBean): Boolean {
        return if (pager.pageData.isOhOs) {
            // 功能要在白名单中，或者是交易板块下的功能
            (funcWhiteListForOhos.contains(funcBean.functionName) || funcBean.plateName == "交易")
        } else {
            // Other platforms skip the check entirely.
            return true
        }
    }
}
