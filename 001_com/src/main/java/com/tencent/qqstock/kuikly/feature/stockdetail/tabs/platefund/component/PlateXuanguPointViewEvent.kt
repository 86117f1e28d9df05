/*
 * The point view's event type, which adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

class PlateXuanguPointViewEvent : ComposeEvent()
