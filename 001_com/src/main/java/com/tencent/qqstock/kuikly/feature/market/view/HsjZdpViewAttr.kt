/*
 * Attributes for the bar view: its height, six by default.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsjZdpViewAttr : QSBaseComposeAttr() {
    var barHeight = 6f
}
