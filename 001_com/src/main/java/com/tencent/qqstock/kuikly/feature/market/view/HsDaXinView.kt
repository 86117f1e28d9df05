/*
 * Builds one fixed row for the Shanghai/Shenzhen new-share subscription section, then a grey
 * separator strip below it. The row holds an icon with a calendar label, a thin vertical divider,
 * two HsDaXinItem entries and a subscribe button. Every text, count and colour is set inline, and
 * body does not read the attr or event objects that createAttr and createEvent return. Sizing
 * follows flexbox rules: the icon column, the divider and the button have fixed widths, and the
 * two items share whatever width is left.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 沪深打新：打新日历 + 打新项 + 一键打新按钮
 */
class HsDaXinView : ComposeView<HsDaXinViewAttr, HsDaXinViewEvent>() {

    /**
     * Outer row margins; one constant serves both left and right so the row is inset
     * symmetrically.
     */
    companion object {
        const val MARGIN_LEFT_RIGHT_VALUE = 12f
        const val MARGIN_TOP_VALUE = 12f
        const val MARGIN_BOTTOM_VALUE = 10f
    }

    override fun createEvent(): HsDaXinViewEvent = HsDaXinViewEvent()

    override fun createAttr(): HsDaXinViewAttr = HsDaXinViewAttr()

    /**
     * The builder emits two sibling views in order, the content row first and the 6-high separator
     * after it.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    marginLeft(MARGIN_LEFT_RIGHT_VALUE)
                    marginRight(MARGIN_LEFT_RIGHT_VALUE)
                    marginTop(MARGIN_TOP_VALUE)
                    marginBottom(MARGIN_BOTTOM_VALUE)
                }
                // 左侧图标 + 打新日历
                View {
                    // A column of fixed width 60 with centred children stacks the icon above its
                    // label.
                    attr {
                        flexDirectionColumn()
                        width(60f)
                        alignItemsCenter()
                    }
                    addImage {
                        attr {
                            src(ImageUri.b("hsj_daxin_icon.png"))
                            size(24f, 24f)
                            alignSelfCenter()
                            alignSelf(FlexAlign.CENTER)
                        }
                    }
                    addText {
                        attr {
                            text("打新日历")
                            color(Color(0xFF262E40))
                            fontSize(14f)
                            marginTop(4f)
                        }
                    }
                }
                // 中间竖线
                View {
                    // The divider occupies 26 of the row's width, counting its 1 wide body and its
                    // 25 left margin.
                    attr {
                        width(1f)
                        height(45f)
                        marginLeft(25f)
                        backgroundColor(Color(0xFFE9FBF0))
                    }
                }
                // 打新项（有新股，已打新3次）
                HsDaXinItem {
                    // Both items use flex(1f), so they split the leftover width equally. For a 375
                    // wide parent: 375 - 24 margins - 60 - 26 - 67 = 198, giving 99 each before
                    // any spacing inside the items.
                    attr {
                        flex(1f)
                        showStr = "和辉光电"
                        isStock = true
                        newStockCount = 3
                    }
                }
                // 打新项（今日暂无，已打新0次）
                HsDaXinItem {
                    attr {
                        flex(1f)
                        showStr = "今日暂无"
                        isStock = false
                        newStockCount = 0
                    }
                }
                // 一键打新按钮（67x30，圆角4）
                Button {
                    // In a flexDirectionRow parent, alignSelfCenter centres the 30-high button
                    // vertically within the row.
                    attr {
                        titleAttr {
                            text("一键打新")
                            fontSize(13f)
                            color(Color(0xFFFFFFFF))
                        }
                        size(67f, 30f)
                        borderRadius(4f)
                        backgroundColor(Color(0xFF3077EC))
                        alignSelfCenter()
                    }
                }
            }
            // 分割线
            View {
                attr {
                    backgroundColor(Color(0xFFF5F6FA))
                    height(6f)
                }
            }
        }
    }
}
