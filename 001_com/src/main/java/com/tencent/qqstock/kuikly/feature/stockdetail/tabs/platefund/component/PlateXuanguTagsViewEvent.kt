/*
 * Declares the view's event type, which defines no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

class PlateXuanguTagsViewEvent : ComposeEvent()
