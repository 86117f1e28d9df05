/*
 * Renders the sub-column thumbnails as a List inside a ConditionView. Its attributes come from
 * HangYePageViewBodyListAttr, and its items are produced lazily by vforLazy from
 * HangYePageViewBodySubColumnList. Each item becomes a fixed-size tile with its thumbnail as the
 * background and its column name centred on top. Tapping a tile passes that item to
 * ctx.showIndustryDetail.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 子栏目缩略图列表，点击后展示该栏目的行业详情。 */
internal class SubColumnListBlock(private val ctx: HangYePageView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.List {
            attr(HangYePageViewBodyListAttr(ctx))
            // Only the item is used; the other two lambda arguments are ignored.
            vforLazy(HangYePageViewBodySubColumnList(ctx)) { item, _, _ ->
                View {
                    attr {
                        width(ctx.scaleForDensity(80f))
                        height(ctx.scaleForDensity(48f))
                        marginRight(ctx.scaleForDensity(8f))
                        borderRadius(ctx.scaleForDensity(2f))
                        alignItems(FlexAlign.CENTER)
                        justifyContent(FlexJustifyContent.CENTER)
                        // A null thumb_image leaves the tile without a background image instead of
                        // failing; column_name below works the same way for the label.
                        item.thumb_image?.let { backgroundImage(it) }
                    }
                    event {
                        click { ctx.showIndustryDetail(item) }
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear5(15f))
                            item.column_name?.let { text(it) }
                            fontWeight500()
                            color(Color.e())
                        }
                    }
                }
            }
        }
    }
}
