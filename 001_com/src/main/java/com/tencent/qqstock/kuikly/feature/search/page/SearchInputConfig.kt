/*
 * Configures the search page's input field by storing the view in page.inputRef, applying
 * SearchInputStyle and handling the text, return, focus and blur events. Each text change goes to
 * the app module, and its asynchronous result decides whether the text becomes page.searchKey or
 * the field calls d(). On HarmonyOS, losing focus triggers page.reportContentResult.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.InputView
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule

class SearchInputConfig(private val page: CSearchPage) : (InputView) -> Unit {

    override fun invoke(input: InputView) {
        with(input) { ref { page.inputRef = it } }
        input.attr (SearchInputStyle(page))
        input.event {
            textDidChange(true) {
                KLog.d("Search textDidChange input: ", it.text)
                page.acquireModule<TPAppModule>("KuiklyBridgeAppModule")
                    .notifySearchKeyChanged(it.text) { result ->
                        result?.run {
                            // A null result skips all handling. The focus event is reported only
                            // while the stored key is still empty and the new text is one
                            // character long, meaning the first typed character.
                            if (page.searchKey.isNullOrEmpty()) {
                                if (it.text.length == 1) {
                                    // 发生编辑
                                    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("jichu.sousuoye.sousuokuang.focus",
                                            JSONObject().apply {
                                                put("searchText", it.text)
                                            })
                                }
                            }
                            // When the app module returns no consumed flag, optBoolean gives false
                            // and the text is stored; when the flag is set, searchKey keeps its
                            // previous value.
                            if (!result.optBoolean("consumed")) {
                                // 事件未被消费时更新搜索词
                                page.searchKey = it.text
                            } else {
                                page.inputRef?.view?.d()
                            }
                        }
                    }
            }
            inputReturn {
                KLog.d("Search inputReturn input: ", it.text)
                // Pressing return does not update searchKey; it only calls d() on the field, as
                // the consumed branch does.
                page.inputRef?.view?.d()
            }
            inputFocus {
                KLog.d("Search inputFocus input: ", it.text)
            }
            inputBlur {
                KLog.d("Search inputBlur input: ", it.text)
                if (page.pagerData.isOhOs()) { // 鸿蒙失焦时上报
                    if (!page.searchKey.isNullOrEmpty()) {
                    }
                    page.reportContentResult()
                }
            }
        }
    }
}
