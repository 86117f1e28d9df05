/*
 * Stores one optional handler for the expand button, which is called with a Boolean. Registering
 * again replaces the earlier handler.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchFunctionExpandViewEvent : ComposeEvent() {
    var expandBtnClickHandler: ((Boolean) -> Unit)? = null
    fun expandBtnClicked(handler: ((Boolean) -> Unit)?) {
        expandBtnClickHandler = handler
    }
}
