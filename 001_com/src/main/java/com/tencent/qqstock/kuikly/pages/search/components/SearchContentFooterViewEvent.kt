/*
 * Stores the tips-row tap callback; tipsClicked registers it and the footer view invokes it.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 搜索页-搜索内容脚布局视图Event
 */
class SearchContentFooterViewEvent():
    ComposeEvent() {
    var tipsHandler: (() -> Unit)? = null
    fun tipsClicked(handler: () -> Unit) {
        tipsHandler = handler
    }
}
