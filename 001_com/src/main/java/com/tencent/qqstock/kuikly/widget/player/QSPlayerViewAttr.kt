/*
 * Chainable setters that send the JSON config string and the mute flag to the native player as
 * named attributes.
 */
package com.tencent.qqstock.kuikly.widget.player

import com.tencent.kuikly.core.base.ComposeAttr

class QSPlayerViewAttr : ComposeAttr() {
    /**
     * 设置播放器配置，json格式的string
     */
    fun setPlayerConfig(value:String) : QSPlayerViewAttr{
        "playerConfig" with value
        return this
    }

    /**
     * false 有声；true-静音
     */
    fun setPlayerMute(playerMute:Boolean) : QSPlayerViewAttr{
        "playerMute" with playerMute
        return this
    }
}
