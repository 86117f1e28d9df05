/*
 * Draws a tappable placeholder card for when the user has no assets. The card's size comes from
 * density scaling plus a height cut for larger global font modes. A stretched background image
 * sits behind a column holding a title, a description and a button-styled label. Any tap on the
 * card forwards attr.type to the onNavigateTo callback. attr.type also sets how the description
 * looks: "open_account" gets the primary color at weight 500, and any other value gets light gray
 * at normal weight.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class NoAsset : QSBaseComposeView<NoAssetAttr, NoAssetEvent>() {

    override fun createAttr(): NoAssetAttr {
        return NoAssetAttr()
    }

    override fun createEvent(): NoAssetEvent {
        return NoAssetEvent()
    }

    /**
     * 缩放系数
     */
    private val scale: Float
        get() = 1f

    /**
     * 计算组件尺寸（包含缩放系数和字体模式适配）
     * @return Pair<组件宽度, 组件高度>
     */
    private fun computeSize(): Pair<Float, Float> {
        // Shifts globalFontMode so that mode 1 maps to index 0, which keeps the full height. Mode
        // 2 maps to index 1 and takes 3 off. Mode 3 or above takes 7 off. Mode 0 or below gives a
        // negative index and no change.
        val fontModeIndex = attr.globalFontMode - 1
        // 基础尺寸适配（密度+缩放）
        val width = scaleForDensity(168f) * scale
        // 字体模式补偿逻辑
        var height = scaleForDensity(105f) * scale
        // Only the height reacts to font mode; the width stays at 168 scaled. If scaleForDensity
        // returned its input unchanged, mode 2 would give 168 by 102 and mode 4 would give 168 by
        // 98.
        if (fontModeIndex == 1) {
            height -= scaleForDensity(3f)
        } else if (fontModeIndex > 1) {
            height -= scaleForDensity(7f)
        }
        // Returned as (width, height). body() reads first as width and second as height, in both
        // the card container and its background image.
        return width to height
    }

    /**
     * 标题颜色（使用重灰色主题）
     */
    private fun getTitleColor(): Color {
        return theme.heavyGray
    }

    /**
     * 描述颜色（开户类型用主色，其他用浅灰）
     */
    private fun getDescColor(): Color {
        // The check is an exact, case-sensitive string match. Any other type, including an unknown
        // one, falls back to lightGray.
        return if (attr.type == "open_account") {
            theme.primary
        } else {
            theme.lightGray
        }
    }

    /**
     * 描述字重（开户类型中等，其他用常规）
     */
    private fun getDescFontWeight(): String {
        // This string is only checked against "500" in body(). Returning "normal" applies no
        // weight at all, so the text keeps its default weight.
        return if (attr.type == "open_account") {
            "500"
        } else {
            "normal"
        }
    }

    /**
     * 执行导航跳转（触发事件+参数传递）
     */
    private fun navigate() {
        // The safe call makes a tap do nothing when no handler is set. The handler receives the
        // type string, so the caller chooses where to go.
        event.onNavigateTo?.invoke(attr.type)
    }

    override fun body(): ViewBuilder {
        // Keeps a reference to the component, because inside the nested DSL blocks, attr, theme
        // and scaleForDensity would otherwise resolve to the child views.
        val noAsset = this
        return {
            View {
                attr {
                    // 适配容器尺寸
                    val size = noAsset.computeSize()
                    width(size.first)
                    height(size.second)
                    marginTop(noAsset.scaleForDensity(11f))
                    marginRight(noAsset.scaleForDensity(4f))
                    backgroundColor(0L)
                }
                event {
                    click {
                        noAsset.navigate()
                    }
                }
                addImage {
                    attr {
                        // Computes the same size as the container, so the image covers the card
                        // exactly.
                        val size = noAsset.computeSize()
                        // Takes the image out of the flex flow, so the content view that follows
                        // is laid over it instead of being placed below it.
                        positionAbsolute()
                        // 适配背景图尺寸
                        width(size.first)
                        height(size.second)
                        // 加载静态背景图
                        src(ImageUri.b("trade_asset_bg.png"))
                        // 拉伸填充适配不同尺寸
                        resizeStretch()
                    }
                }
                View {
                    attr {
                        // 占满剩余空间
                        flex(1f)
                        flexDirectionColumn()
                        // 适配间距
                        padding(
                            noAsset.scaleForDensity(8f),
                            noAsset.scaleForDensity(14f),
                            noAsset.scaleForDensity(14f),
                            noAsset.scaleForDensity(14f)
                        )
                    }
                    addText {
                        attr {
                            // scale always returns 1, so this factor leaves the font sizes
                            // unchanged for now.
                            val scale = noAsset.scale
                            text(noAsset.attr.title)
                            color(noAsset.getTitleColor())
                            fontSize(noAsset.scaleForDensity(16f * scale))
                            lineHeight(noAsset.scaleForDensity(scale * 22f))
                            fontWeightBold()
                        }
                    }
                    View {
                        attr {
                            flex(1f)
                            flexDirectionColumn()
                            marginTop(noAsset.scaleForDensity(6f))
                        }
                        addText {
                            attr {
                                val scale = noAsset.scale
                                text(noAsset.attr.desc)
                                color(noAsset.getDescColor())
                                fontSize(noAsset.scaleForDensity(scale * 12f))
                                marginBottom(noAsset.scaleForDensity(8f))
                                // Sets weight 500 only for the open_account type, matching
                                // getDescFontWeight.
                                if (noAsset.getDescFontWeight() == "500") {
                                    fontWeight500()
                                }
                            }
                        }
                        // 操作按钮
                        View {
                            attr {
                                height(noAsset.scaleForDensity(26f))
                                backgroundColor(noAsset.theme.primary)
                                borderRadius(noAsset.scaleForDensity(4f))
                                padding(0f, noAsset.scaleForDensity(12f), 0f, noAsset.scaleForDensity(12f))
                                // Lets the button shrink to fit its label instead of stretching to
                                // the column's width.
                                alignSelfFlexStart()
                                flexDirectionRow()
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            addText {
                                attr {
                                    val scale = noAsset.scale
                                    text(noAsset.attr.btnText)
                                    color(Color(0xFFFFFFFFL))
                                    fontSize(noAsset.scaleForDensity(scale * 11f))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL entries for the no-asset card, under both names its callers use.
 */
fun ViewContainer<*, *>.noAsset(init: NoAsset.() -> Unit) {
    // Both entries build the same NoAsset and apply init to it, so callers may use either name.
    addChild(NoAsset(), init)
}

fun ViewContainer<*, *>.noAssetView(init: NoAsset.() -> Unit) {
    addChild(NoAsset(), init)
}
