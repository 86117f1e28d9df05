package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundAsset

/**
 * Holds the rows shown by IndustriesView, in list order.
 */
class IndustriesViewAttr: QSBaseComposeAttr() {
    /**
     * Observable so row changes re-run the vfor in IndustriesView; the thread-safety mode is
     * passed as given.
     */
    var industries: ObservableList<FundAsset> by observableList(ObservableThreadSafetyMode.a())

    /** The rows under the name the fund holding tab page's industries attr fills them by. */
    val items: ObservableList<FundAsset>
        get() = industries
}
