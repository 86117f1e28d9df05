/*
 * Configures the pager indicator of a HotPostComposeView. It is centered and drawn as thin scaled
 * bars, with one bar per entry in ctx.tabItems, and the built indicator is handed back to the
 * context through ref.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.container.PagerIndicatorView

internal class HotPostIndicatorBlock(private val ctx: HotPostComposeView) : (PagerIndicatorView) -> Unit {
    override fun invoke(indicator: PagerIndicatorView) {
        indicator.attr {
            // 居中展示
            alignSelfCenter()
            marginTop(3f)
            marginBottom(8f)
            // 线条展示，线条粗细
            height(this@HotPostIndicatorBlock.ctx.scaleLimitedGear3(3f))
            indicatorItemHeight(this@HotPostIndicatorBlock.ctx.scaleLimitedGear3(3f))
            indicatorItemWidth(this@HotPostIndicatorBlock.ctx.scaleLimitedGear3(7f))
            // 数量控制
            indicatorSize(this@HotPostIndicatorBlock.ctx.tabItems.size)
        }
        // Storing the reference in ctx.indicatorRef lets the owning view reach this indicator
        // after it is built.
        with(indicator) {
            ref {
                this@HotPostIndicatorBlock.ctx.indicatorRef = it
            }
        }
    }

}
