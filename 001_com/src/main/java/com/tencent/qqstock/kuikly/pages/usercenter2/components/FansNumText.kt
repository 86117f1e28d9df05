/*
 * Builds the fan-count text view by applying a FansNumTextAttr bound to the same header, so the
 * header supplies both its styling and its content.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class FansNumText(private val header: UserCenterLoginHeader) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            FansNumTextAttr(
                header = header
            )
        )
    }
}
