/*
 * Fills a ConditionView with an info row and then a thin divider. The row holds three vif parts,
 * each gated by a condition object built from ctx, with a blank before the third part. The third
 * part's text sends its clicks to clickLiveText together with outer.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Both parameters are VideoCardView: ctx supplies theme, scaling and conditions, while outer is
 * only passed to clickLiveText.
 */
private class VideoCardViewBodyRowAndDivider(
    private val ctx: VideoCardView,
    private val outer: VideoCardView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addRow {
            this.attr(RowAttr(ctx))
            vif(RowFirstCondition(ctx), RowFirstBody(ctx))

            vif(RowSecondCondition(ctx), RowSecondBody(ctx))

            addBlank { }

            vif(RowThirdCondition(ctx)) {
                addText {
                    this.attr(VifTextAttr(ctx))
                    event {
                        click { evt -> clickLiveText(evt, outer) }
                    }
                }
            }
        }

        // 分割线
        conditionView.View {
            attr {
                height(ctx.scaleLimitedGear5(1f))
                backgroundColor(ctx.theme.lightDivider)
                marginLeft(ctx.scaleLimitedGear5(15f))
                marginRight(ctx.scaleLimitedGear5(15f))
            }
        }
    }
}
