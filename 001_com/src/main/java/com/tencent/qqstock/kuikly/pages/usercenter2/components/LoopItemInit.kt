/*
 * Loop body for the header's stat row: each pass adds one item View and hands the second Int
 * argument, i, to LoopItemViewInit, where it selects the stat cell and whether a divider follows.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.View

internal class LoopItemInit(private val h: UserCenterLoginHeader) : Function4<LoopDirectivesView<Int>, Int, Int, Int, Unit> {
    override fun invoke(_this: LoopDirectivesView<Int>, k: Int, i: Int, j: Int) {


        _this.View() { LoopItemViewInit(h, i)(this) }
    }
}
