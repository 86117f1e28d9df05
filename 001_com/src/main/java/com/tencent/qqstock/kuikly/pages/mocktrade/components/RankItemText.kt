/*
 * Styles a text view by handing all of the work to a fresh RankItemTextAttr built with the same
 * popupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/**
 * 排名文字
 */
internal class RankItemText(private val popupShare: PopupShare) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
            text.attr(RankItemTextAttr(popupShare))
    }
}
