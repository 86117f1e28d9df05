/*
 * Reports whether the share view has any second-line items. An empty list yields false.
 */
package com.tencent.qqstock.kuikly.widget.share

import kotlin.jvm.internal.Ref

internal class SecondLineNotEmpty(private val ctx: Ref.ObjectRef<QSShareView>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.element.attr.secondLineItems.size > 0
    }
}
