/*
 * Shows a floating GIF button with a close button inside stockOperationView and routes its clicks
 * to the shared BaseLuckControl. showAnimation inflates the layout only once, puts it at the
 * corner, starts an asynchronous Glide GIF load and adds it to the parent. Tapping the image can
 * trigger a sign-info request. Tapping close opens a three-choice dialog that can turn the feature
 * off for the day or permanently. dismiss marks the instance as dismissed and removes the view,
 * and a GIF that arrives afterwards is not started.
 */
package com.tencent.portfolio.operation.springfestival

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.example.libinterfacemodule.MDMG
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.TextSizeStyle
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.MultiOperationDialogBuilder
import com.tencent.basedesignspecification.dialog.builder.MultiOperationItem
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.utils.GlideSimpleTarget
import com.tencent.portfolio.utils.Kotlin2bUtils
import pl.droidsonroids.gif.GifImageView

internal class FloatLucky(stockOperationView: ViewGroup, luckyControl: BaseLuckControl)
    : View.OnClickListener {
    private val parentView: ViewGroup? = stockOperationView
    val control: BaseLuckControl = luckyControl
    private var rootView: ViewGroup? = null
    private var luckyLayout: ViewGroup? = null
    private var closeButton: View? = null
    var luckyImage: GifImageView? = null
        private set
    var isDismissed = false
        private set

    /**
     * Guarded by rootView, so repeated calls do not inflate again, add the view twice or report
     * the show event twice.
     */
    fun showAnimation() {
        if (rootView == null) {
            val inflater =
                parentView!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rootView =
                inflater.inflate(R.layout.chinese_new_year_float_lucky, parentView, false) as ViewGroup

            luckyLayout = rootView!!.findViewById(R.id.lucky_layout)
            // Returning true consumes every touch on luckyLayout, so touches on it never fall
            // through to the views underneath.
            luckyLayout!!.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return true
                }
            })

            // luckyLayout's layout params must be FrameLayout.LayoutParams, because placeAtCorner
            // casts them.
            FloatLuckyUtils.placeAtCorner(luckyLayout!!)

            luckyImage = rootView!!.findViewById(R.id.lucky)
            closeButton = rootView!!.findViewById(R.id.close)
            closeButton!!.setOnClickListener(this)
            luckyImage!!.setOnClickListener(this)

            // The load uses the application context, so the request is tied to the application's
            // lifecycle and not to the activity's.
            Glide.with(PConfigurationCore.sApplicationContext).asGif()
                .load(FestivalResourceManager.iconUrl)
                .into(object : GlideSimpleTarget<GifDrawable>() {
                    public override fun onResourceReadySelf(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        showGif(resource, transition)
                    }

                    fun showGif(resource: GifDrawable?, transition: Transition<*>?) {
                        // The GIF can finish loading after dismiss(). Skipping it here avoids
                        // starting an animation on a view that has been removed.
                        if (!isDismissed) {
                            luckyImage!!.setImageDrawable(resource)
                            resource!!.start()
                        }
                    }

                    // A failed load leaves the image as inflated. Nothing is retried.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Kotlin2bUtils.emptyFun()
                    }
                })

            parentView.addView(rootView)

            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.bucket_show")
        }
    }

    /**
     * This does nothing before showAnimation. INVISIBLE keeps the view's layout space and its
     * position.
     */
    fun setVisible(visible: Boolean) {
        if (rootView != null) {
            rootView!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.lucky) {
            // Taps are ignored while there is no stock data, and the image stays clickable.
            if (control.stockData == null) {
                return
            }
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.bucket_click")
            // 触发时确认是否需要初始化状态
            if (control.secondLottieControl == null && control.signRequest == null) {
                control.requestSignInfo(false)
            }
            // The image stops responding after the first handled tap. Nothing in this class makes
            // it clickable again.
            luckyImage!!.isClickable = false
        } else if (v != null && v.id == R.id.close) {
            showDialog(control.activity)
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.close_click")
        }
    }

    /**
     * isDismissed is set before the view is removed, so a GIF callback already queued sees it and
     * does nothing.
     */
    fun dismiss() {
        isDismissed = true
        if (rootView != null) {
            parentView?.removeView(rootView)
        }
    }

    private fun showDialog(activity: Activity) {
        // 弹窗生命周期监听
        val dialogLifeCycleListener: IDialogLifeCycleListener = object : IDialogLifeCycleListener {
            override fun onDismiss(dialog: DialogInterface) {
                Kotlin2bUtils.emptyFun()
            }

            override fun onShow(dialog: DialogInterface) {
                Kotlin2bUtils.emptyFun()
            }
        }
        // 创建弹窗点击监听
        val clickListener = object : IDialogMenuItemClickListener {
            override fun onItemClick(position: Int, text: String?) {
                // Positions follow the order of buttonList: 0 closes for today only, 1 closes
                // permanently, and anything else is the cancel button. Both close choices send the
                // close request, disable the feature and tear down the control.
                if (position == 0) {
                    FestivalReqS.requestSetClose("day")
                    FestivalSetup.disable()
                    control.recordFailure()
                    MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.close_today_click")
                } else if (position == 1) {
                    FestivalReqS.requestSetClose("permanent")
                    FestivalSetup.disable()
                    control.recordFailure()
                    MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.close_forever_click")
                } else {
                    MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.close_cancel_click")
                }
            }
        }

        // 创建按钮
        val buttonList = ArrayList<MultiOperationItem>()
        buttonList.add(MultiOperationItem("仅今日关闭", TPColor.Blue))
        buttonList.add(MultiOperationItem("永久关闭", TPColor.Blue))
        // Button order must match the positions checked in onItemClick.
        buttonList.add(MultiOperationItem("取消", TPColor.HeavyGray))

        // 创建弹窗
        val builder: MultiOperationDialogBuilder = MultiOperationDialogBuilder.Builder(
            activity,
            false,
            ContentStyle.SingleLine
        )
                .setTitleStr("是否永久关闭祈福求签功能？")
                .setContentTextSize(TextSizeStyle.XXL)
                .setCancelable(false)    //是否可关闭
                .setLifeCycleListener(dialogLifeCycleListener) //生命周期回调方法
                .setItems(buttonList)
                .setMenuItemClickListener(clickListener)
                .build()
        val dialog = builder.build()
        dialog.show()
    }
}
