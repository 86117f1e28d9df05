/*
 * Text view builder that only applies DescTextAttr, passing the same owner along for both styling
 * and content.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class DescTextView(private val owner: UserCenterMyPrivilegeNew) : (TextView) -> Unit {
    override operator fun invoke(textView: TextView) {
        textView.attr(DescTextAttr(owner))
    }
}
