/*
 * Holds a video card's settings: its video model, an optional report callback, and bottom-spacing
 * and mute flags that both default to true.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel

class VideoCardViewAttr : QSBaseComposeAttr() {
    var reportHandler: ((String, VideoCardView) -> Unit)? = null
    var video: VideoModel = VideoModel()
    var isShowBottomSpacing = true
    var isMute = true
}
