/*
 * Legend attributes keep one config object that can't be reassigned, only changed.
 */
package com.tencent.qqstock.kuikly.widget.legend

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSNormalLegendViewAttr : QSBaseComposeAttr() {
    val config = QSNormalLegendConfig()
}
