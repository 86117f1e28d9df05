/*
 * Sizes the broker icon as a square of 16 units per side, each passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商图片
 */
internal fun ImageView.FundBrokerImage(stockBroker: UserCenterStockBroker2) {
    attr {
        size(stockBroker.scaleForDensity(16f), stockBroker.scaleForDensity(16f))
    }
}
