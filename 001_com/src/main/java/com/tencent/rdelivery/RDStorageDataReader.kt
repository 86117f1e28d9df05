/*
 * Reads cached config entries from a key-value storage picked by the setting's data storage id,
 * and parses each stored JSON string into RDeliveryData. The storage is created once, at
 * construction. Lookups return the caller's default when the key is absent or the stored value
 * cannot be parsed.
 */
package com.tencent.rdelivery

import android.text.TextUtils
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.net.RequestManager
import com.tencent.rdelivery.util.createTag
import org.json.JSONObject

class RDStorageDataReader(
    val setting: RDeliverySetting,
    storageFactory: IRStorage.IRStorageFactory
) {

    companion object {
        const val TAG = "RDelivery_RDStorageDataReader"
    }

    private val dataStorage: IRStorage

    init {
        val storageId = setting.generateDataStorageId()
        dataStorage = storageFactory.createIRStorage(storageId)
        setting.logger?.d(TAG, "init storageId = $storageId", setting.enableDetailLog)
    }

    /**
     * A key stored with an empty string counts as absent.
     */
    fun containsKey(key: String): Boolean =
        !TextUtils.isEmpty(dataStorage.getString(key, null))

    @JvmOverloads
    fun getRDeliveryDataByKey(
        key: String,
        defValue: RDeliveryData? = null
    ): RDeliveryData? {
        val result = dataStorage.getString(key, null) ?: return defValue
        return try {
            RequestManager.fromJson(
                JSONObject(result),
                setting.extraTagStr,
                setting.logger,
                setting.enableDetailLog
            )
        } catch (e: Exception) {
            setting.logger?.e(
                createTag(TAG, setting.extraTagStr),
                "getRDeliveryDataByKey Exception",
                e
            )
            // Parse failures are logged and swallowed, so callers cannot tell them apart from a
            // missing key.
            defValue
        }
    }
}
