/*
 * Holds one footer callback for the related-fund module, and footerClicked replaces any earlier
 * one.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeRelatedFundModuleEvent : ComposeEvent() {
    var footerClickHandler: (() -> Unit)? = null
    fun footerClicked(handler: () -> Unit) {
        footerClickHandler = handler
    }
}
