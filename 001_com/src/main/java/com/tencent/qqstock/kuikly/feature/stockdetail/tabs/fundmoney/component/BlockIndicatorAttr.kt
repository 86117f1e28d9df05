/*
 * Holds the caption text that BlockIndicatorView reads for its label; nothing else in the shown
 * code reads it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class BlockIndicatorAttr : QSBaseComposeAttr() {
    var message: String by a(ObservableThreadSafetyMode.a(), "")
}
