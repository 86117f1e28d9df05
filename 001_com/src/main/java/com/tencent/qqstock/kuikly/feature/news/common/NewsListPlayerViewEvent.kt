/*
 * Holds the callbacks the player raises for play button clicks, progress, play status, full screen
 * and mute changes; each one is null until a caller assigns it.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus

class NewsListPlayerViewEvent : ComposeEvent() {
    var onClickPlayBtn: (() -> Boolean)? = null
    var onPlayPercentChange: ((currentTime: Float, duration: Float, percentage: Float) -> Unit)? = null
    var onPlayStatusChange: ((status: QSPlayerPlayStatus) -> Unit)? = null
    var onFullScreen: (() -> Unit)? = null
    var onMuteChanged: ((Boolean) -> Unit)? = null
}
