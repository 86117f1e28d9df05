package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/** The brief section has no events of its own (its fold row toggles the attr). */
class PlateBriefSectionEvent : ComposeEvent()
