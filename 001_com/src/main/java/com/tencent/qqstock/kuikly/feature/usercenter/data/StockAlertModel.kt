/*
 * Describes the shape of a serializable stock alert response: a base-model subclass whose optional
 * data carries a list of tips, each made of nullable string fields.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.Serializable

@Serializable
class StockAlertModel : TPJsonBaseModel() {

    /**
     * The null default makes this key optional, so a response without data still decodes.
     */
    val data: Data? = null

    @Serializable
    class Data {

        val tips: List<Tip>? = null
    }


    @Serializable
    class Tip {
        /**
         * Every tip value is kept as text, so prices and times are not parsed here.
         */
        val code: String? = null
        val high: String? = null
        val low: String? = null
        val research: String? = null
        val updown: String? = null
        val notice: String? = null
        val fundjz: String? = null
        val updatetime: String? = null
    }

}
