/*
 * Builds and sends BeaconReport events for failures during package updates and webview page
 * loading. Each report method fills one event code with a fixed set of string parameters. It turns
 * nullable ids and urls into empty strings and adds the current user's open id from the login
 * component. Most methods compute the duration here from the times passed in; reportNavigateFailed
 * takes its duration from the caller.
 */
package com.example.funcshymodule

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport

object SHYBeaconReport {
    /**
     * 获取openID
     */
    fun getOpenId():String{
        // Looks up the login component on every report call. The cast is unchecked, so a missing
        // or different component throws here and the report is not sent.
        val openId = (MDMG.getComponent(LoginComponent::class.java) as LoginComponent).getOpenId()
        return openId
    }


    /**
     * 上报包信息更新失败
     */
    fun reportPackInfoUpdateFailed(appId:String?,startTime:Long,endTime:Long,msgStr:String,version:String?){
        // The duration is endTime minus startTime: a start of 1000 and an end of 1500 give "500".
        // Both times are also sent as they are.
        BeaconReport.getInstance().report(
            BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_packageinfo_update_failed")
                .withParams("pacakgeName",appId?:"")
                .withParams("downloadStart",startTime.toString())
                .withParams("downloadEnd",endTime.toString())
                .withParams("duration",(endTime-startTime).toString())
                .withParams("error",msgStr)
                .withParams("packageVersion",version?:"")
                .withParams("openid", getOpenId())
                .build())
    }

    /**
     * 上报路由导航失败
     */
    fun reportNavigateFailed(appId: String?,routerUrl:String?, progress:Int, createTime:Long, currentTime:Long, duration:Long, params:String?){
        // Unlike the other reports, the duration comes from the caller instead of being derived
        // from createTime and currentTime. params goes out unchanged as the error value.
        BeaconReport.getInstance().report(
            BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_navigation_fail")
                .withParams("pacakgeName",appId?:"")
                .withParams("router",routerUrl?:"")
                .withParams("progress",progress.toString())
                .withParams("createTime",createTime.toString())
                .withParams("currentTime",currentTime.toString())
                .withParams("duration",duration.toString())
                .withParams("log","fail")
                .withParams("error",params)
                .withParams("openid", getOpenId())
                .build())
    }

    /**
     * 上报收到WebView的错误
     */
    fun reportWebReceivedError(appId: String?,routerUrl:String?,progress:Int,createTime:Long,currentTime:Long,description:String){
        // The duration is currentTime minus createTime: 2000 and 3500 give "1500". progress is
        // sent as its decimal text.
        BeaconReport.getInstance().report(
            BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_webview_receive_error")
                .withParams("pacakgeName",appId?:"")
                .withParams("router",routerUrl?:"")
                .withParams("progress",progress.toString())
                .withParams("createTime",createTime.toString())
                .withParams("currentTime",currentTime.toString())
                .withParams("duration",(currentTime-createTime).toString())
                .withParams("log","fail")
                .withParams("error",description)
                .withParams("openid", getOpenId())
                .build())

    }

    /**
     * 上报loadUrl异常
     */
    fun reportWebLoadUrlException(appId: String?,progress:Int,createTime:Long,currentTime: Long,description: String){
        // Sends the same fields as the received-error report, without a router value, under its
        // own event code.
        BeaconReport.getInstance().report(
            BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_webview_loadurl_error")
                .withParams("pacakgeName",appId?:"")
                .withParams("progress",progress.toString())
                .withParams("createTime",createTime.toString())
                .withParams("currentTime",currentTime.toString())
                .withParams("duration",(currentTime-createTime).toString())
                .withParams("log","fail")
                .withParams("error",description)
                .withParams("openid", getOpenId())
                .build())
    }

    /**
     * 上报ReadBundle异常
     */
    fun reportReadBundleException(appId: String?,progress:Int,createTime:Long,currentTime: Long,description: String){
        // Has the same parameters as reportWebLoadUrlException; only the event code tells the two
        // failures apart.
        BeaconReport.getInstance().report(
            BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_webview_readbundle_error")
                .withParams("pacakgeName",appId?:"")
                .withParams("progress",progress.toString())
                .withParams("createTime",createTime.toString())
                .withParams("currentTime",currentTime.toString())
                .withParams("duration",(currentTime-createTime).toString())
                .withParams("log","fail")
                .withParams("error",description)
                .withParams("openid", getOpenId())
                .build())
    }

    /**
     * 上报包不存在错误
     */
    fun reportBundleNotExistError(appId: String?,createTime:Long,currentTime: Long){
        // Carries no progress or error text, only the timing fields, the package id and the open
        // id.
        BeaconReport.getInstance().report(
            BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("shy_webview_bundle_not_exist_error")
                .withParams("pacakgeName",appId?:"")
                .withParams("createTime",createTime.toString())
                .withParams("currentTime",currentTime.toString())
                .withParams("duration",(currentTime-createTime).toString())
                .withParams("log","fail")
                .withParams("openid", getOpenId())
                .build())
    }


}
