/*
 * Lets the status cell take the row's remaining space through flex 1, centered on the main axis
 * and aligned to the cross-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

// ═══ 状态 Div ═══
object EntrustTabContent_1_1_2_3_1_2_2_6_1 : (DivAttr) -> Unit {
                    override fun invoke(it: DivAttr) {
                        it.flex(1f)
                        it.justifyContentCenter()
                        it.alignItemsFlexEnd()
                    }
                }
