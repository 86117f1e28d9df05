/*
 * Holds the page's attributes: autoplay and mute flags that default to true, and an overlay-player
 * playing flag that starts false through a delegated property.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class YaoWenPageViewAttr : QSBaseComposeAttr() {
    //自动播放开关
    var isAutoplaySwitchOn = true

    //静音开关
    var isMute = true

    var isOverlayPlayerPlaying by a(ObservableThreadSafetyMode.a(), false)
}
