/*
 * Renders a collapsible analyst-rating risk card. The header holds a title, a risk-level icon, a
 * folded one-line summary and an arrow. The details area holds a comment ending in a tappable tips
 * icon, a three-column table of per-agency rating changes, and a five-bar institute rating chart.
 * Construction inflates the layout, caches child views and computes the column widths; bindData
 * then fills every part from the rating data and the institution counts. The expanded flag is the
 * shared state: the first valid bind seeds it, header taps and the public setters change it, and
 * updateExpandState turns it into arrow text, detail height and folded-title alpha.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisBarChartView;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisRatingAgenciesIndicatorView;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoOpinionRating;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoOpinionRatingItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNewsInfoStockRating;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.List;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisViewUtil;

public class RiskOpinionRatingLayout extends RelativeLayout {
    /**
     * Its text switches between the expand and shrink strings; on animated toggles it is also
     * rotated.
     */
    private TextView arrowView;
    /**
     * Left and right margin around the arrow glyph inside a rating-change cell; initDimensions
     * sets it equal to itemMargin.
     */
    private int arrowMargin;
    /**
     * The last rotation started on the arrow, kept so the next animated toggle can cancel it
     * before starting another.
     */
    private RotateAnimation arrowRotation;
    /**
     * Guards the first-bind seeding of expanded, so a later bindData with fresh data keeps
     * whatever state the user has toggled to.
     */
    private boolean bound = false; // 已经绑定过数据
    private boolean expanded = false;   // 是否展开
    /**
     * Captured once at the first valid bind; applyDefaultExpanded restores it, and it stays false
     * until such a bind happens.
     */
    private boolean defaultExpanded = false;    // 默认的展开状态
    private Context context;

    private View toggleLayout;
    private int itemMargin;
    private ImageView levelImage;
    private TextView titleView, titleFoldView;
    /**
     * Its open or closed height mirrors the expanded flag through setExpanded,
     * setExpandedAnimated, showFullHeight and hideHeight.
     */
    private RiskContentLayout detailsLayout;
    private TextView commentView;
    // 机构评级（市场评级）
    private LinearLayout instituteRatingLayout;
    private DiagnosisBarChartView instituteBarChart;
    private DiagnosisRatingAgenciesIndicatorView agenciesIndicator;
    private TextView instituteCycleText;

    /**
     * Alpha animator on the folded title, cancelled before each new animated toggle.
     */
    private ObjectAnimator titleAnimator;
    private LinearLayout detailsListLayout;

    /**
     * Computed once in initDimensions from the screen width; createTextView applies them to cell
     * types 1, 2 and 3 so header and data rows line up.
     */
    private int firstColumnWidth, secondColumnWidth, thirdColumnWidth;

    public RiskOpinionRatingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskOpinionRatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskOpinionRatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Views are looked up once here. initDimensions must run before any table cell is built,
     * because the cell widths start at zero.
     */
    private void initViews(Context context) {
        this.context = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_opinion_item_layout, this, true);

        this.toggleLayout = this.findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        this.titleView = this.findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        this.levelImage = this.findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        this.titleFoldView = this.findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        this.arrowView = this.findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);

        this.detailsLayout = this.findViewById(R.id.hs_risk_finance_chartitem_details_layout);
        this.commentView = this.findViewById(R.id.hs_risk_finance_chartitem_comment);

        this.detailsListLayout = this.findViewById(R.id.hs_risk_opinion_item_details_list);
        this.instituteRatingLayout = this.findViewById(R.id.institute_rating_layout);
        this.instituteBarChart = this.findViewById(R.id.institute_rating_bar_chart_view);
        this.agenciesIndicator = this.findViewById(R.id.diagnosis_rating_agencies_indicator_view);
        this.instituteCycleText = this.findViewById(R.id.institute_rating_cycle_text);

        this.initDimensions();
    }

    // 更新展开状态，isUser：是否用户点击，false则代表自动展开，true则有动画
    private void updateExpandState(boolean isUser) {
        // The animated path first cancels any running fade and rotation, so a quick second tap
        // does not leave the old animation running on the same views.
        if (isUser) {
            if (this.titleAnimator != null) {
                this.titleAnimator.cancel();
            }
            if (this.arrowRotation != null) {
                this.arrowRotation.cancel();
            }
            this.detailsLayout.setExpandedAnimated(this.expanded);
            this.titleAnimator = HsRiskUtils.animateViewAlpha(this.titleFoldView, this.expanded);
            this.arrowRotation = HsRiskUtils.toggleExpandText(this.arrowView, this.expanded);
        }
        else {
            // The non-animated path sets the final look directly. Expanded shows the shrink text
            // and hides the folded title (alpha 0); collapsed does the reverse.
            if (this.expanded) {
                this.arrowView.setText(R.string.shrink);
                this.detailsLayout.setExpanded(true);
                this.titleFoldView.setAlpha(0);
            }
            else {
                this.arrowView.setText(R.string.expand);
                this.detailsLayout.setExpanded(false);
                this.titleFoldView.setAlpha(1);
            }
        }
    }

    // 绑定点击事件，展开/聚拢详情
    private void bindToggleClick(final String tagNameEng) {
        // Each bind replaces the previous listener, so the reported tag name always comes from the
        // latest bound data.
        this.toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before updateExpandState and the report, so both see the new
                // state: "1" right after opening, "0" after closing.
                RiskOpinionRatingLayout.this.expanded = !RiskOpinionRatingLayout.this.expanded;
                RiskOpinionRatingLayout.this.updateExpandState(true);

                // 上报：expand 1 展开 / 0 收起，tag_name_eng 无tag时传空串
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click",
                        "expand", RiskOpinionRatingLayout.this.expanded?"1":"0",
                        "tag_name_eng", tagNameEng
                );
            }
        });
    }

    // 设置评论，末尾追加tips图标，点击图标弹出说明
    private void setCommentWithTip(String text, final int module, final String tagNameEng) {
        SpannableStringBuilder tipsBuilder = new SpannableStringBuilder();
        tipsBuilder.append(text);

        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // ImageSpan sizes the icon from the drawable's bounds, so they are set to its intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The four placeholder characters are covered by the image span over indices 0 to 4. Flag
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        SpannableString tipsString = new SpannableString("tips");
        tipsString.setSpan(new VerticalCenterImageSpan(drawable, 1), 0, 4, 17);
        tipsBuilder.append(tipsString);

        this.commentView.setText(tipsBuilder);
        this.commentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that HsRiskUtils.isTouchOnSpan places on the icon is consumed for the
                // whole gesture. The tips page opens only on ACTION_UP, and only when the context
                // is an Activity. Touches elsewhere return false, so the TextView handles them as
                // usual.
                boolean onTips = HsRiskUtils.isTouchOnSpan(v, event);
                if (onTips && RiskOpinionRatingLayout.this.context instanceof Activity && event.getAction() == MotionEvent.ACTION_UP) {    // 抬起时弹出tips
                    HsRiskUtils.openRiskTipsPage((Activity) RiskOpinionRatingLayout.this.context, module, tagNameEng);
                    return true;
                }
                return onTips;
            }
        });
    }

    /**
     * Also sets the shared vertical cell margin of 6dp; every table cell built later reads these
     * values.
     */
    private void initDimensions() {
        this.itemMargin = JarEnv.dip2pix(6);   // 上下边距
        this.arrowMargin = this.itemMargin;  // 箭头距离两边距离
        // Columns split the screen width minus 30dp: 40% / 30% / 30%. For example, on a 1080px
        // screen at 3x density: 1080 - 90 = 990, giving 396 / 297 / 297, within the usable width.
        int width = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(30));    // 去掉内容的间隔
        this.firstColumnWidth = (int) (width * .4);
        this.secondColumnWidth = (int) (width * .3);
        this.thirdColumnWidth = this.secondColumnWidth;
    }


    // 列表内容文本，14号字
    private TextView createTitleView(String content, int type) {
        return this.createTextView(content, type, 14, SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
    }

    private TextView createLightTitleView(String content, int type) {
        return this.createTextView(content, type, 13, SkinResourcesUtils.getColor(R.color.tp_color_light_gray));
    }
    // 创建TextView
    private TextView createTextView(final String content, final int type, final int textSize, final int textColor) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = this.itemMargin;

        TextView titleView = new TextView(this.context);
        titleView.setText(content);
        titleView.setTextSize(textSize);
        titleView.setTextColor(textColor);
        titleView.setLayoutParams(params);

        if (type == 1) {
            titleView.setGravity(Gravity.START);
            titleView.setWidth(this.firstColumnWidth);
        }
        else if (type == 2) {
            titleView.setGravity(Gravity.START);
            titleView.setWidth(this.secondColumnWidth);
        }
        else if (type == 3) {
            titleView.setGravity(Gravity.END);
            titleView.setWidth(this.thirdColumnWidth);
        }
        else if (type == 21 || type == 23) {
            titleView.setGravity(Gravity.START);
        }
        return titleView;
    }

    // 构造变动一列
    private View createChangeView(String change) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        String[] parts = change.split("->");
        if (parts.length < 2) {
            return this.createTitleView(change, 2);
        }

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the arrow 1dp higher than the text cells' top margin, so the smaller glyph lines
        // up with the text beside it.
        arrowParams.topMargin = this.itemMargin - JarEnv.dip2pix(1);
        arrowParams.leftMargin = this.arrowMargin;
        arrowParams.rightMargin = this.arrowMargin;
        String arrowString = PConfigurationCore.sApplicationContext.getResources().getString(R.string.jiantou_right);
        IconfontTextView arrowView = new IconfontTextView(this.context);
        arrowView.setText(arrowString);
        arrowView.setTextSize(10);
        arrowView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray));
        arrowView.setLayoutParams(arrowParams);

        TextView beforeText = this.createTitleView(parts[0], 21);
        TextView afterText = this.createTitleView(parts[1], 23);
        layout.addView(beforeText);
        layout.addView(arrowView);
        layout.addView(afterText);

        return layout;
    }

    // 更新具体的列表，如果是空的话，则隐藏
    private void updateDetailList(List<HsRiskNewsInfoOpinionRatingItem> riskNewsInfoOpinionRatingItems) {
        // A null or empty list only hides the container; rows from an earlier bind stay inside it.
        if (riskNewsInfoOpinionRatingItems == null || riskNewsInfoOpinionRatingItems.size() <= 0) {
            this.detailsListLayout.setVisibility(GONE);
        }
        else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout layout = new LinearLayout(this.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout row = new LinearLayout(this.context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(rowParams);
            // The header row uses the lighter 13sp style but the same column type codes as the
            // data rows, so the columns stay aligned.
            TextView agencyText = this.createLightTitleView("机构", 1);
            TextView changeText = this.createLightTitleView("评级变动", 2);
            TextView timeText = this.createLightTitleView("时间", 3);
            row.addView(agencyText);
            row.addView(changeText);
            row.addView(timeText);
            layout.addView(row);

            int size = riskNewsInfoOpinionRatingItems.size();
            for (int i = 0; i < size; ++i) {
                rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                row = new LinearLayout(this.context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(rowParams);

                String agency = riskNewsInfoOpinionRatingItems.get(i).institute;
                String change = riskNewsInfoOpinionRatingItems.get(i).change;
                // Item times go through HsRiskUtils.formatDateDashed before display.
                String time = HsRiskUtils.formatDateDashed(riskNewsInfoOpinionRatingItems.get(i).time);

                agencyText = this.createTitleView(agency, 1);
                View change2 = this.createChangeView(change);
                timeText = this.createTitleView(time, 3);
                row.addView(agencyText);
                row.addView(change2);
                row.addView(timeText);

                layout.addView(row);
            }

            // Clearing first makes a rebind replace the table instead of stacking a second one
            // below it.
            this.detailsListLayout.removeAllViews();
            this.detailsListLayout.addView(layout);
            this.detailsListLayout.setVisibility(VISIBLE);
        }
    }

    // 设置机构评级
    private void setInstituteRating(HsRiskNewsInfoStockRating ratings) {
        // If the chart or its container is missing from the layout, the section is left exactly as
        // it was.
        if (this.instituteBarChart != null && this.instituteRatingLayout != null) {
            if (ratings != null && !ratings.isEmpty()) {
                this.instituteRatingLayout.setVisibility(VISIBLE);

                // 更新周期
                if (!TextUtils.isEmpty(ratings.time) && this.instituteCycleText != null) {
                    this.instituteCycleText.setText(ratings.time);
                }

                // Index order is sell, reduce, neutral, increase, buy. The same position is used
                // across values, colors, bubble texts and itemNames, so all of them must keep this
                // order. For example, sellNum 2 gives bar 0 the label "卖出 2" and the bubble "2".
                int[] values = new int[]{ratings.sellNum, ratings.reduceNum, ratings.evenNum, ratings.increaseNum, ratings.buyNum};

                // 柱状图和评级指示条的颜色
                int[] colors = {
                        DiagnosisViewUtil.getSellBarColor(),
                        DiagnosisViewUtil.getReduceBarColor(),
                        SkinResourcesUtils.getColor(R.color.tp_color_ping),
                        DiagnosisViewUtil.getIncreaseBarColor(),
                        DiagnosisViewUtil.getBuyBarColor()
                };

                // 气泡文本颜色、气泡文本、Item名称
                int[] bubbleColors = new int[5];
                String[] bubbleStringValues = new String[5];
                for (int i = 0; i < 5; ++i) {
                    bubbleStringValues[i] = String.valueOf(values[i]);
                    bubbleColors[i] = SkinResourcesUtils.getColor(R.color.bar_chart_bubble_text_color);
                }
                String[] itemNames = {"卖出 " + values[0],
                        "减持 " + values[1],
                        "中性 " + values[2],
                        "增持 " + values[3],
                        "买入 " + values[4]
                };

                this.instituteBarChart.setItemCounts(values);
                // The same five-color array is passed for each of the three color parameters.
                this.instituteBarChart.setData(colors, colors, colors, bubbleColors, itemNames, bubbleStringValues);

                // 更新评级指示条
                this.agenciesIndicator.setPingText("中性");
                this.agenciesIndicator.setColors(colors);
            }
            else {
                this.instituteRatingLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Public entry point. It hides the whole card when ratingInfo is null or showModule is 0, and
     * in that case institutionInfo is ignored. The first valid bind seeds expanded: tag_value 2
     * opens the card, while 1, 0 or no tag keep it closed. It then fills the header, comment and
     * click handler, applies the state without animation, and rebuilds the table and chart.
     */
    public void bindData(HsRiskNewsInfoOpinionRating ratingInfo, HsRiskNewsInfoStockRating institutionInfo) {
        if (ratingInfo != null && ratingInfo.showModule != 0) {
            this.setVisibility(VISIBLE);
            if (!this.bound) {  // 首次刷新内容，处理展开状态
                this.expanded = ratingInfo.tag != null && ratingInfo.tag.tag_value > 1; // 看tag中的数值，无tag或tag值为0或1则默认收起
                this.bound = true;
                this.defaultExpanded = this.expanded;
            }
            this.titleFoldView.setText(ratingInfo.commentFold);

            // With a tag, the title falls back to the fixed name when module_name is empty, and
            // the comment gets a tips icon tied to the tag's module. Without a tag, the comment is
            // plain text and the click report sends an empty tag name.
            if (ratingInfo.tag != null) {
                if (TextUtils.isEmpty(ratingInfo.tag.module_name)) {
                    this.titleView.setText("分析师评级");
                }
                else {
                    this.titleView.setText(ratingInfo.tag.module_name);   // 模块名称
                }
                this.levelImage.setImageDrawable(HsRiskUtils.getRiskLevelIcon(ratingInfo.tag.tag_value));
                // 设置评论
                this.setCommentWithTip(ratingInfo.comment, ratingInfo.tag.module, ratingInfo.tag.tag_name_eng);
                // 展开点击
                this.bindToggleClick(ratingInfo.tag.tag_name_eng);
            } else {
                this.titleView.setText("分析师评级");
                this.commentView.setText(ratingInfo.comment);
                // 展开点击
                this.bindToggleClick("");
            }

            // 展开状态，无动画
            this.updateExpandState(false);

            // 列表数据
            this.updateDetailList(ratingInfo.list);

            // 机构评级
            this.setInstituteRating(institutionInfo);
        }
        else {
            this.setVisibility(GONE);
        }
    }

    // 设置是否展开，状态变化时带动画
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
     * Changes the visuals and the expanded field, so isExpanded matches what is shown.
     */
    public void setExpandWithoutAnaimation(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            this.arrowView.setText(R.string.shrink);
            // Unlike updateExpandState, this path sizes detailsLayout through showFullHeight and
            // hideHeight.
            this.detailsLayout.showFullHeight();
            this.titleFoldView.setAlpha(0);
        }
        else {
            this.arrowView.setText(R.string.expand);
            this.detailsLayout.hideHeight();
            this.titleFoldView.setAlpha(1);
        }
    }

    /**
     * Restores the state recorded at the first bind without animation and returns it. Before any
     * valid bind, this collapses the card and returns false.
     */
    public boolean applyDefaultExpanded() {
        this.setExpandWithoutAnaimation(this.defaultExpanded);
        return this.defaultExpanded;
    }

    /**
     * Hides or shows only the arrow; the header stays clickable either way.
     */
    public void setToggleArrowVisibility(int visibility) {
        this.arrowView.setVisibility(visibility);
    }
}
