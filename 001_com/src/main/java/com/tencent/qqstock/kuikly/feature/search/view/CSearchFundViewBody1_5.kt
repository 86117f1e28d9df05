/*
 * Styles a container with CSearchFundViewBody1_5_1, then adds the CSearchFundViewBody1_5_3 content
 * only while the CSearchFundViewBody1_5_2 condition holds.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class CSearchFundViewBody1_5(private val ctx: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(CSearchFundViewBody1_5_1(this.ctx))
        it.vif(CSearchFundViewBody1_5_2(this.ctx), CSearchFundViewBody1_5_3(this.ctx))
    }
}
