/*
 * Forwards the content view's result callback to the card's handleAssetResult.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

internal class AvailableContentResult(
    private val view: QSSafeAssetCardView
) : Function1<OnResultParams, Unit> {

    override fun `invoke`(params: OnResultParams) {
        view.handleAssetResult(params)
    }
}
