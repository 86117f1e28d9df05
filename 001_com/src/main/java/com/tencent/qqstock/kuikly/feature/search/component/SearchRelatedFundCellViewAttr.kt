/*
 * Holds what one related-fund search cell needs: the fund and input text as plain fields, and two
 * observable flags for the bottom divider and the deleting state.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchRelatedFund

class SearchRelatedFundCellViewAttr : QSBaseComposeAttr() {
    var fund: SearchRelatedFund? = null
    var input: String = ""

    // reactive properties: views bound to them update when they change
    var showBottomDivider: Boolean by a(ObservableThreadSafetyMode.a(), true)
    /**
     * Defaults to false, so a new cell does not start in the deleting state.
     */
    var deleting: Boolean by a(ObservableThreadSafetyMode.a(), false)
}
