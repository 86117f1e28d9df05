/*
 * Registers a click on the whole row Div, so tapping anywhere in it runs GoRealAssetClick and thus
 * home.goRealAsset.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

/**
 * “去实战”行的点击事件
 */
internal class PositionRowEvent(private val home: MockTradeHome) : Function1<DivEvent, Unit> {
    override fun invoke(attr: DivEvent) {
        attr.click(GoRealAssetClick(home))
    }
}
