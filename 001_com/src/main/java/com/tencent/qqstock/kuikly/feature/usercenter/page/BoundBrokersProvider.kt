/*
 * Supplies the bound-broker list for loop rendering by returning page.bindBrokers on each call.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundHasBindBrokerItem

/**
 * Loop 循环的数据提供器：暴露 page.bindBrokers Observable 列表给 Kuikly 驱动循环渲染。
 */
internal class BoundBrokersProvider(private val page: BrokerAccountPage) :
    Function0<ObservableList<GetBoundHasBindBrokerItem>> {
    /**
     * The property is read at every invocation, so the loop renders whatever list the page holds
     * when it asks.
     */
    override fun invoke(): ObservableList<GetBoundHasBindBrokerItem> = page.bindBrokers
}
