/*
 * Configures a text view only by applying ShareCardFooterTextAttr with the shared popupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class ShareCardFooterText(private val popupShare: PopupShare) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
            text.attr(ShareCardFooterTextAttr(popupShare))
    }
}
