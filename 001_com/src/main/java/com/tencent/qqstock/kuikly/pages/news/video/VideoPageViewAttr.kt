/*
 * Holds mutable flags used as attributes of the video page view; all four booleans start as true.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class VideoPageViewAttr : QSBaseComposeAttr() {
    var isAutoplaySwitchOn = true
    var videoSet = true
    var liveSet = true
    var isMute = true  // 默认开启静音
}
