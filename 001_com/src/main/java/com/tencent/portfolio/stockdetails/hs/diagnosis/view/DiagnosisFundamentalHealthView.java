/*
 * Shows a stock's fundamental-health diagnosis as four score items (profit, growth, operation,
 * debt), with eight indicator rows under them. Each row shows a label, a value, an industry rank
 * and a trend arrow. Every constructor inflates the layout and caches the row views in initViews,
 * so the fields are bound before any data arrives. setHSDiagnosisFundamentalData first fills the
 * score items through HSDiagnosisFundamentalDataUtil.parseRating, then fills every indicator row.
 * All rows follow one pattern: an empty flag in the data chooses between "--" placeholders and
 * formatted values, and setTrendImage picks the arrow from a rise status, with arrow colours
 * following the global show mode.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalDataUtil;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalDataUtil.HealScoreRating;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;

import me.grantland.widget.AutofitTextView;

/**
 * Needs a layout that provides every container id looked up in initViews; if a row container is
 * missing, the findViewById call on it throws a NullPointerException during construction.
 */
public class DiagnosisFundamentalHealthView extends LinearLayout {
    /**
     * Each indicator row is cached as four views (rank, value, trend image, label), and the four
     * DiagnosisFundamentalHealthItemView fields hold the group scores.
     */
    private AutofitTextView debtRatioRankView;
    private AutofitTextView debtRatioValueView;
    private DiagnosisFundamentalHealthItemView debtScoreView;
    private ImageView debtRatioTrendImage;
    private AutofitTextView debtRatioLabelView;
    private AutofitTextView currentRatioRankView;
    private AutofitTextView currentRatioValueView;
    private ImageView currentRatioTrendImage;
    private AutofitTextView currentRatioLabelView;
    private AutofitTextView assetTurnoverRankView;
    private AutofitTextView assetTurnoverValueView;
    private ImageView assetTurnoverTrendImage;
    private AutofitTextView assetTurnoverLabelView;
    private DiagnosisFundamentalHealthItemView operationScoreView;
    private AutofitTextView netProfitGrowthRankView;
    private AutofitTextView netProfitGrowthValueView;
    private ImageView netProfitGrowthTrendImage;
    private AutofitTextView netProfitGrowthLabelView;
    private AutofitTextView revenueGrowthRankView;
    private AutofitTextView revenueGrowthValueView;
    private ImageView revenueGrowthTrendImage;
    private AutofitTextView revenueGrowthLabelView;
    private DiagnosisFundamentalHealthItemView groupScoreView;
    private AutofitTextView grossMarginRankView;
    private AutofitTextView grossMarginValueView;
    private ImageView grossMarginTrendImage;
    private AutofitTextView grossMarginLabelView;
    private AutofitTextView netMarginRankView;
    private AutofitTextView netMarginValueView;
    private ImageView netMarginTrendImage;
    private AutofitTextView netMarginLabelView;
    private AutofitTextView roeRankView;
    private AutofitTextView roeValueView;
    private ImageView roeTrendImage;
    private AutofitTextView roeLabelView;
    private DiagnosisFundamentalHealthItemView profitScoreView;

    /**
     * All three constructors call initViews, so every cached view field is bound as soon as the
     * view is built.
     */
    public DiagnosisFundamentalHealthView(Context context) {
        super(context);
        this.initViews(context);
    }

    public DiagnosisFundamentalHealthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public DiagnosisFundamentalHealthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    /**
     * Package-private entry point. Null data is ignored and leaves whatever was shown before.
     * Scores are applied before the indicator rows, and both read only from the given object.
     */
    void setHSDiagnosisFundamentalData(HSDiagnosisFundamentalData data) {
        if (data == null) {
            return;
        }
        this.setScoreView(data);
        this.setIndicatorView(data);
    }

    /**
     * The layout is attached to this view. Every row container reuses the same child ids, so
     * children are looked up inside their own row. A lookup on this view would return only the
     * first match, and every row would end up bound to the same views.
     */
    private void initViews(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.stockdetails_hs_fundamental_health_layout, this, true);

        // Profit group: the ROE, net margin and gross margin rows.
        this.profitScoreView = findViewById(R.id.diagnosis_fundamental_health_profit_score);
        LinearLayout profitAbilityLayout1 = findViewById(R.id.profit_ability_layout1);
        this.roeLabelView = profitAbilityLayout1.findViewById(R.id.health_indicator_label);
        this.roeValueView = profitAbilityLayout1.findViewById(R.id.health_indicator_value);
        this.roeTrendImage = profitAbilityLayout1.findViewById(R.id.health_indicator_value_trend_image);
        this.roeRankView = profitAbilityLayout1.findViewById(R.id.health_rank_value);
        LinearLayout profitAbilityLayout2 = findViewById(R.id.profit_ability_layout2);
        this.netMarginLabelView = profitAbilityLayout2.findViewById(R.id.health_indicator_label);
        this.netMarginValueView = profitAbilityLayout2.findViewById(R.id.health_indicator_value);
        this.netMarginTrendImage = profitAbilityLayout2.findViewById(R.id.health_indicator_value_trend_image);
        this.netMarginRankView = profitAbilityLayout2.findViewById(R.id.health_rank_value);
        LinearLayout profitAbilityLayout3 = findViewById(R.id.profit_ability_layout3);
        this.grossMarginLabelView = profitAbilityLayout3.findViewById(R.id.health_indicator_label);
        this.grossMarginValueView = profitAbilityLayout3.findViewById(R.id.health_indicator_value);
        this.grossMarginTrendImage = profitAbilityLayout3.findViewById(R.id.health_indicator_value_trend_image);
        this.grossMarginRankView = profitAbilityLayout3.findViewById(R.id.health_rank_value);

        // Growth group: the revenue growth and net profit growth rows.
        this.groupScoreView = findViewById(R.id.diagnosis_fundamental_health_group_score);
        LinearLayout groupAbilityLayout1 = findViewById(R.id.group_ability_layout1);
        this.revenueGrowthLabelView = groupAbilityLayout1.findViewById(R.id.health_indicator_label);
        this.revenueGrowthValueView = groupAbilityLayout1.findViewById(R.id.health_indicator_value);
        this.revenueGrowthTrendImage = groupAbilityLayout1.findViewById(R.id.health_indicator_value_trend_image);
        this.revenueGrowthRankView = groupAbilityLayout1.findViewById(R.id.health_rank_value);
        LinearLayout groupAbilityLayout2 = findViewById(R.id.group_ability_layout2);
        this.netProfitGrowthLabelView = groupAbilityLayout2.findViewById(R.id.health_indicator_label);
        this.netProfitGrowthValueView = groupAbilityLayout2.findViewById(R.id.health_indicator_value);
        this.netProfitGrowthTrendImage = groupAbilityLayout2.findViewById(R.id.health_indicator_value_trend_image);
        this.netProfitGrowthRankView = groupAbilityLayout2.findViewById(R.id.health_rank_value);

        // The operation group has a single row, asset turnover.
        this.operationScoreView = findViewById(R.id.diagnosis_fundamental_health_operation_score);
        LinearLayout operationAbilityLayout1 = findViewById(R.id.operation_ability_layout1);
        this.assetTurnoverLabelView = operationAbilityLayout1.findViewById(R.id.health_indicator_label);
        this.assetTurnoverValueView = operationAbilityLayout1.findViewById(R.id.health_indicator_value);
        this.assetTurnoverTrendImage = operationAbilityLayout1.findViewById(R.id.health_indicator_value_trend_image);
        this.assetTurnoverRankView = operationAbilityLayout1.findViewById(R.id.health_rank_value);

        // Debt group: the current ratio and debt-to-assets rows.
        this.debtScoreView = findViewById(R.id.diagnosis_fundamental_health_debt_score);
        LinearLayout debtAbilityLayout1 = findViewById(R.id.debt_ability_layout1);
        this.currentRatioLabelView = debtAbilityLayout1.findViewById(R.id.health_indicator_label);
        this.currentRatioValueView = debtAbilityLayout1.findViewById(R.id.health_indicator_value);
        this.currentRatioTrendImage = debtAbilityLayout1.findViewById(R.id.health_indicator_value_trend_image);
        this.currentRatioRankView = debtAbilityLayout1.findViewById(R.id.health_rank_value);
        LinearLayout debtAbilityLayout2 = findViewById(R.id.debt_ability_layout2);
        this.debtRatioLabelView = debtAbilityLayout2.findViewById(R.id.health_indicator_label);
        this.debtRatioValueView = debtAbilityLayout2.findViewById(R.id.health_indicator_value);
        this.debtRatioTrendImage = debtAbilityLayout2.findViewById(R.id.health_indicator_value_trend_image);
        this.debtRatioRankView = debtAbilityLayout2.findViewById(R.id.health_rank_value);
    }

    // Score type codes: 1001 profit, 1002 growth, 1003 operation, 1004 debt
    private void setScoreView(final HSDiagnosisFundamentalData data) {
        // dataType is reassigned before each parseRating call, so each group is parsed with its
        // own code. The resulting rating object goes straight to the matching score item.
        int dataType = 1001;
        HealScoreRating profitScoreRating = HSDiagnosisFundamentalDataUtil.parseRating(dataType,
                data.getProfitAbility());
        // The rating object is handed over as is; how it is rendered is decided by
        // DiagnosisFundamentalHealthItemView.
        this.profitScoreView.setHealScore(profitScoreRating);

        dataType = 1002;
        HealScoreRating groupScoreRating = HSDiagnosisFundamentalDataUtil.parseRating(dataType,
                data.getGrowthAbility());
        this.groupScoreView.setHealScore(groupScoreRating);

        dataType = 1003;
        HealScoreRating operationScoreRating = HSDiagnosisFundamentalDataUtil.parseRating(dataType,
                data.getOperationAbility());
        this.operationScoreView.setHealScore(operationScoreRating);

        dataType = 1004;
        HealScoreRating debtScoreRating = HSDiagnosisFundamentalDataUtil.parseRating(dataType,
                data.getInsolvencyAbility());
        this.debtScoreView.setHealScore(debtScoreRating);
    }

    /**
     * Each helper writes only its own group's rows, so the groups do not depend on one another.
     */
    private void setIndicatorView(HSDiagnosisFundamentalData data) {
        setProfitAbility(data);

        setGrowAbility(data);

        setYingYunAbility(data);

        setDebtAbility(data);
    }

    // A status of 1 means the indicator has no data and is shown as "--"
    private void setDebtAbility(HSDiagnosisFundamentalData data) {
        // The current ratio is shown as a plain number with no unit, unlike the percentage rows.
        this.currentRatioLabelView.setText("流动比率");
        // With the empty flag set, the value and rank show "--", and passing -1 to setTrendImage
        // hides the arrow.
        if (data.getCurrentRatioEmpty() == 1) {
            this.currentRatioValueView.setText("--");
            this.currentRatioRankView.setText("--");
            setTrendImage(currentRatioTrendImage, -1);
        } else {
            // The value starts as "--", so a null or empty ratio string still shows a placeholder
            // even when the empty flag is not 1. Otherwise the string is parsed with
            // TPDouble.parseDouble and passed to NumberUtil.setScales with scale 2.
            String mDebtValueStr1 = "--";
            if (isValidNumber(data.getCurrentRatio())) {
                mDebtValueStr1 = String.valueOf(NumberUtil.setScales(TPDouble.parseDouble(data.getCurrentRatio()), 2));
            }
            this.currentRatioValueView.setText(mDebtValueStr1);

            // The rank is shown as "<industry rank>/<stocks in industry>", for example rank 12 of
            // 85 gives "12/85". If building or setting it throws, the error is logged and the rank
            // view keeps its earlier text.
            try {
                String mDebtValueRankStr1 = data.getCurrentRatioIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.currentRatioRankView.setText(mDebtValueRankStr1);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mDebtValueRankStr1 causeException:" + e.toString());
            }
            // The rise status from the data chooses the arrow; the accepted codes are those
            // handled in setTrendImage.
            setTrendImage(currentRatioTrendImage, data.getCurrentRatioRise());
        }

        this.debtRatioLabelView.setText("资产负债率");
        // The debt-to-assets row has its own empty flag, so either debt row can show placeholders
        // while the other shows data.
        if (data.getDebtAssetsRatioEmpty() == 1) {
            this.debtRatioValueView.setText("--");
            this.debtRatioRankView.setText("--");
            setTrendImage(debtRatioTrendImage, -1);
        } else {
            String mDebtValueStr2 = "--";
            if (isValidNumber(data.getDebtAssetsRatio())) {
                // Same formatting as the current ratio, with a "%" suffix appended after scaling.
                mDebtValueStr2 = NumberUtil.setScales(TPDouble.parseDouble(data.getDebtAssetsRatio()), 2) + "%";
            }
            this.debtRatioValueView.setText(mDebtValueStr2);

            try {
                String mDebtValueRankStr2 = data.getDebtAssetsRatioIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.debtRatioRankView.setText(mDebtValueRankStr2);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mDebtValueRankStr2 causeException:" + e.toString());
            }
            setTrendImage(debtRatioTrendImage, data.getDebtAssetsRatioRise());
        }
    }

    private void setYingYunAbility(HSDiagnosisFundamentalData data) {
        // len is the number of characters before the "TTM" suffix. "资产周转率" has 5 characters, so
        // the span runs from index 5 to 8 and covers only "TTM". Changing the label text requires
        // changing len as well.
        int len = 5;
        SpannableString ping2Ss = new SpannableString("资产周转率TTM");
        ping2Ss.setSpan(new AntiRelativeSizeSpan(0.5f), len, ping2Ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.assetTurnoverLabelView.setText(ping2Ss);
        // Same empty-flag handling as the debt rows: placeholders plus a hidden arrow.
        if (data.getTotalAssetTRateEmpty() == 1) {
            this.assetTurnoverValueView.setText("--");
            this.assetTurnoverRankView.setText("--");
            setTrendImage(assetTurnoverTrendImage, -1);
        } else {
            String operationStr1 = "--";
            if (isValidNumber(data.getTotalAssetTRate())) {
                // Turnover is suffixed with "次" instead of "%".
                operationStr1 = NumberUtil.setScales(TPDouble.parseDouble(data.getTotalAssetTRate()), 2) + "次";
            }
            this.assetTurnoverValueView.setText(operationStr1);

            try {
                // The rank uses the asset-turnover industry rank over the same industry stock
                // count that all rows share.
                String mOperationRankStr1 = data.getTotalAssetTRateIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.assetTurnoverRankView.setText(mOperationRankStr1);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mOperationRankStr1 causeException:" + e.toString());
            }

            setTrendImage(assetTurnoverTrendImage, data.getTotalAssetTRateRise());
        }
    }

    private void setGrowAbility(HSDiagnosisFundamentalData data) {
        // "营业收入增长率" has 7 characters, so in the 10-character label the span covers indices 7 to
        // 10, which is exactly "TTM".
        int len = 7;
        SpannableString ping1Ss = new SpannableString("营业收入增长率TTM");
        ping1Ss.setSpan(new AntiRelativeSizeSpan(0.5f), len, ping1Ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.revenueGrowthLabelView.setText(ping1Ss);
        // Revenue growth and net profit growth each use their own empty flag, value, rank and rise
        // fields.
        if (data.getOperatingRevenueYoyEmpty() == 1) {
            this.revenueGrowthValueView.setText("--");
            this.revenueGrowthRankView.setText("--");
            setTrendImage(revenueGrowthTrendImage, -1);
        } else {
            String growStr1 = "--";
            if (isValidNumber(data.getOperatingRevenueYoy())) {
                growStr1 = NumberUtil.setScales(TPDouble.parseDouble(data.getOperatingRevenueYoy()), 2) + "%";
            }
            this.revenueGrowthValueView.setText(growStr1);

            try {
                String mGrowRankStr1 = data.getOperatingRevenueYoyIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.revenueGrowthRankView.setText(mGrowRankStr1);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mGrowRankStr1 causeException:" + e.toString());
            }

            setTrendImage(revenueGrowthTrendImage, data.getOperatingRevenueYoyRise());
        }

        // len is reset for the second label: "净利润增长率" has 6 characters before "TTM", so the span
        // covers indices 6 to 9.
        len = 6;
        SpannableString ping2Ss = new SpannableString("净利润增长率TTM");
        ping2Ss.setSpan(new AntiRelativeSizeSpan(0.5f), len, ping2Ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.netProfitGrowthLabelView.setText(ping2Ss);
        if (data.getNetProfitGrowRateEmpty() == 1) {
            this.netProfitGrowthValueView.setText("--");
            this.netProfitGrowthRankView.setText("--");
            setTrendImage(netProfitGrowthTrendImage, -1);
        } else {
            String growStr2 = "--";
            if (isValidNumber(data.getNetProfitGrowRate())) {
                growStr2 = NumberUtil.setScales(TPDouble.parseDouble(data.getNetProfitGrowRate()), 2) + "%";
            }
            this.netProfitGrowthValueView.setText(growStr2);

            try {
                String mGrowRankStr2 = data.getNetProfitGrowRateIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.netProfitGrowthRankView.setText(mGrowRankStr2);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mGrowRankStr2 causeException:" + e.toString());
            }

            setTrendImage(netProfitGrowthTrendImage, data.getNetProfitGrowRateRise());
        }
    }

    private void setProfitAbility(final HSDiagnosisFundamentalData data) {
        // "净资产收益率" has 6 characters, so the span covers indices 6 to 9, the "TTM" suffix of the
        // 9-character label.
        int len = 6;
        SpannableString roeSs = new SpannableString("净资产收益率TTM");
        roeSs.setSpan(new AntiRelativeSizeSpan(0.5f), len, roeSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.roeLabelView.setText(roeSs);
        if (data.getRoeTtmEmpty() == 1) {
            this.roeValueView.setText("--");
            this.roeRankView.setText("--");
            setTrendImage(roeTrendImage, -1);
        } else {
            String profitStr1 = "--";
            if (isValidNumber(data.getRoeTtm())) {
                profitStr1 = NumberUtil.setScales(TPDouble.parseDouble(data.getRoeTtm()), 2) + "%";
            }
            this.roeValueView.setText(profitStr1);

            try {
                String mProfitRankStr1 = data.getRoeTtmIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.roeRankView.setText(mProfitRankStr1);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mGrowRankStr1 causeException:" + e.toString());
            }

            setTrendImage(roeTrendImage, data.getRoeTtmRise());
        }


        // "销售净利率" has 5 characters, so the span starts at index 5 of the 8-character label.
        len = 5;
        SpannableString ping1Ss = new SpannableString("销售净利率TTM");
        ping1Ss.setSpan(new AntiRelativeSizeSpan(0.5f), len, ping1Ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.netMarginLabelView.setText(ping1Ss);
        if (data.getNetProfitRatioTtmEmpty() == 1) {
            this.netMarginValueView.setText("--");
            this.netMarginRankView.setText("--");
            setTrendImage(netMarginTrendImage, -1);
        } else {
            String profitStr2 = "--";
            if (isValidNumber(data.getNetProfitRatioTtm())) {
                profitStr2 = NumberUtil.setScales(TPDouble.parseDouble(data.getNetProfitRatioTtm()), 2) + "%";
            }
            this.netMarginValueView.setText(profitStr2);

            try {
                String mProfitRankStr2 = data.getNetProfitRatioTtmIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.netMarginRankView.setText(mProfitRankStr2);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mProfitRankStr2 causeException:" + e.toString());
            }

            setTrendImage(netMarginTrendImage, data.getNetProfitRatioTtmRise());
        }


        // The gross-margin label has the same prefix length as the net-margin label, so len stays
        // 5.
        len = 5;
        SpannableString ping2Ss = new SpannableString("销售毛利率TTM");
        ping2Ss.setSpan(new AntiRelativeSizeSpan(0.5f), len, ping2Ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.grossMarginLabelView.setText(ping2Ss);
        if (data.getGrossIncomeRatioTtmEmpty() == 1) {
            this.grossMarginValueView.setText("--");
            this.grossMarginRankView.setText("--");
            setTrendImage(grossMarginTrendImage, -1);
        } else {
            String profitStr3 = "--";
            if (isValidNumber(data.getGrossIncomeRatioTtm())) {
                profitStr3 = NumberUtil.setScales(TPDouble.parseDouble(data.getGrossIncomeRatioTtm()), 2) + "%";
            }
            this.grossMarginValueView.setText(profitStr3);

            try {
                String mProfitRankStr3 = data.getGrossIncomeRatioTtmIndustryRank() +
                        "/" + data.getFindustryStockCount();
                this.grossMarginRankView.setText(mProfitRankStr3);
            } catch (Exception e) {
                QLog.de("DiagnosisFundamentalHea", "mProfitRankStr3 causeException:" + e.toString());
            }

            setTrendImage(grossMarginTrendImage, data.getGrossIncomeRatioTtmRise());
        }
    }

    /**
     * Returns true for any non-null string with at least one character. The content is not
     * inspected, so turning it into a number is left to TPDouble.parseDouble.
     */
    private boolean isValidNumber(String value) {
        if (value != null && !"".equals(value) && value.length() > 0) {
            return true;
        }
        return false;
    }

    // status: 1 up, 2 down, 0 flat, anything else hides the arrow
    private void setTrendImage(ImageView imageView, int status) {
        // A missing image view is skipped, so a row without a trend image does not stop the
        // update.
        if (imageView == null) {
            return;
        }
        // The up and down arrows come from getTrendDrawable and depend on the colour mode; the
        // flat arrow is the same in every mode.
        if (status == 1 || status == 2) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(getTrendDrawable(status));
        } else if (status == 0) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_ping_arrow_image));
        } else {
            // Any other status, including the -1 used for empty indicators, removes the arrow from
            // the layout with GONE rather than INVISIBLE.
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Show mode 0 uses the default up and down arrows; any other show mode uses the green up and
     * red down variants. Any status other than 1 gets the down arrow, so this method is only
     * reached with 1 or 2.
     */
    private Drawable getTrendDrawable(int status) {
        boolean isRedGreenMode = BaseUtilsRunningStatus.getInstance().getShowMode() != 0;
        if (!isRedGreenMode) {
            if (status == 1) {
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_up_arrow_image);
            } else {
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_down_arrow_image);
            }
        } else {
            if (status == 1) {
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_up_arrow_image_green);
            } else {
                return SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_down_arrow_image_red);
            }
        }
    }
}
