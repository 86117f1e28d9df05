package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewAttr

internal object NavBarAttrInit : (NavigationBarViewAttr) -> Unit {
    override fun invoke(attr: NavigationBarViewAttr) {
        // The bar stretches across the full page width, titled and with the back icon shown.
        attr.alignSelfStretch()
        attr.title = "排行榜列表 Demo"
        attr.showBackIcon = true
    }
}
