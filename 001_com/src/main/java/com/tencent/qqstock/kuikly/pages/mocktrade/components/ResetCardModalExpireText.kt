/*
 * Configures the expiry-date text beside the badge by applying the text attributes built for this
 * modal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class ResetCardModalExpireText(private val modal: ResetCardModal) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(ResetCardModalExpireTextAttr(modal))
        }
    }
}
