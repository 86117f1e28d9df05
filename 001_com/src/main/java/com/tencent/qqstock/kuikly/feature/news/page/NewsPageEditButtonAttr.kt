/*
 * Styles the news page's edit button image. It sizes the image from the page's edit button width
 * and tab bar height, pins it to the top-right corner and takes its image source from the theme.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class NewsPageEditButtonAttr(
    private val ctx: NewsPage,
): (ImageAttr) -> Unit {

    override fun invoke(it: ImageAttr) {
        with(it) {
            width(ctx.scaleLimitedGear5(ctx.editBtnWidth))
            // On iPad and Mac the height uses the density scale instead of the gear-limited scale,
            // just as the QSNewsTabs bar in NewsPageTabsVelse does, so the button matches the
            // bar's height.
            if (ctx.pageData.isAppOniPad || ctx.pageData.isAppOnMac) {
                height(ctx.scaleForDensity(ctx.tabsBarHeight))
            } else {
                height(ctx.scaleLimitedGear5(ctx.tabsBarHeight))
            }
            // Anchored to the right edge and top of its parent with zero offsets.
            positionAbsolute()
            right(0f)
            top(0f)
            bottom(0f)
            // The theme's value call chooses between the two image sources.
            src(ctx.theme.value("https://cdn.example/design/5b5fad9483f8c48f96119f8fdc800210.png","https://cdn.example/design/38c93bca424965935dc34ad9918e40e1.png"))
        }
    }
}
