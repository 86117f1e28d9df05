/*
 * Styles an item's name with a 15-unit font scaled by scaleWithGear5, weight 500 and a fixed
 * colour.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

internal class ItemNameTextAttr(
    private val ctx: HangYePageView,
    private val item: SubColumnInfoItem,
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(ctx.scaleWithGear5(15f))
        val columnName = item.column_name
        // A null column_name leaves the text unset instead of showing a placeholder; the font,
        // weight and colour are still applied.
        if (columnName != null) {
            attr.text(columnName)
        }
        attr.fontWeight500()
        attr.color(Color.e())
    }

}
