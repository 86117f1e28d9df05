/*
 * Holds the group's reactive state: the items to display and the positions currently selected.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.collection.ObservableSet
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.reactive.handler.observableSet
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class MultipleSelectGroupViewAttr : QSBaseComposeAttr() {

    var selectArray: ObservableList<CommonSelectItemDataBean> by observableList()
    /**
     * Values are indexes into selectArray. Being a set, each index appears at most once.
     */
    var selectIndex: ObservableSet<Int> by observableSet()

}
