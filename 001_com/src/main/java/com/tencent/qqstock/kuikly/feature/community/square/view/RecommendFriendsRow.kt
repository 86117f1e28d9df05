/*
 * Builds one row of the recommended-friends section: a 16-size text, a gray text that opens the
 * fans list and reports a tap, an addBlank element, then a gray label and an icon-font glyph that
 * both call getRecommendUsers. Font sizes go through scaleWithGear5 and spacing through
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RecommendFriendsRow(
    private val view: RecommendFriendsView
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        // Centers children on the cross axis so the 16-, 14- and 13-sized texts line up.
        row.attr { alignItemsCenter() }
        // Only the font size is set in this builder; no text content is given here.
        row.addText { attr { fontSize(view.scaleWithGear5(16f)) } }
        row.addText {
            attr { color(view.theme.lightGray); fontSize(view.scaleWithGear5(14f)) }
            event {
                click {
                    // Opens the fans list page
                    SubjectJumpUtils.jumpToUrl(
                        view.pager,
                        "qqstock://SHY",
                        JSONObject().apply {
                            // Both keys travel in the params object passed to jumpToUrl along with
                            // the SHY url.
                            put("p_key", "com.tencent.shy.message")
                            put("p_url", "index?componment=FansList&source=recommendArea")
                        }
                    )
                    (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                        .trackCustomEvent("shequguangchang_recomment_list_tap")
                }
            }
        }
        row.addBlank { }
        row.addText {
            attr { text("\u6362\u4e00\u6279"); color(view.theme.lightGray); fontSize(view.scaleWithGear5(14f)) }
            // The label and the icon share this handler, so tapping either triggers the same
            // request.
            event { click { view.getRecommendUsers() } }
        }
        row.addText {
            // The glyph uses the QQStockIcon font and sits 2.5 density-scaled units after the
            // label.
            attr { fontFamily("QQStockIcon"); marginLeft(view.scaleForDensity(2.5f)); text("\ue614"); color(view.theme.lightGray); fontSize(view.scaleWithGear5(13f)) }
            event { click { view.getRecommendUsers() } }
        }
    }
}
