/*
 * Sizes the banner image to the full page width and a density-scaled height of 100, then takes its
 * source from the configuration.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Banner 图片样式与数据源
 */
internal class BannerImageAttr(private val ctx: MockTradeHome) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(ctx.pagerData.pageViewWidth)
        attr.height(ctx.scaleForDensity(100f))
        // If the configuration is null or has no banner key, the source falls back to an empty
        // string.
        attr.src(ctx.vtoolsCfg?.optString("banner", "") ?: "")
    }
}
