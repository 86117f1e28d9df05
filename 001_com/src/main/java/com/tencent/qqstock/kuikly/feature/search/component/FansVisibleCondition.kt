/*
 * True only when the cell's fansNum is above zero, so zero or a negative count gives false.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class FansVisibleCondition(private val ctx: SearchUserCellView) : () -> Boolean {

    override fun invoke(): Boolean {
        return ctx.attr.fansNum > 0
    }
}
