/*
 * Holds a DivAttr builder lambda that only switches a div to column layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

private val USBriefColumnAttr: DivAttr.() -> Unit = { flexDirectionColumn() }
