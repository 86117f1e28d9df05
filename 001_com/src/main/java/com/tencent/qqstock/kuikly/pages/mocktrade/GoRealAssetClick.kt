/*
 * Click handler that PositionRowEvent attaches to the row Div; every click goes straight to
 * home.goRealAsset, and the ClickParams are ignored.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 去实战按钮点击
 */
internal class GoRealAssetClick(private val home: MockTradeHome) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        home.goRealAsset()
    }
}
