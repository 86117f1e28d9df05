/*
 * An event type for MarketMakerDetailView that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.view

import com.tencent.kuikly.core.base.ComposeEvent

class MarketMakerDetailViewEvent : ComposeEvent()
