/*
 * Holds the item state: selected is observable, while canCancel, showText and showHot are plain
 * fields.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CommonSelectItemViewAttr(): QSBaseComposeAttr() {
    var selected: Boolean by observable(false)
    var canCancel = false
    var showText = "今日"
    var showHot = false
}
