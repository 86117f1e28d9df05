/*
 * Supplies page.openingList as the data source for the opening section's indexed loop, reading the
 * property on each call.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetListBrokerModel

/**
 * “开户中（n）”区域循环渲染的数据提供器：直接返回 page.openingList。
 */
internal class OpeningListProvider(private val page: BrokerAccountPage) : Function0<ObservableList<GetListBrokerModel>> {
    override fun invoke(): ObservableList<GetListBrokerModel> = page.openingList
}
