/*
 * Returns ctx.editing on each call, so callers read the current editing state.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class EditingProvider(
    private val ctx: UserCenterStockBroker2
) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.editing
    }
}
