package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.qsText

class TipsItemCellView {
    fun body(): ViewBuilder {
        // Inside the builder lambdas, this refers to the view being built, so the cell is captured
        // here to reach theme and cellData.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // Header
                View {
                    attr {
                        height(ctx.theme.size_16)
                    }
                }
                // Only the title text is dropped when it is empty; the 16-size spacer above still
                // renders.
                vif({ ctx.cellData.title.isNotEmpty() }) {
                    qsText {
                        attr {
                            text(ctx.cellData.title)
                            fontSize(ctx.theme.basicsTextSize_14)
                            color(ctx.theme.textPrimary)
                            marginLeft(ctx.theme.size_16)
                        }
                    }
                }

                // Content
                vif({ ctx.cellData.itemList.isNotEmpty() }) {
                    View {
                        attr {
                            flexDirectionColumn()
                        }
                        // Collapsed lists show only the first three items
                        (if (ctx.cellData.enableExpand && !ctx.cellData.expand) {
                            ctx.cellData.itemList.take(3)
                        } else {
                            ctx.cellData.itemList
                        }).forEachIndexed { index, item ->
                            View {
                                attr {
                                    // The gap goes between items only, so the first item sits
                                    // flush under the title.
                                    if (index > 0) {
                                        marginTop(ctx.theme.size_16)
                                    }
                                }
                                qsText {
                                    attr {
                                        text(item.title)
                                        fontSize(ctx.theme.basicsTextSize_14)
                                        color(ctx.theme.textPrimary)
                                        marginLeft(ctx.theme.size_16)
                                    }
                                }
                            }
                        }

                        // Expand
                        vif({ ctx.cellData.enableExpand }) {
                            View {
                                attr {
                                    height(ctx.scaleForDensity(40f))
                                    allCenter()
                                }
                                event {
                                    click {
                                        // This toggle sits inside the enableExpand branch, so
                                        // expand changes only for expandable cells.
                                        ctx.cellData.expand = !ctx.cellData.expand
                                    }
                                }
                                qsText {
                                    attr {
                                        fontSize(ctx.theme.basicsTextSize_14)
                                        color(ctx.theme.textWeak)
                                    }
                                }
                            }
                        }

                        View {
                            attr {
                                height(ctx.scaleForDensity(6f))
                                backgroundColor(ctx.theme.contentLayer)
                            }
                        }
                    }
                }

                // Padding
                View {
                    // This uses the page background colour, unlike the content-coloured spacer
                    // above, so it shows as a gap between cells.
                    attr {
                        height(ctx.scaleForDensity(6f))
                        backgroundColor(ctx.theme.background)
                    }
                }
            }
        }
    }
}
