/*
 * Holds the news item a row shows and its read state.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class HangYeItemViewAttr : QSBaseComposeAttr() {

    var newsItem : NewsListItem = NewsListItem()

    /**
     * Observable, unlike newsItem, so setting it can refresh the row.
     */
    var hasRead by observable(false)
}
