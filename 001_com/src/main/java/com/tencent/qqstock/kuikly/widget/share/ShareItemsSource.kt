package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.reactive.collection.ObservableList
import kotlin.jvm.internal.Ref

/**
 * The share targets ShareRow loops over: the view's live first-line list.
 */
internal class ShareItemsSource(private val ctx: Ref.ObjectRef<QSShareView>) : Function0<ObservableList<ShareType>> {
    override fun invoke(): ObservableList<ShareType> {
        return ctx.element.attr.firstLineItems
    }
}
