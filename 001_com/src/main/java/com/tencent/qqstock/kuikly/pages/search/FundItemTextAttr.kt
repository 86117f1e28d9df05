/*
 * Chooses the row's caption from the current tab title and styles it at size 13, light grey,
 * centred on the row's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundItemTextAttr(val view: CSearchFundView) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        if (view.attr.curItemConfig.title == "场内基金") {
            textAttr.text("可以像股票一样买卖的基金")
        } else if (view.attr.curItemConfig.title == "场外基金") {
            textAttr.text("不能用券商账户买卖，只能场外申购的基金")
        }
        // For any other title no text is set, but the row only shows for these two titles.
        textAttr.fontSize(13f)
        textAttr.color(view.theme.lightGray)
        textAttr.alignSelfCenter()
    }
}
