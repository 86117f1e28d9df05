/*
 * Declares the section's event type, which adds no handlers of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateRelatedPlatesSectionEvent : ComposeEvent()
