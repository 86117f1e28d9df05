/*
 * Builds the broker row: a horizontal, vertically centered div with scaled top and left margins,
 * holding one image styled by FundBrokerImage.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 券商容器
 */
internal fun DivView.FundBrokerDiv(stockBroker: UserCenterStockBroker2) {
    attr {
        marginTop(stockBroker.scaleForDensity(8f))
        marginLeft(stockBroker.scaleForDensity(19f))
        alignItemsCenter()
        flexDirectionRow()
    }
    addImage {
        FundBrokerImage(stockBroker)
    }
}
