/*
 * Stores one footer click callback, which the view calls with the target tab name.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchResultModuleFooterViewEvent : ComposeEvent() {
    /**
     * 尾部点击事件
     */
    var footerClickHandler: ((targetTabName: String) -> Unit)? = null

    /**
     * 尾部点击事件
     */
    fun footerClicked(handler: (targetTabName: String) -> Unit) {
        // Plain assignment, so each call replaces the earlier handler and only the last one runs.
        footerClickHandler = handler
    }
}
