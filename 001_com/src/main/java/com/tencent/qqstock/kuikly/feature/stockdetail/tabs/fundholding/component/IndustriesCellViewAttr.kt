/*
 * Holds the row's observable inputs, so IndustriesCellView's attr blocks that read them can update
 * when they change. Both texts default to empty, and rows default to non-title styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class IndustriesCellViewAttr : QSBaseComposeAttr() {

    var leftText: String by observable("")
    var rightText: String by observable("")
    var isTitle: Boolean by observable(false)

}
