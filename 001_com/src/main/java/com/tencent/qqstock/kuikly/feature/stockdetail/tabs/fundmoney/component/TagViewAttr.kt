/*
 * Holds the label text and the single color that TagView uses for both its border and its text,
 * each as a delegated property with a default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TagViewAttr : QSBaseComposeAttr() {

    var text: String by a(ObservableThreadSafetyMode.a(), "")

    var color: Color by a(ObservableThreadSafetyMode.a(), Color.g())
}
