/*
 * Builds the search page's clear button inside a ConditionView: a box 30 units wide, scaled by
 * scaleLimitedGear1, that centres a 16-unit clear icon. Tapping it first reports the current
 * search text and then empties both page.searchKey and the input field.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage

class ClearButtonCondition(private val page: CSearchPage) : (ConditionView) -> Unit {

    override fun invoke(condition: ConditionView) {
        condition.View {
            attr {
                this.width(page.scaleLimitedGear1(30f))
                this.justifyContentCenter()
                this.alignItemsCenter()
                this.alignSelfCenter()
            }
            event {
                click {
                    // The report is sent before searchKey is reset, so it carries the text being
                    // cleared; a null key is reported as an empty string.
                    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                        "jichu.sousuo_jieguoye.delete_btn_click", HashMap<String, String>().apply {
                            put("searchText", page.searchKey ?: "")
                        })
                    page.searchKey = ""
                    // inputRef is filled by SearchInputConfig's ref callback, so the field text is
                    // only cleared once that view exists.
                    page.inputRef?.view?.setText("")
                }
            }
            addImage {
                attr {
                    this.src(page.theme.convertByScheme().commonSkinImageAssert("searchbox_searchbar_clear.png"))
                    this.size(page.scaleLimitedGear1(16f), page.scaleLimitedGear1( 16f))
                }
            }
        }
    }
}
