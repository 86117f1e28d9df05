/*
 * Shows a bank card number read by OCR as editable digit groups above a preview image of the
 * number, then hands the possibly edited number back to the caller. jumpTo starts the screen for a
 * result, passing the OCR JSON, a callback JSON and an image path as extras. initView parses the
 * OCR JSON with Gson and closes the screen at once if it or its ocr_info is missing; otherwise it
 * builds the groups with displayBankCard and decodes the base64 preview. Tapping next joins the
 * groups' text and passes it to setCallbackAction, which writes it back into the parsed data,
 * broadcasts a result payload under the callback name, sets RESULT_OK and closes. Back sets
 * RESULT_CANCELED.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.ui.MaxTextLengthFilter;
import com.tencent.portfolio.transaction.data.OrcResultData;
import com.tencent.portfolio.widget.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardOCRPreviewActivity extends TPBaseActivity {
    private static final String TAG = BankCardOCRPreviewActivity.class.getSimpleName();
    /**
     * Extra keys written by jumpTo and read by initView; both sides must use the same constants.
     */
    private static final String EXTRA_ORC = "extra_orc";
    private static final String EXTRA_PATH = "extra_path";
    private static final String EXTRA_CALLBACK = "extra_callback";

    private RoundImageView ivImagePreview;
    private OrcResultData orcResultData;
    private LinearLayout bankCardContainer;
    /**
     * Callback JSON parsed in initView; stays null when the extra is empty or not valid JSON, and
     * then setCallbackAction returns without sending anything.
     */
    private JSONObject toJson;

    /**
     * Reads the whole file in 4096-byte chunks and returns null if the file does not exist or
     * cannot be opened. An error thrown inside the read loop is swallowed, so the bytes read up to
     * that point are returned.
     */
    public static byte[] readFileToByteArray(String filePath) {
        byte[] buffer = null;
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            FileInputStream fis = new FileInputStream(file);
            byte[] b = new byte[4096];
            int n = 0;
            try {
                while ((n = fis.read(b, 0, b.length)) != -1) {
                    bos.write(b, 0, n);
                }
            } catch (Throwable e) {
            }
            fis.close();
            buffer = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }


    public static void jumpTo(Activity activity, String orcStr, String callback, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, BankCardOCRPreviewActivity.class);
        intent.putExtra(EXTRA_ORC, orcStr);
        intent.putExtra(EXTRA_CALLBACK, callback);
        intent.putExtra(EXTRA_PATH, imagePath);
        // The caller receives RESULT_OK or RESULT_CANCELED under requestCode; the card data itself
        // travels by broadcast, not in the result intent.
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_orc_preview);
        initView();
    }

    private void initView() {
        bankCardContainer = findViewById(R.id.bank_card_container);
        ivImagePreview = findViewById(R.id.iv_image_preview);

        Intent intent = getIntent();
        if (intent != null) {
            String orcStr = intent.getStringExtra(EXTRA_ORC);
            String callbackStr = intent.getStringExtra(EXTRA_CALLBACK);
            String imagePath = intent.getStringExtra(EXTRA_PATH);

            // parseOrcJson returns null for malformed JSON, and Gson also yields null for a null
            // string, so both cases take the early close below.
            orcResultData = parseOrcJson(orcStr);

            if (orcResultData == null || orcResultData.ocr_info == null) {
                // No result is set on this path before the screen closes.
                TPActivityHelper.closeActivity(BankCardOCRPreviewActivity.this);
                return;
            }

            // The callback is parsed only when present; a parse failure is logged and leaves
            // toJson null.
            if (!TextUtils.isEmpty(callbackStr)) {
                try {
                    toJson = new JSONObject(callbackStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // ocr_info was checked above, as setCallbackAction also does.
            displayBankCard(orcResultData.ocr_info.card_no);
            try {
                // Decoding errors are caught so that a bad image string leaves the preview empty
                // while the card number stays editable.
                Bitmap bitmap = TPBitmapFactory.base64ToBitmap(orcResultData.ocr_info.card_no_image);
                ivImagePreview.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName( "trade.open_account.kaihu.bankcard_scanconfirm");
                // Concatenates the EditText children in layout order, which reverses the split
                // done by displayBankCard; groups "6222", "0212" and "3456" give "622202123456".
                int childCount = bankCardContainer.getChildCount();
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < childCount; i++) {
                    View childAt = bankCardContainer.getChildAt(i);
                    if (childAt instanceof EditText) {
                        str.append(((EditText) childAt).getText());
                    }

                }

                setCallbackAction(str.toString());
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                TPActivityHelper.closeActivity(BankCardOCRPreviewActivity.this);
            }
        });

    }

    /**
     * Returns null when the text is not valid JSON for OrcResultData; the exception is only
     * logged.
     */
    private OrcResultData parseOrcJson(String str) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(str, OrcResultData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Numbers of up to 20 characters are split into groups of 4 with a shorter last group. For a
     * length of 19, ceil(19 / 4) = 5 groups, and the last group holds characters 16 to 18. Longer
     * numbers go into a single full-width field.
     */
    private void displayBankCard(String cardno) {
        // An empty number adds no fields, so tapping next yields an empty string and
        // setCallbackAction returns without closing.
        if (TextUtils.isEmpty(cardno)) {

            return;
        }

        int length = cardno.length();

        if (length <= 20) {
            int groupCount = (int) Math.ceil(length * 1.0 / 4);
            String[] cardGroups = new String[groupCount];
            for (int i = 0; i < groupCount; i++) {
                int start = i * 4;
                int end = Math.min(start + 4, length);
                cardGroups[i] = cardno.substring(start, end);
            }

            // The weight sum equals the group count and each field has weight 1, so every group
            // gets an equal share of the width.
            bankCardContainer.setWeightSum(groupCount);
            for (String group : cardGroups) {
                EditText child = new EditText(this);

                child.setGravity(Gravity.CENTER);
                child.setPadding(0, 0, 0, 0);
                child.setTextSize(19);
                child.setTextColor(Color.parseColor("#333333"));
                child.setText(group);
                child.setBackgroundColor(Color.TRANSPARENT);
                // Selecting all on focus lets typing replace a whole group instead of inserting
                // into it.
                child.setSelectAllOnFocus(true);
                child.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Each group gets a MaxTextLengthFilter with a limit of 6 and an over-limit
                // callback that does nothing.
                child.setFilters(new InputFilter[]{new MaxTextLengthFilter(6, new MaxTextLengthFilter.MaxTextLengthFilterCallBack() {
                    @Override
                    public void onBeyondLimit(int maxLimit) {
                    }
                })});
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                bankCardContainer.addView(child, lp);
            }
        } else {
            // The single field for long numbers has no select-on-focus and no length filter.
            EditText child = new EditText(this);
            child.setGravity(Gravity.CENTER);
            child.setPadding(0, 0, 0, 0);
            child.setTextSize(19);
            child.setTextColor(Color.parseColor("#333333"));
            child.setText(cardno);
            child.setBackgroundColor(Color.TRANSPARENT);
            child.setInputType(InputType.TYPE_CLASS_NUMBER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bankCardContainer.addView(child, lp);
        }
    }


    /**
     * Returns and keeps the screen open when the edited number is empty or no callback name was
     * supplied; only a complete request broadcasts and closes.
     */
    private void setCallbackAction(String card_no) {
        if (orcResultData != null && orcResultData.ocr_info != null) {
            if (TextUtils.isEmpty(card_no)) {
                return;
            }

            String callback = toJson != null ? toJson.optString("callback") : null;

            if (TextUtils.isEmpty(callback)) {
                return;
            }
            // A case-insensitive comparison with the OCR number decides which event is reported.
            // When the number was edited, the OCR value is copied to card_no_bak before card_no is
            // overwritten below, so this order must be kept.
            if (card_no.equalsIgnoreCase(orcResultData.ocr_info.card_no)) {
                CBossReporter.reportCustomEvent(getApplicationContext(), "trade_bank_card_orc", "not_changed");
            } else {
                CBossReporter.reportCustomEvent(getApplicationContext(), "trade_bank_card_orc", "changed");
                orcResultData.ocr_info.card_no_bak = orcResultData.ocr_info.card_no;
            }

            orcResultData.ocr_info.card_no = card_no;

            // Payload shape is {"err_code":0,"err_msg":"BankCardOcr:ok","data":<OrcResultData as
            // JSON>}. A JSONException is logged and the partly filled payload is still broadcast.
            JSONObject params2 = new JSONObject();

            try {
                params2.put("err_code", 0);
                params2.put("err_msg", "BankCardOcr:ok");
                Gson gson = new Gson();
                String resultStr = gson.toJson(orcResultData);
                JSONObject dataObject = new JSONObject(resultStr);
                params2.put("data", dataObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK");
            intent.putExtra("callback", callback);
            intent.putExtra("data", params2.toString());
            // Only receivers holding this permission get the broadcast; the activity result
            // carries RESULT_OK with no data.
            sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            setResult(Activity.RESULT_OK);
            TPActivityHelper.closeActivity(BankCardOCRPreviewActivity.this);
        }
    }

}
