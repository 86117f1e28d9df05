package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// DIV 额外高度
object FooterDivHeightAttr : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr): Unit {
        // Adds 24 of extra height under the footer so the last row is not flush with the bottom.
        attr.height(24f)
    }
}
