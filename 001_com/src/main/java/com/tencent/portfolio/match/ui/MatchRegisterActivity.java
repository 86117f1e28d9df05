/*
 * Registers a signed-in user for the match: the user types a phone number, asks for an SMS code,
 * then submits both. Both requests go through the MatchCallCenter singleton with this activity as
 * delegate. Their callbacks either show a message or, after a successful registration, store the
 * returned token and replace this screen with the match center. A pending request of either kind
 * is aborted before a new one is sent, and both are aborted again when the screen is destroyed.
 */
package com.tencent.portfolio.match.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.match.utils.MatchUserInfoManager;

/**
 * Registers a signed-in user for the match with a phone number and the SMS code sent to it. On
 * success the returned token becomes the match token and the match center opens in place of this
 * screen, as MatchInitActivity does for a registered user.
 */
public class MatchRegisterActivity extends MatchBaseFragmentActivity implements
        MatchCallCenter.GetVerificationCodeDelegate, MatchCallCenter.RegistUserDelegate {

    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_register_activity);

        phoneEdit = (EditText) findViewById(R.id.match_register_phone);
        codeEdit = (EditText) findViewById(R.id.match_register_code);

        findViewById(R.id.match_register_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(MatchRegisterActivity.this);
            }
        });
        findViewById(R.id.match_register_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed first, so a number made only of spaces counts as empty and
                // no code is requested.
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showRequestSuccess(getString(R.string.match_register_need_phone));
                    return;
                }
                // A repeated tap aborts the earlier code request before the new one is sent.
                MatchCallCenter.getInstance().abortVerificationCode();
                MatchCallCenter.getInstance().requestVerificationCode(phone, MatchRegisterActivity.this);
            }
        });
        findViewById(R.id.match_register_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // Both fields must be non-empty after trimming; if either is missing, the same
                // prompt string is shown and nothing is sent.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    showRequestSuccess(getString(R.string.match_register_need_phone));
                    return;
                }
                MatchCallCenter.getInstance().abortRegistUser();
                // The progress dialog shows only when the call center accepts the request; a false
                // return opens the portfolio login dialog instead.
                if (MatchCallCenter.getInstance().requestRegistUser(phone, code, MatchRegisterActivity.this)) {
                    showTransactionProgressDialog(0);
                } else {
                    showPortfolioLoginDialog();
                }
            }
        });
    }

    @Override
    public void onGetVerificationCodeComplete() {
        showRequestSuccess(getString(R.string.match_register_code_sent));
    }

    @Override
    public void onGetVerificationCodeFailed(int retCode, int errorType, int errorCode, String errDesc) {
        showRequestFail(retCode, errorType, errorCode, errDesc, 0, 0);
    }

    @Override
    public void onRegistUserComplete(String token) {
        dismissTransactionProgressDialog();
        // The token is stored before the match center opens, and this screen then closes, leaving
        // the center in its place.
        MatchUserInfoManager.INSTANCE.setMatchToken(token);
        TPActivityHelper.showActivity(this, MatchCenterActivity.class, null, 102, 110);
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    @Override
    public void onRegistUserFailed(int retCode, int errorType, int errorCode, String errDesc) {
        // The progress dialog shown at submit is dismissed before the error is reported.
        dismissTransactionProgressDialog();
        showRequestFail(retCode, errorType, errorCode, errDesc, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Both requests this screen may have started are aborted before the base class teardown.
        MatchCallCenter.getInstance().abortVerificationCode();
        MatchCallCenter.getInstance().abortRegistUser();
        super.onDestroy();
    }
}
