/*
 * Fills a background card's attributes from its config, its overall index and the page, marking it
 * selected only when its index equals the page's selectedIndex.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCardAttr
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCardConfig

/**
 * 构建背景卡片组件的样式。
 */
internal class BgCardItemAttr(private val cardConfig: BgCardConfig, private val cardIndex: Int, private val ctx: UserCenterBgSetting) : (BgCardAttr) -> Unit {
    override fun invoke(attr: BgCardAttr) {
        attr.config = cardConfig
        attr.index = cardIndex
        attr.cardSelected = cardIndex == ctx.selectedIndex
        attr.cardWidth = ctx.getItemWidth()
        // scaleForDensity runs inside ctx.run, so the page supplies its receiver; this gives each
        // card a 15-unit scaled left margin.
        attr.marginLeft(ctx.run {
            scaleForDensity(15f)
        })
    }
}
