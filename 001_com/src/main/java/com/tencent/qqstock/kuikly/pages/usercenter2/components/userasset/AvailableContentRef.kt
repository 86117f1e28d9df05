/*
 * Stores the rendered SafeAssetContentView's reference on the card, so the card can reach that
 * view later through safeAssetContentRef.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ViewRef

internal class AvailableContentRef(
    private val view: QSSafeAssetCardView
) : Function1<ViewRef<SafeAssetContentView>, Unit> {

    override fun `invoke`(it: ViewRef<SafeAssetContentView>) {
        view.safeAssetContentRef = it
    }
}
