/*
 * Shows the tasklog text in a rounded card centred over a half-transparent black backdrop that
 * fills the page, and removes it all when the text is empty. A tap on the backdrop goes to
 * fireCloseLog, which only invokes the event's onCloseLog callback. The card swallows its own
 * taps, so they do not count as closing. All card sizes pass through scaleForDensity.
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

class TaskLog : QSBaseComposeView<TaskLogAttr, TaskLogEvent>() {

    override fun createAttr(): TaskLogAttr {
        return TaskLogAttr()
    }

    override fun createEvent(): TaskLogEvent {
        return TaskLogEvent()
    }

    override fun body(): ViewBuilder {
        val self = this
        return {
            // The modal exists only while tasklog is non-empty. Closing does not clear the text
            // here, so the onCloseLog handler must set tasklog to an empty string or the modal
            // stays.
            vif({ self.attr.tasklog.length > 0 }) {
                Modal {
                    attr {
                        width(pagerData.pageViewWidth)
                        height(pagerData.pageViewHeight)
                        // ARGB 0x80000000 is black at alpha 0x80, about half opaque.
                        backgroundColor(Color(0x80000000))
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    event {
                        click {
                            self.fireCloseLog()
                        }
                    }
                    View {
                        attr {
                            // Before scaling, the 20-unit padding on each side leaves a 260 by 160
                            // area for the text.
                            width(self.scaleForDensity(300f))
                            height(self.scaleForDensity(200f))
                            backgroundColor(Color.e())
                            borderRadius(self.scaleForDensity(8f))
                            paddingTop(self.scaleForDensity(20f))
                            paddingBottom(self.scaleForDensity(20f))
                            paddingLeft(self.scaleForDensity(20f))
                            paddingRight(self.scaleForDensity(20f))
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        event {
                            click { // 拦截事件向上冒泡
                            }
                        }

                        addText {
                            attr {
                                text(self.attr.tasklog)
                                fontSize(self.scaleForDensity(14f))
                                color(Color(0xFF333333))
                                textAlignCenter()
                                lines(0)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun fireCloseLog() {
        // Does nothing when no onCloseLog callback was set.
        this.event.onCloseLog?.invoke()
    }
}

/**
 * DSL entry point that adds a TaskLog as a child and applies init to it.
 */
fun ViewContainer<*, *>.addTaskLog(init: TaskLog.() -> Unit) {
    addChild(TaskLog(), init)
}
