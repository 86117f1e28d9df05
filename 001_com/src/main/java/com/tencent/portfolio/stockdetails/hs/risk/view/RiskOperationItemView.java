/*
 * Renders one collapsible risk card for either executive share reductions or executive departures.
 * The card shows a title, a risk-level icon, a comment ending in a tips icon, a folded summary
 * line, and a table built cell by cell from plain TextViews inside detailsList. setReduceInfo or
 * setChangeInfo fills the card. The first call with data fixes both the starting and the default
 * expand state from tag_value, and later calls keep whatever state is current. The expanded field
 * is shared by the toggle click, setExpanded, setExpandWithoutAnaimation and restoreDefaultExpand,
 * and applyExpandState keeps the arrow text, detailsLayout height and foldTitle alpha in step with
 * it.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoChange;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoChangeItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoReduce;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOperationInfoReduceItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.stockdetails.profiles.CompanyExecutivesActivity;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

import java.util.List;

public class RiskOperationItemView extends LinearLayout {
    /**
     * Last alpha animator started on foldTitle, kept so the next animated toggle can cancel it
     * before starting its own.
     */
    private ObjectAnimator foldTitleAnimator;
    private Context context;
    private LayoutInflater inflater;
    private RotateAnimation arrowAnimation;
    private TextView arrowIcon;
    private LinearLayout detailsList;
    private RiskContentLayout detailsLayout;
    private View divider;
    /**
     * Current expand state; the toggle click flips it before applyExpandState reads it, so both
     * always agree on the new value.
     */
    private boolean expanded = false;
    private TextView foldTitle;
    private ImageView levelIcon;
    /**
     * Pixel widths of the four table columns, set once by computeColumnWidths and read by every
     * cell so all rows line up.
     */
    private int leftColumnWidth;
    private int lastColumnWidth;
    /**
     * Top and bottom margin, in pixels, given to every table cell.
     */
    private int margin;
    private TextView commentView;
    private View moreButton;
    private TextView title;
    private View toggleLayout;
    private int positionColumnWidth;
    private int valueColumnWidth;
    /**
     * Expand state chosen on the first bind with data, returned to by restoreDefaultExpand; false
     * until then.
     */
    private boolean defaultExpanded;
    /**
     * Only checked for null: a non-null value means the starting expand state was already chosen
     * by an earlier bind.
     */
    private HsRiskOperationInfoChange changeInfo;
    private HsRiskOperationInfoReduce reduceInfo;

    public RiskOperationItemView(Context context2) {
        super(context2);
        initView(context2);
    }

    public RiskOperationItemView(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        initView(context2);
    }

    public RiskOperationItemView(Context context2, AttributeSet attrs, int defStyle) {
        super(context2, attrs, defStyle);
        initView(context2);
    }

    private void initView(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.inflater.inflate(R.layout.stockdetails_hs_risk_operation_item_layout, this, true);
        this.toggleLayout = findViewById(R.id.hs_risk_operation_toggle_layout);
        this.title = (TextView) findViewById(R.id.hs_risk_operation_item_title);
        this.foldTitle = (TextView) findViewById(R.id.hs_risk_operation_item_fold_title);
        this.levelIcon = (ImageView) findViewById(R.id.hs_risk_operation_item_level_icon);
        this.arrowIcon = (TextView) findViewById(R.id.hs_risk_operation_item_arrow_icon);
        this.detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_operation_item_details_layout);
        this.commentView = (TextView) findViewById(R.id.hs_risk_operation_item_comment);
        this.detailsList = (LinearLayout) findViewById(R.id.hs_risk_operation_item_details_list);
        this.moreButton = findViewById(R.id.hs_risk_operation_more);
        this.divider = findViewById(R.id.hs_risk_operation_divider);
        // Must run before any table is built, because createCell and createValueCell read these
        // widths, which would otherwise still be zero.
        computeColumnWidths();
    }

    /**
     * The animated path cancels any running fold-title and arrow animations first, so only the
     * newest animations drive these views, then keeps the new animators for the next cancel. The
     * immediate path writes the final values directly: foldTitle is fully transparent while
     * expanded and fully opaque while folded.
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

    /**
     * Only wires the "more" button. A click passes the code under the key "stockcode" to
     * CompanyExecutivesActivity and reports a click event; when the context is not an Activity the
     * click does nothing.
     */
    public void setStockCode(final String stockCode) {
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RiskOperationItemView.this.context instanceof Activity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("stockcode", stockCode);
                    TPActivityHelper.showActivity((Activity) RiskOperationItemView.this.context, CompanyExecutivesActivity.class, bundle, 102, 101);
                    CBossReporter.reportEventName("sd_saolei_operation_reduce_more_click");
                }
            }
        });
    }

    /**
     * Each bind replaces the previous listener, so the reported tag name always comes from the
     * latest data; an absent tag reports an empty name.
     */
    private void bindToggleListener(final String tagNameEng) {
        this.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is flipped before it is applied and reported, so opening the card
                // reports expand as "1" and folding it reports "0".
                RiskOperationItemView.this.expanded = !RiskOperationItemView.this.expanded;
                RiskOperationItemView.this.applyExpandState(true);
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click", "expand", RiskOperationItemView.this.expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Available width is the screen width minus 30dp, and the four shares add up to 1.0. Example:
     * on a 1080px screen where 30dp is 90px, 990 is available and the columns are 297, 198, 277
     * and 217 px; truncation drops one pixel in total.
     */
    private void computeColumnWidths() {
        this.margin = JarEnv.dip2pix(6.0f);
        int availableWidth = (int) (((double) JarEnv.sScreenWidth) - JarEnv.dip2pix(30.0f));
        this.leftColumnWidth = (int) (((double) availableWidth) * 0.3d);
        this.positionColumnWidth = (int) (((double) availableWidth) * 0.2d);
        this.valueColumnWidth = (int) (((double) availableWidth) * 0.28d);
        this.lastColumnWidth = (int) (((double) availableWidth) * 0.22d);
    }

    private TextView createHeaderCell(String text, int columnIndex) {
        // Used for the data cells of each row: 14sp text in heavy gray, allowed to wrap onto
        // several lines.
        return createCell(text, columnIndex, 14, SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
    }

    /**
     * Used for the column headings: light gray text forced onto one line so a long heading keeps
     * the row at a single line.
     */
    private TextView createLightHeaderCell(String text, int columnIndex) {
        TextView cell = createCell(text, columnIndex, 14, SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
        cell.setSingleLine(true);
        return cell;
    }

    /**
     * Layout params say WRAP_CONTENT, but setWidth pins each cell to its column width. Columns 1
     * and 2 are start-aligned and column 3 end-aligned; any other index, 4 included, gets the last
     * column's width and end alignment.
     */
    private TextView createCell(String text, int columnIndex, int textSize, int textColor) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.margin;
        layoutParams.bottomMargin = this.margin;
        TextView itemView = new TextView(this.context);
        itemView.setText(text);
        itemView.setTextSize((float) textSize);
        itemView.setTextColor(textColor);
        itemView.setLayoutParams(layoutParams);
        if (columnIndex == 1) {
            itemView.setGravity(Gravity.START);
            itemView.setWidth(this.leftColumnWidth);
        } else if (columnIndex == 2) {
            itemView.setGravity(Gravity.START);
            itemView.setWidth(this.positionColumnWidth);
        } else if (columnIndex == 3) {
            itemView.setGravity(Gravity.END);
            itemView.setWidth(this.valueColumnWidth);
        } else {
            itemView.setGravity(Gravity.END);
            itemView.setWidth(this.lastColumnWidth);
        }
        return itemView;
    }

    /**
     * The sign picks the color: text starting with "-" takes the color TextViewUtil gives a
     * negative value, and anything else takes the positive color and gains a leading "+". Example:
     * "12.5" is shown as "+12.5", while "-3" stays "-3".
     */
    private SpannableString buildColoredValue(String amount) {
        int color;
        if (amount.startsWith("-")) {
            color = TextViewUtil.getColorByValue(-100.0d);
        } else {
            color = TextViewUtil.getColorByValue(100.0d);
            amount = "+" + amount;
        }
        SpannableString spannableString = new SpannableString(amount);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the whole string including the
        // added sign.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, amount.length(), 33);
        return spannableString;
    }

    /**
     * Column-3 cell for signed amounts. It repeats createCell's margins, width and end alignment,
     * but sets the colored span as its text and limits it to one line.
     */
    private TextView createValueCell(String amount) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.margin;
        layoutParams.bottomMargin = this.margin;
        TextView itemView = new TextView(this.context);
        itemView.setText(buildColoredValue(amount));
        itemView.setTextSize(14.0f);
        itemView.setMaxLines(1);
        itemView.setLayoutParams(layoutParams);
        itemView.setGravity(Gravity.END);
        itemView.setWidth(this.valueColumnWidth);
        return itemView;
    }

    /**
     * Builds a complete new vertical table: one heading row, then one horizontal row of four cells
     * per item. The old content is removed only after the new table is built, so rebinding
     * replaces the table rather than adding to it. An empty list still yields the heading row.
     */
    private void buildReduceTable(List<HsRiskOperationInfoReduceItem> list) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout tableLayout = new LinearLayout(this.context);
        // Orientation 1 is LinearLayout.VERTICAL, so rows stack; the rows below use 0, HORIZONTAL,
        // so their cells sit side by side.
        tableLayout.setOrientation(1);
        tableLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout headerLayout = new LinearLayout(this.context);
        headerLayout.setOrientation(0);
        headerLayout.setLayoutParams(layoutParams2);
        TextView headerName = createLightHeaderCell("高管名称", 1);
        TextView headerPosition = createLightHeaderCell("职务", 2);
        TextView headerValue = createLightHeaderCell("净变动金额(元)", 3);
        TextView headerRatio = createLightHeaderCell("占总市值", 4);
        headerLayout.addView(headerName);
        headerLayout.addView(headerPosition);
        headerLayout.addView(headerValue);
        headerLayout.addView(headerRatio);
        tableLayout.addView(headerLayout);
        int itemCount = list.size();
        for (int i = 0; i < itemCount; i++) {
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout itemLayout = new LinearLayout(this.context);
            itemLayout.setOrientation(0);
            itemLayout.setLayoutParams(itemLayoutParams);
            TextView nameView = createHeaderCell(list.get(i).name, 1);
            TextView positionView = createHeaderCell(list.get(i).position, 2);
            TextView valueView = createValueCell(HsRiskUtils.formatMoneyAmount(list.get(i).chg_amount));
            // chg_ratio is printed with two decimals and a percent sign and is not scaled.
            // Example: 1.234 becomes "1.23%".
            TextView ratioView = createHeaderCell(String.format("%.2f%%", new Object[]{list.get(i).chg_ratio}), 4);
            itemLayout.addView(nameView);
            itemLayout.addView(positionView);
            itemLayout.addView(valueView);
            itemLayout.addView(ratioView);
            tableLayout.addView(itemLayout);
        }
        // Clears any table from an earlier bind so only one table is ever inside detailsList.
        this.detailsList.removeAllViews();
        this.detailsList.addView(tableLayout);
    }

    // Appends a tips icon to the comment; touching the icon opens the risk tips page.
    private void setCommentWithTips(String text, final int module, final String tagNameEng) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null comment becomes empty text, so only the tips icon is shown.
        spannableStringBuilder.append(text == null ? "" : text);
        Drawable tipsDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // An image span draws nothing sensible without bounds, so the drawable is sized to its
        // intrinsic width and height.
        tipsDrawable.setBounds(0, 0, tipsDrawable.getIntrinsicWidth(), tipsDrawable.getIntrinsicHeight());
        SpannableString tipsSpanString = new SpannableString("tips");
        // The four placeholder characters are drawn as the icon instead of as text. Flag 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE.
        tipsSpanString.setSpan(new VerticalCenterImageSpan(tipsDrawable, 1), 0, 4, 17);
        spannableStringBuilder.append(tipsSpanString);
        this.commentView.setText(spannableStringBuilder);
        // Each bind replaces the previous touch listener, so module and tagNameEng always come
        // from the latest data.
        this.commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean isOnSpan = HsRiskUtils.isTouchOnSpan(view, event);
                // Touches outside the icon return false so normal text handling continues; on the
                // icon, every event is consumed, but the page opens only on ACTION_UP and only
                // when the context is an Activity.
                if (!isOnSpan || !(RiskOperationItemView.this.context instanceof Activity) || event.getAction() != MotionEvent.ACTION_UP) {
                    return isOnSpan;
                }
                HsRiskUtils.openRiskTipsPage((Activity) RiskOperationItemView.this.context, module, tagNameEng);
                return true;
            }
        });
    }

    /**
     * Hides the whole view when there is no data or show_module is 0; a later call with data
     * shows it again.
     */
    public void setReduceInfo(HsRiskOperationInfoReduce reduceInfo2) {
        if (reduceInfo2 == null || reduceInfo2.show_module == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Only the first bind chooses the expand state: a tag_value above 1 starts the card
        // expanded, while a null tag or a value of 1 or less starts it folded. Later binds keep
        // the user's current state.
        if (this.reduceInfo == null) {
            this.expanded = reduceInfo2.tag != null && reduceInfo2.tag.tag_value > 1;
            this.reduceInfo = reduceInfo2;
            this.defaultExpanded = this.expanded;
        }
        this.title.setText(R.string.hs_risk_operation_reduce_title);
        this.foldTitle.setText(reduceInfo2.comment_fold);
        if (reduceInfo2.tag != null) {
            this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(reduceInfo2.tag.tag_value));
            setCommentWithTips(reduceInfo2.comment, reduceInfo2.tag.module, reduceInfo2.tag.tag_name_eng);
            bindToggleListener(reduceInfo2.tag.tag_name_eng);
        } else {
            // Without a tag the comment is set as plain text without the tips icon, and the toggle
            // reports an empty tag name.
            this.commentView.setText(reduceInfo2.comment);
            bindToggleListener("");
        }
        // Not animated, so a bind snaps the card straight to the current expand state.
        applyExpandState(false);
        // An empty or null list hides both the table and the "more" button; otherwise the table is
        // rebuilt from this list.
        if (reduceInfo2.list == null || reduceInfo2.list.size() <= 0) {
            this.detailsList.setVisibility(View.GONE);
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
            this.detailsList.setVisibility(View.VISIBLE);
            buildReduceTable(reduceInfo2.list);
        }
        // The divider is shown on the reduction card and hidden on the departure card.
        this.divider.setVisibility(View.VISIBLE);
    }

    /**
     * Same table shape as buildReduceTable, with tenure and departure-reason columns. Example:
     * ren_qi_start "S" and ren_qi_end "E" are shown as "S" with "~E" on the line below.
     */
    private void buildChangeTable(List<HsRiskOperationInfoChangeItem> list) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout tableLayout = new LinearLayout(this.context);
        tableLayout.setOrientation(1);
        tableLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout headerLayout = new LinearLayout(this.context);
        headerLayout.setOrientation(0);
        headerLayout.setLayoutParams(layoutParams2);
        TextView headerName = createLightHeaderCell("高管名称", 1);
        TextView headerPosition = createLightHeaderCell("职务", 2);
        TextView headerTime = createLightHeaderCell("任期", 3);
        TextView headerReason = createLightHeaderCell("离职原因", 4);
        headerLayout.addView(headerName);
        headerLayout.addView(headerPosition);
        headerLayout.addView(headerTime);
        headerLayout.addView(headerReason);
        tableLayout.addView(headerLayout);
        int itemCount = list.size();
        for (int i = 0; i < itemCount; i++) {
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout itemLayout = new LinearLayout(this.context);
            itemLayout.setOrientation(0);
            itemLayout.setLayoutParams(itemLayoutParams);
            TextView nameView = createHeaderCell(list.get(i).name, 1);
            TextView positionView = createHeaderCell(list.get(i).position, 2);
            TextView timeView = createHeaderCell(String.format("%s\n~%s", new Object[]{list.get(i).ren_qi_start, list.get(i).ren_qi_end}), 3);
            TextView reasonView = createHeaderCell(list.get(i).quit_reason, 4);
            itemLayout.addView(nameView);
            itemLayout.addView(positionView);
            itemLayout.addView(timeView);
            itemLayout.addView(reasonView);
            tableLayout.addView(itemLayout);
        }
        this.detailsList.removeAllViews();
        this.detailsList.addView(tableLayout);
    }

    /**
     * Follows the same flow as setReduceInfo: it hides the view on null data or when show_module
     * is 0, and picks the expand state on the first bind with data. The "more" button and the
     * divider are always hidden here.
     */
    public void setChangeInfo(HsRiskOperationInfoChange changeInfo2) {
        if (changeInfo2 == null || changeInfo2.show_module == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (this.changeInfo == null) {
            this.expanded = changeInfo2.tag != null && changeInfo2.tag.tag_value > 1;
            this.changeInfo = changeInfo2;
            this.defaultExpanded = this.expanded;
        }
        this.title.setText(R.string.hs_risk_operation_change_title);
        this.foldTitle.setText(changeInfo2.comment_fold);
        // This card never offers the "more" button, whatever the list holds.
        this.moreButton.setVisibility(View.GONE);
        if (changeInfo2.tag != null) {
            this.levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(changeInfo2.tag.tag_value));
            setCommentWithTips(changeInfo2.comment, changeInfo2.tag.module, changeInfo2.tag.tag_name_eng);
            bindToggleListener(changeInfo2.tag.tag_name_eng);
        } else {
            this.commentView.setText(changeInfo2.comment);
            bindToggleListener("");
        }
        applyExpandState(false);
        // An empty or null list hides the table; otherwise the table is rebuilt from the new
        // items.
        if (changeInfo2.list == null || changeInfo2.list.size() <= 0) {
            this.detailsList.setVisibility(View.GONE);
        } else {
            this.detailsList.setVisibility(View.VISIBLE);
            buildChangeTable(changeInfo2.list);
        }
        this.divider.setVisibility(View.GONE);
    }

    /**
     * Animates only on a real change, so repeated calls with the same value neither restart the
     * animation nor alter the view.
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
     * Sets the final state directly through showFullHeight/hideHeight and updates the expanded
     * field to match.
     */
    public void setExpandWithoutAnaimation(boolean expanded2) {
        this.expanded = expanded2;
        if (expanded2) {
            this.arrowIcon.setText(R.string.shrink);
            // Sets the final height directly instead of going through setExpanded, so no animation
            // runs.
            this.detailsLayout.showFullHeight();
            this.foldTitle.setAlpha(0.0f);
            return;
        }
        this.arrowIcon.setText(R.string.expand);
        this.detailsLayout.hideHeight();
        this.foldTitle.setAlpha(1.0f);
    }

    /**
     * Returns the state it restored so the caller can react to it; before the first bind with data
     * this is always false.
     */
    public boolean restoreDefaultExpand() {
        setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    /**
     * Only the arrow is hidden or shown; toggleLayout keeps its click listener, so tapping the
     * header still toggles the card.
     */
    public void setToggleArrowVisibility(int visibility) {
        this.arrowIcon.setVisibility(visibility);
    }
}
