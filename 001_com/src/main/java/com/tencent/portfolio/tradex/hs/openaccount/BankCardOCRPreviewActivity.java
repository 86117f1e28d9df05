/*
 * Shows a bank card number recognized by OCR so the user can check and edit it before it goes back
 * to the caller. jumpTo passes the recognition JSON, callback and file path as extras and starts
 * the screen for a result. initViews parses the JSON, splits the number into editable groups and
 * shows the cropped number image. Confirming joins the groups, records whether the user changed
 * the number, and returns the updated result as JSON under "data" with RESULT_OK. Back returns
 * RESULT_CANCELED.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.social.ui.MaxTextLengthFilter;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.data.OrcResultData;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.safecontainer.util.QSSCLog;
import com.tencent.portfolio.widget.RoundImageView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardOCRPreviewActivity extends TPBaseActivity {

    private static final String TAG = BankCardOCRPreviewActivity.class.getSimpleName();

    private OrcResultData orcResult;
    private LinearLayout container;
    private RoundImageView previewImage;

    /**
     * Copies the file in 4 KB chunks, and returns null if the file does not exist or cannot be
     * opened. An error while reading ends the copy, and the bytes read up to then are returned.
     */
    public static byte[] readFileToByteArray(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileInputStream in = new FileInputStream(file);
            try {
                int len;
                int size = 1024 * 4;
                byte[] buf = new byte[size];
                while ((len = in.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (Throwable e) {
                /* ignore */
            }
            in.close();
            byte[] bytes = out.toByteArray();
            out.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void jumpTo(Activity activity, String orcResultJson, String callBack, String filePath,
                               String trackId, int requestCode) {
        Intent intent = new Intent(activity, BankCardOCRPreviewActivity.class);
        intent.putExtra("extra_orc", orcResultJson);
        intent.putExtra("extra_callback", callBack);
        intent.putExtra("extra_path", filePath);
        // The extras are written into a Parcel only to measure them: 2048 bytes is logged and
        // reported as 2.0 KB under trackId. The parcel is recycled in finally, and a measurement
        // failure does not stop the launch.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(intent.getExtras());
            int size = parcel.dataSize();
            double kbSize = size / 1024.0;
            QSSCLog.d(TAG, "Intent 数据大小: " + size + " 字节 (" + kbSize + " KB)");
            TradeMonitor.reportSize("trade_bank_card_intent_size", trackId, kbSize + "");
        } catch (Exception e) {
            QSSCLog.e(TAG, e);
        } finally {
            OaidMonitor.parcelRecycle(parcel);
        }
        // requestCode comes back to the caller's onActivityResult together with the OK or
        // cancelled result.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_bank_card_orc_preview);
        initViews();
    }

    private void initViews() {
        container = findViewById(R.id.bank_card_container);
        previewImage = findViewById(R.id.iv_image_preview);
        Intent intent = getIntent();
        if (intent != null) {
            String orcResultJson = intent.getStringExtra("extra_orc");
            String callBack = intent.getStringExtra("extra_callback");
            String filePath = intent.getStringExtra("extra_path");
            // Missing JSON, malformed JSON or a result without ocrInfo closes the screen before
            // anything is filled in.
            orcResult = parseOrcResult(orcResultJson);
            if (orcResult == null || orcResult.ocrInfo == null) {
                TPActivityHelper.closeActivity(this);
                return;
            }
            fillCardNumberFields(orcResult.ocrInfo.cardNo);
            try {
                // A failure decoding the base64 image is only logged, which leaves the number
                // fields usable without the preview.
                Bitmap bitmap = TPBitmapFactory.base64ToBitmap(orcResult.ocrInfo.cardNoImage);
                previewImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                QLog.e(TAG, e);
            }
        }
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossMDUtils.report("trade.open_account.kaihu.bankcard_scanconfirm");
                // Children are read in layout order, so the groups are joined back into one number
                // without separators. Children that are not EditText are skipped.
                int childCount = container.getChildCount();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < childCount; i++) {
                    View view = container.getChildAt(i);
                    if (view instanceof EditText) {
                        stringBuilder.append(((EditText) view).getText());
                    }
                }
                confirmResult(stringBuilder.toString());
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                TPActivityHelper.closeActivity(BankCardOCRPreviewActivity.this);
            }
        });
    }

    /**
     * Only JsonSyntaxException is caught; it becomes null, and initViews then closes the screen.
     */
    private OrcResultData parseOrcResult(String resultJson) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(resultJson, OrcResultData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void fillCardNumberFields(String bankCardNumber) {
        if (TextUtils.isEmpty(bankCardNumber)) {
            return;
        }

        int length = bankCardNumber.length();

        // Numbers of up to 20 characters are split into groups of four. A 19-digit number gives
        // ceil(19 / 4) = 5 fields, and the last field holds the remaining 3 characters. Each field
        // has weight 1 against a weight sum equal to the field count, so the fields share the row
        // equally.
        int indexRadio = 4;
        /**
         * one input field per group of four digits
         */
        if (length <= 20) {
            int size = (int) Math.ceil(length * 1.0 / indexRadio);
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                strings[i] = bankCardNumber.substring(i * indexRadio, Math.min((i + 1) * indexRadio, length));
            }
            container.setWeightSum(size);
            for (String string : strings) {
                EditText editText = new EditText(this);
                editText.setGravity(Gravity.CENTER);
                editText.setPadding(0, 0, 0, 0);
                editText.setTextSize(19f);
                editText.setTextColor(Color.parseColor("#333333"));
                editText.setText(string);
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.setSelectAllOnFocus(true);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Each group field gets a MaxTextLengthFilter built with a limit of 6 and a
                // callback that does nothing.
                InputFilter inputFilter = new MaxTextLengthFilter(6, new MaxTextLengthFilter.MaxTextLengthFilterCallBack() {
                    @Override
                    public void onBeyondLimit(int charSize) {
                        return;
                    }
                });
                editText.setFilters(new InputFilter[]{inputFilter});
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                container.addView(editText, layoutParams);
            }
        } else {
            // Longer numbers go into a single full-width field with no length filter and no
            // select-all on focus.
            EditText editText = new EditText(this);
            editText.setGravity(Gravity.CENTER);
            editText.setPadding(0, 0, 0, 0);
            editText.setTextSize(19f);
            editText.setTextColor(Color.parseColor("#333333"));
            editText.setText(bankCardNumber);
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(editText, layoutParams);
        }
    }


    private void confirmResult(String bankCardNumber) {
        // Without a parsed result there is nothing to return. An empty joined number also returns
        // silently, which leaves the screen open.
        if (orcResult == null || orcResult.ocrInfo == null) {
            return;
        }
        // 空
        if (TextUtils.isEmpty(bankCardNumber)) {
            return;
        }
        // 未变
        if (bankCardNumber.equalsIgnoreCase(orcResult.ocrInfo.cardNo)) {
            BossMDUtils.reportWithContext(getApplicationContext(), "trade_bank_card_orc", "not_changed");
        } else {
            // 被修改
            BossMDUtils.reportWithContext(getApplicationContext(), "trade_bank_card_orc", "changed");
            // cardNoBak keeps the OCR number only when the user changed it. An unchanged number,
            // compared ignoring case, leaves cardNoBak as it was parsed.
            orcResult.ocrInfo.cardNoBak = orcResult.ocrInfo.cardNo;
        }
        // The edited number replaces cardNo in both cases.
        orcResult.ocrInfo.cardNo = bankCardNumber;
        JSONObject jsonObject = new JSONObject();
        try {
            // The Gson output is parsed again into a JSONObject. If that fails, the result carries
            // an empty object "{}" under data.
            Gson gson = new Gson();
            String json = gson.toJson(orcResult);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("data", jsonObject.toString());

        setResult(RESULT_OK, intent);
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Monitoring hooks run before the base class handles the result or the new intent.
        MethodMonitor.beforeActivityOnResult(this,requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
