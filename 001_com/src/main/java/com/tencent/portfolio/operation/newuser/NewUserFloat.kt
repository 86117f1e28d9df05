/*
 * Shows a floating new-user bubble in a host container for seven days after the first qualifying
 * router URL arrives. sendFloat accepts only URLs whose info parameter is JSON with a
 * new_user_flag key. It stores the URL, its image URL and, the first time, the start minute, then
 * calls showFloat. showFloat inflates the bubble once into the container given to init and starts
 * a Handler that refreshes the countdown every 30 seconds. Expiry, the close button, onDestroy and
 * dismissFloat remove the view and drop the container and handler.
 */
package com.tencent.portfolio.operation.newuser

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.utils.GlideSimpleTarget
import com.tencent.portfolio.utils.TPMmkvUtil
import org.json.JSONObject

object NewUserFloat {
    private var container : ViewGroup? = null
    private var timer : TextView? = null
    private var handler :Handler? =null
    private var firstTime : String? = null
    /**
     * Set only by closeFloat and never persisted; once true, showFloat does nothing for the rest
     * of the process.
     */
    private var closed = false

    fun init(container:ViewGroup){
        firstTime = TPMmkvUtil.getString("NEW_USER_FIRST_TIME")
        // An expired window leaves container null, so later showFloat or sendFloat calls draw
        // nothing.
        if (checkFloatClose()){
            return
        }
        this.container = container
        showFloat()
    }

    fun initHandler(){
        // Only one handler exists at a time; it binds to the calling thread's Looper, sends its
        // first tick at once, then one every 30,000 ms while checkTime holds.
        if (handler == null){
            // 每30秒刷新一次倒计时，到期后关闭浮窗
            handler = Handler{
                if (checkTime()){
                    handler!!.sendEmptyMessageDelayed(0,30*1000)
                }else{
                    closeFloat()
                }
                true
            }
            handler!!.sendEmptyMessage(0)
        }
    }

    fun checkTime() : Boolean {
        // Returning false ends the ticks and closes the bubble; a true result also writes the
        // remaining time into timer.
        return if (checkFloatClose() || getTimeStr().isBlank()){
                false
            }else{
            timer?.text = getTimeStr()
            true
        }
    }

    fun checkFloatClose() : Boolean {
        // No start time means not closed, and the stored value "-1" means closed; otherwise the
        // bubble counts as closed once more than 7*24*60 = 10,080 minutes have passed since the
        // stored minute, and an unparsable value means not closed.
        return if (firstTime.isNullOrBlank()){
            false
        }else  {
            if (firstTime == "-1"){
                true
            }else {
                val time = firstTime?.toLongOrNull()
                if (time != null) {
                    (System.currentTimeMillis() / (1000 * 60)) - time > (7 * 24 * 60)
                }else {
                    false
                }
            }
        }
    }

    fun getTimeStr():String{
        return if(firstTime.isNullOrBlank()){
             ""
        }else {
            val time = firstTime?.toLongOrNull()
            if (time != null){
                // Minutes left in the 10,080-minute window, split into days, hours and minutes:
                // 100 minutes after the start leaves 9,980, giving 6 days, 22 hours, 20 minutes
                // and the text "06:22:20".
                var spendTime = (time + (7 * 24 * 60)) - (System.currentTimeMillis() / (1000 * 60))
                val day = spendTime / (24 * 60)
                spendTime -= day * (24 * 60)
                val hour = spendTime / 60
                spendTime -= hour * 60
                val minute = spendTime
                // At or past the deadline every part is zero or negative, because Long division
                // truncates toward zero, so the result is empty and checkTime closes the bubble.
                if (day > 0 || hour > 0 || minute > 0) {
                    String.format("%02d:%02d:%02d", day, hour, minute)
                } else {
                    ""
                }
            }
            else{
                ""
            }

        }

    }


    fun onDestroy(){
        dismissFloat()
        container = null
    }


    fun closeFloat(){
        closed = true
        dismissFloat()
    }
    fun dismissFloat(){
        if (container != null){
            val view = container!!.findViewById<View>(R.id.new_user_view)
            if (view != null){
                container!!.removeView(view)
            }
        }
        // With container cleared, showFloat does nothing until init supplies a container again.
        container = null
        if (handler != null){
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    fun sendFloat(url:String?){
        if (checkUrlIsNewUser(url)){
            val tempUrl = TPMmkvUtil.getString("NEW_USER_URL")
            // The start minute is written only when no URL was stored before, so a later
            // qualifying URL does not restart the seven-day window; it is counted in minutes since
            // the epoch.
            if (tempUrl.isNullOrBlank()){
                firstTime = (System.currentTimeMillis()/(1000*60)).toString()
                TPMmkvUtil.putString("NEW_USER_FIRST_TIME",firstTime)
            }
            TPMmkvUtil.putString("NEW_USER_IMAGE_URL", parseImageUrl(url))
            TPMmkvUtil.putString("NEW_USER_URL", url)
            showFloat()
        }
    }

    fun preLoadImage(url:String?){
        if (checkUrlIsNewUser(url)) {
            val imageUrl = parseImageUrl(url)
            // The load uses the application context, and the callbacks keep nothing, so this code
            // neither shows nor stores the bitmap.
            Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(imageUrl).into(object: GlideSimpleTarget<Bitmap>(){
                public override fun onResourceReadySelf(resource: Bitmap?, transition: Transition<in Bitmap>?) {
                    onBitmapReady(resource,transition)
                }
                private fun onBitmapReady(resource: Bitmap?, transition: Transition<in Bitmap>?){
                }
                public override fun onLoadFailed(errorDrawable: Drawable?) {
                }
            })
        }
    }

    fun checkUrlIsNewUser(url: String?) : Boolean {
        // The URL must be one the router can handle and must carry an info parameter holding JSON
        // with a new_user_flag key; the key's value is not read, and malformed JSON returns false.
        if (!RouterFactory.getInstance().canHandleScheme(url)){
            return false
        }
        val info=RouterUtil.getQueryParam(url, "info")
        if (!info.isNullOrBlank()){
            try {
                val obj = JSONObject(info)
                return obj.has("new_user_flag")
            } catch (e: Exception) {
            }
        }
        return false
    }

    private fun parseImageUrl(url:String?):String{
        val info=RouterUtil.getQueryParam(url, "info")
        try {
            val obj = JSONObject(info)
            if (obj.has("new_user_entrance_img_url")){
                val imgUrl = obj.getString("new_user_entrance_img_url")
                // Only values starting with "http" are accepted; anything else, or any exception
                // while reading info, gives an empty string, which showFloat treats as no image.
                if (!imgUrl.isNullOrBlank() && imgUrl.startsWith("http")){
                    return imgUrl
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }

    fun showFloat(){
        if (closed){
            return
        }
        if (container != null) {
            val viewContainer = container!!
            var view:View?= viewContainer.findViewById(R.id.new_user_view)
            // Looking up the existing view by id keeps repeated showFloat calls from adding a
            // second bubble.
            if (view == null) {
                val url = TPMmkvUtil.getString("NEW_USER_URL")
                if (!url.isNullOrBlank()) {
                    val layoutInflater = LayoutInflater.from(viewContainer.context).inflate(R.layout.new_user_float, viewContainer, false)
                    // Inflating with the container as root but not attached gives layout params of
                    // the container's type, so this cast requires the container to be a
                    // RelativeLayout.
                    val params = layoutInflater.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    params.bottomMargin = JarEnv.dip2px(viewContainer.context, 140f)
                    viewContainer.addView(layoutInflater, params)
                    view = layoutInflater
                    val url = TPMmkvUtil.getString("NEW_USER_URL")
                    // The click uses the URL read when the bubble was built, and jumps only when
                    // the container's context is an Activity.
                    view!!.setOnClickListener(View.OnClickListener {
                        if (!url.isNullOrBlank() && container!!.context is Activity) {
                            MDMG.getBossReportComponent().reportEvent("act.new_user_zhuanqu.float_bubble_click")
                            RouterFactory.getInstance().jumpToScheme(container!!.context, url)
                        }
                    } )
                    view.findViewById<View>(R.id.new_user_close).setOnClickListener { v ->
                        closeFloat()
                        MDMG.getBossReportComponent().reportEvent("act.new_user_zhuanqu.float_bubble_close")
                    }
                    val imageUrl = TPMmkvUtil.getString("NEW_USER_IMAGE_URL")
                    if (!imageUrl.isNullOrBlank()) {
                        // The bubble stays invisible until Glide succeeds or fails, and both paths
                        // make it visible; with no image URL it shows at once.
                        view.visibility = View.INVISIBLE
                        Glide.with(PConfigurationCore.sApplicationContext).asBitmap().load(imageUrl).into(object : GlideSimpleTarget<Bitmap>(){
                            public override fun onResourceReadySelf(resource: Bitmap?, transition: Transition<in Bitmap>?) {
                                view.visibility = View.VISIBLE
                                if (resource != null) {
                                    view.findViewById<ImageView>(R.id.new_user_icon).setImageBitmap(resource)
                                }
                            }
                            public override fun onLoadFailed(errorDrawable: Drawable?) {
                                view.visibility = View.VISIBLE
                            }
                        })
                    }
                    timer = view.findViewById<TextView>( R.id.new_user_time)
                    // The countdown starts only after timer is assigned, because checkTime writes
                    // the remaining time into it.
                    initHandler()
                    MDMG.getBossReportComponent().reportEvent("act.new_user_zhuanqu.float_bubble_explore")
                }
            }
        }
    }

}
