/*
 * Configures one background card by applying its style builder and then its click-event builder,
 * both sharing the page context passed in.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCard
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCardConfig

/**
 * 构建背景卡片项及其属性与事件。
 */
internal class BgCardItem(private val cardConfig: BgCardConfig, private val cardIndex: Int, private val ctx: UserCenterBgSetting) : (BgCard) -> Unit {
    override fun invoke(card: BgCard) {
        card.attr(BgCardItemAttr(cardConfig, cardIndex, ctx))
        card.event(CardEventAttr(ctx))
    }
}
