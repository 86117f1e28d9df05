/*
 * Holds the callbacks the player view can raise for play progress, play status, full screen,
 * play-button taps and mute changes. Each stays null until a caller sets it.
 */
package com.tencent.qqstock.kuikly.pages.news.common

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.common.QSPlayerPlayStatus

class NewsListPlayerViewEvent : ComposeEvent() {

    // 播放进度发生变化
    var onPlayPercentChange: ((playTime: Float, totalTime: Float) -> Unit)? = null

    var onPlayStatusChange: ((status: QSPlayerPlayStatus) -> Unit)? = null

    var onFullScreen: (() -> Unit)? = null

    var onClickPlayBtn: (() -> Boolean)? = null

    // 静音状态改变
    var onMuteChanged: ((mute: Boolean) -> Unit)? = null
}
