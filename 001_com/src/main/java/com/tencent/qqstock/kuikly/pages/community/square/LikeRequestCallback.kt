/*
 * Applies the result of a like or unlike request to a subject view: on response code 0 it flips
 * hasLike and moves the like count by one, writing both into the view's attributes and the item's
 * origin; otherwise it shows a failure toast. hasLike is the state before the request, so true
 * means the request was an unlike. The data is used directly if it is a CommonResponse, else its
 * JSON text is decoded into one, and both branches do the same update.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.pages.community.data.CommonResponse

import kotlinx.serialization.json.Json

class LikeRequestCallback(
    private val handler: RequestHandler,
    private val view: SubjectFuncView,
    private val hasLike: Boolean
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, res: Boolean, errorMsg: String) {
        // A cancelled handler leaves everything untouched, including view.requesting.
        if (handler.cancelCallback) return
        try {
            // 返回数据可能已是响应对象，否则按 JSON 解析
            val raw: Any = data
            if (raw is CommonResponse) {
                view.requesting = false
                if (raw.code == 0) {
                    if (hasLike) {
                        view.attr.hasLike = false
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_id = null
                        // Unlike: e.g. 5 likes become 4, and origin.like_num is set to the same
                        // value so the two counts agree.
                        view.attr.likeNum -= 1
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_num = view.attr.likeNum
                    } else {
                        view.attr.hasLike = true
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_id = view.attr.squareSubjectItem.subjectItem!!.origin.subject_id
                        view.attr.likeNum =
                            if (view.attr.squareSubjectItem.subjectItem!!.origin.like_num != null) view.attr.squareSubjectItem.subjectItem!!.origin.like_num!! + 1 else 1
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_num = view.attr.likeNum
                    }
                } else {
                    view.getBridgeModule().toast("操作失败")
                }
            } else {
                val resp = Json { ignoreUnknownKeys = true }.decodeFromString(CommonResponse.serializer(), data.toString())
                view.requesting = false
                // A missing code counts as failure.
                val isSuccess = resp?.code?.let { it == 0 } ?: false
                if (isSuccess) {
                    if (hasLike) {
                        view.attr.hasLike = false
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_id = null
                        view.attr.likeNum -= 1
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_num = view.attr.likeNum
                    } else {
                        view.attr.hasLike = true
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_id = view.attr.squareSubjectItem.subjectItem!!.origin.subject_id
                        view.attr.likeNum =
                            if (view.attr.squareSubjectItem.subjectItem!!.origin.like_num != null) view.attr.squareSubjectItem.subjectItem!!.origin.like_num!! + 1 else 1
                        view.attr.squareSubjectItem.subjectItem!!.origin.like_num = view.attr.likeNum
                    }
                } else {
                    view.getBridgeModule().toast("操作失败")
                }
            }
        } catch (e: Throwable) {
            // Any throw, such as a decode error or a !! on a null subjectItem, still clears
            // requesting and shows the toast.
            e.toString()
            view.requesting = false
            view.getBridgeModule().toast("操作失败")
        }
    }
}
