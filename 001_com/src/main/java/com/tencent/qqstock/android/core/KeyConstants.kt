/*
 * Holds app identifiers and keys as compile-time constants, grouped by the banner comments; each
 * const val is inlined where it is used, so changing one means rebuilding its users.
 */
package com.tencent.qqstock.android.core

object KeyConstants {

    /**
     * signForReqParams takes its salt as a parameter, so callers choose between this key and
     * SignKeyLogic.SIGN_KEY.
     */
    const val OLD_SIGN_KEY = "YOUR_OLD_SIGN_KEY"

    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val SHOU_QQ_APP_ID = "YOUR_SHOU_QQ_APP_ID"

    // ********************ship.ly相关的key********************
    const val SHIPLY_APP_ID = "YOUR_SHIPLY_APP_ID" //AppId
    const val SHIPLY_APP_KEY = "YOUR_SHIPLY_APP_KEY" //AppKey
    // ********************ship.ly相关的key********************

    // ********************Bugly相关的key********************
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
    const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"
    // ********************Bugly相关的key********************

    // ********************数据分析的key********************
    const val TDS_APP_ID = "YOUR_TDS_APP_ID"
    const val TDS_APP_KEY = "YOUR_TDS_APP_KEY"
    // ********************数据分析的key********************

    const val MAIN_APP_KEY = "YOUR_MAIN_APP_KEY"

    const val YB_APP_ID = "YOUR_YB_APP_ID"
}
