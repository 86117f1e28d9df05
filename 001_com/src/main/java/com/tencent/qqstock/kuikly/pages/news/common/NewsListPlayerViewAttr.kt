/*
 * Holds a player view's settings: play config, placeholder image URL, and play button, progress
 * and mute flags, all three defaulting to true.
 */
package com.tencent.qqstock.kuikly.pages.news.common

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class NewsListPlayerViewAttr : QSBaseComposeAttr() {

    var playConfig: String = ""

    var placeHolderPicUrl: String = ""

    var isNeedToShowPlayButton: Boolean = true

    var isNeedToShowProgress: Boolean = true

    var isMute: Boolean = true
}
