/*
 * Draws a draggable floating button that, when tapped, grows its overlay window to full screen and
 * fades in a circular menu of seven developer-tool entries. expandMenu and collapseMenu switch the
 * window between a small square at the left edge and a full-screen layout, and topOffset carries
 * the button's vertical position across the switch. Touches drive dragging only while the button
 * is visible. A menu choice, a mask tap or the close button returns to the collapsed state. The
 * skin listener registered in init is removed in onDestory.
 */
package com.tencent.portfolio.floatlayer.tools

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.R
import com.tencent.portfolio.find.personalcenter.SwitchSkinActivity
import com.tencent.portfolio.floatlayer.FloatLayout
import com.tencent.portfolio.settings.PortfolioActivity
import com.tencent.portfolio.settings.PortfolioFontSizeActivity
import com.tencent.portfolio.shdynamic.develop.HippyDevelopOptionActivity
import com.tencent.portfolio.shdynamic.develop.RouterDevelopOptionActivity
import com.tencent.portfolio.shdynamic.develop.ShyDevelopOptionActivity
import com.tencent.portfolio.skin.ISkinUpdate
import com.tencent.portfolio.skin.loader.SkinManager
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.utils.ResourceUtil
import com.tencent.portfolio.widget.CircleProgressView
import com.tencent.raftkit.RaftKit

class FloatDevToolsLayout(context: Context) : FloatLayout(context), ISkinUpdate {
    /**
     * Order matters: each label's index is the pos handled in itemClick, so inserting an entry
     * shifts every later branch.
     */
    private val mItemTexts = arrayOf("Hippy ", "SHY", "换肤", "字体", "Router", "服务器", "工具包")

    private lateinit var mMenuPanel:View
    private lateinit var mExpandBtn:View
    private lateinit var mCollapseBtn:View
    private lateinit var mCircleMenu:FloatCircleMenuLayout
    private lateinit var mMaskView:View
    private lateinit var mExpandAnim:ValueAnimator
    private lateinit var mExpandBg:CircleProgressView
    private lateinit var mCollapseBg:CircleProgressView

    private val floatSize = ResourceUtil.getDimensionPixelSize2(R.dimen.news_audio_float_layout_size)
    /**
     * Window y of the collapsed button, saved on expand so collapse can put the button back and
     * the panel can be placed relative to it.
     */
    private var topOffset = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.float_view_dev_tool_layout, this)
        mMenuPanel = findViewById(R.id.dev_tool_expand_panel)
        mExpandBtn = findViewById(R.id.dev_tool_float_btn)
        mCollapseBtn = findViewById(R.id.dev_tool_float_btn_close)
        mExpandBg = findViewById(R.id.btn_expand_bg)
        mCollapseBg = findViewById(R.id.btn_collapse_bg)

        mExpandBtn.setOnClickListener {
            expandMenu()
        }

        mCollapseBtn.setOnClickListener {
            collapseMenu()
        }

        mCircleMenu = findViewById(R.id.dev_tool_circle_path_menu)
        mCircleMenu.setMenuItemIconsAndTexts(mItemTexts)
        mCircleMenu.setOnMenuItemClickListener(object :FloatCircleMenuLayout.OnMenuItemClickListener{
            // Each item opens its screen from the current top activity, and the menu then
            // collapses for any pos, including one with no branch.
            override fun itemClick(view: View?, pos: Int) {
                val topActivity = TPActivityUtil.getSingleton().topActivity
                when(pos) {
                    0 -> {
                        topActivity.startActivity(Intent(topActivity, HippyDevelopOptionActivity::class.java))
                    }
                    1 -> {
                        topActivity.startActivity(Intent(topActivity, ShyDevelopOptionActivity::class.java))
                    }
                    2 -> {
                        topActivity.startActivity(Intent(topActivity, SwitchSkinActivity::class.java))
                    }
                    3 -> {
                        topActivity.startActivity(Intent(topActivity, PortfolioFontSizeActivity::class.java))
                    }
                    4 -> {
                        topActivity.startActivity(Intent(topActivity, RouterDevelopOptionActivity::class.java))
                    }

                    5 -> {
                        topActivity.startActivity(Intent(topActivity, PortfolioActivity::class.java))
                    }
                    6 -> {
                        RaftKit.open()
                    }
                }
                collapseMenu()
            }

        })

        mMaskView = findViewById(R.id.mask_view)

        mMaskView.setOnClickListener {
            collapseMenu()
        }

        // Animates only the menu's alpha from 0 to 1 over 300 ms; while it runs, expand and
        // collapse requests are both ignored.
        mExpandAnim = ValueAnimator.ofFloat(0f,1f).setDuration(300)

        mExpandAnim.addUpdateListener {
            mCircleMenu.alpha = it.animatedFraction
        }

        // Applies the current skin colors once before registering, so the first draw does not wait
        // for a theme change.
        onThemeUpdate()
        SkinManager.getInstance().addUpdateListener(this)
    }

    override fun onDestory() {
        super.onDestory()
        SkinManager.getInstance().removeUpdateListener(this)
    }

    private fun updateWindowManager(mWmParams : WindowManager.LayoutParams) {
        // WindowManager.updateViewLayout throws for a view that is not attached, so changes made
        // before attach or after removal are skipped.
        if (isAttachedToWindow) {
            mWindowManager.updateViewLayout(this, mWmParams)
        }
    }

    private fun updateMenuPanelLayout(topMargin:Int) {
        val layoutParams = mMenuPanel.layoutParams as ViewGroup.MarginLayoutParams
        // A negative margin is ignored and the previous one kept: if dip2pix(145f) returns 435 and
        // the button was at y 300, the panel keeps its old top margin instead of -135.
        if (topMargin>=0){
            layoutParams.topMargin = topMargin
        }
        mMenuPanel.layoutParams = layoutParams
    }

    private fun expandMenu() {
        if(mExpandAnim.isRunning) {
            return
        }
        mExpandBtn.visibility = View.GONE

        // The button is hidden now, and the window resize is deferred to a posted runnable that
        // runs after the current click has been handled.
        mExpandBtn.post(object : Runnable {
            override fun run() {
                mMenuPanel.visibility = View.VISIBLE
                mMaskView.visibility = View.VISIBLE
                // Must be read before y is zeroed below, since it is the only record of where the
                // button was.
                topOffset = mWmParams.y

                mWmParams.width = WindowManager.LayoutParams.MATCH_PARENT
                mWmParams.height = WindowManager.LayoutParams.MATCH_PARENT
                mWmParams.windowAnimations = android.R.style.Animation_Translucent
                mWmParams.x = 0
                mWmParams.y = 0
                updateWindowManager(mWmParams)
                updateMenuPanelLayout(topOffset-JarEnv.dip2pix(145f))

                mExpandAnim.start()
            }
        })
    }

    private fun collapseMenu() {
        // Nothing to do when already collapsed or while the fade-in is still running.
        if(mMenuPanel.visibility == View.GONE || mExpandAnim.isRunning) {
            return
        }

        mMenuPanel.visibility = View.GONE
        mExpandBtn.visibility = View.VISIBLE
        mMaskView.visibility = View.GONE
        mCircleMenu.alpha = 0f

        mWmParams.width = floatSize
        mWmParams.height = floatSize
        // Returns to 5 dp from the left edge, matching the snap applied after a drag.
        mWmParams.x = JarEnv.dip2pix(5f)
        mWmParams.y = topOffset
        mWmParams.windowAnimations = android.R.style.Animation_Translucent
        updateWindowManager(mWmParams)
    }

    override fun onThemeUpdate() {
        mCircleMenu.refreshSkinColor()
        mExpandBg.setStockColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
        mCollapseBg.setStockColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With the menu open, the full-screen window dispatches touches normally and drag handling
        // is bypassed.
        if(mExpandBtn.visibility == View.GONE) {
            return super.dispatchTouchEvent(ev)
        }
        val ret = handleDragTouchEvent(ev)
        if (ev.action==MotionEvent.ACTION_UP){
            mWmParams.x = JarEnv.dip2pix(5f)
            val topBottomMargin = JarEnv.dip2pix(150f)
            // Keeps 150 dp clear at the top and bottom: with a 2000 px screen and a 450 px margin,
            // y 100 becomes 450 and y 1800 becomes 1550.
            mWmParams.y = Math.min(JarEnv.sScreenHeight.toInt()-topBottomMargin, Math.max(topBottomMargin, mWmParams.y))
            mWindowManager.updateViewLayout(this, mWmParams)
            // A touch that ended as a click opens the menu and is consumed here instead of
            // returning the drag handler's result.
            if(isClick) {
                expandMenu()
                return true
            }
        }
        return ret
    }
}
