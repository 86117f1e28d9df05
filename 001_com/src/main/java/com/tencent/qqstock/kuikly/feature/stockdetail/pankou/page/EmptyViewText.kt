/*
 * A text builder that only applies EmptyViewTextAttr, which supplies the empty-state message and
 * its styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class EmptyViewText(private val ctx: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(EmptyViewTextAttr(ctx))
    }
}
