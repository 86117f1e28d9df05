package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNewView

/**
 * BrokerCardNewView 的 ref 回调；将每个 ref 加入 page.brokerAccountCardRefs。
 */
internal class BoundCardRefCollector(private val page: BrokerAccountPage) :
    Function1<ViewRef<BrokerCardNewView>, Unit> {
    /**
     * Called with each card's ViewRef; it adds the ref to page.brokerAccountCardRefs.
     */
    override fun invoke(it: ViewRef<BrokerCardNewView>) {
        page.brokerAccountCardRefs.add(it)
    }
}
