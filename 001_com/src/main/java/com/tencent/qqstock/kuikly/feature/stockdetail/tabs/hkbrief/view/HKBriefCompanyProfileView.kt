/*
 * Builds the company profile block of the Hong Kong brief tab as one column: a title row, an
 * optional sector row, a spacer and a background-coloured divider. Content comes from the attr's
 * data, and colours come from the theme. The folded flag starts as true and is replaced by the
 * attr's initial value once the view has loaded. The overflow flag is declared alongside it as
 * observable state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefPlateModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * HK Brief - 公司简介组件
 */
class HKBriefCompanyProfileView : QSBaseComposeView<HKBriefCompanyProfileViewAttr, HKBriefCompanyProfileViewEvent>() {

    /**
     * 是否处于折叠状态（默认折叠）
     */
    internal var isFolded: Boolean by observable(true)

    /**
     * 文本是否溢出
     */
    internal var textOverflow: Boolean by observable(false)

    override fun createAttr(): HKBriefCompanyProfileViewAttr = HKBriefCompanyProfileViewAttr()

    override fun createEvent(): HKBriefCompanyProfileViewEvent = HKBriefCompanyProfileViewEvent()

    override fun viewDidLoad() {
        // The parent's load step runs first, then the observable isFolded takes attr.initialFolded
        // in place of its default of true, so any reactive reader sees the configured value.
        super.viewDidLoad()
        // 初始化折叠状态
        isFolded = attr.initialFolded
    }

    override fun body(): ViewBuilder {
        // The component is captured as ctx because inside each nested builder the receiver is the
        // child view, and its own attr block would shadow this component's attr, theme and scaling
        // helpers.
        val ctx = this
        return {
            // 公司简介内容区域
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // 公司简介标题
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsFlexStart()
                        paddingLeft(15f)
                        paddingTop(6f)
                    }
                    addText {
                        attr {
                            text("公司简介")
                            fontSize(ctx.scaleLimitedGear5(16f))
                            fontWeight500()
                            color(ctx.theme.heavyGray)
                            lineHeight(ctx.scaleForDensity(20f))
                        }
                    }
                }

                // 所属板块（仅在有板块数据时显示）
                vif({
                    // The condition is reactive and shows the row only when data is present and
                    // its plate list has at least one entry. A null data, a null list or an empty
                    // list hides the whole row.
                    val plates = ctx.attr.data?.plate
                    !plates.isNullOrEmpty()
                }) {
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsFlexStart()
                            paddingLeft(15f)
                            paddingRight(15f)
                            paddingTop(10f)
                        }

                        // 标签文案（固定宽度、一行）
                        addText {
                            attr {
                                text("所属板块")
                                fontSize(ctx.scaleLimitedGear5(14f))
                                color(ctx.theme.midGray)
                                lineHeight(ctx.scaleForDensity(20f))
                                // The label gets a fixed, density-scaled width on one line so the
                                // value column always starts at the same x offset. The value then
                                // fills the remaining width through flex(1f).
                                width(ctx.scaleForDensity(72f))
                                lines(1)
                            }
                        }

                        // 第一个板块名称，没有时显示"--"
                        addText {
                            attr {
                                // Only the first plate is shown, so a list of [A, B] displays A.
                                // The "--" fallback applies whenever this chain yields null.
                                text(ctx.attr.data?.plate?.firstOrNull()?.name ?: "--")
                                fontSize(ctx.scaleLimitedGear5(14f))
                                color(ctx.theme.link)
                                flex(1f)
                                marginLeft(12f)
                                lineHeight(ctx.scaleForDensity(20f))
                            }
                        }
                    }
                }

                View {
                    attr {
                        // This is a fixed 12-unit gap in the content colour, which keeps the rows
                        // above apart from the divider.
                        height(12f)
                        backgroundColor(ctx.theme.contentLayer)
                    }
                }

                // 分割线（背景色）
                View {
                    attr {
                        // The divider height is density-scaled, while the paddings and the gap
                        // above are fixed values.
                        height(ctx.scaleForDensity(6f))
                        backgroundColor(ctx.theme.background)
                    }
                }
            }
        }
    }

    fun updatePlateData(plateList: List<HKBriefPlateModel>) {}
}
