// Stand-in for the Kuikly framework's bridge to the host (com.tencent.kuikly.core.nvi.NativeBridge):
// the page side hands calls to the host through the delegate the entry point sets.
package com.tencent.kuikly.core.nvi

open class NativeBridge {

    interface NativeBridgeDelegate {
        fun callNative(methodId: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?): Any?
    }

    var delegate: NativeBridgeDelegate? = null

    fun toNative(methodId: Int, arg0: Any? = null, arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null): Any? =
        delegate?.callNative(methodId, arg0, arg1, arg2, arg3, arg4, arg5)

    companion object {
        /** Host-side method ids the page side calls. */
        const val CALL_MODULE_METHOD = 1
        const val CREATE_VIEW = 2
        const val SET_VIEW_PROP = 3
        const val REMOVE_VIEW = 4
    }
}
