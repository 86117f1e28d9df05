/*
 * Demo screen that shows a KuiklyCommonViewContainer for the page key "KuiklyViewPage", with
 * navigation hidden and no parameters. At fixed times after creation it rewrites the container's
 * width, and it forwards resume, pause and destroy to the container's render view.
 */
package com.tencent.portfolio.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.portfolio.func_kuiklymodule.KuiklyCommonViewContainer
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.sd.core.model.WebPageBean

/**
 * KuiklyViewContainerDemo
 */
class KuiklyViewContainerDemoActivity : TPBaseActivity() {

    /**
     * Set in onCreate, and every lifecycle override below depends on it.
     */
    private lateinit var kuiklyCommonViewContainer: KuiklyCommonViewContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kuikly_view_container_demo_layout)
        kuiklyCommonViewContainer = findViewById(R.id.kuikly_common_view_container)
        val webPageBean = WebPageBean()
        webPageBean.p_key = "KuiklyViewPage"
        webPageBean.p_showNav = false
        // The page gets an empty parameter map.
        val param: HashMap<String?, Any?> = hashMapOf()
        webPageBean.p_param = param
        kuiklyCommonViewContainer.setWebPageBean(webPageBean)

        // Delays are in milliseconds from onCreate: 5000, 8000 and 11000. Each step reads the
        // current measured width, not the value in layoutParams. With a 1080 px container and
        // relayout finished between steps, the width goes 540, then 1080, then 540.
        kuiklyCommonViewContainer.postDelayed({
            val layoutParams = kuiklyCommonViewContainer.layoutParams
            layoutParams.width = kuiklyCommonViewContainer.width/2
            // Reassigning layoutParams is what triggers the relayout for the new width.
            kuiklyCommonViewContainer.layoutParams = layoutParams
        },5 * 1000)

        kuiklyCommonViewContainer.postDelayed({
            val layoutParams = kuiklyCommonViewContainer.layoutParams
            layoutParams.width = kuiklyCommonViewContainer.width*2
            kuiklyCommonViewContainer.layoutParams = layoutParams
        },8 * 1000)
        kuiklyCommonViewContainer.postDelayed({
            val layoutParams = kuiklyCommonViewContainer.layoutParams
            layoutParams.width = kuiklyCommonViewContainer.width/2
            kuiklyCommonViewContainer.layoutParams = layoutParams
        },11 * 1000)
        // The safe call skips the listener when the layout has no back button.
        findViewById<View>(R.id.qqstock_common_back_btn)?.run {
            setOnClickListener {
                TPActivityHelper.closeActivity(this@KuiklyViewContainerDemoActivity)
            }
        }
    }

    /**
     * Resume and pause are forwarded to the render view.
     */
    override fun onResume() {
        super.onResume()
        kuiklyCommonViewContainer.kuiklyRenderViewOnResume()
    }

    override fun onPause() {
        super.onPause()
        kuiklyCommonViewContainer.kuiklyRenderViewOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The render view is detached after the activity's own teardown.
        kuiklyCommonViewContainer.kuiklyRenderViewOnDetach()
    }

    /**
     * The monitor hook runs before the platform handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
