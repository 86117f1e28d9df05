/*
 * Builds the search bar row inside a div by running against the given DivView. It applies the bar
 * attributes, then adds children in order: a search icon, a text input, a clear button that shows
 * only when a search key is present, and an upload-photo button. The input's text and return
 * events go to the handler classes; focus and blur are only logged. The clear button and the
 * handlers share the page's searchKey and inputRef.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Input
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.base.openKuiklyPage
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchInputAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
/**
 * Being a (DivView) -> Unit lets an instance be passed wherever a builder lambda for a div is
 * expected.
 */
internal class SearchBarBuilder(private val page: CSearchPage) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(SearchBarAttr(page))
        view.addImage(init = SearchIconImage(page))
        view.Input {
            ref(SearchInputRef(page))
            this.attr(SearchInputAttr(page))
            this.event {
                this.textDidChange(true, TextChangeHandler(page))
                this.inputReturn(InputReturnHandler(page))
                this.inputFocus { data ->
                    KLog.d("Search inputFocus input: ", data.text)
                }
                this.inputBlur { data ->
                    KLog.d("Search inputBlur input: ", data.text)
                }
            }
        }
        // The clear button is only shown while a search key is entered
        view.vif({
            // When searchKey is null this yields null instead of false, so the button stays hidden
            // for both a null and an empty key.
            page.searchKey?.isNotEmpty()
        }) {
            View {
                this.attr {
                    // Its scaled width of 30 matches the upload button below, so both trailing
                    // buttons take equal space.
                    width(page.scaleForDensity(30f))
                    justifyContentCenter()
                    alignItemsCenter()
                    alignSelfCenter()
                }
                this.event {
                    click {
                        // Both steps are needed: the empty key hides this button again, and
                        // setText clears the visible field; when inputRef is null, only the key is
                        // reset.
                        page.searchKey = "";
                        page.inputRef?.view?.setText("")
                    }
                }
                addImage {
                    this.attr {
                        src(page.theme.convertByScheme().commonSkinImageAssert("searchbox_searchbar_clear.png"))
                        // The 16-by-16 icon is centred inside the 30-wide box by the alignment
                        // settings above.
                        size(page.scaleForDensity(16f), page.scaleForDensity(16f))
                    }
                }
            }
        }
        view.View {
            this.attr {
                width(page.scaleForDensity(30f))
                justifyContentCenter()
                alignSelfCenter()
                alignItemsCenter()
            }
            this.event {
                click {
                    // The target page is opened by its name string, and nothing is returned to
                    // this bar.
                    page.openKuiklyPage("StockImporterHomePage")
                }
            }
            addImage {
                this.attr {
                    src(page.theme.convertByScheme().commonSkinImageAssert("common_photo_upload.png"))
                    size(page.scaleForDensity(16f), page.scaleForDensity(16f))
                }
            }
        }
    }
}
