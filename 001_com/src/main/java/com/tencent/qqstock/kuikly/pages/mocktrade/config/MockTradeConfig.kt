/*
 * Holds fixed parameters for the mock-trading pages. FIT_PHONE_DIALOG_CODE and
 * FIT_PHONE_DIALOG_MSG are paired by position: getRewardData uses a code's index to pick its
 * message, so both lists must keep the same order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.config

/**
 * 模拟交易配置类
 */
object MockTradeConfig {
    
    /**
     * 排行类型
     */
    const val RANK_NAME = "mncg_zxg"
    /**
     * Same value as the default of BaseController.cfgPlatform.
     */
    const val CFG_PLATFORM = "zxg"

    /**
     * 渠道参数
     */
    const val CHANNEL = 1

    /**
     * 场景参数值
     */
    const val SCENES = 8

    /**
     * 实名弹窗码
     */
    val FIT_PHONE_DIALOG_CODE = listOf(
        "190762010",
        "190762013",
        "190762011",
        "190762012",
        "190762009"
    )

    /**
     * 实名弹窗码文案
     */
    val FIT_PHONE_DIALOG_MSG = listOf(
        "为保证奖励顺利发放，请关联已实名的社交账号来参与活动哦",
        "已有同实名账号参与活动，请用该账号重新登录或关联其他账号再参与哦",
        "抱歉，该活动仅限指定用户参与，请尝试关联其他社交账号再参与活动哦",
        "该社交账号暂不能参与该活动，可尝试更换其他相同实名的账号参与哦",
        "前方狂撒千万金币中，人人有份！领取前请先关联奖励提现账户哦"
    )
}
