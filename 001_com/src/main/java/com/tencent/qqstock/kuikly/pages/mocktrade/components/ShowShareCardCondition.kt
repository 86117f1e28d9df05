/*
 * True only when the popup's type is share and urank has at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class ShowShareCardCondition(private val ctx: PopupShare): Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.attr.type == "share" && ctx.attr.urank.length() > 0
    }
}
