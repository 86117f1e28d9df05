/*
 * Provides a DivView builder that only sets a fixed height of 20, which gives vertical spacing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView

val USBriefSpacerView: DivView.() -> Unit = { attr { height(20f) } }
