/*
 * Builds a full-screen overlay that stretches to every edge of its parent and is visible only
 * while composeView.editorStatus is true. Tapping it closes the editor and reports the same cancel
 * event that the post button sends when it is toggled off.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class SquareComposeViewOverlayBuilder(
    private val composeView: SquareComposeView
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            absolutePosition(
                left = 0f,
                top = 0f,
                right = 0f,
                bottom = 0f
            )
            visibility(composeView.editorStatus)
        }
        view.event {
            click {
                composeView.editorStatus = false
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("shequ.shouye_guangchang.fatie_dianji_quxiao")
            }
        }
    }
}
