/*
 * Carries a news item and its read flag for an item view.
 */
package com.tencent.qqstock.kuikly.feature.news.general.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

class NormalItemViewAttr: QSBaseComposeAttr() {
    var newsItem: NormalListItem = NormalListItem()

    /**
     * Observable, unlike newsItem, so changing it is tracked reactively.
     */
    var hasRead by observable(false)
}
