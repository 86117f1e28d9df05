/*
 * Styles a result row's selection marker: a 24-unit image, gear-3 scaled and centered on the cross
 * axis. Its picture follows the item's selected flag.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

class ResultItemImageAttr(private val page: ImporterResultPage, private val item: ImpoterStockItem): (ImageAttr) -> Unit{
    override fun invoke(p1: ImageAttr) {
        p1.alignSelfCenter()
        p1.size(
            width = page.scaleLimitedGear3(24f),
            height = page.scaleLimitedGear3(24f)
        )
        // The radius is half the scaled side, so the square image is clipped to a circle.
        p1.borderRadius(page.scaleLimitedGear3(24f)/2)
        // Selected items use a fixed selected.png built with ImageUri.b; unselected items take a
        // skin-specific asset from the page theme.
        p1.src(
            if(item.selected)
                ImageUri.b("selected.png") else
                    page.theme.pageSkinImageAsset("unselected.png")
        )
    }

}
