/*
 * Sends a request that turns off the quote_change activity subscription on the task domain, for a
 * logged-in user only. Only one request is tracked at a time: a new call first cancels any pending
 * one. The callbacks clear mTaskRequest on success or failure, so later calls start clean.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import com.example.libinterfacemodule.IComponent
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct

object BumpySetupReq {

    private var mTaskRequest: TPAsyncCommonRequest? = null

    fun sendCloseReq() {
        val component: IComponent = MDMG.getComponent(LoginComponent::class.java)
        // When the user is not logged in, nothing is sent and any pending request keeps running.
        if ((component as LoginComponent).isLoggedIn.not()) return
        mTaskRequest?.cancelRequest()

        val domain = DomainManager.INSTANCE.getTaskDomain()
        val payloadStr = domain + "/cgi-bin/activity.fcgi?channel=1&activity=quote_change&action=subscribe_viewgen&subscribe=off"
        val structAdd = TPReqBaseStruct(payloadStr)
        mTaskRequest = TPAsyncCommonRequest()
        // The response is not inspected; both callbacks only release the reference.
        mTaskRequest!!.sendRequest(structAdd, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Any?> {

            override fun commonRequestSuccess(data: Any?, commonStruct: TPAsyncRequest.AsyncRequestStruct?) {
                mTaskRequest = null
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, errorMsg: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                mTaskRequest = null
            }
        })
    }

}
