/*
 * Draws a navigation bar with a themed background, a status-bar spacer on iOS only, an optional
 * back arrow and a centered bold title. The title and the back-arrow flag are read from
 * NavigationBarViewAttr. A tap on the arrow is passed to the handler held in
 * NavigationBarViewEvent, which stays null until backIconClick sets it. The extension function at
 * the end adds the bar to any container and runs the caller's init block to configure attr and
 * event.
 */
package com.tencent.qqstock.kuikly.feature.market.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class NavigationBarView : QSBaseComposeView<NavigationBarViewAttr, NavigationBarViewEvent>() {

    override fun createEvent(): NavigationBarViewEvent {
        return NavigationBarViewEvent()
    }

    override fun createAttr(): NavigationBarViewAttr {
        return NavigationBarViewAttr()
    }

    /**
     * Colors come from theme.convertByScheme() each time, so the bar follows the current color
     * scheme rather than fixed values.
     */
    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(this@NavigationBarView.theme.convertByScheme().contentLayer)
            }

            // on iOS, reserve space for the status bar
            vif({ this@NavigationBarView.pagerData.isIOS }) {

                View {
                    attr {
                        // margins are set one by one
                        marginTop(0f)
                        marginLeft(0f)
                        marginRight(0f)
                        height(pagerData.statusBarHeight)
                    }
                }
            }

            // The arrow is built only when showBackIcon is true, and that flag defaults to false.
            vif({ this@NavigationBarView.attr.showBackIcon }) {
                View {

                    attr {
                        // An absolute position takes the arrow out of the flex flow, so the title
                        // stays centered whether or not the arrow is shown.
                        positionAbsolute()
                        left(15f)
                        // Anchoring to the bottom keeps the arrow level with the title row, below
                        // the iOS spacer when that spacer is present.
                        bottom(12.5f)
                        width(40f)
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }

                    event {
                        click {
                            // The safe call means a tap does nothing until backIconClick has
                            // registered a handler.
                            this@NavigationBarView.event.clickHandler?.invoke()
                        }
                    }

                    // icon back
                    addImage {
                        attr {
                            size(16f, 16f)
                            // The arrow image is looked up through the scheme's skin assets, so
                            // each theme can supply its own version.
                            src(this@NavigationBarView.theme.convertByScheme().commonSkinImageAssert("nav_back_arrow.png"))
                            resizeContain()
                        }
                    }
                }
            }
            
            View {
                attr {

                    alignSelfCenter()

                    justifyContentCenter()

                    // Fixed 44 height for the title row; on iOS the total bar height is this plus
                    // statusBarHeight.
                    height(44f)
                }

                addText {

                    attr {
                        fontWeightBold()
                        fontSize(19f)
                        color(this@NavigationBarView.theme.convertByScheme().heavyGray)
                        text(this@NavigationBarView.attr.title)
                    }
                }
            }
        }
    }
}

/**
 * Creates a new bar, adds it as a child and applies init to it, so callers can declare it inside
 * any container.
 */
fun ViewContainer<*, *>.NavigationBarView(init: NavigationBarView.() -> Unit) {
    addChild(NavigationBarView(), init)
}
