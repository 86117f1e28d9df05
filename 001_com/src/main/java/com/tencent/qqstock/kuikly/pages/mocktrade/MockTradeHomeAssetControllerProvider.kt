/*
 * Returns whatever AssetController.getInstance() yields on each call, so the lookup happens only
 * when invoked.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.controllers.AssetController

internal object MockTradeHomeAssetControllerProvider : () -> AssetController {
    override fun invoke(): AssetController = AssetController.getInstance()

}
