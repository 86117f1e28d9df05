/*
 * Shows a collapsible valuation risk card. setQuoteEstimateInfo fills the header (title, level
 * icon, folded comment) and the comment with its tip icon from a HsRiskBasicInfoEstimate, and
 * setHsDiagnosisValuation feeds the chart panel separately. One expanded flag is shared by the
 * header click listener, setExpanded, setExpandWithoutAnaimation and applyDefaultExpand.
 * updateExpandState turns that flag into view state, either through animations or by setting
 * heights and alpha directly. The first shown item fixes the default expansion, and valuationMode
 * carries its pe/pb choice over to chart data that may arrive later.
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
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisFundamentalValuationPanel;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoEstimate;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

/**
 *  综合分析-估值异常
 */
public class RiskEstimateLayout extends RelativeLayout {

    //点击展开
    private View toggleLayout;
    //点击展开：标题
    private TextView toggleTitle;
    //点击展开：红绿灯icon
    private ImageView toggleLevelIcon;
    //点击展开：折叠状态标题点评
    private TextView toggleFoldTitle;
    //点击展开：展开文字
    private TextView toggleArrow;
    //点击展开：展开详情布局
    private RiskContentLayout detailsLayout;
    //点评
    private TextView commentView;
    //估值图表
    private DiagnosisFundamentalValuationPanel valuationPanel;
    /**
     * Chart mode taken from the item's pbPeTag: 500 on the "pe" branch and 501 otherwise. It is
     * stored so that setHsDiagnosisValuation can apply the same mode when chart data arrives after
     * the item.
     */
    private int valuationMode = 500;

    /**
     * Kept so the tips page can be opened from a touch; that only happens when this context is an
     * Activity.
     */
    private Context toggleContext;
    /**
     * Set by the first setQuoteEstimateInfo that shows data, so later refreshes keep the current
     * expanded state instead of re-deriving it from the tag.
     */
    private boolean initialized = false;
    private boolean expanded = false;
    /**
     * 初始默认是否展开的状态
     */
    private boolean defaultExpanded = false;
    /**
     * 展开图标动画
     */
    private RotateAnimation arrowAnimation;
    /**
     * 标题点评动画
     */
    private ObjectAnimator foldAnimator;

    public RiskEstimateLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskEstimateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskEstimateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this. It inflates the card into this layout and looks up the child
     * views once, so the other methods can use them directly.
     */
    private void initViews(Context context) {
        this.toggleContext = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_quote_estimate_layout, this, true);
        //toggle
        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        toggleLevelIcon = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        toggleFoldTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        //details
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        commentView = findViewById(R.id.hs_risk_finance_chartitem_comment);
        valuationPanel = findViewById(R.id.hs_risk_quote_estimate_chartview);
    }

    /**
     * 更新展开收起状态
     */
    private void updateExpandState(boolean animated) {
        // Animations still running from an earlier toggle are cancelled first, so a quick second
        // tap leaves only the newest pair running.
        if (animated) {
            //补充动画
            if (foldAnimator != null) {
                foldAnimator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            // The details are made visible in both directions; collapsing is left to
            // setExpandedAnimated.
            detailsLayout.setVisibility(View.VISIBLE);
            detailsLayout.setExpandedAnimated(expanded);
            foldAnimator = HsRiskUtils.animateViewAlpha((View) toggleFoldTitle, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(toggleArrow, expanded);
        } else {
            // The non-animated path jumps straight to the final state: the arrow text, the details
            // height and the folded comment's alpha. Data refreshes use it so that redraws do not
            // replay animations.
            if (expanded) {
                toggleArrow.setText(R.string.shrink);
                detailsLayout.showFullHeight();
                toggleFoldTitle.setAlpha(0);
            } else {
                toggleArrow.setText(R.string.expand);
                detailsLayout.hideHeight();
                toggleFoldTitle.setAlpha(1);
            }
        }
    }

    /**
     * 切换 展开/收起 状态
     */
    private void bindToggleClick(final String loggerTagParams) {
        // Each call replaces the previous listener, so the logged tag always follows the latest
        // item.
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before animating and reporting, so the event logs the new
                // state: "1" after opening and "0" after closing.
                expanded = !expanded;
                updateExpandState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0", "tag_name_eng",
                        loggerTagParams);
            }
        });
    }

    /**
     * 这里的点评尾部有 “tips”标识。用户点击后，弹出说明弹窗。
     */
    private void bindCommentTip(String comment, final int moduleTagParams, final String loggerTagParams) {
        // The "tips" text is replaced by an icon span appended after the comment. If the comment
        // is null, only the icon is shown.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        //text
        if (comment != null) {
            ssb.append(comment); //text
        }
        //tips image
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // An image span draws nothing until its drawable has bounds; the intrinsic size keeps the
        // icon at its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image span covers the whole four-character "tips" placeholder, so the icon is shown
        // in place of the word.
        SpannableString spannableString = new SpannableString("tips");
        spannableString.setSpan(new VerticalCenterImageSpan(drawable, 1), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        //update
        commentView.setText(ssb);
        //click
        commentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the span return false, so the TextView handles them normally.
                // Touches on the span are consumed from DOWN onward, which makes sure the UP
                // reaches this listener.
                boolean incrementTouch = HsRiskUtils.isTouchOnSpan(v, event);
                // If the context is not an Activity, touches on the span are still consumed, but
                // nothing opens.
                if (incrementTouch && toggleContext instanceof Activity) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) toggleContext, moduleTagParams, loggerTagParams);
                        return true;
                    }
                }
                return incrementTouch;
            }
        });
    }

    public void setQuoteEstimateInfo(HsRiskBasicInfoEstimate item) {
        // A null item or a showModule of 0 hides the whole card and changes nothing else.
        if (item != null && item.showModule != 0) {
            setVisibility(View.VISIBLE);

            //默认展开状态
            if (!initialized) {
                // The card starts expanded when tag_value is above 1. For example, 2 opens it,
                // while 1 or a missing tag leaves it folded. The result is also kept for
                // applyDefaultExpand.
                expanded = item.tag != null && item.tag.tag_value > 1;
                initialized = true;
                defaultExpanded = expanded;
            }

            //pe/pb 数据
            String comment;
            String toggleFoldComment;

            // Any tag other than exactly "pe", including null, selects the pb comments and mode
            // 501.
            if ("pe".equals(item.pbPeTag)) {
                valuationMode = 500;
                comment = item.commentPe;
                toggleFoldComment = item.commentFoldPe;
                if (valuationPanel != null) valuationPanel.setCurrentMode(500);
            } else {
                valuationMode = 501;
                comment = item.commentPb;
                toggleFoldComment = item.commentFoldPb;
                if (valuationPanel != null) valuationPanel.setCurrentMode(501);
            }

            //toggle：收起点评
            toggleFoldTitle.setText(toggleFoldComment);

            //details
            if (item.tag != null) {
                //标题
                if (TextUtils.isEmpty(item.tag.module_name)) {
                    // Fallback title, used when the tag has no module name.
                    toggleTitle.setText("估值");
                } else {
                    toggleTitle.setText(item.tag.module_name);
                }
                //红绿灯icon
                toggleLevelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(item.tag.tag_value));
                //comment文本
                bindCommentTip(comment, item.tag.module, item.tag.tag_name_eng);

                //点击展开/收起
                bindToggleClick(item.tag.tag_name_eng);
            } else {
                //标题
                toggleTitle.setText("估值");
                //点评
                commentView.setText(comment);
                //点击展开/收起
                bindToggleClick("");
            }

            //更新展开收起状态
            updateExpandState(false);
        } else {
            //隐藏状态
            setVisibility(View.GONE);
        }
    }

    /**
     * 供外界设置数据
     */
    public void setHsDiagnosisValuation(HsDiagnosisValuationItem valuationInfo) {
        // Null data leaves the panel untouched. The panel height is its measured height, or 195dp
        // while it is still 0 before the first layout.
        if (valuationPanel != null && valuationInfo != null) {
            valuationPanel.setVisibility(VISIBLE);
            valuationPanel.updateLayout(JarEnv.sp2px(12), SkinResourcesUtils.a(R.color.tp_color_mid_gray),
                    JarEnv.dip2pix(10), JarEnv.dip2pix(3), JarEnv.dip2pix(12),
                    valuationPanel.getHeight() > 0 ? valuationPanel.getHeight() : JarEnv.dip2pix(195), 0.187f, 0.723f,
                    JarEnv.dip2pix(10));

            valuationPanel.setDrawIndustryLastPoint(true);
            valuationPanel.setDrawTouchView(false);
            // Re-applies the mode from the last setQuoteEstimateInfo, so the chart follows the
            // pe/pb choice whichever call comes first.
            valuationPanel.setCurrentMode(valuationMode);
            valuationPanel.setHsDiagnosisValuation(valuationInfo);
        }
    }

    /**
     * Ready only when the panel exists and reports touch as active.
     */
    public boolean isValuationReady() {
        return valuationPanel != null && valuationPanel.isTouchActive();
    }

    /**
     * Replays the chart by resetting the panel; with no panel this does nothing.
     */
    public void playValuationAnimation() {
        if (valuationPanel != null) {
            valuationPanel.reset();
        }
    }

    /**
     * 设置当前模块展开状态
     */
    public void setExpanded(boolean expand) {
        // An unchanged state returns early, so running animations are neither cancelled nor
        // restarted.
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 直接设置指定状态
     */
    public void setExpandWithoutAnaimation(boolean isExpanded) {
        // Applies the same final state as the non-animated branch of updateExpandState, and also
        // assigns the flag.
        expanded = isExpanded;
        if (isExpanded) {
            toggleArrow.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            toggleFoldTitle.setAlpha(0);
        } else {
            toggleArrow.setText(R.string.expand);
            detailsLayout.hideHeight();
            toggleFoldTitle.setAlpha(1);
        }
    }

    /**
     * 是否应用默认的展开状态
     * <p>
     * 默认的展开状态可能从服务端给定
     * </p>
     *
     * @return 是否展开
     */
    public boolean applyDefaultExpand() {
        // This jumps to the remembered default without animation and returns it so callers can
        // sync their own state.
        setExpandWithoutAnaimation(defaultExpanded);
        // Before any item has been shown, defaultExpanded is still false, so this collapses the
        // card.
        return defaultExpanded;
    }

    /**
     * 设置展开icon显示隐藏
     */
    public void setToggleArrowVisibility(int visibility) {
        // Only the arrow text is hidden; the header stays clickable.
        toggleArrow.setVisibility(visibility);
    }
}
