/*
 * Holds the footer's optional tap callback. footerClicked replaces any earlier callback, and the
 * view calls it with the tab name.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ComposeEvent

internal class SearchResultModuleFooterViewEvent : ComposeEvent() {

    var footerClickHandler: ((targetTabName: String) -> Unit)? = null

    fun footerClicked(handler: (targetTabName: String) -> Unit) {
        footerClickHandler = handler
    }
}
