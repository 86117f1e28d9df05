/*
 * Styles a spacer one density-scaled unit tall and exactly as wide as the page view, giving a thin
 * full-width strip.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 构建占位区域的样式。
 */
internal class FullHeightAttr(private val ctx: UserCenterBgSetting) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.run {
            scaleForDensity(1f)
        })
        attr.width(ctx.pagerData.pageViewWidth)
    }
}
