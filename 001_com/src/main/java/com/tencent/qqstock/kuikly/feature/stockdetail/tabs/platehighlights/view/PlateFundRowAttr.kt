/*
 * Holds the fund that one plate hot-fund row shows as an observable attribute, starting as an
 * empty HotFundModel until data is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotFundModel

/**
 * 板块热门基金行 Attr（使用通用排行榜行）
 */
class PlateFundRowAttr : QSBaseComposeAttr() {
    var fundData: HotFundModel by observable(HotFundModel())
}
