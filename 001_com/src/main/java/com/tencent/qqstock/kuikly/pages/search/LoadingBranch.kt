/*
 * Builds the loading state of the fund search results as the body of a ConditionView branch. It
 * adds a scroller that stretches and takes the free space, holding a centred row of height 50 with
 * an activity indicator.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class LoadingBranch(private val view: CSearchFundView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Scroller {
            attr {
                alignSelfStretch()
                flex(1f)
            }
            event {
                scroll {
                    // The input view is reached only while the scroll event reports dragging, and
                    // nothing happens when inputRef or its view is null.
                    if (it.isDragging) {
                        view.attr.inputRef?.view?.d()
                    }
                }
            }
            View {
                attr {
                    alignSelfStretch()
                    height(50f)
                    allCenter()
                }
                ActivityIndicator(){
                    attr {
                        isGrayStyle(view.theme.value(true,false))
                    }
                }
            }
        }
    }
}
