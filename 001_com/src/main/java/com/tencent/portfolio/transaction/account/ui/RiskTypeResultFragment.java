/*
 * Shows the user's risk tolerance level, taken from the fragment arguments, and an optional notice
 * link that opens a scrollable dialog. It also has a button that moves on to the survey step. The
 * level and the notice come from the arguments "risk_type" and "risk_notice", and the notice link
 * is hidden when the notice is empty. The dialog is kept in a field, so a tap while it is showing
 * does nothing.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;

public class RiskTypeResultFragment extends AccountMainBaseFragment {
    private TextView mRiskResultTv;
    private Button mNextStepBtn;
    private TextView mRiskNoticeTv;
    private String mRiskNotice = "";
    private AlertDialog mRiskNoticeDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        updateHeaderSection("风险类型评估", 2);

        View rootView = inflater.inflate(R.layout.account_risktype_result_fragment, container, false);
        String riskType = "";
        Bundle data = getArguments();
        if (data != null) {
            // A missing key gives null; a null notice counts as empty and hides the link.
            riskType = data.getString("risk_type");
            mRiskNotice = data.getString("risk_notice");
        }

        mRiskResultTv = (TextView) rootView.findViewById(R.id.account_risk_result_tv);
        if (mRiskResultTv != null) {
            mRiskResultTv.setText("您的投资风险承受等级为" + riskType);
        }
        mRiskNoticeTv = (TextView)rootView.findViewById(R.id.account_risk_notice);
        if(TextUtils.isEmpty(mRiskNotice))
        {
            mRiskNoticeTv.setVisibility(View.GONE);
        }else{
            mRiskNoticeTv.setVisibility(View.VISIBLE);
        }
        mRiskNoticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRiskNoticeDialog(mRiskNotice);
            }
        });

        mNextStepBtn = (Button) rootView.findViewById(R.id.account_risktype_result_btn);
        if (mNextStepBtn != null) {
            mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the survey step by fragment name, with no arguments.
                    goToStep("QuestionSurveyFragment", null, false);
                }
            });
        }

        return rootView;
    }

    /**
     * Builds a new dialog on each call unless one is already showing.
     */
    private void showRiskNoticeDialog(String noticeContent) {
        if (mRiskNoticeDialog != null) {
            if (mRiskNoticeDialog.isShowing()) {
                return;
            }
        }

        if (mRiskNoticeDialog != null) {
            mRiskNoticeDialog = null;
        }

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mAlertDailogView = mInflater.inflate(R.layout.account_risk_notice_dialog, null);

        mRiskNoticeDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        // Shown before setContentView because an alert dialog installs its own layout when first
        // shown, and that layout would otherwise replace the custom view.
        TPShowDialogHelper.show(mRiskNoticeDialog);
        mRiskNoticeDialog.getWindow().setContentView(mAlertDailogView);
        mRiskNoticeDialog.setCanceledOnTouchOutside(false);

        final ScrollView dialogContentSv = (ScrollView)mRiskNoticeDialog.findViewById(R.id.dialog_content_sv);
        TextView dialogContentTv = (TextView)mRiskNoticeDialog.findViewById(R.id.dialog_content);
        TextView knownButton = (TextView)mRiskNoticeDialog.findViewById(R.id.alert_dialog_button_known);
        dialogContentTv.setText(noticeContent);
        // limit the content area to two thirds of the screen height
        final int mKeyHeight = (int) JarEnv.sScreenHeight * 2 / 3;
        ViewTreeObserver vto = dialogContentSv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Before each draw, a measured height over the cap is clamped and that frame is
                // skipped (false) so layout runs again at the new height. Example: a 1920-pixel
                // screen gives a cap of 1920 * 2 / 3 = 1280. The listener is never removed.
                int contentHeight = dialogContentSv.getMeasuredHeight();
                if(contentHeight > mKeyHeight){
                    dialogContentSv.getLayoutParams().height = mKeyHeight;
                    dialogContentSv.requestLayout();
                    return false;
                }
                return true;
            }
        });
        if (knownButton != null) {
            knownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRiskNoticeDialog.dismiss();
                }
            });
        }
        // Shows the dialog again now that its text and its dismiss button are set up.
        TPShowDialogHelper.show(mRiskNoticeDialog);
    }
}
