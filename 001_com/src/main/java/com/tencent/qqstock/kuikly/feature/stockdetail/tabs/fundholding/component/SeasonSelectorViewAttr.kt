/*
 * Declares the attribute holder for a season selector compose view, exposing a list of date
 * strings through an observable-list field.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SeasonSelectorViewAttr : QSBaseComposeAttr() {
    var dates: ObservableList<String> by a(ObservableThreadSafetyMode.a())
}
