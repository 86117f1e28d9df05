/*
 * Holds the group's observable state: the entries to show and the selected position, which the
 * group view reads and updates on tap.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CommonSelectGroupViewAttr : QSBaseComposeAttr() {

    var selectArray: ObservableList<CommonSelectItemDataBean> by observableList()

    /**
     * Defaults to 0, so the first entry is selected. The value is not checked against
     * selectArray's size.
     */
    var selectIndex: Int by observable(0)
}
