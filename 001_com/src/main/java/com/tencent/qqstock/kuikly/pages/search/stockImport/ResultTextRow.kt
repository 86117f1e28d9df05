/*
 * Builds a tinted notice row whose text, when clicked, routes to an in-app web browser page with a
 * fixed set of parameters.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
internal class ResultTextRow(
    private val page: ImporterResultPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            // The background uses the theme's primary color at 0.2 alpha, so the text, drawn in
            // full primary, stands out against the same hue.
            backgroundColor(withAlpha(page.theme.primary, 0.2))
            padding(10f, 15f, 10f, 15f)
        }
        view.addText {
            attr {
                text("以下是为您识别的结果，不准确点此反馈")
                color(page.theme.primary)
                // The font size goes through scaleLimitedGear3 like the other result-row sizes, so
                // it follows the page's scaling rule.
                fontSize(page.scaleLimitedGear3(15f))
            }
            event {
                click {
                    // Opens the feedback page in the in-app web browser
                    RouterJumpUtil.jumpTo(
                        page,
                        "qqstock://WebBrowser",
                        JSONObject().apply {
                            // p_url names the page to load, while the nav bar flag and the title
                            // are passed as strings in the same JSON object.
                            put("p_url", "https://service.example/cloud/page.do?channel=74")
                            put("p_showNav", "true")
                            put("p_title", "智能客服")
                        },
                    )
                }
            }
        }
    }
}
