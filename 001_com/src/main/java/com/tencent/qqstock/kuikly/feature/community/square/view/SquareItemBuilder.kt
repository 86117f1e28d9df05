/*
 * Builds one lazy-list cell per SquareItem and picks a compose by the item's runtime type. Each
 * cell attaches a visibility handler first. Then the vif/velseif chain renders a subject, banner
 * or recommended-users block, and an item matching none leaves the cell empty.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

class SquareItemBuilder(
    private val view: SquareComposeView
) : (LazyLoopDirectivesView<SquareItem>, SquareItem, Int, Int) -> Unit {

    override fun invoke(
        lazyLoop: LazyLoopDirectivesView<SquareItem>,
        item: SquareItem,
        index: Int,
        extra: Int
    ) {
        lazyLoop.View {
            event(SquareItemVisibilityHandler(item, view))

            vif(SquareSubjectCheck(item)) {
                SubjectCompose {
                    attr {
                        allow_like = view.allow_like
                        // This cast holds only while SquareSubjectCheck accepts just
                        // SquareSubjectItem values, and any other type would throw here.
                        subjectItem(item as SquareSubjectItem, index)
                    }
                }
            }

            velseif({ item is SquareBannerItem }) {
                FeedBannerCompose {
                    attr {
                        squareBannerItem(item as SquareBannerItem)
                    }
                }
            }

            velseif({ item is SquareRecommendUserItem }) {
                RecommendFriendsCompose {
                    ref { ref ->
                        view.recommendUsersRef = ref
                    }
                    attr {
                    }
                }
            }
        }
    }
}
