/*
 * Turns each opening-list loop item into a BrokerCardNew card configured by BrokerCardView.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNew
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetListBrokerModel

/**
 * 循环渲染列表项的 helper：为每个 GetListBrokerModel 生成一张 BrokerCardNew 卡片。
 */
internal class OpeningItemBuilder(private val page: BrokerAccountPage) :
    Function4<LoopDirectivesView<*>, Any?, Int, Int, Unit> {
    /**
     * The index and count arguments are not used, so only the item decides what the card shows.
     */
    override fun invoke(loopView: LoopDirectivesView<*>, item: Any?, index: Int, count: Int) {
        // Items must be GetListBrokerModel; any other value, including null, makes this cast
        // throw.
        val model = item as GetListBrokerModel
        loopView.BrokerCardNew(BrokerCardView(page, model))
    }
}
