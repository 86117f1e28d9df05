/*
 * Draws a card with a titled brief-text section whose body can be folded to two lines or shown in
 * full. One boolean, isFolded on the attr, drives the text's line limit, the toggle label and the
 * arrow glyph. A tap on the toggle row flips that flag. The card, padding and font values are
 * scaled through the screen helpers, and the colours come from the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateBriefSectionView : QSBaseComposeView<PlateBriefSectionAttr, PlateBriefSectionEvent>() {

    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()

    fun newAttr() = PlateBriefSectionAttr()
    fun newEvent() = PlateBriefSectionEvent()
    /**
     * Casts the generic attr to PlateBriefSectionAttr so the body lambdas can read briefText and
     * isFolded; createAttr always builds that type, so the cast matches.
     */
    fun PlateBriefSectionView.attrOf(): PlateBriefSectionAttr = attr as PlateBriefSectionAttr

    override fun body(): ViewContainer<*, *>.() -> Unit = {
        View {
            attr {
                flexDirectionColumn()
                backgroundColor(theme.card)
            }

            PlateSectionTitle {
                attr { title = "简介" }
            }

            View {
                attr {
                    flexDirectionColumn()
                    // Padding is set on the left, right and bottom only, because the section title
                    // already sits directly above this column.
                    paddingLeft(this@PlateBriefSectionView.scaleForDensity(16f))
                    paddingRight(this@PlateBriefSectionView.scaleForDensity(16f))
                    paddingBottom(this@PlateBriefSectionView.scaleForDensity(16f))
                }

                addText {
                    attr {
                        text(attrOf().briefText)
                        fontSize(this@PlateBriefSectionView.scaleIntLimitedGear5(14))
                        color(theme.heavyGray)
                        // When folded, the text is capped at two lines; when expanded, 0 is passed
                        // so the text is not capped.
                        if (attrOf().isFolded) lines(2) else lines(0)
                        lineHeight(this@PlateBriefSectionView.scaleForDensity(22f))
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        // Pushes the label and arrow to the right edge of the row.
                        justifyContentFlexEnd()
                        alignItemsCenter()
                        marginTop(this@PlateBriefSectionView.scaleForDensity(8f))
                    }
                    event {
                        // The handler sits on the whole row, so tapping either the label or the
                        // arrow toggles the flag: true becomes false, and false becomes true.
                        click { attrOf().isFolded = !attrOf().isFolded }
                    }

                    addText {
                        attr {
                            // The label and arrow read the same flag: folded shows "展开" (expand)
                            // with ↓, and expanded shows "收起" (collapse) with ↑.
                            text(if (attrOf().isFolded) "展开" else "收起")
                            fontSize(this@PlateBriefSectionView.scaleIntLimitedGear5(13))
                            color(theme.primary)
                        }
                    }
                    addText {
                        attr {
                            text(if (attrOf().isFolded) "↓" else "↑")
                            fontSize(this@PlateBriefSectionView.scaleIntLimitedGear5(13))
                            color(theme.primary)
                            marginLeft(this@PlateBriefSectionView.scaleForDensity(4f))
                        }
                    }
                }
            }
        }
    }
}
