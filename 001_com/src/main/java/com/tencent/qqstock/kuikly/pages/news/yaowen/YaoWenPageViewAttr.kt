/*
 * Feed page attributes: autoplay and mute switches, both on by default.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class YaoWenPageViewAttr : QSBaseComposeAttr() {

    var isAutoplaySwitchOn = true

    var isMute = true
}
