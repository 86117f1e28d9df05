/*
 * Builds the search page's content as a root div holding an optional block, a tab strip, and a
 * container with a header div and a paged list that renders one result view per tab. Every
 * attribute, ref, event and body block comes from a helper function given the same CSearchPage, so
 * all parts read shared page state such as searchKey, hotStocks, inputRef, tabDataList and
 * selectedIndex. The News, XuanGu and User views set their attributes inline, and whichever of
 * them is the selected tab calls searchOnLineWithKey with the current key while its attributes are
 * applied.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.div
import com.tencent.kuikly.core.views.pageList
import com.tencent.kuikly.core.views.tabs
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * Holds the page so every nested builder lambda reads the same CSearchPage instance, and can be
 * passed wherever a (ConditionView) -> Unit builder is accepted.
 */
internal class CSearchPageElseBranch(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        // The returned value is Unit; the useful effect is the div added as a child of the given
        // ConditionView.
        return p1.div {
            attr(divAttrInit)
            // The vifBody block is rendered only while vifCondition(page) is true.
            vif({
                return@vif vifCondition(page)
            }, {
                return@vif vifBody(page)
            })
            // Children are laid out in declaration order: the optional block, then the tab strip,
            // then the list container.
            tabs(tabsBody(this@CSearchPageElseBranch.page))
            div {
                attr(divAttrInitList)
                div(divBody(this@CSearchPageElseBranch.page))
                // Each vfor item below becomes one page of this list.
                pageList {
                    attr(pageListAttr(this@CSearchPageElseBranch.page))
                    ref(this) {
                        return@ref pageListRef(this@CSearchPageElseBranch.page)
                    }
                    event(pageListEvent(this@CSearchPageElseBranch.page))
                    // Items come from vforSource(page); a title that matches no SearchTabEnum
                    // entry falls to the empty else branch and produces no view.
                    vfor({
                        return@vfor vforSource(this@CSearchPageElseBranch.page)
                    }) { tab ->
                        // One result view per tab, chosen by the tab title
                        return@vfor when (tab.title) {
                            SearchTabEnum.Whole.tabName -> {
                                cSearchAll(wholeBlock(this@CSearchPageElseBranch.page, tab))
                            }

                            SearchTabEnum.Stock.tabName -> {
                                cSearchStocks(stocksBlock(this@CSearchPageElseBranch.page, tab))
                            }

                            SearchTabEnum.Plate.tabName -> {
                                cSearchPlate(plateBlock(this@CSearchPageElseBranch.page, tab))
                            }

                            SearchTabEnum.Fund.tabName -> {
                                cSearchFund {
                                    // Inside the cSearchFund builder, this is the fund view
                                    // itself, passed so fundAttrBlock can configure it using the
                                    // page and tab.
                                    attr(fundAttrBlock(this@CSearchPageElseBranch.page, tab, this))
                                }
                            }

                            SearchTabEnum.News.tabName -> {
                                cSearchNews {
                                    attr {
                                        backgroundColor(page.theme.background)
                                        tabType = SearchTabEnum.News
                                        searchKey = page.searchKey
                                        hotStocks = page.hotStocks
                                        inputRef = page.inputRef
                                        // Only the view whose tab title equals the selected entry
                                        // of tabDataList starts a search, and a null searchKey
                                        // starts none; for example, if selectedIndex is 2 and
                                        // tabDataList[2].title is the News tabName, only the News
                                        // view searches. The lookup expects selectedIndex to be
                                        // within tabDataList.
                                        if (page.tabDataList[page.selectedIndex].title == tab.title) {
                                            page.searchKey?.let { searchOnLineWithKey(it) }
                                        }
                                    }
                                }
                            }

                            SearchTabEnum.XuanGu.tabName -> {
                                cSearchPicking {
                                    attr {
                                        backgroundColor(page.theme.background)
                                        tabType = SearchTabEnum.XuanGu
                                        searchKey = page.searchKey
                                        hotStocks = page.hotStocks
                                        inputRef = page.inputRef
                                        // Same selected-tab check as in the News branch, here for
                                        // the XuanGu view.
                                        if (page.tabDataList[page.selectedIndex].title == tab.title) {
                                            page.searchKey?.let { searchOnLineWithKey(it) }
                                        }
                                    }
                                }
                            }

                            SearchTabEnum.User.tabName -> {
                                cSearchUsers {
                                    attr {
                                        backgroundColor(page.theme.background)
                                        tabType = SearchTabEnum.User
                                        searchKey = page.searchKey
                                        hotStocks = page.hotStocks
                                        inputRef = page.inputRef
                                        // Same check again, for the User view.
                                        if (page.tabDataList[page.selectedIndex].title == tab.title) {
                                            page.searchKey?.let { searchOnLineWithKey(it) }
                                        }
                                    }
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }
}
