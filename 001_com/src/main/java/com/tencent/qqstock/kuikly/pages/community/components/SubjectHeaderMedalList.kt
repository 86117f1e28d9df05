package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

/**
 * 用户勋章列表，供 vforIndex 遍历。
 */
internal fun subjectHeaderMedalList(ctx: SubjectHeaderComposeView): () -> ObservableList<UserMedal> = { ctx.userModals }
