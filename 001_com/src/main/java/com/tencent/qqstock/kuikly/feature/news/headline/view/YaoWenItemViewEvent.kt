/*
 * Collects the callbacks for a headline item. The two click handlers are kept in fields for the
 * view to invoke later, while onVideoPlay registers through the event system under ON_VIDEO_PLAY.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class YaoWenItemViewEvent : ComposeEvent() {

    var feedbackConfirmHandler: ((String, Boolean) -> Unit)? = null
    var newsContentClickHandler: ((String, Boolean) -> Unit)? = null

    /**
     * 意见反馈
     */
    fun feedbackConfirmBtnClick(handler: (String, Boolean) -> Unit) {
        feedbackConfirmHandler = handler
    }

    /**
     * 点击item事件
     */
    fun newsContentClick(handler: (String, Boolean) -> Unit) {
        newsContentClickHandler = handler
    }

    fun onVideoPlay(handler: (Any) -> Unit){
        registerEvent(ON_VIDEO_PLAY){
            // The event payload is cast to YaoWenItemView, so a sender passing any other type
            // throws ClassCastException.
            handler(it as YaoWenItemView)
        }
    }

    companion object {
        /**
         * 视频播放事件名
         */
        const val ON_VIDEO_PLAY = "on_play"
    }
}
