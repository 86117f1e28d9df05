/*
 * Builds the body of an information dialog about ETF share and scale trends, applied as a block to
 * a DivView. It styles a fixed-width card from the owning view's theme, then stacks a centered
 * title, spacers, an explanatory paragraph and a confirm button, which closes the dialog by
 * clearing the view's showInfoDialog flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Implementing (DivView) -> Unit lets an instance be passed wherever a DivView builder block is
 * expected, reading theme and scaling from the held view.
 */
internal class FeneSizeViewContent(
    private val view: FeneSizeView,
) : (DivView) -> Unit {
    override fun invoke(param: DivView) {
        param.attr {
            width(300f)
            backgroundColor(view.theme.contentLayer)
            borderRadius(8f)
            paddingLeft(20f)
            paddingRight(20f)
            paddingTop(24f)
            paddingBottom(24f)
        }
        param.event {
            click {
                // 空处理，仅接收点击
            }
        }
        param.addText {
            attr {
                text("份额和规模走势")
                // Font sizes pass through scaleWithGear3, while widths, paddings and spacer
                // heights use raw values.
                fontSize(view.scaleWithGear3(18f))
                fontWeight600()
                color(view.theme.heavyGray)
                textAlignCenter()
                alignSelfCenter()
            }
        }
        param.View {
            attr { height(16f) }
        }
        param.addText {
            attr {
                text("场外基金净申购会导致ETF份额增加，反之亦然。ETF的规模=份额X收盘价，当收盘价不变时，规模会随着份额的增加而增大，反之亦然。ETF规模越大，流动性越好。当ETF所跟踪的指数处于相对低位，或投资者看好该指数时，投资者可能会通过场外申购的方式持有该ETF，导致ETF份额增加。份额增加越多，代表看好程度越强烈。")
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.midGray)
                lineSpacing(2f)
            }
        }
        param.View {
            attr { height(20f) }
        }
        param.View {
            attr {
                height(44f)
                backgroundColor(view.theme.primary)
                borderRadius(4f)
                justifyContentCenter()
                alignItemsCenter()
            }
            event {
                click {
                    // The button only clears showInfoDialog on the owning view, so hiding the
                    // dialog depends on how that view reacts to the flag.
                    view.showInfoDialog = false
                }
            }
            addText {
                attr {
                    text("我知道了")
                    fontSize(view.scaleWithGear3(16f))
                    fontWeight600()
                    color(view.theme.white)
                }
            }
        }
    }
}
