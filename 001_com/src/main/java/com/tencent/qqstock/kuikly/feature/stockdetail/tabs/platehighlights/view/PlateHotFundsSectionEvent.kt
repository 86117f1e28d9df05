/*
 * Event type for the plate hot-funds section, adding nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateHotFundsSectionEvent : ComposeEvent()
