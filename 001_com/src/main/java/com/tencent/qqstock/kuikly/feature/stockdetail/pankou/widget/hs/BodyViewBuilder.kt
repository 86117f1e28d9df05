/*
 * Builds the body container by applying BodyRootAttr and then passing condition and content
 * builders to a and b in a fixed sequence: BodyIfCondition with its content, two
 * BodyElseIfCondition pairs, and BodyElseContent last. Every builder shares the same
 * Lv2PankouModuleView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.directives.b
import com.tencent.kuikly.core.views.DivView

internal class BodyViewBuilder(private val ctx: Lv2PankouModuleView) : (DivView) -> Unit {
    override fun invoke(rootContainer: DivView) {
        rootContainer.attr(BodyRootAttr(ctx))
        rootContainer.a(BodyIfCondition(ctx), BodyIfContent(ctx))
        rootContainer.b(BodyElseIfCondition(ctx), BodyElseIfContent(ctx))
        rootContainer.b(BodyElseIfCondition2(ctx), BodyElseIfContent2(ctx))
        rootContainer.a(BodyElseContent(ctx))
    }
}
