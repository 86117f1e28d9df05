/*
 * Returns the view's own secondLineItems list, not a copy, so callers read and change that same
 * observable list.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.widget.share.OperationType
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class QSShareSecondLineItems(private val view: QSShareView) : () -> ObservableList<OperationType> {
    override fun invoke(): ObservableList<OperationType> {
        return view.attr.secondLineItems
    }
}
