/*
 * Holds one stock-click callback that takes two strings.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.ComposeEvent

class KuaiXunRelatedHqViewEvent : ComposeEvent() {
    var stockClickHandler: ((String, String) -> Unit)? = null

    /**
     * Replaces any earlier handler; stockClickHandler stays null until this is called.
     */
    fun stockClick(handler: (String, String) -> Unit) {
        stockClickHandler = handler
    }

}
