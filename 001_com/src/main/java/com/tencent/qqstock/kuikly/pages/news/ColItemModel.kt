/*
 * Holds one news column's settings and converts them to and from a Kuikly JSONObject. fromJson and
 * toJson use the same seven keys, so a model written by toJson reads back with equal field values.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 栏目Item
 */
class ColItemModel {
    /**
     * 描述
     */
    var desc = ""
    /**
     * 栏目ID
     */
    var id = ""
    /**
     * 1表示不可编辑
     */
    var isConst = 1
    /**
     * 1表示选中
     */
    var isSelected = 1
    /**
     * 栏目名称
     */
    var name = ""
    /**
     * 埋点ID
     */
    var reportid = ""
    /**
     * 版本号
     */
    var version = 1

    companion object {
        /**
         * Every field is assigned from the JSON, so a missing key gets whatever optString or
         * optInt returns, not the initial values declared above, such as 1 for isConst.
         */
        fun fromJson(jsonObject: JSONObject): ColItemModel {
            return ColItemModel().apply {
                desc = jsonObject.optString("desc")
                id = jsonObject.optString("id")
                isConst = jsonObject.optInt("isConst")
                isSelected = jsonObject.optInt("isSelected")
                name = jsonObject.optString("name")
                reportid = jsonObject.optString("reportid")
                version = jsonObject.optInt("version")
            }
        }

        /**
         * Writes each field even when it is empty or zero, so the output always carries all seven
         * keys.
         */
        fun toJson(colItemModel: ColItemModel): JSONObject {
            return JSONObject().apply {
                put("desc", colItemModel.desc)
                put("id", colItemModel.id)
                put("isConst", colItemModel.isConst)
                put("isSelected", colItemModel.isSelected)
                put("name", colItemModel.name)
                put("reportid", colItemModel.reportid)
                put("version", colItemModel.version)
            }
        }
    }
}
