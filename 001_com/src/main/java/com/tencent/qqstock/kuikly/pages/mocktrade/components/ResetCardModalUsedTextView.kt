/*
 * Applies ResetCardModalUsedTextAttr to the text view added in the action area's else branch.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/** 已使用文案 */
internal class ResetCardModalUsedTextView(private val modal: ResetCardModal) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ResetCardModalUsedTextAttr(modal))
    }
}
