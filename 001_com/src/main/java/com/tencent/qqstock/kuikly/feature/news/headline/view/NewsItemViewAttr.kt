/*
 * Holds the inputs a news item view reads: the full item list, the item shown, its index, a read
 * flag and an optional reporter for related stocks.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.util.RelatedStockReporter

class NewsItemViewAttr : QSBaseComposeAttr() {
    var yaoWenItemList: ObservableList<YaoWenItemModel> by a(ObservableThreadSafetyMode.a())
    var yaoWenItemModel by a(ObservableThreadSafetyMode.a(), YaoWenItemModel.createDefault())
    /**
     * Plain field, not delegated like its neighbours, so it is set directly and starts at 0.
     */
    var curIndex: Int = 0
    var hasRead by a(ObservableThreadSafetyMode.a(), false)
    var relatedStockReporter: RelatedStockReporter? = null
}
