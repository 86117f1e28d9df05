/*
 * Builds the ETF sub-detail page body as one outer block: three leading children, an inner block
 * with fixed children around an indexed loop, a density-scaled spacer, and an iOS-only strip.
 * Attributes, events and children all come from etfDetail helpers that each receive the same page,
 * so ordering lives here and content lives there.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class StockDetailETFSubDetailBodyBuilder(
    private val page: StockDetailETFSubDetailPage,
) : DivViewCreator() {
    override fun body(): ViewBuilder {
        return {
            a {
                attr {
                    etfDetailAttr(page)
                }

                event {
                    etfDetailEvent(page)
                }

                a(etfDetailChild1(page))
                a(etfDetailChild2(page))
                a(etfDetailChild3(page))
                a {
                    attr {
                        etfDetailChild4Attr(page)
                    }
                    a(etfDetailChild4Child1(page))
                    a(etfDetailChild4Child2(page))
                    // The looped items land between the second and third fixed children, so moving
                    // this call moves the list.
                    vforIndex(etfDetailChild4LoopSource(page), etfDetailChild4LoopItem(page))
                    a(etfDetailChild4Child3(page))
                    a(etfDetailChild4Child4(page))
                    a(etfDetailChild4Child5(page))
                }

                a {
                    attr {
                        height(page.scaleForDensity(15f))
                    }
                }

                // The condition is a lambda over pageData.isIOS, so the strip is added only when
                // that flag is true.
                vif({ page.pageData.isIOS }) {
                    // iOS 底部留白
                    a {
                        attr {
                            height(page.scaleForDensity(6f))
                            backgroundColor(page.theme.background)
                        }
                    }
                }
            }
        }
    }
}
