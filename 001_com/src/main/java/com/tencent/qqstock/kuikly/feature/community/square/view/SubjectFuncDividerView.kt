/*
 * Builds the divider by applying SubjectFuncDividerAttr to a div that has no children.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

class SubjectFuncDividerView(private val view: SubjectFuncView) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(SubjectFuncDividerAttr(view))
    }
}
