/*
 * Places the close icon at an absolute position 24 units from the right edge. Its top offset comes
 * from a height that depends on the page width, except on Mac and iPad, where fixed values are
 * used.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class IconTextAttr(private val ctx: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // Mac and iPad use fixed sizes instead of scaling with the page width
        val immersionHeight =
            if (attr.pagerData.isAppOnMac || attr.pagerData.isAppOniPad) 428f
            else ctx.scaleForDensity(ctx.pagerData.pageViewWidth - 30f)
        // The second height is 12/75 of the first. Ignoring density scaling, a page 375 wide gives
        // 345 and then 55.2. Each step passes through scaleForDensity again.
        val immersion2Height =
            (if (attr.pagerData.isAppOnMac || attr.pagerData.isAppOniPad) 68f
            else ctx.scaleForDensity(immersionHeight.run { this / 75f * 12f
            }))
        with(attr) {
            positionAbsolute()
            right(ctx.scaleForDensity(24f))
            // The top offset is half the second height minus 7. On Mac or iPad this is 68 / 2 - 7
            // = 27 before scaling. On a page 375 wide it is about 20.6.
            top(ctx.scaleForDensity(immersion2Height / 2 - 7f))
            fontFamily(iconFontFamily)
            fontSize(ctx.scaleWithGear3(12f))
            // This is an icon-font code point, so it only renders correctly with the font family
            // set above.
            text("\uE61A")
            color(ctx.theme.lightGray)
        }
    }
}
