/*
 * Sizes the fund asset card div from the pair and offsets it with density-scaled margins.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Fund资产卡片尺寸配置
 * 设置宽高和边距
 */
internal fun DivAttr.FundAssetSizeAttr(assetSize: Pair<Float, Float>, stockBroker: UserCenterStockBroker2) {
    width(assetSize.first)
    height(assetSize.second)
    // Only the margins go through scaleForDensity; width and height from the pair are used as
    // given.
    marginTop(stockBroker.scaleForDensity(11f))
    marginRight(stockBroker.scaleForDensity(4f))
}
