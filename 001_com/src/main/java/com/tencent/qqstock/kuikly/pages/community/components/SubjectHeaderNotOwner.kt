/*
 * Predicate that is true whenever the subject origin's owner field is not "1".
 */
package com.tencent.qqstock.kuikly.pages.community.components
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal fun subjectHeaderNotOwner(ctx: SubjectHeaderComposeView): () -> Boolean = {
    ctx.attr.subjectItem.origin.owner != "1"
}
