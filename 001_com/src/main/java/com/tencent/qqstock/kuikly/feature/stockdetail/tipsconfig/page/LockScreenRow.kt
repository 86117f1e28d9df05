/*
 * Builds the lock-screen row. It applies LockScreenSwitchRowAttr, adds the LockScreenSwitchText
 * label, and then adds a conditional pair of children that holds the open button and the switch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.directives.vif

import com.tencent.kuikly.core.directives.velse

import com.tencent.kuikly.core.views.DivView

internal class LockScreenRow(private val page: QSStockDetailTipsConfigPage) : (DivView) -> Unit {
  override fun invoke(p1: DivView) {
    val `$this$div` = p1
    val page = this.page
    `$this$div`.attr(LockScreenSwitchRowAttr(page))
    // Children are added in order, so this text comes before whichever of the button or switch is
    // rendered.
    `$this$div`.addText { LockScreenSwitchText(page).invoke(this) }
    // Shows the "open" button when the condition holds, otherwise the switch
    `$this$div`.vif(LockScreenShowOpenButtonCondition(page), LockScreenOpenButtonVif(page))
    `$this$div`.velse(LockScreenSwitchVelse(page))
  }
}
