/*
 * Builds the modal's view tree inside a condition view: a container with a header and a body, and
 * the body holds a title and a section with header, footer and rule list. Styling and child
 * content come from helper functions that receive the modal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

// Builds the reset card modal inside the condition view, listing each of the modal's rules as a row.
internal class ResetCardModalContent(private val modal: ResetCardModal) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.Modal {
            attr { modalAttr() }

            View {
                attr {
                    containerAttr()
                }

                View {
                    headerDiv(modal)
                }

                View {
                    attr { bodyAttr(modal) }
                    View { bodyTitleDiv(modal) }
                    View {
                        attr { sectionAttr(modal) }
                        View { sectionHeaderDiv(modal) }
                        View { sectionFooterDiv(modal) }
                        View {
                            attr { rulesAttr() }
                        // One row per entry in modal.rules, in list order; an empty list leaves
                        // the rules container without rows, and the index lets ruleRowAttr style
                        // rows by position.
                        modal.rules.forEachIndexed { index, rule ->
                            View {
                                attr { ruleRowAttr(index, modal) }
                                View { ruleLabelDiv(modal) }
                                addText {
                                    attr {
                                        // Flex 1 gives the rule text the row width left beside the
                                        // label view.
                                        flex(1f)
                                    text(rule)
                                    fontSize(modal.scaleForDensity(11f))
                                    // Only an exact "dark" skin gets the lighter grey; any other
                                    // value, including the default "light", gets 0xFF666666.
                                    color(if (modal.getViewAttr().skin == "dark") Color(0xFF999999) else Color(0xFF666666))
                                    lineHeight(modal.scaleForDensity(15.5f))
                                    }
                                }
                            }
                        }
                        }
                    }
                }
            }
        }
    }
}
