/*
 * Renders a dismissible bulletin strip for mock trading, with a single-line notice, a trailing
 * icon and a close icon in one row. Tapping the text area reports the current linkUrl attribute
 * through the event's text-click callback. Tapping the close icon clears the observable visible
 * flag and then fires the close callback. Because the body wraps everything in vif bound to that
 * flag, the whole strip is removed from the tree once it is closed.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 模拟交易公告栏。
 *
 * 布局：公告文字 + 图标（点击跳转 linkUrl），右侧关闭按钮；关闭后整条不再渲染。
 */
internal class BulletinBar : QSBaseComposeView<BulletinBarAttr, BulletinBarEvent>() {

    /**
     * Reactive flag read by vif in body. Only onClose assigns it, and only ever to false, so in
     * this class a dismissal cannot be undone.
     */
    var visible: Boolean by observable(true)
        private set

    override fun createAttr(): BulletinBarAttr = BulletinBarAttr()
    override fun createEvent(): BulletinBarEvent = BulletinBarEvent()

    /**
     * Hides the bar before notifying the listener. If no close listener is set, the bar still
     * disappears.
     */
    fun onClose() {
        visible = false
        event.onClose?.invoke()
    }

    /**
     * Reads linkUrl at click time, so later attribute updates are honoured. Nothing happens when
     * no listener is registered.
     */
    fun onTextClick() {
        event.onTextClick?.invoke(attr.linkUrl)
    }

    override fun body(): ViewBuilder = {
        // 关闭后不再渲染
        vif({ visible }) {
            View {
                attr {
                    // Keeps the strip stacked above sibling views that overlap it.
                    zIndex(10)
                }
                View {
                    attr {
                        height(scaleForDensity(32f))
                        paddingLeft(scaleForDensity(12f))
                        paddingRight(scaleForDensity(12f))
                        backgroundColor(Color(0xfffbf4e1))
                        flexDirectionRow()
                        alignItemsCenter()
                    }

                    // 文字区域，点击回调跳转链接
                    View {
                        attr {
                            // Takes all width not used by the close icon, which pins the close
                            // button to the right edge.
                            flex(1f)
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentFlexStart()
                        }
                        event {
                            // The tap target is the whole text area, so tapping the trailing icon
                            // also triggers onTextClick.
                            click {
                                onTextClick()
                            }
                        }

                        addText {
                            attr {
                                // The qualified receiver is required because a plain attr here
                                // would refer to the text view's own attributes.
                                text(this@BulletinBar.attr.text)
                                color(Color(0xff715732))
                                fontSize(scaleLimitedGear5(14f))
                                fontWeight400()
                                lineHeight(scaleForDensity(20f))
                                lines(1)
                                // Lets the text shrink within its row so the trailing icon keeps
                                // its fixed 14 by 14 size.
                                flex(1f)
                            }
                        }

                        // 文字后的图标
                        addImage {
                            attr {
                                width(scaleForDensity(14f))
                                height(scaleForDensity(14f))
                                marginLeft(scaleForDensity(2f))
                                src("https://cdn.example/design/758700aee7f117b7a3f14e2e8e916873.png")
                            }
                        }
                    }

                    // 关闭按钮
                    addImage {
                        attr {
                            width(scaleForDensity(14f))
                            height(scaleForDensity(14f))
                            marginLeft(scaleForDensity(8f))
                            src("https://cdn.example/design/e65b708eded91347c799a2feefb80b91.png")
                        }
                        event {
                            // This icon is a sibling of the text area, so its tap only closes the
                            // bar and never opens the link.
                            click { onClose() }
                        }
                    }
                }
            }
        }
    }
}
