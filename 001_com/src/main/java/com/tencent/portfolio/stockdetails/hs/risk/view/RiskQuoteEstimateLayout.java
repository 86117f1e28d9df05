/*
 * Shows the valuation section as a collapsible card. setQuoteEstimateInfo either hides the card or
 * fills the title, level icon, folded summary and comment; it also picks PE (500) or PB (501) mode
 * and wires the header click. setHsDiagnosisValuation configures the chart panel with that mode
 * and feeds it data. The shared expanded flag is seeded once from the tag level on the first bind
 * and kept as the default. After that, header clicks, setExpanded or setExpandWithoutAnaimation
 * change it, and applyExpandState turns it into arrow text, details height and summary visibility.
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
import android.text.style.ImageSpan;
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
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisFundamentalValuationPanel;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoEstimate;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

/**
 * 扫雷 - 估值模块
 */
public class RiskQuoteEstimateLayout extends RelativeLayout {
    private Context context;

    private View toggleLayout;
    private TextView titleText;
    private ImageView levelIcon;
    private TextView foldTitleText;
    private TextView arrowText;
    private RiskContentLayout detailsLayout;
    private DiagnosisFundamentalValuationPanel valuationPanel;
    private TextView commentText;

    private RotateAnimation arrowAnimator;
    private ObjectAnimator toggleAnimator;
    /**
     * Chart mode for the valuation panel, kept so setHsDiagnosisValuation reuses whatever
     * setQuoteEstimateInfo last chose.
     */
    private int currentMode = 500; // PE

    // 初始化状态，默认为false
    private boolean initialized = false;
    /**
     * defaultExpanded holds the state chosen on the first data bind, so that resetExpandToDefault
     * can return to it.
     */
    private boolean expanded = false;
    private boolean defaultExpanded = false;

    public RiskQuoteEstimateLayout(Context context) {
        super(context);
        initView(context);
    }

    public RiskQuoteEstimateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RiskQuoteEstimateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_quote_estimate_layout, this, true);

        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        titleText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        levelIcon = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        foldTitleText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        arrowText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);

        detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);

        commentText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_comment);
        valuationPanel = (DiagnosisFundamentalValuationPanel) findViewById(R.id.hs_risk_quote_estimate_chartview);
    }

    /**
     * When animating, running fade and arrow animations are cancelled first so a quick second
     * toggle starts clean. The details are also made visible so a collapse can be animated.
     * Without animation the end state is applied at once, and the folded summary is hidden (alpha
     * 0) only while expanded.
     */
    private void applyExpandState(boolean needAnimation) {
        if (needAnimation) {
            if (toggleAnimator != null) {
                toggleAnimator.cancel();
            }
            if (arrowAnimator != null) {
                arrowAnimator.cancel();
            }
            detailsLayout.setVisibility(VISIBLE);
            detailsLayout.setExpandedAnimated(expanded);
            toggleAnimator = HsRiskUtils.animateViewAlpha(foldTitleText, expanded);
            arrowAnimator = HsRiskUtils.toggleExpandText(arrowText, expanded);
        } else {
            if (expanded) {
                arrowText.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                foldTitleText.setAlpha(0.f);
            } else {
                arrowText.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                foldTitleText.setAlpha(1.f);
            }
        }
    }

    private void setupToggleClick(String tagNameEng) {
        // setOnClickListener replaces the previous listener, so each bind re-wires the header with
        // the latest tag name. Each click flips the state, animates the change and reports the new
        // state as "1" or "0".
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyExpandState(true);

                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click",
                        "expand", expanded ? "1" : "0",
                        "tag_name_eng", tagNameEng);
            }
        });
    }

    private void setCommentWithTip(String comment, int module, String tagNameEng) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(comment == null ? "" : comment);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image span covers all four characters of "tips", so the icon shows in their place at
        // the end of the comment. A null comment leaves just the icon.
        SpannableString girl = new SpannableString("tips");
        VerticalCenterImageSpan verticalSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        girl.setSpan(verticalSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(girl);
        commentText.setText(builder);
        commentText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the icon are consumed for every action so that the ACTION_UP arrives
                // here. Only that release opens the tips page, and only when the context is an
                // Activity. Touches elsewhere return false and get normal TextView handling.
                boolean isOnSpan = HsRiskUtils.isTouchOnSpan(v, event);
                if (isOnSpan) {
                    if (context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, module, tagNameEng);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setQuoteEstimateInfo(HsRiskQuoteInfoEstimate quoteEstimate) {
        // 如果通用结构体数据为空，或者展示flag为空，则不展示
        if (quoteEstimate == null || quoteEstimate.show_module == 0) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        String valuationInfoString;
        String foldValuationInfoString;

        // 第一次需要初始化展开状态
        if (!initialized) {
            // Runs only on the first bind with data, so later refreshes keep whatever the user
            // toggled. Example: tag_value 2 starts expanded, while tag_value 1 or a missing tag
            // starts collapsed.
            initialized = true;
            // 标签等级大于1时默认展开
            expanded = quoteEstimate.tag != null && quoteEstimate.tag.tag_value > 1;
            defaultExpanded = expanded;
        }

        // pe = "500" pb="501"
        if ("pe".equals(quoteEstimate.pb_pe_tag)) {
            valuationInfoString = quoteEstimate.comment_pe;
            foldValuationInfoString = quoteEstimate.comment_fold_pe;
            currentMode = 500;
        } else {
            valuationInfoString = quoteEstimate.comment_pb;
            foldValuationInfoString = quoteEstimate.comment_fold_pb;
            currentMode = 501;
        }
        if (valuationPanel != null) {
            // Because the mode is pushed here too, the chart gets the right mode whichever of the
            // two setters runs first.
            valuationPanel.setCurrentMode(currentMode);
        }
        foldTitleText.setText(foldValuationInfoString);
        // 处理扫雷通用标签
        if (quoteEstimate.tag != null) {
            if (TextUtils.isEmpty(quoteEstimate.tag.module_name)) {
                titleText.setText("估值");
            } else {
                titleText.setText(quoteEstimate.tag.module_name);
            }
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(quoteEstimate.tag.tag_value));
            setCommentWithTip(valuationInfoString, quoteEstimate.tag.module, quoteEstimate.tag.tag_name_eng);
            setupToggleClick(quoteEstimate.tag.tag_name_eng);
        } else {
            titleText.setText("估值");
            commentText.setText(valuationInfoString);
            setupToggleClick("");
        }
        // 处理要不要展开的逻辑
        applyExpandState(false);
    }

    public void setHsDiagnosisValuation(HsDiagnosisValuationItem valuationData) {
        // With a null panel or null data, the panel stays as it was, including its visibility.
        if (valuationPanel != null && valuationData != null) {
            valuationPanel.setVisibility(VISIBLE);
            valuationPanel.updateLayout(
                    JarEnv.sp2px(12), SkinResourcesUtils.getColor(R.color.tp_color_mid_gray),
                    JarEnv.dip2pix(10), JarEnv.dip2pix(3),
                    JarEnv.dip2pix(12), JarEnv.dip2pix(195),
                    0.187f, 0.723f,
                    JarEnv.dip2pix(10)
            );
            valuationPanel.setDrawIndustryLastPoint(true);
            valuationPanel.setDrawTouchView(false); // 不绘制十字线和手势
            valuationPanel.setCurrentMode(currentMode);
            valuationPanel.setHsDiagnosisValuation(valuationData);
        }
    }

    public boolean isPanelReady() {
        // A missing panel is never ready; otherwise readiness follows the panel's own touch state.
        return valuationPanel != null && valuationPanel.isTouchActive();
    }

    public void refreshPanel() {
        if (valuationPanel != null) {
            valuationPanel.reset();
        }
    }

    public void setExpanded(boolean needExpanded) {
        // Asking for the current state does nothing, so no animation restarts.
        if (expanded == needExpanded) {
            return;
        }
        expanded = needExpanded;
        applyExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Changes the visuals and the expanded field, so isExpanded matches what is shown.
     */
    public void setExpandWithoutAnaimation(boolean needExpanded) {
        // Sizes the details through showFullHeight and hideHeight rather than setExpanded, and
        // starts no animation.
        expanded = needExpanded;
        if (needExpanded) {
            arrowText.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            foldTitleText.setAlpha(0.f);
        } else {
            arrowText.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitleText.setAlpha(1.f);
        }
    }

    public boolean resetExpandToDefault() {
        // Returns the state just applied; defaultExpanded stays false until a bind with data has
        // run.
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        arrowText.setVisibility(visibility);
    }
}
