/*
 * Builds a text view for one title string by applying a ShareTitleTextAttr made from that string
 * and the popup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class ShareTitleTextView(private val item: String, private val ctx: PopupShare): Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(ShareTitleTextAttr(item, ctx))
    }
}
