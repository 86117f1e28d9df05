/*
 * Forwards a clicked card's index unchanged to the page's onCardClick handler.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

/**
 * 将卡片点击转交给页面处理。
 */
internal class CardClickHandler(private val ctx: UserCenterBgSetting) : (Int) -> Unit {
    override fun invoke(i: Int) {
        ctx.onCardClick(i)
    }
}
