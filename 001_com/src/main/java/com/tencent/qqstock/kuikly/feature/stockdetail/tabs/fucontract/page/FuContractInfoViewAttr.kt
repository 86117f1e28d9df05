/*
 * Declares the observable inputs of the futures contract info view: the contract data, which
 * starts out null, and whether a title is shown, which defaults to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.data.FuContractInfoData

class FuContractInfoViewAttr : QSBaseComposeAttr() {

    /** 合约数据 */
    var data by observable<FuContractInfoData?>(null)

    /** 是否显示标题 */
    var showTitle by observable(false)
}
