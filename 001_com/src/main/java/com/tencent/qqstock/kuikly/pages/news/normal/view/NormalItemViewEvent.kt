/*
 * Stores an optional click callback receiving the clicked news item.
 */
package com.tencent.qqstock.kuikly.pages.news.normal.view

import com.tencent.kuikly.core.base.ComposeEvent

import unnamed.NormalListItem

class NormalItemViewEvent : ComposeEvent() {
    var mainItemClickHandler: ((NormalListItem) -> Unit)? = null

    /**
     * Replaces any earlier handler rather than adding one.
     */
    fun mainItemClick(handler: (NormalListItem) -> Unit) {
        mainItemClickHandler = handler
    }

}
