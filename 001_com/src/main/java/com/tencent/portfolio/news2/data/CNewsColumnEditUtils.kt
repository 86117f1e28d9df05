/*
 * Keeps an in-memory list of news columns read from a JSON "tabList" array, along with the IDs of
 * the columns marked constant. setColumnDataFromJSON replaces both lists.
 * updateLocalColumnDataList replaces only the column list, after removing duplicates. The select,
 * unselect and map getters read whatever was stored last, and the map getter rebuilds the same
 * "tabList" shape for saving. notifyColumnChange sends a local broadcast so that listeners can
 * react to the edit.
 */
package com.tencent.portfolio.news2.data

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.appconfig.PConfigurationCore

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CNewsColumnEditUtils {
    const val NOTIFY_NEWS_COLUMN_CHANGE = "news_column_change_notify"

    /**
     * Stays null until the first parse or update, and until then every getter returns an empty
     * result.
     */
    private var mLocalColumnDataList: ArrayList<NewsSubClassData>? = null
    private var mConstColumnList: ArrayList<String>? = null

    fun clearLocalCache() {
        mLocalColumnDataList?.clear()
        mConstColumnList?.clear()
    }

    @Throws(JSONException::class)
    fun setColumnDataFromJSON(column: JSONObject) {
        // If there is no "tabList" key, both stored lists stay as they were.
        if (!column.has("tabList")) return

        val constList = ArrayList<String>()
        val newsColumnList = ArrayList<NewsSubClassData>()

        val tabJSONArray: JSONArray = column.getJSONArray("tabList")
        val length = tabJSONArray.length()
        for (i in 0 until length) {
            val tab = tabJSONArray.optJSONObject(i)
            val columnData = NewsSubClassData()
            columnData.columnID = tab.optString("id")
            columnData.columnName = tab.optString("name")
            columnData.columnDesc = tab.optString("desc")
            // A missing isSelected reads as 0, so that column counts as unselected.
            columnData.defaultcheck = tab.optInt("isSelected")
            columnData.columnReportId = tab.optString("reportid")
            columnData.version = tab.optString("version")

            // Only Boolean true or the integer 1 mark a column as constant, so the string "1" does
            // not.
            if (isConstColumn(tab.opt("isConst"))) constList.add(columnData.columnID)

            newsColumnList.add(columnData)
        }
        // Both fields are assigned only after the loop ends, so the old lists stay in place until
        // the new ones are complete.
        mLocalColumnDataList = newsColumnList
        mConstColumnList = constList
    }

    private fun isConstColumn(isConst: Any?): Boolean {
        return when (isConst) {
            is Boolean -> isConst
            is Int -> (isConst == 1)
            else -> false
        }
    }

    fun isColumnIdCanotRemove(columnId: String): Boolean {
        mConstColumnList?.let { if (it.contains(columnId)) return true }
        return false
    }

    fun getUnSelectList(): ArrayList<NewsSubClassData> {
        val unSelectList = ArrayList<NewsSubClassData>()
        // A defaultcheck value other than 0 or 1 appears in neither this list nor getSelectList.
        mLocalColumnDataList?.forEach { if (it.defaultcheck == 0) unSelectList.add(it) }
        return unSelectList
    }

    fun getSelectList(): ArrayList<NewsSubClassData> {
        val selectList = ArrayList<NewsSubClassData>()
        mLocalColumnDataList?.forEach { if (it.defaultcheck == 1) selectList.add(it) }
        return selectList
    }

    /**
     * A null argument is ignored and the current list is kept.
     */
    fun updateLocalColumnDataList(localColumnDataList: ArrayList<NewsSubClassData>?) {
        val list = localColumnDataList?: return

        // 去重排
        val newList = ArrayList<NewsSubClassData>()
        val idList = ArrayList<String>()
        val nameList = ArrayList<String>()
        list.forEach {
            // The first entry wins when entries share an ID or a name, so [A/"News", B/"News"]
            // keeps only A.
            if (!idList.contains(it.columnID) && !nameList.contains(it.columnName)) {
                newList.add(it)
                idList.add(it.columnID)
                nameList.add(it.columnName)
            }
        }
        mLocalColumnDataList = newList
    }

    fun getLocalColumnDataHashMap(): HashMap<String, Any> {
        mLocalColumnDataList ?: return HashMap<String, Any>()

        val arrList = ArrayList<HashMap<String, Any>>()
        mLocalColumnDataList!!.forEach { col ->
            val map = HashMap<String, Any>()

            map["id"] = col.columnID
            map["name"] = col.columnName
            col.columnDesc?.let { map["desc"] = col.columnDesc }
            col.columnReportId?.let { map["reportid"] = col.columnReportId }
            map["isSelected"] = col.defaultcheck
            // The constant flag comes from mConstColumnList, which updateLocalColumnDataList never
            // changes.
            map["isConst"] = if (isColumnIdCanotRemove(col.columnID)) 1 else 0
            map["version"] = col.version

            arrList.add(map)
        }
        val ret = HashMap<String, Any>()
        ret["tabList"] = arrList

        return ret
    }

    fun notifyColumnChange() {
        // This is a local broadcast, so only receivers inside the app that are registered for this
        // action receive it.
        val it = Intent(NOTIFY_NEWS_COLUMN_CHANGE)
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(it)
    }
}
