/*
 * Renders an item's name as a single left-aligned line that fills the row. It uses the theme's
 * heavyGray at weight 400, with a size of 16 passed through scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

class NameTextAttr(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.flex(1f)
        attr.textAlignLeft()
        attr.lines(1)
        // If the name key is missing, "--" is shown instead.
        val name = item.optString("name", "--")
        attr.alignSelfCenter()
        attr.text(name)
        attr.color(page.theme.heavyGray)
        attr.fontSize(page.scaleWithGear5(16f))
        attr.fontWeight400()
    }
}
