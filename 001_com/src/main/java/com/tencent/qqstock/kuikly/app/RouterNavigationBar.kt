/*
 * Draws a page header: an outer view padded below the status bar holds a 44-high centered title
 * row and an optional back image that closes the current page. The body lambda reads the title and
 * visibility from RouterNavigationBarAttr.
 */
package com.tencent.qqstock.kuikly.app

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class RouterNavigationBar : ComposeView<RouterNavigationBarAttr, ComposeEvent>() {

    override fun createAttr() = createNavigationBarAttr()
    override fun createEvent() = createComposeEvent()

    public fun createComposeEvent(): ComposeEvent {
        return ComposeEvent()
    }

    public fun createNavigationBarAttr(): RouterNavigationBarAttr {
        return RouterNavigationBarAttr()
    }


    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The component is captured because inside the builder lambdas `this` is the DSL receiver,
        // and attr and pagerData belong to the component.
        val ctx = this
        return {
            View {
                attr {
                    paddingTop(ctx.pagerData.statusBarHeight)
                    backgroundColor(Color.e())
                }

                View {
                    attr {
                        height(44f)
                        allCenter()
                    }

                    addText {
                        attr {
                            // The title is observable, so the text follows later changes to it.
                            text(ctx.attr.title)
                            fontSize(17f)
                            fontWeightSemisolid()
                            // Two-stop gradient running from the top edge at 0 to the bottom edge
                            // at 1.
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0xFF23D3FD), 0f),
                                ColorStop(Color(0xFFAD37FE), 1f)
                            )
                        }
                    }
                }

                // backDisable defaults to true, so the back image shows only when a caller sets it
                // to false.
                vif({ !ctx.attr.backDisable }) {
                    addImage {
                        attr {
                            // The top offset includes the status bar height; with a status bar of
                            // 20 the top is 32, inside the row spanning 20 to 64.
                            absolutePosition(
                                pager.pageData.statusBarHeight + 12f,
                                12f,
                                12f,
                                12f
                            )
                            size(10f, 17f)
                            src("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAsAAAASBAMAAAB/WzlGAAAAElBMVEUAAAAAAAAAAAAAAAAAAAAAAADgKxmiAAAABXRSTlMAIN/PELVZAGcAAAAkSURBVAjXYwABQTDJqCQAooSCHUAcVROCHBiFECTMhVoEtRYA6UMHzQlOjQIAAAAASUVORK5CYII=")
                        }

                        event {
                            click {
                                // The module is looked up by this exact name before closePage is
                                // called on it.
                                pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").closePage()
                            }
                        }
                    }
                }
            }
        }
    }

}
