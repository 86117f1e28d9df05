package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNewView

/**
 * BrokerCardNewView 的 ref 回调；plus 返回的新列表未被使用，page.brokerAccountCardRefs 本身不变。
 */
internal class BoundCardRefCollector(private val page: BrokerAccountPage) :
    Function1<ViewRef<BrokerCardNewView>, Unit> {
    /**
     * Called with each card's ViewRef; it reads page.brokerAccountCardRefs and adds nothing to it.
     */
    override fun invoke(it: ViewRef<BrokerCardNewView>) {
        page.brokerAccountCardRefs.plus(it)
    }
}
