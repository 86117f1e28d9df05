/*
 * On a click, opens the result-back URL through the web browser route with navigation shown when
 * one is set, then clears both that URL and the award tip.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

internal class ButtonClickBlock(private val composeView: SquareComposeView) :
    Function1<DivEvent, Unit> {
    override fun invoke(divEvent: DivEvent) {
        with(divEvent) {
            click {
                // An empty URL skips the jump, but the two resets below still run.
                if (composeView.pop_result_back_url.length > 0) {
                    RouterJumpUtil.jumpTo(composeView.pager,
                        "qqstock://WebBrowser",
                        JSONObject().apply {
                            put("p_url", composeView.pop_result_back_url)
                            put("p_showNav", "true")
                        })
                }
                // After these resets, HasResultBackUrl returns false and AwardTipsBlock reads an
                // empty tip.
                composeView.awardTips = ""
                composeView.pop_result_back_url = ""
            }
        }
    }
}
