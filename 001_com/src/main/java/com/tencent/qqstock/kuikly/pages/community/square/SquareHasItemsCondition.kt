/*
 * Reports whether ctx.squareList holds any items, as a no-argument Boolean condition.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

/**
 * 广场列表非空时为true
 */
class SquareHasItemsCondition(private val ctx: SquareComposeView) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return ctx.squareList.isNotEmpty()
    }
}
