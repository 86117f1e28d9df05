/*
 * Shows a foldable risk card with a level-icon header and two title/comment rows, filled from
 * either trade deal data (setDealInfo) or delisting-risk data (setDelistingRiskInfo). Both binders
 * hide the card for null data or showModule 0. They fix the expand state from the tag on the first
 * bind only, fill the header and comments with a tappable tips icon, register the toggle listener,
 * and then apply the expand state without animation. The expanded flag is shared by the listener,
 * setExpanded, setExpandWithoutAnaimation and resetExpand, and resetExpand restores
 * defaultExpanded.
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

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoDelistingRisk;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskTradeInfoDeal;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

public class RiskDealView extends RelativeLayout {
    private Context context;
    private ObjectAnimator foldAnimator;
    private TextView foldTitle;
    private ImageView toggleLevel;
    private TextView title1;
    private TextView title2;
    private TextView toggleTitle;
    private TextView toggleArrow;
    private View toggleLayout;
    private RotateAnimation arrowAnimation;
    private View divider;
    private RiskContentLayout detailsLayout;
    private TextView comment1;
    private TextView comment2;
    /**
     * Shared by both binders, so whichever binds first fixes the initial expand state of this
     * view.
     */
    private boolean initialized = false;
    private boolean expanded = false;
    private boolean defaultExpanded = false;

    public RiskDealView(Context context) {
        super(context);
        initViews(context);
    }

    public RiskDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the cached child views exist before either binder runs.
     */
    private void initViews(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_deal_layout, this, true);
        this.toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.toggleTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        this.toggleLevel = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.foldTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.toggleArrow = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        this.detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.title1 = (TextView) findViewById(R.id.hs_risk_finance_title1);
        this.comment1 = (TextView) findViewById(R.id.hs_risk_finance_comment1);
        this.title2 = (TextView) findViewById(R.id.hs_risk_finance_title2);
        this.comment2 = (TextView) findViewById(R.id.hs_risk_finance_comment2);
        this.divider = findViewById(R.id.divider);
    }

    /**
     * Running fold and arrow animations are cancelled before new ones start. The non-animated
     * branch sets the arrow text, details state and fold-title alpha directly.
     */
    private void updateExpandState(boolean canAnimation) {
        if (canAnimation) {
            if (this.foldAnimator != null) {
                this.foldAnimator.cancel();
            }
            if (this.arrowAnimation != null) {
                this.arrowAnimation.cancel();
            }
            this.detailsLayout.setExpandedAnimated(this.expanded);
            this.foldAnimator = HsRiskUtils.animateViewAlpha((View) this.foldTitle, this.expanded);
            this.arrowAnimation = HsRiskUtils.toggleExpandText(this.toggleArrow, this.expanded);
            return;
        }
        if (this.expanded) {
            this.toggleArrow.setText(R.string.shrink);
            this.detailsLayout.setExpanded(true);
            this.foldTitle.setAlpha(0.0f);
            return;
        }
        this.toggleArrow.setText(R.string.expand);
        this.detailsLayout.setExpanded(false);
        this.foldTitle.setAlpha(1.0f);
    }

    /**
     * Replaces any earlier listener; each tap flips expanded, animates, and reports the new state
     * as "1" or "0" with the tag name.
     */
    private void setToggleClickListener(final String tagNameEng) {
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RiskDealView.this.expanded = !RiskDealView.this.expanded;
                RiskDealView.this.updateExpandState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand", RiskDealView.this.expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Always adds the icon, even for null text, which becomes an empty prefix, so the view then
     * holds only the tips icon. Showing or hiding the view is left to the caller.
     */
    private void setTipsText(TextView textView, String str, final int tagType, final String tagNameEng) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str == null ? "" : str);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString tipsStr = new SpannableString("tips");
        VerticalCenterImageSpan imgSpan = new VerticalCenterImageSpan(drawable, 1);
        tipsStr.setSpan(imgSpan, 0, 4, 17);
        ssb.append(tipsStr);
        textView.setText(ssb);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event on the icon span lets the ACTION_UP arrive here. The tips
                // page opens only on that UP and only with an Activity context.
                if (HsRiskUtils.isTouchOnSpan(v, event)) {
                    if ((RiskDealView.this.context instanceof Activity) && event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) RiskDealView.this.context, tagType, tagNameEng);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing when the state is unchanged, so the animations are not restarted.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Applies the state to the views and to `expanded`, so a later tap flips from what is
     * shown.
     */
    public void setExpandWithoutAnaimation(boolean ex) {
        this.expanded = ex;
        if (ex) {
            this.toggleArrow.setText(R.string.shrink);
            this.detailsLayout.showFullHeight();
            this.foldTitle.setAlpha(0.0f);
        } else {
            this.toggleArrow.setText(R.string.expand);
            this.detailsLayout.hideHeight();
            this.foldTitle.setAlpha(1.0f);
        }
    }

    /**
     * Applies the first-bind state without animation and returns it.
     */
    public boolean resetExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    public void setToggleArrowVisibility(int v) {
        this.toggleArrow.setVisibility(v);
    }

    public void setDealInfo(HsRiskTradeInfoDeal info) {
        if (info == null || info.showModule == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The divider is hidden only in this binder; setDelistingRiskInfo leaves it as it is.
        this.divider.setVisibility(View.GONE);
        if (!this.initialized) {
            // For example, tag_value 2 opens the card on the first bind, while 1 or a null tag
            // keeps it folded. Later binds keep the current state.
            this.expanded = info.tag != null && info.tag.tag_value > 1;
            this.initialized = true;
            this.defaultExpanded = this.expanded;
        }
        this.foldTitle.setText(info.commentFold);
        // With a null tag, the title, level icon, comments and toggle listener are all left as
        // they were.
        if (info.tag != null) {
            // An empty module name falls back to a fixed default title.
            if (TextUtils.isEmpty(info.tag.module_name)) {
                this.toggleTitle.setText("成交情况");
            } else {
                this.toggleTitle.setText(info.tag.module_name);
            }
            this.toggleLevel.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
            // Both comments carry the same tag module and name, so either icon opens the same tips
            // page.
            setTipsText(this.comment1, info.cashComment, info.tag.module, info.tag.tag_name_eng);
            setTipsText(this.comment2, info.turnoverComment, info.tag.module, info.tag.tag_name_eng);
            setToggleClickListener(info.tag.tag_name_eng);
        }
        updateExpandState(false);
    }

    public void setDelistingRiskInfo(HsRiskBasicInfoDelistingRisk info) {
        if (info == null || info.showModule == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!this.initialized) {
            this.expanded = info.tag != null && info.tag.tag_value > 1;
            this.initialized = true;
            this.defaultExpanded = this.expanded;
        }
        this.foldTitle.setText(info.commentFold);
        if (info.tag != null) {
            if (TextUtils.isEmpty(info.tag.module_name)) {
                this.toggleTitle.setText("退市相关");
            } else {
                this.toggleTitle.setText(info.tag.module_name);
            }
            this.toggleLevel.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
            // Each row's title and comment are shown only when its comment text is non-empty.
            // setTipsText below still fills the text of a hidden row.
            if (TextUtils.isEmpty(info.financialComment)) {
                this.title1.setVisibility(View.GONE);
                this.comment1.setVisibility(View.GONE);
            } else {
                this.title1.setText("财务类退市");
                this.title1.setVisibility(View.VISIBLE);
                this.comment1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(info.transactionComment)) {
                this.title2.setVisibility(View.GONE);
                this.comment2.setVisibility(View.GONE);
            } else {
                this.title2.setText("交易类退市");
                this.title2.setVisibility(View.VISIBLE);
                this.comment2.setVisibility(View.VISIBLE);
            }
            setTipsText(this.comment1, info.financialComment, info.tag.module, info.tag.tag_name_eng);
            setTipsText(this.comment2, info.transactionComment, info.tag.module, info.tag.tag_name_eng);
            setToggleClickListener(info.tag.tag_name_eng);
        }
        // Runs after the rows are filled, so the details take their final state with the updated
        // content.
        updateExpandState(false);
    }
}
