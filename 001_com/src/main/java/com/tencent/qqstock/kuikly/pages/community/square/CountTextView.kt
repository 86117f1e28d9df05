/*
 * Gives a TextView its content and style through CountTextAttr, which reads the read count from
 * this SubjectFuncView.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class CountTextView(private val ctx: SubjectFuncView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
                it.attr(CountTextAttr(ctx))
            
    }
}
