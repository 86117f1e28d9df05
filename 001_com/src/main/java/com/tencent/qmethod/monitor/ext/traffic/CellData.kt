/*
 * Holds one cell's identity numbers; toString prints them after a type label.
 */
package com.tencent.qmethod.monitor.ext.traffic

class CellData(val type: Int, val mcc: Int, val mnc: Int, val lac: Int, val cid: Int) {

    override fun toString(): String {
        var typeStr = ""
        typeStr = when (type) {
            CellCompat.GSM -> {
                "GSM"
            }
            CellCompat.LTE -> {
                "LTE"
            }
            CellCompat.WCDMA -> {
                "WCDMA"
            }
            CellCompat.CDMA -> {
                "CDMA"
            }
            else -> {
                "UNKOW"
            }
        }
        // For example, type 5 with mcc 460, mnc 0, lac 1 and cid 2 prints
        // [LTE]mcc=460,mnc=0,lac=1,cid=2.
        return String.format("[%s]mcc=%d,mnc=%d,lac=%d,cid=%d", typeStr, mcc, mnc, lac, cid)
    }
}
