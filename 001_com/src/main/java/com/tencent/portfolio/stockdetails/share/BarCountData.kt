/*
 * Holds the parsed bar counts of one stock and turns them into short display strings. A missing
 * payload or a negative count shows as "--".
 */
package com.tencent.portfolio.stockdetails.share

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class BarCountData : TPJSONModelBase() {
    var data: DataBean? = null

    class DataBean {
        /**
         * Every count starts at -1, so a field missing from the response formats as "--".
         */
        @SerializedName("stockcomment")
        val stockcomment: Int = -1

        @SerializedName("stocknotice")
        val stocknotice:Int = -1
        @SerializedName("stockzixuan")
        val stockzixuan: Int = -1
        @SerializedName("stockshare")
        val stockshare:Int = -1

        companion object{
            /**
             * Counts from 0 to 9999 print as they are. 10000 to 99999 print num/10000.0 to one
             * decimal with a unit suffix, so 12345 gives 1.2 and 99999 rounds to 10.0. Anything
             * larger gives one fixed text that ignores the value.
             */
            @JvmStatic
            fun formatNumStr(num:Int):String{
                return if (num < 0){
                    "--"
                }else if (num>=0 && num<10000){
                    "$num"
                }else if(num >=10000 && num<100000){
                    String.format("%.1f万",num/10000.0)
                }else {
                    String.format("10万+",num)
                }
            }
        }
    }

    val commentNumStr:String
        get(){
            // The return inside let leaves the getter with the formatted count; only a null data
            // reaches the "--" fallback.
            return data?.let{return DataBean.formatNumStr(it.stockcomment)} ?: "--"
        }

    val zixuanNumStr:String
        get(){
            return data?.let{return DataBean.formatNumStr(it.stockzixuan)} ?: "--"
        }
}
