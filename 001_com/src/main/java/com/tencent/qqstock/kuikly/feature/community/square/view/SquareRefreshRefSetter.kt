/*
 * Stores the refresh view's ViewRef on SquareComposeView.refreshRef when the ref callback fires.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

internal class SquareRefreshRefSetter(private val view: SquareComposeView) : ((ViewRef<RefreshView>) -> Unit) {
    override fun invoke(value: ViewRef<RefreshView>) {
        val it = value
        view.refreshRef = it
    }
}
