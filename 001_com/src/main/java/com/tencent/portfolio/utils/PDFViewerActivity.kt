/*
 * Shows a local PDF file named by the launching intent's "path" extra, with an optional "title"
 * extra shown in the navigation bar. The PDF view is set up once in onCreate through a chain of
 * configurator calls with three listeners: load and page-change events feed onShowPageCounter, and
 * load errors may pass the file to tryOpenWithX5. onShowPageCounter shows the page counter and
 * schedules autoHideCounterRunnble on the counter view to hide it three seconds later. onDestroy
 * cancels that pending hide. Rotating to landscape hides the navigation bar, and the result and
 * new-intent callbacks report to MethodMonitor before the base class handles them.
 */
package com.tencent.portfolio.utils

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.util.Constants
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.base_FuncUtilsModule.R
import com.tencent.portfolio.fileprovider.FileProvider7
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.smtt.sdk.QbSdk

import java.io.File
import java.io.IOException
import java.util.HashMap

import me.grantland.widget.AutofitTextView

class PDFViewerActivity : TPBaseActivity() {

    lateinit var navBar: View
    lateinit var pageCounterCur:TextView
    lateinit var pageCounterTotal:TextView
    lateinit var pageCounterView:View
    var pdfConfig:PDFView.Configurator? = null
    /**
     * Posted on pageCounterView by onShowPageCounter and removed there and in onDestroy, so at
     * most one hide is pending at a time.
     */
    val autoHideCounterRunnble:Runnable = Runnable {
        pageCounterView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pdf_viewer_activity)
        navBar = findViewById(R.id.navigation_bar)
        findViewById<View>(R.id.setting_title_cancel).setOnClickListener{
            finish()
        }
        // The counter views are looked up and the PDF is loaded only in this branch; without an
        // intent the activity just finishes.
        if (null != intent) {
            pageCounterView = findViewById<View>(R.id.pdf_page_counter)
            pageCounterCur = findViewById<TextView>(R.id.loaded_cnt_tv)
            pageCounterTotal = findViewById<TextView>(R.id.total_tv)
            val textView = findViewById<AutofitTextView>(R.id.setting_title_text)
            textView.setMinTextSize(10)
            val title =  intent.getStringExtra("title")
            // A missing or empty title leaves the layout's own text in place.
            if ( null != title && title.isNotEmpty() ) {
                textView.text = title
            }
            Constants.b = 1.0f
            val pdfView = findViewById<PDFView>(R.id.pdfView)
            val path = intent.getStringExtra("path")
            // A missing path gives a null file, which is still passed to the configurator.
            val file = if ( null != path ) File(path) else null
            pdfConfig = pdfView.a(file)
            pdfConfig?.a(true)
                ?.c(false)
                ?.b(true)
                ?.a( 0 )
                ?.a(OnLoadCompleteListener {
                    // The load-complete callback receives the page count, so the counter starts at
                    // page 1 of that total.
                    onShowPageCounter(1, it)
                })?.a(object:OnPageChangeListener{
                    override fun onPageChanged(p0: Int, p1: Int) {
                        // p0 is zero-based, so one is added for display and the result is capped
                        // at p1, the total; for example p0 = 4 and p1 = 5 show 5 of 5.
                        val cur = (p0+1).coerceAtMost(p1)
                        onShowPageCounter(cur, p1)
                    }

                })?.a(object : OnErrorListener {
                    override fun onError(p0: Throwable?) {
                        // Only an IOException whose message contains "File not in PDF format"
                        // leads to the fallback viewer; every other error is ignored.
                        if ( p0 is IOException ) {
                            val message = p0.message
                            if ( null != message
                                && message.contains("File not in PDF format")
                            ) {
                                tryOpenWithX5(path)
                            }
                        }
                    }
                })?.d(true)
                ?.b(0)
                ?.e(false)
                ?.a(FitPolicy.WIDTH)
                ?.f(true)
                ?.a()
        }else{
            finish()
        }
    }

    /**
     * Tries QbSdk's file reader with an empty parameter map and ignores its callback value. If
     * that throws, it builds an ACTION_VIEW intent whose data FileProvider7 sets from the file,
     * and any failure there is only printed.
     */
    private fun tryOpenWithX5(path: String?) {
        try {
            QbSdk.openFileReader(context, path, HashMap()) { _ ->

            }
        } catch (e:Exception) {
            try {
                val intent  =  Intent(Intent.ACTION_VIEW).apply{
                    this.addCategory(Intent.CATEGORY_DEFAULT)
                }
                val f = if ( null != path ) File(path) else null
                FileProvider7.setIntentData(context, intent, f, false)
                context.startActivity(intent)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending hide so it does not run on the view after the activity is destroyed.
        pageCounterView.removeCallbacks(autoHideCounterRunnble)
    }

    private fun onShowPageCounter(curPage:Int, totalPage:Int){
        pageCounterCur.text = curPage.toString()
        pageCounterTotal.text = totalPage.toString()
        pageCounterView.visibility = View.VISIBLE
        // Removing before reposting restarts the 3000 ms delay, so the counter stays up for three
        // seconds after the latest page event.
        pageCounterView.removeCallbacks(autoHideCounterRunnble)
        pageCounterView.postDelayed(autoHideCounterRunnble, 3000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every orientation other than landscape shows the navigation bar.
        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navBar.visibility = View.GONE
        } else {
            navBar.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor is told about the result before the base activity handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
