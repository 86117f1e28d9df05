/*
 * Styles a stock item's selection indicator image from that item's selected flag, with sizes
 * passed through the page's scaleLimitedGear3 helper.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

@Suppress("unused", "ObjectPropertyName")
internal class ResultItemImage(private val page: ImporterResultPage, private val item: ImpoterStockItem) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr {
            alignSelfCenter()
            size(
                page.scaleLimitedGear3(24f),
                page.scaleLimitedGear3(24f),
            )
            // A radius of half the side makes the square image render as a circle, e.g. a scaled
            // side of 24 gives a radius of 12.
            borderRadius(page.scaleLimitedGear3(24f) / 2)
            // The selected state uses a fixed bundled image, while the unselected state comes from
            // the page theme's skin assets.
            src(
                if (item.selected) ImageUri.b("selected.png") else page.theme.pageSkinImageAsset("unselected.png"),
            )
        }
    }
}
