/*
 * Holds the share panel's two observable item lists, share targets and operations, which the two
 * setters fill from arrays.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSShareViewAttr : QSBaseComposeAttr() {

    var firstLineItems: ObservableList<ShareType> by observableList()

    var secondLineItems: ObservableList<OperationType> by observableList()

    fun setFirstShareItems(items: Array<ShareType>) {
        // Appends without clearing, so repeated calls add duplicate entries.
        firstLineItems.addAll(items)
    }

    fun setSecondShareItems(items: Array<OperationType>) {
        secondLineItems.addAll(items)
    }
}
