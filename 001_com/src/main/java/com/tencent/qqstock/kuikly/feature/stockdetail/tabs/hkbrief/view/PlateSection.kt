/*
 * Builds the plate row placed under a condition: a label, then a text that, when clicked, passes
 * the first plate's id to the view's onPlateClick handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PlateSection(val view: HKBriefCompanyProfileView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr { plateRowAttr() }
            addText { plateLabel(view) }
            addText {
                attr { plateTextAttr(view) }
                event {
                    click {
                        // A null or empty plate list still fires the callback, passing an empty
                        // id.
                        val plateId = view.attr.data?.plate?.firstOrNull()?.id ?: ""
                        view.event.onPlateClick?.invoke(plateId)
                    }
                }
            }
        }
    }
}
