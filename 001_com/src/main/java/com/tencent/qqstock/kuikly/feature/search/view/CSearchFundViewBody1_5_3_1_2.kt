/*
 * Passes all of the TextView's attributes to CSearchFundViewBody1_5_3_1_2_1 and sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextView

internal class CSearchFundViewBody1_5_3_1_2(private val ctx: CSearchFundView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(CSearchFundViewBody1_5_3_1_2_1(this.ctx))
    }
}
