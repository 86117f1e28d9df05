/*
 * Builds the stock risk overview card: a count summary with a half-circle chart, four tag sections
 * (operation, finance, opinion, quote) and a line about risk stocks in the user's watchlist.
 * Callers push data in through setOverviewInfo and setZixuanRiskInfo; updateOverview and
 * updateZixuanRisk rebuild the views from the stored models. Each tag view carries two view tags
 * set in bindTagItem: a Boolean "new or risen" flag and its risk level. collectTagViews reads
 * these to pick the views that the shared ValueAnimator then blinks through highlightedViews. The
 * blink runs either once for new or risen tags (startHighlightAnimation) or when the user taps a
 * level in the count view.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.google.android.flexbox.FlexboxLayout;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfo;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskZixuanInfo;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险概览自定义view
 */
public class RiskOverviewInfoPanel extends LinearLayout {

    /**
     * Callbacks are optional; each click handler checks for null, so clicks are ignored until a
     * listener is set.
     */
    private OnRiskTagListener tagListener;
    private OnRiskShareListener shareListener;

    /**
     * Kept after initViews so updateOverview can inflate one tag sub-item per tag on every
     * refresh.
     */
    private LayoutInflater inflater;

    // 每行左侧标签栏风险等级对应标签高亮
    private List<View> highlightedViews;
    /**
     * Written on every collectTagViews call, with -1 for the new-or-risen pass and the tapped
     * level otherwise.
     */
    private int selectedRiskLevel = -1;

    // 高亮动画
    private ValueAnimator animator;

    /**
     * Last data passed in; null until setOverviewInfo, in which case updateOverview draws nothing.
     */
    private HsRiskGeneralInfo overviewInfo;
    private HsRiskZixuanInfo zixuanRiskInfo;

    private View summaryUpdateLayout;

    private TextView updateTimeText;
    private TextView rightTipsText1;
    private TextView rightTipsText2;
    private TextView rightTipsText3;
    private View rightArrow;
    private RiskOverviewInfoView riskNumView;

    private View shareView;

    private View operationLayout;
    private FlexboxLayout operationPanel;

    private View financeLayout;
    private FlexboxLayout financePanel;

    private View opinionLayout;
    private FlexboxLayout quotePanel;

    private View quoteLayout;
    private FlexboxLayout opinionPanel;

    private View riskListLayout;
    private View noRiskLayout;


    public RiskOverviewInfoPanel(Context context) {
        super(context);
        initViews(context);
    }

    public RiskOverviewInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskOverviewInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the panel into itself, caches child views, and wires the share button and the level
     * taps; the closing updateOverview is a no-op in the constructors because overviewInfo is
     * still null.
     */
    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.stockdetails_hs_risk_general_panel_layout, this, true);

        summaryUpdateLayout = findViewById(R.id.hs_risk_summary_update_layout);
        updateTimeText = (TextView) findViewById(R.id.hs_risk_summary_update_time_text);

        rightTipsText1 = (TextView) findViewById(R.id.hs_risk_summary_right_tips_text1);
        rightTipsText2 = (TextView) findViewById(R.id.hs_risk_summary_right_tips_text2);
        rightTipsText3 = (TextView) findViewById(R.id.hs_risk_summary_right_tips_text3);
        rightArrow = findViewById(R.id.hs_risk_summary_right_arrow);

        riskNumView = (RiskOverviewInfoView) findViewById(R.id.hs_risk_general_risknum_panel);

        operationLayout = findViewById(R.id.hs_risk_general_operation);
        operationPanel = (FlexboxLayout) findViewById(R.id.hs_risk_general_operation_panel);

        financeLayout = findViewById(R.id.hs_risk_general_finance);
        financePanel = (FlexboxLayout) findViewById(R.id.hs_risk_general_finance_panel);

        opinionLayout = findViewById(R.id.hs_risk_general_opinion);
        quotePanel = (FlexboxLayout) findViewById(R.id.hs_risk_general_quote_panel);

        quoteLayout = findViewById(R.id.hs_risk_general_quote);
        opinionPanel = (FlexboxLayout) findViewById(R.id.hs_risk_general_opinion_panel);

        riskListLayout = findViewById(R.id.hs_risk_general_risk_list);
        noRiskLayout = findViewById(R.id.hs_risk_general_no_risk_layout);

        shareView = findViewById(R.id.hs_risk_share);
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });

        riskNumView.setRiskNumClickListener(new RiskOverviewInfoView.RiskNumClickListener() {
            @Override
            public void onRiskNumClick(int riskLevel) {
                // Highlight first, then report one of three event names: level 4 and 3 have their
                // own name, and any other level (in practice 2) falls to the low-risk name.
                highlightRiskLevel(riskLevel);

                if (riskLevel == 4) {
                    CBossReporter.reportEventName("hq.gegu_xiangqingye.high_risk_click");
                } else if (riskLevel == 3) {
                    CBossReporter.reportEventName("hq.gegu_xiangqingye.medium_risk_click");
                } else {
                    CBossReporter.reportEventName("hq.gegu_xiangqingye.low_risk_click");
                }
            }
        });

        updateOverview();
    }

    public void setTitleTipsVisibility(int visibility) {
        if (summaryUpdateLayout != null) {
            summaryUpdateLayout.setVisibility(visibility);
        }
    }

    /**
     * A null argument is stored but leaves the current views unchanged, since updateOverview
     * returns early on null.
     */
    public void setOverviewInfo(HsRiskGeneralInfo generalInfo) {
        overviewInfo = generalInfo;

        if (riskNumView != null) {
            updateOverview();
        }
    }

    /**
     * Unlike setOverviewInfo this always refreshes, because the login state it reads may have
     * changed even if the info has not.
     */
    public void setZixuanRiskInfo(HsRiskZixuanInfo info) {
        zixuanRiskInfo = info;
        updateZixuanRisk();
    }

    public void setRiskTagClickListener(OnRiskTagListener listener) {
        tagListener = listener;
    }

    public void setRiskShareClickListener(OnRiskShareListener listener) {
        shareListener = listener;
    }

    public void setShareViewVisibility(int visibility) {
        if (shareView != null) {
            shareView.setVisibility(visibility);
        }
    }

    public void setRiskNumInfoMarginRight(int marginRight) {
        if (riskNumView != null) {
            riskNumView.setRiskNumInfoMarginRight(marginRight);
        }
    }

    /**
     * Rebuilds every section from overviewInfo. Each section with a non-empty list is shown and
     * its panel emptied before one sub-item per tag is inflated, so repeated refreshes do not pile
     * up duplicates; a null or empty list hides the section and leaves its old children in place.
     */
    private void updateOverview() {
        if (overviewInfo == null) {
            return;
        }

        updateTimeText.setText(overviewInfo.update_time);
        riskNumView.setRiskNums(overviewInfo.total_risk_num, overviewInfo.self_risk_num, overviewInfo.high_risk_num,
                overviewInfo.mid_risk_num, overviewInfo.low_risk_num, overviewInfo.risk_trend);
        if (overviewInfo.operation_tag_list != null && overviewInfo.operation_tag_list.size() > 0) {
            operationLayout.setVisibility(View.VISIBLE);
            operationPanel.removeAllViews();
            for (HsRiskGeneralInfoTagItem tagItem : overviewInfo.operation_tag_list) {
                // Inflated with no parent so the FlexboxLayout supplies layout params when the
                // view is added.
                View tagSubItemView = this.inflater.inflate(R.layout.stockdetails_hs_risk_overview_tag_sub_item, null);
                operationPanel.addView(tagSubItemView);

                bindTagItem(tagSubItemView, tagItem);
            }
        } else {
            operationLayout.setVisibility(View.GONE);
        }

        if (overviewInfo.finance_tag_list != null && overviewInfo.finance_tag_list.size() > 0) {
            financeLayout.setVisibility(View.VISIBLE);
            financePanel.removeAllViews();
            for (HsRiskGeneralInfoTagItem tagItem : overviewInfo.finance_tag_list) {
                View tagSubItemView = this.inflater.inflate(R.layout.stockdetails_hs_risk_overview_tag_sub_item, null);
                financePanel.addView(tagSubItemView);
                bindTagItem(tagSubItemView, tagItem);
            }
        } else {
            financeLayout.setVisibility(View.GONE);
        }

        // The opinion list fills quotePanel and the quote list below fills opinionPanel; only the
        // container layouts follow the list names.
        if (overviewInfo.opinion_tag_list != null && overviewInfo.opinion_tag_list.size() > 0) {
            opinionLayout.setVisibility(View.VISIBLE);
            quotePanel.removeAllViews();
            for (HsRiskGeneralInfoTagItem tagItem : overviewInfo.opinion_tag_list) {
                View tagSubItemView = this.inflater.inflate(R.layout.stockdetails_hs_risk_overview_tag_sub_item, null);
                quotePanel.addView(tagSubItemView);
                bindTagItem(tagSubItemView, tagItem);
            }
        } else {
            opinionLayout.setVisibility(View.GONE);
        }

        if (overviewInfo.quote_tag_list != null && overviewInfo.quote_tag_list.size() > 0) {
            quoteLayout.setVisibility(View.VISIBLE);
            opinionPanel.removeAllViews();
            for (HsRiskGeneralInfoTagItem tagItem : overviewInfo.quote_tag_list) {
                View tagSubItemView = this.inflater.inflate(R.layout.stockdetails_hs_risk_overview_tag_sub_item, null);
                opinionPanel.addView(tagSubItemView);
                bindTagItem(tagSubItemView, tagItem);
            }
        } else {
            quoteLayout.setVisibility(View.GONE);
        }

        // Example: self_risk_num 0 shows the no-risk message and hides the tag list, while 3 shows
        // the list.
        if (overviewInfo.self_risk_num == 0) {
            noRiskLayout.setVisibility(View.VISIBLE);
            riskListLayout.setVisibility(View.GONE);
        } else {
            noRiskLayout.setVisibility(View.GONE);
            riskListLayout.setVisibility(View.VISIBLE);
        }

        // The old sub-items were removed above, so the stale highlight list is dropped;
        // setTagViewsAlpha will recollect on the next animation frame if an animation is running.
        if (highlightedViews != null) {
            highlightedViews.clear();
            highlightedViews = null;
        }
    }

    private void updateZixuanRisk() {
        // The listener reads overviewInfo when clicked, not now, so it uses whatever board_code is
        // current and does nothing before data arrives or outside an Activity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity && overviewInfo != null) {
                    HsRiskUtils.openIndustryRiskPage((Activity) getContext(), overviewInfo.board_code);
                }
            }
        };

        rightArrow.setOnClickListener(listener);
        rightTipsText1.setOnClickListener(listener);
        rightTipsText2.setOnClickListener(listener);
        rightTipsText3.setOnClickListener(listener);

        //处理右侧文案显示逻辑
        PortfolioLogin loginModule = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Three states: logged out shows a login prompt; logged in with a positive count, e.g. 5,
        // shows the first two texts with "5" in the second and a fixed suffix in the third;
        // otherwise only the third shows the server comment, or null if no info has been set.
        if (loginModule == null || !loginModule.isLogin()) {
            rightTipsText1.setVisibility(GONE);
            rightTipsText2.setVisibility(GONE);
            rightTipsText3.setText("登录查看自选风险股票数量");
        } else if (zixuanRiskInfo != null && zixuanRiskInfo.zixuan_high_medium_risk_num > 0) {
            rightTipsText1.setVisibility(VISIBLE);
            rightTipsText2.setVisibility(VISIBLE);
            rightTipsText2.setText(String.valueOf(zixuanRiskInfo.zixuan_high_medium_risk_num));
            rightTipsText3.setText("只自选有中高风险项");
        } else {
            rightTipsText1.setVisibility(GONE);
            rightTipsText2.setVisibility(GONE);
            rightTipsText3.setText(zixuanRiskInfo != null ? zixuanRiskInfo.zixuan_risk_comment : null);
        }
    }

    /**
     * Fills one tag sub-item and stores what the highlight code needs: the plain view tag is true
     * when the tag is new or its level rose, and the keyed tag R.id.risk_level holds tag_value.
     * The image view and the layout are used without null checks, so the sub-item layout must
     * contain both.
     */
    private void bindTagItem(View tagView, final HsRiskGeneralInfoTagItem tagItem) {
        View tagLayoutView = tagView.findViewById(R.id.stock_profile_main_layout);
        TextView tagReasonTextView = (TextView) tagView.findViewById(R.id.tv_attr_tag);
        TextView arrowTextView = (TextView) tagView.findViewById(R.id.stock_pick_arrow);
        ImageView imageTagVIew = (ImageView) tagView.findViewById(R.id.risk_item_warn_image_tag);

        tagLayoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListener != null) {
                    tagListener.onTagClick(tagItem);
                }
            }
        });

        if (tagReasonTextView != null) {
            tagReasonTextView.setText(tagItem.tag_name);
        }

        // Only level 4 gets the warning icon. Example: tag_value 3 hides the icon and gets the
        // medium colour and middle background below.
        if (tagItem.tag_value == 4) {
            imageTagVIew.setVisibility(View.VISIBLE);
            imageTagVIew.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_risk_level_high_icon_bg));
        } else {
            imageTagVIew.setVisibility(View.GONE);
        }

        tagLayoutView.setBackground(getRiskBackground(tagItem.tag_value));

        if (tagReasonTextView != null) {
            tagReasonTextView.setTextColor(getRiskColor(tagItem.tag_value));
        }

        if (arrowTextView != null) {
            arrowTextView.setTextColor(getRiskColor(tagItem.tag_value));
        }

        tagLayoutView.setTag(tagItem.is_new_tag == 1 || tagItem.is_level_rise == 1);
        tagLayoutView.setTag(R.id.risk_level, tagItem.tag_value);
    }

    /**
     * Maps levels 4, 3 and 2 to high, medium and low colours; 1 and any other value fall to the
     * safe colour.
     */
    private int getRiskColor(int riskLevel) {
        switch (riskLevel) {
            case 4:
                return SkinResourcesUtils.getColor(R.color.hs_risk_tag_high_color);
            case 3:
                return SkinResourcesUtils.getColor(R.color.hs_risk_tag_medium_color);
            case 2:
                return SkinResourcesUtils.getColor(R.color.hs_risk_tag_low_color);
            case 1:
            default:
                return SkinResourcesUtils.getColor(R.color.hs_risk_safe_color);
        }
    }

    /**
     * Same level mapping as getRiskColor, with the grey background for 1 and any unknown value.
     */
    private Drawable getRiskBackground(int riskLevel) {
        switch (riskLevel) {
            case 4:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_high_risk_bg);
            case 3:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_middle_risk_bg);
            case 2:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_low_risk_bg);
            case 1:
            default:
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_tag_greey_bg);
        }
    }

    public void stopRiskNumAnimation() {
        if (riskNumView != null) {
            riskNumView.stopAnimation();
        }
    }

    /**
     * 统计所有标签子item
     * riskLevel = -1 查找所有需要动画item，否则查找风险等级为riskLevel的item
     */
    private List<View> collectTagViews(int riskLevel) {
        // Kept in selectedRiskLevel, which nothing else in this class reads.
        selectedRiskLevel = riskLevel;

        // Panels are scanned in the order opinion, quote, finance, operation; each child is
        // expected to contain stock_profile_main_layout, found through getChildAt before the tag
        // checks.
        List<View> tagViews = new ArrayList<>();
        int subItemCount;
        View tagView;

        subItemCount = opinionPanel.getChildCount();
        for (int i = 0; i < subItemCount; i++) {
            tagView = opinionPanel.getChildAt(i).findViewById(R.id.stock_profile_main_layout);
            if (riskLevel != -1) {
                // The keyed tag is unboxed, so every sub-item must have been through bindTagItem
                // or this throws.
                if ((int)tagView.getTag(R.id.risk_level)== riskLevel) {
                    tagViews.add(tagView);
                }
            } else {
                if (tagView.getTag() instanceof Boolean && (boolean) tagView.getTag()) {
                    tagViews.add(tagView);
                    // Clearing the flag makes each new or risen tag blink only once per binding; a
                    // later refresh rebinds and can set it again.
                    tagView.setTag(false);
                }
            }
        }

        subItemCount = quotePanel.getChildCount();
        for (int i = 0; i < subItemCount; i++) {
            tagView = quotePanel.getChildAt(i).findViewById(R.id.stock_profile_main_layout);
            if (riskLevel != -1) {
                if ((int)tagView.getTag(R.id.risk_level)== riskLevel) {
                    tagViews.add(tagView);
                }
            } else {
                if (tagView.getTag() instanceof Boolean && (boolean) tagView.getTag()) {
                    tagViews.add(tagView);
                    tagView.setTag(false);
                }
            }
        }

        subItemCount = financePanel.getChildCount();
        for (int i = 0; i < subItemCount; i++) {
            tagView = financePanel.getChildAt(i).findViewById(R.id.stock_profile_main_layout);
            if (riskLevel != -1) {
                if ((int)tagView.getTag(R.id.risk_level)== riskLevel) {
                    tagViews.add(tagView);
                }
            } else {
                if (tagView.getTag() instanceof Boolean && (boolean) tagView.getTag()) {
                    tagViews.add(tagView);
                    tagView.setTag(false);
                }
            }
        }

        subItemCount = operationPanel.getChildCount();
        for (int i = 0; i < subItemCount; i++) {
            tagView = operationPanel.getChildAt(i).findViewById(R.id.stock_profile_main_layout);
            if (riskLevel != -1) {
                if ((int)tagView.getTag(R.id.risk_level) == riskLevel) {
                    tagViews.add(tagView);
                }
            } else {
                if (tagView.getTag() instanceof Boolean && (boolean) tagView.getTag()) {
                    tagViews.add(tagView);
                    tagView.setTag(false);
                }
            }
        }

        return tagViews;
    }

    /**
     * Returns at once whenever an animator already exists; animator is only ever replaced, never
     * cleared, so after any animation, including one from a level tap, this call does nothing.
     */
    public void startHighlightAnimation() {
        if (animator != null) {
            return;
        }

        List<View> tagViews = collectTagViews(-1);
        if (tagViews.size() <= 0) {
            return;
        }

        if (highlightedViews == null) {
            highlightedViews = new ArrayList<>();
        } else {
            highlightedViews.clear();
        }
        highlightedViews.addAll(tagViews);

        startTagAnimation();
    }

    /**
     * Cancels the running animation so two animators never write alpha at once, then drives 0 to
     * 1000 over 1200 ms with a linear interpolator, so each 250-unit quarter lasts 300 ms.
     */
    private void startTagAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value  = (int) animation.getAnimatedValue();

                float scale = 1.0f;
                // Alpha moves from 1.0 to 0.2 and back twice: 1.0 at 0, 0.2 at 250, 1.0 at 500,
                // 0.2 at 750, 1.0 at 1000, so the highlighted tags blink two times and end fully
                // opaque.
                if (value <= 250) {
                    scale = ValueUtils.mapRange(value, 0, 250, 1.0f, 0.2f);
                } else if (value <= 500) {
                    scale = ValueUtils.mapRange(value, 250, 500, 0.2f, 1.0f);
                } else if (value <= 750) {
                    scale = ValueUtils.mapRange(value, 500, 750, 1.0f, 0.2f);
                } else if (value <= 1000) {
                    scale = ValueUtils.mapRange(value, 750, 1000, 0.2f, 1.0f);
                }
                setTagViewsAlpha(scale);
            }
        });

        animator.start();
    }

    /**
     * When the list was cleared by updateOverview during an animation, it is refilled with newly
     * flagged tags from the rebuilt panels; if none are flagged the frame is skipped.
     */
    private void setTagViewsAlpha(float alpha) {
        if (highlightedViews == null || highlightedViews.size() <= 0) {
            List<View> tagViews = collectTagViews(-1);
            if (tagViews.size() <= 0) {
                return;
            }
            if (highlightedViews == null) {
                highlightedViews = new ArrayList<>();
            } else {
                highlightedViews.clear();
            }
            highlightedViews.addAll(tagViews);
        }

        for (View tagView : highlightedViews) {
            tagView.setAlpha(alpha);
            tagView.invalidate();
        }
    }

    /**
     * Restores full opacity on the current highlight so tags from a cancelled blink are not left
     * dimmed when the list is replaced.
     */
    private void resetTagViewsAlpha() {
        if (highlightedViews == null || highlightedViews.size() <= 0) {
            return;
        }

        for (View tagView : highlightedViews) {
            tagView.setAlpha(1.0f);
            tagView.invalidate();
        }
    }

    /**
     * Tapping a level with no matching tags returns before touching the current highlight;
     * otherwise the previous views are reset to opaque and the new level's views blink.
     */
    private void highlightRiskLevel(int riskLevel) {
        List<View> tagViews = collectTagViews(riskLevel);
        if (tagViews.size() <= 0) {
            return;
        }

        if (highlightedViews == null) {
            highlightedViews = new ArrayList<>();
        } else {
            resetTagViewsAlpha();
            highlightedViews.clear();
        }
        highlightedViews.addAll(tagViews);
        if (highlightedViews.size() <= 0) {
            return;
        }

        startTagAnimation();
    }

    /**
     * Offset of the tag list within its parent, or 0 when the view is missing.
     */
    public int getRiskTagListTop() {
        return riskListLayout != null ? riskListLayout.getTop() : 0;
    }

    public interface OnRiskTagListener {
        void onTagClick(HsRiskGeneralInfoTagItem tagItem);
    }

    public interface OnRiskShareListener {
        void onShare();
    }
}
