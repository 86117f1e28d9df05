/*
 * Stores the news module's callbacks. Each register method replaces the single stored handler, so
 * only the last one registered is kept.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeNewsModuleEvent : ComposeEvent() {
    /**
     * Stays null until footerClicked registers a handler, and the hasNext value arrives as a
     * String.
     */
    var footerClickHandler: ((hasNext: String) -> Unit)? = null
    fun footerClicked(handler: (hasNext: String) -> Unit) {
        footerClickHandler = handler
    }

    var newsClickHandler: ((newsId: String) -> Unit)? = null
    fun newsClick(handler: (newsId: String) -> Unit) {
        newsClickHandler = handler
    }

    var moreClickHandler: (() -> Unit)? = null
    fun moreClick(handler: () -> Unit) {
        moreClickHandler = handler
    }
}
