/*
 * Maps one column entry to and from JSON, using the same seven keys in both directions, so a model
 * written by toJson is read back by fromJson under the same names.
 */
package com.tencent.qqstock.kuikly.feature.news.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class ColItemModel {

    var desc = ""
    var id = ""
    var isConst = 1
    var isSelected = 1
    var name = ""
    var reportid = ""
    var version = 1

    companion object {
        /**
         * Overwrites every field from the JSON, so the default values of 1 hold only for models
         * made with the constructor directly.
         */
        fun fromJson(jsonObject: JSONObject): ColItemModel {
            val colItemModel = ColItemModel()
            colItemModel.desc = jsonObject.optString("desc")
            colItemModel.id = jsonObject.optString("id")
            colItemModel.isConst = jsonObject.optInt("isConst")
            colItemModel.isSelected = jsonObject.optInt("isSelected")
            colItemModel.name = jsonObject.optString("name")
            colItemModel.reportid = jsonObject.optString("reportid")
            colItemModel.version = jsonObject.optInt("version")
            return colItemModel
        }


        /**
         * Builds a new object on each call; the three int fields are written as numbers and the
         * rest as strings.
         */
        fun toJson(colItemModel: ColItemModel): JSONObject {
            val json = JSONObject()
            json.put("desc", colItemModel.desc)
            json.put("id", colItemModel.id)
            json.put("isConst", colItemModel.isConst)
            json.put("isSelected", colItemModel.isSelected)
            json.put("name", colItemModel.name)
            json.put("reportid", colItemModel.reportid)
            json.put("version", colItemModel.version)
            return json
        }
    }


}
