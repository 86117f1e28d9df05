/*
 * Lets the user write an appeal for a comment, send it, and then closes with a result. onCreate
 * reads length limits, a success message or the comment id from the launching intent, then wires
 * the views. Every edit re-checks the commit button, and a commit tap validates the length and
 * either sends the appeal through SocialRequestCallCenter or starts login. The request callback
 * picks the delay before closeWithDelay finishes the activity with needUpdateData and commentId.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.listener.IAppeal;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.groups.MarqueeTextView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.Locale;

import org.json.JSONObject;

public class AppealActivity extends TPBaseActivity {

    private RelativeLayout backLayout;
    private EditText contentEditText;
    private TextView commitTextView;
    private RelativeLayout commitLayout;
    private int cancelColor;//可点击
    private int commitColor;//不可点击


    /**
     * Bounds on the trimmed text. These defaults hold unless the router JSON supplies contentMin
     * or contentMax; updateCommitState enforces the maximum by truncating, and submit checks both.
     */
    private int maxLength = 200;
    private int minLength = 10;
    /**
     * Set true as soon as a request is sent, whether or not it succeeds, and copied into the
     * result intent by closeWithDelay.
     */
    private boolean needUpdateData = false;

    public static final String IS_NEED_UPDATE_DATA_NOW = "isNeedUpdateData";
    public static final int REQ_MESSAGE = 0x100;
    public static final String BUNDLE_COMMENT_ID = "bundle_comment_id";//观点ID

    private String commentId;
    private String successToast;
    private LoginComponent loginComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_appeal_view);

        loginComponent = MDMG.getComponent(LoginComponent.class);

        // Must run before initViews, because the hint text formats minLength, which parseIntent
        // may replace.
        parseIntent();
        initViews();
    }

    private void initViews() {
        Resources res = getResources();
        cancelColor = res.getColor(R.color.stock_report_cancel_color);
        commitColor = res.getColor(R.color.stock_report_commit_default_color);

        backLayout = (RelativeLayout) findViewById(R.id.appeal_back_layout);
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeWithDelay(500);
                }
            });
        }
        commitLayout = (RelativeLayout) findViewById(R.id.appeal_commit_layout);
        commitTextView = (TextView) findViewById(R.id.appeal_commit);
        contentEditText = (EditText) findViewById(R.id.appeal_content);

        contentEditText.setHint(String.format(Locale.getDefault(), "请输入%d字以上申诉理由…", minLength));

        contentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the edit made by the truncation inside
                // updateCommitState.
                updateCommitState();
            }
        });

        findViewById(R.id.scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Past 10 lines the touch is left to normal handling. Otherwise the parent is
                // asked not to intercept, and a finger lift opens the keyboard. Returning false in
                // both cases lets the scroll view still handle the event.
                if (contentEditText.getLineCount() > 10) {
                    return false;
                }
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSoftInput();
                }
                return false;
            }
        });
        final MarqueeTextView marqueeTextView = (MarqueeTextView)findViewById(R.id.appeal_text);
        // Posted so the measurement runs after layout, when getWidth gives the real size.
        // Scrolling starts only when the text is wider than the view.
        marqueeTextView.post(new Runnable() {
            @Override
            public void run() {
                float w1 = marqueeTextView.getPaint().measureText(marqueeTextView.getText().toString());
                float w2 = marqueeTextView.getWidth();
                if (w1 > w2) {
                    marqueeTextView.setScrollMode(1000);
                    marqueeTextView.startScroll();
                }
            }
        });
    }

    private void showSoftInput() {
        contentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown only when the input method manager reports itself active;
        // requestFocus above runs either way.
        if (imm.isActive() && contentEditText != null) {
            imm.showSoftInput(contentEditText, 0);
        }
    }

    private void parseIntent() {
        String params = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());

        // There are two launch forms. A router JSON string gives the limits and success text, and
        // plain extras give the comment id. Only the extras branch sets commentId, and only the
        // JSON branch sets successToast. A JSON parse failure is logged and the defaults stay.
        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                minLength = jsonObject.optInt("contentMin", 10);
                maxLength = jsonObject.optInt("contentMax", 200);
                successToast = jsonObject.optString("successToast", "您的申诉已送到后台，稍后将「私信」通知您结果~");
            } catch (Exception e) {
                QLog.d("appeal", e.getMessage());
            }
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(BUNDLE_COMMENT_ID)) {
                commentId = bundle.getString(BUNDLE_COMMENT_ID);
            }
        }
    }

    private void updateCommitState() {
        if (commitTextView == null || commitLayout == null || contentEditText == null) {
            return;
        }
        String content = contentEditText.getText().toString().trim();
        // Any non-blank text enables the button, and the minimum length is checked only in submit.
        // With minLength 10, a 5-character entry enables commit, but tapping it shows the
        // too-short toast.
        if (content != null && content.length() > 0) {

            // With maxLength 200, a 205-character trimmed text is replaced by its first 200
            // characters and the cursor moves to the end. setText fires afterTextChanged again,
            // and that nested call sees 200 characters, so it does not truncate again.
            if (content.length() > maxLength) {
                showToast(String.format(Locale.CHINA,"最多只能输入%d字哦", maxLength));
                contentEditText.setText(content.substring(0, maxLength));
                contentEditText.setSelection(maxLength);
            }

            commitLayout.setClickable(true);
            commitLayout.setEnabled(true);
            commitTextView.setTextColor(cancelColor);

            commitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });

        } else {
            commitLayout.setClickable(false);
            commitLayout.setEnabled(false);
            commitTextView.setTextColor(commitColor);
        }
    }

    private void submit() {
        if (contentEditText == null) {
            return;
        }
        String content = contentEditText.getText().toString().trim();
        if (content == null || content.length() < minLength) {
            showToast(String.format(Locale.CHINA,"输入字数不足%d个字，请丰富一下再提交吧～", minLength));
            return;
        }
        if (content.length() > maxLength) {
            showToast(String.format(Locale.CHINA,"最多只能输入%d字哦", maxLength));
            return;
        }
        // When the user is logged out, nothing is sent. Login is launched, and the user has to tap
        // commit again, since onActivityResult does not resubmit.
        if (loginComponent.isLoggedIn()) {
            sendAppeal(content);
        } else {
            // 跳转登录流程登录
            loginComponent.launchLogin(this, 1);
        }
    }

    /**
     * 显示提示信息
     *
     * @param text
     */
    private void showToast(String text) {
        DesignSpecificationToast.INSTANCE.showToast(this,text);
    }

    private void closeWithDelay(long delay) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && contentEditText != null) {
            imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 1);
        }
        // The intent is filled at call time, so it carries needUpdateData as it is now, not as it
        // is when the delayed close runs.
        final Intent data = new Intent();
        data.putExtra(IS_NEED_UPDATE_DATA_NOW, needUpdateData);
        data.putExtra(BUNDLE_COMMENT_ID, commentId);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TPActivityHelper.closeActivityWithResult(AppealActivity.this, REQ_MESSAGE, data);
            }
        }, delay);
    }


    private void sendAppeal(String content) {
        // This is set before the request, so a failed appeal followed by the title-bar back button
        // still reports true.
        needUpdateData = true;
        SocialRequestCallCenter.Shared.reqAppeal(commentId, content, new IAppeal() {
            @Override
            public int requestAppealFailed(int retCode, int receiptId, boolean isFromCache) {
                // On failure the activity stays open and keeps the text, so the user can retry.
                showToast("申诉失败，请稍后重试");
                return 0;
            }

            @Override
            public int requestAppealComplete(String receipt, boolean isFromCache) {
                // With a success message the close waits 2000 ms so the toast can be read; without
                // one it closes after 500 ms. successToast stays null in launches that use extras
                // only.
                if (!TextUtils.isEmpty(successToast)) {
                    showToast(successToast);
                    closeWithDelay(2000);
                } else {
                    closeWithDelay(500);
                }
                return 0;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key skips closeWithDelay, so no result intent is built and the keyboard
        // is not hidden here.
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports the result to MethodMonitor before normal handling; the login result itself is
        // not acted on.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
