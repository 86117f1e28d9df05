/*
 * Edits the free-text note attached to one stock of a portfolio group: the item arrives serialized
 * in the launching intent, its stock header and existing note are shown, and saving passes the new
 * text to GroupsInfoComponent. The text watcher drives a remaining or exceeded character counter.
 * The save button checks the same 300-character limit before writing. A KeyboardHeightProvider
 * reports keyboard height changes, and these lift the counter above the keyboard. Leaving by back
 * or the back button closes the page at once if the text is unchanged, and otherwise asks for
 * confirmation first.
 */
package com.tencent.portfolio.groups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.func_GroupViewModule.R
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem
import com.tencent.portfolio.utils.keyboard.KeyboardHeightObserver
import com.tencent.portfolio.utils.keyboard.KeyboardHeightProvider
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

class StockCommentEditActivity : TPBaseActivity(), KeyboardHeightObserver {

    /**
     * Set only by parseIntent; every later use goes through safe calls, so the page tolerates a
     * missing or wrongly typed extra.
     */
    private var portfolioGroupItem: PortfolioGroupItem? = null

    private lateinit var saveIcon: TextView
    private lateinit var backBtn: ImageView
    private lateinit var stockName: TextView
    private lateinit var stockZxj: TextView
    private lateinit var stockZdf: TextView
    private lateinit var wordsLimitTip: TextView
    private lateinit var stockCommentEditText: EditText
    // 底部空白view
    private lateinit var bottomBlankView: View
    /**
     * Last keyboard height applied to the counter's bottom margin, the larger of the observed and
     * reflected heights.
     */
    private var keyBoardHeight: Int = 0
    private lateinit var keyBoardHeightProvider: KeyboardHeightProvider

    /**
     * Asks InputMethodManager for its visible window height through reflection; any failure
     * (missing method, wrong type) is printed and yields 0, so callers taking a max fall back to
     * their own value.
     */
    private fun getReflectedKeyBoardHeight(): Int {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val method = imm.javaClass.getMethod("getInputMethodWindowVisibleHeight")
            method.isAccessible = true
            return ReflectMonitor.invoke(method, imm) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_comment_edit)
        keyBoardHeightProvider = KeyboardHeightProvider(this)
        // Posted rather than called inline, so the provider is shown only after onCreate has
        // finished.
        TPThreadService.getInst().post {
            keyBoardHeightProvider.show()
        }
        // Order matters: parseIntent must set the item before initViews fills the editor and
        // updateTopStockData and updateStockColor read the stock.
        parseIntent()
        initViews()
        updateTopStockData()
        updateStockColor()
        MDMG.getBossReportComponent().reportAction("hq.gegu_gupiaobeizhuye.page_show",
                "stockid", portfolioGroupItem?.mStock?.stockCodeStr)
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while resumed and detached in onPause, so height callbacks
        // never reach a paused page.
        keyBoardHeightProvider.setObserver(this)
    }

    override fun onPause() {
        super.onPause()
        keyBoardHeightProvider.setObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyBoardHeightProvider.close()
    }

    /**
     * 软键盘高度变化回调
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Only orientation value 1 is handled; other values leave the margin unchanged.
        if (orientation == 1) {
            val layoutParams = wordsLimitTip.layoutParams as? RelativeLayout.LayoutParams
            if (height > 0) {
                // If reflection fails it returns 0 and the observed height wins; e.g. observed 700
                // and reflected 760 gives a margin of 760.
                keyBoardHeight = Math.max(height, getReflectedKeyBoardHeight())
                if (layoutParams != null) {
                    layoutParams.bottomMargin = keyBoardHeight
                    wordsLimitTip.requestLayout()
                }
            } else if (layoutParams != null) {
                layoutParams.bottomMargin = 0
                wordsLimitTip.requestLayout()
            }
        }
    }

    private fun showKeyBoard() {
        val inputManager = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.showSoftInput(stockCommentEditText, 0)
    }

    private fun initViews() {
        saveIcon = findViewById(R.id.save_icon)
        stockName = findViewById(R.id.stock_name)
        stockZxj = findViewById(R.id.stock_zxj)
        stockZdf = findViewById(R.id.stock_zdf)
        wordsLimitTip = findViewById(R.id.words_limit_tip)
        backBtn = findViewById(R.id.qqsotck_common_back_btn)
        bottomBlankView = findViewById(R.id.bottom_blank_view)
        // Tapping the empty area below the editor brings the keyboard back without moving focus
        // elsewhere.
        bottomBlankView.setOnClickListener {
            showKeyBoard()
        }
        stockCommentEditText = findViewById(R.id.stock_comment_edit_text)
        // A null comment shows an empty field.
        stockCommentEditText.setText(portfolioGroupItem?.mStockComment)
        // 获取焦点
        stockCommentEditText.requestFocus()
        saveIcon.setOnClickListener {
            MDMG.getBossReportComponent().reportAction("hq.gegu_gupiaobeizhuye.save_icon_click",
                    "stockid", portfolioGroupItem?.mStock?.stockCodeStr)
            // Checks run in order: over-length first, then whitespace-only. An empty field passes
            // both and is saved as an empty string.
            if (stockCommentEditText.text.length > MAX_WORD_LIMIT) {
                // 字数超出限制
                showWordLimitDialog("您输入的内容超出备注300字上限")
                return@setOnClickListener
            }
            if (stockCommentEditText.text.isNotEmpty() && stockCommentEditText.text.isBlank()) {
                // 字符串为空白字符
                showWordLimitDialog("请输入具体内容")
                return@setOnClickListener
            }
            // 保存备注
            MDMG.getComponent(GroupsInfoComponent::class.java).addStockComment(
                portfolioGroupItem?.mGroupID, portfolioGroupItem?.mStock, stockCommentEditText.text.toString())
            // 弹出保存成功toast并关闭页面
            DesignSpecificationToast.INSTANCE.showToast(this, "保存成功")
            // The one-second delay lets the success toast be seen before the page closes.
            TPThreadService.getInst().postDelayed({
                TPActivityHelper.closeActivity(this)
            }, 1000L)
        }
        stockCommentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts UTF-16 chars, the same measure the save check uses, so the counter and
                // the save limit agree.
                updateWordLimitTipState(s.toString().length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        backBtn.setOnClickListener {
            MDMG.getBossReportComponent().reportAction("hq.gegu_gupiaobeizhuye.back_icon_click",
                    "stockid", portfolioGroupItem?.mStock?.stockCodeStr)
            backLogic()
        }
        // Sets the counter for the prefilled note, because setText ran before the watcher was
        // added and did not trigger it.
        updateWordLimitTipState(stockCommentEditText.length())
    }

    private fun parseIntent() {
        portfolioGroupItem = intent?.getSerializableExtra("portfolioGroupItem") as? PortfolioGroupItem
        // When the stock is missing, the page asks to close, but onCreate still runs the remaining
        // setup, which is null-safe.
        if (portfolioGroupItem?.mStock == null) {
            // 无关联股票则直接关闭该页面
            TPActivityHelper.closeActivity(this)
        }
    }

    /**
     * 显示顶部股票数据
     */
    private fun updateTopStockData() {
        portfolioGroupItem?.mStock?.let {
            stockName.text = it.mStockName
            stockZxj.text = it.mStockPrice.toString()
            // The change percent is formatted with the toPStringP helper, while the price uses
            // plain toString.
            stockZdf.text = it.mStockWavePercent.toPStringP()
        }
    }

    /**
     * 主题更新回调
     */
    override fun onThemeUpdate() {
        super.onThemeUpdate()
        // Colours come from the current theme, so they are reapplied whenever the theme changes.
        updateStockColor()
    }

    private fun updateStockColor() {
        portfolioGroupItem?.mStock?.let {
            when {
                // A dead band of ±0.001 counts tiny moves as flat; e.g. a change of 0.0005 gets
                // the Ping colour, and -0.002 gets the down colour.
                it.mStockWaveValue.doubleValue > 0.001 -> {
                    stockZxj.setTextColor(ColorFontStyle.getUpColor())
                    stockZdf.setTextColor(ColorFontStyle.getUpColor())
                }
                it.mStockWaveValue.doubleValue < -0.001 -> {
                    stockZxj.setTextColor(ColorFontStyle.getDownColor())
                    stockZdf.setTextColor(ColorFontStyle.getDownColor())
                }
                else -> {
                    stockZxj.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping))
                    stockZdf.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping))
                }
            }
        }
    }

    private fun updateWordLimitTipState(wordsLength: Int) {
        // Below 100 chars the counter is hidden. From 100 to 300 it shows the remaining count,
        // e.g. 250 chars leaves 50. Above 300 it shows the excess in red.
        when (wordsLength) {
            in 100..MAX_WORD_LIMIT -> {
                wordsLimitTip.visibility = View.VISIBLE
                wordsLimitTip.text = "还可输入${MAX_WORD_LIMIT - wordsLength}字"
            }
            in (MAX_WORD_LIMIT + 1)..Int.MAX_VALUE -> {
                wordsLimitTip.visibility = View.VISIBLE
                val spannableString = SpannableString("已超出${wordsLength - MAX_WORD_LIMIT}字")
                // The span starts after the three-char prefix and stops before the final char, so
                // only the number is red; e.g. 312 chars gives excess 12, spanning indices 3 to 5.
                spannableString.setSpan(ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Red)),
                        3, spannableString.length - "字".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                wordsLimitTip.text = spannableString
            }
            else -> {
                wordsLimitTip.visibility = View.GONE
            }
        }
    }

    /**
     * 提示保存内容为空或长度超出限制
     */
    private fun showWordLimitDialog(tips: String) {
        // Single-button failure dialog; its button only reports the click and does nothing else.
        PureTextDialogBuilder.Builder(this, true,
                ContentStyle.SingleLine, BottomMenuStyle.Single)
                .setContentStr(tips).setCenterBtnStr("确定")
                .setMenuItemClickListener { _, _ ->
                    MDMG.getBossReportComponent().reportAction("hq.gegu_gupiaobeizhuye.fail_save_dialog_confirm_click",
                            "stockid", portfolioGroupItem?.mStock?.stockCodeStr)
                }.setTitleStr("保存失败").build().create().show()
    }

    /**
     * 返回页面二次确认弹窗
     */
    private fun showBackConfirmDialog() {
        // Two-button dialog: the left button closes the page and discards the edit, and the right
        // button only reports and leaves the editor open.
        PureTextDialogBuilder.Builder(this, false,
                ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr("放弃此次编辑？").setLeftTextStr("放弃").setRightTextStr("继续编辑")
                .setMenuClickListener(object : IDialogMenuClickListener {
                    override fun onLeftClick() {
                        MDMG.getBossReportComponent().reportAction("hq.gegu_gupiaobeizhuye.backdialog_quit_click",
                                "stockid", portfolioGroupItem?.mStock?.stockCodeStr)
                        TPActivityHelper.closeActivity(this@StockCommentEditActivity)
                    }

                    override fun onRightClick() {
                        MDMG.getBossReportComponent().reportAction("hq.gegu_gupiaobeizhuye.backdialog_continue_edit_click",
                                "stockid", portfolioGroupItem?.mStock?.stockCodeStr)
                    }
                }).setLifeCycleListener(null).build().create().show()
    }

    private fun backLogic() {
        // Compares against the note received in the intent. When that note is null, the comparison
        // never matches, so even an empty field shows the dialog.
        if (stockCommentEditText.text.toString() == portfolioGroupItem?.mStockComment) {
            // 无改变，直接关闭页面
            TPActivityHelper.closeActivity(this)
            return
        }
        // 弹窗二次确认
        showBackConfirmDialog()
    }

    override fun onBackPressed() {
        // Routed through backLogic instead of super, so the system back key follows the same
        // confirm-before-discard path as the on-screen button.
        backLogic()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before delegating to super.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // Same pattern as onActivityResult: the monitor sees the intent before super handles it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * Shared by the save check and the counter, in UTF-16 chars.
         */
        const val MAX_WORD_LIMIT = 300
    }
}
