/*
 * Downloads the three banner bitmaps for one ad through Glide into shared fields and notifies the
 * open-account listeners when the pending count reaches zero. Only the first bean passed to
 * downloadImg is accepted; later calls return at once. The count rises for each non-empty URL and
 * falls for each successful load. canShow reports ready only once all three bitmaps are set.
 */
package com.tencent.portfolio.operation.openaccount

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.bannerbubble.data.AdBean
import com.tencent.portfolio.utils.GlideSimpleTarget
import com.tencent.portfolio.utils.Kotlin2bUtils

object OpenAccountResourceManager {

    /**
     * Set by the first downloadImg call and not cleared in this object, so later beans are
     * ignored.
     */
    var openAccountBean: AdBean? = null

    var blackBg: Bitmap? = null
    var whiteBg: Bitmap? = null
    var btnImg: Bitmap? = null
    /**
     * Number of requested images not yet delivered; a failed load leaves it unchanged, so that
     * batch then sends no notification.
     */
    private var mLoadIconCount = 0

    /**
     * Needs all three bitmaps, so an ad with an empty URL for any of them never becomes showable.
     */
    fun canShow(): Boolean {
        return this.blackBg != null && this.whiteBg != null && this.btnImg != null
    }

    fun downloadImg(bean: AdBean) {
        if (openAccountBean != null) {
            return
        }
        openAccountBean = bean
        if (!TextUtils.isEmpty(bean.imgB)) {
            // Counted before the request is issued, so the matching decrement in the callback can
            // balance it.
            mLoadIconCount++
            Glide.with(PConfigurationCore.sApplicationContext)
                    .asBitmap().load(bean.imgB).into(object : GlideSimpleTarget<Bitmap>() {
                        override fun onResourceReadySelf(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            onBlackBgLoaded(resource, transition)
                        }

                        fun onBlackBgLoaded(resource: Bitmap, transition: Transition<*>?) {
                            blackBg = resource
                            // Example: three non-empty URLs raise the count to 3; only the third
                            // successful load brings it to 0 and notifies.
                            mLoadIconCount--
                            if (mLoadIconCount == 0) {
                                OpenAccountNotifier.notifyCallBacks()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // On failure the bitmap stays null and the count is not decremented.
                            Kotlin2bUtils.emptyFun()
                        }
                    })


        }
        // Same flow as the black background, filling whiteBg.
        if (!TextUtils.isEmpty(bean.imgW)) {
            mLoadIconCount++
            Glide.with(PConfigurationCore.sApplicationContext)
                    .asBitmap().load(bean.imgW).into(object : GlideSimpleTarget<Bitmap>() {
                        override fun onResourceReadySelf(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            onWhiteBgLoaded(resource, transition)
                        }

                        fun onWhiteBgLoaded(resource: Bitmap, transition: Transition<*>?) {
                            whiteBg = resource
                            mLoadIconCount--
                            if (mLoadIconCount == 0) {
                                OpenAccountNotifier.notifyCallBacks()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Kotlin2bUtils.emptyFun()
                        }
                    })

        }
        // Same flow again, filling btnImg, which the banner button uses as its background.
        if (!TextUtils.isEmpty(bean.btn_pic)) {
            mLoadIconCount++
            Glide.with(PConfigurationCore.sApplicationContext)
                    .asBitmap().load(bean.btn_pic).into(object : GlideSimpleTarget<Bitmap>() {
                        override fun onResourceReadySelf(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            onBtnImgLoaded(resource, transition)
                        }

                        fun onBtnImgLoaded(resource: Bitmap, transition: Transition<*>?) {
                            btnImg = resource
                            mLoadIconCount--
                            if (mLoadIconCount == 0) {
                                OpenAccountNotifier.notifyCallBacks()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Kotlin2bUtils.emptyFun()
                        }
                    })
        }
    }
}
