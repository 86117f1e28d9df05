/*
 * Stores the optional tips-row click callback. Calling tipsClicked again replaces the earlier
 * handler instead of adding a second one.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchContentFooterViewEvent : ComposeEvent() {
    var tipsHandler: (() -> Unit)? = null

    fun tipsClicked(handler: () -> Unit) {
        tipsHandler = handler
    }
}
