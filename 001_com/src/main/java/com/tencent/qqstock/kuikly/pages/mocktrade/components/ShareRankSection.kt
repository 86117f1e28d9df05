/*
 * Serves as a vif branch body by adding one View configured by ShareRankContent, which receives
 * the same popupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ShareRankSection(private val popupShare: PopupShare) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
            vif.View(ShareRankContent(popupShare))
    }
}
