/*
 * Downloads up to two remote red envelope icons through Glide, from the URLs in one IconBean, and
 * tracks the outcome in mIconLoadStatus. setIconBean must run first. downLoadIcon then starts one
 * load per non-empty URL and counts them in mLoadIconCount. When every load succeeds while the
 * status is still INIT, the status becomes REMOTE; any failure makes it DEFAULT; either way
 * RedEnvelopeNotifier is told. The getters hide the bitmaps under DEFAULT.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.ninecelebration.data.IconBean
import com.tencent.portfolio.utils.GlideSimpleTarget

object IconLoader {
    private var fenShiBitmap: Bitmap? = null
    private var stockBitmap: Bitmap? = null
    /**
     * Private and only ever set to true, so the download body runs at most once.
     */
    private var startLoad = false
    /**
     * Number of Glide loads started but not yet succeeded.
     */
    private var mLoadIconCount: Int = 0

    var mIconLoadStatus: IconLoadStatus = IconLoadStatus.INIT

    var mIconBean: IconBean? = null

    /**
     * Returns null under DEFAULT even if this bitmap arrived before the other load failed.
     */
    fun getFenShiRemoteIcon(): Bitmap? {
        return if (mIconLoadStatus == IconLoadStatus.DEFAULT) null else fenShiBitmap
    }

    /**
     * INIT means unresolved, and RedEnvelopeManager.isClosed treats that as closed.
     */
    val isConfigLoaded: Boolean
        get() = mIconLoadStatus != IconLoadStatus.INIT

    val stockRemoteIcon: Bitmap?
        get() = if (mIconLoadStatus == IconLoadStatus.DEFAULT) null else stockBitmap

    val hangqingTabIcon: String?
        get() = if (mIconBean != null) mIconBean!!.hangqingTabbarRedpacket else null

    fun setIconBean(iconBean: IconBean?) {
        // The first bean wins and later calls are ignored; null becomes a default-constructed
        // IconBean, so downLoadIcon still has one to read.
        if (mIconBean != null) {
            return
        }
        mIconBean = iconBean ?: IconBean()
    }

    fun downLoadIcon() {
        if (startLoad || mIconBean == null) {
            return
        }
        // This is set before the status check, so a call made after the status left INIT also
        // blocks every later call.
        startLoad = true
        if (mIconLoadStatus != IconLoadStatus.INIT) {
            return
        }
        val iconBean = mIconBean
        // With neither URL set there is nothing to fetch, so the status resolves to DEFAULT at
        // once without notifying anyone.
        if (TextUtils.isEmpty(iconBean!!.fenShiRedPocketIcon) &&
            TextUtils.isEmpty(iconBean.stockRedPocketIcon)
        ) {
            mIconLoadStatus = IconLoadStatus.DEFAULT
            return
        }
        if (!TextUtils.isEmpty(iconBean.fenShiRedPocketIcon)) {
            mLoadIconCount++
            Glide.with(PConfigurationCore.sApplicationContext)
                .asBitmap()
                .load(iconBean.fenShiRedPocketIcon)
                .into(object : GlideSimpleTarget<Bitmap?>() {
                    override fun onResourceReadySelf(
                        bitmap: Bitmap?,
                        transition: Transition<in Bitmap?>?
                    ) {
                        fenShiBitmap = bitmap
                        mLoadIconCount--
                        if (mIconLoadStatus == IconLoadStatus.INIT) {
                            // Only the last outstanding load changes the status. With both URLs
                            // the count goes 0, 1, 2; the first success leaves 1, and the second
                            // reaches 0 and sets REMOTE.
                            if (mLoadIconCount == 0) {
                                mIconLoadStatus = IconLoadStatus.REMOTE
                                RedEnvelopeNotifier.notifyCallBacks()
                            }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // One failure makes the status DEFAULT, and later successes require INIT,
                        // so the status never becomes REMOTE afterwards.
                        mIconLoadStatus = IconLoadStatus.DEFAULT
                        RedEnvelopeNotifier.notifyCallBacks()
                    }
                })
        }
        if (!TextUtils.isEmpty(iconBean.stockRedPocketIcon)) {
            mLoadIconCount++
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap()
                .load(iconBean.stockRedPocketIcon)
                .into(object : GlideSimpleTarget<Bitmap?>() {
                    override fun onResourceReadySelf(
                        bitmap: Bitmap?,
                        transition: Transition<in Bitmap?>?
                    ) {
                        mLoadIconCount--
                        stockBitmap = bitmap
                        if (mIconLoadStatus == IconLoadStatus.INIT) {
                            if (mLoadIconCount == 0) {
                                mIconLoadStatus = IconLoadStatus.REMOTE
                                RedEnvelopeNotifier.notifyCallBacks()
                            }
                        }
                    }

                    // A failure here also hides the fenShi bitmap, because both getters check for
                    // DEFAULT.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        mIconLoadStatus = IconLoadStatus.DEFAULT
                        RedEnvelopeNotifier.notifyCallBacks()
                    }
                })
        }
    }
}
