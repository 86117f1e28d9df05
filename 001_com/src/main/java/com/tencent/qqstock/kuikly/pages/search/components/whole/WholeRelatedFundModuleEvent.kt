/*
 * Stores one no-argument footer-click callback; footerClicked overwrites any earlier handler, and
 * it stays null until called.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeRelatedFundModuleEvent : ComposeEvent() {

    var footerClickHandler: (() -> Unit)? = null

    fun footerClicked(handler: () -> Unit) {
        footerClickHandler = handler
    }

}
