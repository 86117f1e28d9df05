/*
 * Renders one price-alert setting row (label, spacer, bordered text input, optional unit, toggle
 * switch), plus an optional hint bubble floating above it and an optional bottom divider.
 * PriceAlertRowAttr drives all displayed state, and user actions go out through nullable callbacks
 * in PriceAlertRowEvent. On each text change, the onInputTextChanged callback may return a
 * normalized string. The row stores that string in attr.value and, when it differs from what was
 * typed, writes it back through the InputView captured in the input's ref block. The priceAlertRow
 * extension lets any ViewContainer add this row with an init block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Input
import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.Switch
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationHintType
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 类说明：预警设置中的价格输入行
 *
 * 行布局：
 *  [label][Flex1][Input 130×32][单位列 24pt][Switch]
 *
 * 可选内容：
 *  - 提示气泡：绝对定位在输入框上方, 由 hintVisible 控制显隐, 颜色随 hintType 变化
 *  - 分割线：由 showSeparator 控制显隐
 */
class PriceAlertRowView : QSBaseComposeView<PriceAlertRowAttr, PriceAlertRowEvent>() {

    /**
     * UNIT_SLOT_WIDTH is applied even when no unit text renders, so the input and switch keep the
     * same horizontal position across rows with and without units.
     */
    companion object {
        /** 单位列宽度 */
        private const val UNIT_SLOT_WIDTH = 24f
    }

    override fun createAttr(): PriceAlertRowAttr = PriceAlertRowAttr()

    override fun createEvent(): PriceAlertRowEvent = PriceAlertRowEvent()

    /** 气泡颜色：warning 为橙色, 其他为主题色 */
    fun bubbleColor(): Color = when (attr.hintType) {
        ValidationHintType.WARNING -> theme.orange
        else -> theme.primary
    }

    override fun body(): ViewBuilder {
        // Inside nested attr and event blocks, this refers to the child view, so ctx is how those
        // blocks reach the row's own attr and event.
        val ctx = this
        return {
            // The bubble and divider are siblings of this row inside the returned builder. The
            // bubble's absolute offsets therefore apply within this component, not inside the
            // input box.
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(theme.contentLayer)
                    paddingLeft(scaleForDensity(15f))
                    paddingRight(scaleForDensity(15f))
                    height(scaleForDensity(50f))
                }
                addText {
                    attr {
                        text(ctx.attr.label)
                        fontSize(scaleLimitedGear5(17f))
                        color(theme.heavyGray)
                    }
                }
                // This flex(1f) spacer takes all leftover width, pushing the input, unit slot and
                // switch to the right edge.
                View { attr { flex(1f) } }
                // 输入框
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        width(scaleForDensity(130f))
                        height(scaleForDensity(32f))
                        borderRadius(scaleForDensity(2f))
                        backgroundColor(theme.contentLayer)
                        border(Border(scaleForDensity(0.5f), BorderStyle.SOLID, theme.heavyDivider))
                        positionRelative()
                    }
                    Input {
                        // 保存 InputView 引用, 文本被规整后用它写回输入框
                        ref {
                            // The reference is kept on attr so the textDidChange handler below can
                            // reach the native InputView later. If the handler fires before this
                            // ref runs, the write-back is silently skipped by the safe calls.
                            ctx.attr.inputRef = it
                            ctx.event.onInputRefCreated?.invoke(it)
                        }
                        attr {
                            flex(1f)
                            alignSelfStretch()
                            marginRight(scaleForDensity(8f))
                            marginLeft(scaleForDensity(8f))
                            text(ctx.attr.value)
                            fontSize(scaleLimitedGear5(13f))
                            // 错误态文字变 orange
                            color(if (ctx.attr.isError) theme.orange else theme.heavyGray)
                            placeholder(ctx.attr.placeholderText)
                            placeholderColor(theme.lightGray2)
                            textAlignRight()
                        }
                        event {
                            textDidChange(true) {
                                // 回调可返回规整后的文本; 与输入不同时手动写回 Input
                                val validated = ctx.event.onInputTextChanged?.invoke(it.text) ?: it.text
                                // attr.value is updated on every keystroke, so a re-render shows
                                // the latest text. For example, if the callback turns "12.345"
                                // into "12.34", value becomes "12.34" and the field is
                                // overwritten. With no callback, value equals the raw text and
                                // nothing is written back.
                                ctx.attr.value = validated
                                // setText is called only when normalization actually changed the
                                // text, so ordinary typing never writes back into the field.
                                if (validated != it.text) {
                                    (ctx.attr.inputRef?.view as? InputView)?.setText(validated)
                                }
                            }
                            // Focus and blur are forwarded as-is; both are no-ops when the caller
                            // set no callback.
                            inputFocus { ctx.event.onInputFocus?.invoke() }
                            inputBlur { ctx.event.onInputBlur?.invoke() }
                        }
                    }
                }
                // 单位列(固定 24pt, 内容居中), 左侧间距 6
                View {
                    attr {
                        marginLeft(scaleForDensity(6f))
                        width(scaleForDensity(UNIT_SLOT_WIDTH))
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    // 仅当单位非空时渲染
                    vif({ ctx.attr.unit.isNotEmpty() }) {
                        addText(true) {
                            attr {
                                text(ctx.attr.unit)
                                fontSize(scaleLimitedGear5(17f))
                                color(theme.heavyGray)
                                textAlignCenter()
                                lines(1)
                            }
                        }
                    }
                }
                // 开关
                Switch {
                    attr {
                        isOn(ctx.attr.switchOn)
                        marginLeft(scaleForDensity(10f))
                        // The on color is a fixed constant, while the off color comes from
                        // theme.color with two values.
                        onColor(Color(0xFF4CD964))
                        unOnColor(theme.color(0xFFE9E9EA, 0xFF262E40))
                    }
                    event {
                        switchOnChanged {
                            // Only the new state is reported. The row never writes it into
                            // attr.switchOn, so that field changes only when the caller sets it.
                            ctx.event.onSwitchChanged?.invoke(it)
                        }
                    }
                }
            }
            // 提示气泡(绝对定位, 按 hintVisible 显隐)
            vif({ ctx.attr.hintVisible }) {
                View {
                    attr {
                        positionAbsolute()
                        // A negative top lifts the bubble above the row's top edge, and right pins
                        // its right edge 106 scaled units in from the component's right.
                        top(scaleForDensity(-40f))
                        right(scaleForDensity(106f))
                        // 纵向排列: 气泡在上, 倒三角在下, 右对齐
                        flexDirectionColumn()
                        alignItemsFlexEnd()
                    }
                    // 气泡主体(单行, 负 marginRight 使右侧外伸)
                    View {
                        attr {
                            // The bubble body and the triangle both call bubbleColor(), so the
                            // pointer always matches the body's color.
                            backgroundColor(bubbleColor())
                            borderRadius(scaleForDensity(2f))
                            paddingLeft(scaleForDensity(10f))
                            paddingRight(scaleForDensity(10f))
                            paddingTop(scaleForDensity(7.5f))
                            paddingBottom(scaleForDensity(7.5f))
                            // With the -24 right margin, the bubble's right edge sits 24 units
                            // past the column's right edge. The triangle's 16-unit right margin
                            // then places it 40 units left of the bubble's right edge.
                            marginRight(scaleForDensity(-24f))
                        }
                        addText {
                            attr {
                                text(ctx.attr.hintText)
                                fontSize(scaleForDensity(15f))
                                color(theme.white)
                                lines(1)
                            }
                        }
                    }
                    // 倒三角(8×8 方块旋转 45°, 上移 4 贴住气泡)
                    View {
                        attr {
                            width(scaleForDensity(8f))
                            height(scaleForDensity(8f))
                            // Rotating the 8×8 square leaves a diamond. Pulling it up 4 units
                            // hides its upper half behind the bubble, so only a downward point
                            // shows.
                            marginTop(scaleForDensity(-4f))
                            marginRight(scaleForDensity(16f))
                            backgroundColor(bubbleColor())
                            transform(Rotate(45f))
                        }
                    }
                }
            }
            // 末行分割线(条件)
            vif({ ctx.attr.showSeparator }) {
                View {
                    attr {
                        height(scaleForDensity(0.5f))
                        backgroundColor(theme.lightDivider)
                        // The left indent matches the row's 15-unit left padding, so the divider
                        // starts under the label text.
                        marginLeft(scaleForDensity(15f))
                    }
                }
            }
        }
    }
}

/** The price-alert row under the DSL name the config page's row blocks call. */
fun com.tencent.kuikly.core.base.ViewContainer<*, *>.priceAlertRow(init: PriceAlertRowView.() -> Unit) {
    // A fresh PriceAlertRowView is created per call, and init then sets its attr and event before
    // it is added as a child.
    addChild(PriceAlertRowView(), init)
}
