/*
 * Event holder for the hot-points section, adding no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateHotPointsSectionEvent : ComposeEvent() {
}
