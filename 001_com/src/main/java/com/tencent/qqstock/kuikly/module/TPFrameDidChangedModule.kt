/*
 * Reports a frame's x, y, width and height to the host's frameDidChanged bridge method. On a page
 * whose data reports OhOs, the send is wrapped in a block and passed to a, together with the pager
 * id and 50. On any other page it is sent directly.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.a

class TPFrameDidChangedModule : Module() {


    companion object {
        const val MODULE_NAME = "KuiklyBridgeFrameDidChangeModule"
        const val FRAME_DID_CHANGED = "frameDidChanged"
    }

    override fun moduleName() = MODULE_NAME

    fun frameDidChanged(frame: Frame) {
        // The JSON is built before the branch, so both paths send the same values, taken when
        // frameDidChanged is called.
        val params = JSONObject().apply {
            put("x", frame.x)
            put("y", frame.y)
            put("width", frame.width)
            put("height", frame.height)
        }
        // 鸿蒙端延迟 50 后再通知
        if (getPageData()?.isOhOs() == true) {
            a(getPagerId(), 50) {
                toNative(
                    isSync = false,
                    FRAME_DID_CHANGED,
                    params = params.toString(),
                )
            }
        } else {
            toNative(
                isSync = false,
                FRAME_DID_CHANGED,
                params = params.toString(),
            )
        }
    }
}
