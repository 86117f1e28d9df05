/*
 * A collapsible conclusion card for one financial risk item. A header row holds a folded summary,
 * a risk-level icon and expand/collapse text. Below it sits a details area with disclosure,
 * forecast and change-reason rows. setResultInfo fills the rows and shows or hides each one. The
 * toggle click, setExpanded, setExpandWithoutAnaimation and resetExpand all share the expanded
 * flag. The first valid info bound fixes the default state, and resetExpand restores it.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoOperationResult;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;

/**
 * 扫雷 - 财务指标结论
 */
public class RiskFinanceItemResultView extends LinearLayout {

    private LayoutInflater inflater;
    private View toggleLayout;
    private TextView foldTitle; // 结论折叠内容
    private ImageView levelIcon; // 风险等级图标
    private TextView arrowIcon; // 展开收起文字
    private RiskContentLayout detailsLayout; // 详细内容容器
    private TextView detailsTitle; // 详细内容标题
    // 业绩披露 1、2，业绩预告及变动原因
    private RiskFinanceItemResultDescTextView pilouDesc;
    private TextView pilouDate;
    private RiskFinanceItemResultDescTextView pilouDesc2;
    private TextView pilouDate2;
    private RiskFinanceItemResultDescTextView yugaoDesc;
    private TextView yugaoDate;
    private RiskFinanceItemResultDescTextView reasonDesc;
    // 收起/展开动画
    private ObjectAnimator titleAnimator;
    private RotateAnimation arrowAnimation;

    private boolean expanded = false; // 是否展开
    private boolean defaultExpanded; // 默认是否展开
    /**
     * Read only as a first-bind marker: it is non-null after the first valid setResultInfo.
     */
    private HsRiskFinanceInfoOperationResult resultInfo; // 首次设置的结果信息

    public RiskFinanceItemResultView(Context context) {
        super(context);
        initViews(context);
    }

    public RiskFinanceItemResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskFinanceItemResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflates into this layout with attachToRoot set, so the views below are found among this
        // view's own children.
        inflater.inflate(R.layout.stockdetails_hs_risk_finance_result_layout, this, true);
        toggleLayout = findViewById(R.id.hs_risk_finance_result_toggle_layout);
        foldTitle = findViewById(R.id.hs_risk_finance_result_item_fold_title);
        levelIcon = findViewById(R.id.hs_risk_finance_result_item_level_icon);
        arrowIcon = findViewById(R.id.hs_risk_finance_result_item_arrow_icon);
        detailsLayout = findViewById(R.id.hs_risk_finance_result_item_details_layout);
        detailsTitle = findViewById(R.id.hs_risk_finance_result_item_details_title);
        pilouDesc = findViewById(R.id.hs_risk_finance_result_item_details_pilou);
        pilouDate = findViewById(R.id.hs_risk_finance_result_item_details_pilou_date);
        pilouDesc2 = findViewById(R.id.hs_risk_finance_result_item_details_pilou_2);
        pilouDate2 = findViewById(R.id.hs_risk_finance_result_item_details_pilou_date_2);
        yugaoDesc = findViewById(R.id.hs_risk_finance_result_item_details_yugao);
        yugaoDate = findViewById(R.id.hs_risk_finance_result_item_details_yugao_date);
        reasonDesc = findViewById(R.id.hs_risk_finance_result_item_details_reason);
    }

    /**
     * With animation, the earlier title and arrow animations are cancelled first, so a quick
     * second toggle starts from the current state. The details container animates itself. Without
     * animation, the final state is applied at once. Expanded shows the shrink text, the full
     * details and a transparent folded title. Collapsed shows the reverse.
     */
    private void updateExpandState(boolean allowAnimation) {
        if (allowAnimation) {
            // 展开/收起动画
            if (titleAnimator != null) {
                titleAnimator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            detailsLayout.setExpandedAnimated(expanded);
            titleAnimator = HsRiskUtils.animateViewAlpha(foldTitle, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(arrowIcon, expanded);
        } else {
            // 无动画刷新
            if (expanded) {
                arrowIcon.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                foldTitle.setAlpha(0f);
            } else {
                arrowIcon.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                foldTitle.setAlpha(1f);
            }
        }
    }

    /**
     * Called on each setResultInfo, replacing the previous listener so the reported tag name
     * matches the latest info. Each click flips expanded, animates the change, then reports the
     * new state as "1" or "0".
     */
    private void setToggleClickListener(final String tagNameEng) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateExpandState(true);
                // 上报展开/折叠点击
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    // 设置条目内容
    public void setResultInfo(HsRiskFinanceInfoOperationResult info) {
        // A missing info or show_module 0 hides the whole view; a later valid bind shows it again.
        if (info == null || info.show_module == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        // 仅首次设置时初始化展开状态
        if (this.resultInfo == null) {
            // Expanded by default only when the tag level is above 1. No tag means collapsed.
            this.expanded = info.tag != null && info.tag.tag_value > 1;
            this.resultInfo = info;
            this.defaultExpanded = this.expanded;
        }
        foldTitle.setText(info.comment_fold);
        if (!TextUtils.isEmpty(info.disclosure_title)) {
            detailsTitle.setVisibility(View.VISIBLE);
            detailsTitle.setText(info.disclosure_title);
        } else {
            detailsTitle.setVisibility(View.GONE);
        }
        // Each optional row is shown or hidden together with its date, based on whether its text
        // is empty. So a rebind with fewer fields hides rows left over from the earlier data.
        if (!TextUtils.isEmpty(info.disclosure)) {
            pilouDesc.setVisibility(View.VISIBLE);
            pilouDate.setVisibility(View.VISIBLE);
            pilouDesc.setContent("业绩披露：", info.disclosure);
            pilouDate.setText(HsRiskUtils.formatDateDashed(info.disclosure_time));
        } else {
            pilouDesc.setVisibility(View.GONE);
            pilouDate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.disclosure_2nd)) {
            pilouDesc2.setVisibility(View.VISIBLE);
            pilouDate2.setVisibility(View.VISIBLE);
            pilouDesc2.setContent("业绩披露：", info.disclosure_2nd);
            pilouDate2.setText(HsRiskUtils.formatDateDashed(info.disclosure_time_2nd));
        } else {
            pilouDesc2.setVisibility(View.GONE);
            pilouDate2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.forcast)) {
            yugaoDesc.setVisibility(View.VISIBLE);
            yugaoDate.setVisibility(View.VISIBLE);
            // forcast_type gets a colon appended; the "业绩预告" fallback carries one too.
            yugaoDesc.setContent(TextUtils.isEmpty(info.forcast_type) ? "业绩预告：" : info.forcast_type + "：", info.forcast);
            yugaoDate.setText(HsRiskUtils.formatDateDashed(info.forcast_time));
        } else {
            yugaoDesc.setVisibility(View.GONE);
            yugaoDate.setVisibility(View.GONE);
        }
        // Without a tag, the level icon keeps its earlier image, and clicks are reported with an
        // empty tag name.
        if (info.tag != null) {
            levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
            setToggleClickListener(info.tag.tag_name_eng);
        } else {
            setToggleClickListener("");
        }
        if (!TextUtils.isEmpty(info.chg_reason)) {
            reasonDesc.setVisibility(View.VISIBLE);
            // The tip link needs the tag's module and English name, so without a tag the
            // plain-text version is used.
            if (info.tag != null) {
                reasonDesc.setContentWithTips("业绩预告变动原因：", info.chg_reason, info.tag.module, info.tag.tag_name_eng);
            } else {
                reasonDesc.setContent("业绩预告变动原因：", info.chg_reason);
            }
        } else {
            reasonDesc.setVisibility(View.GONE);
        }
        // Applied without animation, so rebinding doesn't replay the toggle. Since only the first
        // bind sets expanded, this may be a state the user chose earlier.
        updateExpandState(false);
    }

    // 设置展开状态
    public void setExpanded(boolean expanded) {
        // Does nothing when the state is unchanged, so no animation is restarted.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateExpandState(true);
    }

    // 获取展开状态
    public boolean isExpanded() {
        return expanded;
    }

    // 不执行动画的展开/收起
    public void setExpandWithoutAnaimation(boolean expand) {
        // Sets the state and visuals at once through the container's height methods. Unlike
        // setExpanded, it runs even when the state is unchanged.
        expanded = expand;
        if (expand) {
            arrowIcon.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            foldTitle.setAlpha(0f);
        } else {
            arrowIcon.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitle.setAlpha(1f);
        }
    }

    // 恢复到初始展开状态
    public boolean resetExpand() {
        // Returns the state it restored, which is the expanded value decided on the first bind.
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    // 设置展开/收起按钮是否显示
    public void setToggleArrowVisibility(int visibility) {
        arrowIcon.setVisibility(visibility);
    }
}
