/*
 * Renders the collapsible lawsuit and arbitration card: a title, a risk-level icon, a comment
 * ending in a tips icon, a folded summary, and a RecyclerView of cases fed through
 * LawSuitCaseAdapter. setSuitInfo binds the data. Its first call with data picks both the starting
 * and the default expand state from tag_value and sets initialized, and later calls keep the
 * current state. The expanded field is shared by the toggle listener, setExpanded,
 * setExpandWithoutAnaimation and restoreDefaultExpand, while applyExpandState keeps the arrow
 * text, detailsLayout height and foldTitle alpha in step with it.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.adapter.LawSuitCaseAdapter;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoLawSuit;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

public class RiskOperationLawSuitLayout extends RelativeLayout {
    private ObjectAnimator foldTitleAnimator;
    private Context context;
    private TextView foldTitle;
    private RelativeLayout caseLayout;
    private RecyclerView caseList;
    private LawSuitCaseAdapter caseAdapter;
    private RotateAnimation arrowAnimation;
    private TextView arrowIcon;
    private boolean expanded = false;
    /**
     * Set on the first bind with data, so the starting expand state is chosen only once.
     */
    private boolean initialized = false;
    private ImageView levelIcon;
    private TextView commentView;
    private RiskContentLayout detailsLayout;
    private TextView title;
    private View toggleLayout;
    /**
     * Expand state chosen on that first bind, returned to by restoreDefaultExpand.
     */
    private boolean defaultExpanded = false;

    public RiskOperationLawSuitLayout(Context context2) {
        super(context2);
        initView(context2);
    }

    public RiskOperationLawSuitLayout(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        initView(context2);
    }

    public RiskOperationLawSuitLayout(Context context2, AttributeSet attrs, int defStyle) {
        super(context2, attrs, defStyle);
        initView(context2);
    }

    private void initView(Context context2) {
        this.context = context2;
        LayoutInflater.from(context2).inflate(R.layout.stockdetails_hs_risk_operation_law_suit_layout, this, true);
        this.toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.title = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        this.levelIcon = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.foldTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.arrowIcon = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        this.detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.commentView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_comment);
        this.caseLayout = (RelativeLayout) findViewById(R.id.law_suit_case_layout);
        this.caseList = (RecyclerView) findViewById(R.id.law_suit_case_list);
        // The adapter and layout manager are attached once here; setSuitInfo only pushes new data
        // into the same adapter.
        this.caseAdapter = new LawSuitCaseAdapter();
        this.caseList.setLayoutManager(new LinearLayoutManager(this.context));
        this.caseList.setAdapter(this.caseAdapter);
    }

    /**
     * Animates only when the state actually changes; calls with the same value do nothing.
     */
    public void setExpanded(boolean expanded2) {
        if (this.expanded != expanded2) {
            this.expanded = expanded2;
            applyExpandState(true);
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Applies the final state directly, the expanded field included, so isExpanded matches what
     * is on screen.
     */
    public void setExpandWithoutAnaimation(boolean expanded2) {
        this.expanded = expanded2;
        if (expanded2) {
            this.arrowIcon.setText(R.string.shrink);
            this.detailsLayout.showFullHeight();
            this.foldTitle.setAlpha(0.0f);
            return;
        }
        this.arrowIcon.setText(R.string.expand);
        this.detailsLayout.hideHeight();
        this.foldTitle.setAlpha(1.0f);
    }

    /**
     * Returns the restored state; this is false until the first bind with data.
     */
    public boolean restoreDefaultExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    /**
     * Only the arrow's visibility changes; the header stays clickable.
     */
    public void setToggleArrowVisibility(int visibility) {
        this.arrowIcon.setVisibility(visibility);
    }

    /**
     * The animated path cancels running animations before starting new ones and keeps the new ones
     * for the next cancel. The immediate path writes the final arrow text, height and foldTitle
     * alpha.
     */
    private void applyExpandState(boolean animation) {
        if (animation) {
            if (this.foldTitleAnimator != null) {
                this.foldTitleAnimator.cancel();
            }
            if (this.arrowAnimation != null) {
                this.arrowAnimation.cancel();
            }
            this.detailsLayout.setExpandedAnimated(this.expanded);
            this.foldTitleAnimator = HsRiskUtils.animateViewAlpha(this.foldTitle, this.expanded);
            this.arrowAnimation = HsRiskUtils.toggleExpandText(this.arrowIcon, this.expanded);
            return;
        }
        if (this.expanded) {
            this.arrowIcon.setText(R.string.shrink);
            this.detailsLayout.setExpanded(true);
            this.foldTitle.setAlpha(0.0f);
        } else {
            this.arrowIcon.setText(R.string.expand);
            this.detailsLayout.setExpanded(false);
            this.foldTitle.setAlpha(1.0f);
        }
    }

    private void bindToggleListener(final String tagNameEng) {
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipped first, so both applyExpandState and the reported "expand" value reflect
                // the new state.
                RiskOperationLawSuitLayout.this.expanded = !RiskOperationLawSuitLayout.this.expanded;
                RiskOperationLawSuitLayout.this.applyExpandState(true);
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click", "expand", RiskOperationLawSuitLayout.this.expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    // Appends a tips icon to the comment; touching the icon opens the risk tips page.
    private void setCommentWithTips(String comment, final int module, final String tagNameEng) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null comment becomes empty, leaving only the tips icon.
        spannableStringBuilder.append(comment == null ? "" : comment);
        Drawable tipsDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        tipsDrawable.setBounds(0, 0, tipsDrawable.getIntrinsicWidth(), tipsDrawable.getIntrinsicHeight());
        SpannableString tipsSpanString = new SpannableString("tips");
        // The four placeholder characters are drawn as the icon. Flag 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE.
        tipsSpanString.setSpan(new VerticalCenterImageSpan(tipsDrawable, 1), 0, 4, 17);
        spannableStringBuilder.append(tipsSpanString);
        this.commentView.setText(spannableStringBuilder);
        this.commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean isOnSpan = HsRiskUtils.isTouchOnSpan(view, event);
                // Non-icon touches return false and fall through; icon touches are consumed, and
                // the tips page opens only on ACTION_UP with an Activity context.
                if (!isOnSpan || !(RiskOperationLawSuitLayout.this.context instanceof Activity) || event.getAction() != MotionEvent.ACTION_UP) {
                    return isOnSpan;
                }
                HsRiskUtils.openRiskTipsPage((Activity) RiskOperationLawSuitLayout.this.context, module, tagNameEng);
                return true;
            }
        });
    }

    public void setSuitInfo(HsRiskOperationInfoLawSuit info, BaseStockData stockInfo) {
        // The whole card is hidden on null data or when show_module is 0; a later bind with data
        // shows it again.
        if (info == null || info.show_module == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!this.initialized) {
            // A tag_value above 1 starts the card expanded, while a missing tag or a value of 1 or
            // less starts it folded.
            this.expanded = info.tag != null && info.tag.tag_value > 1;
            this.initialized = true;
            this.defaultExpanded = this.expanded;
        }
        this.foldTitle.setText(info.comment_fold);
        if (info.tag != null) {
            // An empty or null module_name falls back to the fixed title that is also used when
            // there is no tag.
            if (TextUtils.isEmpty(info.tag.module_name)) {
                this.title.setText("诉讼仲裁");
            } else {
                this.title.setText(info.tag.module_name);
            }
            this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
            setCommentWithTips(info.comment, info.tag.module, info.tag.tag_name_eng);
            bindToggleListener(info.tag.tag_name_eng);
        } else {
            this.title.setText("诉讼仲裁");
            // With no tag, the level icon is cleared and the comment is shown without the tips
            // icon.
            this.levelIcon.setImageDrawable(null);
            this.commentView.setText(info.comment);
            bindToggleListener("");
        }
        // Snaps the card to the current state without animating, so a bind does not replay the
        // expand animation.
        applyExpandState(false);
        // An empty or null list hides the case area; otherwise the adapter gets both the cases and
        // stockInfo.
        if (info.list == null || info.list.size() <= 0) {
            this.caseLayout.setVisibility(View.GONE);
        } else {
            this.caseLayout.setVisibility(View.VISIBLE);
            this.caseAdapter.setData(info.list, stockInfo);
        }
    }
}
