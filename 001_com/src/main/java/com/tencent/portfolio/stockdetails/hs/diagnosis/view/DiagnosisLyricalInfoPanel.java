/*
 * Displays a stock's sentiment diagnosis: an opinion comment, an optimistic/neutral/cautious ratio
 * bar with a labelled bubble over the largest share, percentage texts, up to three news rows and
 * an institutional research summary. setDiagnosisData is the only entry point. It stores the data
 * and stock, copies the three ratios into fields, then refreshes the bar and bubble, the
 * percentage texts, the news rows, the research visibility and the research text, in that order.
 * Taps on a news row or on "view more" open SHYActivity with a Bundle built from the stored stock
 * and data. Until data is set, news taps do nothing.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData;
import com.tencent.portfolio.widget.JustifyTextView;
import com.tencent.portfolio.widget.UpDownFlatView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Clicks from the three news rows arrive at this panel's onClick, which maps each row's view id to
 * a list index.
 */
public class DiagnosisLyricalInfoPanel extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView overviewText;
    private LinearLayout newsInfoContainer;
    private LinearLayout newsInfoTitleLayout;
    private TextView newsSubTitleText;
    private TextView positiveText;
    private TextView negativeText;
    private TextView neutralText;
    private AutofitTextView newsTime1;
    private AutofitTextView newsTime2;
    private AutofitTextView newsTime3;
    private LinearLayout newsItemLayout1;
    private LinearLayout newsItemLayout2;
    private LinearLayout newsItemLayout3;
    private LinearLayout newsMainLayout;
    private JustifyTextView newsContent1;
    private JustifyTextView newsContent2;
    private JustifyTextView newsContent3;

    private UpDownFlatView flatView;
    private DiagnosisTriangleBubble triangleBubble;

    /**
     * Ratios copied from the data by setDiagnosisData, not literal counts; the bar, the percentage
     * texts and the bubble position are all computed from these fields.
     */
    private double goodCount;
    private double neutralCount;
    private double badCount;

    private TimelineView timeline1;
    private TimelineView timeline2;
    private TimelineView timeline3;

    private LinearLayout researchContainer;
    private TextView researchTimeText;
    private TextView researchViewMoreText;
    private AutofitTextView researchContentText1;
    private AutofitTextView researchContentText2;
    private LinearLayout researchContentLayout;
    /**
     * Stays null until setDiagnosisData receives non-null data; jumpToNewsDetail returns early
     * while this or stockData is null.
     */
    private HSDiagnosisLyricalData lyricalData;

    private BaseStockData stockData;
    public DiagnosisLyricalInfoPanel(Context context) {
        super(context);
        initViews(context);
    }

    public DiagnosisLyricalInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiagnosisLyricalInfoPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this. The layout is inflated with attachToRoot true, so its views
     * become children of this panel, and each lookup below depends on an id existing in that
     * layout.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_diagnosis_lyrical_layout, this, true);
        overviewText = (TextView) findViewById(R.id.lyrical_overview_text);
        newsInfoContainer = (LinearLayout) findViewById(R.id.news_info_container);
        newsInfoTitleLayout = (LinearLayout) findViewById(R.id.news_info_title_layout);
        newsSubTitleText  = (TextView) findViewById(R.id.news_sub_title_Text);
        positiveText = (TextView) findViewById(R.id.lyrical_overview_positive_text);
        negativeText = (TextView) findViewById(R.id.lyrical_overview_negative_text);
        neutralText = (TextView) findViewById(R.id.lyrical_overview_neutral_text);
        flatView = (UpDownFlatView) findViewById(R.id.lyrical_overview_flat_view);
        triangleBubble = (DiagnosisTriangleBubble) findViewById(R.id.lyrical_overview_bubble_text);
        newsTime1 = (AutofitTextView) findViewById(R.id.lyrical_news_time_text1);
        newsTime2 = (AutofitTextView) findViewById(R.id.lyrical_news_time_text2);
        newsTime3 = (AutofitTextView) findViewById(R.id.lyrical_news_time_text3);
        newsContent1 = (JustifyTextView) findViewById(R.id.lyrical_news_content_text1);
        newsContent2 = (JustifyTextView) findViewById(R.id.lyrical_news_content_text2);
        newsContent3 = (JustifyTextView) findViewById(R.id.lyrical_news_content_text3);
        timeline1 = (TimelineView) findViewById(R.id.lyrical_time_line1);
        timeline2 = (TimelineView) findViewById(R.id.lyrical_time_line2);
        timeline3 = (TimelineView) findViewById(R.id.lyrical_time_line3);
        newsItemLayout1 = (LinearLayout) findViewById(R.id.lyrical_news_item_layout1);
        newsItemLayout2 = (LinearLayout) findViewById(R.id.lyrical_news_item_layout2);
        newsItemLayout3 = (LinearLayout) findViewById(R.id.lyrical_news_item_layout3);
        newsMainLayout = (LinearLayout) findViewById(R.id.lyrical_news_main_layout);

        // Returning true marks every touch on the panel itself as handled, so touches that no
        // child takes are not passed up to parent views.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // All three rows share one listener; onClick tells them apart by id.
        newsItemLayout1.setOnClickListener(this);
        newsItemLayout2.setOnClickListener(this);
        newsItemLayout3.setOnClickListener(this);

        // 机构调研
        researchContainer = (LinearLayout) findViewById(R.id.research_info_container);
        researchTimeText = (TextView) findViewById(R.id.institutional_research_time);
        researchViewMoreText = (TextView) findViewById(R.id.institutional_research_view_more);
        researchContentText1 = (AutofitTextView) findViewById(R.id.institutional_research_content_text1);
        researchContentText2 = (AutofitTextView) findViewById(R.id.institutional_research_content_text2);
        researchContentLayout = (LinearLayout) findViewById(R.id.institutional_research_content_layout);

        // Opens the research page even before data is set; the stock code and name then fall back
        // to empty strings.
        researchViewMoreText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToResearchPage();

            }
        });
    }

    /**
     * A null lyricalData is ignored, leaving every view as it was. A null baseStockData is still
     * stored, which disables news taps. The ratios must be stored before the two update calls
     * below, because those methods read the fields rather than taking arguments.
     */
    public void setDiagnosisData(HSDiagnosisLyricalData lyricalData, BaseStockData baseStockData) {
        if (lyricalData != null) {

            this.stockData = baseStockData;
            this.lyricalData = lyricalData;
            if (overviewText != null && lyricalData.getOpinionComment() != null) {
                overviewText.setText(lyricalData.getOpinionComment());
            }

            // 好中差的数量
            goodCount = lyricalData.getPositiveRatio();
            neutralCount = lyricalData.getNeutralRatio();
            badCount = lyricalData.getNegativeRatio();

            updateFlatViewAndBubble();
            updateEvaluationTexts();
            // 设置三条新闻的信息
            setNewsItemList(lyricalData);
            // 机构调研
            setHasResearchInfo(lyricalData);
            setResearchInfo(lyricalData);

        }
    }

    private void updateFlatViewAndBubble() {
        // The int cast drops the fractional part, so a ratio of 45.7 reaches the bar as 45.
        int[] count = {(int) goodCount, (int) neutralCount, (int) badCount};
        if (flatView != null) {
            flatView.setUpDownCount(count);
        }
        if (triangleBubble != null) {
            updateTriangleBubble();
        }
    }

    private void updateEvaluationTexts() {
        // With all three ratios zero, the guard leaves both percentages at 0 instead of dividing
        // by zero.
        double total = goodCount + neutralCount + badCount;
        double goodPercentage = 0;
        double neutralPercentage = 0;

        if (total != 0.0) {
            goodPercentage = (goodCount / total) * 100;
            neutralPercentage = (neutralCount / total) * 100;
        }

        String positiveString = "乐观 " + NumberUtil.setScalesZero(goodPercentage) + "%";
        String neutralString = "中性 " + NumberUtil.setScalesZero(neutralPercentage) + "%";
        // The cautious share is not computed from badCount. It is 100 minus the two already
        // formatted shares: good 50 and neutral 30 give 20 whatever badCount holds, and with a
        // zero total the cautious text gets the full 100.
        String negativeString = NumberUtil.setScalesZero(100 - NumberUtil.setScalesZero(goodPercentage) - NumberUtil.setScalesZero(neutralPercentage)) + "% 谨慎";

        positiveText.setText(positiveString);
        negativeText.setText(negativeString);
        neutralText.setText(neutralString);
        // The texts are made visible only after their content and colours are set.
        setEvaluationColors();

        positiveText.setVisibility(VISIBLE);
        negativeText.setVisibility(VISIBLE);
        neutralText.setVisibility(VISIBLE);
    }

    /**
     * Row visibility is set from the list size before the rows are filled. A null entry is skipped
     * and keeps whatever text that row showed before. A list longer than three hides the whole
     * news area, even though the first three rows are still written.
     */
    private void setNewsItemList(HSDiagnosisLyricalData lyricalData) {

        if (lyricalData == null || lyricalData.getNewsTop3() == null) {
            updateNewsItemVisibility(0);
        } else {
            List<HSDiagnosisLyricalData.NewsTop3Bean> top3NewsList = lyricalData.getNewsTop3();
            updateNewsItemVisibility(top3NewsList.size());
            for (int i = 0; i < top3NewsList.size(); i++) {
                HSDiagnosisLyricalData.NewsTop3Bean itemData = top3NewsList.get(i);
                if (itemData != null) {
                    setNewsItem(i, itemData);
                }
            }
        }
    }

    /**
     * Index 0, 1 and 2 map to the three fixed rows; any other index is ignored.
     */
    private void setNewsItem(int index, HSDiagnosisLyricalData.NewsTop3Bean itemData) {
        switch (index) {
            case 0:
                newsTime1.setText(formatNewsTime(itemData.getPublishTime()));
                newsContent1.setText(itemData.getTitle());
                break;
            case 1:
                newsTime2.setText(formatNewsTime(itemData.getPublishTime()));
                newsContent2.setText(itemData.getTitle());
                break;
            case 2:
                newsTime3.setText(formatNewsTime(itemData.getPublishTime()));
                newsContent3.setText(itemData.getTitle());
                break;

            default:
                break;
        }

    }

    /**
     * A size outside 1..3 hides the whole news area. Otherwise the rows from the first up to size
     * are shown and the rest are hidden. The first row's timeline gets style 1 and the last row's
     * gets style 2 when there are several rows; a lone row or the middle row gets style 0.
     */
    private void updateNewsItemVisibility(int size) {
        if (size <= 0 || size > 3) {
            newsMainLayout.setVisibility(GONE);
        } else {
            newsMainLayout.setVisibility(VISIBLE);
            switch (size) {
                case 1:
                    timeline1.setStyle(0);
                    newsItemLayout1.setVisibility(VISIBLE);
                    newsItemLayout2.setVisibility(GONE);
                    newsItemLayout3.setVisibility(GONE);
                    break;
                case 2:
                    timeline1.setStyle(1);
                    timeline2.setStyle(2);
                    newsItemLayout1.setVisibility(VISIBLE);
                    newsItemLayout2.setVisibility(VISIBLE);
                    newsItemLayout3.setVisibility(GONE);
                    break;
                case 3:
                    timeline1.setStyle(1);
                    timeline2.setStyle(0);
                    timeline3.setStyle(2);
                    newsItemLayout1.setVisibility(VISIBLE);
                    newsItemLayout2.setVisibility(VISIBLE);
                    newsItemLayout3.setVisibility(VISIBLE);
                    break;

                default:
                    break;
            }
        }

    }

    /*
     * 点击跳转到新闻详情页
     */
    private void jumpToNewsDetail(int index) {
        // The index is the row position from onClick. A null list, a null entry, an index past the
        // end or a context that is not an Activity throws inside the try and is only logged, so
        // the tap does nothing.
        if (stockData == null || lyricalData == null) {
            return;
        }
        try {
            HSDiagnosisLyricalData.NewsTop3Bean item = lyricalData.getNewsTop3().get(index);
            String id = item.getNewsId();
            Bundle bundle = new Bundle();
            bundle.putInt("origin", 8);
            // The page frame path comes from the locally managed SHY package for the news app, and
            // the router URL is built from the tapped item's news id.
            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
            bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(id) + SHYUrlConstant.pathnameSuffix());
            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            bundle.putSerializable("stockCode", stockData.mStockCode);
            TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
            QLog.dd("DiagnosisLyricalInfoPan", "点击的新闻title为: " + item.getTitle());
        } catch (Exception e) {
            QLog.de("DiagnosisLyricalInfoPan", "jumpToNewsDetail: cause exception!!!");
        }
    }

    /**
     * Only strings exactly as long as the pattern yyyy-MM-dd HH:mm:ss are accepted; anything else,
     * including null, yields an empty string. The content itself is not validated.
     */
    private String formatNewsTime(String time) {
        if (time == null || time.length() != "yyyy-MM-dd HH:mm:ss".length()) {
            return "";
        }
        // For a well-formed string, characters 5..10 are MM-dd and 11..16 are HH:mm.
        String formatTime = time.substring(5, 10);
        String formatHour = time.substring(11, 16);
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        String currentDate = formatter.format(currentTime);

        // Only month and day are compared with the device's current date. A match shows HH:mm; any
        // other day shows MM-dd.
        if (currentDate != null && formatTime.equals(currentDate)) {
            return formatHour;
        } else {
            return formatTime;
        }
    }

    private void jumpToResearchPage() {
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.research"));
        // The symbol and name are inserted as raw query values from getStockCode and getStockName.
        bundle.putString("shyRouterUrl", String.format("index?symbol=%s&name=%s", getStockCode(),getStockName()));
        bundle.putString("shyAppID", "com.tencent.shy.research");
        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
    }

    /*
     * 设置具体的调研内容
     */
    private void setResearchInfo(HSDiagnosisLyricalData lyricalData) {
        // The first research line reads count, ranking and industry size; for example 5, 3 and 40
        // give "5次，行业排名3/40".
        if (lyricalData != null) {
            if (researchContentText1 != null ) {
                int researchTimes = lyricalData.getInstInvstCnt();
                int industryRank = lyricalData.getIndustryRank();
                int industryTotal = lyricalData.getIndustryNum();
                String researchContent1 = researchTimes + "次，" + "行业排名" + industryRank + "/" + industryTotal;
                researchContentText1.setText(researchContent1);
            }
            if (lyricalData.getKeyInstList() != null && researchContentText2 != null) {
                // Institution names are joined with commas and no trailing comma, so [A, B, C]
                // becomes "A,B,C". An empty list still shows the layout, with empty text.
                StringBuilder researchContent2 = new StringBuilder();
                for (int i = 0; i < lyricalData.getKeyInstList().size(); i++) {
                    researchContent2.append(lyricalData.getKeyInstList().get(i));
                    if (i != lyricalData.getKeyInstList().size() - 1) {
                        researchContent2.append(",");
                    }
                }
                if (researchContentLayout != null ) {
                    researchContentLayout.setVisibility(VISIBLE);
                }
                researchContentText2.setText(researchContent2.toString());
            } else {
                if (researchContentLayout != null) {
                    researchContentLayout.setVisibility(GONE);
                }
            }
            // A null research cycle leaves the previous time text in place.
            if (researchTimeText != null && lyricalData.getInstCycle() != null) {
                String researchTime = lyricalData.getInstCycle();
                researchTimeText.setText(researchTime);
            }

        }
    }

    /**
     * Besides setting the news subtitle, this decides visibility. When instEmpty is 1, both the
     * research block and the news title layout are hidden; any other value shows both.
     */
    private void setHasResearchInfo(HSDiagnosisLyricalData lyricalData) {
        if (lyricalData != null) {
            if (newsSubTitleText != null && lyricalData.getNewsTitle() != null) {
                newsSubTitleText.setText(lyricalData.getNewsTitle());
            }
            if (lyricalData.getInstEmpty() == 1) {
                //无调研
                researchContainer.setVisibility(GONE);
                newsInfoTitleLayout.setVisibility(GONE);
            } else {
                researchContainer.setVisibility(VISIBLE);
                newsInfoTitleLayout.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Empty-string fallbacks keep the research URL buildable when no stock was supplied.
     */
    private String getStockCode() {
        if (stockData != null) {
            return stockData.getStockCodeStr();
        }
        return "";
    }

    private String getStockName() {
        if (stockData != null) {
            return stockData.mStockName;
        }
        return "";
    }

    @Override
    public void onClick(View v) {

        // Each row's layout id selects the news index it opens; any other view is ignored.
        switch (v.getId()) {
        case R.id.lyrical_news_item_layout1:
            jumpToNewsDetail(0);
            break;
        case R.id.lyrical_news_item_layout2:
            jumpToNewsDetail(1);
            break;
        case R.id.lyrical_news_item_layout3:
            jumpToNewsDetail(2);
            break;
        default:
            break;
        }
    }

    /**
     * Each text takes the colour DiagnosisViewUtil assigns to its evaluation, matching the bubble
     * colours chosen in updateTriangleBubble.
     */
    private void setEvaluationColors() {
        positiveText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.GOOD));
        negativeText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.BAD));
        neutralText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.NEUTRAL));
    }

    /**
     * Returns the same labels used as prefixes in updateEvaluationTexts, so the bubble text
     * matches one of the percentage texts.
     */
    private String getEvaluationLabel(DiagnosisViewUtil.Evaluation evaluation) {
        String label = "";
        switch (evaluation) {
        case GOOD:
            label = "乐观";
            break;
        case NEUTRAL:
            label = "中性";
            break;
        case BAD:
            label = "谨慎";
            break;
        }
        return label;
    }

    /**
     * Picks the largest ratio and labels the bubble with it. Ties resolve good before bad and bad
     * before neutral: good 40, neutral 40, bad 20 gives GOOD; good 20, neutral 40, bad 40 gives
     * BAD. max starts at Double.MIN_VALUE, the smallest positive double, so when all three are
     * zero no comparison matches and the result is NEUTRAL.
     */
    private void updateTriangleBubble() {
        double max = Double.MIN_VALUE;
        if (goodCount > max) {
            max = goodCount;
        }
        if (neutralCount > max) {
            max = neutralCount;
        }
        if (badCount > max) {
            max = badCount;
        }
       DiagnosisViewUtil.Evaluation evaluation = DiagnosisViewUtil.Evaluation.GOOD;
        if (max == goodCount) {
            evaluation = DiagnosisViewUtil.Evaluation.GOOD;
        } else  if (max == badCount) {
            evaluation = DiagnosisViewUtil.Evaluation.BAD;
        } else {
            evaluation = DiagnosisViewUtil.Evaluation.NEUTRAL;
        }

        if (triangleBubble != null) {
            triangleBubble.setBackgroundColor(DiagnosisViewUtil.getEvaluationColor(evaluation));
            triangleBubble.setText(getEvaluationLabel(evaluation));

            final DiagnosisViewUtil.Evaluation evaluation_ = evaluation;
            // Positioning is posted so it runs after layout, when the measured widths of the panel
            // and the bubble are known.
            triangleBubble.post(new Runnable() {

                @Override
                public void run() {
                    // With a zero total these divisions give NaN, which carries through to startX
                    // and fails the startX > 0 check, so the bubble is not moved.
                    double goodPercentage = goodCount / (goodCount + neutralCount + badCount);
                    double neutralPercentage =  neutralCount / (goodCount + neutralCount + badCount);
                    double badPercentage = badCount / (goodCount + neutralCount + badCount);

                    double goodLeft = 0;
                    double neutralLeft = 0;
                    double badLeft = 0;

                    // Each value is the centre of that segment as a fraction of the width. Good
                    // 0.5, neutral 0.3 and bad 0.2 give centres 0.25, 0.65 and 0.9.
                    goodLeft = goodPercentage / 2.0;       //中心位置
                    neutralLeft = goodPercentage + neutralPercentage / 2.0;
                    badLeft = goodPercentage + neutralPercentage + badPercentage / 2.0;

                    double centerX = 0.0;
                    switch (evaluation_) {
                    case GOOD:
                        // The centre fraction is scaled by the panel's own measured width; in the
                        // example above, a 1000 px panel puts the GOOD centre at 250 px.
                        centerX = goodLeft * getMeasuredWidth();
                        break;
                    case NEUTRAL:
                        centerX = neutralLeft * getMeasuredWidth();
                        break;
                    case BAD:
                        centerX = badLeft * getMeasuredWidth();
                        break;
                    }

                    // Shifts left by half the bubble width so the bubble is centred: a 100 px
                    // bubble centred at 250 px starts at 200 px.
                    double startX = centerX - triangleBubble.getMeasuredWidth() / 2.0;
                    // A start at or before the left edge leaves the existing layout params
                    // untouched.
                    if (startX > 0.0) {
                        LinearLayout.LayoutParams params = (LayoutParams) triangleBubble.getLayoutParams();
                        // The top margin is fixed at 12 dp, converted to pixels by JarEnv.dip2pix.
                        params.setMargins((int) startX, JarEnv.dip2pix(12.0f), 0, 0);
                        triangleBubble.setLayoutParams(params);
                    }

                }
            });
        }
    }
}
