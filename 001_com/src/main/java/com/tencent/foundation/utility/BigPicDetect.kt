/*
 * Watches an activity's view tree for images with large pixel data and reports each offending view
 * once. An image is flagged when it exceeds a fixed byte threshold or is far larger than the view
 * showing it. register hooks a global layout listener on the decor view, so every layout pass
 * walks the whole tree through traverseViewTree. For each image view, the walk measures the image
 * and classifies it with checkAlarmStatus; on an alarm it caches the view in viewWarnedList and
 * hands it to reportToBeacon. Views left NORMAL are not cached and are checked again on later
 * passes.
 */
package com.tencent.foundation.utility

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tencent.appconfig.PConfigurationCore
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

import java.lang.ref.WeakReference
import java.lang.reflect.Method

/**
 * 大图检测工具类
 * 支持检测View的大图
 * 检测时机 实现方案：ViewTreeObserver.OnGlobalLayoutListener（需要用HashSet对监控过的view进行缓存，防止重复监控）
 */
object BigPicDetect {

    private const val TAG = "BigPicDetect"

    /**
     * Multiplier on the view's measured area: an image is flagged when its pixel count exceeds
     * twice the view's pixels, e.g. a 100x100 view allows up to 20,000 pixels.
     */
    private const val OVER_RATIO = 2.0f // 告警的超出控件面积倍数
    /**
     * 512,000 bytes; a source above this is flagged OVER_THRESHOLD whatever the view size, and the
     * area checks are then skipped.
     */
    private const val MAX_THRESHOLD_IMAGE_SIZE: Int = 500 * 1024 // 500k以内的都不算大图

    enum class AlarmStatus(val value: String) {
        NORMAL("normal"),
        OVER_THRESHOLD("over_threshold"),
        OVER_IMAGEVIEW_SIZE("over_imageview_size")
    }

    /**
     * Weak references let warned views still be collected; WeakReference compares by identity, so
     * lookups scan the set and compare referents instead of calling contains.
     */
    private val viewWarnedList: HashSet<WeakReference<View>> = HashSet() // 已告警view的缓存集合
    /**
     * Stays null if the class or method cannot be found, in which case Hippy views yield no
     * bitmap, a size of 0 and NORMAL status.
     */
    private var method: Method? = null // 监听目标：AsyncImageView： 反射方法

    init {

        try {
            val clz = Class.forName("com.tencent.mtt.supportui.views.asyncimage.AsyncImageView")
            method = clz.getDeclaredMethod("getBitmap")
            // Required because the method is found with getDeclaredMethod and need not be public.
            method?.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun register(activity: Activity?) {

        val rootView = activity?.window?.decorView as? ViewGroup
        rootView?.run {
            // Each global layout pass triggers a full traversal from the decor view; a null
            // activity, a null window or a decor view that is not a ViewGroup registers nothing.
            viewTreeObserver?.addOnGlobalLayoutListener { traverseViewTree(rootView) }
        }
    }

    private fun traverseViewTree(root: ViewGroup?) {

        root ?: return // 返回

        val childCount = root.childCount
        for (i in 0 until childCount) {
            val childView = root.getChildAt(i)

            // Matched by simple class name before the ViewGroup check, so such a view is measured
            // as a whole and its children are not traversed.
            if (childView.javaClass.simpleName == "SdHippyImageView") {
                // Hippy图片

                // 1.防重
                var findDupView = false
                // Linear scan; cleared references return null and never match a live child.
                for (warnedView in viewWarnedList) {
                    if (warnedView.get() == childView) {
                        findDupView = true
                        break
                    }
                }
                if (findDupView) {
                    continue // 找到重复的
                }

                // 2.计算HippyImageView的图片尺寸
                var bitmap: Bitmap? = null
                try {
                    // Invoked through ReflectMonitor on the child; a non-Bitmap result becomes
                    // null, and any exception is printed and leaves bitmap null.
                    bitmap = method?.let { ReflectMonitor.invoke(it, childView) as? Bitmap }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // allocationByteCount is the bitmap's allocated memory, e.g. a 1080x1920 ARGB_8888
                // bitmap gives 8,294,400 bytes, well over the threshold.
                val hippyImageViewSize = bitmap?.allocationByteCount ?: 0 // HippyImageView展示的图片内存大小

                // 3.检测是否超标
                val status = checkAlarmStatus(childView, null, bitmap, hippyImageViewSize)

                // 4.上报
                when (status) {
                    // Only alarms are cached, so a flagged view is reported at most once while it
                    // stays reachable.
                    AlarmStatus.OVER_THRESHOLD, AlarmStatus.OVER_IMAGEVIEW_SIZE -> {
                        // 加入缓存
                        viewWarnedList.add(WeakReference(childView))

                        // 根据条件进行上报
                        reportToBeacon(childView, null, bitmap, hippyImageViewSize, status)
                    }
                    else -> {}
                }
            } else if (childView is ViewGroup) {
                // 递归
                traverseViewTree(childView)
            } else if (childView is ImageView) {
                // 普通图片

                // 1.防重
                var findDupView = false
                for (warnedView in viewWarnedList) {
                    if (warnedView.get() == childView) {
                        findDupView = true
                        break
                    }
                }
                if (findDupView) {
                    continue // 找到重复的
                }

                // 2.计算drawable的图片尺寸
                val drawable = childView.drawable
                val drawableSize = calculateImageSize(drawable)

                // 3.检测是否超标
                val status = checkAlarmStatus(childView, drawable, null, drawableSize)

                // 4.上报
                when (status) {
                    AlarmStatus.OVER_THRESHOLD, AlarmStatus.OVER_IMAGEVIEW_SIZE -> {
                        // 加入缓存
                        viewWarnedList.add(WeakReference(childView))

                        // 根据条件进行上报
                        reportToBeacon(childView, drawable, null, drawableSize, status)
                    }
                    else -> {}
                }
            }
        }

    }

    private fun reportToBeacon(view: View, drawable: Drawable?, hippyImageViewBmp: Bitmap?, srcSize: Int, alarmStatus: AlarmStatus) {
        val isImageView = view is ImageView

        // These defaults remain when the view has no positive id or the resource lookup fails.
        var entryName = "empty"
        var parentEntryName = "empty"
        if (!isImageView) {
            entryName = "hippyImageView"
            parentEntryName = "hippyImageView's parent"
        } else {
            try {
                if (view.id > 0) {
                    // getResourceEntryName throws for ids that are not defined resources, such as
                    // generated ids; the catch below then keeps the defaults.
                    val name = PConfigurationCore.application.resources.getResourceEntryName(view.id)
                    entryName = name
                }

                (view.parent as? View)?.takeIf { it.id > 0 }?.run {
                    val parentName = PConfigurationCore.application.resources.getResourceEntryName(id)
                    parentEntryName = parentName
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 附加信息
        val pageStack = TPActivityUtil.getSingleton().activityStackPath // 页面栈
        val curPage = TPActivityUtil.getSingleton().topActivityName // 当前页面
        // Read from multi-process MMKV with false as default, so an unset key reports background.
        val status = if (TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false)) "appOnForeground" else "appOnBackGround" // 当前app前后台状态

        // Source dimensions come from the bitmap for a BitmapDrawable, from the intrinsic size for
        // other drawables and from the reflected bitmap for Hippy views; nulls are sent as "0".
        val srcWidth = if (isImageView) {
            when (drawable) {
                is BitmapDrawable -> drawable.bitmap?.width
                else -> drawable?.intrinsicWidth
            }
        } else {
            hippyImageViewBmp?.width
        }
        val srcHeight = if (isImageView) {
            when (drawable) {
                is BitmapDrawable -> drawable.bitmap?.height
                else -> drawable?.intrinsicHeight
            }
        } else {
            hippyImageViewBmp?.height
        }
        // 上报 （未初始化邓塔直接跳过上报，仍然Log展示）
        if (PConfigurationCore.hasDengTaSdkInit) {
            val event: BeaconEvent = BeaconEvent.builder()
                    .withAppKey("YOUR_BEACON_APP_KEY")
                    .withCode("BigPicDetect")
                    .withParams("srcMemSize", (srcSize / 1024f).toString())
                    .withParams("entryName", entryName)
                    .withParams("parentEntryName", parentEntryName)
                    .withParams("alarmStatus", alarmStatus.value)
                    .withParams("srcWidth", srcWidth?.toString() ?: "0")
                    .withParams("srcHeight", srcHeight?.toString() ?: "0")
                    .withParams("viewWidth", view.measuredWidth.toString())
                    .withParams("viewHeight", view.measuredHeight.toString())
                    .withParams("pageStack", pageStack)
                    .withParams("curPage", curPage)
                    .withParams("status", status)
                    .withParams("isHippyImageView", (!isImageView).toString())
                    .build()
            BeaconReport.getInstance().report(event)
        }

        QLog.d(TAG, "---大图监控---\nbitmap's width is ${(drawable as? BitmapDrawable)?.bitmap?.width}\nbitmap's height is ${(drawable as? BitmapDrawable)?.bitmap?.height}\ndrawable's width is ${drawable?.intrinsicWidth}\ndrawable's height is ${drawable?.intrinsicHeight}" +
                (if (isImageView) ""
                else "\nhippyImageViewBitmap's width is ${hippyImageViewBmp?.width}\nhippyImageViewBitmap's height is ${hippyImageViewBmp?.height}")
                +"\nsrcMemSize is ${(srcSize / 1024f)}KB\nentryName is $entryName\nparentEntryName is $parentEntryName\npageStack is $pageStack\nalarmStatus is ${alarmStatus.value}\nviewWidth is ${view.measuredWidth}\nviewHeight is ${view.measuredHeight}\ncurPage is $curPage\nstatus is $status")
    }

    /**
     * 计算图片尺寸
     */
    private fun calculateImageSize(drawable: Drawable?): Int {
        if (drawable == null) return 0

        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            return bitmap?.allocationByteCount ?: 0
        }

        // 根据透明度来判断bitmap占用的内存大小
        val bytesPerPixel = if (drawable.opacity != PixelFormat.OPAQUE) {
            4
        } else {
            2
        }
        // Drawables without an intrinsic size report -1, which makes this product small or
        // negative, so they stay under the threshold.
        return (drawable.intrinsicWidth * drawable.intrinsicHeight) * bytesPerPixel
    }

    /**
     * 检测图片是否超标大图
     */
    private fun checkAlarmStatus(view: View, drawable: Drawable?, hippyImageViewBmp: Bitmap?, srcSize: Int): AlarmStatus {
        // Nothing measurable, e.g. an ImageView with no drawable or a Hippy view whose bitmap
        // could not be read.
        if (drawable == null && hippyImageViewBmp == null) return AlarmStatus.NORMAL

        var alarmStatus = AlarmStatus.NORMAL

        // The byte check takes precedence: once a source is over 512,000 bytes, the area
        // comparisons do not run.
        if (srcSize > MAX_THRESHOLD_IMAGE_SIZE) {
            alarmStatus = AlarmStatus.OVER_THRESHOLD
        } else {
            // 控件尺寸有效
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {

                if (drawable is BitmapDrawable) {
                    val bmp = drawable.bitmap
                    // Compares pixel count, not bytes: a 200x150 bitmap (30,000 pixels) in a
                    // 100x100 view exceeds 20,000 and returns at once; a null bitmap counts as 0.
                    if ((bmp?.run { width * height } ?: 0) > view.measuredWidth * view.measuredHeight * OVER_RATIO) {
                        return AlarmStatus.OVER_IMAGEVIEW_SIZE
                    }
                }

                if (drawable != null && drawable !is BitmapDrawable) {
                    val drawableScale = drawable.intrinsicWidth * drawable.intrinsicHeight

                    if (drawableScale > view.measuredWidth * view.measuredHeight * OVER_RATIO) {
                        alarmStatus = AlarmStatus.OVER_IMAGEVIEW_SIZE
                    }
                }

                // The ImageView path passes a drawable with a null bitmap and the Hippy path the
                // reverse, so at most one of these three branches applies per call.
                if (hippyImageViewBmp != null) {
                    val hippyImageViewScale = hippyImageViewBmp.width * hippyImageViewBmp.height

                    if (hippyImageViewScale > view.measuredWidth * view.measuredHeight * OVER_RATIO) {
                        alarmStatus = AlarmStatus.OVER_IMAGEVIEW_SIZE
                    }
                }
            }

        }

        return alarmStatus
    }


}
