/*
 * Classifies integer error codes by their last three decimal digits; any code below 1000,
 * negatives included, never matches.
 */
package com.tencent.portfolio.settings.binds

object AccountConst {

    /**
     * 判定错误号是否属于后台错误号
     */
    fun isSeverErrorCode(errorCode: Int): Boolean {
        if (errorCode < 1000){
            return false
        }
        val errCodeStr = errorCode.toString()
        // Example: 12250 gives "250", inside 200..300, so true; 1999 gives 999, so false.
        return errCodeStr.substring(errCodeStr.length - 3).toInt() in 200..300
    }

    /**
     * 判定错误号错误后三位是否相同
     */
    fun isSameSeverErrorCode(errorCode: Int,targetCode:Int): Boolean {
        if (errorCode < 1000){
            return false
        }
        val errCodeStr = errorCode.toString()
        return errCodeStr.substring(errCodeStr.length - 3).toInt() == targetCode
    }

}
