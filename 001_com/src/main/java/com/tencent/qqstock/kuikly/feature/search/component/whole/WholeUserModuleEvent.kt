/*
 * Stores two optional click callbacks. A new registration replaces the earlier handler, and each
 * stays null until it is registered.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeUserModuleEvent : ComposeEvent() {

    var footerClickHandler: ((String) -> Unit)? = null

    fun footerClicked(handler: (String) -> Unit) {
        footerClickHandler = handler
    }


    var moreClickHandler: (() -> Unit)? = null

    fun moreClick(handler: () -> Unit) {
        moreClickHandler = handler
    }
}
