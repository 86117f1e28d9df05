/*
 * Lays the fund asset background image out with absolute positioning, at the size given by the
 * pair.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

/**
 * Fund资产背景图配置
 */
internal fun ImageAttr.FundAssetImageAttr(assetSize: Pair<Float, Float>) {
    positionAbsolute()
    width(assetSize.first)
    height(assetSize.second)
    src(ImageUri.b("trade_asset_bg.png"))
    // Stretches the image to fill that box, ignoring its aspect ratio.
    resizeStretch()
}
