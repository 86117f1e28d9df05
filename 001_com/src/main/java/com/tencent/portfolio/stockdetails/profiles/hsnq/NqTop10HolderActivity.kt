/*
 * Shows a stock's share structure and its top ten shareholders on one screen. onCreate reads the
 * stock code and a serialized share structure from the launching Intent and closes the screen if
 * that read throws. It then binds the views, fills the share-structure section at once from the
 * Intent data, and starts an async request for the top-ten list. On success the response is
 * stored, processData adjusts each holding ratio, and the rows are rebuilt; a failure or an empty
 * list hides that section. Every row is built in code, and empty or literal "null" text is shown
 * as "--".
 */
package com.tencent.portfolio.stockdetails.profiles.hsnq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.profiles.hsnq.model.HsNqProfileResp
import com.tencent.portfolio.stockdetails.profiles.hsnq.model.HsNqTop10HolderResp
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class NqTop10HolderActivity : TPBaseActivity() {

    companion object {
        /**
         * Intent extra keys read by parseIntent: the stock code as a String, and a Serializable
         * HsNqProfileResp.ShareStruct.
         */
        const val BUNDLE_STOCKCODE = "stockcode"
        const val BUNDLE_SHARE_STRUCT_KEY = "share_struct"

        /**
         * Size in sp applied to every TextView this screen creates.
         */
        const val COMPANY_BASIC_INFO_TEXT_SIZE_SP = 14
        /**
         * These margins are converted to pixels once, when the companion is initialized; the 15dp
         * end margin keeps a title clear of its value.
         */
        private val COMPANY_BASIC_INFO_TITLE_MARGIN_TOP = JarEnv.dip2pix(8f)
        private val COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM = JarEnv.dip2pix(0f)
        private val COMPANY_BASIC_INFO_TITLE_MARGIN_START = JarEnv.dip2pix(0f)
        private val COMPANY_BASIC_INFO_TITLE_MARGIN_END = JarEnv.dip2pix(15f)
    }

    private var stockCode: String? = null
    private var shareStruct: HsNqProfileResp.ShareStruct? = null
    /**
     * Null until the first successful response, and set only by the request callback.
     */
    private var top10HolderResp: HsNqTop10HolderResp? = null

    /**
     * A single request object is reused, and requestTop10Holder cancels it before each send, so at
     * most one top-ten request is pending.
     */
    private var mRequest = TPAsyncCommonRequest()

    /**
     * All lateinit views are assigned in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backBtn: View
    lateinit var shareStructRootLayout: ViewGroup
    lateinit var shareStructContentLayout: ViewGroup
    lateinit var shareStructDateTv: DesignSpecificationTextView
    lateinit var top10HolderRootLayout: ViewGroup
    lateinit var top10HolderContentLayout: ViewGroup
    lateinit var top10HolderDateTv: DesignSpecificationTextView

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.stockdetails_hs_nq_top10_holder_activity)

        // Returning here skips initView, so neither refresh method runs against unbound lateinit
        // views.
        if (!parseIntent(intent)) {
            finish()
            return
        }

        // initView must come first because both refresh methods write to the bound views; the
        // share structure draws immediately while the top-ten list waits for the network.
        initView()
        refreshShareStructView()
        requestTop10Holder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any top-ten request still pending when the screen is destroyed.
        cancelRequest()
    }

    private fun parseIntent(intent: Intent): Boolean {
        return try {
            stockCode = intent.getStringExtra(BUNDLE_STOCKCODE)
            // A missing extra gives null, which the nullable cast accepts; an object of another
            // type throws ClassCastException, which is caught so that parseIntent returns false.
            shareStruct = intent.getSerializableExtra(BUNDLE_SHARE_STRUCT_KEY) as HsNqProfileResp.ShareStruct?
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun initView() {
        backBtn = findViewById(R.id.qqsotck_common_back_btn)
        backBtn.setOnClickListener { exitActivity() }

        shareStructRootLayout = findViewById(R.id.share_struct_root_layout)
        shareStructContentLayout = findViewById(R.id.share_struct_content_layout)
        shareStructDateTv = findViewById(R.id.share_struct_date_tv)

        top10HolderRootLayout = findViewById(R.id.top10_holder_root_layout)
        top10HolderContentLayout = findViewById(R.id.top10_holder_content_layout)
        top10HolderDateTv = findViewById(R.id.top10_holder_date_tv)
    }

    private fun exitActivity() {
        finish()
    }

    private fun processData() {
        // Runs before refreshTop10HolderView, so the row builder sees each ratio after it has been
        // changed in place.
        top10HolderResp?.data?.gudong?.forEach {
            it.holdRto?.run {
                // Only non-null ratios are touched; a null ratio later renders as "--".
                rLength = 2
            }
        }
    }

    private fun refreshTop10HolderView() {
        val gudong = top10HolderResp?.data?.gudong
        if (null != gudong) {
            var date: String? = top10HolderResp?.data?.date
            // A null date, an empty string or the literal text "null" is shown as "--".
            if (TextUtils.isEmpty(date) || date == "null") {
                date = "--"
            }
            top10HolderDateTv.text = date

            // With an empty list the date is still written, but the whole section is hidden.
            if (gudong.isNotEmpty()) {
                // Old rows are cleared so that a repeated success replaces the list instead of
                // appending to it.
                top10HolderContentLayout.removeAllViews()
                gudong.forEach {
                    top10HolderContentLayout.addView(
                        createTop10HolderSingleLineItemLayout(it.name, it.holdAmt, it.holdRto)
                    )
                }

                top10HolderRootLayout.visibility = View.VISIBLE
            } else {
                top10HolderRootLayout.visibility = View.GONE
            }
        } else {
            top10HolderRootLayout.visibility = View.GONE
        }
    }

    private fun refreshShareStructView() {
        // Inside this block, this refers to the ShareStruct. The block yields Unit, so the ?:
        // branch runs only when shareStruct is null.
        shareStruct?.run {
            val date = run {
                if (TextUtils.isEmpty(this.date) || this.date == "null") {
                    "--"
                } else {
                    this.date
                }
            }
            shareStructDateTv.text = date

            // Four fixed rows in this order: total shares, tradable shares, tradable A-shares and
            // preferred shares. A blank value becomes "--" in createShareStructProfileContentText.
            shareStructContentLayout.removeAllViews()
            shareStructContentLayout.addView(
                createShareStructSingleLineItemLayout("总股本", this.totalshare)
            )
            shareStructContentLayout.addView(
                createShareStructSingleLineItemLayout("流通股", this.circskamt)
            )
            shareStructContentLayout.addView(
                createShareStructSingleLineItemLayout("流通A股", this.circaamt)
            )
            shareStructContentLayout.addView(
                createShareStructSingleLineItemLayout("优先股", this.preferskamt)
            )

            shareStructRootLayout.visibility = View.VISIBLE
        } ?: run {
            shareStructRootLayout.visibility = View.GONE
        }
    }

    private fun requestTop10Holder() {
        // With no stock code, nothing is requested and the top-ten section keeps the visibility
        // set by the layout.
        if (TextUtils.isEmpty(stockCode)) {
            return
        }

        // The host comes from DomainManager, and the stock code is placed into the symbol query
        // parameter exactly as received.
        val findUrl = DomainManager.INSTANCE.hangqingServer + "/stock/corp/Basicinfo/getShareholderTop10?symbol=$stockCode"
        val reqData = TPReqBaseStruct(findUrl)

        mRequest.cancelRequest()
        mRequest.sendRequest(reqData, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HsNqTop10HolderResp> {
            override fun commonRequestSuccess(
                data: HsNqTop10HolderResp,
                result: TPAsyncRequest.AsyncRequestStruct
            ) {
                // Inside the anonymous callback, this would mean the callback object, so the
                // activity is named explicitly.
                val self = this@NqTop10HolderActivity

                self.top10HolderResp = data

                processData()
                refreshTop10HolderView()
            }

            override fun commonRequestFail(
                connectionError: Int,
                requestError: Int,
                msgStr: String?,
                result: TPAsyncRequest.AsyncRequestStruct
            ) {
                val self = this@NqTop10HolderActivity
                // A failure only hides the section; there is no retry and no message to the user.
                self.top10HolderRootLayout.visibility = View.GONE
            }
        })
    }

    private fun cancelRequest() {
        mRequest.cancelRequest()
    }

    private fun createShareStructSingleLineItemLayout(title: String?, content: String?): RelativeLayout {
        val relativeLayout = RelativeLayout(context)
        val lineLp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        relativeLayout.layoutParams = lineLp

        // The title sits at the start and the value is pinned to the parent's end; both are
        // centred vertically within the row.
        relativeLayout.addView(createShareStructProfileTitleText(context, title))
        relativeLayout.addView(createShareStructProfileContentText(context, content))

        return relativeLayout
    }

    private fun createShareStructProfileTitleText(context: Context, content: String?): TextView {
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_START
        lp.rightMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_END
        lp.topMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        lp.bottomMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        lp.addRule(RelativeLayout.CENTER_VERTICAL)

        val textView = TextView(context)
        textView.text = content
        textView.textSize = COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat()
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
        textView.gravity = Gravity.START
        textView.layoutParams = lp
        return textView
    }

    private fun createShareStructProfileContentText(context: Context, content: String?): TextView {
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = 0
        lp.rightMargin = 0
        lp.topMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        lp.bottomMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.addRule(RelativeLayout.ALIGN_PARENT_END)

        var value: String? = content

        // Same "--" fallback as the dates, for null, empty or "null" values.
        if (TextUtils.isEmpty(value) || value == "null") {
            value = "--"
        }

        val textView = TextView(context)
        textView.text = value
        textView.textSize = COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat()
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        textView.gravity = Gravity.END
        textView.layoutParams = lp
        return textView
    }

    /**
     * Three cells with weights 5, 3 and 2 split the row width; in a 1000px row they get 500px,
     * 300px and 200px.
     */
    private fun createTop10HolderSingleLineItemLayout(name: String?, amount: String?, ratio: TNumber?): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val lineLP = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.layoutParams = lineLP

        linearLayout.addView(createTop10HolderNameText(context, name))
        linearLayout.addView(createTop10HolderAmountText(context, amount))
        // The ratio is formatted with toStringP only when it is non-null and isNormal is true; any
        // other case shows "--".
        linearLayout.addView(createTop10HolderRatioText(context, ratio.let {
            if (it?.isNormal == true) {
                it.toStringP()
            } else {
                "--"
            }
        }))

        return linearLayout
    }

    private fun createTop10HolderNameText(context: Context, name: String?): TextView {
        return createTop10HolderLineCellText(context, name, 5f, true)
    }

    private fun createTop10HolderAmountText(context: Context, amount: String?): TextView {
        return createTop10HolderLineCellText(context, amount, 3f, false)
    }

    private fun createTop10HolderRatioText(context: Context, amount: String?): TextView {
        return createTop10HolderLineCellText(context, amount, 2f, false)
    }

    private fun createTop10HolderLineCellText(context: Context, content: String?, layoutWeight: Float, isStartAlign: Boolean): TextView {
        var text: String? = content

        if (TextUtils.isEmpty(text) || text == "null") {
            text = "--"
        }

        // A width of 0 lets the weight alone decide each cell's share of the row, whatever the
        // length of its text.
        val lp = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = JarEnv.dip2pix(4f)
        lp.bottomMargin = JarEnv.dip2pix(4f)
        lp.weight = layoutWeight

        val textView = TextView(context)
        textView.text = text
        textView.textSize = COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat()
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        // The name cell is start-aligned and the two numeric cells are end-aligned, so the figures
        // line up along their right edges.
        textView.gravity = if (isStartAlign) {
            Gravity.START
        } else {
            Gravity.END
        }
        textView.layoutParams = lp
        return textView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor is given the result before the base class handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // MethodMonitor is given the new intent before the base class handles it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
