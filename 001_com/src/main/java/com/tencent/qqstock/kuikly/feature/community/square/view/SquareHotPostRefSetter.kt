/*
 * Stores the hot post view's ViewRef on SquareComposeView.hotPostRef when the ref callback fires.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef

internal class SquareHotPostRefSetter(private val view: SquareComposeView) : ((ViewRef<HotPostComposeView>) -> Unit) {
    override fun invoke(value: ViewRef<HotPostComposeView>) {
        val it = value
        view.hotPostRef = it
    }
}
