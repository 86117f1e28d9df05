/*
 * Builds the header of the revenue-composition section: a title row with a tappable date selector,
 * then a three-column header row for business name, revenue and share. The view draws only from
 * its attr (date text, triangle flag, currency) and reports back only through its event callbacks.
 * It keeps no data of its own beyond the selector reference, which it saves and also passes out so
 * callers can anchor a popup to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

class USBriefRevenueHeaderView : QSBaseComposeView<USBriefRevenueHeaderViewAttr, USBriefRevenueHeaderViewEvent>() {
    /**
     * Assigned only in the selector's ref callback, so reading it before that view is built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateSelectorRef: ViewRef<QSSelectorAnchorView>

    override fun createAttr(): USBriefRevenueHeaderViewAttr = USBriefRevenueHeaderViewAttr()

    override fun createEvent(): USBriefRevenueHeaderViewEvent = USBriefRevenueHeaderViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the header view itself, because inside the nested DSL blocks `this` refers to
        // each child view, not to this component.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }
                // ===== section标题栏 =====
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentSpaceBetween()
                        paddingTop(15f)
                        // Only the bottom padding goes through density scaling; top and side
                        // paddings stay fixed at 15.
                        paddingBottom(ctx.scaleForDensity(9f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }
                    addText {
                        attr {
                            text("主营构成")
                            fontSize(ctx.scaleLimitedGear5(16f))
                            fontWeight500()
                            color(ctx.theme.heavyGray)
                        }
                    }
                    // === 日期选择器按钮 ===
                    QSSelectorAnchorView {
                        // 保存日期选择器视图ref，并回调给外部
                        ref {
                            // The field is set before the callback runs, so a listener that reads
                            // dateSelectorRef back from this view already finds it set; with no
                            // listener, the ref is still saved.
                            ctx.dateSelectorRef = it
                            ctx.event.onDateSelectorRefReady?.invoke(it)
                        }
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        event {
                            click {
                                // The header opens nothing itself; the tap is only forwarded, and
                                // it does nothing if onDateClick is null.
                                ctx.event.onDateClick?.invoke()
                            }
                        }
                        // 日期文字
                        addText {
                            attr {
                                text(ctx.attr.dateText)
                                fontSize(ctx.scaleLimitedGear5(14f))
                                fontWeight500()
                                color(ctx.theme.heavyGray)
                            }
                        }
                        // 三角箭头图标
                        vif({ ctx.attr.showTriangle }) {
                            addText {
                                attr {
                                    text("\ue601")
                                    fontFamily(iconFontFamily)
                                    fontSize(ctx.scaleLimitedGear5(6f))
                                    color(ctx.theme.heavyGray)
                                    marginLeft(4f)
                                }
                            }
                        }
                    }
                }
                // ===== 表头主体 =====
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingTop(11f)
                        paddingBottom(ctx.scaleForDensity(10f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }
                    // 业务名称列（flex=2）
                    addText {
                        attr {
                            text("业务名称")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.theme.lightGray2)
                            // Name and revenue share the width left after the fixed share column
                            // in a 2:1 ratio; for example, 300 left gives 200 to the name and 100
                            // to revenue.
                            flex(2f)
                        }
                    }
                    // 营业收入列（右侧文字，flex=1）
                    addAutoFitTextView {
                        attr {
                            // Shows the currency in brackets only when it is non-empty; for
                            // example, currency "USD" gives "营业收入(USD)", and an empty currency
                            // gives the bare label.
                            text(if (ctx.attr.currency.isNotEmpty()) "营业收入(${ctx.attr.currency})" else "营业收入")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.theme.lightGray2)
                            textAlignRight()
                            flex(1f)
                            // Holds the label to one line, so a long currency suffix fits within
                            // the flex-1 column instead of wrapping.
                            lines(1)
                        }
                    }
                    // 占比列（固定宽度 60，右侧文字）
                    addText {
                        attr {
                            text("占比")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.theme.lightGray2)
                            textAlignRight()
                            // Uses the integer density-scaling helper, so this column keeps a
                            // fixed width and does not take part in the flex split.
                            width(ctx.scaleIntForDensity(60))
                        }
                    }
                }
            }
        }
    }

}

/**
 * Adds a new USBriefRevenueHeaderView as a child and applies init to it (the DSL entry the revenue list calls).
 */
fun ViewContainer<*, *>.USBriefRevenueHeaderView(init: USBriefRevenueHeaderView.() -> Unit) {
    addChild(USBriefRevenueHeaderView(), init)
}
