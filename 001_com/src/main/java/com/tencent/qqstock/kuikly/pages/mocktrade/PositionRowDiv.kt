/*
 * Builds the row in three steps: layout from PositionRowAttr, a click from PositionRowEvent that
 * reaches home.goRealAsset, then the text child from GoRealAssetText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * “去实战”行容器
 */
internal class PositionRowDiv(private val home: MockTradeHome) : Function1<DivView, Unit> {
    override fun invoke(attr: DivView) {
        attr.attr(PositionRowAttr(home))
        attr.event(PositionRowEvent(home))
        attr.addText(init = GoRealAssetText(home))
    }
}
