/*
 * Fills a condition view with a modal dialog: a mask, then a box holding a title, a fixed body
 * paragraph, spacers and a full-width button. Mask, box and title styling come from attribute and
 * event objects built from the MoneyFlowView ctx, which also supplies theme colours and
 * gear-scaled font sizes. The button's click handler only sets ctx.showInfoDialog to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Implements a function type, so an instance can be passed wherever a (ConditionView) -> Unit
 * block is expected.
 */
internal class MoneyFlowViewVifBlock(
    private val ctx: MoneyFlowView,
) : ((ConditionView) -> Unit) {

    override fun invoke(it: ConditionView) {
        it.Modal(true) {
            attr(MoneyFlowMaskAttr(ctx))
            event(MoneyFlowModalEventInit(ctx))
            View {
                attr(MoneyFlowDialogBoxAttr(ctx))
                // Unlike the mask, title and box attributes, the box event object is used as a
                // singleton and takes no ctx.
                event(MoneyFlowBoxEventInit)

                addText {
                    attr(MoneyFlowDialogTitleAttr(ctx))
                }
                // Spacer heights stay fixed, while the text sizes below are passed through
                // scaleWithGear3.
                View { attr { height(16f) } }
                addText {
                    attr {
                        text("ETF\u8d44\u91d1\u6d41\u5411\u91c7\u7528\u4e00\u7ea7\u5e02\u573a\u7684\u7533\u8d4e\u6570\u636e\uff0c\u8fd9\u4e5f\u662f\u76ee\u524d\u673a\u6784\u7814\u7a76\u7684\u5173\u952e\u6570\u636e\u3002\u56e0\u4e3a\u4e00\u7ea7\u5e02\u573a\u7533\u8d4e\u53c2\u4e0e\u8005\u591a\u4e3a\u673a\u6784\uff0c\u4ed6\u4eec\u5bf9\u4e8e\u80a1\u4ef7\u8d8b\u52bf\u7684\u5224\u65ad\u66f4\u5177\u4ee3\u8868\u6027\u3002ETF\u573a\u5916\u7533\u8d2d\u662f\u6307\u6295\u8d44\u8005\u7528\u4e00\u7bee\u5b50\u80a1\u7968\u6362\u53d6ETF\u57fa\u91d1\u4efd\u989d\u3002ETF\u51c0\u7533\u8d2d\u4efd\u989d\u589e\u52a0\uff0c\u4ee3\u8868\u6709\u8d44\u91d1\u770b\u597d\u8be5ETF\uff0c\u901a\u8fc7\u573a\u5916\u7533\u8d2d\u7684\u65b9\u5f0f\u6301\u6709\u8be5ETF\u3002\u51c0\u7533\u8d2d\u4efd\u989d\u8d8a\u591a\uff0c\u770b\u597d\u7a0b\u5ea6\u8d8a\u5f3a\u70c8\uff0c\u53cd\u4e4b\u4ea6\u7136\u3002")
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.midGray)
                        lineSpacing(2f)
                    }
                }
                View { attr { height(20f) } }
                View {
                    attr {
                        height(44f)
                        backgroundColor(ctx.theme.primary)
                        borderRadius(4f)
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    event {
                        click {
                            // Writing false here is the only state this block changes.
                            ctx.showInfoDialog = false
                        }
                    }
                    addText {
                        attr {
                            text("\u6211\u77e5\u9053\u4e86")
                            fontSize(ctx.scaleWithGear3(16f))
                            fontWeight600()
                            color(ctx.theme.white)
                        }
                    }
                }
            }
        }
    }
}
