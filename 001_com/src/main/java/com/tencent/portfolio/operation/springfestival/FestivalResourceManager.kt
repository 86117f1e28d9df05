/*
 * Preloads the festival GIF icon through Glide with the application context and records its URL
 * once it loads. That URL is the readiness signal that FestivalSetup's gates check.
 */
package com.tencent.portfolio.operation.springfestival

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.utils.GlideSimpleTarget
import com.tencent.portfolio.utils.Kotlin2bUtils

object FestivalResourceManager {
    /**
     * Stays null until a load succeeds; a failed load leaves any earlier URL in place.
     */
    var iconUrl: String? = null

    fun isIconReady() = iconUrl != null

    fun preLoadIcon(url: String) {
        Glide.with(PConfigurationCore.sApplicationContext)
            .asGif()
            .load(url)
            .into(object : GlideSimpleTarget<GifDrawable>() {
                override fun onResourceReadySelf(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                    handleIconLoaded(resource, transition)
                }

                fun handleIconLoaded(res: GifDrawable?, transition: Transition<*>?) {
                    // Set before notifying, so listeners that check isIconReady see true.
                    iconUrl = url
                    FestivalNotifier.INSTANCE.notifyCallbacks()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Kotlin2bUtils.emptyFun()
                }
            })
    }
}
