package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.ForecastBarRow

/**
 * One bar row of the HK forecast price view, written from its four calls (container, view, label,
 * price text, price, blue or yellow bar): the US forecast price view's row without its vertical
 * padding, its bar the price's share of the view's scale (percentOfMaxPrice).
 */
internal fun BarRow(
    container: ViewContainer<*, *>,
    ctx: HKBriefForecastPriceView,
    label: String,
    valueText: String,
    value: Float,
    isBlue: Boolean
) = container.ForecastBarRow(ctx, label, valueText, ctx.percentOfMaxPrice(value), isBlue, verticalPadding = 0f)
