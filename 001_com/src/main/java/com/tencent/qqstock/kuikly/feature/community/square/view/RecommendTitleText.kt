/*
 * Sets up the recommendation title as a text view that can be tapped. It applies the label, the
 * theme color, a scaled font size and a medium weight. It then adds a click handler that opens the
 * fans list page and records a tap event.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class RecommendTitleText(private val view: RecommendFriendsView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {

        textView.attr {
            text("朋友推荐")
            color(view.theme.heavyGray)
            fontSize(view.scaleWithGear5(16f))
            fontWeight500()
        }

        textView.event {
            click {
                // Navigation runs first, using an app scheme with a component key and a page path
                // marked with source recommendArea; the tap is reported after it.
                SubjectJumpUtils.jumpToUrl(
                    view.pager,
                    "qqstock://SHY",
                    JSONObject().apply {
                        put("p_key", "com.tencent.shy.message")
                        put("p_url", "index?componment=FansList&source=recommendArea")
                    }
                )
                (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                    .trackCustomEvent( event = "shequguangchang_recomment_list_tap")
            }
        }


    }

}
