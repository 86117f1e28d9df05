/*
 * Renders one section of a stock diagnosis overview from a summary object: a flowing row of
 * profile chips, two bars with positioned bubbles, and an institution rating bar chart. Every
 * constructor calls init, which inflates the layout, caches the child views and wires the
 * valuation tap handlers, so setHsSummaryData can be called at any time and repeatedly.
 * setHsSummaryData stores the summary, switches each section's visibility and passes the non-null
 * parts to setStockProfile, setStockEstimate and setInstituteRating. Bubble placement is posted so
 * that it reads sizes after layout. Taps on hit-strategy chips and valuation views open
 * SHYActivity pages through an Activity cast of the stored context; the golden-strategy chip opens
 * its own URI instead.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;
import com.tencent.portfolio.webview.ActivityJump;

public class DiagnosisOverviewInfoView3 extends LinearLayout {
    /**
     * Kept from init and cast to Activity when a page is opened, so the view must be built with an
     * Activity context or those taps throw ClassCastException.
     */
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout instituteRatingLayout;
    private DiagnosisTriangleBubble historyTagBubble = null;
    private LinearLayout historyTagLayout = null;
    private DiagnosisTriangleBubble equityValuationBubble = null;
    private LinearLayout equityValuationLayout = null;
    private LinearLayout estimateLeftLayout = null;
    private LinearLayout estimateLayout = null;
    private TextView valuationText = null;
    private ImageView tipsImage = null;
    private AutoFlowLayout stockPortraitLayout = null;
    /**
     * Last profile drawn into stockPortraitLayout; setStockProfile compares the new profile to it
     * with equals and skips rebuilding when they match.
     */
    private HSDiagnosisSummaryData.StockProfileBean stockProfile = null;
    private LinearLayout ratingAgenciesLayout = null;
    private DiagnosisBarChartView instituteBarChart = null;
    private TextView instituteCycleText = null;
    /**
     * Latest non-null summary; buildScoreParam reads its scores at tap time, so a tap uses the
     * scores from the most recent setHsSummaryData call.
     */
    private HSDiagnosisSummaryData hsSummaryData = null;

    /**
     * Chooses styling in bindProfileItem: RISK colours by trend, CHARACTERISTICS changes style
     * only for trend 4, and any other type gets only the shared name, warn icon and padding setup.
     */
    enum StockProfileType {
        RISK,
        STOCK_PICK,
        CHARACTERISTICS
    }

    /**
     * All three constructors end in init, so child views and listeners exist before any data
     * arrives.
     */
    public DiagnosisOverviewInfoView3(Context context) {
        super(context);
        init(context);
    }

    public DiagnosisOverviewInfoView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiagnosisOverviewInfoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null summary is ignored and leaves every section as it was. Otherwise each section is made
     * visible when its data exists and hidden when it does not. The
     * stored summary also feeds the score parameter used when a valuation element is clicked.
     */
    public void setHsSummaryData(HSDiagnosisSummaryData summaryData) {
        if (summaryData != null) {
            this.hsSummaryData = summaryData;
            HSDiagnosisSummaryData.StockProfileBean stockProfile = summaryData.getStockProfile();
            if (stockProfile != null) {
                // A section is made VISIBLE only when it was GONE; an INVISIBLE section stays
                // invisible while its content is still refreshed.
                if (this.stockPortraitLayout != null && this.stockPortraitLayout.getVisibility() == View.GONE) {
                    this.stockPortraitLayout.setVisibility(View.VISIBLE);
                }
                // Called on every update; the equality check inside avoids rebuilding chips when
                // the profile has not changed.
                setStockProfile(stockProfile);
            } else {
                if (this.stockPortraitLayout != null) {
                    this.stockPortraitLayout.setVisibility(View.GONE);
                }
            }
            HSDiagnosisSummaryData.StockEstimateBean stockEstimate = summaryData.getStockEstimate();
            if (stockEstimate != null) {
                if (this.estimateLayout != null && this.estimateLayout.getVisibility() == View.GONE) {
                    this.estimateLayout.setVisibility(View.VISIBLE);
                }
                setStockEstimate(stockEstimate);
            } else if (this.estimateLayout != null) {
                this.estimateLayout.setVisibility(View.GONE);
            }
            HSDiagnosisSummaryData.InstituteRatingBean instituteRating = summaryData.getInstituteRating();
            if (instituteRating != null) {
                if (this.instituteRatingLayout != null && this.instituteRatingLayout.getVisibility() == View.GONE) {
                    this.instituteRatingLayout.setVisibility(View.VISIBLE);
                }
                setInstituteRating(instituteRating);
                // The return only ends the method; the hide step below runs only when the rating
                // is null.
                return;
            }
            if (this.instituteRatingLayout != null) {
                this.instituteRatingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up each child view once; later methods null-check them because findViewById returns
     * null for an id that the inflated layout lacks.
     */
    private void init(Context context) {
        // Inflated without a parent and added below with MATCH_PARENT width and WRAP_CONTENT
        // height.
        View view = LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_diagnosis_overview_part_three_layout, null, false);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.stockPortraitLayout = (AutoFlowLayout) view.findViewById(R.id.stock_portrait_main_layout);
        this.estimateLayout = (LinearLayout) view.findViewById(R.id.stock_estimate_layout);
        this.estimateLeftLayout = (LinearLayout) view.findViewById(R.id.stock_estimate_left_layout);
        this.equityValuationLayout = (LinearLayout) view.findViewById(R.id.equity_valuation_layout);
        this.equityValuationBubble = (DiagnosisTriangleBubble) view.findViewById(R.id.equity_valuation_bubble_text);
        this.valuationText = (TextView) view.findViewById(R.id.stock_quity_valuation_text);
        this.tipsImage = (ImageView) view.findViewById(R.id.stock_quity_valuation_tips_image);
        this.historyTagLayout = (LinearLayout) view.findViewById(R.id.history_tag_layout);
        this.historyTagBubble = (DiagnosisTriangleBubble) view.findViewById(R.id.history_tag_bubble_text);
        // Must follow the lookups above, because listeners are attached only when tipsImage,
        // valuationText and estimateLeftLayout are all non-null.
        bindClickListeners();
        this.instituteRatingLayout = (LinearLayout) view.findViewById(R.id.institute_rating_layout);
        this.ratingAgenciesLayout = (LinearLayout) view.findViewById(R.id.rating_agencies_left_layout);
        this.instituteBarChart = (DiagnosisBarChartView) view.findViewById(R.id.institute_rating_bar_chart_view);
        this.instituteCycleText = (TextView) view.findViewById(R.id.institute_rating_cycle_text);
    }

    private void setStockProfile(HSDiagnosisSummaryData.StockProfileBean stockProfile) {
        // Returns before any view work when the new profile equals the cached one, so the existing
        // chips and their listeners stay in place.
        if (stockProfile.equals(this.stockProfile)) {
            QLog.d("DiagnosisOverviewInfo3", "setStockProfile: 股票画像数据结构未发生变化");
            return;
        }
        if (this.stockPortraitLayout != null) {
            QLog.d("DiagnosisOverviewInfo3", "setStockProfile: 股票画像数据结构变化，重新生成当前的View");
            // Old chips are cleared before rebuilding. The cache is written only inside this
            // branch, so with a null layout nothing is cached and the next call tries again.
            this.stockPortraitLayout.removeAllViews();
            this.stockProfile = stockProfile;
            // Chips are added in a fixed order: risk items, trend items styled as CHARACTERISTICS,
            // hit-strategy tags, then at most one golden-strategy tag. A null or empty list adds
            // nothing.
            if (stockProfile.getRiskItems() != null && stockProfile.getRiskItems().size() > 0) {
                for (int i = 0; i < stockProfile.getRiskItems().size(); i++) {
                    // Inflated without a parent, so each chip takes the flow layout's default
                    // layout params when it is added.
                    View profileItemView = this.inflater.inflate(R.layout.hs_diagnosis_stock_profie_sub_item, null);
                    this.stockPortraitLayout.addView(profileItemView);
                    HSDiagnosisSummaryData.StockProfileBean.StockProfileItem stockProfileItem = stockProfile.getRiskItems().get(i);
                    bindProfileItem(profileItemView, stockProfileItem, StockProfileType.RISK);
                }
            }
            if (stockProfile.getTrendItems() != null && stockProfile.getTrendItems().size() > 0) {
                for (int i2 = 0; i2 < stockProfile.getTrendItems().size(); i2++) {
                    View profileItemView2 = this.inflater.inflate(R.layout.hs_diagnosis_stock_profie_sub_item, null);
                    this.stockPortraitLayout.addView(profileItemView2);
                    HSDiagnosisSummaryData.StockProfileBean.StockProfileItem stockProfileItem2 = stockProfile.getTrendItems().get(i2);
                    bindProfileItem(profileItemView2, stockProfileItem2, StockProfileType.CHARACTERISTICS);
                }
            }
            if (stockProfile.getHitStrategyTags() != null && stockProfile.getHitStrategyTags().size() > 0) {
                for (int i3 = 0; i3 < stockProfile.getHitStrategyTags().size(); i3++) {
                    View profileItemView3 = this.inflater.inflate(R.layout.hs_diagnosis_stock_profie_sub_item, null);
                    this.stockPortraitLayout.addView(profileItemView3);
                    HSDiagnosisSummaryData.StockProfileBean.HitStrategyTagBean hitStrategyTagBean = stockProfile.getHitStrategyTags().get(i3);
                    bindHitStrategyTag(profileItemView3, hitStrategyTagBean);
                }
            }
            if (stockProfile.getGoldenStrategyTag() != null) {
                View profileItemView4 = this.inflater.inflate(R.layout.hs_diagnosis_stock_profie_sub_item, null);
                this.stockPortraitLayout.addView(profileItemView4);
                bindGoldenStrategyTag(profileItemView4, stockProfile.getGoldenStrategyTag());
            }
        }
    }

    /**
     * Fills one risk or trend chip: the name, the warn icon and padding, then colours by type. The
     * arrow is hidden because these chips get no click handler.
     */
    private void bindProfileItem(View view, HSDiagnosisSummaryData.StockProfileBean.StockProfileItem item, StockProfileType profileType) {
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.stock_profile_main_layout);
        TextView attrTag = (TextView) view.findViewById(R.id.tv_attr_tag);
        ImageView stockPickArrow = (ImageView) view.findViewById(R.id.stock_pick_arrow);
        ImageView riskItemWarnTag = (ImageView) view.findViewById(R.id.risk_item_warn_image_tag);
        if (attrTag != null) {
            attrTag.setText(item.getName());
        }
        stockPickArrow.setVisibility(View.GONE);
        // A warn value of 1 shows the warn image and drops the right padding so the image sits
        // next to the text; any other value hides the image and pads both sides by 10 dp.
        if (item.getWarn() == 1) {
            riskItemWarnTag.setVisibility(View.VISIBLE);
            riskItemWarnTag.setBackground(DiagnosisViewUtil.getRiskHighBackground());
            if (attrTag != null) {
                attrTag.setPadding(JarEnv.dip2pix(10.0f), JarEnv.dip2pix(6.0f), 0, JarEnv.dip2pix(6.0f));
            }
        } else {
            riskItemWarnTag.setVisibility(View.GONE);
            if (attrTag != null) {
                attrTag.setPadding(JarEnv.dip2pix(10.0f), JarEnv.dip2pix(6.0f), JarEnv.dip2pix(10.0f), JarEnv.dip2pix(6.0f));
            }
        }
        // Risk chips take both background and text colour from the item's trend through
        // DiagnosisViewUtil.
        if (profileType == StockProfileType.RISK) {
            mainLayout.setBackground(DiagnosisViewUtil.getRiskProfileBackground(item.getTrend()));
            if (attrTag != null) {
                attrTag.setTextColor(DiagnosisViewUtil.getRiskStockImageColor(item.getTrend()));
                return;
            }
            return;
        }
        if (profileType == StockProfileType.CHARACTERISTICS) {
            int trend = item.getTrend();
            // Other trend values keep the layout's default background and text colour.
            if (trend == 4) {
                mainLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_stock_profile_item_warn_bg));
                if (attrTag != null) {
                    attrTag.setTextColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_tech_main_yellow_tag_color));
                }
            }
        }
    }

    /**
     * Styles a hit-strategy chip with the arrow shown, no warn icon and no right padding, and
     * makes a tap open the stock card for the tag's sid.
     */
    private void bindHitStrategyTag(View view, final HSDiagnosisSummaryData.StockProfileBean.HitStrategyTagBean itemData) {
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.stock_profile_main_layout);
        TextView attrTag = (TextView) view.findViewById(R.id.tv_attr_tag);
        ImageView stockPickArrow = (ImageView) view.findViewById(R.id.stock_pick_arrow);
        ImageView riskItemWarnTag = (ImageView) view.findViewById(R.id.risk_item_warn_image_tag);
        if (attrTag != null) {
            attrTag.setText(itemData.getName());
            attrTag.setTextColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_profile_xgcl_tag_color));
            stockPickArrow.setVisibility(View.VISIBLE);
            riskItemWarnTag.setVisibility(View.GONE);
            attrTag.setPadding(JarEnv.dip2pix(10.0f), JarEnv.dip2pix(6.0f), 0, JarEnv.dip2pix(6.0f));
        }
        // The listener is set even when attrTag is missing, so the chip stays tappable.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiagnosisOverviewInfoView3.this.openStockCard(itemData.getSid(), itemData.getName());
            }
        });
    }

    /**
     * Same styling as a hit-strategy chip, but a tap opens the tag's hybrid URL instead of the
     * stock card.
     */
    private void bindGoldenStrategyTag(View view, final HSDiagnosisSummaryData.StockProfileBean.HitGoldenStrategyTag itemData) {
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.stock_profile_main_layout);
        TextView attrTag = (TextView) view.findViewById(R.id.tv_attr_tag);
        ImageView stockPickArrow = (ImageView) view.findViewById(R.id.stock_pick_arrow);
        ImageView riskItemWarnTag = (ImageView) view.findViewById(R.id.risk_item_warn_image_tag);
        if (attrTag != null) {
            attrTag.setText(itemData.getName());
            attrTag.setTextColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_profile_xgcl_tag_color));
            stockPickArrow.setVisibility(View.VISIBLE);
            riskItemWarnTag.setVisibility(View.GONE);
            attrTag.setPadding(JarEnv.dip2pix(10.0f), JarEnv.dip2pix(6.0f), 0, JarEnv.dip2pix(6.0f));
        }
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the event, then parses and opens the URL; any exception thrown on the
                // way is logged and the tap does nothing more.
                try {
                    CBossReporter.reportEventName("hangqing.geguye.zengu.celuejingu");
                    Uri uri = Uri.parse(itemData.getHybridUrl());
                    ActivityJump.openUri(DiagnosisOverviewInfoView3.this.getContext(), uri);
                } catch (Exception e) {
                    QLog.de("DiagnosisOverviewInfo3", "onClick: 打开策略金股异常：" + e.toString());
                }
            }
        });
    }

    /**
     * Opens the stock-card hybrid page for sid and name; a null or empty sid returns before the
     * event is reported.
     */
    private void openStockCard(String sid, String name) {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        CBossReporter.reportEventName("hq.zg_xgcl");
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_system"));
        bundle.putString("shyAppID", "com.tencent.shy.stockcard_system");
        bundle.putString("shyRouterUrl", SHYUrlConstant.detailUrl(sid, name));
        TPActivityHelper.showActivity((Activity) this.context, SHYActivity.class, bundle, 102, 101);
    }

    /**
     * Tints both bubbles, then makes the tips icon, the valuation text and the left estimate
     * column all open the teaching page through openDiagnoseTeach.
     */
    private void bindClickListeners() {
        if (this.equityValuationBubble != null) {
            this.equityValuationBubble.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_bubble_text_color));
        }
        if (this.historyTagBubble != null) {
            this.historyTagBubble.setBackgroundColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_summary_equity_bubble_text_color));
        }
        if (this.tipsImage != null && this.valuationText != null && this.estimateLeftLayout != null) {
            this.tipsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiagnosisOverviewInfoView3.this.openDiagnoseTeach();
                }
            });
            this.valuationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiagnosisOverviewInfoView3.this.openDiagnoseTeach();
                }
            });
            this.estimateLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiagnosisOverviewInfoView3.this.openDiagnoseTeach();
                }
            });
        }
    }

    /**
     * Needs all five bubble and bar views; if any of them is null the method returns before
     * setting any text or position.
     */
    private void setStockEstimate(final HSDiagnosisSummaryData.StockEstimateBean stockEstimateBean) {
        if (this.equityValuationBubble == null || this.estimateLeftLayout == null || this.equityValuationLayout == null || this.historyTagBubble == null || this.historyTagLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(stockEstimateBean.getEpsLabel()) && this.valuationText != null) {
            String epsLabel = stockEstimateBean.getEpsLabel();
            this.valuationText.setText(epsLabel);
        }
        if (!TextUtils.isEmpty(stockEstimateBean.getPeLabel())) {
            this.equityValuationBubble.setText(stockEstimateBean.getPeLabel());
        }
        // AT_MOST mode with the largest size a spec can hold, so the bubble measures to its own
        // content size.
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE);
        this.equityValuationBubble.measure(measureSpecWidth, measureSpecHeight);
        // Runs after the next layout pass, when getWidth and getHeight hold the laid-out size;
        // read before layout they would still be 0.
        this.equityValuationBubble.post(new Runnable() {
            @Override
            public void run() {
                int bubbleHeight = DiagnosisOverviewInfoView3.this.equityValuationBubble.getHeight();
                int bubbleWidth = DiagnosisOverviewInfoView3.this.equityValuationBubble.getWidth();
                if (bubbleHeight > 0) {
                    // Pushes the left column down by the bubble height less 6 dp; for example a 60
                    // px bubble with 6 dp at 18 px gives a 42 px top margin. A zero height leaves
                    // the margin unchanged.
                    int marginValue = bubbleHeight - JarEnv.dip2pix(6.0f);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) DiagnosisOverviewInfoView3.this.estimateLeftLayout.getLayoutParams();
                    layoutParams.setMargins(0, marginValue, 0, 0);
                    DiagnosisOverviewInfoView3.this.estimateLeftLayout.setLayoutParams(layoutParams);
                }
                double valuation = stockEstimateBean.getPeEstimate();
                double growthValuation = stockEstimateBean.getRevenueEstimate();
                // Ratio of (eps − pe) over (revenue − pe), clamped to 0..1. For pe 10, revenue 30
                // and eps 20 it is 0.5. A zero denominator with a nonzero numerator gives an
                // infinity clamped to 0 or 1; 0/0 gives NaN, which fails the range check below and
                // skips placement.
                double percent = Math.max(0.0d, Math.min(1.0d, (stockEstimateBean.getEpsEstimate() - valuation) / (growthValuation - valuation)));
                int barWidth = DiagnosisOverviewInfoView3.this.equityValuationLayout.getMeasuredWidth();
                if (percent >= 0.0d && percent <= 1.0d) {
                    // Centres the bubble on the ratio point: with a 600 px bar, a 100 px bubble
                    // and ratio 0.5, the offset is 300 − 50 = 250. Ratio 1 gives 550, which is
                    // capped at xEnd = 500 so the bubble stays inside the bar.
                    double xTranslation = (percent * barWidth) - (bubbleWidth / 2.0f);
                    double xEnd = barWidth - bubbleWidth;
                    // A negative offset, for example ratio 0 giving −50, leaves the bubble's
                    // current left margin in place instead of moving it.
                    if (xTranslation >= 0.0d) {
                        double xTranslation2 = xTranslation > xEnd ? xEnd : xTranslation;
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) DiagnosisOverviewInfoView3.this.equityValuationBubble.getLayoutParams();
                        layoutParams2.setMargins((int) xTranslation2, 0, 0, 0);
                        DiagnosisOverviewInfoView3.this.equityValuationBubble.setLayoutParams(layoutParams2);
                    }
                }
            }
        });
        // An empty revenue label falls back to the fixed default text.
        if (!TextUtils.isEmpty(stockEstimateBean.getRevenueLabel()) && this.historyTagBubble != null) {
            this.historyTagBubble.setText(stockEstimateBean.getRevenueLabel());
        } else {
            this.historyTagBubble.setText("处于历史正常区间");
        }
        this.historyTagBubble.measure(measureSpecWidth, measureSpecHeight);
        this.historyTagBubble.post(new Runnable() {
            @Override
            public void run() {
                int bubbleWidth = DiagnosisOverviewInfoView3.this.historyTagBubble.getWidth();
                double valuation = stockEstimateBean.getTargetPriceMid();
                double growthValuation = stockEstimateBean.getTargetPriceHigh();
                // Same placement as the valuation bubble, using (low − mid) over (high − mid)
                // clamped to 0..1, against the history bar's width.
                double percent = Math.max(0.0d, Math.min(1.0d, (stockEstimateBean.getTargetPriceLow() - valuation) / (growthValuation - valuation)));
                int barWidth = DiagnosisOverviewInfoView3.this.historyTagLayout.getMeasuredWidth();
                if (percent >= 0.0d && percent <= 1.0d) {
                    double xTranslation = (percent * barWidth) - (bubbleWidth / 2.0f);
                    double xEnd = barWidth - bubbleWidth;
                    if (xTranslation >= 0.0d) {
                        double xTranslation2 = xTranslation > xEnd ? xEnd : xTranslation;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) DiagnosisOverviewInfoView3.this.historyTagBubble.getLayoutParams();
                        layoutParams.setMargins((int) xTranslation2, 0, 0, 0);
                        DiagnosisOverviewInfoView3.this.historyTagBubble.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Every valuation tap opens teaching part 3 with the current scores.
     */
    private void openDiagnoseTeach() {
        openDiagnoseStock(3, buildScoreParam());
    }

    /**
     * Returns null when no summary has been set yet.
     */
    private String buildScoreParam() {
        if (this.hsSummaryData == null) {
            return null;
        }
        // Five scores joined with commas in a fixed order: technical, capital, public opinion,
        // fundamental, risk; for example 80, 70, 60, 50, 40 gives "80,70,60,50,40".
        return this.hsSummaryData.getTechnicalScore() + "," + this.hsSummaryData.getCapitalScore() + "," + this.hsSummaryData.getPublicOpinionScore() + "," + this.hsSummaryData.getFundamentalScore() + "," + this.hsSummaryData.getRiskScore();
    }

    private void openDiagnoseStock(int teachPart, String scoreParam) {
        CBossReporter.reportEventName("hq.zg_toujiao");
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.diagnoseStock"));
        // With part 3 and the scores above the route is teach?part=3&score=80,70,60,50,40&pos=gz,
        // plus &title=new when the ABT new style is on. A null score string is formatted as the
        // text null.
        String url = String.format(AbtInfoCallCenter.getInstance().isNewStyle() ? "teach?part=%s&score=%s&pos=gz" + "&title=new" : "teach?part=%s&score=%s&pos=gz", String.valueOf(teachPart), scoreParam);
        bundle.putString("shyRouterUrl", url);
        bundle.putString("shyAppID", "com.tencent.shy.diagnoseStock");
        TPActivityHelper.showActivity((Activity) this.context, SHYActivity.class, bundle, 102, 110);
    }

    /**
     * Sets the cycle label, then fills the bar chart; with no chart view it returns after the
     * label.
     */
    private void setInstituteRating(final HSDiagnosisSummaryData.InstituteRatingBean instituteRatingBean) {
        if (!TextUtils.isEmpty(instituteRatingBean.getRatingLabel()) && this.instituteCycleText != null) {
            this.instituteCycleText.setText(instituteRatingBean.getRatingLabel());
        }
        if (this.instituteBarChart == null) {
            return;
        }
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE);
        this.equityValuationBubble.measure(measureSpecWidth, measureSpecHeight);
        // After layout, applies a top margin of the valuation bubble's height less 6 dp to the
        // rating columns when that height is positive.
        this.equityValuationBubble.post(new Runnable() {
            @Override
            public void run() {
                int bubbleHeight = DiagnosisOverviewInfoView3.this.equityValuationBubble.getHeight();
                if (bubbleHeight > 0) {
                    int marginValue = bubbleHeight - JarEnv.dip2pix(6.0f);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) DiagnosisOverviewInfoView3.this.estimateLeftLayout.getLayoutParams();
                    layoutParams.setMargins(0, marginValue, 0, 0);
                    DiagnosisOverviewInfoView3.this.ratingAgenciesLayout.setLayoutParams(layoutParams);
                }
            }
        });
        // Five parallel arrays indexed 0 to 4: counts, fill colours, text colours and top labels.
        // Each top label is the count as text, so a count of 7 shows "7".
        int[] itemCounts = {instituteRatingBean.getInstituteCount(), instituteRatingBean.getBuyCount(), instituteRatingBean.getHoldCount(), instituteRatingBean.getSellCount(), instituteRatingBean.getNeutralCount()};
        int[] fillColors = new int[5];
        int[] textColor = new int[5];
        String[] topLabels = new String[5];
        fillColors[0] = DiagnosisViewUtil.getSellBarColor();
        fillColors[1] = DiagnosisViewUtil.getReduceBarColor();
        fillColors[2] = SkinResourcesUtils.getColor(R.color.bar_chart_even_color);
        fillColors[3] = DiagnosisViewUtil.getIncreaseBarColor();
        fillColors[4] = DiagnosisViewUtil.getBuyBarColor();
        for (int i = 0; i < 5; i++) {
            textColor[i] = SkinResourcesUtils.getColor(R.color.bar_chart_bubble_text_color);
            topLabels[i] = String.valueOf(itemCounts[i]);
        }
        String sellLabel = "卖出 " + itemCounts[0];
        String reduceLabel = "减持 " + itemCounts[1];
        String holdLabel = "持平 " + itemCounts[2];
        String increaseLabel = "增持 " + itemCounts[3];
        String buyLabel = "买入 " + itemCounts[4];
        // Each bottom label is a fixed word, a space and the count at the same index.
        String[] bottomLabels = {sellLabel, reduceLabel, holdLabel, increaseLabel, buyLabel};
        this.instituteBarChart.setItemCounts(itemCounts);
        // The same fill colour array is passed for all three colour parameters.
        this.instituteBarChart.setData(fillColors, fillColors, fillColors, textColor, bottomLabels, topLabels);
    }
}
