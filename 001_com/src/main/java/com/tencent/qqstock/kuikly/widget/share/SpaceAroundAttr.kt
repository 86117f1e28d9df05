/*
 * Attribute block that spreads a container's children with equal space around each one. It also
 * sets a top margin of 25 density-scaled units, read through ctx.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Ref

internal class SpaceAroundAttr(private val ctx: Ref.ObjectRef<QSShareView>) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentSpaceAround()
        attr.marginTop(ctx.element.scaleForDensity(25f))
    }
}
