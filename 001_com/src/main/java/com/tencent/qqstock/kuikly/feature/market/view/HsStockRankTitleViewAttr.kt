/*
 * Attribute holder for the rank title view. Its observable list of selection items lets the
 * framework track changes to the list reactively.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectItemDataBean

class HsStockRankTitleViewAttr : QSBaseComposeAttr() {
    var selectArray: ObservableList<CommonSelectItemDataBean> by observableList(ObservableThreadSafetyMode.a())

}
