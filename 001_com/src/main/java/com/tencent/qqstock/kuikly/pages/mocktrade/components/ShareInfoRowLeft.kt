package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * The info row's left part: the user's current yield with its label (ScoreRateRow).
 */
internal fun ViewContainer<*, *>.ShareInfoRowLeft(share: PopupShare) {
    View(ScoreRateRow(share))
}
