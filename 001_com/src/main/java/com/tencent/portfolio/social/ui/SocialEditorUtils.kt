/*
 * Turns the editor's image list into JSON arrays and opens the full-screen editor through the
 * router. Both JSON helpers return null for a null or empty list rather than an empty array.
 */
package com.tencent.portfolio.social.ui

import android.content.Context
import android.os.Bundle

import com.sd.router.RouterFactory
import com.tencent.portfolio.social.data.Image

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SocialEditorUtils {

    @JvmStatic
    fun getImageSrcList(mImages: ArrayList<Image>?): JSONArray? {
        if (mImages == null || mImages.isEmpty()) return null

        val imgArrays = JSONArray()
        for (image in mImages) {
            val url = image.imgURL
            // Images with a null URL are skipped, so the array can be shorter than the list or
            // even empty.
            if (url != null) {
                imgArrays.put(url)
            }
        }
        return imgArrays
    }

    @JvmStatic
    fun getImageInforList(mImages: ArrayList<Image>?, withLocalPath: Boolean): JSONArray? {
        if (mImages == null || mImages.isEmpty()) return null

        val imgArrays = JSONArray()
        try {
            // The index is the image's position in the input list. If a put throws JSONException,
            // the loop stops and the array built so far is returned.
            for ((index, image) in mImages.withIndex()) {
                val itemObj = JSONObject()
                itemObj.put("url", image.imgURL)
                itemObj.put("height", image.imgHeight)
                itemObj.put("width", image.imgWidth)
                itemObj.put("index", index)
                if (withLocalPath) {
                    itemObj.put("localPath", image.mSavePath)
                }
                imgArrays.put(itemObj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return imgArrays
    }

    @JvmStatic
    fun openFullEditor(context: Context?, bundle: Bundle?): Boolean {
        // A null bundle is replaced with an empty one, so the router always receives a Bundle.
        var mbundle = bundle
        if (mbundle == null) {
            mbundle = Bundle()
        }
        // Returns whatever the router reports for the jump to the editor scheme.
        return RouterFactory.getInstance().jumpToSchemeWithCodes(
            context,
            "qqstock://ShowFullEditor",
            mbundle,
            100 + 10,
            100 + 10
        )
    }
}
