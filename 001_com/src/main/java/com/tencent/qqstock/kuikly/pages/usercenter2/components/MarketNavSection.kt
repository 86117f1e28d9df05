/*
 * Builds a market navigation panel inside a ConditionView: a leading separator, then one row per
 * entry in navItem.items, then a footer text pinned to the bottom. Each row reads its fields from
 * the entry and uses a vif/velseif chain to pick between a jump branch, an else branch and a
 * trader row, based on the market name and need_jump_wzq. Styling, events and sizes come from
 * marketList and from helper builders such as jumpBranch and traderRowAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Implements (ConditionView) -> Unit, so an instance can be passed wherever a builder for a
 * condition view is expected.
 */
internal class MarketNavSection(
    private val marketList: UserCenterMarketList,
    private val navItem: MarketNavItem,
) : (ConditionView) -> Unit {

    @Suppress("LongMethod", "CyclomaticComplexMethod", "NestedBlockDepth")
    override fun invoke(condition: ConditionView) {
        condition.View {
            attr(navItemAttr)

            UserCenterSeparator(navSeparatorConfig)

            navItem.items.forEachIndexed { index, item ->
                val marketName = item.optString("market", "")
                val needJumpWzq = item.optInt("need_jump_wzq", 0)
                val marketLogo = item.optString("new_logo", "")
                val marketTitle = item.optString("name", "")
                val marketDesc = item.optString("desc", "")
                val traderLogo = item.optString("traderLogo", "")
                val traderName = item.optString("traderName", "")

                View {
                    attr(marketItemAttr(marketList))

                    // Only the first matching condition renders. The trader row appears only when
                    // neither the jump nor the else condition holds, so reordering these calls
                    // changes which row a given item gets.
                    vif(
                        jumpCondition(marketName, needJumpWzq),
                        jumpBranch(marketList, index, marketLogo, marketTitle, marketDesc),
                    )
                    velseif(
                        elseCondition(marketName, needJumpWzq),
                        elseBranch(marketList, marketLogo, marketTitle, index),
                    )
                    velseif(traderCondition(marketName)) {
                        View {
                            attr(traderRowAttr(marketList))
                            // The item's index goes to the event builder so the tap handler can
                            // tell which row was pressed.
                            event(traderRowEvent(marketList, index))

                            View(traderLogoView(traderLogo, marketList, traderName))
                            addText {
                                attr {
                                    text(marketList.stockerdescfromname(traderName))
                                    flex(1f)
                                    marginLeft(marketList.scaleForDensity(10f))
                                    marginRight(marketList.scaleForDensity(15f))
                                    fontSize(marketList.scaleForDensity(13f))
                                    textAlignRight()
                                    color(marketList.getMarketlistBrokerDescriptionColor())
                                }
                            }
                        }
                    }
                    // Runs outside the branch chain, so every row gets a zero-margin divider under
                    // it, the last row included.
                    UserCenterSeparator {
                        attr { margin = 0f }
                    }
                }
            }

            View {
                attr {
                    // flex(1f) fills the leftover height, and justifyContentFlexEnd pushes the
                    // footer text to its bottom.
                    flex(1f)
                    flexDirectionColumn()
                    alignItemsCenter()
                    justifyContentFlexEnd()
                }
                addText {
                    attr {
                        text("\u66f4\u591a\u5238\u5546\u63a5\u5165\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85")
                        fontSize(marketList.scaleForDensity(13f))
                        color(Color(4290494156L))
                        // The margin from getSloganMarginBottom is converted to Float before
                        // density scaling.
                        marginBottom(marketList.scaleForDensity(
                            marketList.getSloganMarginBottom().toFloat()))
                    }
                }
            }
        }
    }
}
