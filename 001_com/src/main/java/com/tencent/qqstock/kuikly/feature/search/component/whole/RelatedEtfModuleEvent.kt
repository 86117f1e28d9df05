/*
 * Event for the related ETF module that stores a footer click callback.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class RelatedEtfModuleEvent : ComposeEvent() {
    var footerClickHandler: (() -> Unit)? = null
    fun footerClicked(handler: () -> Unit) {
        // Each call replaces any earlier handler.
        this.footerClickHandler = handler
    }
}
