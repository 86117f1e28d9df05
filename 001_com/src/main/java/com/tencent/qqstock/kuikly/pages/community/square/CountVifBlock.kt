package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
internal class CountVifBlock(private val ctx: SubjectFuncView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
            // Built only after HasViewCountProvider passes, so the non-null reads in CountTextAttr
            // follow that check.
            com.tencent.qqstock.kuikly.widget.basic.addText(CountTextView(ctx))
            
        
    }
}
