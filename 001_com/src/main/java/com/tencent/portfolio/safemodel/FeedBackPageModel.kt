/*
 * Builds the safe-mode feedback page: a layout with an exit button that hands control back to the
 * owning SafeModelActivity, plus a WebView created only once the page is shown. The owner takes
 * the view from getRootView and then calls onVisible, which creates the WebView, adds it into the
 * layout's container, configures it and loads the page.
 */
package com.tencent.portfolio.safemodel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import com.tencent.portfolio.R
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor

class FeedBackPageModel(private var mContext: SafeModelActivity?, private var mParentView: ViewGroup?) : View.OnClickListener {
    private var mRootView: View? = null
    private var mExitBtn: TextView? = null

    private var mWebview: WebView? = null

    init {
        initView()
    }

    /**
     * Detaches the root from any current parent before returning it, because Android refuses to
     * add a view that already has a parent; the same instance is reused across calls.
     */
    fun getRootView(): View? {
        if (mRootView == null) {
            initView()
        }
        if (mRootView?.parent is ViewGroup) {
            val vg = mRootView?.parent as ViewGroup
            vg.removeView(mRootView)
        }
        return mRootView
    }

    private fun initView() {
        // With attachToRoot false, mParentView supplies only layout params, and the caller decides
        // where the view is attached.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.safe_model_feedback_page_layout, mParentView, false)
        mExitBtn = mRootView?.findViewById(R.id.exit_btn) as TextView?
        mExitBtn?.setOnClickListener(this)
    }

    /**
     * Every click exits, since the exit button is the only view that registers this listener.
     */
    override fun onClick(v: View?) {
        mContext?.exit()
    }

    fun onVisible() {
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        if (mRootView == null) {
            return
        }
        val container = mRootView!!.findViewById(R.id.webview) as FrameLayout?
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mContext?.let {
            mWebview = WebView(it)
        }
        container!!.addView(mWebview, params)
        if (mWebview != null) {
            mWebview?.setBackgroundColor(Color.TRANSPARENT)
            mWebview?.settings?.javaScriptEnabled = true
            mWebview?.settings?.javaScriptCanOpenWindowsAutomatically = true
            // Appends an app marker to the default user agent instead of replacing it, so the page
            // still receives the normal browser string.
            mWebview?.settings?.userAgentString = mWebview?.settings?.userAgentString + " qqstock/11.38.1"
            mWebview?.isVerticalScrollBarEnabled = true
            loadUrl()
        }
    }

    fun loadUrl() {
        // Needs initWebView to have created mWebview first, or the !! throws.
        mWebview!!.loadUrl("https://portal.example/resources/app/safe/index.html#/?ver=11.38.1&platform=android")
    }

    private fun isNetWorkAvailable(): Boolean {
        // Returns false when there is no active network or when the lookup throws, because info
        // stays null in both cases.
        val connectivityManager: ConnectivityManager = mContext?.application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = null
        try {
            info = NetworkMonitor.getActiveNetInfo(connectivityManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return info?.isAvailable ?: false
    }

}
