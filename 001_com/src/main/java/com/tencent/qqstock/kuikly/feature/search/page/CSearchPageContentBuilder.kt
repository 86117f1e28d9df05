/*
 * Builds the search page's top bar from function objects that each take a container view and apply
 * its style, children and events. The top bar holds the search box and cancel button. The search
 * box holds an icon, the text input, a conditional clear control and the photo button. Every
 * builder reads the same page for its theme, scaling helpers and current searchKey, so what they
 * render follows that shared state.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Input
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import java.util.HashMap

internal class CSearchPageTopBar(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(SearchBarStyle(page))
        p1.View(CSearchPageSearchBox(page))
        p1.View(CSearchPageCancelButton(page))
    }
}

internal class CSearchPageSearchBox(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(SearchFieldStyle(page))
        p1.addImage(SearchIconBuilder(page))
        p1.Input(SearchInputConfig(page))
        // The ClearButtonCondition content is built only while SearchKeyNotEmpty reports true for
        // the page's current key.
        p1.vif(SearchKeyNotEmpty(page), ClearButtonCondition(page))
        p1.View(CSearchPagePhotoButton(page))
    }
}

internal class CSearchPagePhotoButton(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(ImportButtonAttr(page))
        p1.event(ImportButtonEvent(page))
        p1.addImage {
            attr {
                // The image path is resolved through the theme's scheme, so the icon follows the
                // active skin.
                src(page.theme.convertByScheme().commonSkinImageAssert("common_photo_upload.png"))
                size(page.scaleLimitedGear1(16f), page.scaleLimitedGear1(16f))
            }
        }
    }
}

internal class CSearchPageCancelButton(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr {
            allCenter()
            width(page.scaleLimitedGear1(60f))
            height(page.scaleForDensity(44f))
        }
        p1.event {
            click {
                // The page close is requested first; the report calls below still run in the same
                // click handler.
                page.closePage2()
                // The cancel event differs depending on whether a keyword was entered
                if (page.searchKey.isNullOrEmpty()) {
                    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("jichu.sousuo_qishiye.cancel_btn_click")
                } else {
                    // The entered keyword travels as searchText, so a key of "abc" sends
                    // {searchText=abc}.
                    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                        "jichu.sousuo_jieguoye.cancel_btn_click",
                        HashMap<String, String>().apply { put("searchText", page.searchKey ?: "") }
                    )
                }
                // This event is sent on every click, so each cancel reports two events: one from
                // the branch above plus this one.
                page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("jichu.sousuoye.click_cancel")
            }
        }
        p1.addText {
            attr {
                text("取消")
                fontSize(page.scaleWithGear3(15f))
                color(page.theme.primary)
                textAlignCenter()
            }
        }
    }
}
