/*
 * Returns the page's showDialog flag, reading its current value on every call.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class ShowDialogProvider(
    private val ctx: CSearchPage,
) : () -> Any? {
    override fun invoke(): Any? = ctx.showDialog
}
