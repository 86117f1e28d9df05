/*
 * Shows a bold heavy-gray title followed by a mid-gray description. setContentWithTips also adds a
 * tip icon at the end, and tapping it opens a risk tips page. Each setter rebuilds the whole text,
 * reading the skin colors at call time.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

/**
 * 扫雷 - 财务指标具体结果描述
 */
public class RiskFinanceItemResultDescTextView extends DesignSpecificationTextView {

    public RiskFinanceItemResultDescTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RiskFinanceItemResultDescTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiskFinanceItemResultDescTextView(Context context) {
        super(context);
    }

    /**
     * 设置条目描述内容
     */
    public void setContent(String title, String desc) {
        // The title and description get separate spans, so bold covers only the title. Both
        // strings must be non-null, since their lengths are read.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(title);
        RiskDesignSpecificationBoldStyleSpan boldStyleSpan = new RiskDesignSpecificationBoldStyleSpan(Typeface.BOLD);
        ss1.setSpan(boldStyleSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString(desc);
        ss2.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable iconDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        builder.append(ss1);
        builder.append(ss2);
        this.setText(builder);
    }

    /**
     * 设置条目描述内容，包含提示标签
     */
    public void setContentWithTips(String title, String desc, final int tipType, final String tipKey) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(title);
        RiskDesignSpecificationBoldStyleSpan boldStyleSpan = new RiskDesignSpecificationBoldStyleSpan(Typeface.BOLD);
        ss1.setSpan(boldStyleSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString(desc);
        ss2.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable iconDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // An image span draws using the drawable's bounds, so the bounds are set to the icon's
        // natural size before use.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        // The placeholder text is covered on screen by the image span, which spans all of its
        // characters.
        final String tips = "tips";
        SpannableString ss3 = new SpannableString(tips);
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(iconDrawable, 1);
        ss3.setSpan(imageSpan, 0, tips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(ss1);
        builder.append(ss2);
        builder.append(ss3);
        this.setText(builder);
        // Replaces any earlier touch listener on this view. Every event that
        // HsRiskUtils.isTouchOnSpan reports as on a span is claimed, so the gesture goes on to
        // reach ACTION_UP. The tips page opens only on that ACTION_UP, and only when the context
        // is an Activity. Touches off the span return false and fall through to normal handling.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchOn = HsRiskUtils.isTouchOnSpan(v, event);
                if (touchOn && RiskFinanceItemResultDescTextView.this.getContext() instanceof Activity
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    Activity currentActivity = (Activity) RiskFinanceItemResultDescTextView.this.getContext();
                    HsRiskUtils.openRiskTipsPage(currentActivity, tipType, tipKey);
                    return true;
                }
                return touchOn;
            }
        });
    }
}
