/*
 * Event holder for the top-three view; mainItemClick stores one handler for the main item,
 * replacing any earlier one.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeEvent

class YaoWenTopThreeViewEvent : ComposeEvent() {

    var mainItemClickHandler: (() -> Unit)? = null

    fun mainItemClick(handler: () -> Unit) {
        mainItemClickHandler = handler
    }
}
