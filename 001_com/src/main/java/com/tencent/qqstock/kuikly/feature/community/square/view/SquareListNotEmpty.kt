/*
 * Predicate that reports whether the owning view's squareList has entries.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class SquareListNotEmpty(
    private val view: SquareComposeView
) : () -> Boolean {
    override fun invoke(): Boolean = view.squareList.isNotEmpty()
}
