/*
 * Draws a horizontal scrollable row of pill-shaped tags and reports which one the user taps. On
 * creation it takes the tag list from its attributes, and body builds a pill and a spacer for each
 * entry. A tap calls setSelectedWithItem, which rewrites every entry's selected flag and then
 * fires the event callback. Each pill's colours and font weight come from that flag.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.selector.QSTagsItemConfig
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSTagsSelectedView : QSBaseComposeView<QSTagsSelectedViewAttr, QSTagsSelectedViewEvent>() {
    private var itemConfigs: ArrayList<QSTagsItemConfig> = arrayListOf()

    override fun createEvent(): QSTagsSelectedViewEvent {
        return QSTagsSelectedViewEvent()
    }

    override fun createAttr(): QSTagsSelectedViewAttr {
        return QSTagsSelectedViewAttr()
    }

    override fun created() {
        super.created()
        // Keeps the same list reference, so flag changes made here also show through
        // attr.itemConfigs; assigning a new list to attr.itemConfigs later is not picked up.
        itemConfigs = attr.itemConfigs
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                this.height(ctx.attr.height)
                this.flexDirectionRow()
                this.backgroundColor(ctx.theme.contentLayer)
            }
            Scroller {
                attr {
                    this.flex(1f)
                    this.alignSelfStretch()
                    this.flexDirectionRow()
                }
                itemConfigs.forEach { config ->
                    View {
                        attr {
                            this.alignSelfCenter()
                            this.flexDirectionRow()
                            this.backgroundColor(if (config.selected) withAlpha(ctx.theme.primary, 0.1) else ctx.theme.card)
                            this.paddingLeft(10f)
                            this.paddingRight(10f)
                            this.allCenter()
                            this.height(ctx.attr.height)
                            // A radius of half the height fully rounds both ends; with the default
                            // 24 the radius is 12.
                            this.borderRadius(ctx.attr.height /2f)
                        }
                        event {
                            click {
                                ctx.setSelectedWithItem(config)
                            }
                        }
                        addText {
                            this.attr {
                                this.flex(1f)
                                this.text(config.title)
                                this.fontSize(13f)
                                this.textAlignCenter()
                                this.color(if (config.selected) ctx.theme.primary else ctx.theme.lightGray)
                                if (config.selected) {
                                    this.fontWeightMedium()
                                } else {
                                    this.fontWeightNormal()
                                }
                            }
                        }
                    }
                    // Added after every pill, including the last, so the row also ends with an
                    // 8-wide gap.
                    View {
                        attr {
                            this.width(8f)
                        }
                    }
                }
            }
        }
    }

    fun setSelectedWithItem(config: QSTagsItemConfig) {
        itemConfigs.forEach {
            // Matches by title, so every entry sharing the tapped title is selected and all others
            // are cleared; tapping B in A, B, C leaves only B selected.
            it.selected = config.title == it.title
        }
        // Runs after the flags are updated, and is skipped when no handler was registered.
        event.tagsSelectedChanged?.invoke(config)
    }
}
