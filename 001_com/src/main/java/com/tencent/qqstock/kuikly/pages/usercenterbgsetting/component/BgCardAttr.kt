/*
 * Declares a background card's attributes as observable delegated properties, so assigning config,
 * width, selection or index notifies reactive observers.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BgCardAttr : QSBaseComposeAttr() {
    var config: BgCardConfig by observable(BgCardConfig())
    var cardWidth: Float by observable(0f)
    var cardSelected: Boolean by observable(false)
    var index: Int by observable(0)
}
