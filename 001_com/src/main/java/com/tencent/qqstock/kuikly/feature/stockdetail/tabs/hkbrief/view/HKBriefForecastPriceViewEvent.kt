/*
 * Declares an empty event holder for the forecast price view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefForecastPriceViewEvent : ComposeEvent()
