/*
 * Shows a bottom banner, without dimming the screen, that carries one of three random prompts and
 * a switch for turning on pushes. show() picks the prompt, reports which one appeared and starts a
 * seven-second auto-close. Turning the switch on schedules a two-second close and calls onAgree;
 * turning it off calls onDeny and leaves the banner open. Every delayed close runs through
 * pushSettingHandler, which dismiss() empties first.
 */
package com.tencent.portfolio.router.handle

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.framework.TPDialog
import com.tencent.portfolio.R
import com.tencent.portfolio.widget.SwitchButton
import java.util.Random

class PushOpenSettingDialog(ctx: Context) : TPDialog(ctx, R.style.popShareDialogTheme) {
    interface PushOpenSettingListener {
        fun onCancel()
        fun onAgree()
        fun onDeny()
    }

    private var pushListener: PushOpenSettingListener? = null
    private var isDismissHandled = false

    fun setPushOpenListener(listener: PushOpenSettingListener) {
        pushListener = listener
    }

    private var randomTv: TextView? = null
    /**
     * Index of the prompt last chosen by show(), from 0 to 2.
     */
    var pushFloatText : Int = 0
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * dialog.
     */
    private val pushSettingHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> dismiss()
            }
        }
    }

    init {
        setContentView(R.layout.news_message_notification_enable_popup)
        randomTv = findViewById(R.id.news_polling_push_tv)
        findViewById<View>(R.id.message_notification_popup_close_img).setOnClickListener {
            isDismissHandled = true
            this@PushOpenSettingDialog.dismiss()
            pushListener?.onCancel()
        }
        // Turning the switch off does not mark the close handled, so a later timeout still reports
        // onCancel after onDeny.
        findViewById<SwitchButton>(R.id.news_push_setting_switchbtn).setOnToggleChanged { on ->
            if (on) {
                isDismissHandled = true
                // Runs alongside the seven-second timer; whichever fires first dismisses the
                // banner and clears the other.
                delayDismiss(2000L)
                pushListener?.onAgree()
            } else pushListener?.onDeny()
        }

        // set dialog layout attr
        window!!.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            dimAmount = 0.0f
            onWindowAttributesChanged(this)
        }
        window!!.setWindowAnimations(R.style.newsPushSetting)
    }

    override fun show() {
        // nextInt(3) returns 0, 1 or 2, so exactly one branch sets the text and reports its event.
        pushFloatText = Random().nextInt(3)
        when(pushFloatText){
            0 -> {
                randomTv?.text = "不错过每日要闻及解读内容"
                MDMG.getBossReportComponent().reportEvent("news.newspush.newspage.bubbleshow.text1")
            }
            1 -> {
                randomTv?.text = "第一时间接收市场重要资讯"
                MDMG.getBossReportComponent().reportEvent("news.newspush.newspage.bubbleshow.text2")
            }
            2 -> {
                randomTv?.text = "据统计，80%的投资者都已开启"
                MDMG.getBossReportComponent().reportEvent("news.newspush.newspage.bubbleshow.text3")
            }
        }
        super.show()
        // The auto-close timer starts each time show() runs; dismiss() removes any pending timer,
        // so an earlier one cannot close a later showing.
        delayDismiss(7000L)
    }

    override fun dismiss() {
        // Removes every pending close, both the auto-close and the switch-triggered one.
        pushSettingHandler.removeCallbacksAndMessages(null)
        super.dismiss()
        if (!isDismissHandled) pushListener?.onCancel()
    }

    /**
     * Each call adds another timer rather than replacing an earlier one.
     */
    fun delayDismiss(delayTime: Long) {
        pushSettingHandler.postDelayed({
            this@PushOpenSettingDialog.dismiss()
        }, delayTime)
    }
}
