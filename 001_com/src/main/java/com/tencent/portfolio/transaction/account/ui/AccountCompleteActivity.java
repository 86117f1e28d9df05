/*
 * Shows the last screen of the account-opening flow. onCreate inflates the layout, fills it in
 * initView from the base-class fields mQsName and mPhone, and reports an account_submit event.
 * onDestroy reports submit_return with the same phone, qsid and status values. The status tip
 * embeds an AccountCompleteSpan link, and both the back button and the complete button close the
 * activity.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.R;

public class AccountCompleteActivity extends AccountBaseFragmentActivity {
    private ImageView mBackBtn = null;
    private TextView mTitleTv = null;
    private TextView mPhoneTv = null;
    private TextView mStateQueryTv = null;
    private Button mCompleteBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each traced method with the same numeric id
        // for Matrix method tracing, so an o call must run before every return that follows an i
        // call.
        AppMethodBeat.i(6290);
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null until it is;
        // initView's null checks then skip the missing views instead of crashing.
        setContentView(R.layout.account_complete_activity);
        initView();

        // The status property is mEnterType passed through String.valueOf, so whatever its type,
        // it is reported as its string form.
        CBossReporter.reportThreeProperties("account_submit", "mobilenum", mPhone, "qsid", mQsId, "status", String.valueOf(mEnterType));
        AppMethodBeat.o(6290);
    }

    public void initView() {
        AppMethodBeat.i(6291);
        mBackBtn = (ImageView) findViewById(R.id.account_complete_back);
        if (null != mBackBtn) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(6195);
                    TPActivityHelper.closeActivity(AccountCompleteActivity.this);
                    AppMethodBeat.o(6195);
                }
            });
        }

        mTitleTv = (TextView)findViewById(R.id.account_complete_title);
        if (null != mTitleTv) {
            // Java string concatenation turns a null mQsName into the literal text null instead of
            // throwing.
            String title = "开通" + mQsName + "账户";
            mTitleTv.setText(title);
        }

        mPhoneTv = (TextView)findViewById(R.id.account_complete_phone);
        if (null != mPhoneTv) {
            String phone = "手机号" + mPhone;
            mPhoneTv.setText(phone);
        }

        mStateQueryTv = (TextView)findViewById(R.id.account_state_query_tips);
        if (null != mStateQueryTv) {
            String spanText = "沪深交易-查询开户进度";
            SpannableString span = new SpannableString(spanText);
            // The span runs from 0 to spanText.length(), which is 11 characters here, so the whole
            // link phrase is clickable. INCLUSIVE_EXCLUSIVE means text inserted at its start would
            // join the span, and text inserted at its end would not.
            span.setSpan(new AccountCompleteSpan(spanText), 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mStateQueryTv.setText("您可以从");
            // Appending the SpannableString keeps its span, so only this middle fragment acts as a
            // link, between the plain text set before it and the text appended after it.
            mStateQueryTv.append(span);
            mStateQueryTv.append(", 随时查询您的开户状态");
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
            // the link would do nothing.
            mStateQueryTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Returning true consumes long presses, so a long press on the tip does not fall
            // through to the TextView's default long-press handling.
            mStateQueryTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        mCompleteBtn = (Button) findViewById(R.id.account_complete_btn);
        if (null != mCompleteBtn) {
            mCompleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(6547);
                    TPActivityHelper.closeActivity(AccountCompleteActivity.this, 0, 0);
                    AppMethodBeat.o(6547);
                }
            });
        }
        AppMethodBeat.o(6291);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(6292);
        super.onDestroy();
        // This event is reported after super.onDestroy, with the same three properties as the
        // account_submit event sent in onCreate.
        CBossReporter.reportThreeProperties("submit_return", "mobilenum", mPhone, "qsid", mQsId, "status", String.valueOf(mEnterType));
        AppMethodBeat.o(6292);
    }

    @Override
    protected void onCompleteAction() {

    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(6293);
        super.onStart();
        AppMethodBeat.o(6293);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(6294);
        super.onStop();
        AppMethodBeat.o(6294);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
