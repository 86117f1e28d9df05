/*
 * Supplies the list's data by returning the square view's squareList on every call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class SquareListProvider(private val view: SquareComposeView) : (() -> ObservableList<SquareItem>) {
    override fun invoke(): ObservableList<SquareItem> {
        return view.squareList
    }
}
