/*
 * Keeps a single share-click callback for an item view in clickShareHandler.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.ComposeEvent

class KuaiXunItemViewEvent : ComposeEvent() {
    var clickShareHandler: (() -> Unit)? = null

    /**
     * Each call replaces any earlier handler; until it is called, the handler stays null.
     */
    fun clickShare(handler: () -> Unit) {
        clickShareHandler = handler
    }
}
