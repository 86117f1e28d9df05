/*
 * Builds a row by first applying RankItemRowAttr styling to the given DivView, then adding one
 * text child configured by RankItemText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 排名占位行
 */
internal class RankItemRow(private val popupShare: PopupShare) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
            view.attr(RankItemRowAttr(popupShare))
        
            // Inside the addText block, this is the new text view, so RankItemText is invoked
            // directly on it.
            view.addText {
                RankItemText(popupShare).invoke(this)
            }
    }
}
