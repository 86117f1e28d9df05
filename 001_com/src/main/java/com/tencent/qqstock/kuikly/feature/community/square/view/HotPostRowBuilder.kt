/*
 * Builds the row under the hot-post tabs: a grey tip label followed by an arrow icon, both chosen
 * by ctx._currentIndex. Tapping the label on tab 1 or 2 opens that tab's "more" page through
 * SubjectJumpUtils.jumpToUrl and then sends a custom report event through the
 * "KuiklyBridgeReportModule" TPReportModule. On tab 0 the tap does nothing and the arrow is
 * hidden, so the label reads as plain text.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class HotPostRowBuilder(private val ctx: HotPostComposeView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            // Only the left margin uses scaleForDensity; the height and top margin use
            // scaleLimitedGear3, so they scale differently from this margin.
            marginLeft(
                ctx.scaleForDensity(7f)
            )
            height(ctx.scaleLimitedGear3(20f))
            marginTop(
                ctx.scaleLimitedGear3(8f)
            )
            alignItemsCenter()
            alignSelf(FlexAlign.FLEX_START)
        }
        it.addText {
            attr {
                // The tip text is looked up by the current tab index, so _tipsText needs an entry
                // for every index that _currentIndex can hold.
                text(ctx._tipsText[ctx._currentIndex])
                color(ctx.theme.lightGray)
                fontSize(ctx.scaleWithGear3(14f))
            }
            event {
                click {
                    // Only indexes 1 and 2 have a target; any other index, including 0, matches no
                    // branch and the tap is ignored.
                    when (ctx._currentIndex) {
                        1 -> {
                            val params = JSONObject()
                            params.put("index", "shequ")
                            SubjectJumpUtils.jumpToUrl(ctx.pager, "qqstock://ReMenBangDan", params)
                            // The report is sent after the jump call, so each tap on tab 1 opens
                            // the page and is then logged once.
                            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_symbol_tap_more")
                        }

                        2 -> {
                            val params = JSONObject()
                            params.put("p_key", "com.tencent.shy.commentSystem")
                            params.put("p_url", "topicPlaza-topicPlaza")
                            SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", params)
                            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_topic_tap_more")
                        }
                    }
                }
            }
        }
        it.addImage {
            attr {
                src(ImageUri.a("icon_arrow.png"))
                size(ctx.scaleLimitedGear3(10f), ctx.scaleLimitedGear3(13f))
                resizeContain()
                // This margin is a fixed 6f and is not passed through any scale helper.
                marginLeft(6f)
                // The arrow is hidden on the first tab, which has no "more" page
                visibility(ctx._currentIndex != 0)
            }
        }
    }
}
