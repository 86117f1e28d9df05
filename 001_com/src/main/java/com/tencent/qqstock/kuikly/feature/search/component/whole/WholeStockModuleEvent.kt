package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * The handler is stored as null until footerClicked assigns it, and each call replaces the
 * previous handler.
 */
class WholeStockModuleEvent : ComposeEvent() {
    // hasNext 为 String 类型
    var footerClickHandler: ((hasNext: String) -> Unit)? = null

    fun footerClicked(handler: (hasNext: String) -> Unit) {
        footerClickHandler = handler
    }
}
