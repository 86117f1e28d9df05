/*
 * Shows an expandable risk card for lifted share sales. A summary row holds a title, a level icon,
 * a folded comment and an arrow, and it toggles a details area. The details area holds the comment
 * with a tappable tips icon and a three-column table of dates, share counts and float ratios. Data
 * arrives through setQuoteLiftSaleInfo, which fixes the initial expand state once, binds the click
 * and tip handlers, then rebuilds the table. The `expanded` field is shared by the click listener,
 * setExpanded, setExpandWithoutAnaimation and restoreDefaultExpand, and updateExpandState copies
 * it onto the views.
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
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoLifeSale;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskQuoteInfoLifeSaleItem;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

import java.util.List;

public class RiskQuoteLiftSaleLayout extends RelativeLayout {

    
    /**
     * Kept for building table cells at runtime and, when it is an Activity, for opening the tips
     * page from the comment's icon.
     */
    private Context context;
    // whether the layout is initialized
    private boolean initialized = false;
    // whether expanded
    private boolean expanded = false;

    // toggle views, aka. summary view
    private View toggleLayout;
    private TextView toggleTitle;
    private ImageView levelIcon;
    /**
     * Folded summary text: fully opaque while collapsed and transparent while expanded, set
     * directly or through an alpha animation.
     */
    private TextView toggleTitleFold;
    private TextView toggleArrow;
    
    // detail view
    private RiskContentLayout detailsLayout;
    // comment field
    private TextView commentView;
   
    /**
     * Holds one generated table; populateList clears it before adding a new one, so repeated data
     * updates never stack tables.
     */
    private LinearLayout detailsList;
    
    // cell margin
    private int margin;
    /**
     * Pixel widths of the three table columns, computed once by initDimensions and applied by
     * buildCell.
     */
    private int firstColumnWidth;
    private int secondColumnWidth;
    private int thirdColumnWidth;
    
    /**
     * The last started animators are kept so the next animated toggle can cancel them before
     * starting new ones on the same views.
     */
    private ObjectAnimator foldAnimator;
    private RotateAnimation arrowAnimation;

    public RiskQuoteLiftSaleLayout(Context context) {
        super(context);
        initView(context);
    }

    public RiskQuoteLiftSaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RiskQuoteLiftSaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here, so the child views are found and the column widths are
     * fixed before any data call.
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_quote_liftsale_layout, this, true);

        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        levelIcon = findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        toggleTitleFold = findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        commentView = findViewById(R.id.hs_risk_finance_chartitem_comment);
        detailsList = findViewById(R.id.hs_risk_opinion_item_details_list);

        initDimensions();
    }

    /**
     * Animated mode cancels any running fold or arrow animation first, so a quick second tap does
     * not leave two animations fighting over the same views. It then stores the new animators.
     * Non-animated mode sets the final arrow text, details height and fold alpha at once.
     */
    private void updateExpandState(boolean animated) {
        if (animated) {
            if (foldAnimator != null) {
                foldAnimator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            detailsLayout.setExpandedAnimated(expanded);
            foldAnimator = HsRiskUtils.animateViewAlpha(toggleTitleFold, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(toggleArrow, expanded);
        } else {
            if (expanded) {
                toggleArrow.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                toggleTitleFold.setAlpha(0f);
            } else {
                toggleArrow.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                toggleTitleFold.setAlpha(1f);
            }
        }
    }

    /**
     * Replaces any earlier listener, so each data update rebinds the click with the current tag
     * name for the report.
     */
    private void bindToggleClick(final String tagNameEng){
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the views are updated, so the reported "expand" value
                // is the new state: "1" after opening, "0" after closing.
                expanded = !expanded;

                updateExpandState(true);

                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Appends an icon to the comment and makes only the icon tappable. A null comment becomes an
     * empty prefix, so the text is then just the icon.
     */
    private void bindTips(String comment, final int module, final String tagNameEng) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        spanBuilder.append(comment == null ? "" : comment);

        Drawable tipsIcon = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        tipsIcon.setBounds(0, 0, tipsIcon.getIntrinsicWidth(), tipsIcon.getIntrinsicHeight());
        SpannableString tipsSpan = new SpannableString("tips");
        // The span covers all four placeholder characters (0 to 4), so the word is drawn wholly as
        // the skin drawable, vertically centred on the line.
        tipsSpan.setSpan(new VerticalCenterImageSpan(tipsIcon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanBuilder.append(tipsSpan);

        commentView.setText(spanBuilder);

        // A touch that hits the icon is consumed for every action, so ACTION_DOWN is claimed and
        // the later ACTION_UP reaches this listener. The page opens only on ACTION_UP and only
        // when the context is an Activity.
        commentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean tipsTap = HsRiskUtils.isTouchOnSpan(v, event);
                if (tipsTap && context instanceof Activity) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, module, tagNameEng);
                        return true;
                    }
                }

                // Touches outside the icon return false, leaving them to the TextView's normal
                // handling.
                return tipsTap;
            }
        });
    }

    /**
     * The screen width minus 30dp is split 40/30/30. For example, with a 1080 px screen and 30dp
     * equal to 90 px, the container is 990 px and the columns are 396, 297 and 297 px; int casts
     * truncate any fraction.
     */
    private void initDimensions(){
        margin = JarEnv.dip2pix(6);
        final int braket = JarEnv.dip2pix(30);

        final int containerWdith = (int) (JarEnv.sScreenWidth - braket);

        firstColumnWidth = (int) (containerWdith * 0.4);
        secondColumnWidth = (int) (containerWdith * 0.3);
        thirdColumnWidth = secondColumnWidth;
    }

    /**
     * Data cells are 14sp heavy gray and header cells are 13sp light gray; both use the shared
     * margins and column widths.
     */
    private TextView createCell(String s, int colPos){
        return buildCell(s, colPos, 14, SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
    }

    private TextView createSubCell(String s, int colPos){
        return buildCell(s, colPos, 13, SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
    }

    /**
     * The text size is in sp, because setTextSize(int) uses scaled pixels. Each cell gets `margin`
     * above and below it.
     */
    private TextView buildCell(String s, int colPos, int textSize, int textColor){

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        params.bottomMargin = params.topMargin;

        TextView text = new TextView(context);
        text.setText(s);
        text.setTextSize(textSize);
        text.setTextColor(textColor);
        text.setLayoutParams(params);
        // Column 1 is start-aligned and the numeric columns 2 and 3 are end-aligned. Any other
        // colPos keeps the default gravity and wrap_content width.
        if (colPos == 1){
            text.setGravity(Gravity.START);
            text.setWidth(firstColumnWidth);
        } else if (colPos == 2) {
            text.setGravity(Gravity.END);
            text.setWidth(secondColumnWidth);
        } else if (colPos == 3){
            text.setGravity(Gravity.END);
            text.setWidth(thirdColumnWidth);
        }

        return text;
    }

    /**
     * Builds a vertical holder with one header row and then one row per item, in list order. A
     * null or empty list only hides the container and leaves its old children in place.
     */
    private void populateList(List<HsRiskQuoteInfoLifeSaleItem> list) {
        if (list != null && list.size() > 0) {
            LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout listHolder = new LinearLayout(context);
            listHolder.setOrientation(LinearLayout.VERTICAL);
            listHolder.setLayoutParams(listLayoutParams);

            // Header
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout rowHolder = new LinearLayout(context);
            rowHolder.setOrientation(LinearLayout.HORIZONTAL);
            rowHolder.setLayoutParams(rowLayoutParams);

            TextView liftTitle = createSubCell("解禁时间", 1);
            TextView amountTitle = createSubCell("解禁股数", 2);
            TextView ratioTitle = createSubCell("流通股占比", 3);

            rowHolder.addView(liftTitle);
            rowHolder.addView(amountTitle);
            rowHolder.addView(ratioTitle);

            listHolder.addView(rowHolder);
            // End of header

            final int len = list.size();
            for (int i = 0; i < len; i++) {
                LinearLayout.LayoutParams dataRowLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout dataRow = new LinearLayout(context);
                dataRow.setOrientation(LinearLayout.HORIZONTAL);
                dataRow.setLayoutParams(dataRowLayout);

                String date = HsRiskUtils.formatDateDashed(list.get(i).time);
                String liftAmount = HsRiskUtils.formatShareCount(list.get(i).stock_num);
                // The ratio is shown as given with a percent sign added, for example 12.5 becomes
                // "12.5%"; the date and share count go through HsRiskUtils formatting.
                String liftRatio = list.get(i).ratio + "%";

                TextView dateText = createCell(date, 1);
                TextView amountText = createCell(liftAmount, 2);
                TextView ratioText = createCell(liftRatio, 3);

                dataRow.addView(dateText);
                dataRow.addView(amountText);
                dataRow.addView(ratioText);

                listHolder.addView(dataRow);
            }

            detailsList.removeAllViews();
            detailsList.addView(listHolder);
            detailsList.setVisibility(View.VISIBLE);
        } else {
            detailsList.setVisibility(View.GONE);
        }
    }

    
    /**
     * A null info or a show_module of 0 hides the whole card and leaves all other state untouched.
     */
    public void setQuoteLiftSaleInfo(HsRiskQuoteInfoLifeSale info) {
        if (info == null || info.show_module == 0) {
            // Nothing to show
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            // the initial expand state is taken from the first data only
            if (!initialized) {
                // A tag_value above 1 opens the card on first bind (2 opens it, 1 or no tag keeps
                // it folded). Later calls keep the current state, so a refresh does not undo the
                // user's toggle.
                expanded = info.tag != null && info.tag.tag_value > 1;
                initialized = true;
                defaultExpanded = expanded;
            }

            toggleTitleFold.setText(info.comment_fold);

            if (info.tag != null) {
                if (TextUtils.isEmpty(info.tag.module_name)) {
                    toggleTitle.setText("限售解禁");
                } else {
                    toggleTitle.setText(info.tag.module_name);
                }
                levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(info.tag.tag_value));
                bindTips(info.comment, info.tag.module, info.tag.tag_name_eng);
                // With a tag, the comment gets the tappable tips icon for that module, and the
                // click report carries the tag's English name.
                bindToggleClick(info.tag.tag_name_eng);
            } else {
                // No label
                toggleTitle.setText("限售解禁");
                // Without a tag, the comment is plain text and the click report sends an empty tag
                // name.
                commentView.setText(info.comment);
                bindToggleClick("");
            }
            
            // Data binding applies the state without animation; only user or programmatic toggles
            // animate.
            updateExpandState(false);

            populateList(info.list);
        }
    }

    /**
     * Returns early when the state is unchanged, so no animation restarts and no animators are
     * cancelled needlessly.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;

        updateExpandState(true);
    }
    
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Parameter is the target expanded state, not an animation flag. The views and the expanded
     * field both change.
     */
    public void setExpandWithoutAnaimation(boolean animated) {
        // Uses showFullHeight/hideHeight rather than setExpanded, and leaves defaultExpanded
        // unchanged.
        expanded = animated;
        if (animated) {
            toggleArrow.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            toggleTitleFold.setAlpha(0f);
        } else {
            toggleArrow.setText(R.string.expand);
            detailsLayout.hideHeight();
            toggleTitleFold.setAlpha(1f);
        }
    }

    /**
     * Set only on the first visible bind in setQuoteLiftSaleInfo; it stays false if the card was
     * never bound.
     */
    private boolean defaultExpanded = false;
    /**
     * Snaps back to the first-bind state without animation and returns that state to the caller.
     */
    public boolean restoreDefaultExpand() {
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        toggleArrow.setVisibility(visibility);
    }

}
