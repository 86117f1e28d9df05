/*
 * Shows a popup list of selectable titles anchored to a target frame, with an icon-font arrow
 * pointing at that target. created() copies the item configs from the attributes and decides
 * whether the popup opens below the target (arrow on top) or above it (arrow at the bottom).
 * body() sizes the popup from the item count, places it absolutely, and draws the arrow before or
 * after the rows. Tapping a row marks as selected every config whose title equals the tapped one,
 * then passes the tapped config to itemHadSelected.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.max
import kotlin.math.min

class QSSelectorView : QSBaseComposeView<QSSelectorViewAttr, QSSelectorViewEvent>() {
    private var itemConfigs: ArrayList<QSSelectorItemConfig> = arrayListOf()
    private val itemHeight = 45F
    private val arrowWidth = 24F
    private val arrowHeight = 14F
    private val itemWidth = 128F

    /**
     * Observable so the vif branches in body() follow its value; it is set in created() from the
     * vertical centre of the target frame.
     */
    private var arrowOnTop: Boolean by observable(false)

    override fun createEvent(): QSSelectorViewEvent {
        return QSSelectorViewEvent()
    }

    override fun createAttr(): QSSelectorViewAttr {
        return QSSelectorViewAttr()
    }

    override fun created() {
        super.created()
        itemConfigs = attr.itemConfigs
        // Arrow on top when the target sits in the upper half of the window
        arrowOnTop = attr.targetFrame.midY() < pager.screenSetting.windowHeight / 2
    }

    override fun body(): ViewBuilder {
        return {
            // Each row slot plus the arrow strip, e.g. 3 items give 45 × 3 + 14 = 149.
            val bodyHeight = itemHeight * this@QSSelectorView.attr.itemConfigs.size + arrowHeight
            attr {
                positionAbsolute()
                if (arrowOnTop) {
                    // The popup opens below the target, so its top edge sits on the target's
                    // bottom edge.
                    top(this@QSSelectorView.attr.targetFrame.maxY())
                    // Keep the popup at least 15 away from the screen edges
                    left(max(min(this@QSSelectorView.pager.screenSetting.windowWidth - itemWidth - 15f, this@QSSelectorView.attr.targetFrame.midX()), 15F))
                }
                else {
                    // The popup opens above the target, so its bottom edge meets the target's top
                    // edge. Left is the target's midX, clamped: with window width 375 and midX 300
                    // it is min(375 − 128 − 15 = 232, 300) = 232, which stays above the 15 floor.
                    top(this@QSSelectorView.attr.targetFrame.minY() - bodyHeight)
                    // Keep the popup at least 15 away from the screen edges
                    left(max(min(this@QSSelectorView.pager.screenSetting.windowWidth - itemWidth - 15f, this@QSSelectorView.attr.targetFrame.midX()), 15F))
                }
                width(itemWidth)
                height(bodyHeight)
            }
            vif({ arrowOnTop }) {
                addText {

                    attr {
                        fontFamily(iconFontFamily)
                        text("\ue602")
                        color(theme.contentLayer)
                        fontSize(18F)
                        height(arrowHeight)
                        width(arrowWidth)
                        positionAbsolute()
                        // The horizontal offset 128 / 2 − 24 / 2 = 52 centres the 24-wide arrow
                        // over the 128-wide popup.
                        absolutePosition(4F, (itemWidth / 2) - (arrowWidth / 2))
                    }
                }
                // The arrow is absolutely positioned and takes no layout space, so this spacer of
                // arrowHeight pushes the rows down below it.
                View {
                    attr {
                        height(arrowHeight)
                    }
                }
            }
            View {
                attr {
                    alignSelfStretch()
                    borderRadius(4F)
                    backgroundColor(theme.contentLayer)
                }
                itemConfigs.forEachIndexed { index, config ->
                    View {
                        attr {
                            // A row of 44 plus the 1-high separator fills one 45 slot.
                            height(itemHeight - 1F)
                            alignSelfStretch()
                            justifyContentCenter()
                            backgroundColor(theme.contentLayer)
                        }
                        event {
                            click {
                                // Selection is matched by title, not by index, so configs that
                                // share a title all become selected together.
                                itemConfigs.forEach {
                                    it.selected = it.title == config.title
                                }
                                // The callback is optional; when it is null the tap only updates
                                // the selected flags.
                                this@QSSelectorView.event.itemHadSelected?.invoke(config)
                            }
                        }
                        // The selected row shows its title in the primary colour and bold; the
                        // other rows use heavy gray.
                        vif({ config.selected }) {
                            addText {
                                attr {
                                    alignSelfCenter()
                                    text(config.title)
                                    fontSize(14F)
                                    textAlignCenter()
                                    color(theme.primary)
                                    fontWeight600()
                                }
                            }
                        }
                        velse {
                            addText {
                                attr {
                                    alignSelfCenter()
                                    text(config.title)
                                    fontSize(14F)
                                    textAlignCenter()
                                    color(theme.heavyGray)
                                }
                            }
                        }
                    }
                    // Separator between items
                    if (index < itemConfigs.size - 1) {
                        View {
                            attr {
                                height(1F)
                                marginLeft(12F)
                                marginRight(12F)
                                backgroundColor(theme.separator)
                            }
                        }
                    }
                }
            }

            // When the popup opens above the target, no spacer is needed: bodyHeight already
            // leaves arrowHeight below the rows, and the arrow sits 4 above the bottom edge at the
            // same centred offset of 52.
            vif({ !arrowOnTop }) {
                addText {

                    attr {
                        fontFamily(iconFontFamily)
                        text("\ue601")
                        color(theme.contentLayer)
                        fontSize(18F)
                        height(arrowHeight)
                        width(arrowWidth)
                        positionAbsolute()
                        absolutePosition(left = (itemWidth / 2) - (arrowWidth / 2), bottom = 4F)
                    }
                }
            }
        }
    }
}
