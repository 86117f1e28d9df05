/*
 * Renders a horizontal segmented selector with one equally wide cell per item config. Selected
 * cells are drawn as a bordered chip and the rest as plain light-gray text. The item list is taken
 * from the attr at creation, and body builds one cell from each entry. A tap rewrites every
 * entry's selected flag and then calls the optional handler from the event. The QSSegment
 * extension adds the view to a container.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSSegmentView : QSBaseComposeView<QSSegmentViewAttr, QSSegmentViewEvent>() {
    /**
     * After created runs, this holds the same list object as attr.itemConfigs, so the selected
     * flags set on a tap are visible through the attr as well.
     */
    internal var itemConfigs = arrayListOf<QSSegmentItemConfig>()

    override fun createEvent(): QSSegmentViewEvent {
        return QSSegmentViewEvent()
    }

    override fun createAttr(): QSSegmentViewAttr {
        return QSSegmentViewAttr()
    }

    override fun created() {
        super.created()
        // Assigns the attr's list reference rather than a copy, so the view and the attr share the
        // same items and flags.
        itemConfigs = attr.itemConfigs
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                this.flexDirectionRow()
                this.backgroundColor(ctx.theme.card)
                this.borderRadius(5f)
                this.paddingTop(ctx.scaleLimitedGear3(2f))
                this.paddingBottom(ctx.scaleLimitedGear3(2f))
                this.paddingLeft(ctx.scaleLimitedGear3(1f))
                this.paddingRight(ctx.scaleLimitedGear3(1f))
            }
            // Each cell gets flex 1, so the cells split the width evenly; an empty list leaves
            // only the padded, rounded background.
            ctx.itemConfigs.forEach { config ->
                View {
                    attr {
                        this.flex(1f)
                        this.alignSelfStretch()
                        this.flexDirectionRow()
                        this.marginLeft(ctx.scaleLimitedGear3(1f))
                        this.marginRight(ctx.scaleLimitedGear3(1f))
                    }
                    event {
                        click {
                            // Only the tapped item stays selected
                            ctx.itemConfigs.forEach {
                                // Matching is by title, so items that share the tapped title are
                                // all selected: with titles A, B, A, tapping either A selects the
                                // first and third.
                                it.selected = config.title == it.title
                            }
                            // Runs after the flags are updated, so the handler sees the new
                            // selection; with no handler set, a tap only changes the flags.
                            ctx.event.itemHadSelected?.invoke(config)
                        }
                    }
                    // A selected cell draws a nested chip whose background is chosen by
                    // theme.value between the two given colors, with a thin heavyDivider border
                    // and weight 500 text.
                    vif({ config.selected }) {
                        View {
                            attr {
                                this.flex(1f)
                                this.alignSelfStretch()
                                this.flexDirectionRow()
                                this.backgroundColor(ctx.theme.value(Color(0xFFFFFFFF), Color(0xFF262E40)))
                                this.justifyContentCenter()
                                this.borderRadius(4f)
                                this.border(Border(0.5f, BorderStyle.SOLID, ctx.theme.heavyDivider))
                            }
                            addText {
                                attr {
                                    this.alignSelfCenter()
                                    this.text(config.title)
                                    this.fontSize(ctx.scaleLimitedGear3(13f))
                                    this.textAlignCenter()
                                    this.fontWeight500()
                                    this.color(ctx.theme.heavyGray)
                                }
                            }
                        }
                    }
                    // An unselected cell shows only the title in lightGray at normal weight, with
                    // no chip or border.
                    velse {
                        addText {
                            attr {
                                this.flex(1f)
                                this.alignSelfCenter()
                                this.text(config.title)
                                this.fontSize(ctx.scaleLimitedGear3(13f))
                                this.textAlignCenter()
                                this.color(ctx.theme.lightGray)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Creates a new segment view, adds it to the receiving container and applies init to it.
 */
fun ViewContainer<*, *>.QSSegment(init: QSSegmentView.() -> Unit) {
    addChild(QSSegmentView(), init)
}
