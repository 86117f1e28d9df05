/*
 * Renders a fixed market section: a horizontal row of three ETF or sector blocks, followed by a
 * thin grey spacer bar. The block names, percentage values and tag texts are all hardcoded
 * literals. The empty attribute and event factories mean callers cannot pass data in or receive
 * callbacks.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.View

class HsEtfView : ComposeView<HsEtfViewAttr, HsEtfViewEvent>() {

    override fun createEvent(): HsEtfViewEvent {
        return HsEtfViewEvent()
    }

    override fun createAttr(): HsEtfViewAttr {
        return HsEtfViewAttr()
    }

    /**
     * The builder emits two sibling top-level views, the row and the spacer, rather than wrapping
     * them in one container.
     */
    override fun body(): ViewBuilder = {
        View {
            attr {
                // Row direction places the blocks side by side, and flex(1f) on each block splits
                // the width left after the two 0.6-wide dividers equally three ways.
                flexDirectionRow()
            }
            HsCommonBlockItem {
                attr {
                    mainStockName = "低空经济"
                    percentValue = 5.63
                    specialText = "T+0"
                    flex(1f)
                }
            }
            // Divider with a fixed 80 height, so it does not follow the height of its neighbouring
            // blocks.
            View {
                attr {
                    backgroundColor(Color(0xFFE9EBF0))
                    width(0.6f)
                    height(80f)
                    alignItemsStretch()
                }
            }
            HsCommonBlockItem {
                attr {
                    mainStockName = "软件ETF基金"
                    percentValue = 5.4
                    subTips = "规模3.44亿"
                    flex(1f)
                }
            }
            View {
                attr {
                    backgroundColor(Color(0xFFE9EBF0))
                    width(0.6f)
                    height(80f)
                    alignItemsStretch()
                }
            }
            HsCommonBlockItem {
                attr {
                    mainStockName = "汽车零部件ETF"
                    percentValue = 0.0
                    subTips = "最受关注"
                    flex(1f)
                }
            }
        }
        View {
            // Six-unit-high bar that separates this section from the content below it.
            attr {
                backgroundColor(Color(0xFFF5F6FA))
                height(6f)
            }
        }
    }
}
