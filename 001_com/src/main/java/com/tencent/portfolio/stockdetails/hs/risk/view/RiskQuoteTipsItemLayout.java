/*
 * Shows one expandable risk card for a quote metric, with the same summary-and-details behaviour
 * as the lift-sale card but without a table. The type passed to setItemInfo picks the fallback
 * title and, for type 2, hides the divider. The `expanded` field is shared by the click listener,
 * setExpanded, setExpandWithoutAnaimation and restoreDefaultExpand, and updateExpandState copies
 * it onto the views. setItemInfo fixes the initial state on the first visible bind and then
 * applies it without animation.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoTipsItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

public class RiskQuoteTipsItemLayout extends RelativeLayout  {

    // whether the layout is initialized
    private boolean initialized = false;
    // whether expanded
    private boolean expanded = false;

    // toggle views, aka. summary view
    private View toggleLayout;
    private TextView toggleTitle;
    private ImageView levelIcon;
    private TextView toggleTitleFold;
    private TextView toggleArrow;

    // detail view
    private RiskContentLayout detailsLayout;
    // comment field
    private TextView commentView;

    /**
     * Separator line under the card; only setItemInfo touches it, and it hides it for type 2.
     */
    private View divider;
    
    /**
     * The last started animators are kept so a new animated toggle cancels them before it starts.
     */
    private ObjectAnimator foldAnimator;
    private RotateAnimation arrowAnimation;
    private Context context;

    public RiskQuoteTipsItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public RiskQuoteTipsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RiskQuoteTipsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, so every view field is found before setItemInfo or any toggle
     * call.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_quote_tipsitem_layout, this, true);

        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        levelIcon = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        toggleTitleFold = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        commentView = findViewById(R.id.hs_risk_finance_chartitem_comment);
        divider = findViewById(R.id.hs_risk_quote_tipsitem_divider);
    }

    /**
     * Animated mode cancels running fold and arrow animations before starting new ones, so rapid
     * toggles do not overlap. Non-animated mode sets the final arrow text, details height and fold
     * alpha directly.
     */
    private void updateExpandState(boolean animated) {
        if (animated) {
            if (foldAnimator != null) {
                foldAnimator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            detailsLayout.setExpandedAnimated(expanded);
            foldAnimator = HsRiskUtils.animateViewAlpha(toggleTitleFold, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(toggleArrow, expanded);
        } else {
            if (expanded) {
                toggleArrow.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                toggleTitleFold.setAlpha(0f);
            } else {
                toggleArrow.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                toggleTitleFold.setAlpha(1f);
            }
        }
    }

    /**
     * Each data bind installs a new listener. The state is flipped before the report, so "expand"
     * carries the new state.
     */
    private void bindToggleClick(final String tagNameEng){
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;

                updateExpandState(true);

                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0",
                        "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * The comment text comes first, then a four-character placeholder drawn wholly as the skin
     * icon. A null comment leaves only the icon.
     */
    private void bindTips(String comment, final int module, final String tagNameEng) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        spanBuilder.append(comment == null ? "" : comment);

        Drawable tipsIcon = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        tipsIcon.setBounds(0, 0, tipsIcon.getIntrinsicWidth(), tipsIcon.getIntrinsicHeight());
        SpannableString tipsSpan = new SpannableString("tips");
        tipsSpan.setSpan(new VerticalCenterImageSpan(tipsIcon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanBuilder.append(tipsSpan);

        commentView.setText(spanBuilder);
        
        // Touches on the icon are consumed for all actions so that ACTION_UP arrives. The tips
        // page opens only on ACTION_UP with an Activity context; other touches fall through.
        commentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean tipsTap = HsRiskUtils.isTouchOnSpan(v, event);
                if (tipsTap && context instanceof Activity) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, module, tagNameEng);
                        return true;
                    }
                }

                return tipsTap;
            }
        });
    }

    // type:
    // 1 - max draw down
    // 2 - 20-day daily average volume
    // other - history volatility
    public void setItemInfo(HsRiskQuoteInfoTipsItem info, int type) {
        // A null info or a show_module of 0 hides the card without changing the expand state or
        // the bindings.
        if (info == null || info.show_module == 0) {
            // Nothing to show
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            // the initial expand state is taken from the first data only
            if (!initialized) {
                // Only the first visible bind sets the state: a tag_value of 2 or more opens the
                // card, while no tag or a value of 1 or less folds it. Later binds keep the user's
                // choice.
                expanded = info.tag != null && info.tag.tag_value > 1;
                initialized = true;
                defaultExpanded = expanded;
            }
            
            toggleTitleFold.setText(info.comment_fold);

            if (info.tag != null) {
                if (TextUtils.isEmpty(info.tag.module_name)) {
                    // An empty or null module_name falls back to the title chosen by type.
                    toggleTitle.setText(titleForType(type));
                } else {
                    toggleTitle.setText(info.tag.module_name);
                }
                levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
                bindTips(info.comment, info.tag.module, info.tag.tag_name_eng);
                bindToggleClick(info.tag.tag_name_eng);
            } else {
                // No label
                toggleTitle.setText(titleForType(type));
                // Without a tag, the comment is shown plain and the click report sends an empty
                // tag name.
                commentView.setText(info.comment);
                bindToggleClick("");
            }

            updateExpandState(false);

            // Only type 2 changes the divider; other types leave its visibility as it already is.
            if (type == 2) {
                // 20-day daily average volume
                divider.setVisibility(GONE);
            }
        }
    }

    /**
     * Type 1 and type 2 have their own titles, and every other value, including 0 or a negative
     * number, falls to the default title.
     */
    private String titleForType(int type){
        switch (type) {
            case 2:
                return "20日日均成交";
            case 1:
                return "最大回撤";
            default:
                return "历史波动";
        }
    }
    
    /**
     * No-op when the state is unchanged, so no animation is restarted.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;

        updateExpandState(true);
    }
    
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Despite the name, the argument is the target expanded state; the expanded field is
     * updated too.
     */
    public void setExpandWithoutAnaimation(boolean animated) {
        // Sets the views directly through showFullHeight/hideHeight, and leaves defaultExpanded
        // unchanged.
        expanded = animated;
        if (animated) {
            toggleArrow.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            toggleTitleFold.setAlpha(0f);
        } else {
            toggleArrow.setText(R.string.expand);
            detailsLayout.hideHeight();
            toggleTitleFold.setAlpha(1f);
        }
    }

    /**
     * Captured on the first visible setItemInfo; it stays false if the card was never shown with
     * data.
     */
    private boolean defaultExpanded = false;
    /**
     * Restores the first-bind state without animation and returns it, so the caller knows which
     * state was applied.
     */
    public boolean restoreDefaultExpand() {
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        toggleArrow.setVisibility(visibility);
    }

}
