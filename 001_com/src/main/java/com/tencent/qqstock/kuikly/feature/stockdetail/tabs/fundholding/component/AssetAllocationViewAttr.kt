/*
 * Holds the reactive inputs of an asset allocation view: an observable list of FundAsset entries
 * and a total money string that starts empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundAsset

class AssetAllocationViewAttr : QSBaseComposeAttr() {

    var assets by observableList<FundAsset>()

    var totalMoney by observable("")
}
