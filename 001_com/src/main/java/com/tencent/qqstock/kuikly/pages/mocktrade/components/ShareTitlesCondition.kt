/*
 * Decides whether the titles show: true only when profitStatus is non-empty and cardTitleArr holds
 * at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class ShareTitlesCondition(private val ctx: PopupShare): Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.attr.profitStatus.isNotEmpty() && ctx.attr.cardTitleArr.length() > 0
    }
}
