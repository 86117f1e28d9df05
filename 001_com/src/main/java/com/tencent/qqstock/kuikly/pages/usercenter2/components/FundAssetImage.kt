/*
 * Configures an ImageView as the fund asset background by applying FundAssetImageAttr with the
 * given size.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

/**
 * Fund资产背景图
 */
internal fun ImageView.FundAssetImage(assetSize: Pair<Float, Float>) {
    attr {
        FundAssetImageAttr(assetSize)
    }
}
