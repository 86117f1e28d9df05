/*
 * Shows a bottom-sheet dialog asking the user to agree to the profit-and-loss privacy terms, and
 * holds two related checks plus an upgrade retry. show stores the context and listener in fields
 * that the link span, the button handlers and the privacy-page launcher read later, so show must
 * run before any of them acts. Close and refuse both end in onCancel, and accept ends in onAgree;
 * each path dismisses the dialog, fires a report event and notifies the listener.
 * hasFinishedUpgrade reads a flag keyed by the current access token, which retryUpgrade writes
 * when the upgrade request succeeds.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.constants.APPConfig;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.IUpgradeResultCallback;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.UpgradeOpeData;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.splash.PrivacyGuideBrowserActivity;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Collections;

public class ProfitLossDialogUtil {

    private Dialog dialog;
    private Context context;
    private IAuthorizeListener authorizeListener;

    interface IAuthorizeListener {
        void onAgreed();

        void onCancelled();
    }

    /**
     * Click target for the agreement title inside the notice text. It reads the context field at
     * click time, so it does nothing until show has stored a context; a click reports an event,
     * clears the press highlight and opens the agreement page.
     */
    ClickableSpan protocolSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            if (null != context) {
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_privacy_protocol.click");
                ((TextView) view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                openPrivacyPage("查看协议", APPConfig.getProfitAgreementUrl());
            }
        }

        // Draws the link in the same blue as the foreground span set in setupPrivacyText, without
        // the default underline.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3077EC"));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    public void show(Context context, IAuthorizeListener listener) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.authorizeListener = listener;

        // One dialog per instance: a dialog left from an earlier show call is dismissed before a
        // new one replaces it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.ProfitLossBottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.profit_loss_authorize_content_normal, null);
        dialogView.findViewById(R.id.profit_loss_authorize_close_image).setOnClickListener(this::onCloseClicked);
        dialogView.findViewById(R.id.btn_refuse).setOnClickListener(this::onRefuseClicked);
        dialogView.findViewById(R.id.btn_accept).setOnClickListener(this::onAcceptClicked);

        // 用户须知
        TextView textView = dialogView.findViewById(R.id.main_profit_loss_content_text);
        setupPrivacyText(textView);

        dialog.setContentView(dialogView);
        // The view is inflated without a root, so it has layout params only after setContentView
        // has added it; the width is then forced to the full display width.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Neither outside touches nor the back key close the dialog, so close, refuse and accept
        // are the only ways out, and each of them reaches the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.ProfitLossBottomDialog_Animation);
        dialog.show();
    }


    private void onCloseClicked(View v) {
        onCancel();
    }

    private void onRefuseClicked(View v) {
        onCancel();
    }

    private void onAcceptClicked(View v) {
        onAgree();
    }

    public boolean hasFinishedUpgrade() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        // Returns false while logged out. The key appends the access token to a fixed prefix, so a
        // flag saved under one token is not seen under another; retryUpgrade writes the same key.
        if (!loginComponent.isLoggedIn()) {
            return false;
        }
        // 是否需要执行升级调用步骤
        return TPMmkvUtil.getBoolean("finish_profit_loss_upgrade" + loginComponent.getAccessToken(), false);
    }

    /**
     * True only when the setting component exists and reports no stored agreement; without the
     * component this returns false.
     */
    public boolean needsPrivacyAgreement() {
        SettingComponent setting = MDMG.getComponent(SettingComponent.class);
        if (setting != null) {
            return !setting.hasAgreeProfitLossPrivacy();
        }
        return false;
    }

    /**
     * 再次调用升级操作接口
     */
    public void retryUpgrade() {
        QLog.d("ProfitLossDialogUtil", "启动阶段升级失败，再次尝试调用升级操作接口。");
        // A failure is only logged and nothing retries again. On success, the flag and upgrade
        // state are stored only if a user is still logged in when the callback runs, keyed by the
        // token at that moment.
        ProfitLossDataManager.getInstance().requestUpgrade(new IUpgradeResultCallback() {
            @Override
            public void onSuccess(UpgradeOpeData upgradeOpeData) {
                QLog.d("ProfitLossDialogUtil", "升级操作接口调用成功:" + upgradeOpeData);
                // 记录升级结果
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                if (loginComponent != null && loginComponent.isLoggedIn()) {
                    TPMmkvUtil.putBoolean("finish_profit_loss_upgrade" + loginComponent.getAccessToken(), true);
                    TPMmkvUtil.putString("profit_loss_upgrade_value" + loginComponent.getAccessToken(),
                            upgradeOpeData.getUpgradeState());
                }
            }

            @Override
            public void onFailure() {
                QLog.d("ProfitLossDialogUtil", "升级操作接口调用失败");
            }
        });
    }

    /**
     * Order: dismiss, notify the listener, report, then save the agreement locally and push that
     * single key to the server. The listener therefore runs before the flag is saved, and the sync
     * callback ignores both outcomes.
     */
    private void onAgree() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (authorizeListener != null) {
            authorizeListener.onAgreed();
        }
        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_privacy_agree.click");
        SettingComponent setting = MDMG.getComponent(SettingComponent.class);
        if (setting != null) {
            setting.setAgreeProfitLossPrivacy(true);
            MDMG.getComponent(SettingComponent.class).synAppConfigToServer(
                    "GLOBAL",
                    Collections.singletonList("agreeProfitLossPrivacy"),
                    new AppConfigSyncCallback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        }
    }

    /**
     * Records no agreement, unlike onAgree; it only reports, dismisses and notifies.
     */
    private void onCancel() {
        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_privacy_cancel.click");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (authorizeListener != null) {
            authorizeListener.onCancelled();
        }
    }

    /**
     * Hands the page title and address to the browser activity in a bundle; the cast requires the
     * stored context to be an Activity.
     */
    private void openPrivacyPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        TPActivityHelper.showActivity((Activity) context, PrivacyGuideBrowserActivity.class,
                bundle, 102, 110);
    }

    /**
     * Marks the bracketed agreement title inside the tips string with three spans over the same
     * range: blue colour, the clickable protocolSpan and bold. The range comes from indexOf on the
     * resource text, so it depends on that string containing the title exactly.
     */
    private void setupPrivacyText(TextView textView) {
        if (context == null) {
            return;
        }
        String content;
        int start;
        int end;
        ForegroundColorSpan foregroundColorSpan;
        SpannableStringBuilder spannableStringBuilder;
        StyleSpan boldSpan;
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3077EC"));
        content = context.getResources().getString(R.string.profit_loss_authorize_show_tips1);
        spannableStringBuilder = new SpannableStringBuilder(content);

        start = content.indexOf("《个人信息授权书》");
        end = start + "《个人信息授权书》".length();
        spannableStringBuilder.setSpan(foregroundColorSpan, start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(protocolSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        boldSpan = new StyleSpan(Typeface.BOLD);
        spannableStringBuilder.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // title would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each press the highlight is made transparent so the tapped link shows no
                // selection colour. Returning false leaves the event to the movement method, which
                // still performs the click.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((TextView) v).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                }
                return false;
            }
        });
    }
}
