/*
 * Registers handlers for three native player events and unpacks each JSON payload into typed
 * arguments. Any payload that is not a JSONObject yields nulls instead.
 */
package com.tencent.qqstock.kuikly.widget.player

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class QSPlayerViewEvent : ComposeEvent() {
    /** 播放状态变化
     * status 播放器状态 3-播放(包含暂停、播放和播放引导)，4-暂停，6-正在切换视频 （更多信息参考QSPlayerPlayStatus）
     */
    fun setOnPlayStatusChange(handler:(status:Int?,ext:Int?)->Unit){
        register("onPlayStatusChange") {data->
            if (data is JSONObject){
                // The status is read from the info key, and ext is passed alongside it.
                handler(data.optInt("info"),data.optInt("ext"))
            }else{
                handler(null,null)
            }
        }
    }

    /**
     * loading状态变化
     * status-"0":结束loading "1":开始loading
     */
    fun setOnLoadingStatusChange(handler:(status:String?)->Unit){
        register("onLoadingStatusChange") {data->
            if (data is JSONObject){
                // The value is a string, such as "1" when loading starts and "0" when it ends.
                handler(data.optString("status"))
            }else{
                handler(null)
            }
        }
    }

    /**时间变化
     * @param playDuration 当前播放的时长
     * @param totalDuration 当前总时长
     */
    fun setOnDurationChange(handler:(playDuration:Double? , totalDuration:Double?)->Unit){
        register("onDurationChange") {data->
            if (data is JSONObject){
                // Missing fields become 0.0 played and 1.0 total, so dividing played by total on
                // an empty object gives 0.0 / 1.0 = 0.0 rather than a division by zero.
                handler(data.optDouble("playDuration",0.0), data.optDouble("totalDuration",1.0))
            }else{
                handler(null,null)
            }
        }
    }
}
