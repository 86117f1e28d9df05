/*
 * Lists two Hippy page maps in one scrolling view: the one bundled under jsbundle/map.json in
 * assets and the one returned by SdHelper.getHippyMapJson. onCreate reads retdata.version and
 * every entry of retdata.content from each document into a string map and hands both to
 * HippyMapAdapter. The adapter lays rows out as an asset header, the asset entries, an external
 * header, then the external entries. The search dialog asks the adapter for a key's index within
 * one map and turns it into a list position using the same offsets the adapter uses for its rows.
 */
package com.tencent.portfolio.shdynamic.develop

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.InputTextDialogBuilder
import com.tencent.basedesignspecification.dialog.component.CommonInputTextViewComponent
import com.tencent.basedesignspecification.dialog.component.factory.CommonInputTextViewComponentFactory
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.function_HippyModle.R
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.sd.core.helper.SdHelper

import java.util.ArrayList

import org.json.JSONObject

class HippyMapViewerActivity : TPBaseActivity() {

    /**
     * Set in onCreate before the search button gets its listener, so searchPage can rely on both
     * fields being initialised.
     */
    lateinit var listView: ListView
    lateinit var adapter: HippyMapAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hippy_develop_pagemap_info_activity)

        findViewById<View>(R.id.setting_title_cancel).setOnClickListener {
            TPActivityHelper.closeActivity(this)
        }

        // Both the bundled map and the one from SdHelper.getHippyMapJson must hold retdata.version and
        // retdata.content; a missing key or malformed JSON throws here and the activity fails to
        // open.
        val map = JSONObject(SdHelper.readAssetFile(context, "jsbundle/map.json"))
        var ret = map.getJSONObject("retdata")
        val version = ret.getString("version")
        var content = ret.getJSONObject("content")

        // Each content value is read with getString into a map keyed by page name; the map's key
        // iteration order later decides row order.
        val mapAssets = HashMap<String, String>()
        val keysA = content.keys()
        while (keysA.hasNext()) {
            val key = keysA.next()
            mapAssets[key] = content.getString(key)
        }

        val config = JSONObject(SdHelper.getHippyMapJson(context))
        ret = config.getJSONObject("retdata")
        val versionExt = ret.getString("version")
        content = ret.getJSONObject("content")
        val mapExt = HashMap<String, String>()
        val keysN = content.keys()
        while (keysN.hasNext()) {
            val key = keysN.next()
            mapExt[key] = content.getString(key)
        }

        // The adapter keeps these map instances, so row positions and search indices both follow
        // the same HashMap iteration order.
        adapter = HippyMapAdapter(version, mapAssets, versionExt, mapExt)
        listView = findViewById(R.id.listView)
        listView.adapter = adapter

        findViewById<View>(R.id.search).setOnClickListener {
            searchPage()
        }
    }

    fun showToast(text: String) {
        DesignSpecificationToast.INSTANCE.showToast(this, text)
    }

    fun searchPage() {
        val contentComponent: CommonInputTextViewComponent = CommonInputTextViewComponentFactory.Builder(this).setHitText("输入pageName").build().getComponent()
        val list = ArrayList<IContentComponent>()
        list.add(contentComponent)

        val dialogClickListener: IDialogMenuClickListener = object : IDialogMenuClickListener {
            override fun onLeftClick() {
                val input = contentComponent.inputText

                // assets
                var pos = adapter.getAssetPos(input)
                if (pos >= 0) {
                    // Asset entries start at row 1 because row 0 is the asset header, so index 0
                    // scrolls to row 1 and index 2 to row 3.
                    listView.smoothScrollToPosition(pos + 1)
                } else {
                    showToast("查找失败")
                }
            }
            override fun onRightClick() {
                val input = contentComponent.inputText

                // pagemap platform
                var pos = adapter.getExtPos(input)
                if (pos >= 0) {
                    // External entries follow the asset header, N asset rows and the external
                    // header at row N+1. With 3 asset keys, index 0 scrolls to row 5.
                    listView.smoothScrollToPosition(adapter.mapAssets.size + 2 + pos)
                } else {
                    showToast("查找失败")
                }
            }
        }

        // The left (cancel-labelled) button searches the bundled map and the right
        // (confirm-labelled) button searches the external map, each through its own listener
        // method above.
        val builder: InputTextDialogBuilder = InputTextDialogBuilder.Builder(this, true, BottomMenuStyle.Double)
            .setCancelable(true)
            .setMenuClickListener(dialogClickListener)
            .setTitleStr("搜索PageMap")
            .setCancelStr("app预埋")
            .setConfirmStr("pagemap平台")
            .setContentComponents(list)
            .build()
        builder.build().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook sees the same arguments before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    /**
     * Rows are derived from positions alone: getItem returns an empty string and getItemId is the
     * position, so all content comes from the two maps and version strings.
     */
    class HippyMapAdapter(var versionAssets: String, var mapAssets: HashMap<String, String>, var versionExt: String, var mapExt: HashMap<String, String>) : BaseAdapter() {

        /**
         * Linear, case-insensitive scan in key iteration order; the first match wins and -1 means
         * no key matched. The index lines up with getView's toTypedArray order because both walk
         * the same unchanged key set.
         */
        fun getAssetPos(appName: String): Int {
            mapAssets.keys.forEachIndexed { index, key ->
                if (appName.equals(key, ignoreCase = true)) {
                    return index
                }
            }
            return -1
        }

        /**
         * Same scan over the external map; its index is relative to the external section, not to
         * the list.
         */
        fun getExtPos(appName: String): Int {
            mapExt.keys.forEachIndexed { index, key ->
                if (appName.equals(key, ignoreCase = true)) {
                    return index
                }
            }
            return -1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItem(position: Int): Any {
            return ""
        }

        /**
         * Two header rows plus one row per entry in each map; with two empty maps the list still
         * shows both headers.
         */
        override fun getCount(): Int {
            return mapAssets.size + 1 + 1 + mapExt.size
        }


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Header rows are built fresh on every call and never reuse convertView.
            if (getItemViewType(position) == 0) {
                val tv = TextView(parent?.context)
                tv.setTextColor(Color.parseColor("#FF161E20"))
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                tv.setBackgroundColor(Color.parseColor("#FFE9EBF0"))
                tv.text = if (position == 0) "   app预埋PageMapVersion: $versionAssets" else "   pageMap平台PageMapVersion: $versionExt"
                return tv
            }
            var key: String
            // Positions 1 to N map to asset index position-1, and later positions subtract N+2.
            // With N=3, position 3 gives asset index 2 and position 5 gives external index 0.
            if (position <= mapAssets.size) {
                key = mapAssets.keys.toTypedArray()[position - 1]
            } else {
                key = mapExt.keys.toTypedArray()[position - mapAssets.size - 2]
            }

            // Row text is the key, a dashed separator and a newline, then the value from whichever
            // map the position belongs to.
            var html = "$key-----------------\n"
            html += if (position <= mapAssets.size) mapAssets[key] else mapExt[key]

            // A recycled entry row carries its inner TextView in its tag, so only the text is
            // replaced. A view without such a tag falls through to building a new row.
            if (convertView != null && convertView.tag != null && convertView.tag is TextView) {
                val tv = convertView.tag as TextView
                tv.text = html
            } else {
                val rootView = LinearLayout(parent?.context)
                rootView.setOrientation(LinearLayout.VERTICAL)
                rootView.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                val tv = TextView(parent?.context)
                tv.setTextColor(Color.parseColor("#FF262E40"))
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                // The same 15dp value sets the text margins and the divider's start inset.
                val scale = TPJarEnv.dpToPx(15f)
                val textLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                textLayoutParams.setMargins(scale, scale, scale, scale)
                tv.layoutParams = textLayoutParams
                tv.text = html
                rootView.addView(tv)

                //分割线
                val line = View(parent?.context)
                // The divider is one pixel high and spans the row width after the start inset.
                val lineParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1)
                lineParams.marginStart = scale
                line.layoutParams = lineParams
                line.setBackgroundColor(Color.parseColor("#FF7A8499"))
                rootView.addView(line)

                // Storing the TextView as the tag is what lets the recycle branch above update the
                // text without searching child views.
                rootView.tag = tv
                return rootView
            }

            // Reached only from the recycle branch, where convertView was already checked to be
            // non-null.
            return convertView!!
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            // Positions 0 and N+1 are the two version headers; all other positions are map
            // entries, which keeps ListView from passing a header as convertView for an entry row.
            return if (position == 0 || position == mapAssets.size + 1) { 0 } else { 1 }
        }
    }

    class ViewHolder(itemView: View, tv: TextView) : RecyclerView.ViewHolder(itemView) {
        val tvView = tv
    }
}
