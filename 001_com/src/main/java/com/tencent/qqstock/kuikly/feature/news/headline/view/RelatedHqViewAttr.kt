/*
 * Holds the inputs a RelatedHq view reads: extra info for a news item, its position, the news id
 * and an optional reporter for related stocks.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.util.RelatedStockReporter

class RelatedHqViewAttr : QSBaseComposeAttr() {

    var extraInfo by a(ObservableThreadSafetyMode.a(), YaoWenItemModel.ExtraInfo())
    var position by a(ObservableThreadSafetyMode.a(), 0)
    var newsId by a(ObservableThreadSafetyMode.a(), "")

    /**
     * Plain field, not delegated like the three above, so it is set directly and stays null until
     * assigned.
     */
    var relatedStockReporter: RelatedStockReporter? = null
}
