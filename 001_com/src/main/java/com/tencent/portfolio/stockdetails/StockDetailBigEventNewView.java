/*
 * A banner strip for a stock detail page that shows at most one of four bars from a single data
 * bean: an ETF premium tip, a promotion or big-event bar, a topic bar, or an ad bar. The
 * constructor inflates the layout and binds each bar's views into a holder. setDatas then passes
 * priority flags to one setter per bar, and each setter sets visibility, fills in text and wires
 * click and close handlers to the promotion or message-tip listener and to analytics events. When
 * a promotion comes with events, or there are several events, the promotion bar builds a list of
 * stacked rows in promotionHolder.views. A self-reposting task then slides through those rows
 * every 6 seconds between startLoop and stopLoop. loopIndex is shared by the rotation and the
 * click handlers, and it decides whether the promotion row is the one on screen.
 */
package com.tencent.portfolio.stockdetails;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.google.gson.Gson;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.data.RemindMessage;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.aiask.AiAskQueryHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.AskAiModel;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBigEventBean;
import com.tencent.portfolio.stockdetails.todaybigevent.IStockDetailPromotionListener;
import com.tencent.portfolio.stockdetails.utils.OpenAccountParamUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.X2C;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockDetailBigEventNewView extends RelativeLayout {
    /**
     * Used to inflate the layout, build event rows, load drawables, convert dp to px and route
     * clicks, so it must be set before any setter runs.
     */
    private Context context;
    /**
     * Last bean given to setDatas. While it is null, isShowingPromotion returns false and
     * applyAdTheme does nothing.
     */
    private CStockDetailPromotionBigEventBean eventData;
    private IBigEventMsgTipClickListener messageTipClickListener;
    private IStockDetailPromotionListener promotionListener;
    private BaseStockData stockData;
    /**
     * Both animators are kept so that the next rotation can drop the old end listener and cancel
     * them before it starts new ones.
     */
    private ObjectAnimator fadeOutAnimator = null;
    private ObjectAnimator fadeInAnimator = null;
    /**
     * One holder per bar. Only the fields filled in by the matching bind method are non-null.
     */
    private EventNewHolder etfHolder = new EventNewHolder();
    private EventNewHolder promotionHolder = new EventNewHolder();
    private EventNewHolder topicHolder = new EventNewHolder();
    private EventNewHolder adHolder = new EventNewHolder();
    /**
     * Counts rotations starting at 1: rotateTips slides out views[(loopIndex-1) % size] and slides
     * in views[loopIndex % size], then adds 1 when the slide-in ends. With size 3, loopIndex 1
     * moves from row 0 to row 1, and loopIndex 3 moves from row 2 back to row 0.
     */
    private int loopIndex = 1;
    /**
     * Set by scheduleLoop and cleared by stopLoop, so only one run of the loop task is posted at a
     * time.
     */
    private boolean looping = false;
    /**
     * Row count seen by the last rotation that reset row visibility. It starts at -1, which no
     * size can equal, so the first rotation always resets.
     */
    private int lastLoopCount = -1;
    private Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // The rotation runs first and the task then reposts itself, so once started it repeats
            // every 6000 ms until stopLoop removes the pending callback.
            StockDetailBigEventNewView.this.rotateTips();
            TPThreadService.getInst().postDelayed(this, 6000L);
        }
    };

    /**
     * Groups the views of one bar. Only the promotion holder uses loopingLayout and views.
     */
    public static class EventNewHolder {
        public DesignSpecificationTextView contentView;
        public TextView iconView;
        public View addBtnView;
        public View closeView;
        public TextView mCloseTv;
        public RelativeLayout adLayout;
        public ImageView mIconIv;
        public RelativeLayout loopingLayout = null;
        /**
         * Rows in rotation order. Index 0 is loopingLayout and each later entry is an appended
         * event row. It is empty or has one entry when nothing rotates.
         */
        public List<View> views = new ArrayList<>();

        public EventNewHolder() {
        }
    }

    /**
     * baseStockData may be null. Most handlers check it, but the topic bar calls it directly.
     */
    public StockDetailBigEventNewView(Context context, BaseStockData baseStockData) {
        super(context);
        this.stockData = baseStockData;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching the inflated children to this view is what lets the bind methods below find
        // them with findViewById, so inflation must come first.
        X2C.inflate(this.context, R.layout.stockdetail_bigevent_view_new, this, true);
        bindEtfViews();
        bindPromotionViews();
        bindTopicViews();
        bindAdViews();
    }

    private void bindEtfViews() {
        this.etfHolder.adLayout = (RelativeLayout) findViewById(R.id.etf_premium_tips_layout);
        this.etfHolder.contentView = (DesignSpecificationTextView) findViewById(R.id.etf_premium_tips_content);
        this.etfHolder.closeView = findViewById(R.id.etf_premium_tips_close);
    }

    private void bindPromotionViews() {
        this.promotionHolder.adLayout = (RelativeLayout) findViewById(R.id.promotion_bigevent_tips_layout);
        this.promotionHolder.loopingLayout = (RelativeLayout) findViewById(R.id.promotion_bigevent_tips_looping_layout);
        this.promotionHolder.contentView = (DesignSpecificationTextView) findViewById(R.id.promotion_bigevent_tips_content);
        this.promotionHolder.addBtnView = findViewById(R.id.promotion_tips_add_btn);
        this.promotionHolder.closeView = findViewById(R.id.promotion_bigevent_tips_close);
        this.promotionHolder.iconView = (TextView) findViewById(R.id.promotion_bigevent_tips_icon);
        // The handlers read listener, stock and loop state when the click happens, so listeners
        // set later through the setters are still used.
        this.promotionHolder.adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the promotion and event rows share this layout, the tap goes to the
                // promotion only while the promotion row is the one visible.
                if (StockDetailBigEventNewView.this.isShowingPromotion()) {
                    if (StockDetailBigEventNewView.this.promotionListener != null) {
                        StockDetailBigEventNewView.this.promotionListener.onPromotionClicked();
                    }
                } else if (StockDetailBigEventNewView.this.messageTipClickListener != null && StockDetailBigEventNewView.this.stockData != null && !StockDetailBigEventNewView.this.stockData.isHSConvertibleBonds()) {
                    RemindMessage remindMsg = new RemindMessage();
                    StockDetailBigEventNewView.this.messageTipClickListener.onMessageTipClicked(remindMsg);
                    if (StockDetailBigEventNewView.this.stockData != null) {
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.big_event_bar_click", "stockid", StockDetailBigEventNewView.this.stockData.getStockCodeStr());
                    }
                }
            }
        });
        this.promotionHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close follows the same routing. A closed promotion is reported only if the
                // listener exists, while a dismissed event is forwarded whenever a listener exists
                // and reported whenever stock data exists.
                if (StockDetailBigEventNewView.this.isShowingPromotion()) {
                    if (StockDetailBigEventNewView.this.promotionListener != null) {
                        StockDetailBigEventNewView.this.promotionListener.onPromotionClosed();
                        if (StockDetailBigEventNewView.this.stockData != null) {
                            MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.news_bar_close", "stockid", StockDetailBigEventNewView.this.stockData.getStockCodeStr());
                        }
                    }
                } else {
                    RemindMessage remindMessage = new RemindMessage();
                    if (StockDetailBigEventNewView.this.messageTipClickListener != null) {
                        StockDetailBigEventNewView.this.messageTipClickListener.onMessageTipDismissed(remindMessage);
                    }
                    if (StockDetailBigEventNewView.this.stockData != null) {
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.big_event_bar_close", "stockid", StockDetailBigEventNewView.this.stockData.getStockCodeStr());
                    }
                }
            }
        });
        // Only visible for promotions with subscribeStatus 1 or 2, because setPromotionData and
        // setBigEventData hide it otherwise.
        this.promotionHolder.addBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StockDetailBigEventNewView.this.promotionListener != null) {
                    StockDetailBigEventNewView.this.promotionListener.onAddCalendarClick();
                }
            }
        });
    }

    private void bindTopicViews() {
        this.topicHolder.adLayout = (RelativeLayout) findViewById(R.id.topic_tips_layout);
        this.topicHolder.closeView = findViewById(R.id.topic_tips_close);
        this.topicHolder.contentView = (DesignSpecificationTextView) findViewById(R.id.topic_tips_content);
    }

    private void bindAdViews() {
        this.adHolder.adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        this.adHolder.mIconIv = (ImageView) findViewById(R.id.ad_icon);
        this.adHolder.closeView = findViewById(R.id.ad_close);
        this.adHolder.mCloseTv = (TextView) findViewById(R.id.ad_close_btn);
        this.adHolder.contentView = (DesignSpecificationTextView) findViewById(R.id.ad_content);
    }

    public void setPromotionListener(IStockDetailPromotionListener listener) {
        this.promotionListener = listener;
    }

    /**
     * Bars are shown by priority. ETF hides promotion/event, topic, and ad. Promotion or event
     * hides topic and ad. Topic hides ad. data.bigEventList, data.topicList and data.adList must be non-null, because each
     * is dereferenced.
     */
    public void setDatas(CStockDetailPromotionBigEventBean data) {
        // Stored first so the click handlers and applyAdTheme read the newest bean.
        this.eventData = data;
        // Only a null check, while the ETF setter also requires a non-empty entrance. Example:
        // etfPremium set with an empty entrance hides the ETF bar and, through this flag, the
        // promotion, topic and ad bars as well.
        boolean hasEtf = data.etfPremium != null;
        boolean hasPromotion = hasPromotion(data.promotionList);
        // hasEvent and hasTopic are also plain emptiness checks. The topic and ad setters can
        // still hide their bar later when the first item has no usable text.
        boolean hasEvent = !data.bigEventList.isEmpty();
        boolean hasTopic = !data.topicList.isEmpty();
        // Each setter gets the flags it needs rather than reading other bars' visibility, so the
        // order of these calls does not change which bar ends up visible.
        setETFPremiumData(data.etfPremium);
        setEventData(data.bigEventList, data.promotionList, hasEtf);
        setTopicData(data.topicList, hasEtf, hasPromotion, hasEvent);
        setAdData(data.adList, hasEtf, hasPromotion, hasEvent, hasTopic);
    }

    private void setETFPremiumData(final CStockDetailPromotionBigEventBean.ETFPremiumBean etfPremiumBean) {
        if (etfPremiumBean == null || TextUtils.isEmpty(etfPremiumBean.entrance)) {
            this.etfHolder.adLayout.setVisibility(View.GONE);
            return;
        }
        this.etfHolder.adLayout.setVisibility(View.VISIBLE);
        this.etfHolder.contentView.setText(etfPremiumBean.entrance);
        // The question item is built and serialized with Gson once per setDatas call. The click
        // handler then reuses that object and its JSON.
        final AskAiModel.QuestionItem questionItem = new AskAiModel.QuestionItem();
        questionItem.setTitle(etfPremiumBean.title);
        questionItem.setPrompt(etfPremiumBean.prompt);
        // The scene value is fixed and the sub-scene is an empty string for every ETF tip.
        questionItem.setScene("stockdetail");
        questionItem.setSubScene("");
        final String questionJson = new Gson().toJson(questionItem);
        this.etfHolder.adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stockCode;
                // Nothing is reported or opened until both the context and the stock data exist.
                if (StockDetailBigEventNewView.this.context == null || StockDetailBigEventNewView.this.stockData == null) {
                    return;
                }
                BossReportComponent mdmg = MDMG.getBossReportComponent();
                String[] strArr = new String[2];
                strArr[0] = "stockid";
                String str = "";
                if (StockDetailBigEventNewView.this.stockData != null) {
                    stockCode = StockDetailBigEventNewView.this.stockData.getStockCodeStr();
                } else {
                    stockCode = str;
                }
                strArr[1] = stockCode;
                mdmg.reportEvent("hq.gegu_dashitixingye.etf_risk_bar_click", strArr);
                // The empty string built above is passed as the last argument.
                AiAskQueryHelper.onClickAiEntry(StockDetailBigEventNewView.this.context, StockDetailBigEventNewView.this.stockData, questionItem, questionJson, str);
            }
        });
        this.etfHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StockDetailBigEventNewView.this.promotionListener != null) {
                    // Forwards the same bean that filled the bar, captured by this call.
                    StockDetailBigEventNewView.this.promotionListener.a(etfPremiumBean);
                }
            }
        });
    }

    private void setAdData(List<CStockDetailPromotionBigEventBean.AdBean> adList, boolean hasEtf, boolean hasPromotion, boolean hasEvent, boolean hasTopic) {
        // Counts the higher-priority sources that are present. The ad appears only when the count
        // is 0. Example: only hasTopic true gives 1, so the ad bar is hidden.
        int showType = 0;
        if (hasEtf) {
            showType = 0 + 1;
        }
        if (hasPromotion) {
            showType++;
        }
        if (hasEvent) {
            showType++;
        }
        if (hasTopic) {
            showType++;
        }
        if (showType > 0 || adList.isEmpty()) {
            this.adHolder.adLayout.setVisibility(View.GONE);
            return;
        }
        this.adHolder.adLayout.setVisibility(View.VISIBLE);
        // Only the first ad is used. The bar is made visible before its title is checked, and an
        // empty title hides it again.
        final CStockDetailPromotionBigEventBean.AdBean adBean = adList.get(0);
        if (TextUtils.isEmpty(adBean.title)) {
            this.adHolder.adLayout.setVisibility(View.GONE);
            return;
        }
        // light 0 gives the content-layer background, regular weight and gray text. Any other
        // value gives the themed ad background, medium weight and the ad content color.
        if (adBean.light == 0) {
            this.adHolder.adLayout.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer));
            this.adHolder.mIconIv.setImageDrawable(SkinResourcesUtils.b(R.drawable.stockdetail_special_ad_icon));
            this.adHolder.mCloseTv.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
            this.adHolder.contentView.setTextWeightStyle(TextWeightStyle.Regular);
            this.adHolder.contentView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            this.adHolder.contentView.setText(adBean.title);
        } else {
            this.adHolder.adLayout.setBackground(SkinResourcesUtils.b(R.drawable.stockdetail_special_ad_bg));
            this.adHolder.mIconIv.setImageDrawable(this.context.getDrawable(R.drawable.stockdetail_special_light_ad_icon));
            this.adHolder.mCloseTv.setTextColor(SkinResourcesUtils.a(R.color.stock_detail_special_ad_content_color));
            this.adHolder.contentView.setTextWeightStyle(TextWeightStyle.Medium);
            this.adHolder.contentView.setTextColor(SkinResourcesUtils.a(R.color.stock_detail_special_ad_content_color));
            this.adHolder.contentView.setText(adBean.title);
        }
        // The layout's tag holds the id of the ad last shown, so a repeated setDatas with the same
        // id does not report exposure again. Example: tag "a1" and new id "a1" skips the report,
        // while "a2" reports it. A null id stores a null tag, so it reports on every call.
        boolean isFirstExposure = this.adHolder.adLayout.getTag() == null || !TextUtils.equals(this.adHolder.adLayout.getTag().toString(), adBean.id);
        if (isFirstExposure) {
            reportAdShow(adBean);
        }
        this.adHolder.adLayout.setTag(adBean.id);
        // The lambdas capture this call's adBean. Setting them again replaces the handlers of an
        // earlier ad.
        this.adHolder.adLayout.setOnClickListener(view2 -> onAdClick(adBean, view2));
        this.adHolder.closeView.setOnClickListener(view2 -> onAdClose(adBean, view2));
    }

    /**
     * Reports first, then may write account parameters for a trade deep link, then routes to the
     * URL, so the parameters are stored before navigation happens.
     */
    private void onAdClick(CStockDetailPromotionBigEventBean.AdBean adBean, View v) {
        reportAdClick(adBean);
        handleAdDeepLink(adBean);
        RouterFactory.getInstance().jumpToScheme(this.context, adBean.url);
    }

    /**
     * Reports, then passes the ad to the promotion listener. The bar is not hidden here.
     */
    private void onAdClose(CStockDetailPromotionBigEventBean.AdBean adBean, View v) {
        reportAdClose(adBean);
        IStockDetailPromotionListener iStockDetailPromotionListener = this.promotionListener;
        if (iStockDetailPromotionListener != null) {
            iStockDetailPromotionListener.a(adBean);
        }
    }

    private void setTopicData(List<CStockDetailPromotionBigEventBean.TopicBean> topicList, boolean hasEtf, boolean hasPromotion, boolean hasEvent) {
        // The topic bar appears only when there is no ETF, promotion or event, and only the first
        // topic is used.
        if (hasEtf || hasPromotion || hasEvent || topicList.size() <= 0) {
            this.topicHolder.adLayout.setVisibility(View.GONE);
            return;
        }
        this.topicHolder.adLayout.setVisibility(View.VISIBLE);
        final CStockDetailPromotionBigEventBean.TopicBean topicBean = topicList.get(0);
        // Text is "title | desc" when both are set, otherwise whichever one is non-empty. With
        // neither, the bar is hidden again and nothing is reported.
        if (!TextUtils.isEmpty(topicBean.title) && !TextUtils.isEmpty(topicBean.desc)) {
            this.topicHolder.contentView.setText(String.format("%s | %s", topicBean.title, topicBean.desc));
        } else if (!TextUtils.isEmpty(topicBean.title)) {
            this.topicHolder.contentView.setText(topicBean.title);
        } else if (!TextUtils.isEmpty(topicBean.desc)) {
            this.topicHolder.contentView.setText(topicBean.desc);
        } else {
            this.topicHolder.adLayout.setVisibility(View.GONE);
            return;
        }
        // Same tag-based once-per-id exposure rule as the ad bar. stockData must be non-null here
        // and in both handlers, because getStockCodeStr is called on it directly.
        boolean isFirstExposure = this.topicHolder.adLayout.getTag() == null || !TextUtils.equals(this.topicHolder.adLayout.getTag().toString(), topicBean.id);
        if (isFirstExposure) {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.topic_bar_show", "stockid", this.stockData.getStockCodeStr(), "id", topicBean.id);
        }
        this.topicHolder.adLayout.setTag(topicBean.id);
        this.topicHolder.adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.topic_bar_click", "stockid", StockDetailBigEventNewView.this.stockData.getStockCodeStr(), "id", topicBean.id);
                RouterFactory.getInstance().jumpToScheme(StockDetailBigEventNewView.this.context, topicBean.url);
            }
        });
        // Reports the close, then passes the topic to the promotion listener if one is set.
        this.topicHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_dashitixingye.topic_bar_close", "stockid", StockDetailBigEventNewView.this.stockData.getStockCodeStr(), "id", topicBean.id);
                if (StockDetailBigEventNewView.this.promotionListener != null) {
                    StockDetailBigEventNewView.this.promotionListener.a(topicBean);
                }
            }
        });
    }

    /**
     * Fills the shared promotion/event bar. The first two children of its layout come from the
     * inflated XML. Rotating event rows are appended at child index 2 onward and reused by
     * position across calls, so a new list updates existing rows in place instead of rebuilding
     * them.
     */
    private void setEventData(List<CStockDetailPromotionBigEventBean.BigEventBean> bigEventList, List<CStockDetailPromotionBigEventBean.PromotionBean> promotionBeans, boolean hasEtf) {
        if (hasEtf) {
            this.promotionHolder.adLayout.setVisibility(View.GONE);
        } else if (hasPromotion(promotionBeans)) {
            if (bigEventList.isEmpty()) {
                // A promotion with no events is shown statically. clearPromotion removes rows
                // appended earlier and stops the loop.
                setPromotionData(promotionBeans.get(0));
                clearPromotion();
            } else {
                setPromotionData(promotionBeans.get(0));
                // Rebuilds the rotation list: loopingLayout holds the promotion at index 0,
                // followed by one row per event, so views.size() equals the event count plus 1.
                this.promotionHolder.views.clear();
                this.promotionHolder.views.add(this.promotionHolder.loopingLayout);
                // RelativeLayout rule constants: 15 is CENTER_VERTICAL, 20 is ALIGN_PARENT_START
                // and 16 is START_OF, so rows are centered and end before the close button. All
                // new rows in one call share this params object.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(15);
                layoutParams.addRule(20);
                layoutParams.addRule(16, R.id.promotion_bigevent_tips_close);
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iconLayoutParams.addRule(15);
                iconLayoutParams.leftMargin = JarEnv.dip2px(this.context, 12.0f);
                for (int i = 0; i <= bigEventList.size() - 1; i++) {
                    RelativeLayout itemLayout;
                    // Event i uses child i+2. If that child exists, the code assumes it is an
                    // earlier row with the icon at child 0 and the label at child 1, and only its
                    // content is refreshed.
                    if (this.promotionHolder.adLayout.getChildCount() > i + 2) {
                        itemLayout = (RelativeLayout) this.promotionHolder.adLayout.getChildAt(i + 2);
                        IconfontTextView iconView = (IconfontTextView) itemLayout.getChildAt(0);
                        DesignSpecificationTextView labelView = (DesignSpecificationTextView) itemLayout.getChildAt(1);
                        setEventIcon(iconView, bigEventList.get(i).type);
                        labelView.setText(bigEventList.get(i).typeName + " | " + bigEventList.get(i).desc);
                    } else {
                        itemLayout = new RelativeLayout(this.context);
                        // The icon gets a generated id so that the label can be placed after it
                        // with rule 17 (END_OF).
                        int contentId = generateViewId();
                        IconfontTextView contentView = new IconfontTextView(this.context);
                        contentView.setId(contentId);
                        contentView.setGravity(Gravity.CENTER_VERTICAL);
                        setEventIcon(contentView, bigEventList.get(i).type);
                        contentView.setTextSize(14.0f);
                        DesignSpecificationTextView labelView2 = new DesignSpecificationTextView(this.context);
                        labelView2.setTextSizeStyle(TextSizeStyle.F12);
                        labelView2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                        labelView2.setMaxLines(1);
                        labelView2.setEllipsize(TextUtils.TruncateAt.END);
                        labelView2.setText(bigEventList.get(i).typeName + " | " + bigEventList.get(i).desc);
                        itemLayout.addView(contentView, iconLayoutParams);
                        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textParams.addRule(15);
                        textParams.addRule(17, contentId);
                        textParams.leftMargin = JarEnv.dip2px(this.context, 7.0f);
                        textParams.rightMargin = JarEnv.dip2px(this.context, 7.0f);
                        itemLayout.addView(labelView2, textParams);
                        // New rows start hidden. rotateTips makes them visible when their turn
                        // comes.
                        itemLayout.setVisibility(View.GONE);
                        this.promotionHolder.adLayout.addView(itemLayout, layoutParams);
                    }
                    this.promotionHolder.views.add(itemLayout);
                }
                boolean needReloop = false;
                // Removes rows left over from a longer earlier list. Example: 4 events before
                // gives 6 children, and 2 events now removes 2 children starting at index 4.
                if (this.promotionHolder.adLayout.getChildCount() > bigEventList.size() + 2) {
                    this.promotionHolder.adLayout.removeViews(bigEventList.size() + 2, (this.promotionHolder.adLayout.getChildCount() - bigEventList.size()) - 2);
                    needReloop = true;
                }
                while (this.promotionHolder.views.size() > bigEventList.size() + 1) {
                    this.promotionHolder.views.remove(this.promotionHolder.views.size() - 1);
                }
                // Restarts the loop with no delay only when rows were removed. Otherwise the loop
                // state is left alone and the caller's startLoop begins rotation.
                if (needReloop) {
                    restartLoop(0L);
                }
                this.promotionHolder.adLayout.setVisibility(View.VISIBLE);
            }
        } else if (bigEventList.size() == 1) {
            setBigEventData(bigEventList.get(0));
            clearPromotion();
        } else if (bigEventList.size() > 1) {
            // With several events and no promotion, event 0 goes into the main content at views
            // index 0, and event i (from 1) uses child i+1, so rows again start at child 2.
            // Example: 3 events give views [loopingLayout, child 2, child 3].
            setBigEventData(bigEventList.get(0));
            this.promotionHolder.views.clear();
            this.promotionHolder.views.add(this.promotionHolder.loopingLayout);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(15);
            layoutParams2.addRule(20);
            layoutParams2.addRule(16, R.id.promotion_bigevent_tips_close);
            RelativeLayout.LayoutParams iconLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconLayoutParams2.addRule(15);
            iconLayoutParams2.leftMargin = JarEnv.dip2px(this.context, 12.0f);
            for (int i2 = 1; i2 <= bigEventList.size() - 1; i2++) {
                RelativeLayout itemLayout2;
                if (this.promotionHolder.adLayout.getChildCount() > i2 + 1) {
                    itemLayout2 = (RelativeLayout) this.promotionHolder.adLayout.getChildAt(i2 + 1);
                    IconfontTextView iconView2 = (IconfontTextView) itemLayout2.getChildAt(0);
                    DesignSpecificationTextView labelView3 = (DesignSpecificationTextView) itemLayout2.getChildAt(1);
                    setEventIcon(iconView2, bigEventList.get(i2).type);
                    labelView3.setText(bigEventList.get(i2).typeName + " | " + bigEventList.get(i2).desc);
                } else {
                    itemLayout2 = new RelativeLayout(this.context);
                    int contentId2 = generateViewId();
                    IconfontTextView contentView2 = new IconfontTextView(this.context);
                    contentView2.setId(contentId2);
                    contentView2.setGravity(Gravity.CENTER_VERTICAL);
                    setEventIcon(contentView2, bigEventList.get(i2).type);
                    contentView2.setTextSize(14.0f);
                    DesignSpecificationTextView labelView4 = new DesignSpecificationTextView(this.context);
                    labelView4.setTextSizeStyle(TextSizeStyle.F12);
                    labelView4.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                    labelView4.setMaxLines(1);
                    labelView4.setEllipsize(TextUtils.TruncateAt.END);
                    labelView4.setText(bigEventList.get(i2).typeName + " | " + bigEventList.get(i2).desc);
                    itemLayout2.addView(contentView2, iconLayoutParams2);
                    RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textParams2.addRule(15);
                    textParams2.addRule(17, contentId2);
                    textParams2.leftMargin = JarEnv.dip2px(this.context, 7.0f);
                    textParams2.rightMargin = JarEnv.dip2px(this.context, 7.0f);
                    itemLayout2.addView(labelView4, textParams2);
                    itemLayout2.setVisibility(View.GONE);
                    this.promotionHolder.adLayout.addView(itemLayout2, layoutParams2);
                }
                this.promotionHolder.views.add(itemLayout2);
            }
            boolean needReloop2 = false;
            // Keeps only the event count plus 1 children. With 3 events, any children from index 4
            // up are removed and the loop restarts at once.
            if (this.promotionHolder.adLayout.getChildCount() > bigEventList.size() + 1) {
                this.promotionHolder.adLayout.removeViews(bigEventList.size() + 1, (this.promotionHolder.adLayout.getChildCount() - bigEventList.size()) - 1);
                needReloop2 = true;
            }
            while (this.promotionHolder.views.size() > bigEventList.size()) {
                this.promotionHolder.views.remove(this.promotionHolder.views.size() - 1);
            }
            if (needReloop2) {
                restartLoop(0L);
            }
            this.promotionHolder.adLayout.setVisibility(View.VISIBLE);
        } else {
            // No promotion and no events: the bar is hidden.
            this.promotionHolder.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an event type code to an icon-font glyph and color. Code 6 gets the risk glyph in
     * green, the listed codes get the notice glyph, and an empty or unlisted code gets the default
     * glyph. All three cases except code 6 use the primary color.
     */
    private void setEventIcon(TextView tvIcon, String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            tvIcon.setText(R.string.big_event_default);
            tvIcon.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
            return;
        }
        switch (eventType) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "7":
            case "100":
                tvIcon.setText(R.string.notice);
                tvIcon.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
                break;
            case "6":
                tvIcon.setText(R.string.big_event_risk);
                tvIcon.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Green));
                break;
            default:
                tvIcon.setText(R.string.big_event_default);
                tvIcon.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
                break;
        }
    }

    /**
     * Shows a promotion in the main content. Unlike the ad and topic bars, there is no id check,
     * so every call reports exposure again: first the general event, then one or two events for
     * the type.
     */
    private void setPromotionData(CStockDetailPromotionBigEventBean.PromotionBean promotionBean) {
        this.promotionHolder.adLayout.setVisibility(View.VISIBLE);
        this.promotionHolder.contentView.setText(promotionBean.title);
        HashMap<String, String> eventMap = buildPromotionParams(promotionBean);
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.promotion_explosure", eventMap);
        // Types 0 and 3 keep the plain title with a document glyph, and type 3 also reports a VIP
        // news exposure. Types 1 and 2 put a fixed label before the title and use the camera or
        // video glyph. hasPromotion keeps out types above 3.
        if (promotionBean.type == 0) {
            this.promotionHolder.iconView.setText(com.tencent.portfolio.function_HippyModle.R.string.document);
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.promotion_news_explosure", eventMap);
        } else if (1 == promotionBean.type) {
            this.promotionHolder.contentView.setText("直播 | " + promotionBean.title);
            this.promotionHolder.iconView.setText(com.tencent.portfolio.function_HippyModle.R.string.camera);
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.promotion_live_explosure", eventMap);
        } else if (2 == promotionBean.type) {
            this.promotionHolder.contentView.setText("视频 | " + promotionBean.title);
            this.promotionHolder.iconView.setText(com.tencent.portfolio.function_HippyModle.R.string.video);
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.promotion_vedio_explosure", eventMap);
        } else if (3 == promotionBean.type) {
            this.promotionHolder.iconView.setText(com.tencent.portfolio.function_HippyModle.R.string.document);
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.promotion_news_explosure", eventMap);
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.promotion_news_vip_explosure", eventMap);
        }
        this.promotionHolder.addBtnView.setVisibility(View.VISIBLE);
        // subscribeStatus 2 shows the add-to-calendar icon, 1 shows the already-added icon, and
        // any other value hides the button.
        if (2 == promotionBean.subscribeStatus) {
            this.promotionHolder.addBtnView.setBackground(SkinResourcesUtils.b(R.drawable.add_calendar_icon));
        } else if (1 == promotionBean.subscribeStatus) {
            this.promotionHolder.addBtnView.setBackground(SkinResourcesUtils.b(R.drawable.added_calendar_icon));
        } else {
            this.promotionHolder.addBtnView.setVisibility(View.GONE);
        }
    }

    private void setBigEventData(CStockDetailPromotionBigEventBean.BigEventBean bigEventBean) {
        this.promotionHolder.adLayout.setVisibility(View.VISIBLE);
        this.promotionHolder.addBtnView.setVisibility(View.GONE);
        // Java string concatenation turns a null typeName or desc into the text "null" here.
        String str = bigEventBean.typeName + " | " + bigEventBean.desc;
        this.promotionHolder.contentView.setText(str);
        setEventIcon(this.promotionHolder.iconView, bigEventBean.type);
    }

    private boolean hasPromotion(List<CStockDetailPromotionBigEventBean.PromotionBean> promotionBeans) {
        // Only the first entry counts, and the list itself must be non-null. Examples: an empty
        // list, [null] or a first type of 4 all give false, while a first type of 0 to 3 gives
        // true.
        return !promotionBeans.isEmpty() && promotionBeans.get(0) != null && promotionBeans.get(0).type <= 3;
    }

    private boolean isShowingPromotion() {
        if (this.eventData == null) {
            return false;
        }
        boolean hasPromotion = hasPromotion(this.eventData.promotionList);
        int size = this.promotionHolder.views.size();
        if (!hasPromotion) {
            return false;
        }
        // When there is a promotion and no rotation (0 or 1 rows), the static content is the
        // promotion.
        if (size <= 1) {
            return true;
        }
        // loopIndex grows only when a slide-in ends, so (loopIndex-1) % size is the row now
        // visible, and the promotion is row 0. Example: with size 3, loopIndex 1 or 4 gives true
        // and 2 gives false.
        return (this.loopIndex - 1) % size == 0;
    }

    private HashMap<String, String> buildPromotionParams(CStockDetailPromotionBigEventBean.PromotionBean promotionBean) {
        HashMap<String, String> params = new HashMap<>();
        BaseStockData baseStockData = this.stockData;
        String str = "";
        // Missing stock data or promotion id are reported as empty strings rather than left out.
        params.put("stockid", baseStockData != null ? baseStockData.getStockCodeStr() : str);
        if (promotionBean != null && !TextUtils.isEmpty(promotionBean.id)) {
            params.put("newsid", promotionBean.id);
        } else {
            params.put("newsid", str);
        }
        return params;
    }

    public void setMessageTipClickListener(IBigEventMsgTipClickListener listener) {
        this.messageTipClickListener = listener;
    }

    // Slides the next tip in from below while the previous one slides out upwards.
    private void rotateTips() {
        int size = this.promotionHolder.views.size();
        // Fewer than two rows means nothing to rotate, so no animation starts and loopIndex stays
        // as it is.
        if (size <= 1) {
            return;
        }
        // Example: size 3 and loopIndex 5 slide out row 1 and slide in row 2.
        final View lastView = this.promotionHolder.views.get((this.loopIndex - 1) % size);
        final View currentView = this.promotionHolder.views.get(this.loopIndex % size);
        currentView.setVisibility(View.VISIBLE);
        lastView.setVisibility(View.VISIBLE);
        // Runs only when the row count has changed since the last rotation. It resets rows at
        // indices 0 to size-2, showing the outgoing and incoming rows and hiding the others.
        if (this.lastLoopCount != size) {
            for (int i = 0; i < this.promotionHolder.views.size() - 1; i++) {
                View v = this.promotionHolder.views.get(i);
                if (i != this.loopIndex % size && i != (this.loopIndex - 1) % size) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
            this.lastLoopCount = size;
        }
        // Attached only to the slide-in animator. It hides the outgoing row, resets both offsets
        // and advances loopIndex.
        AnimatorListenerAdapter onAnimatorEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentView.setVisibility(View.VISIBLE);
                lastView.setVisibility(View.GONE);
                currentView.setTranslationY(0.0f);
                lastView.setTranslationY(0.0f);
                StockDetailBigEventNewView.this.loopIndex++;
            }
        };
        // Listeners are removed before cancel, so cancelling an unfinished rotation does not run
        // its end listener, and loopIndex is not advanced for it.
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.removeAllListeners();
            this.fadeOutAnimator.cancel();
            this.fadeOutAnimator = null;
        }
        if (this.fadeInAnimator != null) {
            this.fadeInAnimator.removeAllListeners();
            this.fadeInAnimator.cancel();
            this.fadeInAnimator = null;
        }
        // Both rows move by 28 dp over 300 ms and start together: the incoming row rises from 28
        // dp below to rest, while the outgoing row moves from rest to 28 dp above.
        float moveLength = JarEnv.dip2px(this.context, 28.0f);
        this.fadeInAnimator = ObjectAnimator.ofFloat(currentView, "translationY", moveLength, 0.0f);
        this.fadeInAnimator.setDuration(300L);
        this.fadeInAnimator.setInterpolator(new AccelerateInterpolator());
        this.fadeInAnimator.addListener(onAnimatorEndListener);
        this.fadeInAnimator.start();
        this.fadeOutAnimator = ObjectAnimator.ofFloat(lastView, "translationY", 0.0f, -moveLength);
        this.fadeOutAnimator.setDuration(300L);
        this.fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
        this.fadeOutAnimator.start();
    }

    private void restartLoop(long delay) {
        // Stopping first clears the looping flag, which would otherwise make scheduleLoop return
        // without posting.
        stopLoop();
        scheduleLoop(delay);
    }

    public void startLoop() {
        // The first rotation comes after one full 6000 ms interval. Nothing happens if the loop is
        // already running or there are fewer than two rows.
        scheduleLoop(6000L);
    }

    private void scheduleLoop(long delay) {
        if (this.looping || this.promotionHolder.views.size() <= 1) {
            return;
        }
        // Removing any pending copy before posting keeps at most one scheduled run of the task.
        TPThreadService.getInst().removeCallback(this.loopRunnable);
        TPThreadService.getInst().postDelayed(this.loopRunnable, delay);
        this.looping = true;
    }

    public void stopLoop() {
        // Only the pending task is removed. Running animators and loopIndex are left as they are.
        TPThreadService.getInst().removeCallback(this.loopRunnable);
        this.looping = false;
    }

    private void clearPromotion() {
        if (this.promotionHolder != null) {
            // Starts at 1 so loopingLayout, which belongs to the inflated layout, stays attached
            // while appended rows are removed from their parent.
            for (int i = 1; i <= this.promotionHolder.views.size() - 1; i++) {
                View view = this.promotionHolder.views.get(i);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
            // Returns the main row to visible and at rest in case a rotation left it hidden or
            // moved.
            this.promotionHolder.loopingLayout.setVisibility(View.VISIBLE);
            this.promotionHolder.loopingLayout.setTranslationY(0.0f);
            // Emptying views makes isShowingPromotion treat the bar as static, and scheduleLoop
            // refuses to start until rows are rebuilt.
            this.promotionHolder.views.clear();
            stopLoop();
        }
    }

    public void applyAdTheme() {
        // Needs a bean with at least one ad and a bound ad layout. It reapplies only the colors
        // and drawables for the first ad's light value, leaving text, weight and visibility
        // unchanged.
        if (this.eventData == null || this.eventData.adList.size() <= 0 || this.adHolder == null || this.adHolder.adLayout == null) {
            return;
        }
        if (this.eventData.adList.get(0).light == 0) {
            this.adHolder.adLayout.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer));
            this.adHolder.mIconIv.setImageDrawable(this.context.getDrawable(R.drawable.stockdetail_special_ad_icon));
            this.adHolder.mCloseTv.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
            this.adHolder.contentView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            return;
        }
        // Loads drawables and colors through the context rather than the skin helper used in
        // setAdData.
        this.adHolder.adLayout.setBackground(this.context.getDrawable(R.drawable.stockdetail_special_ad_bg));
        this.adHolder.mIconIv.setImageDrawable(this.context.getDrawable(R.drawable.stockdetail_special_light_ad_icon));
        this.adHolder.mCloseTv.setTextColor(this.context.getResources().getColor(R.color.stock_detail_special_ad_content_color));
        this.adHolder.contentView.setTextColor(this.context.getResources().getColor(R.color.stock_detail_special_ad_content_color));
    }

    /**
     * Sends the ad id, link, report info and stock code, with an empty stock code when stock data
     * is missing. The close and click reports below send the same fields under their own event
     * names.
     */
    public void reportAdShow(CStockDetailPromotionBigEventBean.AdBean adBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("adid", adBean.id);
        map.put("link", adBean.url);
        map.put("report_info", adBean.reportInfo);
        BaseStockData baseStockData = this.stockData;
        map.put("stockid", baseStockData != null ? baseStockData.getStockCodeStr() : "");
        MDMG.getBossReportComponent().reportEvent("act.adv.special_ad_show", map);
    }

    public void reportAdClose(CStockDetailPromotionBigEventBean.AdBean adBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("adid", adBean.id);
        map.put("link", adBean.url);
        map.put("report_info", adBean.reportInfo);
        BaseStockData baseStockData = this.stockData;
        map.put("stockid", baseStockData != null ? baseStockData.getStockCodeStr() : "");
        MDMG.getBossReportComponent().reportEvent("act.adv.special_ad_close", map);
    }

    public void reportAdClick(CStockDetailPromotionBigEventBean.AdBean adBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("adid", adBean.id);
        map.put("link", adBean.url);
        map.put("report_info", adBean.reportInfo);
        BaseStockData baseStockData = this.stockData;
        map.put("stockid", baseStockData != null ? baseStockData.getStockCodeStr() : "");
        MDMG.getBossReportComponent().reportEvent("act.adv.special_ad_click", map);
    }

    private void handleAdDeepLink(CStockDetailPromotionBigEventBean.AdBean adBean) {
        if (adBean == null) {
            return;
        }
        try {
            // A null adBean.url is not guarded here. Only an encoding error is caught, and UTF-8 is
            // always supported.
            String decodeRouter = URLDecoder.decode(adBean.url, "UTF-8");
            // The URL is decoded before parsing so that an encoded scheme still yields a readable
            // host.
            String host = Uri.parse(decodeRouter).getHost();
            // Only this host writes account parameters from the current stock before onAdClick
            // routes to the URL.
            if ("GotoTradeTab".equals(host)) {
                OpenAccountParamUtils.writeOpenAccountParamToHybridStorage(this.stockData);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static class EventBean {
        public long eventId;
        public long eventTime;
        public String summary;
        public String title;

        /**
         * The arguments come in the order id, title, summary, time, which differs from the order
         * the fields are declared in.
         */
        public EventBean(long eventId, String title, String summary, long eventTime) {
            this.eventId = eventId;
            this.title = title;
            this.summary = summary;
            this.eventTime = eventTime;
        }
    }
}
