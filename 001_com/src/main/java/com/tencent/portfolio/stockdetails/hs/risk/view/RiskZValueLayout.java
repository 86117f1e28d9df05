/*
 * Shows one collapsible risk card for a Z value: a title row with a level icon and an
 * expand/collapse toggle, a comment ending in an icon that opens a tips page, and a bar on which a
 * value bubble and two threshold markers are placed. setZValueInfo fills the views, decides the
 * starting expansion once, and then posts setBarPosition so the bubble and markers are placed
 * after layout. The shared isOpen flag is written by the title click, setExpanded and
 * setExpandWithoutAnaimation. initViewsState redraws the toggle label, body and folded title from
 * that flag, either animated or at once.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisTriangleBubble;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoZValue;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

public class RiskZValueLayout
extends RelativeLayout {
    /**
     * Holds the last arrow animation so a new toggle can cancel it before starting another;
     * foldAnim below does the same for the folded-title fade.
     */
    private RotateAnimation arrowAnimation;
    private RiskContentLayout bodyLayout;
    private TextView commentText;
    private Context context;
    /**
     * Starting expansion worked out from the first data shown; applyDefaultExpand replays it and
     * it stays false until data arrives.
     */
    private boolean defaultExpand = false;
    private View estimateLayout;
    private DiagnosisTriangleBubble bubbleView;
    private ObjectAnimator foldAnim;
    private TextView foldTitleText;
    /**
     * Set by the first visible setZValueInfo call so later data refreshes never overwrite the
     * user's own toggle state.
     */
    private boolean hasInitDefaultExpand = false;
    private TextView infoIcon;
    private boolean isOpen = false;
    private ImageView levelIcon;
    private View mThresLeftIndictor;
    private TextView mThresLeftValue;
    private View mThresRightIndictor;
    private TextView mThresRightValue;
    private View titleLayout;
    private TextView titleText;

    public RiskZValueLayout(Context context) {
        super(context);
        this.initViews(context);
    }

    public RiskZValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public RiskZValueLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_zvalue_layout, this, true);
        this.titleLayout = this.findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.titleText = (TextView)this.findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        this.levelIcon = (ImageView)this.findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.foldTitleText = (TextView)this.findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.infoIcon = (TextView)this.findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        this.bodyLayout = (RiskContentLayout)this.findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.commentText = (TextView)this.findViewById(R.id.hs_risk_finance_chartitem_comment);
        this.estimateLayout = this.findViewById(R.id.stock_estimate_layout);
        this.bubbleView = (DiagnosisTriangleBubble)this.findViewById(R.id.equity_valuation_bubble_text);
        this.mThresLeftIndictor = this.findViewById(R.id.hs_risk_finance_zvalue_thres_left_indictor);
        this.mThresLeftValue = (TextView)this.findViewById(R.id.hs_risk_finance_zvalue_thres_left_value);
        this.mThresRightIndictor = this.findViewById(R.id.hs_risk_finance_zvalue_thres_right_indictor);
        this.mThresRightValue = (TextView)this.findViewById(R.id.hs_risk_finance_zvalue_thres_right_value);
        this.bubbleView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_bubble_text_color));
    }

    /**
     * With animation, any running fold and arrow animations are cancelled first, so quick repeated
     * toggles cannot leave two animations fighting, and then the body, folded title and arrow text
     * animate toward isOpen. Without animation, the end state is set directly: open shows the
     * shrink label, an expanded body and a hidden folded title (alpha 0), and closed shows the
     * reverse.
     */
    private void initViewsState(boolean animation) {
        if (animation) {
            ObjectAnimator objectAnimator = this.foldAnim;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            RotateAnimation rotateAnimation = this.arrowAnimation;
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            this.bodyLayout.setExpandedAnimated(this.isOpen);
            this.foldAnim = HsRiskUtils.animateViewAlpha(this.foldTitleText, this.isOpen);
            this.arrowAnimation = HsRiskUtils.toggleExpandText(this.infoIcon, this.isOpen);
        } else if (this.isOpen) {
            this.infoIcon.setText(R.string.shrink);
            this.bodyLayout.setExpanded(true);
            this.foldTitleText.setAlpha(0.0f);
        } else {
            this.infoIcon.setText(R.string.expand);
            this.bodyLayout.setExpanded(false);
            this.foldTitleText.setAlpha(1.0f);
        }
    }

    /**
     * Each call replaces the previous title listener, so the tag name sent with the click report
     * is always that of the latest data.
     */
    private void setToggleClickListener(final String tagName) {
        this.titleLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The flag is flipped before initViewsState because that method reads isOpen to
                // choose the target state; the report then sends "1" for opened and "0" for
                // closed.
                RiskZValueLayout.this.isOpen = !RiskZValueLayout.this.isOpen;
                RiskZValueLayout.this.initViewsState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand", RiskZValueLayout.this.isOpen ? "1" : "0", "tag_name_eng", tagName);
            }
        });
    }

    /**
     * Appends an image span after the comment text. Touches that land on the span open the tips
     * dialog on release (ACTION_UP). Only an Activity context can show the dialog;
     * otherwise the span handler's result is returned unchanged.
     */
    private void setCommentWithTips(String comment, final int model, final String tag) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(comment);
        Drawable expndDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        expndDrawable.setBounds(0, 0, expndDrawable.getIntrinsicWidth(), expndDrawable.getIntrinsicHeight());
        // The four characters are covered by the image span, so the icon is drawn in their place
        // instead of the word.
        SpannableString expndString = new SpannableString("tips");
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(expndDrawable, 1);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text typed after the icon does not extend the
        // span.
        expndString.setSpan(imageSpan, 0, "tips".length(), 17);
        builder.append(expndString);
        this.commentText.setText(builder);
        this.commentText.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the touch is outside the span this returns false and the TextView handles
                // the event as usual; a touch on the span is consumed on every action, but the
                // page opens only on release.
                boolean post = HsRiskUtils.isTouchOnSpan(v, event);
                if (post && RiskZValueLayout.this.context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {
                    HsRiskUtils.openRiskTipsPage((Activity)RiskZValueLayout.this.context, model, tag);
                    return true;
                }
                return post;
            }
        });
    }

    /**
     * Estimates the bubble width as the measured width of its top label text plus 10dp of padding,
     * for use before the bubble has a laid-out width.
     */
    private int getBuddleLabelWidth() {
        TextView buddleLabelView = this.bubbleView.getBubbleTopView();
        Paint p = buddleLabelView.getPaint();
        float width = p.measureText(buddleLabelView.getText().toString()) + JarEnv.dip2pix(10.0f);
        return (int)width;
    }

    /**
     * Maps the Z values to left margins on the bar. The right threshold always sits at 66% of the
     * bar, so full scale is rightZValue = thresRight / 0.66 and the left threshold's fraction is
     * thresLeft / rightZValue. For example, thresRight 2.99 gives rightZValue ≈ 4.53, and
     * thresLeft 1.81 gives a fraction of ≈ 0.40, so on a 1000px bar the markers land near 400px
     * and 660px.
     */
    private void setBarPosition(HsRiskBasicInfoZValue zValueInfo) {
        float rightZValue = ValueUtils.parseFloat(zValueInfo.thresRight) / 0.66f;
        float leftPix = ValueUtils.parseFloat(zValueInfo.thresLeft) / rightZValue;
        float currentValue = ValueUtils.parseFloat(zValueInfo.value);
        // Half of a 1.5dp indicator, subtracted so each indicator is centred on its position
        // rather than starting there.
        float indictorWid = JarEnv.dip2pix(1.5f) / 2;
        float barWidth = this.estimateLayout.getMeasuredWidth();
        // Before the bar is measured, its width is taken as the screen width minus 30dp.
        if (barWidth == 0.0f) {
            barWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(30.0f);
        }
        float buddleWidth = this.bubbleView.getWidth();
        if (buddleWidth == 0.0f) {
            buddleWidth = this.getBuddleLabelWidth();
        }
        float maxLeft = barWidth - buddleWidth;
        // Values above full scale pin the bubble to the right edge, and fractions under 5% (zero
        // and negative values included) pin it to the left edge. Otherwise the bubble is centred
        // on the value, but never placed past maxLeft. For example, value 3.0 with rightZValue
        // 4.53 on a 1000px bar with a 100px bubble gives a fraction of 0.662 and a margin of 662 −
        // 50 = 612.
        if (currentValue > rightZValue) {
            // From here on currentValue holds a pixel margin, not a Z value.
            currentValue = maxLeft;
        } else {
            float currentPix = currentValue / rightZValue;
            currentValue = currentPix < 0.05 ? 0.0f : Math.min(currentPix * barWidth - buddleWidth / 2.0f, maxLeft);
        }
        RelativeLayout.LayoutParams bubbleParam = (RelativeLayout.LayoutParams)this.bubbleView.getLayoutParams();
        bubbleParam.setMargins((int)currentValue, 0, 0, 0);
        this.bubbleView.setLayoutParams(bubbleParam);
        float thresLeftLabelHalfWidth = this.mThresLeftValue.getPaint().measureText(this.mThresLeftValue.getText().toString()) / 2.0f;
        float thresLeftPix = barWidth * leftPix;
        RelativeLayout.LayoutParams thresLeftIndicatorParam = (RelativeLayout.LayoutParams)this.mThresLeftIndictor.getLayoutParams();
        // The indicator is kept at least half a label width from the left edge, so the label
        // centred above it cannot be cut off when the left threshold is near zero; the label's own
        // margin is clamped at 0 for the same reason.
        thresLeftIndicatorParam.leftMargin = (int)Math.max(thresLeftLabelHalfWidth - indictorWid, thresLeftPix - indictorWid);
        this.mThresLeftIndictor.setLayoutParams(thresLeftIndicatorParam);
        RelativeLayout.LayoutParams thresLeftLabelParam = (RelativeLayout.LayoutParams)this.mThresLeftValue.getLayoutParams();
        thresLeftLabelParam.leftMargin = (int)Math.max(0.0f, thresLeftPix - thresLeftLabelHalfWidth);
        this.mThresLeftValue.setLayoutParams(thresLeftLabelParam);
        // The right marker's position depends only on the bar width; its label is centred on it
        // and is not clamped.
        float thresRightPix = barWidth * 0.66f;
        RelativeLayout.LayoutParams thresRightIndicatorParam = (RelativeLayout.LayoutParams)this.mThresRightIndictor.getLayoutParams();
        thresRightIndicatorParam.leftMargin = (int)(thresRightPix - indictorWid);
        this.mThresRightIndictor.setLayoutParams(thresRightIndicatorParam);
        float rightThresValueWidth = this.mThresRightValue.getPaint().measureText(this.mThresRightValue.getText().toString());
        RelativeLayout.LayoutParams thresRightLabelParam = (RelativeLayout.LayoutParams)this.mThresRightValue.getLayoutParams();
        thresRightLabelParam.leftMargin = (int)(thresRightPix - rightThresValueWidth / 2.0f);
        this.mThresRightValue.setLayoutParams(thresRightLabelParam);
    }

    /**
     * A null info object or showModule 0 hides the whole card. The default expansion is
     * decided once, from the first data with tagValue > 1; later refreshes keep the user's toggle
     * state.
     */
    public void setZValueInfo(final HsRiskBasicInfoZValue zValueInfo) {
        if (zValueInfo == null || zValueInfo.showModule == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        if (!this.hasInitDefaultExpand) {
            // A missing tag means the card starts collapsed.
            this.isOpen = zValueInfo.tag != null && zValueInfo.tag.tag_value > 1;
            this.hasInitDefaultExpand = true;
            this.defaultExpand = this.isOpen;
        }
        this.foldTitleText.setText(zValueInfo.commentFold);
        if (zValueInfo.tag != null) {
            if (TextUtils.isEmpty(zValueInfo.tag.module_name)) {
                // A fixed default title is used when the tag has no module name.
                this.titleText.setText("Z\u503c");
            } else {
                this.titleText.setText(zValueInfo.tag.module_name);
            }
            this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(zValueInfo.tag.tag_value));
            // Only tagged data gets the tips icon, because opening the tips page needs the module
            // and tag_name_eng; untagged data shows plain comment text and reports clicks with an
            // empty tag name.
            this.setCommentWithTips(zValueInfo.comment, zValueInfo.tag.module, zValueInfo.tag.tag_name_eng);
            this.setToggleClickListener(zValueInfo.tag.tag_name_eng);
        } else {
            this.titleText.setText("Z\u503c");
            this.commentText.setText(zValueInfo.comment);
            this.setToggleClickListener("");
        }
        // The current isOpen is applied without animation, so a data refresh does not replay the
        // expand animation.
        this.initViewsState(false);
        // An empty index leaves the bubble's previous text in place.
        if (!TextUtils.isEmpty(zValueInfo.index)) {
            this.bubbleView.setText(zValueInfo.index);
        }
        this.mThresLeftValue.setText(this.formatTwoDecimals(zValueInfo.thresLeft));
        this.mThresRightValue.setText(this.formatTwoDecimals(zValueInfo.thresRight));
        // Integer.MIN_VALUE is the AT_MOST mode and 1073741823 is the largest size a MeasureSpec
        // can carry, so the bubble measures to the size of its content.
        int wSpec = View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE);
        int hSpec = View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE);
        this.bubbleView.measure(wSpec, hSpec);
        // Positioning is deferred to a later main-thread message so that layout widths can be
        // read; setBarPosition still falls back to estimates when those widths are 0.
        this.bubbleView.post(new Runnable(){

            @Override
            public void run() {
                RiskZValueLayout.this.setBarPosition(zValueInfo);
            }
        });
    }

    /**
     * Formats a number to two decimals, so "1.8" becomes "1.80". Input that cannot be parsed, null
     * included, is returned unchanged.
     */
    private String formatTwoDecimals(String valueStr) {
        try {
            return String.format("%.2f", Float.valueOf(Float.parseFloat(valueStr)));
        }
        catch (Exception e) {
            e.printStackTrace();
            return valueStr;
        }
    }

    public void setExpanded(boolean isOpen) {
        // Returns early when the state is unchanged, so running animations are not restarted.
        if (this.isOpen == isOpen) {
            return;
        }
        this.isOpen = isOpen;
        this.initViewsState(true);
    }

    public boolean isExpanded() {
        return this.isOpen;
    }

    /**
     * Sets the end state immediately and updates isOpen, so isExpanded() matches what is shown.
     */
    public void setExpandWithoutAnaimation(boolean isExpand) {
        this.isOpen = isExpand;
        if (isExpand) {
            this.infoIcon.setText(R.string.shrink);
            this.bodyLayout.expand();
            this.foldTitleText.setAlpha(0.0f);
        } else {
            this.infoIcon.setText(R.string.expand);
            this.bodyLayout.collapse();
            this.foldTitleText.setAlpha(1.0f);
        }
    }

    /**
     * Resets the card to the first-computed default without animation and returns that default to
     * the caller.
     */
    public boolean applyDefaultExpand() {
        this.setExpandWithoutAnaimation(this.defaultExpand);
        return this.defaultExpand;
    }

    public void setToggleArrowVisibility(int visiblity) {
        this.infoIcon.setVisibility(visiblity);
    }

}
