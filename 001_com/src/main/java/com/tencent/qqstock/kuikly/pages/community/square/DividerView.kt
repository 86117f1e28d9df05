/*
 * Turns a plain div into the divider line by applying DividerAttr, which takes its density scaling
 * and theme colour from the SubjectFuncView.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.DividerAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class DividerView(private val ctx: SubjectFuncView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
                it.attr(DividerAttr(ctx))
            
    }
}
