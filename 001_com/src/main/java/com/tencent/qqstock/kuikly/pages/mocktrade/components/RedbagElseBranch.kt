/*
 * Builds the success content shown in one branch of a ConditionView for a redbag. It stacks three
 * parts: a success text, then a row with the amount in large bold type beside a small unit label,
 * then a hint line whose wording depends on the platform. Colors are fixed, and each size goes
 * through the redbag's density scaling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Returns a lambda instead of building views at once, so the caller applies it inside its own
 * condition block.
 */
internal fun RedbagElseBranch(redbag: Redbag)  : ConditionView.() -> Unit{return {
    View {
        attr {
            RedbagCenteredRowAttr(redbag).invoke(this)
        }
        addText {
            RedbagSuccessTextView(redbag).invoke(this)
        }
        View {
            attr {
                RedbagRowSpacingAttr(redbag).invoke(this)
            }
            addText {
                attr {
                    text("${redbag.attr.amount}")
                    fontSize(redbag.scaleForDensity(50f))
                    lineHeight(redbag.scaleForDensity(50f))
                    color(Color(0xFFA47442))
                    fontWeightBold()
                }
            }
            addText {
                attr {
                    text("元")
                    // The -10 top margin, scaled, lifts the small label relative to the 50-unit
                    // amount beside it.
                    marginTop(redbag.scaleForDensity(-10f))
                    marginLeft(redbag.scaleForDensity(4f))
                    fontSize(redbag.scaleForDensity(12f))
                    fontWeight400()
                   color(Color(0xFFA47442))
                }
            }
        }
        View {
            attr {
                alignItemsCenter()
            }
            addText {
                attr {
                    // Only the exact value "zxg" selects the first hint, and any other platform
                    // value gets the second.
                    text(if (redbag.attr.platform == "zxg") "去微信/QQ-钱包中查看" else "去微信-支付-钱包中查看")
                    color(Color(0xFFA47442))
                    fontSize(redbag.scaleForDensity(12f))
                }
            }
        }
    }
}
}
