/*
 * Holds the settings for the list-style short video player: the video data, the mute and control
 * visibility flags, a placeholder image URL and a play config string.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel

/**
 * 列表风格短视频播放组件
 *
 */
class NewsListPlayerViewAttr : QSBaseComposeAttr() {
    var video : VideoModel = VideoModel()
    var isMute : Boolean = true // 是否为静音启动
    var isNeedToShowPlayButton : Boolean = true // 是否需要展示播放按钮
    var isNeedToShowProgress : Boolean = true // 是否需要展示进度条
    var placeHolderPicUrl : String = ""
    var playConfig : String = "" // 播放配置
}
