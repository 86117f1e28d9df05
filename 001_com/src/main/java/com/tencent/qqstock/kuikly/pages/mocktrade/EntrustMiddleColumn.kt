/*
 * Fills the middle column of an order row. The column is styled first. Then the name text and the
 * code text are added in that order, so the name sits above the code. Both read the same order
 * object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 中列：股票名称 + 代码。
 */
internal class EntrustMiddleColumn(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(EntrustMiddleColumnAttr(ctx))
        val divContainer: ViewContainer<DivAttr, DivEvent> = view
        divContainer.addText(init = EntrustNameText(order, ctx))
        divContainer.addText(init = EntrustCodeText(order, ctx))
    }
}
