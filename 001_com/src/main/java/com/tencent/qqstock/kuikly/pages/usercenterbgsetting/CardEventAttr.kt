/*
 * Binds card click events by installing a new handler that passes the clicked index to the page.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCardEvent

/**
 * 构建卡片点击事件的绑定配置。
 */
internal class CardEventAttr(private val ctx: UserCenterBgSetting) : (BgCardEvent) -> Unit {
    override fun invoke(event: BgCardEvent) {
        event.onCardClick = CardClickHandler(ctx)
    }
}
