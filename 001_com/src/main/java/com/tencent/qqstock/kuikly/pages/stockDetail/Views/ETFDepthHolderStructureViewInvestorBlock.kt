/*
 * Fills a DivView with the investor-structure card: a rounded, column-laid container on the page
 * background, holding a lead text, then fixed explanatory texts for institutional and individual
 * investors separated by spacer views, then four more sections from helper extensions. Children
 * are added in call order, and that order is their top-to-bottom order in the column. Colours come
 * from the passed view's theme, and text sizes are scaled through scaleWithGear3 on that view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 投资者结构 block。
 */
internal class ETFDepthHolderStructureViewInvestorBlock(
    private val view: ETFDepthHolderStructureView,
) : (DivView) -> Unit {
    override fun invoke(investor: DivView) {
        investor.attr {
            backgroundColor(view.theme.pageBackground)
            cornerRadius(12f)
            overflow(true)
            flexDirectionColumn()
            paddingTop(20f)
            paddingRight(12f)
            paddingLeft(12f)
            paddingRight(12f)
        }
        // leadText
        investor.investorBlockLeadText(view)
        // 间距
        investor.View {
            // Spacer heights are raw values that do not pass through scaleWithGear3, so they do
            // not change with text scaling.
            attr { height(8f) }
        }
        // 说明文字
        investor.addText {
            attr {
                text("更倾向于配置宽基ETF，因为它们符合机构投资者对流动性和规模的要求。")
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.midGray)
                lineSpacing(view.scaleWithGear3(2f))
            }
        }
        // 间距
        investor.View {
            attr { height(16f) }
        }
        // "个人投资者"
        investor.addText {
            attr {
                text("个人投资者")
                fontSize(view.scaleWithGear3(18f))
                fontWeight600()
                color(view.theme.heavyGray)
            }
        }
        // 间距
        investor.View {
            attr { height(8f) }
        }
        // 说明文字
        investor.addText {
            attr {
                text("更偏好行业主题ETF，因为它们弹性更大。个人投资者的增加有助于提升ETF的流动性，可以增加交易活跃度，从而可能对股价产生正面影响。")
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.midGray)
                lineSpacing(view.scaleWithGear3(2f))
            }
        }
        // 间距
        investor.View {
            attr { height(12f) }
        }
        // These four helpers run after the last 12f spacer; parts 11 and 13 get no view, so they
        // cannot read its theme or scaling.
        investor.investorBlockPart10(view)
        investor.investorBlockPart11()
        investor.investorBlockPart12(view)
        investor.investorBlockPart13()
    }
}
