/*
 * Holds a single nullable board stat for the plate valuation info view. It is passed null in its
 * delegate call, so the view can start without any stat.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeBoardStat

/**
 * Attributes for PlateValuationInfoView
 */
internal class PlateValuationInfoViewAttr : QSBaseComposeAttr() {
    var boardStat: PbPeBoardStat? by a(ObservableThreadSafetyMode.a(), null)
}
