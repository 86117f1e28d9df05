/*
 * Builds a profit-prediction card: a header row with a title, a note and a tappable icon, then a
 * segmented selector, a chart and a bottom separator, plus an alert dialog placed beside the card
 * rather than inside it. The observable flag showTipDialog is shared state: the icon click sets
 * it, the alert's button and mask handlers clear it, and the alert's visibility reads it. A
 * segment change first writes the new index into attr.selectedIndex and then passes it to the
 * outside listener. The chart reads that same index to choose a key and a model from
 * attr.profitData. The extension at the end lets a parent container add this view with a
 * configuration block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonConfig
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonStyle
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlert
import com.tencent.qqstock.kuikly.widget.dialog.addDescriptionText
import com.tencent.qqstock.kuikly.widget.dialog.addNormalText
import com.tencent.qqstock.kuikly.widget.dialog.addSpacer
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegment

/**
 * 盈利预测组件（View 层）
 *
 * 包含：标题 Header（盈利预测 + 说明文字 + 问号按钮）、Filled 分段器、ProfitPredictionChartView。
 */
class StockNewsProfitPredictionComposeView :
    QSBaseComposeView<StockNewsProfitPredictionComposeViewAttr, StockNewsProfitPredictionComposeViewEvent>() {

    /**
     * Held as an observable so that the alert's visible(...) binding, which reads it, can follow
     * its changes. Only three handlers change it: the icon click turns it on, and the alert's
     * button and mask clicks turn it off.
     */
    private var showTipDialog by observable(false)

    override fun createAttr() = StockNewsProfitPredictionComposeViewAttr()

    override fun createEvent() = StockNewsProfitPredictionComposeViewEvent()

    /**
     * The returned builder nests the card and the alert as siblings, so the alert is not clipped
     * or laid out by the card's column.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            // 整个组件区域背景
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(theme.contentLayer)
                }

                // 标题区域：左侧标题 + 右侧说明文字 + 问号图标按钮
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingTop(6f)
                        paddingLeft(15f)
                        paddingRight(10f)
                    }

                    addText {
                        attr {
                            text("盈利预测")
                            fontSize(scaleLimitedGear5(15f))
                            fontWeightBold()
                            color(theme.heavyGray)
                        }
                    }

                    addText {
                        attr {
                            text("盈利预测与财务数据差异说明")
                            fontSize(scaleLimitedGear5(12f))
                            color(theme.lightGray)
                            flex(1f)
                            textAlignRight()
                        }
                    }

                    View {
                        attr {
                            width(25f)
                            height(25f)
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        event {
                            click {
                                // The click is attached to the 25x25 container rather than to the
                                // glyph, so the whole centred square acts as the tap target.
                                showTipDialog = true
                            }
                        }
                        addText {
                            attr {
                                text("\ue62a")
                                fontFamily(iconFontFamily)
                                fontSize(scaleLimitedGear5(13f))
                                color(theme.lightGray)
                            }
                        }
                    }
                }

                // Filled 分段器
                QSFilledSegment {
                    attr {
                        // Titles and the selected index both come from the parent attr, which also
                        // feeds the chart's key lookup below, so the segment and the chart share
                        // one source of truth.
                        titles = this@StockNewsProfitPredictionComposeView.attr.segmentTitles
                        selectedIndex = this@StockNewsProfitPredictionComposeView.attr.selectedIndex
                        // The segment width is the density-scaled value of 232 and does not come
                        // from the parent width.
                        containerWidth = scaleForDensity(232f)
                        showDividers = true
                        alignSelfCenter()
                        marginTop(12f)
                    }

                    event {
                        // The index is stored in the parent attr before the callback runs, so the
                        // chart's key lookup already sees the new selection. If onSegmentChanged
                        // is null, only the local update happens.
                        onTabChanged = { index ->
                            this@StockNewsProfitPredictionComposeView.attr.selectedIndex = index
                            this@StockNewsProfitPredictionComposeView.event.onSegmentChanged?.invoke(index)
                        }
                    }
                }

                // 图表渲染
                ProfitPredictionChartView {
                    attr {
                        // The lookup falls back to "EPS" when the index is out of range or
                        // segmentKeys is empty. For example, keys ["EPS","ROE"] with index 1 give
                        // "ROE", while index 2 gives "EPS".
                        val key = this@StockNewsProfitPredictionComposeView.attr.segmentKeys.getOrElse(this@StockNewsProfitPredictionComposeView.attr.selectedIndex) { "EPS" }
                        // A null profitData leaves chartModel null, but currentKey is still set,
                        // so the key and the model always come from the same lookup.
                        chartModel = this@StockNewsProfitPredictionComposeView.attr.profitData?.getModel(key)
                        currentKey = key
                    }
                }

                // 底部分隔条
                View {
                    attr {
                        height(6f)
                        backgroundColor(theme.separator)
                    }
                }
            }

            // 说明弹窗
            QSUIAlert {
                attr {
                    // The alert is always built, and only this binding to showTipDialog decides
                    // whether it is shown.
                    visible(showTipDialog)
                    title("盈利预测功能说明")
                    scrollableContent {
                        addNormalText("盈利预测报告准则与财报采用准则不同，数据可能存在差异。")
                        addSpacer(8f)
                        addDescriptionText("由于分析师通常采用非国际财务报告准则预测数据，为保证口径一致，盈利预测真实值也采用相同报告准则。")
                        addSpacer(8f)
                        addDescriptionText("同一个季度报告期，个股盈利相关财务指标预测值与真实值的对比展示，可以了解公司盈利是否存在超预期或者低于预期的情况。其中预测值由数据商Factset根据分析师报告整理得出，当期预测值每日更新。")
                        addSpacer(16f)
                    }
                    buttons(
                        QSAlertButtonConfig(
                            "知道了",
                            QSAlertButtonStyle.RECOMMEND
                        )
                    )
                }

                event {
                    clickButton {
                        // Resetting the flag here is what closes the dialog after the single
                        // button is pressed.
                        showTipDialog = false
                    }
                    clickMask {
                        // Tapping the mask also clears the flag, giving a second way to dismiss
                        // the dialog besides the button.
                        showTipDialog = false
                    }
                }
            }
        }
    }
}

/**
 * Creates a new StockNewsProfitPredictionComposeView, adds it as a child of this container and
 * runs init on it, so callers set attr and event inside that block.
 */
internal fun ViewContainer<*, *>.ProfitPredictionCellView(init: StockNewsProfitPredictionComposeView.() -> Unit) {
    addChild(StockNewsProfitPredictionComposeView(), init)
}
