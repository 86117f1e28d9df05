/*
 * Holds the page's attribute state: four plain Boolean flags, all starting as true, and one
 * observable flag for overlay playback.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class VideoPageViewAttr : QSBaseComposeAttr() {
    var isAutoplaySwitchOn: Boolean = true
    var videoSet: Boolean = true
    var liveSet: Boolean = true
    var isMute: Boolean = true
    /** 浮层播放器是否正在播放（响应式属性） */
    var isOverlayPlayerPlaying: Boolean by observable(false)

}
