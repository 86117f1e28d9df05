/*
 * Stops asset info fetching on the view's render view, if present.
 */
package com.tencent.qqstock.kuikly.common

internal class QSSafeAssetViewStopGetAssetInfo(private val view: QSSafeAssetView) : () -> Unit {
    override fun invoke() {
        view.renderView?.callMethod("stopGetAssetInfo")
    }
}
