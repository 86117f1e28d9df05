/*
 * Renders a section header row: a bold title on the left and a tappable cluster on the right that
 * can hold a subtitle, an "i" glyph and a ">" glyph. Each of the three right-side items appears
 * only when its attribute enables it. A tap anywhere in that cluster calls the optional
 * onSubTitleClick callback. Lengths go through density scaling, font sizes through the
 * gear-limited scaler, and colors come from the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateSectionTitleView : QSBaseComposeView<PlateSectionTitleAttr, PlateSectionTitleEvent>() {

    override fun createAttr(): PlateSectionTitleAttr = PlateSectionTitleAttr()

    override fun createEvent(): PlateSectionTitleEvent = PlateSectionTitleEvent()

    override fun body(): ViewBuilder {
        // ctx keeps a reference to the component so the nested builder lambdas, whose receivers
        // are child views, can still reach its attr, event, theme and scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    // Space-between pins the title to the left padding edge and the right cluster
                    // to the right padding edge.
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                    paddingLeft(ctx.scaleForDensity(16f))
                    paddingRight(ctx.scaleForDensity(16f))
                    height(ctx.scaleForDensity(44f))
                    backgroundColor(ctx.theme.card)
                }

                // 标题
                addText {
                    attr {
                        text(ctx.attr.title)
                        fontSize(ctx.scaleIntLimitedGear5(16))
                        fontWeightSemiBold()
                        color(ctx.theme.heavyGray)
                    }
                }

                // 右侧区域
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }

                    event {
                        // The handler sits on the whole right container, so a tap on the icon or
                        // arrow also fires it, even with an empty subtitle. A null callback leaves
                        // the tap doing nothing.
                        click {
                            ctx.event.onSubTitleClick?.invoke()
                        }
                    }

                    // 副标题
                    vif({ ctx.attr.subTitle.isNotEmpty() }) {
                        // An empty subTitle string hides only this text; the icon and arrow still
                        // follow their own flags.
                        addText {
                            attr {
                                text(ctx.attr.subTitle)
                                fontSize(ctx.scaleIntLimitedGear5(13))
                                color(ctx.theme.primary)
                            }
                        }
                    }

                    // 信息图标
                    vif({ ctx.attr.showInfoIcon }) {
                        addText {
                            attr {
                                text("i")
                                fontSize(ctx.scaleIntLimitedGear5(14))
                                color(ctx.theme.midGray)
                                // This left margin applies even when the subtitle is hidden,
                                // offsetting the icon from the cluster's start.
                                marginLeft(ctx.scaleForDensity(8f))
                            }
                        }
                    }

                    // 箭头
                    vif({ ctx.attr.showArrow }) {
                        addText {
                            attr {
                                text(">")
                                fontSize(ctx.scaleIntLimitedGear5(16))
                                color(ctx.theme.primary)
                                marginLeft(ctx.scaleForDensity(4f))
                            }
                        }
                    }
                }
            }
        }
    }
}
