/*
 * Holds the dividends view's observable inputs: a nullable dividend list, null by default, and the
 * stock code, empty by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.USDividendsDistributionItemModel

/**
 * 分红历史视图属性
 */
class USBriefDividendsViewAttr : QSBaseComposeAttr() {
    var dividendsList by observable<List<USDividendsDistributionItemModel>?>(null)

    var stockCode by observable("")
}
