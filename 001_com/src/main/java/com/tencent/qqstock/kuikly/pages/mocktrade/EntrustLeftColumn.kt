/*
 * Fills the left column of an order row. EntrustRowCardAttr first gives the column a fixed width.
 * Then the order type text and the simulated tag are added.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 左列：委托类型 + 模拟标识。
 */
internal class EntrustLeftColumn(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(EntrustRowCardAttr(ctx))
        val divContainer: ViewContainer<DivAttr, DivEvent> = view
        // The type text is added first so that it sits above the tag in the column.
        divContainer.addText(init = EntrustTypeText(order, ctx))
        divContainer.addText(init = EntrustSimulatedTag(ctx))
    }
}
