/*
 * Shows a lock-screen screenshot from the shared LockScreenBitmapStore as a preview above a grid
 * of share targets, and animates the preview container between full and shrunken size to open and
 * close the menu. onCreate works out the container bounds, builds the preview with a QR-code
 * footer and plays the shrinking animation. Every menu choice, the cancel text, a tap on the
 * preview and the back key go through notifyShareToWhere, which grows the container back,
 * broadcasts the chosen target within the app's own package and finishes. The store's bitmap must
 * be set before launch, and onDestroy clears it.
 */
package com.tencent.portfolio.share.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.example.libinterfacemodule.MDMG
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.TPImgUtil
import com.tencent.foundation.utility.TPPathUtil
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.ShareItemDataDefaultList
import com.tencent.portfolio.common.utils.ScreenShotShareUtils
import com.tencent.portfolio.lockscreen.LockScreenBitmapStore
import com.tencent.portfolio.qr.QRCodeUtil
import com.tencent.portfolio.share.CShareScreenShot
import com.tencent.portfolio.share.ShareReportConstant
import com.tencent.portfolio.share.data.ShareItemData
import com.tencent.portfolio.stockdailytask.ShareCodeManager
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.utils.SoulPermissionUtils
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

import java.io.File

/**
 * A full-screen activity that reports its outcome through a broadcast sent when the closing
 * animation ends, not through setResult.
 */
class LockScreenShareAnimationSelectorActivity :
    TPBaseActivity() {
    /**
     * Measured once in onCreate from the menu panel; it stays -1 if the activity finishes early
     * because no bitmap is stored.
     */
    private var sharePanelHeight = -1
    /**
     * In pixels: the max pair is the container's full size, and the min pair is the size that
     * leaves room for the menu panel below and a side margin.
     */
    private var widthMin // 下面height和width最大值最小值
        = 0f
    private var widthMax = 0f
    private var heightMin = 0f
    private var heightMax = 0f
    /**
     * Together with timeStamp, this forms the tap throttle for the save-to-album option.
     */
    private var mIsSaving = false
    /**
     * Time in milliseconds of the last accepted save tap.
     */
    private var timeStamp: Long = 0
    private lateinit var shareMenuGrid: GridView
    private lateinit var shareShotImg: ImageView
    private lateinit var shareShotContainer: ScrollView
    private lateinit var shareMenuPanel: LinearLayout
    private lateinit var shareCancelText: TextView
    /**
     * Optional task data from the launching intent; when it is present, the footer QR link can
     * carry share type and share code parameters.
     */
    private var taskBean: StockDailyTaskBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen_share_animation_selector)
        StatusBarCompat.fullScreenMode(this)
        // A missing extra, or one of another type, leaves taskBean null instead of throwing.
        taskBean = intent?.extras?.getSerializable("taskBean") as? StockDailyTaskBean
        initViews()
        // The adapter lists the default share items for the argument 11. Each click maps the
        // item's name to a numeric target code, and any name not listed falls to -10000, the
        // cancel code.
        val shareListAdapter = ShareListAdapter(
            this,
            ShareItemDataDefaultList.getShareItemDataList(11)
        )
        shareMenuGrid.adapter = shareListAdapter
        shareMenuGrid.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                when ((shareListAdapter.getItem(i) as ShareItemData).name) {
                    "mShareToShouQQ" -> notifyShareToWhere(6)
                    "mShareToWinxin" -> notifyShareToWhere(4)
                    "mShareToCIRCLE" -> notifyShareToWhere(7)
                    "mShareToQZone" -> notifyShareToWhere(1)
                    "mShareToPengYouQuan" -> notifyShareToWhere(5)
                    "mShareToSinaWB" -> notifyShareToWhere(3)
                    "mShareToLOCAL" -> {
                        //增加保存本地的操作，上报和保存到相册
                        val curTime = System.currentTimeMillis()
                        // With a save accepted at t=0, a tap at 600 ms is dropped and a tap at
                        // 1200 ms runs.
                        if (curTime - timeStamp > 1000 && !mIsSaving) {
                            timeStamp = curTime
                            saveBitmapToAlbum()
                        }
                    }
                    else -> notifyShareToWhere(-10000)
                }
            }
        shareCancelText.setOnClickListener {
            notifyShareToWhere(
                -10000
            )
        }
        // Without a stored screenshot there is nothing to preview or share, so the activity closes
        // before any sizing or animation.
        if (LockScreenBitmapStore.bitmap == null) {
            finish()
            return
        }
        // Unspecified specs let the panel report its natural height, which becomes the amount the
        // preview shrinks by.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        shareMenuPanel.measure(w, h)
        sharePanelHeight = shareMenuPanel.measuredHeight
        val statusBarHeight = StatusBarCompat.getStatusBarHeight(this)
        // Example: a 72 px status bar, 2000 px of content and 80 dp = 240 px give heightMax 1832,
        // and a 500 px panel gives heightMin 1332. A 1080 px screen with 76 dp = 228 px gives
        // widthMin 852.
        heightMax = (statusBarHeight + ScreenShotShareUtils.getInstance().allContentHeight - JarEnv.dip2px(this, TOP_MARGIN.toFloat())).toFloat()
        heightMin = heightMax - sharePanelHeight
        widthMax = JarEnv.sScreenWidth.toFloat()
        widthMin = widthMax - JarEnv.dip2px(this, LEFT_RIGHT_MARGIN.toFloat())
        shareShotImg.setOnClickListener { notifyShareToWhere(-10000) }
        showPreviewBitmap()
        // The opening animation shrinks the container from the max to the min size, uncovering the
        // menu panel.
        val objectAnimator = setViewObjectAnimator(
            shareShotContainer, heightMax, heightMin,
            widthMax, widthMin
        )
        objectAnimator.start()
    }

    /**
     * A back key accepted by isValidKeyUp closes the menu as a cancel, with the same closing
     * animation and broadcast as the cancel text.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean { //返回键按下
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            notifyShareToWhere(-10000)
        }
        return false
    }

    /**
     * Must run before any listener setup or measurement in onCreate, because all the view fields
     * are lateinit.
     */
    private fun initViews() {
        shareShotContainer = findViewById<View>(R.id.share_shot_container) as ScrollView
        shareShotImg = findViewById<View>(R.id.share_shot_image) as ImageView
        shareMenuPanel = findViewById<View>(R.id.share_menu_panel) as LinearLayout
        shareMenuGrid = findViewById<View>(R.id.share_menu_grid) as GridView
        shareCancelText = findViewById<View>(R.id.stock_detail_share_cancel_text) as TextView
    }

    private fun showPreviewBitmap() {
        // The preview footer uses a fixed screen id, while a real share rebuilds the footer with
        // the chosen target's id. If composing yields null, the image is cleared.
        val footer = this.getFooterBitmap("5002000295")
        val bitmap = composeBitmap(LockScreenBitmapStore.bitmap, footer)
        shareShotImg.setImageBitmap(bitmap)
    }

    /**
     * Builds an animator that resizes targetView but does not start it. The listener reads
     * animatedFraction, not the animated value, so START_VALUE and END_VALUE only give the
     * animator a range. With heights 1832 to 1332, a fraction of 0.5 sets the height to 1582.
     */
    private fun setViewObjectAnimator(
        targetView: View,
        fromHeight: Float,
        toHeight: Float,
        fromWidth: Float,
        toWidth: Float
    ): ValueAnimator {
        val floatEvaluator = FloatEvaluator()
        val objectAnimator = ValueAnimator.ofFloat(START_VALUE, END_VALUE)
        objectAnimator.addUpdateListener { animation ->
            val fraction = animation.animatedFraction
            val animatedHeightValue =
                floatEvaluator.evaluate(fraction, fromHeight, toHeight)
            val animatedWidthValue =
                floatEvaluator.evaluate(fraction, fromWidth, toWidth)
            targetView.layoutParams.height = animatedHeightValue.toInt()
            targetView.layoutParams.width = animatedWidthValue.toInt()
            // Writing the params fields alone does not re-measure the view, so a layout pass is
            // requested on every frame.
            targetView.requestLayout()
        }
        return objectAnimator
    }

    /**
     * The code -10000 means cancel and only reports a cancel event; any other code first saves a
     * composed screenshot for that target. In both cases the container grows back to full size,
     * and when that ends the code is broadcast and the activity finishes.
     */
    private fun notifyShareToWhere(toWhere: Int) {
        if (toWhere != -10000) {
            val screenId = ShareReportConstant.getScreenId(toWhere)
            generateShareViewBitmap(screenId)
        } else {
            MDMG.getBossReportComponent()
                .reportEvent("act.kuai_hq_lockscreen.share.cancel_click")
        }
        val objectAnimator = setViewObjectAnimator(shareShotContainer, heightMin, heightMax, widthMin, widthMax)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(arg0: Animator) {
                shareMenuPanel.visibility = View.INVISIBLE
                val intent = Intent("app.lockscreen.share.callback")
                intent.putExtra("toWhere", toWhere)
                // Restricting the broadcast to this package means only receivers inside the app
                // get the chosen target.
                intent.setPackage(packageName)
                sendBroadcast(intent)
                finish()
                // Replaces the default exit transition with the given animation, so only the
                // container animation is seen.
                overridePendingTransition(com.tencent.tpfoundation.R.anim.foundation_immobile, 0)
            }
        })
        objectAnimator.start()
    }

    /**
     * 合成带有 footer（二维码、logo）的截屏图片
     * @param screenId
     */
    private fun generateShareViewBitmap(screenId: String) {
        // The footer is rebuilt for each target because its QR code encodes the screen id.
        val footerBitmap = getFooterBitmap(screenId)
        val composedBitmap = composeBitmap(LockScreenBitmapStore.bitmap, footerBitmap)
        CShareScreenShot().saveScreenShot(composedBitmap, QUALITY, 8)
    }

    /**
     * Inflates the footer off-screen and fills its QR code. It then measures the footer at screen
     * width by FOOTER_HEIGHT dp, lays it out and draws it into a new ARGB_8888 bitmap. It returns
     * null if either laid-out side is zero.
     */
    private fun getFooterBitmap(screenId: String): Bitmap? {
        val footerLayout = LayoutInflater.from(this).inflate(R.layout.lockscreen_share_footer_layout, null)
        val qrCodeImage = footerLayout.findViewById<View>(R.id.share_footer_qr_code) as ImageView
        // The screen id goes into the number query parameter of the QR link.
        var url = "https://portal.example/resource/jump/m.htm?number=$screenId"
        taskBean?.let {
            val shareType = ShareCodeManager.getShareType(it.tid!!, it.actId)
            val shareCode = ShareCodeManager.getShareCode(it.tid!!, it.actId)
            // Nothing is appended unless a share code exists, so the share type is never added on
            // its own.
            if (shareCode != null) {
                url = "$url&share_type=$shareType&share_code=$shareCode"
            }
        }
        qrCodeImage.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, JarEnv.dip2px(this, QRCODESIZE.toFloat())))
        // The int overload takes an alpha on the 0 to 255 scale, so the QR code is drawn partly
        // transparent.
        qrCodeImage.setAlpha(ALPHA)
        val width = JarEnv.sScreenWidth.toInt()
        val height = JarEnv.dip2px(this, FOOTER_HEIGHT.toFloat())
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        footerLayout.measure(widthSpec, heightSpec)
        // A view that is not attached to a window must be measured and laid out by hand before
        // draw has a size to render.
        footerLayout.layout(0, 0, footerLayout.measuredWidth, footerLayout.measuredHeight)
        if (footerLayout.width != 0 && footerLayout.height != 0) {
            val footerBitmap = Bitmap.createBitmap(footerLayout.width, footerLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(footerBitmap)
            footerLayout.draw(canvas)
            return footerBitmap
        }
        return null
    }

    /**
     * Stacks footerBitmap under mainBitmap in a new bitmap with the main width and the summed
     * height, or returns null if either input is null or recycled. A 1080x1920 main and a 1080x354
     * footer give 1080x2274, with the footer in the band from y 1920 to 2274. A footer of another
     * width is scaled to the main width.
     */
    private fun composeBitmap(mainBitmap: Bitmap?, footerBitmap: Bitmap?): Bitmap? {
        if (mainBitmap == null || mainBitmap.isRecycled) {
            return null
        }
        if (footerBitmap == null || footerBitmap.isRecycled) {
            return null
        }
        val funTimeBitmap = Bitmap.createBitmap(mainBitmap.width, mainBitmap.height + footerBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(funTimeBitmap)
        val mainPageBitmapRect = Rect(0, 0, mainBitmap.width, mainBitmap.height)
        val footerBitmapRect = Rect(0, 0, footerBitmap.width, footerBitmap.height)
        val funTimeBitmapTopRect = Rect(0, 0, canvas.width, mainBitmap.height)
        val funTimeBitmapBottomRect = Rect(0, mainBitmap.height, canvas.width, canvas.height)
        canvas.drawBitmap(mainBitmap, mainPageBitmapRect, funTimeBitmapTopRect, null)
        canvas.drawBitmap(footerBitmap, footerBitmapRect, funTimeBitmapBottomRect, null)
        return funTimeBitmap
    }

    /**
     * 点击保存到相册的操作
     */
    private fun saveBitmapToAlbum() {
        // A local save uses the screen id of target code 1 for the footer QR.
        val screenId = ShareReportConstant.getScreenId(1)
        mIsSaving = true
        try {
            val newsVideoBitmap = LockScreenBitmapStore.bitmap
            val funTimeBitmap = composeBitmap(newsVideoBitmap, getFooterBitmap(screenId))
            // The storage read and write permissions are requested, except on Android 13 or newer
            // with an app target of 33 or higher, where only READ_MEDIA_IMAGES is asked for.
            var permissions = Permissions.build(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //调用该方法判断版本是否在安卓13以上
                if (SoulPermission.getInstance().appTargetApiGraterThan33()) {
                    //判断app是否targetApi大于等于33
                    permissions = Permissions.build(Manifest.permission.READ_MEDIA_IMAGES)
                }
            }
            // The composed bitmap is captured before the request, so the save works from that
            // image whenever permission is granted.
            SoulPermissionUtils.getInstance().requestPermissions(permissions, object : CheckRequestPermissionsListener {
                    override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                        // The file write runs in the background; the name is the current
                        // millisecond time plus .jpg, under the screenshot image path.
                        TPThreadService.getInst().runBackgroundTask {
                            val picName = System.currentTimeMillis().toString() + ".jpg"
                            val picPath = TPPathUtil.getScreenShotImagePath() + File.separator + picName
                            if (TPImgUtil.saveBitmapFileToSystemPhotoAlbum(context, funTimeBitmap, picPath, picName)) {
                                DesignSpecificationToast.INSTANCE.showToast(this@LockScreenShareAnimationSelectorActivity, "已保存至本地")
                            } else {
                                DesignSpecificationToast.INSTANCE.showToast(this@LockScreenShareAnimationSelectorActivity, "保存失败")
                            }
                        }
                    }

                    override fun onPermissionDenied(refusedPermissions: Array<Permission>) {
                        TPToast.shortTimeShow(context.resources.getString(R.string.common_storage_deny_tips))
                    }
                }, true)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } finally {
            mIsSaving = false
        }
        MDMG.getBossReportComponent()
            .reportEvent("act.kuai_hq_lockscreen.lockscreen_page.save_local")
    }

    /**
     * Clearing the store means a later launch without a new bitmap finishes at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        LockScreenBitmapStore.bitmap = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the superclass handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    /**
     * The f-suffixed sizes are dp values converted with JarEnv.dip2px, except START_VALUE and
     * END_VALUE, which only set the animator range.
     */
    companion object {
        private const val START_VALUE = 1f
        private const val END_VALUE = 10f
        private const val TOP_MARGIN = 80f
        private const val LEFT_RIGHT_MARGIN = 76f
        private const val FOOTER_HEIGHT = 118f
        private const val ALPHA = 0xCC
        private const val QUALITY = 80
        private const val QRCODESIZE = 70f
    }
}
