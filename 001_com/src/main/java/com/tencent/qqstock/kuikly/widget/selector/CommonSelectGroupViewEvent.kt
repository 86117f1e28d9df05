/*
 * Holds the optional callback that the group view calls with the tapped index.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class CommonSelectGroupViewEvent : ComposeEvent() {
    var indexChangeHandler: ((Int) -> Unit)? = null

    fun indexChange(handler: (Int) -> Unit) {
        indexChangeHandler = handler
    }
}
