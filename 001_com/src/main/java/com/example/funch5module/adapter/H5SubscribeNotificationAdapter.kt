/*
 * Handles the two web bridge events subscribeNotification and notify through an
 * H5BroadcastReceiver that init builds and destroy unregisters. subscribeNotification registers
 * that receiver for a named local broadcast action. notify sends such a broadcast itself, so one
 * page can raise events that a subscribed page receives. The work runs on the main looper, and
 * each handled event is answered to the webview with a success or fail result.
 */
package com.example.funch5module.adapter

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.funch5module.utils.H5BroadCastConstant
import com.example.funch5module.utils.H5BroadcastReceiver
import com.tencent.appconfig.PConfigurationCore
import org.json.JSONException
import org.json.JSONObject

class H5SubscribeNotificationAdapter : H5JsbridgeBaseAdapter() {

    /**
     * Created in init with the same native-to-JS handler, so broadcasts it receives are passed
     * back to the webview. It is null before init, and then both events fail.
     */
    private var h5Receiver: H5BroadcastReceiver? = null

    override fun canInvokeHandle(event: String): Boolean {
        return event == "subscribeNotification" ||
                event == "notify"
    }

    override fun init() {
        super.init()
        h5Receiver = H5BroadcastReceiver(mJsbridgeNative2Jshandler)
    }

    override fun destroy() {
        super.destroy()
        h5Receiver?.unRegisterBroadcast()
    }

    private fun failCallback(event: String, target: String?) {
        callbackToWebview(
            event, H5JsbridgeConstant.buildResult("fail", "", null), target
        )
    }

    private fun sucCallBack(event: String, target: String?) {
        callbackToWebview(
            event, H5JsbridgeConstant.buildResult("success", "", null), target
        )
    }

    override fun invokeHandler(url: String?, event: String, params: String?, target: String?) {
        // params 为空则失败
        if (TextUtils.isEmpty(params)) {
            // Empty or null params fail at once on the calling thread; the other results arrive
            // later from the main thread.
            failCallback(event, target)
            return
        }

        Handler(Looper.getMainLooper()).post(Runnable {

            if (event == "subscribeNotification") {
                // 注册原生consumer
                if (h5Receiver == null || params == null) {
                    failCallback(event, target)
                    return@Runnable
                }

                try {
                    val json = JSONObject(params)
                    // A missing event key throws JSONException and lands in the fail branch. Each
                    // subscribe adds another action filter for the same receiver.
                    val eventName: String = json.getString(H5BroadCastConstant.H5_BROADCAST_EVENT_KEY)
                    h5Receiver?.registerBroadcast(eventName)

                    sucCallBack(event, target)
                } catch (e: JSONException) {
                    failCallback(event, target)
                    e.printStackTrace()
                }
            } else if (event == "notify") {
                // send native广播
                if (h5Receiver == null || params == null) {
                    failCallback(event, target)
                    return@Runnable
                }

                try {
                    val jsonObj = JSONObject(params)
                    val eventName: String = jsonObj.getString(H5BroadCastConstant.H5_BROADCAST_EVENT_KEY)
                    // A missing params key defaults to "{}", and a nested object is sent as its
                    // JSON text, so the receiver gets a String extra.
                    val paramsStr: String =
                        jsonObj.optString(H5BroadCastConstant.H5_BROADCAST_PARAMS_KEY, "{}")

                    //发送native广播
                    val intent = Intent(eventName)
                    // Example: {"event":"a","params":{"x":1}} broadcasts action a with extras
                    // params {"x":1} and event a, which H5BroadcastReceiver turns into the
                    // callback "ona".
                    intent.putExtra(H5BroadCastConstant.H5_BROADCAST_PARAMS_KEY, paramsStr)
                    intent.putExtra(H5BroadCastConstant.H5_BROADCAST_EVENT_KEY, eventName)
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)

                    sucCallBack(event, target)
                } catch (e: JSONException) {
                    failCallback(event, target)
                    e.printStackTrace()
                }
            }

        })
    }
}
