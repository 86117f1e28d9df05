/*
 * Builds the hint row under the hot post tabs, showing the tip text and arrow that match
 * ctx._currentIndex. Tapping the text on tab 1 or 2 jumps to a route with a JSON payload, then
 * reports a custom event through the bridge report module. Tab 0 shows its tip with no arrow, and
 * tapping it does nothing.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.shared.widget.text

internal class HotPostRowBuilder(private val ctx: HotPostComposeView) : (DivView.() -> Unit) {

    override fun invoke(row: DivView) {

        row.attr {
            this.marginLeft(ctx.scaleForDensity(7f))
            this.height(ctx.scaleLimitedGear3(20f))
            this.marginTop(ctx.scaleLimitedGear3(8f))
            this.alignItemsCenter()
            // FLEX_START overrides the parent's cross-axis alignment for this row only.
            this.alignSelf(FlexAlign.FLEX_START)
        }
        row.text {
            attr {
                // _currentIndex must be a valid index into _tipsText, or this lookup throws.
                text(ctx._tipsText[ctx._currentIndex])
                color(ctx.theme.lightGray)
                fontSize(ctx.scaleWithGear3(14f))
            }
            event {
                click {
                    // Tab 1 opens the hot symbol list, tab 2 the topic plaza
                    if (ctx._currentIndex == 1) {
                        // The payload sends index "shequ" to the ReMenBangDan route. The report
                        // event is tracked only after the jump call returns.
                        val data = JSONObject()
                        data.put("index", "shequ")
                        SubjectJumpUtils.jumpToUrl(this@HotPostRowBuilder.ctx.pager, "qqstock://ReMenBangDan", data)
                        // The module is looked up by name on every tap, so this name must match
                        // the registered module.
                        val module = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        module.trackCustomEvent("shequ_shouye_retie_hot_symbol_tap_more")
                    } else if (ctx._currentIndex == 2) {
                        val data = JSONObject()
                        // The SHY route gets p_key and p_url, which name the topic plaza page to
                        // open.
                        data.put("p_key", "com.tencent.shy.commentSystem")
                        data.put("p_url", "topicPlaza-topicPlaza")
                        SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", data)
                        val module = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        module.trackCustomEvent("shequ_shouye_retie_hot_topic_tap_more")
                    }
                }
            }
        }
        row.image {
            attr {
                src(ImageUri.a("icon_arrow.png"))
                size(ctx.scaleLimitedGear3(10f), ctx.scaleLimitedGear3(13f))
                resizeContain()
                // This margin is a raw 6f, unlike the scaled sizes around it.
                marginLeft(6f)
                // The arrow is hidden on tab 0, which is the index where a tap on the text does
                // nothing.
                visibility(this@HotPostRowBuilder.ctx._currentIndex != 0)
            }
        }
    }
}
