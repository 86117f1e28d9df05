/*
 * Builds the read-count row: a fixed-width div whose text child exists only while
 * HasViewCountProvider is true, and CountVifBlock then adds the formatted count.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class ViewCountRowView(private val ctx: SubjectFuncView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
            it.attr(CountWidthAttr(ctx))
            it.vif(HasViewCountProvider(ctx), CountVifBlock(ctx))
            
        
    }
}
