/*
 * Holds one observable flag that hides the dashed legend; it starts as true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HSHistoryIndicatorViewAttr : QSBaseComposeAttr() {
    var hideAverage: Boolean by observable(true)
}
