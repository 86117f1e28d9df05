/*
 * Lays out a two-column row inside a ConditionView: a left column showing a skin-dependent
 * placeholder image, and a fixed-width right column holding an open-account button image.
 * Implementing (ConditionView) -> Unit lets an instance be passed directly as a condition block.
 * Sizes come from broker.scaleForDensity, except the placeholder image, whose sizes come from the
 * broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class BrokerListVifBlock(
    private val broker: UserCenterStockBroker,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                height(broker.scaleForDensity(34.5f))
                flexDirectionRow()
                overflow(true)
            }
            View {
                attr {
                    // flex(1.0f) gives this column whatever width the 98-unit right column leaves
                    // in the row.
                    flex(1.0f)
                    overflow(true)
                    flexDirectionColumn()
                    alignItemsFlexStart()
                    justifyContentFlexStart()
                    marginTop(broker.scaleForDensity(8.0f))
                }
                addImage {
                    attr {
                        height(broker.placeholderHeight())
                        width(broker.placeholderWidth())
                        marginLeft(broker.placeholderMarginLeft())
                        // Loading the image through broker.theme lets it follow the page skin,
                        // while the button below loads a fixed asset through ImageUri.b.
                        src(broker.theme.pageSkinImageAsset("tradedesc.png"))
                    }
                }
            }
            View {
                attr {
                    margin(broker.scaleForDensity(0.0f))
                    width(broker.scaleForDensity(98.0f))
                    height(broker.scaleForDensity(69.0f))
                    flexDirectionColumn()
                    alignItemsCenter()
                }
                addImage {
                    attr {
                        width(broker.scaleForDensity(65.0f))
                        height(broker.scaleForDensity(24.0f))
                        marginTop(broker.scaleForDensity(19.5f))
                        src(ImageUri.b("open_account_btn.png"))
                    }
                    event {
                        click {
                            // Tapping the button starts the broker's quickopenaccount flow; no
                            // other event is bound here.
                            broker.quickopenaccount()
                        }
                    }
                }
            }
        }
    }
}
