package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Event for PlateValuationInfoView
 */
internal class PlateValuationInfoViewEvent : ComposeEvent()
