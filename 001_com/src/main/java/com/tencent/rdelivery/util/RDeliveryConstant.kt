/*
 * Holds the string constants shared across the library, such as storage IDs, storage-key prefixes
 * and a name separator. It also defines an enum of data load modes, each tied to an integer code.
 */
package com.tencent.rdelivery.util

object RDeliveryConstant {

    const val NAME_SEPARATOR = "_"

    const val COMMON_STORAGE_ID = "rdelivery_common_storage"
    const val KEY_PREFIX_SOFT_INTERVAL_FROM_SERVER = "SoftIntervalFromServer"
    const val KEY_PREFIX_HARD_INTERVAL_FROM_SERVER = "HardIntervalFromServer"

    const val KEY_PREFIX_RIGHTLY_FULL_REPORT = "key_rightly_full_report_"
    const val KEY_PREFIX_RIGHTLY_FULL_REPORT_TURN_ON_TIME = "key_rightly_full_report_turn_on_time_"

    const val KEY_PREFIX_LAST_REQ_TS = "LastReqTSKey"

    const val KEY_PREFIX_LAST_REQ_TS_FOR_ANY = "LastReqTSForAny"

    const val KEY_PREFIX_LAST_REQ_TS_FOR_FULL = "LastReqTSForFull"

    const val STORAGE_KEY_UUID = "RdeliveryUuid"


    const val STORAGE_KEY_PREFIX_HIT_SUB_TSK_TAG = "HitSubTaskTagKey"

    /**
     * Unlike COMMON_STORAGE_ID, this value is a prefix and not a complete storage ID.
     */
    const val REPORT_RECORD_STORAGE_ID_PREFIX = "rp_record_"

    const val REPORT_RECORD_KEY_PREFIX = "rp_record_key_"

    /**
     * The value field gives each mode a fixed integer: 0 for INITIAL_LOAD and 1 for LAZY_LOAD.
     */
    enum class DataLoadMode(val value: Int) {
        INITIAL_LOAD(0), // 首次加载数据
        LAZY_LOAD(1);    // 延迟加载数据
    }
}
