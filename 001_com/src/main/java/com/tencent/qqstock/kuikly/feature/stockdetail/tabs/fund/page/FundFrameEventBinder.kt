/*
 * Connects a div's event object to a FundFrameCallback; each invoke builds a new callback that
 * wraps the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class FundFrameEventBinder(private val page: BaseFundTabPage) :
    (DivEvent) -> Unit {
    /**
     * 在 DivEvent 上注册帧事件回调。
     */
    override fun invoke(it: DivEvent) {
        it.a(FundFrameCallback(page))
    }
}
