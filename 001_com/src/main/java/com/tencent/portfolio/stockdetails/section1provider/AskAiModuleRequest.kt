/*
 * Fetches a question list over HTTP and turns the JSON reply into an AskAiModel, which goes to a
 * single AskAiModuleRequestCallback. requestData builds the URL, registers this object as the
 * request delegate and starts the request. inThreadParseResponseData parses the body and records
 * msg and code. The base class then calls onRequestComplete or onReqeustFailed; each forwards to
 * the callback and stops the worker thread started in init.
 */
package com.tencent.portfolio.stockdetails.section1provider

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdetails.exchange.AskAiModel
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class AskAiModuleRequest : TPAsyncRequest(null), TPAsyncRequest.TPAsyncRequestCallback {
    private var mRequestCallback: AskAiModuleRequestCallback? = null
    /**
     * Set from "msg" while parsing; org.json optString gives "" when the key is absent.
     */
    var mMsg: String = ""
    /**
     * Stays -1 until a reply is parsed, and onRequestFailed passes it on as the code argument.
     */
    var mCode: Int = -1

    init {
        startHttpThread(System.currentTimeMillis().toString())
    }

    fun requestData(data: TPReqBaseStruct, callback: AskAiModuleRequestCallback?): Boolean {
        val urlStr = data.buildRequest()
        setRequestDelegate(this)
        mRequestCallback = callback
        return doRequest(urlStr)
    }

    override fun inThreadParseResponseData(dataSourceType: Int, responseData: String): Any? {
        return try {
            val json = JSONObject(responseData)
            this.mMsg = json.optString("msg")
            this.mCode = json.optInt("code")
            // optInt gives 0 when "code" is missing, so such a reply is parsed as a success; any
            // other code yields null.
            if (this.mCode != 0) return null
            val model = AskAiModel()
            model.expire = json.optString("expire")
            model.display = json.optInt("display")
            // Without a "questions" array the model is returned with its questions left unset.
            val questionArray = json.optJSONArray("questions") ?: return model
            val list = ArrayList<AskAiModel.QuestionItem>()
            val length = questionArray.length()
            for (index in 0 until length) {
                // getJSONObject throws JSONException for a non-object element, so the catch below
                // turns the whole reply into null.
                val itemJson = questionArray.getJSONObject(index)
                val item = AskAiModel.QuestionItem()
                item.id = itemJson.optString("id")
                item.title = itemJson.optString("title")
                item.prompt = itemJson.optString("prompt")
                item.scene = itemJson.optString("scene")
                item.subScene = itemJson.optString("sub_scene")
                item.subChannel = itemJson.optString("sub_channel")
                item.expire = itemJson.optInt("expire")
                item.extContent = itemJson.optString("ext_content")
                item.orgJsonStr = itemJson.toString()
                list.add(item)
            }
            model.questions = list
            model
        } catch (e: JSONException) {
            reportException(e)
            null
        }
    }

    override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct) {
        val callback = this.mRequestCallback
        if (callback != null) {
            callback.onRequestComplete(result.reqResultObj, result)
        }
        this.stop_working_thread()
    }

    override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct) {
        val callback = this.mRequestCallback
        if (callback != null) {
            callback.onRequestFailed(
                result.connectionCode,
                this.mCode,
                result.mErrorMsg,
                result
            )
        }
        this.stop_working_thread()
    }
}
