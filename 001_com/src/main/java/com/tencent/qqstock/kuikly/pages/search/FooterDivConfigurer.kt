package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object FooterDivConfigurer : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(view: DivView): Unit {
        // Shares the single height block; this object holds no state.
        view.attr(FooterDivHeightAttr)
    }
}
