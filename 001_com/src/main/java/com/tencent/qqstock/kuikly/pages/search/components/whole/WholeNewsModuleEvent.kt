/*
 * Stores a single footer-click callback taking a String; footerClicked overwrites any earlier
 * handler.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeNewsModuleEvent : ComposeEvent() {
    var footerClickHandler: ((String) -> Unit)? = null

    fun footerClicked(handler: ((String) -> Unit)) {
        footerClickHandler = handler
    }
}
