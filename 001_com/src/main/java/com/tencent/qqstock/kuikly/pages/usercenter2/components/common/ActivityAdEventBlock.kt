/*
 * Registers a new ActivityAdClickHandler, built on the same context, as the click listener in the
 * div's event block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 活动广告事件块
 */
internal class ActivityAdEventBlock(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.views.DivEvent) -> Unit {
    override fun invoke(event: com.tencent.kuikly.core.views.DivEvent) {
        // 设置点击事件处理器
        event.click(ActivityAdClickHandler(ctx))
    }
}
