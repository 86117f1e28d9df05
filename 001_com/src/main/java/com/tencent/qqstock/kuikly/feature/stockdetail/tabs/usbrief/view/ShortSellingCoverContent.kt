/*
 * Builds the short-selling cover chart area and its long-press popup. The root div takes its frame
 * from ChartFrameAttr, then gets a canvas set up by ChartCanvas and drawn by ChartDraw. A popup is
 * added only while LongPressingCheck holds, going from ShortSellingCoverPopupHolder to
 * ShortSellingCoverPopup to ShortSellingCoverPopupAttr. Every piece reads the same
 * USBriefShortSellingView for its state: theme, canvasWidth, longPressX and the cover* values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha

/**
 * Kuikly builder for the chart root; the canvas and the conditional popup are both children of
 * this one div.
 */
internal class ShortSellingCoverContent(private val view: USBriefShortSellingView) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(ChartFrameAttr(view))
        // 画布
        root.Canvas(ChartCanvas(view), ChartDraw(view))
        // 长按浮窗
        root.vif(LongPressingCheck(view), ShortSellingCoverPopupHolder(view))
    }
}

/**
 * Adapts the popup to the ConditionView that vif passes in by wrapping it in a plain View child.
 */
internal class ShortSellingCoverPopupHolder(private val view: USBriefShortSellingView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(ShortSellingCoverPopup(view))
    }
}

/**
 * Fills the popup with six label/value rows: time, short ratio, shares sold short, days to cover,
 * close price and change percent.
 */
internal class ShortSellingCoverPopup(private val view: USBriefShortSellingView) : (DivView) -> Unit {
    override fun invoke(popup: DivView) {
        popup.attr(ShortSellingCoverPopupAttr(view))
        // Every row passes its value and colour as lambdas that read the view, with the same
        // scaled 11 and heavyGray trailing arguments.
        popup.shortSellingCoverRow("时间", { view.coverTime }, { view.theme.heavyGray },
            view.scaleLimitedGear5(11.0f), view.theme.heavyGray)
        popup.shortSellingCoverRow("卖空比例", { view.coverRatio }, { view.theme.heavyGray },
            view.scaleLimitedGear5(11.0f), view.theme.heavyGray)
        popup.shortSellingCoverRow("卖空股数", { view.coverInterest }, { view.theme.heavyGray },
            view.scaleLimitedGear5(11.0f), view.theme.heavyGray)
        popup.shortSellingCoverRow("回补天数", { view.coverDays }, { view.theme.heavyGray },
            view.scaleLimitedGear5(11.0f), view.theme.heavyGray)
        // Only the close price and change percent rows take their value colour from
        // coverChangeColor; the other rows use heavyGray.
        popup.shortSellingCoverRow("收盘价", { view.coverPrice }, { view.coverChangeColor },
            view.scaleLimitedGear5(11.0f), view.theme.heavyGray)
        popup.shortSellingCoverRow("涨跌幅", { view.coverChangePct }, { view.coverChangeColor },
            view.scaleLimitedGear5(11.0f), view.theme.heavyGray)
    }
}

/**
 * Places and styles the popup box over the canvas, using scaled density units throughout.
 */
internal class ShortSellingCoverPopupAttr(private val view: USBriefShortSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(view.scaleForDensity(25.0f))
        // 浮窗避开手指：长按在右半边时靠左显示，否则靠右显示
        if (view.longPressX > view.canvasWidth / 2) {
            attr.left(view.scaleForDensity(20.0f))
        } else {
            // The right edge sits 20 scaled units inside the canvas. For example, with canvasWidth
            // 300 and a scale of 1, left is 300 - 20 - 130 = 150, so the box spans 150 to 280.
            attr.left(view.canvasWidth - view.scaleForDensity(20.0f) - view.scaleForDensity(130.0f))
        }
        attr.width(view.scaleForDensity(130.0f))
        // The fixed 126 height, minus 8 top and 8 bottom padding, leaves 110 for the six rows,
        // which justifyContentSpaceAround spreads evenly.
        attr.height(view.scaleForDensity(126.0f))
        attr.backgroundColor(withAlpha(view.theme.card, 0.92))
        attr.borderRadius(view.scaleForDensity(4.0f))
        // The 0.5 border width is not density-scaled; its colour is columnColor at 30% opacity.
        attr.border(Border(0.5f, BorderStyle.SOLID, withAlpha(view.columnColor(), 0.3)))
        attr.paddingLeft(view.scaleForDensity(10.0f))
        attr.paddingRight(view.scaleForDensity(10.0f))
        attr.paddingTop(view.scaleForDensity(8.0f))
        attr.paddingBottom(view.scaleForDensity(8.0f))
        attr.justifyContentSpaceAround()
    }
}
