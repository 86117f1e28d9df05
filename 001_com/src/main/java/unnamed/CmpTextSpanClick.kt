/*
 * Handles a tap on a CMP text span by calling view.jumpCMP with the item cast to CMPContentItem.
 * The cast throws for any other item type.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class CmpTextSpanClick(private val view: ShortSubjectView,private val item:ContentItem) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.jumpCMP(item as CMPContentItem)
    }
}
