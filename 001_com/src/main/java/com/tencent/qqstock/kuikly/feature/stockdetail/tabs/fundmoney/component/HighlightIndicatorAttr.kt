/*
 * Carries the indicator's settings: message text, line colour and a highlight flag, each a
 * delegated property with its own starting value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 高亮指示器属性：提示文字、线条颜色、是否高亮
 */
class HighlightIndicatorAttr : QSBaseComposeAttr() {

    var message by a(ObservableThreadSafetyMode.a(), "")
    var lineColor by a(ObservableThreadSafetyMode.a(), Color.b())
    /**
     * Starts false, so an indicator is not highlighted until this is set.
     */
    var highlight by a(ObservableThreadSafetyMode.a(), false)
}
