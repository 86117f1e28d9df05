/*
 * Stores the callbacks a news item raises. mainItemClick and feedbackConfirmBtnClick each just
 * save the handler they are given, replacing any earlier one, and each handler stays null until
 * set, so callers must check for null.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class NewsItemViewEvent: ComposeEvent() {
    var mainItemClickHandler: (() -> Unit)? = null
    var feedbackConfirmHandler: ((String, Boolean) -> Unit)? = null

    fun mainItemClick(handler: () -> Unit) {
        mainItemClickHandler = handler
    }

    fun feedbackConfirmBtnClick(handler: (String, Boolean) -> Unit) {
        feedbackConfirmHandler = handler
    }
}
