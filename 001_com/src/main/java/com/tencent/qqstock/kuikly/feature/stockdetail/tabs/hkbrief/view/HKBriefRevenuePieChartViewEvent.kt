/*
 * Adds an event type for the pie chart that declares nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefRevenuePieChartViewEvent : ComposeEvent()
