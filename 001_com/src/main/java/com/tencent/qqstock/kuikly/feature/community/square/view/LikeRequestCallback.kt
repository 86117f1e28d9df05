/*
 * Applies the server reply to a like or unlike request to a SubjectFuncView. The reply is used
 * directly when it is a CommonResponse, otherwise decoded from its JSON text. On code 0 the view's
 * attr and the subject's origin record switch like state and adjust the count; any other code or a
 * failed decode shows a failure toast.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import kotlinx.serialization.json.Json

/**
 * 点赞请求回调
 */
internal class LikeRequestCallback(
    private val handler: RequestHandler,
    private val view: SubjectFuncView,
    private val hasLike: Boolean
) : (JSONObject, Boolean, String) -> Unit {

    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        // Once the handler is cancelled the reply is dropped, and the view, including requesting,
        // is left as it was.
        if (handler.cancelCallback) return
        try {
            when (val result: Any = data) {
                is CommonResponse -> {
                    // requesting is cleared before any !! access, so it is reset even when one of
                    // those accesses throws and the outer catch swallows it.
                    view.requesting = false
                    if (result.code == 0) {
                        // hasLike true means the request removed an existing like: state turns
                        // unliked, like_id is cleared and the count drops, e.g. 3 becomes 2, which
                        // is copied into origin.like_num.
                        if (hasLike) {
                            view.getViewAttr().hasLike = false
                            view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_id = null
                            view.getViewAttr().likeNum--
                            view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num =
                                view.getViewAttr().likeNum
                        } else {
                            view.getViewAttr().hasLike = true
                            view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_id =
                                view.getViewAttr().squareSubjectItem.subjectItem!!.origin.subject_id
                            // The new count is origin.like_num plus one, e.g. 5 gives 6, or 1 when
                            // like_num is null.
                            view.getViewAttr().likeNum =
                                if (view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num != null) view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num!! + 1 else 1
                        }
                    } else {
                        view.getBridgeModule().toast("操作失败")
                    }
                }

                else -> {
                    val response = try {
                        // ignoreUnknownKeys lets extra fields through; any decode exception yields
                        // null, which is handled below as a failure.
                        Json { ignoreUnknownKeys = true }.decodeFromString(CommonResponse.serializer(), data.toString())
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }
                    if (response == null) {
                        view.requesting = false
                        view.getBridgeModule().toast("操作失败")
                    } else {
                        view.requesting = false
                        if (response.code == 0) {
                            if (hasLike) {
                                view.getViewAttr().hasLike = false
                                view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_id = null
                                view.getViewAttr().likeNum--
                                view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num =
                                    view.getViewAttr().likeNum
                            } else {
                                view.getViewAttr().hasLike = true
                                view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_id =
                                    view.getViewAttr().squareSubjectItem.subjectItem!!.origin.subject_id
                                view.getViewAttr().likeNum =
                                    if (view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num != null) view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num!! + 1 else 1
                                // This path also writes the new count back into origin.like_num.
                                view.getViewAttr().squareSubjectItem.subjectItem!!.origin.like_num =
                                    view.getViewAttr().likeNum
                            }
                        } else {
                            view.getBridgeModule().toast("操作失败")
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any throwable, e.g. from !! on a null subjectItem, is swallowed without being
            // reported.
            e.toString()
        }
    }
}
