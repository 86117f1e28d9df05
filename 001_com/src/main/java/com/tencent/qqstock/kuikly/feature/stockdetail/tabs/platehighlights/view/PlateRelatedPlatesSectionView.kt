/*
 * Builds the related-plates section as a card-colored vertical column holding a divider, a title,
 * then one cell per entry in the attr's plate list. Each cell receives its plate, its index and a
 * last-row flag, and its click handler is set to a no-op.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class PlateRelatedPlatesSectionView : QSBaseComposeView<PlateRelatedPlatesSectionAttr, PlateRelatedPlatesSectionEvent>() {

    override fun createAttr(): PlateRelatedPlatesSectionAttr = PlateRelatedPlatesSectionAttr()
    override fun createEvent(): PlateRelatedPlatesSectionEvent = PlateRelatedPlatesSectionEvent()

    override fun body(): ViewBuilder {
        // Keeps a reference to this view, because inside the nested builder lambdas `this` refers
        // to the child views instead.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.card)
                }

                addPlateSectionDivider()
                PlateSectionTitle {
                    attr { title = "相关板块" }
                }

                vforIndex({ ctx.attr.plates }) { plate, index, _ ->
                    PlateRelatedPlateCell {
                        attr {
                            plateItem = plate
                            sectionIndex = index
                            // With three plates only index 2 equals size minus one, so only the
                            // final cell gets true; an empty list renders no cells.
                            isLastItem = (index == ctx.attr.plates.size - 1)
                        }
                        event {
                            // cells in this section do nothing on click
                            onClick = { }
                        }
                    }
                }
            }
        }
    }
}
