/*
 * Event holder for the hot-stocks section, adding no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateHotStocksSectionEvent : ComposeEvent() {
}
