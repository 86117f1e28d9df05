/*
 * Shows a collapsible risk card of negative events. It has the same header, tip-icon comment and
 * animated details area as the lawsuit card, plus an event timeline built by hand inside a
 * LinearLayout. bindData hides the view when there is no data or showModule is 0. Otherwise it
 * copies the events into items and calls rebuildList, which inflates one row per visible event and
 * then adds expand and collapse buttons. maxVisibleCount is the paging state shared by
 * rebuildList, bindItem and the button listeners: it starts at 3, grows by 20 up to the item count
 * and drops back to 3 on collapse. Tapping a row opens that event's news page through the router.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoNegativeEvent;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoNegativeEventItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

public class RiskNegativeEventLayout extends RelativeLayout {
    private TextView arrowView;
    private RotateAnimation arrowAnimator;
    private RiskContentLayout detailsLayout;
    private TextView commentView;
    private Context context;
    private ObjectAnimator foldAnimator;
    /**
     * Set by the first bindData that shows the card; after that, rebinding keeps the user's
     * expanded choice.
     */
    private boolean initialized;
    private ImageView levelIcon;
    private BaseStockData stockData;
    private View toggleLayout;
    private TextView titleFoldView;
    private boolean expanded = false;
    /**
     * Start state picked on the first bind, kept for applyDefaultExpand.
     */
    private boolean defaultExpanded = false;
    /**
     * Own copy of the events from the last non-empty bind. rebuildList and bindItem read it, and
     * the button listeners use its size as the upper limit.
     */
    private final List<HsRiskNewsInfoNegativeEventItem> items = new ArrayList<>();
    /**
     * Number of rows rebuildList shows. bindData never resets it, so a rebind keeps the current
     * page size.
     */
    private int maxVisibleCount = 3;
    /**
     * Replaced only when bindData gets a non-empty list; the collapse button reads it for long
     * lists.
     */
    private OnCollapseListener collapseListener;
    private LinearLayout eventList;

    /**
     * Called by the collapse button just before it shrinks a list of more than 8 rows, 200 ms
     * ahead of the rebuild.
     */
    public interface OnCollapseListener {
        void onCollapse();
    }

    public RiskNegativeEventLayout(Context context) {
        super(context);
        this.initialized = false;
        initView(context);
    }

    public RiskNegativeEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialized = false;
        initView(context);
    }

    public RiskNegativeEventLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialized = false;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view; every lookup below needs its id to be in that
        // layout.
        X2C.inflate(context, R.layout.stockdetails_hs_risk_negative_event_layout, this, true);
        this.toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.levelIcon = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.titleFoldView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.arrowView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        this.detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.commentView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_comment);
        this.eventList = (LinearLayout) findViewById(R.id.hs_risk_negative_event_list);
    }

    /**
     * Returns early when nothing changes; otherwise animates to the new state.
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
     * Snaps to the first-bind state and returns it to the caller.
     */
    public boolean applyDefaultExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        this.arrowView.setVisibility(visibility);
    }

    /**
     * Animated path: cancel the last alpha and arrow animations, then start new ones from the
     * flag. Instant path: set arrow text, details state and summary alpha directly, with the
     * summary hidden when expanded.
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

    private void bindToggleClick(final String tagNameEng) {
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean z = true;
                // Taps that arrive while the details height is still animating are ignored, so the
                // flag can't run ahead of the animation and no report is sent for them.
                if (RiskNegativeEventLayout.this.detailsLayout.isAnimating()) {
                    return;
                }
                if (RiskNegativeEventLayout.this.expanded) {
                    z = false;
                }
                RiskNegativeEventLayout.this.expanded = z;
                RiskNegativeEventLayout.this.applyExpandState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand",
                        RiskNegativeEventLayout.this.expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Appends the tip icon as an image span after the comment text; the touch listener opens the
     * tips page on ACTION_UP over the icon.
     */
    private void bindComment(String comment, final int module, final String tagNameEng) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(comment == null ? "" : comment);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString imgspan = new SpannableString("tips");
        imgspan.setSpan(new VerticalCenterImageSpan(drawable, 1), 0, "tips".length(), 17);
        builder.append((CharSequence) imgspan);
        this.commentView.setText(builder);
        this.commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchedIcon = HsRiskUtils.isTouchOnSpan(v, event);
                if (touchedIcon && RiskNegativeEventLayout.this.context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {
                    HsRiskUtils.openRiskTipsPage((Activity) RiskNegativeEventLayout.this.context, module, tagNameEng);
                    return true;
                }
                // Claiming touches on the icon from ACTION_DOWN on is needed for the ACTION_UP to
                // reach this listener.
                return touchedIcon;
            }
        });
    }

    /**
     * Holds the views of one inflated row. Each rebuild makes a new holder for every row, and none
     * are recycled.
     */
    class ViewHolder {
        TextView contentTitleView;
        RelativeLayout rootLayout;
        TextView dateMonthView;
        TextView dateYearView;
        View topDivider;
        View bottomDivider;
        LinearLayout contentLayout;

        ViewHolder(View view) {
            this.dateMonthView = (TextView) view.findViewById(R.id.law_suit_case_date_month);
            this.dateYearView = (TextView) view.findViewById(R.id.law_suit_case_date_year);
            this.contentTitleView = (TextView) view.findViewById(R.id.law_suit_case_content_title);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.law_suit_case_content_layout);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.law_suit_case_root_layout);
            this.topDivider = view.findViewById(R.id.law_suit_case_dot_vertical_divider_line_top);
            this.bottomDivider = view.findViewById(R.id.law_suit_case_dot_vertical_divider_line_bottom);
        }
    }

    /**
     * Splits a time string into a year and a month-day part. The text before the first space is
     * split on "-". Three pieces, as in "YYYY-MM-DD hh:mm", give {"YYYY", "MM-DD"}. Two pieces
     * give {"", whole}. Any other count, or an empty input, leaves both slots null.
     */
    private String[] splitDate(String input) {
        String[] dates = new String[2];
        if (TextUtils.isEmpty(input)) {
            return dates;
        }
        String[] spaceSplitInput = input.split(" ");
        // A string made only of spaces splits into an empty array, so this check keeps index 0
        // from throwing.
        if (spaceSplitInput.length > 0) {
            input = spaceSplitInput[0];
        }
        String[] splitDate = input.split("-");
        if (splitDate.length == 3) {
            dates[0] = splitDate[0];
            dates[1] = splitDate[1] + "-" + splitDate[2];
        } else if (splitDate.length == 2) {
            dates[0] = "";
            dates[1] = input;
        }
        return dates;
    }

    private void bindItem(ViewHolder holder, int position) {
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        // The last visible row is min(maxVisibleCount, items.size()) - 1. For example, 10 items
        // with 3 shown hides the bottom line on row 2, so the timeline stops at the last shown
        // row.
        if (position == (this.maxVisibleCount < this.items.size() ? this.maxVisibleCount : this.items.size()) - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        final HsRiskNewsInfoNegativeEventItem item = this.items.get(position);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RiskNegativeEventLayout.this.openNewsDetail(item, view);
            }
        });
        // A missing year hides the year view; when there is no month-day part, the raw time string
        // is shown as it is.
        String[] split = splitDate(item.time);
        if (TextUtils.isEmpty(split[0])) {
            holder.dateYearView.setVisibility(View.GONE);
        } else {
            holder.dateYearView.setVisibility(View.VISIBLE);
            holder.dateYearView.setText(split[0]);
        }
        if (TextUtils.isEmpty(split[1])) {
            holder.dateMonthView.setText(item.time);
        } else {
            holder.dateMonthView.setText(split[1]);
        }
        holder.contentTitleView.setText(item.title);
        // Sizes are converted from dp, so the tag spacing scales with screen density. The
        // horizontal padding value is also used as the gap between the two tags of a row.
        int paddingH = JarEnv.dip2pix(4.0f);
        int paddingV = JarEnv.dip2pix(2.0f);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.topMargin = JarEnv.dip2pix(5.0f);
        rowLayoutParams.bottomMargin = JarEnv.dip2pix(12.0f);
        LinearLayout rowLayout = null;
        // A null tag list counts as zero tags and adds no rows.
        int tagCount = item.etag != null ? item.etag.size() : 0;
        // Tags are laid out two per row
        for (int i = 0; i < tagCount; i++) {
            // Even indexes start a new horizontal row (orientation 0). Three tags, for example,
            // give rows [0, 1] and [2], and only the second tag of a row gets a left margin.
            int index = i % 2;
            if (index == 0) {
                rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(0);
                holder.contentLayout.addView(rowLayout, rowLayoutParams);
            }
            DesignSpecificationTextView tagView = new DesignSpecificationTextView(getContext());
            tagView.setBackgroundResource(R.drawable.law_suit_case_item_bg);
            tagView.setText(item.etag.get(i));
            tagView.setTextSizeStyle(TextSizeStyle.F10);
            tagView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Green));
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
            LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagLayoutParams.leftMargin = index != 0 ? paddingH : 0;
            rowLayout.addView(tagView, tagLayoutParams);
        }
    }

    private void openNewsDetail(HsRiskNewsInfoNegativeEventItem item, View view) {
        // Does nothing without a context, the stock set by bindData or an event id. Otherwise it
        // builds the router bundle: the package path, a router URL made from the event id and the
        // stock's code and name, the app id and the stock code. It then jumps to the SHY scheme.
        if (this.context == null || this.stockData == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("origin", 9);
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.stockDetailUrl(item.id, this.stockData.getStockCodeStr(), this.stockData.mStockName, "1") + SHYUrlConstant.pathnameSuffix());
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        bundle.putSerializable("stockCode", this.stockData.mStockCode);
        RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) this.context, "qqstock://SHY", bundle, 102, 110);
    }

    private void addExpandCollapseButtons(LayoutInflater inflater) {
        int i = this.maxVisibleCount;
        // Buttons are left out only when the list is at its starting size and all items fit, for
        // example 3 items with maxVisibleCount 3.
        boolean showButtons = !(i <= 3 && i >= this.items.size());
        if (showButtons) {
            View rootView = X2C.inflate(inflater, R.layout.stockdetails_hs_risk_expand_collapse_layout, this.eventList, false);
            final TextView expand = (TextView) rootView.findViewById(R.id.hs_risk_expand);
            final TextView expandIcon = (TextView) rootView.findViewById(R.id.hs_risk_expand_icon);
            final TextView collapse = (TextView) rootView.findViewById(R.id.hs_risk_collapse);
            final TextView collapseIcon = (TextView) rootView.findViewById(R.id.hs_risk_collapse_icon);
            int i2 = this.maxVisibleCount;
            // There are three cases. At 3 with more items, only expand shows, with the first
            // label. Partly expanded shows both buttons, with expand using the second label. Fully
            // shown leaves only collapse. With 30 items: 3 shows expand, one tap gives 23 and both
            // buttons, and the next tap caps at 30 and leaves collapse alone.
            if (i2 == 3) {
                expand.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.VISIBLE);
                expand.setText("展开更多");
                collapse.setVisibility(View.GONE);
                collapseIcon.setVisibility(View.GONE);
            } else if (i2 < this.items.size()) {
                expand.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.VISIBLE);
                expand.setText("继续展开");
                collapse.setVisibility(View.VISIBLE);
                collapseIcon.setVisibility(View.VISIBLE);
            } else {
                expand.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);
                collapse.setVisibility(View.VISIBLE);
                collapseIcon.setVisibility(View.VISIBLE);
            }
            View.OnClickListener expandClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds 20 rows per tap but caps at the item count, so maxVisibleCount equals
                    // items.size() once everything is shown, and the fully-shown case above
                    // applies.
                    RiskNegativeEventLayout.this.maxVisibleCount += 20;
                    if (RiskNegativeEventLayout.this.maxVisibleCount > RiskNegativeEventLayout.this.items.size()) {
                        RiskNegativeEventLayout riskNegativeEventLayout = RiskNegativeEventLayout.this;
                        riskNegativeEventLayout.maxVisibleCount = riskNegativeEventLayout.items.size();
                    }
                    // true makes the details layout refresh its height, because the number of rows
                    // just changed under an open card.
                    RiskNegativeEventLayout.this.rebuildList(true);
                }
            };
            expand.setOnClickListener(expandClickListener);
            expandIcon.setOnClickListener(expandClickListener);
            View.OnClickListener collapseClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Long lists notify the listener first and rebuild after a short delay
                    final boolean hasDelay = RiskNegativeEventLayout.this.maxVisibleCount > 8 && RiskNegativeEventLayout.this.collapseListener != null;
                    if (hasDelay) {
                        RiskNegativeEventLayout.this.collapseListener.onCollapse();
                    }
                    // The reset comes before the rebuild is posted. Even with zero delay, the
                    // rebuild runs on a later pass of the message loop, not inside this click.
                    RiskNegativeEventLayout.this.maxVisibleCount = 3;
                    RiskNegativeEventLayout.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RiskNegativeEventLayout.this.rebuildList(true);
                        }
                    }, hasDelay ? 200L : 0L);
                }
            };
            collapse.setOnClickListener(collapseClickListener);
            collapseIcon.setOnClickListener(collapseClickListener);
            this.eventList.addView(rootView);
        }
    }

    /**
     * Removes every row and button and inflates them again from items, so rows, dividers and
     * buttons always match the current maxVisibleCount. resetDetailLayout is false from bindData,
     * which calls applyExpandState right after, and true from the button listeners.
     */
    private void rebuildList(boolean resetDetailLayout) {
        this.eventList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        int itemCount = Math.min(this.items.size(), this.maxVisibleCount);
        for (int i = 0; i < itemCount; i++) {
            View view = X2C.inflate(inflater, R.layout.law_suit_case_list_item, this.eventList, false);
            bindItem(new ViewHolder(view), i);
            this.eventList.addView(view);
        }
        // Buttons are added after the rows, so they sit at the bottom of the list.
        addExpandCollapseButtons(inflater);
        if (resetDetailLayout) {
            this.detailsLayout.refreshHeight();
        }
    }

    public void bindData(HsRiskNewsInfoNegativeEvent event, BaseStockData stockData, OnCollapseListener listener) {
        if (event == null || event.showModule == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Only the first bind picks the start state: open when tag_value is above 1.
        if (!this.initialized) {
            this.expanded = event.tag != null && event.tag.tag_value > 1;
            this.initialized = true;
            this.defaultExpanded = this.expanded;
        }
        this.titleFoldView.setText(event.commentFold);
        // Without a tag, the level icon, comment and toggle listener keep whatever an earlier bind
        // set.
        if (event.tag != null) {
            this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(event.tag.tag_value));
            bindComment(event.comment, event.tag.module, event.tag.tag_name_eng);
            bindToggleClick(event.tag.tag_name_eng);
        }
        // The events are copied into items, so later changes to event.list don't appear until the
        // next bind. Stock data and listener are replaced only here, when there are rows to show.
        if (event.list != null && event.list.size() > 0) {
            this.stockData = stockData;
            this.collapseListener = listener;
            this.items.clear();
            this.items.addAll(event.list);
            this.eventList.setVisibility(View.VISIBLE);
            rebuildList(false);
        } else {
            this.eventList.setVisibility(View.GONE);
        }
        // Snaps the card to the current flag after the rows have been built.
        applyExpandState(false);
    }
}
