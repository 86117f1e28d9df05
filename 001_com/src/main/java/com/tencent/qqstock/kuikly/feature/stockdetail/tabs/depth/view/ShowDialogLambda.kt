/*
 * Returns ctx.showDialog as read at each call rather than when the lambda is created.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ShowDialogLambda(private val ctx: ETFDepthHolderStructureView) : () -> Any {
    override fun invoke(): Any {
        return ctx.showDialog
    }
}
