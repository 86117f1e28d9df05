/*
 * Card container style: rounded corners, the item's thumbnail as a stretched background, and a
 * column layout that packs its children toward the bottom.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class ItemCardStyle(
    private val page: NormalPageView,
    private val item: NormalListItem,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.borderRadius(page.scaleForDensity(4f))
        attr.backgroundImage(item.thumbnail, ImageBackgroundResize)
        attr.flexDirectionColumn()
        // FLEX_END on a column pushes the children to the card's bottom edge, over the image.
        attr.justifyContent(FlexJustifyContent.FLEX_END)
    }
}
