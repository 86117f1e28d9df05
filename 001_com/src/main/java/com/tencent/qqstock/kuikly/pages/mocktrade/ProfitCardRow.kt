/*
 * Builds one row of a profit card: the row attributes, a title text, then a column whose content
 * depends on the home's asset info. When "earnToday" exists, the column shows the earnings branch.
 * Otherwise it shows a tappable share entry with an icon and a label. The two vif conditions are
 * exact opposites, so only one of them renders at a time.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ProfitCardRowScope(
    private val home: MockTradeHome
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            this.ProfitCardRowAttr()
        }

        view.addText {
            this.ProfitCardTitle(home)
        }

        view.View {
            attr {
                this.ProfitCardColumnAttr(home)
            }
            // Tests only that the key is present, so an "earnToday" of "--" still takes this
            // branch, unlike HasEarnToday.
            this.vif({ home.assetInfo.has("earnToday") }) {
                this.EarnTodayBranch(home)
            }
            this.vif({ !home.assetInfo.has("earnToday") }) {
                // Share entry: icon plus label, opens the share panel on tap
                View {
                    attr {
                        this.ShareButtonAttr(home)
                    }
                    event {
                        this.click {
                            // The tap goes to the home page; this row keeps no share state of its
                            // own.
                            home.onShowShare()
                        }
                    }
                    addImage {
                        attr {
                            // The icon is a square, 12.5 units per side before density scaling.
                            this.width(home.scaleForDensity(12.5f))
                            this.height(home.scaleForDensity(12.5f))
                            this.src("https://wzq.gtimg.com/resources/mocktrade/ico_share.png")
                        }
                    }
                    addText {
                        attr {
                            this.text("分享")
                            this.fontSize(home.scaleForDensity(11f))
                            this.color(Color(0xff4774b3))
                            this.marginLeft(home.scaleForDensity(3f))
                        }
                    }
                }
            }
        }
    }
}
