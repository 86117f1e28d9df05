/*
 * Stores one String callback; newsContentClick replaces any earlier handler, and the handler stays
 * null until set.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.view

import com.tencent.kuikly.core.base.ComposeEvent

class ZiXuanItemViewEvent : ComposeEvent() {
    var newsContentClickHandler: ((String) -> Unit)? = null
    fun newsContentClick(handler: (String) -> Unit) {
        newsContentClickHandler = handler
    }
}
