/*
 * Stores the stock click callback. stockClick replaces any earlier handler, which receives the
 * stock name first and then its code.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class RelatedHqViewEvent: ComposeEvent() {
    var stockClickHandler: ((String, String) -> Unit)? = null

    fun stockClick(handler: (stockName: String, code: String) -> Unit) {
        stockClickHandler = handler
    }
}
