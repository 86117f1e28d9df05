/*
 * Stores one click callback for the main item; it is null until set, and a later registration
 * replaces the earlier handler.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeEvent

class BigItemViewEvent : ComposeEvent() {

    var mainItemClickHandler: (() -> Unit)? = null

    fun mainItemClick(handler: (() -> Unit)) {
        this.mainItemClickHandler = handler
    }
}
