/*
 * Keeps the refresh view ref handed in by the framework in the square view's refreshRef field,
 * replacing any earlier ref.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

internal class SquareRefreshRefSetter(private val view: SquareComposeView) : (ViewRef<RefreshView>) -> Unit {
    override fun invoke(ref: ViewRef<RefreshView>) {
        view.refreshRef = ref;
    }
}
