/*
 * Fills a DivView with a card laid out as a column. The card holds a heading and body text for one
 * investor group, then the same pair for a second group, with fixed spacers between them. After
 * these come DepthStructureItem10, DepthStructureItem11, a text built by DepthStructureText12 and
 * DepthStructureItem13, in that order. The builder keeps no state of its own and only reads the
 * view it was constructed with.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Builder for the investor-structure card, applied to a DivView; the look comes from the view's
 * scaleWithGear3, theme and lightOrangeBg.
 */
internal class DepthStructureBlock(private val view: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(_ctx: DivView) {
        _ctx.apply {
            attr {
                // No right margin is set, so with the stretch below the card spans the parent's
                // width less 12 scaled units on the left.
                margin(top = view.scaleWithGear3(24.0f), bottom = view.scaleWithGear3(8.0f), left = view.scaleWithGear3(12.0f))
                padding(left = view.scaleWithGear3(12.0f), right = view.scaleWithGear3(12.0f), top = view.scaleWithGear3(16.0f), bottom = view.scaleWithGear3(16.0f))
                borderRadius(view.scaleWithGear3(8.0f))
                backgroundColor(view.lightOrangeBg)
                // Children stack top to bottom in the order they are added below.
                flexDirectionColumn()
                alignSelfStretch() // 添加 stretch
            }
            // Headings use size 18 bold heavyGray, while body texts use size 14 midGray with extra
            // line spacing.
            addText {
                attr {
                    text("机构投资者")
                    fontSize(view.scaleWithGear3(18.0f))
                    fontWeight600()
                    color(view.theme.heavyGray)
                }
            }
            // Spacer heights are raw values, not passed through view.scaleWithGear3 like the other sizes.
            View { attr { height(8.0f) } }
            addText {
                attr {
                    text("\u66f4\u503e\u5411\u4e8e\u914d\u7f6e\u5bbd\u57faETF\uff0c\u56e0\u4e3a\u5b83\u4eec\u7b26\u5408\u673a\u6784\u6295\u8d44\u8005\u5bf9\u6d41\u52a8\u6027\u548c\u89c4\u6a21\u7684\u8981\u6c42\u3002")
                    fontSize(view.scaleWithGear3(14.0f))
                    color(view.theme.midGray)
                    lineSpacing(view.scaleWithGear3(2.0f)) // 添加行距
                }
            }
            View { attr { height(16.0f) } }
            addText {
                attr {
                    text("个人投资者")
                    fontSize(view.scaleWithGear3(18.0f))
                    fontWeight600()
                    color(view.theme.heavyGray)
                }
            }
            View { attr { height(8.0f) } }
            addText {
                attr {
                    text("更偏好行业主题ETF，因为它们弹性更大。个人投资者的增加有助于提升ETF的流动性，可以增加交易活跃度，从而可能对股价产生正面影响。")
                    fontSize(view.scaleWithGear3(14.0f))
                    color(view.theme.midGray)
                    lineSpacing(view.scaleWithGear3(2.0f)) // 添加行距
                }
            }
            // A larger gap of 12 separates the descriptive texts from the items that follow.
            View { attr { height(12.0f) } }
            View(DepthStructureItem10(view))
            View(DepthStructureItem11())
            // DepthStructureText12 is built with the view, then applied to the new text view to
            // set it up.
            addText { DepthStructureText12(view)(this) }
            View(DepthStructureItem13())
        }
    }
}
