/*
 * Saves the hot-post view ref handed in by the framework into the square view's hotPostRef field.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewRef

internal class SquareHotPostRefSetter(private val view: SquareComposeView) : (ViewRef<HotPostComposeView>) -> Unit {
    override fun invoke(ref: ViewRef<HotPostComposeView>) {
        view.hotPostRef = ref;
    }
}
