/*
 * A text builder that only applies DadanRatioIconAttr, so the icon's character, font, size and
 * color all come from there.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class DadanRatioIconText(private val ctx: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DadanRatioIconAttr(ctx))
    }
}
