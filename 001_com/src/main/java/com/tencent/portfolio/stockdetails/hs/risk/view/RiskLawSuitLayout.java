/*
 * Shows a collapsible risk card: a tappable header with title, risk-level icon and a folded
 * one-line summary, above a details area holding a comment and a list of cases. bindData is the
 * entry point. It hides the whole view when there is no data or showModule is 0. Otherwise it
 * fills the header and comment, snaps the details to the current expanded state and gives the
 * cases to a reused adapter. The expanded flag is the shared state: the header click, setExpanded
 * and setExpandWithoutAnaimation all write it, and applyExpandState turns it into arrow text,
 * details height and summary alpha.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.adapter.LawSuitCaseAdapter;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoLawSuit;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

public class RiskLawSuitLayout extends RelativeLayout {
    private TextView arrowView;
    private RotateAnimation arrowAnimator;
    private RecyclerView caseList;
    private RelativeLayout caseLayout;
    private RiskContentLayout detailsLayout;
    private TextView commentView;
    private Context context;
    private ObjectAnimator foldAnimator;
    /**
     * Set by the first bindData that shows the card; later binds keep the user's expanded choice
     * instead of recomputing it from the tag value.
     */
    private boolean initialized;
    private ImageView levelIcon;
    private View toggleLayout;
    private TextView titleFoldView;
    private TextView titleView;
    private boolean expanded = false;
    /**
     * Expanded state chosen on the first bind, kept so applyDefaultExpand can return to it later.
     */
    private boolean defaultExpanded = false;

    public RiskLawSuitLayout(Context context) {
        super(context);
        this.initialized = false;
        initView(context);
    }

    public RiskLawSuitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialized = false;
        initView(context);
    }

    public RiskLawSuitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialized = false;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view itself, so the lookups below find its children; each
        // id below must exist in that layout.
        X2C.inflate(context, R.layout.stockdetails_hs_risk_operation_law_suit_layout, this, true);
        this.toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.titleView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        this.levelIcon = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.titleFoldView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.arrowView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        this.detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.commentView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_comment);
        this.caseLayout = (RelativeLayout) findViewById(R.id.law_suit_case_layout);
        this.caseList = (RecyclerView) findViewById(R.id.law_suit_case_list);
        // The list needs a layout manager before the adapter set in bindData can lay out any rows.
        this.caseList.setLayoutManager(new LinearLayoutManager(this.context));
    }

    /**
     * A call that would not change the state returns early, so a running animation is not
     * restarted for nothing.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        applyExpandState(true);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Jumps straight to the final state with no animation and writes the expanded field, so
     * isExpanded agrees with what is shown.
     */
    public void setExpandWithoutAnaimation(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            this.arrowView.setText(R.string.shrink);
            this.detailsLayout.showFullHeight();
            this.titleFoldView.setAlpha(0.0f);
            return;
        }
        this.arrowView.setText(R.string.expand);
        this.detailsLayout.hideHeight();
        this.titleFoldView.setAlpha(1.0f);
    }

    /**
     * Snaps back to the state chosen on the first bind and returns it, so the caller knows whether
     * the card ended up open.
     */
    public boolean applyDefaultExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        this.arrowView.setVisibility(visibility);
    }

    /**
     * With animate true, the previous alpha and arrow animations are cancelled before new ones
     * start, so a quick second toggle doesn't leave two animations writing the same views. With
     * animate false, everything is set at once. Expanded means shrink text on the arrow, open
     * details and a fully transparent folded summary; collapsed is the reverse.
     */
    private void applyExpandState(boolean animate) {
        if (animate) {
            ObjectAnimator objectAnimator = this.foldAnimator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            RotateAnimation rotateAnimation = this.arrowAnimator;
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            this.detailsLayout.setExpandedAnimated(this.expanded);
            this.foldAnimator = HsRiskUtils.animateViewAlpha(this.titleFoldView, this.expanded);
            this.arrowAnimator = HsRiskUtils.toggleExpandText(this.arrowView, this.expanded);
            return;
        }
        if (this.expanded) {
            this.arrowView.setText(R.string.shrink);
            this.detailsLayout.setExpanded(true);
            this.titleFoldView.setAlpha(0.0f);
            return;
        }
        this.arrowView.setText(R.string.expand);
        this.detailsLayout.setExpanded(false);
        this.titleFoldView.setAlpha(1.0f);
    }

    /**
     * Each bind replaces the earlier listener, so the reported tag name always comes from the
     * latest data. A click flips the flag, animates, then reports the new state as "1" or "0".
     */
    private void bindToggleClick(final String tagNameEng) {
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean z = true;
                if (RiskLawSuitLayout.this.expanded) {
                    z = false;
                }
                RiskLawSuitLayout.this.expanded = z;
                RiskLawSuitLayout.this.applyExpandState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand",
                        RiskLawSuitLayout.this.expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * The icon rides on a four-character placeholder appended after the comment, so it follows the
     * last word; a null comment leaves only the icon.
     */
    private void bindComment(String comment, final int module, final String tagNameEng) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(comment == null ? "" : comment);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // An image span needs bounds on its drawable before it can draw it; intrinsic width and
        // height keep the icon at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString imgspan = new SpannableString("tips");
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text added after the image later does not take on
        // the image span.
        imgspan.setSpan(new VerticalCenterImageSpan(drawable, 1), 0, "tips".length(), 17);
        builder.append((CharSequence) imgspan);
        this.commentView.setText(builder);
        this.commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchedIcon = HsRiskUtils.isTouchOnSpan(v, event);
                // Only ACTION_UP opens the tips, so they open once per tap. They open only when the
                // context is an Activity, because showRiskTips needs one.
                if (touchedIcon && RiskLawSuitLayout.this.context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {
                    HsRiskUtils.openRiskTipsPage((Activity) RiskLawSuitLayout.this.context, module, tagNameEng);
                    return true;
                }
                // Returning true for touches on the icon, ACTION_DOWN included, is what lets this
                // listener receive the following ACTION_UP; touches elsewhere return false and go
                // to the TextView's normal handling.
                return touchedIcon;
            }
        });
    }

    public void bindData(HsRiskNewsInfoLawSuit info, BaseStockData baseInfo) {
        if (info == null || info.showModule == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!this.initialized) {
            // Only the first bind picks the start state: open when tag_value is above 1, so 2
            // opens while 1 or a missing tag stays shut.
            this.expanded = info.tag != null && info.tag.tag_value > 1;
            this.initialized = true;
            this.defaultExpanded = this.expanded;
        }
        this.titleFoldView.setText(info.commentFold);
        // With a tag, the title falls back to a fixed default when module_name is empty, and the
        // comment gets the tappable tip icon. Without one, the comment is plain text and clicks
        // report an empty tag name.
        if (info.tag != null) {
            if (TextUtils.isEmpty(info.tag.module_name)) {
                this.titleView.setText("诉讼仲裁");
            } else {
                this.titleView.setText(info.tag.module_name);
            }
            this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
            bindComment(info.comment, info.tag.module, info.tag.tag_name_eng);
            bindToggleClick(info.tag.tag_name_eng);
        } else {
            this.titleView.setText("诉讼仲裁");
            this.levelIcon.setImageDrawable(null);
            this.commentView.setText(info.comment);
            bindToggleClick("");
        }
        // This runs before the early return below, so the header and details match the flag even
        // when there are no cases.
        applyExpandState(false);
        if (info.list == null || info.list.size() <= 0) {
            this.caseLayout.setVisibility(View.GONE);
            return;
        }
        this.caseLayout.setVisibility(View.VISIBLE);
        LawSuitCaseAdapter adapter;
        // The adapter from an earlier bind is reused; a new one is created and set only when the
        // list has none yet.
        if (this.caseList.getAdapter() instanceof LawSuitCaseAdapter) {
            adapter = (LawSuitCaseAdapter) this.caseList.getAdapter();
        } else {
            adapter = new LawSuitCaseAdapter();
            this.caseList.setAdapter(adapter);
        }
        adapter.setData(info.list, baseInfo);
    }
}
