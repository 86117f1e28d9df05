/*
 * Holds the attributes of a stock ranking title view, which is a reactive list of selectable
 * items.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.common.CommonSelectItemDataBean

class HsStockRankTitleViewAttr : QSBaseComposeAttr() {
    /**
     * The list is observable, so views bound to it can react when items are added or removed.
     */
    var selectArray: ObservableList<CommonSelectItemDataBean> by observableList(ObservableThreadSafetyMode.a())
}
