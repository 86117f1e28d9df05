/*
 * Screen for editing the nickname. It fills a text field with the current nickname passed in the
 * launch Intent, keeps a live length/limit counter, and enables the confirm button only when the
 * text is non-empty and differs from the original. Input filters cap typing and are reset whenever
 * the length reaches the limit. Confirming checks the trimmed length and returns the trimmed name
 * to the caller as "newNickName" with RESULT_OK; the back button just finishes.
 */
package com.tencent.portfolio.social.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.function_UserDataModle.R;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.Locale;
import java.util.Objects;

public class PersonalEditNickNameActivity extends TPBaseActivity {
    private EditText nickNameEditText;
    private Button confirmButton;
    private TextView limitTipsView;
    /**
     * The default limit is 10, replaced by the "nickNameLimit" extra when an Intent is present.
     */
    private int maxNickNameLength = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_edit_nickname_activity);
        // The login component's phone number is only a starting value: whenever an Intent exists,
        // the "nickName" extra replaces it, giving null if that extra is absent.
        String nickName = Objects.requireNonNull(MDMG.getComponent(LoginComponent.class)).getPhoneNumber();
        Intent intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("nickName");
            maxNickNameLength = intent.getIntExtra("nickNameLimit", 10);
        }
        this.confirmButton = findViewById(R.id.setting_title_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNickName();
            }
        });
        limitTipsView = findViewById(R.id.nickname_limit_tips);
        nickNameEditText = findViewById(R.id.nickname_text);
        // An effectively final copy, so the watcher can compare the text against the original
        // nickname.
        String finalNickName = nickName;
        nickNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean editTextEmpty = s.length() <= 0;
                // Enabling needs both non-empty text and a change from the original; restoring the
                // original exactly greys the button out again.
                if (!editTextEmpty && !TextUtils.equals(finalNickName, s.toString())) {
                    confirmButton.setEnabled(true);
                    confirmButton.setClickable(true);
                    confirmButton.setAlpha(1f);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setClickable(false);
                    confirmButton.setAlpha(0.5f);
                }
                // Once the length reaches the limit, the filter is narrowed to the current length,
                // so the text can shrink but not grow. Example: with a limit of 10 and a
                // 12-character nickname, deleting one character sets the cap to 11, and typing
                // stays refused until the text drops below 10.
                if (s.length() >= maxNickNameLength) {
                    nickNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s.length())});
                }
                // The counter shows the current length over the limit, for example "7/10".
                limitTipsView.setText(String.format(Locale.getDefault(), "%d/%d",s.length(),maxNickNameLength));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The text is set after the watcher is added, so the watcher runs once now: the counter is
        // filled, and because the text equals the original, confirm starts disabled.
        nickNameEditText.setText(nickName);
        int nickLength = 0;
        if (nickName != null) {
            nickLength = nickName.length();
        }
        // The first cap is the larger of the nickname's length and the limit, so an existing
        // longer nickname fits unchanged.
        int inputLength = Math.max(nickLength, maxNickNameLength);
        nickNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        nickNameEditText.setSelection(nickNameEditText.getText().length());
        //自动聚焦
        nickNameEditText.setFocusable(true);
        nickNameEditText.requestFocus();
        // The soft keyboard is requested 100 ms later, and the cursor is moved to the end again.
        nickNameEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(nickNameEditText, 0);
                }
                nickNameEditText.setSelection(nickNameEditText.getText().length());
            }
        }, 100);
        findViewById(R.id.setting_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void submitNickName(){
        // A trimmed length over the limit is refused with a toast. Example: with a limit of 10, a
        // 12-character original edited to 11 characters enables confirm, but submitting shows the
        // toast.
        if(nickNameEditText.getText().toString().trim().length() > maxNickNameLength){
            DesignSpecificationToast.INSTANCE.showToast(this,String.format("昵称大于%d个字，请修改后再提交~",maxNickNameLength));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The same trimmed text is returned, so spaces at either end are dropped.
        bundle.putString("newNickName",nickNameEditText.getText().toString().trim());
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor is called before the result and the new Intent get their normal handling.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
