package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The short-selling view's body (its ShortSellingBody, which no file of the tree holds), joined
 * from the pieces beside it: the title row (ShortSellingTitleRowAttr, SellingRatioText and the info icon
 * IconContainer), the update date (LatestDateNotEmpty, LatestDateText), then while signed out the
 * sign-in row (IsNotLoggedIn, LoginEvent, LoginText), else the chart with its long-press popup
 * (ShortSellingCoverContent) and the legend (ShortSellingDetails).
 */
internal fun ShortSellingBody(view: USBriefShortSellingView): DivView.() -> Unit = {
    View {
        attr(ShortSellingTitleRowAttr(view))
        addText(init = SellingRatioText(view))
        View(IconContainer(view))
    }
    vif(LatestDateNotEmpty(view), LatestDateText(view))
    vif(IsNotLoggedIn(view)) {
        View {
            attr(ShortSellingTitleRowAttr(view))
            event(LoginEvent(view))
            addText(init = LoginText(view))
        }
    }
    velse {
        View(ShortSellingCoverContent(view))
        View(ShortSellingDetails(view))
    }
}
