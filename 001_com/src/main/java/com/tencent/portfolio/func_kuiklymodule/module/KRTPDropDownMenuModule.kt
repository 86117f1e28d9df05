/*
 * Shows a drop-down group filter anchored on a rendered view when script code asks for one, and
 * reports the user's choice back through the callback. call passes the showMenuWith method to
 * showMenuWith. That method checks the JSON params, builds SdDropMenuItem objects from the "menu"
 * array, finds the anchor with viewWithTag and hands off to showMenu on the UI thread. showMenu
 * works as a toggle: if a filter view is already in the activity's content frame, it closes it;
 * otherwise it attaches a new one. Every reply, success or error, is built by generateResultData.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.shdynamic.adapter.dropmenu.SdDropDownMenuModule
import com.tencent.portfolio.shdynamic.adapter.dropmenu.widget.NewsZiXuanGroupFilterView
import com.tencent.sd.SdCallback
import org.json.JSONObject

class KRTPDropDownMenuModule : KuiklyRenderBaseModule() {
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when(method) {
            METHOD_SHOW_MENU_WITH ->
                showMenuWith(params, callback)
        }
        // Returns Unit for every method name. Unknown names are ignored and get no callback.
        return Unit
    }

    private fun showMenuWith(params:String?, callback: KuiklyRenderCallback?) {
        // Error replies use type -2 and success 0. A null menu list gives an empty params map.
        if (params.isNullOrEmpty()) {
            callback?.invoke(generateResultData(null, -2, 0, "参数错误"))
            return
        }

        val jsonParams = params.toJSONObjectSafely()
        // optInt yields 0 when "fromView" is missing or not a number, so the check below treats 0
        // as a missing anchor tag.
        val viewTag = jsonParams.optInt("fromView")
        val array = jsonParams.optJSONArray("menu")

        if (viewTag == 0 || array == null) {
            callback?.invoke(generateResultData(null, -2, 0, "参数错误"))
            return
        }

        val menuList = arrayListOf<SdDropDownMenuModule.SdDropMenuItem>()
        array.apply {
            for (i in 0 until length()) {
                // An item is added even when its JSON entry is not an object, and then keeps
                // SdDropMenuItem's default fields, so menuList gets one entry per array element.
                val menuItem = SdDropDownMenuModule.SdDropMenuItem()
                val jsonItem = optJSONObject(i)
                if (jsonItem != null) {
                    menuItem.tag = jsonItem.optString("tag")
                    menuItem.title = jsonItem.optString("title")
                    menuItem.groupNames = arrayListOf()

                    val array1 = jsonItem.optJSONArray("list")
                    if (array1 != null) {
                        for (j in 0 until array1.length()) {
                            val jsonCellItem = array1.optJSONObject(j)
                            // Group names keep the array's order, so the index j used below is the
                            // position reported back as selectedIndex.
                            menuItem.groupNames.add(jsonCellItem.optString("groupName"))
                            if (jsonCellItem.optBoolean("isSelected")) {
                                // If several entries are flagged, the last one wins: flags on
                                // indices 1 and 3 give selectedIndex 3. With no flag,
                                // selectedIndex keeps the item's default.
                                menuItem.selectedIndex = j
                            }
                        }
                    }
                }
                menuList.add(menuItem)
            }
        }
        // This is reached only with an empty "menu" array, because every element adds an item.
        if (menuList.isEmpty()) {
            callback?.invoke(generateResultData(menuList, -2, 0, "参数错误"))
            return
        }
        val anchorView = viewWithTag(viewTag)
        if (anchorView == null) {
            callback?.invoke(generateResultData(menuList, -2, 0, "参数错误"))
            return
        }
        val context = context
        // The UI thread is reached through the Activity, which also supplies the content frame
        // that showMenu attaches to.
        if (context is Activity) {
            // 注意：这里必须切回主线程。
            // 因为 View 操作必须在主线程执行，否则会崩溃。
            context.runOnUiThread {
                showMenu(this.context as Activity, anchorView, menuList, callback)
            }
        } else {
            callback?.invoke(generateResultData(menuList, -2, 0, "context错误"))
        }
    }

    /**
     * 实际显示菜单的逻辑
     */
    private fun showMenu(
        appContext: Activity,
        targetView: View,
        menuList: ArrayList<SdDropDownMenuModule.SdDropMenuItem>,
        callback: KuiklyRenderCallback?
    ) {
        // The activity's content root hosts the filter view. The cast relies on that root being a
        // FrameLayout.
        val listFrameLayout = (appContext.findViewById<View>(android.R.id.content)) as FrameLayout
        val currentGroupFilterView = listFrameLayout
            .findViewWithTag<NewsZiXuanGroupFilterView>("NEWS_GROUP_FILTER_TAG")

        // 判断列表是否存在如果存在就关闭
        if (currentGroupFilterView != null) {
            // A second call while the menu is open therefore closes it and replies with type -2
            // and success 0.
            currentGroupFilterView.dismiss()
            callback?.invoke(generateResultData(menuList, -2, 0, "遮罩已存在"))
            return
        }

        // 显示分组列表
        val groupView = NewsZiXuanGroupFilterView(appContext)
        // This tag must match the string used in the lookup above, or the toggle would stack new
        // menus.
        groupView.tag = "NEWS_GROUP_FILTER_TAG"
        groupView.setListData(menuList)
        groupView.setCallBack(object : SdCallback {
            // 成功
            override fun resolve(obj: Any) {
                // resolve and reject forward an Int as the reply's type, with success 1 or 0.
                // Non-Int values produce no callback. The reply is built from the same menuList
                // objects given to setListData, so it reports whatever indices those objects hold
                // at that moment.
                if (obj is Int) {
                    callback?.invoke(generateResultData(menuList, obj, 1, ""))
                }
            }

            // 失败
            override fun reject(obj: Any) {
                if (obj is Int) {
                    callback?.invoke(generateResultData(menuList, obj, 0, "操作失败"))
                }
            }
        })
        groupView.showIn(listFrameLayout, targetView)
    }

    /**
     * Builds {message, success, data: {type, params}}, where params maps each item's tag to its
     * selectedIndex. Duplicate tags collapse to the last one: two items tagged "a" with indices 0
     * and 2 give {"a": 2}.
     */
    internal fun generateResultData(menuItems: ArrayList<SdDropDownMenuModule.SdDropMenuItem>?, type: Int, success: Int, msg: String): JSONObject {
        val modelMap = hashMapOf<String, Int>()
        if (menuItems != null) {
            for (item in menuItems) {
                modelMap[item.tag] = item.selectedIndex
            }
        }

        val resultParams = hashMapOf<String, Any?>(
            "type" to type,
            "params" to modelMap,
        )

        val resultJson = JSONObject()
        resultJson.put("message", msg)
        resultJson.put("success", success)
        resultJson.put("data", resultParams)
        return resultJson
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeDropDownMenuModule"
        const val METHOD_SHOW_MENU_WITH = "showMenuWith"
    }
}
