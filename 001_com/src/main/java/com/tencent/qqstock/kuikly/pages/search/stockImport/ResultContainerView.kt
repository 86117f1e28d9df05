/*
 * Lays out the result container: first the result content, then a bottom row holding one flexible
 * button that starts recognition. The button reads contentState to pick its label and color. On
 * click it moves the page from IMAGE to REQUESTING, calls ocr on base64Image and turns on
 * animation.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun DivView.resultContainerView(page: ImporterResultPage) {
    attr(resultContainerAttr(page))
    resultContentBlock(page)
    View {
        attr {
            paddingTop(12f)
            paddingLeft(15f)
            paddingRight(15f)
            // Extra bottom padding is applied only when pagerData.isIphoneX is true.
            if (pagerData.isIphoneX) {
                paddingBottom(20f)
            }
            flexDirectionRow()
        }

        //分析按钮
        Button {
            attr {
                flex_2(1f)
                titleAttr {
                    // While requesting, the label cycles through waittingTips by taking
                    // waittingIndex modulo its size; for example, size 3 and index 4 show tips[1].
                    // The list must therefore be non-empty in that state.
                    text(
                        if (page.contentState == ContentState.REQUESTING)
                            page.waittingTips[page.waittingIndex % page.waittingTips.size]
                        else
                            "立即识别"
                    )
                    color(page.theme.white)
                    fontSize(page.scaleLimitedGear5(16f))
                }
                marginBottom(20f)
                height_2(page.scaleLimitedGear5(40f))
                // The primary color at 0.3 alpha marks the button as busy during a request.
                backgroundColor_2(
                    if (page.contentState == ContentState.REQUESTING)
                        withAlpha(page.theme.primary, 0.3)
                    else page.theme.primary
                )
                borderRadius(4f)
            }

            event {
                click {
                    // Only the IMAGE state reacts, so taps while REQUESTING or in any other state
                    // do not start another ocr call.
                    if (page.contentState == ContentState.IMAGE) {
                        // The state is set before ocr is called, so the label and color switch to
                        // the busy look.
                        page.contentState = ContentState.REQUESTING
                        page.ocr(page.base64Image)
                        page.animation = true
                    }
                }
            }
        }
    }
}
