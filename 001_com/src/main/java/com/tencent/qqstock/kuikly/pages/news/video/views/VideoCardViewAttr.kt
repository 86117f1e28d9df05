/*
 * Carries the data and switches that a video card view is built from.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.news.video.data.VideoModel

class VideoCardViewAttr: QSBaseComposeAttr() {
    var video: VideoModel = VideoModel()
    var isShowBottomSpacing = true
    var isMute = true

    /**
     * Called with an event key and the card, for example by the play report; a null handler means
     * nothing is reported.
     */
    var reportHandler: ((String, VideoCardView) -> Unit)? = null
}
