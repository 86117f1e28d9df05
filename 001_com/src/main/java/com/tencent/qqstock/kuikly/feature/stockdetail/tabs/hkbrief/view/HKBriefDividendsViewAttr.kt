/*
 * Holds the reactive attributes of the dividends view: the dividend list, which starts as null,
 * and the fold flag, which starts as true. Both are declared through the observable delegate with
 * ObservableThreadSafetyMode.a().
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefFenhongModel

class HKBriefDividendsViewAttr : QSBaseComposeAttr() {
    var fhpxList: List<HKBriefFenhongModel>? by observable(ObservableThreadSafetyMode.a(), null) // 分红派息数据
    var isFolded: Boolean by observable(ObservableThreadSafetyMode.a(), true) // 初始折叠状态
}
