/*
 * An event type for the forecast price view, adding nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class USBriefForecastPriceViewEvent : ComposeEvent()
