/*
 * Returns the share view's secondLineItems observable list, read through ctx on every call, so it
 * can serve as a reactive list source.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.reactive.collection.ObservableList
import kotlin.jvm.internal.Ref

internal class SecondLineItemsSource(private val ctx: Ref.ObjectRef<QSShareView>) : Function0<ObservableList<OperationType>> {
    override fun invoke(): ObservableList<OperationType> {
        return ctx.element.attr.secondLineItems
    }
}
