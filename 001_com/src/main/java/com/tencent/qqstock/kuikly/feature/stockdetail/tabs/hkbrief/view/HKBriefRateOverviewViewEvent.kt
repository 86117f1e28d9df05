package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * The rating overview's events: no caller sets one.
 */
class HKBriefRateOverviewViewEvent : ComposeEvent()
