/*
 * Fills a ConditionView with one container whose children are made by separate builder classes,
 * most of which share the HKBriefStockHolderView to read its state. Children are added in call
 * order, so the order here is their order on screen. The deepest block is built only while a
 * predicate holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKBriefStockHolderViewBody5(private val view: HKBriefStockHolderView) : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
        p1.View {
            attr(HKBriefStockHolderViewBody5_1_1)
            View(HKBriefStockHolderViewBody5_1_2(view))
            // A new builder is created and run on the new text view, so its settings apply to that
            // text alone.
            addText { HKBriefStockHolderViewBody5_1_3(view).invoke(this) }
            View(HKBriefStockHolderViewBody5_1_4(view))
            View(HKBriefStockHolderViewBody5_1_5(view))
            View {
                attr(HKBriefStockHolderViewBody5_1_6_1(view))
                View(HKBriefStockHolderViewBody5_1_6_2(view))
                View(HKBriefStockHolderViewBody5_1_6_3(view))
                View {
                    attr(HKBriefStockHolderViewBody5_1_6_4_1(view))
                    View(HKBriefStockHolderViewBody5_1_6_4_2(view))
                    // vif builds the block below only while the
                    // HKBriefStockHolderViewBody5_1_6_4_3 predicate returns true.
                    vif(HKBriefStockHolderViewBody5_1_6_4_3(view)) {
                        View {
                            attr(HKBriefStockHolderViewBody5_1_6_4_4_1_1)
                            View(HKBriefStockHolderViewBody5_1_6_4_4_1_2(view))
                            addText { HKBriefStockHolderViewBody5_1_6_4_4_1_3(view).invoke(this) }
                        }
                    }
                }
            }
        }
    }
}
