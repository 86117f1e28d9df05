/*
 * Shows the card number from an earlier scan as editable digit fields next to a preview image of
 * the card, then hands the caller's callback JSON back as the activity result. Callers launch it
 * through one of the two start overloads. One passes raw image bytes; the other passes a Base64
 * string and a file path. Either way, the card number and the callback JSON travel as Intent
 * extras. init reads those extras, builds the fields inside mCardLayout and chooses which preview
 * view is visible. Pressing next joins the text of every EditText, reports whether it differs from
 * mBankCode, and finishes with RESULT_OK; back finishes with RESULT_CANCELED.
 */
package com.tencent.portfolio.tradex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.TPBitmapFactory
import com.tencent.portfolio.social.ui.MaxTextLengthFilter
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.portfolio.widget.RoundImageView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.min

class TradeBankCardScanResultActivity : TPBaseActivity() {

    private lateinit var mBackButton: ImageView

    /**
     * Holds the EditText fields built by displayBankCard. clickNext reads the number back by
     * walking its children in order, and skips any child that is not an EditText.
     */
    private lateinit var mCardLayout: LinearLayout

    /**
     * Made visible only for the Base64 image path; the byte-array path hides it again.
     */
    lateinit var mPreviewServerView: RoundImageView

    /**
     * Preview used for decoded bytes or a file path.
     */
    lateinit var mPreview: RoundImageView

    private lateinit var mNextButton: Button

    // 本地检测获取的银行卡号
    var mBankCode = ""

    /**
     * Callback JSON from the caller. It is parsed and returned in the result; when it is empty,
     * "{}" is returned.
     */
    private var toJsonString = ""

    companion object {

        private const val TAG = "TradeBankCardOCRActivity"

        private const val EXTRA_PATH = "extra_path"

        private const val EXTRA_FILE_PATH = "extra_file_path"

        private const val EXTRA_CALLBACK = "extra_callback"

        private const val EXTRA_IMAGE_DATA = "image_ata"

        private const val EXTRA_ORC = "extra_orc_card_number"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tradex_bankcard_ocr_scan_result_activity)
        init()
    }

    private fun init() {
        mPreview = findViewById(R.id.iv_image_preview)
        mPreviewServerView = findViewById(R.id.iv_image_preview_server)
        mNextButton = findViewById(R.id.btn_next)
        mBackButton = findViewById(R.id.back_btn)
        mCardLayout = findViewById(R.id.bank_card_container)

        // Byte data takes priority. The Base64 and file-path extras are only read when no bytes
        // were passed.
        if (intent != null) {
            val cardNumber = intent.getStringExtra(EXTRA_ORC)
            val callback = intent.getStringExtra(EXTRA_CALLBACK)
            if (null != callback) {
                toJsonString = callback
            }
            val data = intent.getByteArrayExtra(EXTRA_PATH)
            val filePath = intent.getStringExtra(EXTRA_FILE_PATH)
            val imageData = intent.getStringExtra(EXTRA_IMAGE_DATA)
            if (cardNumber != null) {
                // Keeps the scanned number so setCallbackAction can report whether the user edited
                // it.
                mBankCode = cardNumber
                displayBankCard(cardNumber)
            }
            if (data != null) {
                displayBankCardImage(data)
            } else {
                if (!TextUtils.isEmpty(imageData)) {
                    displayBankCardImageBy(imageData)
                }
                // When both Base64 data and a path are present, the file bitmap is set on
                // mPreview. mPreview stays hidden, because displayBankCardImageBy ran first and
                // set it to GONE.
                if (!TextUtils.isEmpty(filePath)) {
                    mPreview.setImageBitmap(BitmapFactory.decodeFile(filePath))
                }
            }
        }
        mNextButton.setOnClickListener {
            clickNext()
        }
        mBackButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            TPActivityHelper.closeActivity(this)
        }
    }

    /**
     * 显示卡号图片
     *
     * @param data 图片数据
     */
    private fun displayBankCardImageBy(data: String?) {
        // Decodes on the calling thread, unlike the byte-array path, which decodes in a coroutine.
        val bitmap = TPBitmapFactory.base64ToBitmap(data)
        mPreviewServerView.visibility = View.VISIBLE
        mPreview.visibility = View.GONE
        mPreviewServerView.setImageBitmap(bitmap)
    }

    private fun clickNext() {
        BossMDUtils.report("trade.open_account.kaihu.bankcard_scanconfirm")
        val childCount = mCardLayout.childCount
        val stringBuilder = StringBuilder()
        // Fields are joined in layout order. For example, "6222", "0212" and "3456" become
        // "622202123456". A field the user cleared adds nothing.
        for (i in 0 until childCount) {
            val view = mCardLayout.getChildAt(i)
            if (view is EditText) {
                stringBuilder.append(view.text)
            }
        }
        val number = stringBuilder.toString()
        setCallbackAction(number)
    }

    private fun setCallbackAction(dataToBeCallback: String) {
        // If every field is empty, nothing is reported, no result is set and the screen stays
        // open.
        if (TextUtils.isEmpty(dataToBeCallback)) {
            return
        }
        // The comparison only picks the reported value. The edited number itself is not put into
        // the result Intent.
        if (dataToBeCallback.equals(mBankCode, ignoreCase = true)) {
            BossMDUtils.reportWithContext(applicationContext, "trade_bank_card_orc", "not_changed")
        } else {
            BossMDUtils.reportWithContext(applicationContext, "trade_bank_card_orc", "changed")
        }
        var jsonObject = JSONObject()
        // If parsing fails, the stack trace is printed and the empty object is kept, so the result
        // still carries "{}".
        try {
            if (!TextUtils.isEmpty(toJsonString)) {
                jsonObject = JSONObject(toJsonString)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val intent = Intent()
        intent.putExtra("data", jsonObject.toString())
        setResult(Activity.RESULT_OK, intent)
        TPActivityHelper.closeActivity(this)
    }

    /**
     * 显示银行卡图片
     */
    private fun displayBankCardImage(imageData: ByteArray) {
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, which keeps
        // decoding off the main thread. Views are touched only inside
        // withContext(Dispatchers.Main). The job is not tied to the activity's lifecycle.
        GlobalScope.launch {
            val bitmap = getBankCardBitmap(imageData)
            withContext(Dispatchers.Main) {
                mPreviewServerView.visibility = View.GONE
                mPreview.visibility = View.VISIBLE
                mPreview.setImageBitmap(bitmap)
            }
        }
    }

    private fun getBankCardBitmap(imageData: ByteArray?): Bitmap? {
        var bitmap: Bitmap? = null
        if (imageData != null) {
            val bitmapSrc: Bitmap? = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            // Copies the decoded image into a mutable ARGB_8888 bitmap. If decoding fails, the
            // result is null and the preview receives a null bitmap.
            bitmap = bitmapSrc?.copy(Bitmap.Config.ARGB_8888, true)
        }
        return bitmap
    }

    /**
     * Overload for a byte-array image. The bytes travel inside the Intent under EXTRA_PATH.
     */
    fun start(
        activity: Activity,
        cardNumber: String,
        callbackJson: String,
        data: ByteArray,
        requestCode: Int
    ) {
        val intent = Intent(activity, TradeBankCardScanResultActivity::class.java)
        intent.putExtra(EXTRA_ORC, cardNumber)
        intent.putExtra(EXTRA_CALLBACK, callbackJson)
        intent.putExtra(EXTRA_PATH, data)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Overload for a Base64 image plus a file path. These two extras are used only when no byte
     * array was passed.
     */
    fun start(
        activity: Activity,
        cardNumber: String,
        callbackJson: String,
        imageData: String,
        filePath: String,
        requestCode: Int
    ) {
        val intent = Intent(activity, TradeBankCardScanResultActivity::class.java)
        intent.putExtra(EXTRA_ORC, cardNumber)
        intent.putExtra(EXTRA_CALLBACK, callbackJson)
        intent.putExtra(EXTRA_IMAGE_DATA, imageData)
        intent.putExtra(EXTRA_FILE_PATH, filePath)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 显示卡号文本
     *
     * @param cardNumber 卡号
     */
    private fun displayBankCard(cardNumber: String) {
        if (TextUtils.isEmpty(cardNumber)) {
            return
        }
        val digit = cardNumber.length
        // A number longer than 20 characters goes into a single full-width field with no length
        // filter. Shorter numbers are split into groups of four.
        if (digit > 20) {
            val mCardNumberTextView = EditText(this)
            mCardNumberTextView.gravity = Gravity.CENTER
            mCardNumberTextView.setPadding(0, 0, 0, 0)
            mCardNumberTextView.textSize = 19f
            mCardNumberTextView.setTextColor(Color.parseColor("#333333"))
            mCardNumberTextView.setText(cardNumber)
            mCardNumberTextView.setBackgroundColor(Color.TRANSPARENT)
            mCardNumberTextView.inputType = InputType.TYPE_CLASS_NUMBER
            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            mCardLayout.addView(mCardNumberTextView, layoutParams)
        } else {
            // 每4位一组显示
            val length = ceil(1.0 * digit / 4).toInt()
            val partitions = arrayOfNulls<String>(length)
            for (i in 0 until length) {
                val begin = i * 4
                val curField = cardNumber.substring(begin, min((begin + 4), digit))
                partitions[i] = curField
            }
            // weightSum equals the group count and every field has weight 1, so the fields share
            // the row width equally.
            val weightSum = length.toFloat()
            mCardLayout.weightSum = weightSum
            for (curField in partitions) {
                val mCardNumberTextView = EditText(this)
                mCardNumberTextView.gravity = Gravity.CENTER
                mCardNumberTextView.setPadding(0, 0, 0, 0)
                mCardNumberTextView.textSize = 19f
                mCardNumberTextView.setTextColor(Color.parseColor("#333333"))
                mCardNumberTextView.setText(curField)
                mCardNumberTextView.setBackgroundColor(Color.TRANSPARENT)
                // Selecting all on focus lets typing replace a whole group at once.
                mCardNumberTextView.setSelectAllOnFocus(true)
                mCardNumberTextView.inputType = InputType.TYPE_CLASS_NUMBER
                mCardNumberTextView.filters =
                    arrayOf<InputFilter>(MaxTextLengthFilter(6) { })
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, (1).toFloat()
                )
                mCardLayout.addView(mCardNumberTextView, layoutParams)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The MethodMonitor hook runs before the base class handles the result; onNewIntent
        // follows the same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
