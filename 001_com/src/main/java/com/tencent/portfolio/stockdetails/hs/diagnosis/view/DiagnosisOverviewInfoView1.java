/*
 * Shows the stock's composite score, its market and industry rank with a badge for the top three
 * places, the share of stocks it beats, and an arrow for the score trend. setData copies values
 * from the summary into the views that init inflated, and keeps the summary and stock for later
 * clicks. Taps on the rank rows, their texts and arrows open a hybrid rank page through
 * openRankPage, using the stored stock code. The tips icon opens a teaching page that carries the
 * five sub-scores built from the stored summary. Each click path also reports an event name.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;

/**
 * Description: 个股诊断 -- 重要指标信息视图
 */
public class DiagnosisOverviewInfoView1 extends LinearLayout {

    private TextView beyondStockText;
    private ImageView industryPositionImage;
    private ImageView marketRankLogo;
    private ImageView trendImage;
    /**
     * Cast to Activity when a page is opened, so this view must be created with an Activity
     * context or the click crashes.
     */
    private Context context;
    /**
     * Last non-null summary given to setData; buildScoreParam reads it when the tips icon is
     * tapped.
     */
    private HSDiagnosisSummaryData summaryData;
    private TextView overallRatingScore;
    private TextView marketPositionStr;
    private TextView industryPositionStr;
    /**
     * Last non-null stock given to setData; it supplies the code in the rank page route.
     */
    private BaseStockData stockData;
    private RelativeLayout marketRankingLayout;
    private RelativeLayout industryRankingLayout;

    public DiagnosisOverviewInfoView1(Context context) {
        super(context);
        init(context);
    }

    public DiagnosisOverviewInfoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiagnosisOverviewInfoView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(HSDiagnosisSummaryData summaryData, BaseStockData stockData) {
        // A null argument keeps the previously stored value instead of clearing it, so a later
        // rank click can still use an earlier stock.
        if (null != stockData) {
            this.stockData = stockData;
        }
        if (null != summaryData) {
            this.summaryData = summaryData;
            // 设置总评分
            overallRatingScore.setText(String.valueOf(summaryData.getCompositeScore()));

            // Rank and total are joined as text. For example, rank 12 among 4800 stocks shows
            // "12/4800".
            String mp = String.format("%s/%s", summaryData.getMarketRank(), summaryData.getMarketStockCount());
            marketPositionStr.setText(mp);//市场排名
            //市场排名
            applyRankIcon(summaryData.getMarketRank(), 1001);

            String ip = String.format("%s/%s", summaryData.getIndustryRank(), summaryData.getIndustryStockCount());
            industryPositionStr.setText(ip);//行业排名
            //行业排名
            applyRankIcon(summaryData.getIndustryRank(), 1002);

            // The shown share is 100 minus the percentile: a percentile of 15 gives 100 - 15 = 85.
            // %% writes a literal percent sign.
            String bss = String.format("超越%s%%的股票", 100 - summaryData.getMarketRankPercentile());
            beyondStockText.setText(bss);
            //设置趋势图标
            setTrendImage(summaryData.getScoreTrend());
        }
    }

    private void init(Context context) {
        this.context = context;
        // This view and its children are drawn with software rendering rather than on a hardware
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_diagnosis_overview_part_one_layout, this, true);
        overallRatingScore = (TextView) findViewById(R.id.overall_rating_score);
        marketRankingLayout = (RelativeLayout) findViewById(R.id.market_ranking_layout);
        // The market row, its text and its arrow all route to onMarketClick, and the industry
        // counterparts to onIndustryClick, so each of them opens the same page.
        marketRankingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketClick();
            }
        });
        marketPositionStr = (TextView) findViewById(R.id.market_position_str);
        marketPositionStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketClick();
            }
        });
        industryPositionStr = (TextView) findViewById(R.id.industry_position_str);
        industryRankingLayout = (RelativeLayout) findViewById(R.id.industry_ranking_layout);
        industryPositionStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndustryClick();
            }
        });
        industryRankingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndustryClick();
            }
        });
        beyondStockText = (TextView) findViewById(R.id.beyond_stock_Text);
        marketRankLogo = (ImageView) findViewById(R.id.market_ranking_logo);
        industryPositionImage = (ImageView) findViewById(R.id.industry_position_image);
        trendImage = (ImageView) findViewById(R.id.overall_rating_score_trend_image);

        // Arrow beside the industry row; it opens the industry rank page, the same as tapping the
        // row.
        ImageView board = (ImageView) findViewById(R.id.hs_diagnosis_right_arrow_board);
        board.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndustryClick();
            }
        });

        ImageView market = (ImageView) findViewById(R.id.hs_diagnosis_right_arrow_market);
        market.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketClick();
            }
        });

        ImageView tips = (ImageView) findViewById(R.id.overall_rating_tips_image);
        tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens part 0 with the summary flag. If no summary has arrived yet,
                // buildScoreParam returns null and String.format writes the text "null" as the
                // score.
                openDiagnoseTeach(0, buildScoreParam(), true);
            }
        });
    }

    /**
     * Ranks 1 to 3 set the matching badge drawable on the chosen image and make it visible. Any
     * other rank, including 0 or a negative value, hides that image, so a stock that drops out of
     * the top three loses its badge on the next setData.
     */
    private void applyRankIcon(int rank, int type) {
        switch (rank) {
            case 1: {
                if (type == 1001) {
                    marketRankLogo.setVisibility(View.VISIBLE);
                    marketRankLogo.setBackground(SkinResourcesUtils.getDrawable(R.drawable.diagnosis_summary_new_rank1));
                } else {
                    industryPositionImage.setVisibility(View.VISIBLE);
                    industryPositionImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.diagnosis_summary_new_rank1));
                }
            }
            break;
            case 2: {
                if (type == 1001) {
                    marketRankLogo.setVisibility(View.VISIBLE);
                    marketRankLogo.setBackground(SkinResourcesUtils.getDrawable(R.drawable.diagnosis_summary_new_rank2));
                } else {
                    industryPositionImage.setVisibility(View.VISIBLE);
                    industryPositionImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.diagnosis_summary_new_rank2));
                }
            }
            break;
            case 3: {
                if (type == 1001) {
                    marketRankLogo.setVisibility(View.VISIBLE);
                    marketRankLogo.setBackground(SkinResourcesUtils.getDrawable(R.drawable.diagnosis_summary_new_rank3));
                } else {
                    industryPositionImage.setVisibility(View.VISIBLE);
                    industryPositionImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.diagnosis_summary_new_rank3));
                }
            }
            break;
            default:{//前三名以外不显示排名图标
                if (type == 1001) {
                    marketRankLogo.setVisibility(View.GONE);
                } else {
                    industryPositionImage.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private void onMarketClick(){
        QLog.dd("DiagnosisOverviewInfoVi", "onMarketClick: ");
        // 1001 becomes rankType=1 in the route, and any other index becomes 2.
        openRankPage(1001);
        CBossReporter.reportEventName("hq.zg_scrank");
    }

    private void onIndustryClick(){
        QLog.dd("DiagnosisOverviewInfoVi", "onIndustryClick: ");
        openRankPage(1002);
        CBossReporter.reportEventName("hq.zg_hyrank");
    }

    private void openRankPage(int index) {
        Bundle extras = new Bundle();
        // Path of the installed hybrid package. It is handed to SHYActivity together with the
        // route and the app id.
        extras.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.diagnoseStock"));
        String suffix = "";
        // When isNewStyle is true, "&title=new" is added to the route.
        if (AbtInfoCallCenter.getInstance().isNewStyle()){
            suffix = "&title=new";
        }
        // The suffix is concatenated into the format pattern itself, so it must not contain a
        // percent sign. For example, index 1001 with a stored stock yields
        // "rank?rankType=1&stockCode=<code>"; with no stock stored, the code part is empty.
        extras.putString("shyRouterUrl", String.format("rank?rankType=%s&stockCode=%s" + suffix, index == 1001 ? "1" : "2",
                null != stockData ? stockData.mStockCode.toString(12) : ""));
        extras.putString("shyAppID", "com.tencent.shy.diagnoseStock");
        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, extras, 102, 110);
    }

    /***打开"诊股"页弹窗所需的评分参数**/
    private String buildScoreParam() {
        // Null means setData has not yet received a summary.
        if (null == summaryData) {
            return null;
        }
        // Joins the technical, capital, public opinion, fundamental and risk scores in that order,
        // for example "70,65,80,55,60". The leading empty string makes each + a string
        // concatenation instead of a numeric addition.
        return "" + summaryData.getTechnicalScore() + ","
                + summaryData.getCapitalScore() + ","
                + summaryData.getPublicOpinionScore() + ","
                + summaryData.getFundamentalScore() + ","
                + summaryData.getRiskScore();

    }

    /***打开"诊股"页的弹窗**/
    private void openDiagnoseTeach(int diagnosis, String score, boolean isSummary) {
        CBossReporter.reportEventName("hq.zg_toujiao");
        Bundle extras = new Bundle();
        extras.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.diagnoseStock"));
        // For example, diagnosis 0, score "70,65,80,55,60" and isSummary true give
        // "teach?part=0&score=70,65,80,55,60&summary=true". "&title=new" follows when isNewStyle
        // is true.
        String url = String.format("teach?part=%s&score=%s", String.valueOf(diagnosis), score);
        if (isSummary) {
            url += "&summary=true";
        }
        if (AbtInfoCallCenter.getInstance().isNewStyle()){
            url += "&title=new";
        }
        extras.putString("shyRouterUrl", url);
        extras.putString("shyAppID", "com.tencent.shy.diagnoseStock");
        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, extras, 102, 110);
    }

    private void setTrendImage(int trend) {
        // Trend 1 shows an up arrow and trend 2 a down arrow; any other value hides the icon.
        if (1 == trend || 2 == trend) {
            trendImage.setVisibility(View.VISIBLE);
            trendImage.setImageDrawable(getTrendDrawable(trend));
        } else {
            trendImage.setVisibility(View.GONE);
        }
    }

    private Drawable getTrendDrawable(int trend) {
        // Any show mode other than 0 counts as night mode, which swaps in the green up arrow and
        // the red down arrow.
        boolean isNightMode = BaseUtilsRunningStatus.getInstance().getShowMode() != 0;
        if (!isNightMode) {//非黑暗模式
            return trend == 1 ? SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_up_arrow_image) :
                    SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_down_arrow_image);
        } else {
            return trend == 1 ? SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_up_arrow_image_green) :
                    SkinResourcesUtils.getDrawable(R.drawable.hs_diagnosis_down_arrow_image_red);
        }
    }

}
