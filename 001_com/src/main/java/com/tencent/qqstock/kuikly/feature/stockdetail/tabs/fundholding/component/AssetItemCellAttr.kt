/*
 * Holds the observable name, ratio and indicator colour of one asset cell, so any view reading
 * them redraws when they change.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class AssetItemCellAttr : QSBaseComposeAttr() {
    var name by observable("")
    var ratio by observable("")
    var indicatorColor by observable(Color.g())
}
