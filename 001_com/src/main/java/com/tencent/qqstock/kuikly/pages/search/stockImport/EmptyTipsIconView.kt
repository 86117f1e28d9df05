/*
 * Adds the error icon to an empty-tips view, scaled through the page's scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun DivView.emptyTipsIconView(page: ImporterResultPage) {
    addImage {
        attr {
            // Both sides use the same scaled value of 40, so the icon stays square at any scale.
            size(page.scaleLimitedGear5(40f), page.scaleLimitedGear5(40f))
            src(ImageUri.a("errorIcon.png"))
        }
    }
}
