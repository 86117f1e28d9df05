/*
 * Conditional body that adds one text view built by CountTextView; ViewCountRowView only runs it
 * when HasViewCountProvider returns true.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView
internal class CountVifBlock(private val ctx: SubjectFuncView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
            it.addText(init = CountTextView(ctx))
            
        
    }
}
