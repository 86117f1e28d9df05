/*
 * Shows the usage rules for one device permission, chosen by a string extra, and a footer in which
 * the policy title opens a web page. onCreate reads the extra into permissionType, looks up the
 * views, and then fills in the title and body for that type. The footer is spannable text with one
 * clickable range that starts the in-app browser. The back key and the return button both close
 * the page through the helper.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class PrivacyPermissionDetailActivity extends TPBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_permission_detail_activity);
        // parseIntent has to run before bindContent, which switches on permissionType. initViews
        // also has to run before bindContent, because bindContent writes into the views that
        // initViews looks up.
        parseIntent();
        initViews();
        bindContent();
    }

    @Override
    public void onBackPressed()
    {
        TPActivityHelper.closeActivity(this);
    }

    private enum PermissionType {
        CALENDAR,
        CAMERA,
        PHONE,
        MICROPHONE,
        SDCARD
    }

    /**
     * Stays CALENDAR when the intent is null, the extra is missing or empty, or its value is not
     * recognised. parseIntent overwrites it only on a match.
     */
    private PermissionType permissionType = PermissionType.CALENDAR;

    private ImageView returnButton;
    private TextView titleView;
    private TextView topDetailView;
    private TextView bottomDetailView;

    private void initViews() {
        returnButton = findViewById(R.id.id_setting_button_return_sub);
        returnButton.setOnClickListener(v -> TPActivityHelper.closeActivity(this));

        titleView = findViewById(R.id.title_tv);
        topDetailView = findViewById(R.id.privacy_permission_top_detail_tv);
        bottomDetailView = findViewById(R.id.privacy_permission_bottom_detail_tv);

        topDetailView.setTextColor(DesignSpecificationColorUtil.getColor(
                TPColor.HeavyGray, ColorStyle.WHITE));
        bottomDetailView.setTextColor(DesignSpecificationColorUtil.getColor(
                TPColor.LightGray, ColorStyle.WHITE));
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String typeString = intent.getStringExtra("permissionType");
        if (TextUtils.isEmpty(typeString)) {
            return;
        }
        // Matching ignores case, so "Camera" and "CAMERA" both give CAMERA. There is no default
        // branch, so a value such as "gps" keeps the CALENDAR default.
        switch (typeString.toLowerCase()) {
            case "calendar":
                permissionType = PermissionType.CALENDAR;
                break;
            case "camera":
                permissionType = PermissionType.CAMERA;
                break;
            case "phone":
                permissionType = PermissionType.PHONE;
                break;
            case "microphone":
                permissionType = PermissionType.MICROPHONE;
                break;
            case "sdcard":
                permissionType = PermissionType.SDCARD;
                break;
        }
    }

    private void bindContent() {
        switch (permissionType) {
            case CALENDAR:
                // The titles are literals in code, while the body text comes from string
                // resources.
                titleView.setText("日历权限使用规则");
                topDetailView.setText(R.string.calendar_permission_detail);
                break;
            case CAMERA:
                titleView.setText("相机权限使用规则");
                topDetailView.setText(R.string.camera_permission_detail);
                break;
            case PHONE:
                titleView.setText("电话权限使用规则");
                topDetailView.setText(R.string.phone_permission_detail);
                break;
            case MICROPHONE:
                titleView.setText("麦克风权限使用规则");
                topDetailView.setText(R.string.microphonee_permission_detail);
                break;
            case SDCARD:
                titleView.setText("内存卡权限使用规则");
                topDetailView.setText(R.string.sdcard_permission_detail);
                break;
        }

        // The span makes only the policy title in the footer tappable, and onClick opens the
        // browser page.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
                // Blue text with no underline replaces the default link look.
                ds.setUnderlineText(false);
            }
        };
        String bottomText = getString(R.string.permission_bottom_detail);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(bottomText);

        String sub = "《腾讯自选股隐私政策》";
        // The footer resource has to contain this exact bracketed title. Otherwise indexOf returns
        // -1 and setSpan throws while the page is being built.
        int start = bottomText.indexOf(sub);
        spannableString.setSpan(clickableSpan, start, start + sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomDetailView.setText(spannableString);
        // Without LinkMovementMethod, taps never reach the span's onClick. The transparent
        // highlight hides the pressed-state background.
        bottomDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        bottomDetailView.setHighlightColor(Color.TRANSPARENT);
    }

    private void openPrivacyPolicy() {
        // The title, refresh flag and url are passed to CustomBrowserActivity as bundle extras
        // under these keys.
        Bundle extra = new Bundle();
        extra.putString("title", "隐私政策");
        extra.putBoolean("refresh_shown", false);
        extra.putString("url", "http://finance.example/products/portfolio/privacy.htm");
        TPActivityHelper.showActivity(this, CustomBrowserActivity.class, extra,
                102, 110);
    }

}
