/*
 * Sizes the hot-tag icon as a 15 square passed through scaleLimitedGear3 and passes the theme's
 * page-skin asset search_hot_talk.png to a.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class HotStocksTagIconAttr(private val ctx: HotStocksView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.size(ctx.scaleLimitedGear3(15f), ctx.scaleLimitedGear3(15f))
        attr.a(ctx.theme.pageSkinImageAsset("search_hot_talk.png"))
    }

}
