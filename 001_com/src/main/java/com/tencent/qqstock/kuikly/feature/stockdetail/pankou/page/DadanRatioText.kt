/*
 * A text builder that only applies DadanRatioTextAttr, which sets the fixed label, its size and
 * its color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class DadanRatioText(private val ctx: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DadanRatioTextAttr(ctx))
    }
}
