/*
 * Collects the item view's callbacks: content-click and feedback-confirm handlers are stored
 * directly through setter methods, whereas video play is wired through registerEvent under the
 * ON_VIDEO_PLAY key.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeEvent

class YaoWenItemViewEvent : ComposeEvent() {

    /**
     * Null until newsContentClick is called, so invokers must null-check it.
     */
    var newsContentClickHandler: ((text: String) -> Unit)? = null
    var feedbackConfirmHandler: ((keyValue: String, flag: Boolean) -> Unit)? = null


    fun feedbackConfirmBtnClick(handler: (keyValue: String, flag: Boolean) -> Unit) {
        this.feedbackConfirmHandler = handler
    }

    fun newsContentClick(block: (url: String) -> Unit) {
        this.newsContentClickHandler = block
    }

    fun onVideoPlay(handler: (Any) -> Unit) {
        registerEvent(ON_VIDEO_PLAY) {
            // The event payload is cast to YaoWenItemView, so any other payload type throws
            // ClassCastException.
            handler(it as YaoWenItemView)
        }
    }

    companion object {
        const val ON_VIDEO_PLAY = "on_play"
    }
}
