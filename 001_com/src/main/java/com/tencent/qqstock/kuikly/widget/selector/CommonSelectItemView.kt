/*
 * Renders one selectable chip: a row with an optional leading image and a text label. Its
 * background and text color and weight depend on the selected flag. A click flips or sets that
 * flag and then calls the handler stored on the event object. The attr object holds the state, the
 * event object holds the callback, and CommonSelectItem attaches the view to a parent.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class CommonSelectItemView : QSBaseComposeView<CommonSelectItemViewAttr, CommonSelectItemViewEvent>() {
    override fun createAttr(): CommonSelectItemViewAttr {
        return CommonSelectItemViewAttr()
    }

    override fun createEvent(): CommonSelectItemViewEvent {
        return CommonSelectItemViewEvent()
    }

    override fun body(): ViewBuilder {
        // The nested builder lambdas have inner views as receivers, so ctx is needed to reach this
        // view's attr, event and theme.
        val ctx = this
        return {
            View {
                attr {
                    // selected is observable and is read inside attr blocks, so these styles
                    // follow its value.
                    if (ctx.attr.selected) {
                        backgroundColor(ctx.theme.card3)
                    } else {
                        backgroundColor(ctx.theme.color(0xFFF5F6FA, 0xFF171D28))
                    }
                    flexDirectionRow()
                    borderRadius(4f)
                    paddingLeft(scaleForDensity(10.0f))
                    paddingRight(scaleForDensity(10.0f))
                    alignItemsCenter()
                    height(scaleLimitedGear1(28f))
                }

                event {
                    click {
                        // The handler runs after the flag is changed, so it reads the new value;
                        // for example, true becomes false before the callback fires.
                        if (ctx.attr.canCancel) { // 点击状态取反
                            ctx.attr.selected = !ctx.attr.selected
                            ctx.event.selectChangeHandler?.invoke()
                        } else { // 如果是选中状态，则无交互响应；如果是未选中状态，则设置为选中状态
                            // A click on an already selected item changes nothing and sends no
                            // callback here, so it can only be deselected by setting selected from
                            // code.
                            if (!ctx.attr.selected) {
                                ctx.attr.selected = true
                                ctx.event.selectChangeHandler?.invoke()
                            }
                        }
                    }
                }

                // vif inserts the image before the label only while showHot holds.
                vif({ ctx.attr.showHot }) {
                    addImage {
                        attr {
                            width(scaleForDensity(10f))
                            height(scaleForDensity(12f))
                            src("https://static.example/design/a99dca5071dbc401e47a6c1ad7bf250c.png")
                            marginRight(scaleForDensity(2f))
                        }
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.showText)
                        fontSize(scaleLimitedGear1(12f))
                        if (ctx.attr.selected) {
                            color(ctx.theme.color(0xFF3077EC, 0xFF3077EC))
                            fontWeight600()
                        } else {
                            color(ctx.theme.midGray)
                            fontWeight400()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a new item to the container and runs init on it, where callers set attr fields and call
 * selectIndexChangeClick.
 */
fun ViewContainer<*, *>.CommonSelectItem(init: CommonSelectItemView.() -> Unit) {
    addChild(CommonSelectItemView(), init)
}
