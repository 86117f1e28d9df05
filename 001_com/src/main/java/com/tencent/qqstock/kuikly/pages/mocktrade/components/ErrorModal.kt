/*
 * Shows a full-screen dimmed modal with an error message and one confirm button, and renders it
 * only while attr.msg is non-empty. ErrorModal reads msg and btnText from ErrorModalAttr and
 * reports dismissal through ErrorModalEvent.onHideMsg. Both the backdrop tap and the button tap go
 * through invokeHideMsg. The component never clears msg itself, so the modal stays visible until
 * the owner empties msg, typically in its onHideMsg handler.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

class ErrorModal : QSBaseComposeView<ErrorModalAttr, ErrorModalEvent>() {

    /**
     * createAttr and createEvent delegate to newAttr and newEvent, so every instance starts with a
     * fresh attribute and event object.
     */
    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()
    fun newAttr(): ErrorModalAttr = ErrorModalAttr()
    fun newEvent(): ErrorModalEvent = ErrorModalEvent()

    /** 调用外部传入的 onHideMsg 事件回调 */
    private fun invokeHideMsg() {
        // If no handler was assigned, the safe call skips the invocation, and the modal stays on
        // screen because msg is unchanged.
        event.onHideMsg?.invoke()
    }

    override fun body(): ViewBuilder {
        // ctx captures the component so that attr, event and scaleForDensity inside the nested
        // view lambdas resolve to ErrorModal rather than to the inner view's receiver.
        val ctx = this
        return {
            // 当 msg 非空时显示弹层；为空则不渲染
            vif({ ctx.attr.msg.isNotEmpty() }) {
                Modal {
                    attr {
                        // 全屏宽高，覆盖页面
                        width(pagerData.pageViewWidth)
                        // The backdrop takes the raw page dimensions without density scaling,
                        // while every card and button size below goes through scaleForDensity.
                        height(pagerData.pageViewHeight)
                        // 半透明黑色蒙层背景
                        backgroundColor(Color(0x80000000))
                        // 内容居中显示
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    // 蒙层可点击，点击后触发关闭
                    event { click { ctx.invokeHideMsg() } }

                    // 弹层主体容器
                    View {
                        // The card's height is not set, so it grows with the message text plus the
                        // 30 top and 20 bottom padding.
                        attr {
                            // 固定宽度 280
                            width(ctx.scaleForDensity(280f))
                            // 白色卡片背景
                            backgroundColor(Color.WHITE)
                            // 圆角 8
                            borderRadius(ctx.scaleForDensity(8f))
                            // 内边距：上 30 / 下 20 / 左右 20
                            paddingTop(ctx.scaleForDensity(30f))
                            paddingBottom(ctx.scaleForDensity(20f))
                            paddingLeft(ctx.scaleForDensity(20f))
                            paddingRight(ctx.scaleForDensity(20f))
                            // 子项纵向排列
                            flexDirectionColumn()
                            // 子项水平居中
                            alignItemsCenter()
                        }
                        // 卡片自身的空点击回调
                        event { click { event -> {} } }

                        // 错误信息文本
                        addText {
                            attr {
                                // 取自外部属性
                                text(ctx.attr.msg)
                                fontSize(ctx.scaleForDensity(16f))
                                // 深灰色文本
                                color(Color(0xFF333333))
                                textAlignCenter()
                                // 与按钮间距
                                marginBottom(ctx.scaleForDensity(30f))
                                // 不限行数
                                lines(0)
                            }
                        }

                        // 确认按钮
                        View {
                            attr {
                                // 固定尺寸与圆角（胶囊形）
                                width(ctx.scaleForDensity(200f))
                                height(ctx.scaleForDensity(40f))
                                // 蓝色主按钮背景
                                backgroundColor(Color(0xFF3077EC))
                                // A radius of 20 is half the 40 height, which gives the button
                                // fully rounded ends.
                                borderRadius(ctx.scaleForDensity(20f))
                                // 文本居中
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            // This is the same dismissal path as the backdrop tap, so the owner
                            // cannot tell which of the two closed the modal.
                            event { click { ctx.invokeHideMsg() } }

                            // 按钮文案
                            addText {
                                attr {
                                    // btnText is shown as given, so an empty value leaves a blank
                                    // blue button.
                                    text(ctx.attr.btnText)
                                    fontSize(ctx.scaleForDensity(16f))
                                    color(Color.WHITE)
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

/**
 * DSL entry point that adds an ErrorModal as a child and applies init to it.
 */
fun ViewContainer<*, *>.ErrorModal(init: ErrorModal.() -> Unit) {
    // Each call builds a new ErrorModal, adds it as a child and applies init to set attr and
    // event.
    addChild(ErrorModal(), init)
}
