/*
 * A text builder that only applies DadanRatioValueTextAttr, so the text shown is read from the
 * page's dadanRatio.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class DadanRatioValueText(private val ctx: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DadanRatioValueTextAttr(ctx))
    }
}
