/*
 * Styles the thumbnail container with rounded corners and the item's thumbnail as a stretched
 * background, and stacks its children in a column.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class ThumbnailAttr(
    private val ctx: NormalPageView,
    private val item: NormalListItem,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.borderRadius(ctx.scaleForDensity(4f))
        attr.backgroundImage(item.thumbnail, StretchBackgroundImage)
        attr.flexDirectionColumn()
        // FLEX_END pushes the column's children to the bottom edge, leaving the upper part of the
        // image uncovered.
        attr.justifyContent(FlexJustifyContent.FLEX_END)
    }
}
