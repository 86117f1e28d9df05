/*
 * Runs when the activity ad is tapped and passes the context's activityad data to its handleClick
 * method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 活动广告点击处理器
 */
internal class ActivityAdClickHandler(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.base.event.ClickParams) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.base.event.ClickParams) {
        // 处理活动广告点击事件
        ctx.handleClick(ctx.attr.activityad)
    }
}
