/*
 * Stateless singleton attribute setter that fixes a Div's height at 24, so one instance serves
 * every caller.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.functions.Function1

// DIV 额外高度
object FooterDivHeightAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr): Unit {
        attr.height(24f)
    }
}
