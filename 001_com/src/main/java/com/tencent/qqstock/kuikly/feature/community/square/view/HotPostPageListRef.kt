/*
 * Saves the ViewRef given for the pager into composeView.pageListRef, so code in composeView can
 * reach the ViewPagerView later.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.container.ViewPagerView

internal class HotPostPageListRef(private val composeView: HotPostComposeView) : (ViewRef<ViewPagerView<*, *>>) -> Unit {
    override fun invoke(ref: ViewRef<ViewPagerView<*, *>>) {
        composeView.pageListRef = ref
    }
}
