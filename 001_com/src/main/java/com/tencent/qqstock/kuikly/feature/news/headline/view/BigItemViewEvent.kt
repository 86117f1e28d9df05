/*
 * Lets a parent register the callback that is kept for a click on the main item.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class BigItemViewEvent : ComposeEvent() {
    var mainItemClickHandler: (() -> Unit)? = null

    fun mainItemClick(handler: () -> Unit) {
        mainItemClickHandler = handler
    }

}
