/*
 * Returns the square view's squareList property each time it is called, so the list source follows
 * whatever that property holds.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class SquareListProvider(private val view: SquareComposeView) : () -> ObservableList<SquareItem> {
    override fun invoke(): ObservableList<SquareItem> {
        return view.squareList
    }
}
