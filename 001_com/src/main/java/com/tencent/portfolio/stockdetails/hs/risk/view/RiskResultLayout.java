/*
 * Renders a collapsible earnings-result risk card. The header holds a folded title, a risk-level
 * icon and an arrow. The details area holds a title, up to two disclosure lines with dates, a
 * forecast line with its date, and a change reason. setResultInfo fills each row and hides any row
 * whose text is empty. The first valid result seeds the expanded flag, and the basicResult field
 * records that this has happened. Header taps, setExpanded, setExpandWithoutAnaimation and
 * applyDefaultExpanded then drive the same animated or direct visual updates as in the opinion
 * card.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicOperationResult;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.x2c.X2C;

public class RiskResultLayout extends LinearLayout {
    private boolean expanded = false;   // 是否展开
    /**
     * Holds only the first valid result. Being non-null marks that the expanded state has been
     * seeded, and later calls never overwrite it.
     */
    private HsRiskBasicOperationResult basicResult;
    private boolean defaultExpanded;    // 默认的展开状态

    /**
     * Its click listener is replaced on every valid setResultInfo call.
     */
    private View toggleLayout;      // 收起/展开的点击区域，只处理展开、收起的点击
    private TextView foldTitleView; // 收起时的标题
    private ImageView levelIcon;    // tag图标
    private TextView arrowIcon;     // 箭头

    private RiskContentLayout detailsLayout;    // 详情布局
    private TextView detailsTitleView, pilouDateView, pilou2DateView, yugaoDateView;   // 详情标题、披露日期（2个）、预告日期
    private RiskFinanceItemResultDescTextView pilouDescView, pilou2DescView, yugaoDescView, reasonDescView;    // 披露描述（2个）、预告描述、原因

    /**
     * Both animations are kept so a new animated toggle can cancel the running ones first.
     */
    private ObjectAnimator titleAnimator;
    private RotateAnimation arrowRotation;

    public RiskResultLayout(Context context) {
        super(context);
        this.initViews(context);
    }

    public RiskResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public RiskResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * Caches every child view once; setResultInfo relies on all of them having been found here.
     */
    private void initViews(Context context) {
        X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_result_layout, this, true);

        this.toggleLayout = this.findViewById(R.id.hs_risk_finance_result_toggle_layout);
        this.foldTitleView = this.findViewById(R.id.hs_risk_finance_result_item_fold_title);
        this.levelIcon = this.findViewById(R.id.hs_risk_finance_result_item_level_icon);
        this.arrowIcon = this.findViewById(R.id.hs_risk_finance_result_item_arrow_icon);

        this.detailsLayout = this.findViewById(R.id.hs_risk_finance_result_item_details_layout);
        this.detailsTitleView = this.findViewById(R.id.hs_risk_finance_result_item_details_title);
        this.pilouDescView = this.findViewById(R.id.hs_risk_finance_result_item_details_pilou);
        this.pilouDateView = this.findViewById(R.id.hs_risk_finance_result_item_details_pilou_date);
        this.pilou2DescView = this.findViewById(R.id.hs_risk_finance_result_item_details_pilou_2);
        this.pilou2DateView = this.findViewById(R.id.hs_risk_finance_result_item_details_pilou_date_2);
        this.yugaoDescView = this.findViewById(R.id.hs_risk_finance_result_item_details_yugao);
        this.yugaoDateView = this.findViewById(R.id.hs_risk_finance_result_item_details_yugao_date);
        this.reasonDescView = this.findViewById(R.id.hs_risk_finance_result_item_details_reason);
    }

    // 更新展开状态，isUser：是否用户点击，false则代表自动展开，true则有动画
    private void updateExpandState(boolean isUser) {
        // The animated path cancels the previous fade and rotation before starting new ones, so a
        // quick second tap does not leave the old animation running.
        if (isUser) {
            if (this.titleAnimator != null) {
                this.titleAnimator.cancel();
            }
            if (this.arrowRotation != null) {
                this.arrowRotation.cancel();
            }
            this.detailsLayout.setExpandedAnimated(this.expanded);
            this.titleAnimator = HsRiskUtils.animateViewAlpha(this.foldTitleView, this.expanded);
            this.arrowRotation = HsRiskUtils.toggleExpandText(this.arrowIcon, this.expanded);
        }
        else {
            if (this.expanded) {
                this.arrowIcon.setText(R.string.shrink);
                this.detailsLayout.setExpanded(true);
                this.foldTitleView.setAlpha(0);
            }
            else {
                this.arrowIcon.setText(R.string.expand);
                this.detailsLayout.setExpanded(false);
                this.foldTitleView.setAlpha(1);
            }
        }
    }

    // 绑定点击事件，展开/聚拢详情
    private void bindToggleClick(final String tagNameEng) {
        // Replacing the listener on each bind keeps the reported tag name in step with the latest
        // data.
        this.toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the visual update and the report, so both use the new
                // state.
                RiskResultLayout.this.expanded = !RiskResultLayout.this.expanded;
                RiskResultLayout.this.updateExpandState(true);

                // 上报：expand 1 展开 / 0 收起，tag_name_eng 无tag时传空串
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click",
                        "expand", RiskResultLayout.this.expanded?"1":"0",
                        "tag_name_eng", tagNameEng
                );
            }
        });
    }

    /**
     * Hides the card when basicResult is null or showModule is 0. On the first valid result, a
     * tag_value above 1 starts the card expanded; for example, 2 opens it and 1 keeps it closed.
     * Later calls refresh the content but keep the current expanded state.
     */
    public void setResultInfo(HsRiskBasicOperationResult basicResult) {
        if (basicResult != null && basicResult.showModule != 0) {
            this.setVisibility(VISIBLE);
            if (this.basicResult == null) {     // bind一次数据后就不再处理
                this.expanded = basicResult.tag != null && basicResult.tag.tag_value > 1; // 看tag中的数值，无tag或tag值为0或1则默认收起
                this.basicResult = basicResult;
                this.defaultExpanded = this.expanded;
            }

            this.foldTitleView.setText(basicResult.commentFold);
            // Each optional row is shown only when its text is non-empty. Each date view shares
            // its text row's visibility and is formatted with HsRiskUtils.formatDateDashed.
            if (!TextUtils.isEmpty(basicResult.disclosureTitle)) {
                this.detailsTitleView.setVisibility(VISIBLE);
                this.detailsTitleView.setText(basicResult.disclosureTitle);
            }
            else {
                this.detailsTitleView.setVisibility(GONE);
            }

            // 披露，格式：披露描述 披露时间，无内容则隐藏
            if (!TextUtils.isEmpty(basicResult.disclosure)) {
                this.pilouDescView.setVisibility(VISIBLE);
                this.pilouDateView.setVisibility(VISIBLE);
                this.pilouDescView.setContent("业绩披露：", basicResult.disclosure);
                this.pilouDateView.setText(HsRiskUtils.formatDateDashed(basicResult.disclosureTime));
            }
            else {
                this.pilouDescView.setVisibility(GONE);
                this.pilouDateView.setVisibility(GONE);
            }

            // The second disclosure uses the same label as the first and is hidden on its own when
            // empty.
            if (!TextUtils.isEmpty(basicResult.disclosure2nd)) {
                this.pilou2DescView.setVisibility(VISIBLE);
                this.pilou2DateView.setVisibility(VISIBLE);
                this.pilou2DescView.setContent("业绩披露：", basicResult.disclosure2nd);
                this.pilou2DateView.setText(HsRiskUtils.formatDateDashed(basicResult.disclosureTime2nd));
            }
            else {
                this.pilou2DescView.setVisibility(GONE);
                this.pilou2DateView.setVisibility(GONE);

            }

            if (!TextUtils.isEmpty(basicResult.forcast)) {
                this.yugaoDescView.setVisibility(VISIBLE);
                this.yugaoDateView.setVisibility(VISIBLE);
                // With no forecast type the label is "业绩预告："; otherwise it is the
                // type followed by "：".
                this.yugaoDescView.setContent(TextUtils.isEmpty(basicResult.forcastType) ? "业绩预告：" : basicResult.forcastType + "：", basicResult.forcast);
                this.yugaoDateView.setText(HsRiskUtils.formatDateDashed(basicResult.forcastTime));
            }
            else {
                this.yugaoDescView.setVisibility(GONE);
                this.yugaoDateView.setVisibility(GONE);
            }

            // 评级 + 展开点击
            if (basicResult.tag != null) {
                this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(basicResult.tag.tag_value));
                this.bindToggleClick(basicResult.tag.tag_name_eng);
            }
            else {
                this.bindToggleClick("");
            }

            if (!TextUtils.isEmpty(basicResult.chgReason)) {
                this.reasonDescView.setVisibility(VISIBLE);
                // The tips variant needs the tag's module and English tag name, so without a tag
                // the reason is shown as plain content.
                if (basicResult.tag != null) {
                    this.reasonDescView.setContentWithTips("业绩预告变动原因：", basicResult.chgReason, basicResult.tag.module, basicResult.tag.tag_name_eng);
                }
                else {
                    this.reasonDescView.setContent("业绩预告变动原因：", basicResult.chgReason);
                }
            }
            else {
                this.reasonDescView.setVisibility(GONE);
            }

            // 展开状态
            this.updateExpandState(false);
        }
        else {
            // Only hides the card. A later valid bind sets it back to VISIBLE.
            this.setVisibility(GONE);
        }
    }


    // 是否展开
    public void setExpanded(boolean expanded) {
        // Returns early when nothing changes, so repeated calls do not restart the animations.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        this.updateExpandState(true);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Updates the views and the expanded field without animation.
     */
    public void setExpandWithoutAnaimation(boolean expanded) {
        // Sizes detailsLayout through showFullHeight and hideHeight instead of the setExpanded
        // call used by updateExpandState.
        this.expanded = expanded;
        if (expanded) {
            this.arrowIcon.setText(R.string.shrink);
            this.detailsLayout.showFullHeight();
            this.foldTitleView.setAlpha(0);
        }
        else {
            this.arrowIcon.setText(R.string.expand);
            this.detailsLayout.hideHeight();
            this.foldTitleView.setAlpha(1);
        }
    }

    /**
     * Restores the state recorded from the first valid result and returns it. Before any valid
     * result, it collapses the card and returns false.
     */
    public boolean applyDefaultExpanded() {
        this.setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    /**
     * Affects only the arrow icon; the header stays clickable either way.
     */
    public void setToggleArrowVisibility(int visibility) {
        this.arrowIcon.setVisibility(visibility);
    }
}
