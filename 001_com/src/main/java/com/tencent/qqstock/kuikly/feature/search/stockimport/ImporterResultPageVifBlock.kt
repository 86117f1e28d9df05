/*
 * Builds a page's two-way conditional layout: the vif body when its condition holds, otherwise a
 * header view, a lazily rendered list of rows and an import button. Every row piece is built from
 * the row item together with the page, so the page supplies both data and styling. The button
 * reads page.selectedList on each render for its title count and color. On click it sends the
 * selected stock codes to the stock bridge module, then navigates or shows a toast based on the
 * module's reply.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.showToast
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

private class ImporterResultPageVifBlock(private val page: ImporterResultPage) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        // Both the condition and the body come from the page; the velse branch below renders only
        // when that condition is false.
        view.vif(ifCondition(page = page), ifBody(page = page))
        view.velse {
            View(velseDiv(page = page))
            List {
                attr(listAttr(page = page))
                vforLazy(listItems(page = page)) { item, _, _ ->
                    View {
                        attr(rowAttr(page = page))
                        event(rowEvent(item = item, page = page))
                        addImage(rowImage(page = page, item = item))
                        View(rowDivider(page = page))
                        View {
                            attr(footerAttr())
                            addText(footerText(item = item, page = page))
                            View(footerDivA(page = page))
                            View(footerDivB(item = item, page = page))
                        }
                    }
                }
            }
            Button {
                attr {
                    marginLeft(page.scaleForDensity(15f))
                    marginRight(page.scaleForDensity(15f))
                    marginBottom(page.scaleForDensity(20f))
                    height(page.scaleLimitedGear5(40f))
                    titleAttr {
                        // The title carries the selection count, so three selected items show (3).
                        text("一键导入我的组合(${page.selectedList.count()})")
                        color(page.theme.white)
                        fontSize(page.scaleLimitedGear5(16f))
                    }
                    backgroundColor(
                        if (page.selectedList.count() > 0) {
                            page.theme.primary
                        } else {
                            page.theme.icon2
                        }
                    )
                    borderRadius(page.scaleForDensity(4f))
                }

                event {
                    click {
                        // An empty selection makes the click do nothing, so no empty request
                        // reaches the module.
                        if (page.selectedList.count() > 0) {
                            // The codes are sent in reverse selection order: selecting A, B, C
                            // sends [C, B, A].
                            val list = page.selectedList.map { item ->
                                item.stockCode
                            }
                            (page.acquireModule("KuiklyBridgeStockModule") as TPStockModule).addStocksToGroup(
                                list.reversed()
                            ) {
                                // A null reply is ignored and shows no toast.
                                if (it != null) {
                                    val i = it.optInt("success")
                                    // Only a positive success count navigates to the zixuan
                                    // location and shows the success toast. Zero shows the failure
                                    // toast, and a negative value does nothing.
                                    if (i > 0) {
                                        val map = JSONObject()
                                        map.put("path", "zixuan")
                                        RouterJumpUtil.jumpTo(page, "qqstock://GotoAppLocation", map)
                                        page.showToast("股票导入成功")
                                    } else if (i == 0) page.showToast("股票导入失败")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
