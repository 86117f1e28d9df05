/*
 * A collapsible card that shows a Z value as a text bubble placed along a horizontal bar, with
 * left and right threshold markers and labels beneath it. setZValueInfo hides the card for null
 * data or show_module 0, fixes the initial expanded state on the first bind, and fills the header,
 * comment, bubble text and both thresholds formatted to two decimals. It then measures the bubble
 * and posts setBarPosition, which turns the values into pixel margins with the right threshold
 * pinned at 66% of the bar width. Expand and collapse work as in the leverage card, through the
 * shared expanded flag, the header listener, setExpanded, setExpandWithoutAnaimation and
 * updateExpandState.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisTriangleBubble;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoZValue;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

/**
 * Z值
 */
public class RiskFinanceZValueLayout extends RelativeLayout {
    private ObjectAnimator animator;
    private RotateAnimation arrowAnimation;
    private TextView comment;
    private RiskContentLayout detailsLayout;
    private TextView foldTitle;
    private Context context;
    /**
     * Text bubble whose left margin setBarPosition moves to the value's position on the bar.
     */
    private DiagnosisTriangleBubble valueBubble;
    private TextView thresLeftValue, thresRightValue;
    private View thresLeftIndicator, thresRightIndicator;
    /**
     * The bar container; its measured width is the full scale that values are mapped onto.
     */
    private View estimateLayout;
    private boolean expanded = false;
    /**
     * Set on the first bind that has data; later binds keep the user's expand state.
     */
    private boolean initialized = false;
    private TextView toggleArrow;
    private ImageView toggleLevel;
    private View toggleLayout;
    private TextView toggleTitle;
    /**
     * Expand state from that first bind, restored by restoreDefaultExpand.
     */
    private boolean defaultExpanded = false;

    public RiskFinanceZValueLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskFinanceZValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskFinanceZValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Run by every constructor, so all view fields are set before any public method is called.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.stockdetails_hs_risk_finance_zvalue_layout, this, true);
        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        toggleLevel = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        foldTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);

        comment = findViewById(R.id.hs_risk_finance_chartitem_comment);
        estimateLayout = findViewById(R.id.stock_estimate_layout);
        valueBubble = findViewById(R.id.equity_valuation_bubble_text);
        thresLeftIndicator = findViewById(R.id.hs_risk_finance_zvalue_thres_left_indictor);
        thresLeftValue = findViewById(R.id.hs_risk_finance_zvalue_thres_left_value);
        thresRightIndicator = findViewById(R.id.hs_risk_finance_zvalue_thres_right_indictor);
        thresRightValue = findViewById(R.id.hs_risk_finance_zvalue_thres_right_value);

        // Colors the bubble once at inflation, from the skin that is current at that moment.
        valueBubble.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_bubble_text_color));

    }

    /**
     * The animated path cancels the previous fold-title and arrow animations before starting new
     * ones. The immediate path sets the final text, details state and alpha; the fold title is
     * opaque only while collapsed.
     */
    private void updateExpandState(boolean animate) {
        if (animate) {
            if (animator != null) {
                animator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            detailsLayout.setExpandedAnimated(expanded);
            animator = HsRiskUtils.animateViewAlpha(foldTitle, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(toggleArrow, expanded);
        } else {
            if (expanded) {
                toggleArrow.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                foldTitle.setAlpha(0f);
            } else {
                toggleArrow.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                foldTitle.setAlpha(1f);
            }
        }
    }

    /**
     * Replaced on every bind. A click flips expanded, animates the change and reports "1" for open
     * or "0" for closed, together with the tag name.
     */
    private void setToggleClickListener(String tagName) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateExpandState(true);
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click",
                        "expand", (expanded ? "1" : "0"),
                        "tag_name_eng", tagName);
            }
        });
    }

    /**
     * Puts the tips icon as an image span over the trailing word "tips". A touch on the span
     * consumes the event, and on ACTION_UP inside an Activity it opens the tips page for this
     * module and tag.
     */
    private void setCommentWithTips(String commentText, final int module, final String tagName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(commentText == null ? "" : commentText);
        Drawable icon = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        SpannableString iconString = new SpannableString("tips");
        iconString.setSpan(new VerticalCenterImageSpan(icon, 1),
                0, "tips".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(iconString);
        comment.setText(builder);
        comment.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touched = HsRiskUtils.isTouchOnSpan(v, event);
                if (touched && RiskFinanceZValueLayout.this.context instanceof Activity
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    HsRiskUtils.openRiskTipsPage((Activity) RiskFinanceZValueLayout.this.context, module, tagName);
                    return true;
                }
                return touched;
            }
        });
    }

    /**
     * Estimates the bubble width before layout: the top label's text width measured with its own
     * paint, plus 10dp converted by JarEnv.dip2pix.
     */
    private int getBuddleLabelWidth() {
        TextView topLabel = valueBubble.getBubbleTopView();
        return (int) (topLabel.getPaint().measureText(topLabel.getText().toString())
                + JarEnv.dip2pix(10f));
    }

    /**
     * Scales the bar so the right threshold sits at 66% of its width: full scale threshRight is
     * thres_right / 0.66, and any value sits at value / threshRight along the bar. Example:
     * thres_right 2.99 gives a threshRight of about 4.53, and thres_left 1.81 then gives a
     * leftPercent of about 0.40. An unmeasured bar falls back to screen width minus 30dp; an
     * unmeasured bubble falls back to its text width.
     */
    private void setBarPosition(HsRiskFinanceInfoZValue zvalue) {
        float rightPercent = 0.66f;
        float barRight = ValueUtils.parseFloat(zvalue.thres_right);
        float threshRight = barRight / rightPercent;
        float threshLeft = ValueUtils.parseFloat(zvalue.thres_left);
        float leftPercent = threshLeft / threshRight;
        float value = ValueUtils.parseFloat(zvalue.value);
        float indicatorLen = JarEnv.dip2pix(1.5f);
        float indicatorWidth = indicatorLen / 2;
        float barWidth = estimateLayout.getMeasuredWidth();
        if (barWidth == 0) {
            barWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(30f);
        }
        float bubbleWidth = valueBubble.getWidth();
        if (bubbleWidth == 0) {
            bubbleWidth = getBuddleLabelWidth();
        }
        float bubbleRight, valueOffset;
        float leftLabelWidth, outValueOffset;
        // A value above full scale pins the bubble so its right edge meets the end of the bar.
        if (value > threshRight) {
            // 气泡显示在最右侧
            bubbleRight = barWidth - bubbleWidth;
        } else {
            float valuePercent = value / threshRight;
            // Below 5% of full scale, including negative values, the bubble sits at the left edge.
            // Otherwise it is centred on the value and clamped so it never passes the right end.
            // Example: bar 1000px, bubble 100px, value 2.265 of 4.53 gives 0.5 × 1000 − 50 = 450.
            if (valuePercent < 0.05) {
                bubbleRight = 0f;
            } else {
                valueOffset = valuePercent * barWidth - bubbleWidth / 2;
                bubbleRight = Math.min(valueOffset, barWidth - bubbleWidth);
            }
        }
        // bubbleRight is applied as the bubble's left margin.
        RelativeLayout.LayoutParams bubbleParams
                = (LayoutParams) valueBubble.getLayoutParams();
        bubbleParams.setMargins((int) bubbleRight, 0, 0, 0);
        valueBubble.setLayoutParams(bubbleParams);

        // left threshold
        leftLabelWidth = thresLeftValue.getPaint().measureText(thresLeftValue.getText().toString());
        outValueOffset = leftLabelWidth / 2;
        float leftOffset = leftPercent * barWidth;
        LayoutParams leftParam = (LayoutParams) thresLeftIndicator.getLayoutParams();
        // 指示器至少位于左侧标签的中点
        leftParam.leftMargin = (int) Math.max(outValueOffset - indicatorWidth,
                leftOffset - indicatorWidth);
        thresLeftIndicator.setLayoutParams(leftParam);
        LayoutParams leftLabelParam
                = (LayoutParams) thresLeftValue.getLayoutParams();
        leftLabelParam.leftMargin = (int) Math.max(0f, leftOffset - outValueOffset);
        thresLeftValue.setLayoutParams(leftLabelParam);

        // 右侧
        outValueOffset = rightPercent * barWidth;
        LayoutParams rightParams = (LayoutParams) thresRightIndicator.getLayoutParams();
        rightParams.leftMargin = (int) (outValueOffset - indicatorWidth);
        thresRightIndicator.setLayoutParams(rightParams);

        LayoutParams rightLabelParams = (LayoutParams) thresRightValue.getLayoutParams();
        float rightLabelWidth = thresRightValue.getPaint().measureText(thresRightValue.getText().toString());
        rightLabelParams.leftMargin = (int) (outValueOffset - rightLabelWidth / 2);
        thresRightValue.setLayoutParams(rightLabelParams);
    }

    /**
     * Binds one snapshot and may be called again on refresh; each call recomputes visibility,
     * texts and positions.
     */
    public void setZValueInfo(final HsRiskFinanceInfoZValue zvalue) {
        if (zvalue == null || zvalue.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (!initialized) {
            // Opens the card on the first bind only when the tag level exceeds 1; a null tag keeps
            // it folded.
            expanded = zvalue.tag != null && zvalue.tag.tag_value > 1;
            initialized = true;
            defaultExpanded = expanded;
        }
        // title
        foldTitle.setText(zvalue.comment_fold);
        // With no tag there is no module to link, so the comment is plain text without the tips
        // icon.
        if (zvalue.tag != null) {
            if (TextUtils.isEmpty(zvalue.tag.module_name)) {
                toggleTitle.setText("Z值");
            } else {
                toggleTitle.setText(zvalue.tag.module_name);
            }
            toggleLevel.setImageDrawable(HsRiskUtils.getRiskLevelIcon(zvalue.tag.tag_value));
            setCommentWithTips(zvalue.comment, zvalue.tag.module, zvalue.tag.tag_name_eng);
            setToggleClickListener(zvalue.tag.tag_name_eng);
        } else {
            toggleTitle.setText("Z值");
            comment.setText(zvalue.comment);
            setToggleClickListener("");
        }
        // Applies the state without animation, so a rebind snaps to it.
        this.updateExpandState(false);

        // An empty index keeps whatever text the bubble already showed.
        if (!TextUtils.isEmpty(zvalue.index)) {
            valueBubble.setText(zvalue.index);
        }
        thresLeftValue.setText(formatThreshold(zvalue.thres_left));
        thresRightValue.setText(formatThreshold(zvalue.thres_right));

        // bubble position
        int wms = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int hms = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        valueBubble.measure(wms, hms);
        valueBubble.post(new Runnable() {
            @Override
            public void run() {
                setBarPosition(zvalue);
            }
        });
    }

    /**
     * Formats to two decimals; for example "1.8" becomes "1.80". Input that parseFloat rejects,
     * including null, is returned unchanged.
     */
    private String formatThreshold(String data) {
        try {
            float rstValue = Float.parseFloat(data);
            return String.format("%.2f", rstValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Ignored when the state already matches, so no animation restarts; otherwise animates to the
     * new state.
     */
    public void setExpanded(boolean en) {
        if (expanded == en) {
            return;
        }
        this.expanded = en;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Jumps the details panel to full or zero height and sets the arrow text and fold-title alpha
     * directly, updating expanded so later toggles start from the shown state.
     */
    public void setExpandWithoutAnaimation(boolean isExpand) {
        expanded = isExpand;
        if (isExpand) {
            toggleArrow.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            foldTitle.setAlpha(0f);
        } else {
            toggleArrow.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitle.setAlpha(1f);
        }
    }

    /**
     * Returns to the first-bind state, or collapses if nothing has been bound yet, and reports
     * that state.
     */
    public boolean restoreDefaultExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        toggleArrow.setVisibility(visibility);
    }

}
