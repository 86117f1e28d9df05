/*
 * Holds the inputs of one hot-spot cell: the item, its index and a last-item flag. They default to
 * an empty item, 0 and false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotSpotItem

class HotPointCellAttr : QSBaseComposeAttr() {
    /** 热点数据项 */
    var hotSpotItem: HotSpotItem by a(ObservableThreadSafetyMode.a(), HotSpotItem())

    /** 索引 */
    var cellIndex: Int by a(ObservableThreadSafetyMode.a(), 0)

    /** 是否是最后一项 */
    var isLastItem: Boolean by a(ObservableThreadSafetyMode.a(), false)
}
