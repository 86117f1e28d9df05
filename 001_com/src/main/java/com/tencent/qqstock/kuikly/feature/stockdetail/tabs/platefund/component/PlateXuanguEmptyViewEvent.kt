/*
 * Event type for PlateXuanguEmptyView, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

class PlateXuanguEmptyViewEvent : ComposeEvent()
