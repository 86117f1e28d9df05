/*
 * Carries a caption message and a line color for a color indicator component, each starting from
 * its own default value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ColorIndicatorAttr : QSBaseComposeAttr() {
    var message: String by a(ObservableThreadSafetyMode.a(), "")
    /**
     * 线的颜色
     */
    var lineColor: Color by a(ObservableThreadSafetyMode.a(), Color.b())
}
