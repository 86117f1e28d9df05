/*
 * A collapsible card that shows an analyst opinion rating. It has a header row (title, level icon,
 * folded summary and arrow) and an expandable body that holds the comment with a tips icon, a
 * table of institute rating changes and a five-bar institute rating chart. setOpinionInfo is the
 * entry point: it hides the card when there is nothing to show, picks the starting expand state
 * once, fills the header and comment, installs the click toggle, applies the expand state without
 * animation, then builds the table and chart. The expanded flag is the shared state read and
 * written by the click listener, setExpanded, setExpandWithoutAnaimation and applyDefaultExpand.
 * Column widths are fixed once during construction.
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
import android.text.style.ImageSpan;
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
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisBarChartView;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisRatingAgenciesIndicatorView;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOpinionInfo;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOpinionInfoOpinionRating;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOpinionInfoOpinionRatingItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskOpinionInfoStockRating;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;

import java.util.List;

public class RiskOpinionItemLayout extends RelativeLayout {

    /**
     * Kept so cells can be built outside the constructor; the tips page opens only when this is an
     * Activity.
     */
    private Context context;
    /**
     * Makes the data choose the expand state on the first bind only, so later binds keep whatever
     * the user toggled.
     */
    private boolean initialized = false;
    private boolean expanded = false;
    /**
     * The expand state chosen by the data on the first bind; applyDefaultExpand restores it.
     */
    private boolean defaultExpanded = false;

    private View toggleLayout;
    private TextView toggleTitle;
    private ImageView toggleLevelImage;
    private TextView toggleTitleFold;
    private TextView toggleArrow;
    /**
     * The running animations are held so that a new toggle can cancel them before starting its
     * own.
     */
    private ObjectAnimator foldAnimator;
    private RotateAnimation arrowAnimation;
    private RiskContentLayout detailsLayout;
    private TextView commentView;
    private LinearLayout detailsList;

    private LinearLayout instituteRatingLayout;
    private DiagnosisBarChartView instituteRatingChart;
    private DiagnosisRatingAgenciesIndicatorView ratingAgenciesIndicator;
    private TextView cycleText;

    /**
     * Set to 6dp; it is used as the top and bottom margin of every table cell and as the side
     * margin around the change arrow.
     */
    private int verticalMargin;
    private int sideMargin;

    /**
     * Pixel widths of the three table columns, derived from the screen width.
     */
    private int instituteColumnWidth;
    private int changeColumnWidth;
    private int timeColumnWidth;

    public RiskOpinionItemLayout(Context context) {
        super(context);
        initView(context);
    }
    public RiskOpinionItemLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }
    public RiskOpinionItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so the found views are children of this
     * layout. Column widths are computed last so they are ready before any table cell is built.
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_opinion_item_layout, this, true);

        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        toggleTitle = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        toggleLevelImage = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        toggleTitleFold = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        toggleArrow = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);
        detailsLayout = (RiskContentLayout) findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        commentView = (TextView) findViewById(R.id.hs_risk_finance_chartitem_comment);
        detailsList = (LinearLayout) findViewById(R.id.hs_risk_opinion_item_details_list);

        instituteRatingLayout = (LinearLayout) findViewById(R.id.institute_rating_layout);
        instituteRatingChart = (DiagnosisBarChartView) findViewById(R.id.institute_rating_bar_chart_view);
        ratingAgenciesIndicator = (DiagnosisRatingAgenciesIndicatorView) findViewById(R.id.diagnosis_rating_agencies_indicator_view);
        cycleText = (TextView) findViewById(R.id.institute_rating_cycle_text);

        computeColumnWidths();
    }

    /**
     * The animated path cancels any in-flight fade and rotation first, so two animations never
     * drive the same view at once. The direct path sets the end state: when expanded, the arrow
     * reads shrink, the body is full and the folded summary is hidden (alpha 0). The collapsed
     * case is the reverse, so the summary is visible only while the card is folded.
     */
    private void refreshExpandState(boolean animate) {
        if (animate) {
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
     * Replaces the listener on every bind. Each click flips expanded, animates to the new state
     * and reports the new state as "1" or "0" together with the tag name.
     */
    private void setToggleListener(final String tagNameEng) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                refreshExpandState(true);
                CBossReporter.reportTwoProperties("sd_saolei_expand_item_click",
                        "expand", expanded ? "1" : "0",
                        "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Adds the literal placeholder "tips" after the comment and covers its four characters with an
     * image span, so the icon follows the text inline. A null comment becomes empty, which leaves
     * the icon alone.
     */
    private void setCommentWithTips(String comment, final int module,
            final String tagNameEng) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(comment == null ? "" : comment);

        Drawable tipsDrawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // An ImageSpan draws its drawable at the drawable's bounds, so they are set to the
        // intrinsic size or the icon would have no size.
        tipsDrawable.setBounds(0, 0, tipsDrawable.getIntrinsicWidth(), tipsDrawable.getIntrinsicHeight());
        SpannableString tips = new SpannableString("tips");
        VerticalCenterImageSpan tipsSpan = new VerticalCenterImageSpan(tipsDrawable, ImageSpan.ALIGN_BASELINE);
        tips.setSpan(tipsSpan, 0, "tips".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(tips);

        commentView.setText(stringBuilder);
        // Returning true for a touch on the icon consumes the gesture from its down event, which
        // is what lets ACTION_UP arrive here. The page opens on that up event, and only for an
        // Activity context. Touches on the icon are consumed even without an Activity, but nothing
        // opens then. Touches elsewhere return false and fall through to normal text handling.
        commentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchOnSpan = HsRiskUtils.isTouchOnSpan(v, event);
                if (touchOnSpan && context instanceof Activity) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) context, module, tagNameEng);
                        return true;
                    }
                }
                return touchOnSpan;
            }
        });
    }

    /**
     * Runs only at construction, so the widths reflect the screen width at that moment.
     */
    private void computeColumnWidths() {
        verticalMargin = JarEnv.dip2pix(6f);
        sideMargin = verticalMargin;

        // Columns share the screen width minus 30dp: institute 40%, change 30%, time 30% (reusing
        // the change width). For example a 1080px screen at 3x density gives 990px, so 396, 297
        // and 297px; the three columns fit within the row width.
        int diagonalLength = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(30f));
        instituteColumnWidth = (int) (diagonalLength * 0.4);
        changeColumnWidth = (int) (diagonalLength * 0.3);
        timeColumnWidth = changeColumnWidth;
    }

    /**
     * Header cells are 13sp light gray; data cells are 14sp heavy gray. setTextSize(float) takes
     * scaled pixels.
     */
    private TextView createHeaderTextView(String text, int column) {
        return createStyledTextView(text, column, 13, SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
    }

    private TextView createDataTextView(String text, int column) {
        return createStyledTextView(text, column, 14, SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
    }

    /**
     * Column codes: 1, 2 and 3 give the fixed institute, change and time widths, and the time
     * column is end-aligned so dates line up on the right. Codes 21 and 23 get no width, so both
     * halves of a split change share the space of column two. Any other code gets neither gravity
     * nor width.
     */
    private TextView createStyledTextView(String text, int column, int textSize, int textColor) {
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.topMargin = rowLayoutParams.bottomMargin = verticalMargin;

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setLayoutParams(rowLayoutParams);

        if (column == 1) {
            textView.setGravity(Gravity.START);
            textView.setWidth(instituteColumnWidth);
        } else if (column == 2) {
            textView.setGravity(Gravity.START);
            textView.setWidth(changeColumnWidth);
        } else if (column == 3) {
            textView.setGravity(Gravity.END);
            textView.setWidth(timeColumnWidth);
        } else if (column == 21 || column == 23) {
            // parts of a split rating change, no fixed width
            textView.setGravity(Gravity.START);
        }
        return textView;
    }

    /**
     * Splits on "->". For example "增持->买入" gives two parts, laid out as left text, arrow icon,
     * right text. "增持" alone or "增持->" gives one part (String.split drops trailing empty strings)
     * and falls back to a single fixed-width column-two cell. With three or more parts, only the
     * first two are shown.
     */
    private View createChangeView(String change) {
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(rowLayoutParams);

        String[] changes = change.split("->");
        if (changes.length < 2) {
            return createDataTextView(change, 2);
        }

        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The arrow's top margin is 1dp less than the text cells' margin, and its side margins
        // space it from both ratings.
        imageLayoutParams.topMargin = verticalMargin - JarEnv.dip2pix(1f);
        imageLayoutParams.leftMargin = imageLayoutParams.rightMargin = sideMargin;

        String arrowText = PConfiguration.sApplicationContext.getResources().getString(R.string.jiantou_right);
        IconfontTextView icon = new IconfontTextView(context);
        icon.setText(arrowText);
        icon.setTextSize(10f);
        icon.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
        icon.setLayoutParams(imageLayoutParams);

        TextView leftChange = createDataTextView(changes[0], 21);
        TextView rightChange = createDataTextView(changes[1], 23);
        layout.addView(leftChange);
        layout.addView(icon);
        layout.addView(rightChange);

        return layout;
    }

    /**
     * A null or empty list hides the table. Otherwise a new vertical container is built (a local
     * that shadows the expandable field of the same name), holding a header row and then one row
     * per item. removeAllViews runs before the add, so a rebind replaces the table instead of
     * stacking a second one.
     */
    private void populateDetails(List<HsRiskOpinionInfoOpinionRatingItem> list) {
        if (list == null || list.size() <= 0) {
            detailsList.setVisibility(View.GONE);
            return;
        }

        LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout detailsLayout = new LinearLayout(context);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        detailsLayout.setLayoutParams(detailsLayoutParams);

        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setLayoutParams(headerLayoutParams);

        TextView instituteTextView = createHeaderTextView("机构", 1);
        TextView changeTextView = createHeaderTextView("评级变动", 2);
        TextView timeTextView = createHeaderTextView("时间", 3);
        headerLayout.addView(instituteTextView);
        headerLayout.addView(changeTextView);
        headerLayout.addView(timeTextView);
        detailsLayout.addView(headerLayout);

        for (int i = 0, size = list.size(); i < size; ++i) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(layoutParams);

            String instituteValue = list.get(i).institute;
            String changeValue = list.get(i).change;
            // The raw time is reformatted by formatDateDashed before display.
            String timeValue = HsRiskUtils.formatDateDashed(list.get(i).time);

            instituteTextView = createDataTextView(instituteValue, 1);
            View changeView = createChangeView(changeValue);
            timeTextView = createDataTextView(timeValue, 3);

            rowLayout.addView(instituteTextView);
            rowLayout.addView(changeView);
            rowLayout.addView(timeTextView);

            detailsLayout.addView(rowLayout);
        }
        detailsList.removeAllViews();
        detailsList.addView(detailsLayout);
        detailsList.setVisibility(View.VISIBLE);
    }

    /**
     * Returns quietly when the inflated layout lacks the chart or its container. A null or empty
     * rating hides the section. The cycle text changes only for a non-empty time, so an empty one
     * keeps the previous text.
     */
    private void setInstituteRating(HsRiskOpinionInfoStockRating ratingObject) {
        if (instituteRatingChart == null || instituteRatingLayout == null) {
            return;
        }

        if (ratingObject == null || ratingObject.isEmpty()) {
            instituteRatingLayout.setVisibility(View.GONE);
            return;
        }

        instituteRatingLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(ratingObject.time) && cycleText != null) {
            cycleText.setText(ratingObject.time);
        }

        // Five slots, one per bar, all indexed in the order given below.
        int ratingValues[] = new int[5];
        int colors[] = new int[5];
        int bubbleColors[] = new int[5];
        String labels[] = new String[5];
        String ratingStrings[] = new String[5];
        // order: sell, reduce, neutral, increase, buy
        ratingValues[0] = ratingObject.sell_num;
        ratingValues[1] = ratingObject.reduce_num;
        ratingValues[2] = ratingObject.even_num;
        ratingValues[3] = ratingObject.increase_num;
        ratingValues[4] = ratingObject.buy_num;
        // Colors run from the rise color at sell, through the neutral color, to the fall color at
        // buy. The same array is passed for all three bar color slots of setData.
        colors[0] = HsRiskUtils.getRiseColor();
        colors[1] = HsRiskUtils.getLightRiseColor();
        colors[2] = SkinResourcesUtils.getColor(R.color.tp_color_ping);
        colors[3] = HsRiskUtils.getLightFallColor();
        colors[4] = HsRiskUtils.getFallColor();
        // Every bar gets the same bubble text color, and its bubble shows the bare count.
        for (int i = 0; i < 5; i++) {
            bubbleColors[i] = SkinResourcesUtils.getColor(R.color.bar_chart_bubble_text_color);
            ratingStrings[i] = String.valueOf(ratingValues[i]);
        }
        // For example, counts 0, 1, 3, 5, 8 give the labels "卖出 0" through "买入 8" and the bubbles
        // "0" through "8".
        labels[0] = "卖出 " + ratingValues[0];
        labels[1] = "减持 " + ratingValues[1];
        labels[2] = "中性 " + ratingValues[2];
        labels[3] = "增持 " + ratingValues[3];
        labels[4] = "买入 " + ratingValues[4];

        instituteRatingChart.setItemCounts(ratingValues);
        instituteRatingChart.setData(colors, colors, colors, bubbleColors, labels, ratingStrings);

        ratingAgenciesIndicator.setPingText("中性");
        ratingAgenciesIndicator.setColors(colors);
    }

    /**
     * A null info is ignored and the previous content stays. A missing opinion or a show_module of
     * 0 hides the whole card.
     */
    public void setOpinionInfo(HsRiskOpinionInfo info) {
        if (info == null) {
            return;
        }

        final HsRiskOpinionInfoOpinionRating opinion = info.opinion_rating;
        if (opinion == null || opinion.show_module == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // A tag_value above 1 starts the card expanded: 2 expands, while 1 or a missing tag starts
        // it collapsed. This happens only on the first bind that reaches this point.
        if (!initialized) {
            expanded = opinion.tag != null && opinion.tag.tag_value > 1;
            initialized = true;
            defaultExpanded = expanded;
        }

        // The folded summary is updated on every bind.
        toggleTitleFold.setText(opinion.comment_fold);

        // With a tag, the title is the module name (or the default title when the name is empty),
        // the level icon follows tag_value and the comment gets the tips icon tied to module and
        // tag name. Without a tag, the comment is plain text with no icon, and clicks report an
        // empty tag name.
        if (opinion.tag != null) {
            if (TextUtils.isEmpty(opinion.tag.module_name)) {
                toggleTitle.setText("分析师评级");
            } else {
                toggleTitle.setText(opinion.tag.module_name);
            }
            toggleLevelImage.setImageDrawable(HsRiskUtils.getRiskLevelIcon(opinion.tag.tag_value));
            setCommentWithTips(opinion.comment, opinion.tag.module, opinion.tag.tag_name_eng);
            setToggleListener(opinion.tag.tag_name_eng);
        } else {
            toggleTitle.setText("分析师评级");
            commentView.setText(opinion.comment);
            setToggleListener("");
        }

        // Applies the current state without animation after the header is filled, so a bind never
        // plays a transition.
        refreshExpandState(false);

        populateDetails(opinion.list);

        // The stock rating is read from info itself and does not depend on the opinion tag.
        setInstituteRating(info.stock_rating);
    }

    /**
     * Returns early when the state is unchanged, so a repeated call does not restart the
     * animations. Any real change is animated.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        refreshExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Changes the visuals through the content layout's height methods and sets the expanded
     * field to match.
     */
    public void setExpandWithoutAnaimation(boolean expand) {
        // Animations already running are not cancelled here.
        expanded = expand;
        if (expand) {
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
     * Restores the first-bind state without animation and returns it so the caller knows the
     * result. Before any bind the stored value is false, so the card collapses.
     */
    public boolean applyDefaultExpand() {
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    /**
     * Only the arrow's visibility changes; the header row still toggles on click.
     */
    public void setToggleArrowVisibility(int visibility) {
        toggleArrow.setVisibility(visibility);
    }
}
