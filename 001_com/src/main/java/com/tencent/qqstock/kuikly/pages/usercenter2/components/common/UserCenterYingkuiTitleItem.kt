/*
 * Builds a user-center title row with a title text and, below it, an optional strategy line whose
 * content comes from the JSON-style `attr.strategy` object. The strategy line shows up to three
 * one-line texts: name, brief_name and brief_value. Each one appears only when its key exists and
 * holds a non-empty string. The brief value is masked unless `showBriefValue` is true, and
 * `computedColor` picks its color from the sign. `nameMaxWidth` narrows the name whenever a brief
 * key is present, so the other texts have room in the row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * DSL entry point that builds the title item and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterYingkuiTitleItem(init: UserCenterYingkuiTitleItem.() -> Unit) {
    // Creates a fresh item and runs `init` on it through `addChild`, so callers set attributes and
    // events in a DSL block.
    addChild(UserCenterYingkuiTitleItem(), init)
}

class UserCenterYingkuiTitleItem : QSBaseComposeView<UserCenterYingkuiTitleItemAttr, UserCenterYingkuiTitleItemEvent>() {

    private var tipsFontSize: Int = 13

    override fun createAttr() = UserCenterYingkuiTitleItemAttr()

    override fun createEvent() = UserCenterYingkuiTitleItemEvent()

    // Colors the brief value by its sign; zero values use the flat color, hidden values the light gray
    val computedColor get() = run {
        val strategy = attr.strategy

        // A missing or false `showBriefValue` gives light gray, which matches the "***" mask shown
        // in that case; an empty strategy also lands here.
        if(strategy.length() == 0 || strategy.optBoolean("showBriefValue", false) == false) {
            theme.lightGray
        }
        else {
            val briefValue = strategy.optString("brief_value", "")
            if (briefValue.isNotEmpty() == true) {
                // Only these four exact strings count as zero. For example, "+0.00%" gives
                // priceFlat even though it starts with "+", "-1.25%" gives priceDown, "+3.10"
                // gives priceUp, and an unsigned "0.50" gives priceFlat.
                when (briefValue) {
                    "+0.00",
                    "-0.00",
                    "+0.00%",
                    "-0.00%",
                    -> theme.priceFlat
                    else -> {
                        if (briefValue.startsWith("-")) theme.priceDown
                        else if (briefValue.startsWith("+")) theme.priceUp
                        else theme.priceFlat
                    }
                }

            } else {
                // An empty brief value never renders, because the brief_value `vif` requires a
                // non-empty string, so this color goes unused in practice.
                theme.priceFlat
            }
        }
    }

    val nameMaxWidth get() = run {
        val strategy = attr.strategy
        if (strategy.length() != 0 && (strategy.has("brief_name") || strategy.has("brief_value"))) {
            120f
        } else {
            pagerData.pageViewWidth
        }
    }

    val titleTextColor get() = run {
        theme.heavyGray
    }

    val subTitleTextColor get() = run {
        theme.lightGray
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the nested view lambdas, `this` and `attr` refer to the child views, so the
        // component is captured here to reach its own attr, theme and scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    marginTop(ctx.scaleForDensity(0f))
                    marginLeft(ctx.scaleForDensity(0f))
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                }


                View {
                    attr {
                        // Lets the left column take all remaining row width beside any right-side
                        // siblings.
                        flex(1f)
                        flexDirectionColumn()
                    }

                    View {
                        attr {
                            marginLeft(ctx.scaleForDensity(15f))
                        }
                        addText {
                            attr {
                                text(ctx.attr.title)
                                marginTop(ctx.scaleForDensity(13f))
                                fontSize(ctx.scaleLimitedGear5(16f))
                                textAlignLeft()
                                fontWeight500()
                                lineHeight(ctx.scaleLimitedGear5(22.5f))
                                color(ctx.titleTextColor)
                            }

                        }
                    }
                    View {
                        attr {
                            marginLeft(ctx.scaleForDensity(15f))
                            marginTop(ctx.scaleForDensity(3f))
                        }
                        // `vif` re-evaluates this lambda, so the strategy line appears or
                        // disappears as `attr.strategy` changes.
                        vif({ ctx.attr.strategy.length() > 0 }) {
                            View {
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    height(ctx.scaleLimitedGear3(20f))
                                    marginBottom(ctx.scaleForDensity(19f))
                                }
                                // `?:` binds tighter than `>`, so this reads as (length or 0) > 0.
                                // A missing key and an empty name both hide the text.
                                vif({ctx.attr.strategy.has("name") && ctx.attr.strategy.optString("name", "")?.length?:0 > 0}) {
                                    addText {
                                        attr {
                                            text(ctx.attr.strategy.optString("name", ""))
                                            // `with(ctx)` makes `attr.fontSize` the component's
                                            // configured size rather than the text view's own
                                            // attr. The same pattern is used for every strategy
                                            // text.
                                            fontSize(with(ctx) { scaleLimitedGear3(attr.fontSize.toFloat()) })
                                            // Caps the name width so it truncates on its single
                                            // line instead of pushing the brief texts out of the
                                            // row.
                                            maxWidth(with(ctx) { scaleForDensity(nameMaxWidth) })
                                            lines(1)
                                            color(ctx.subTitleTextColor)
                                        }
                                    }
                                }
                                // Shows brief_name 4 units to the right of the name, under the
                                // same present-and-non-empty rule.
                                vif({ctx.attr.strategy.has("brief_name") && ctx.attr.strategy.optString("brief_name", "")?.length?:0 > 0}) {
                                    addText {
                                        attr {
                                            text(ctx.attr.strategy.optString("brief_name", ""))
                                            fontSize(with(ctx) { scaleLimitedGear3(attr.fontSize.toFloat()) })
                                            marginLeft(ctx.scaleForDensity(4f))
                                            lines(1)
                                            color(ctx.subTitleTextColor)
                                        }
                                    }
                                }
                                // The brief value slot renders whenever a value exists, even when
                                // it is hidden; visibility only decides between the real text and
                                // the mask.
                                vif({ctx.attr.strategy.has("brief_value") && ctx.attr.strategy.optString("brief_value", "")?.length?:0 > 0}) {
                                    addText {
                                        attr {
                                            // The value is masked as "***" unless `showBriefValue`
                                            // is true, so the real figure shows only when
                                            // explicitly allowed.
                                            text(
                                                if(ctx.attr.strategy.optBoolean("showBriefValue", false)) {
                                                    ctx.attr.strategy.optString("brief_value", "")
                                                } else {
                                                    "***"
                                                }
                                            )
                                            // Uses the same `showBriefValue` rule as the text, so
                                            // a masked value is always light gray and a shown
                                            // value is colored by its sign.
                                            color(ctx.computedColor)
                                            fontSize(with(ctx) { scaleLimitedGear3(attr.fontSize.toFloat()) })
                                            marginLeft(ctx.scaleForDensity(4f))
                                            lines(1)
                                            fontWeight500()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }


}
