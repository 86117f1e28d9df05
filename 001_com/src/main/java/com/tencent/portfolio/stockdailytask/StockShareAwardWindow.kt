/*
 * Builds an award popup inside a caller-supplied container, shows it with an animation, and lets
 * callers update its texts and move it from the first stage to the second. showAwardWindow must
 * run first, because it stores the inflated views in the fields. Until then the text setters,
 * onOpenShare and setStage2 do nothing, since each checks its field for null. A click on the
 * bottom button disables that button and calls onClickShare, and onOpenShare enables it again.
 * close passes the view to hideToast, sets isClosed, notifies onClose and restores the status bar
 * colour when the context is an Activity.
 */
package com.tencent.portfolio.stockdailytask

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.utils.WindowAnimationUtils

class StockShareAwardWindow {
    /**
     * Taken from the container in showAwardWindow, and read again in close to decide whether the
     * status bar colour is restored.
     */
    private var context: Context? = null
    private var mainPopupView: ViewGroup? = null
    private var m77View: View? = null
    private var mBtnTipsView: TextView? = null
    private var mCoinView: TextView? = null
    private var mCoin77View: TextView? = null
    private var mTips77View: TextView? = null
    private var mStage1View: ViewGroup? = null
    private var mStage1TipsView: TextView? = null
    private var mStage2View: View? = null
    private var mCenterTipsView: TextView? = null
    private var mBottomView: ViewGroup? = null
    private var mBtnView: ViewGroup? = null
    private var mCallback: AwardWindowCallback? = null
    /**
     * Only close sets this to true, and nothing shown here sets it back, so it stays true even if
     * showAwardWindow is called again.
     */
    var isClosed = false
        private set

    interface AwardWindowCallback {
        fun onClickShare()

        // The window was closed (by its close button or by close()).
        fun onClose()
    }

    fun setBtnTxt(text: String?) {
        if (mBtnTipsView != null) {
            mBtnTipsView!!.text = text
        }
    }

    fun setCoinTxt(text: String?) {
        if (mCoinView != null) {
            mCoinView!!.text = text
        }
    }

    fun set77TipsTxt(text: String?) {
        if (mTips77View != null) {
            mTips77View!!.text = text
        }
    }

    fun set77CoinTxt(text: String?) {
        if (mCoin77View != null) {
            mCoin77View!!.text = text
        }
    }

    fun setStage1Txt(text: String?) {
        if (mStage1TipsView != null) {
            mStage1TipsView!!.text = text
        }
    }

    fun setCenterTipsTxt(text: String?) {
        if (mCenterTipsView != null) {
            mCenterTipsView!!.text = text
        }
    }

    /**
     * Sets the button label and enables the button again after a share click disabled it; does
     * nothing unless showAwardWindow has already filled mBtnTipsView.
     */
    fun onOpenShare(tips: String?) {
        if (mBtnTipsView != null) {
            mBtnTipsView!!.text = tips
            mBtnView?.isEnabled = true
        }
    }

    /**
     * Hides stage 1, which showAwardWindow always makes visible, and shows stage 2; the
     * null-checked calls make this do nothing before the window is shown.
     */
    fun setStage2() {
        mStage1View?.visibility = View.GONE
        mStage2View?.visibility = View.VISIBLE
    }

    /**
     * Returns without doing anything when the container or its context is null. Each call inflates
     * a new view and overwrites every field, so later setter calls only reach the newest popup.
     */
    fun showAwardWindow(params: AwardWindowParams, tid0: String) {
        if (params.container == null || params.container!!.context == null) {
            return
        }
        context = params.container!!.context

        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val container = params.container
        // attachToRoot is false, so the view gets the container's layout params but is added only
        // at the end, after all listeners are set.
        val contentView = inflater.inflate(R.layout.stock_share_award_window, container, false) as ViewGroup
        val btnTipsView: TextView = contentView.findViewById(R.id.btn_tips)
        val stage1TipsView: TextView = contentView.findViewById(R.id.stage_1_tips)
        val stage1View: ViewGroup = contentView.findViewById(R.id.stage_1)
        val bottomView: ViewGroup = contentView.findViewById(R.id.award_b)
        val coinView: TextView = stage1View.findViewById(R.id.stage_1_coin)
        val coin77View: TextView = stage1View.findViewById(R.id.stage_77_coin)
        val tips77View: TextView = stage1View.findViewById(R.id.stage_77_tips)
        val stage2View: View = contentView.findViewById(R.id.stage_2_tips)
        val btnView: ViewGroup = bottomView.findViewById(R.id.btn)
        val centerTipsView: TextView = contentView.findViewById(R.id.center_award_tips)


        this.mainPopupView = contentView
        this.mBtnTipsView = btnTipsView
        this.mStage1TipsView = stage1TipsView
        this.mStage1View = stage1View
        this.mBottomView = bottomView
        this.mCoinView = coinView
        this.mCoin77View = coin77View
        this.mTips77View = tips77View
        this.mStage2View = stage2View
        this.mBtnView = btnView
        this.mCenterTipsView = centerTipsView

        // When tid0 is exactly "77", the stage_77 block is shown and stage_70 is hidden; any other
        // value, including an empty string, does the reverse.
        if ("77" == tid0) {
            contentView.findViewById<View>(R.id.stage_77).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.stage_70).visibility = View.GONE
        } else {
            contentView.findViewById<View>(R.id.stage_77).visibility = View.GONE
            contentView.findViewById<View>(R.id.stage_70).visibility = View.VISIBLE
        }

        // Every show starts in stage 1, whatever stage an earlier popup reached.
        stage1View.visibility = View.VISIBLE
        stage2View.visibility = View.GONE

        bottomView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_award_7276))
        btnView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Without a callback a click does nothing and the button stays enabled, so
                // setCallback has to run before the user can click.
                if (mCallback != null) {
                    btnView.isEnabled = false
                    mCallback!!.onClickShare()
                }
            }
        })

        // The cancel button goes through close, so isClosed, onClose and the status bar restore
        // all happen.
        contentView.findViewById<View>(R.id.award_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                close()
            }
        })

        // Consume touches so they don't reach the views underneath the popup
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })

        container!!.addView(contentView)
        WindowAnimationUtils.showToast(contentView)
        // The status bar is only changed when the container's context is an Activity; other
        // contexts keep their colours.
        if (context is Activity) {
            setStatusBar(context as Activity)
        }
    }

    /**
     * Acts only with the white skin state on Lollipop or newer, and only when statusBarLightMode
     * returns a positive value. In that case the window draws the system bar background with a
     * fixed status bar colour.
     */
    private fun setStatusBar(context: Activity) {
        val skinState: String? = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)
        if ("skin_state_white" == skinState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (StatusBarCompat.statusBarLightMode(context, true) > 0) {
                    val window: Window = context.getWindow()
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.setStatusBarColor(Color.parseColor("#66FFFFFF"))
                }
            }
        }
    }

    /**
     * If the popup still has a ViewGroup parent, the view goes to hideToast. isClosed and onClose
     * run even when the popup was never shown or is already detached, so a second close calls
     * onClose again.
     */
    fun close() {
        val parent = mainPopupView?.getParent()
        if (parent is ViewGroup) {
            WindowAnimationUtils.hideToast(parent, mainPopupView!!)
        }
        isClosed = true
        mCallback?.onClose()
        if (context is Activity) {
            StatusBarCompat.changeStatusColor(context as Activity)
        }
    }

    fun setCallback(callback: AwardWindowCallback) {
        this.mCallback = callback
    }
}
