package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView

internal class DividerView(private val ctx: SubjectFuncView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
                // Style lives in DividerAttr so the divider stays stateless.
                it.attr(DividerAttr(ctx))
            
    }
}
