/*
 * Shows one compact, folded recommendation card whose content depends on the static
 * RecommendCardBManager.currentPageType: 0 for hot stocks, 1 for a theme (rmtcData), 2 for
 * sentiment (yqfxData) and 3 for news. setData stores the four data sets and attaches a fresh
 * CustomPagerAdapter. The adapter reports an effectively endless page count and maps each position
 * onto the data with a modulo. startAutoPlay arms a Handler that advances the pager one page at a
 * time, and stopAutoPlay and hide cancel it. Tapping a page opens the matching detail screen,
 * while the unfold button tells the card manager to leave folded mode and stores that choice in
 * preferences.
 */
package com.tencent.portfolio.groups.recommend.btest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.eventtracker.tags.SimpleTag;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.recommend.json.RecommendRMTC;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.recommend.json.RecommendYQFX;
import com.tencent.portfolio.groups.recommend.json.RecommendZXYW;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.NoScrollVerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Folded recommendation card that cycles through hot stocks, themes, sentiment and news.
 */
public class RecommendBFoldedModule implements OnClickListener {
    /**
     * Vertical pager holding the rotating entries; it is replaced only by initViews, while its
     * adapter is swapped by setData and show.
     */
    private NoScrollVerticalViewPager pager;
    private CustomPagerAdapter pagerAdapter;
    private ArrayList<String> codeList = new ArrayList<>();
    /**
     * Data for the four page types. All four are read again each time a page is built, so
     * replacing them in setData changes what later pages show.
     */
    private ArrayList<RecommendStock> stockList = new ArrayList<>();
    private RecommendRMTC rmtcData;
    private RecommendYQFX yqfxData;
    private List<RecommendZXYW> newsList = new ArrayList<>();
    /**
     * Drives auto-play. Each message may post the next one, so removeCallbacksAndMessages(null) is
     * what ends the rotation.
     */
    private Handler handler;
    private Context context;
    private View rootView;
    private View unfoldButton;
    private RecommendCardBManager cardManager;

    private OnClickListener stockClickListener;
    private OnClickListener themeClickListener;
    private OnClickListener yuqingClickListener;
    private OnClickListener yaowenClickListener;

    public RecommendBFoldedModule(Context context, RecommendCardBManager manager) {
        this.context = context;
        this.cardManager = manager;
        // Created before initViews runs. The messages it sends carry no payload, and only the
        // current page type and list sizes decide whether to advance.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stocks advance only when there are at least two. With a single entry the page
                // would not change, so no further message is scheduled.
                if (RecommendCardBManager.currentPageType == 0 && stockList.size() > 1) {
                    int currentIndex = pager.getCurrentItem();
                    pager.setCurrentItem(currentIndex + 1);
                    // Rotation continues every 5000 ms, unlike the 4000 ms first delay set in
                    // startAutoPlay.
                    handler.sendMessageDelayed(Message.obtain(), 5000);
                }

                // News follows the same rule as stocks. Types 1 and 2 each have a single view, so
                // they are never advanced and the loop stops after the first message.
                if (RecommendCardBManager.currentPageType == 3 && newsList.size() > 1) {
                    int currentIndex = pager.getCurrentItem();
                    pager.setCurrentItem(currentIndex + 1);
                    handler.sendMessageDelayed(Message.obtain(), 5000);
                }
                super.handleMessage(msg);
            }
        };
        // Builds the views and listeners immediately, so pager and rootView are non-null for every
        // public method.
        initViews();
    }

    /**
     * initViews does nothing once rootView exists, so repeated calls return the same view.
     */
    public View getRootView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    /**
     * Replaces all four data sets at once. The arguments are kept as given, not copied, and
     * hasContent calls isEmpty() on both lists.
     */
    public void setData(ArrayList<RecommendStock> stockList, RecommendRMTC rmtcData, RecommendYQFX yqfxData, List<RecommendZXYW> newsList) {
        this.rmtcData = rmtcData;
        this.stockList = stockList;
        this.yqfxData = yqfxData;
        this.newsList = newsList;
        // A new adapter starts with empty view pools and indices reset to -1, so no view filled
        // with old data is reused.
        pagerAdapter = new CustomPagerAdapter();
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Everything here runs at most once because of the rootView check. This includes the
     * listeners, so each one keeps the context captured at that time.
     */
    private void initViews() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.recommend_b_folded_layout, null);
            pager = (NoScrollVerticalViewPager) rootView.findViewById(R.id.recommend_unfolded_pager);
            pager.setNoScroll(true);
            // At this point all lists are still empty, so getCount returns 0 until setData
            // supplies data.
            pagerAdapter = new CustomPagerAdapter();
            pager.setAdapter(pagerAdapter);

            unfoldButton = rootView.findViewById(R.id.iv_unfold);
            unfoldButton.setOnClickListener(this);

            stockClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // createStockView tags each stock page with a BaseStockData, so other tags are
                    // ignored.
                    if (v.getTag() instanceof BaseStockData) {
                        Bundle bundle = new Bundle();
                        // This local list shadows the field and holds only the tapped stock, which
                        // is opened at index 0.
                        ArrayList<BaseStockData> stockList = new ArrayList<>();
                        stockList.add((BaseStockData) v.getTag());
                        bundle.putSerializable("simpledatalist", stockList);
                        bundle.putInt("current", 0);
                        // The context is cast to Activity here, so this module must be built with
                        // an Activity context.
                        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
                        CBossReporter.reportSingleProperty("base.hotstocks.section.stockdetails.click", "type", cardManager.recommendType);
                    }
                }
            };

            themeClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof String) {
                        // The tag is the concept code set in createConceptView, and it becomes the
                        // query of the route inside the SHY page.
                        String url = "detail?concept_code=" + (String) v.getTag();
                        // The JSON is built by string concatenation, so the tag is inserted
                        // without escaping. The whole string is then encoded by RouterUtil.encode
                        // before it becomes the scheme's info parameter.
                        String param = "{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.stockcard_concept\",\"p_url\":\"" + url + "\",\"p_title\":\"\"}";
                        RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + RouterUtil.encode(param));
                        CBossReporter.reportSingleProperty("base.hottheme.section.themedetails.click", "type", cardManager.recommendType);
                    }
                }
            };

            yuqingClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof String) {
                        String url = "detail?symbol=" + (String) v.getTag();
                        String param = "{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.stockcard_news\",\"p_url\":\"" + url + "\",\"p_title\":\"\"}";
                        RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + RouterUtil.encode(param));
                        CBossReporter.reportSingleProperty("base.yuqinganalysis.section.yuqingdetails.click", "type", cardManager.recommendType);
                    }
                }
            };

            yaowenClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof String) {
                        Bundle bundle = new Bundle();
                        // Opens the news package through its stored local path, using the news id
                        // from the view tag and a fixed listType of 3.
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        bundle.putString("shyRouterUrl", "index?id=" + v.getTag() + "&listType=3");
                        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                        CBossReporter.reportSingleProperty("base.newsyaowen.section.yaowendetails.click", "type", cardManager.recommendType);
                    }
                }
            };
        }
    }

    /**
     * Clears any pending message first, so repeated calls never run two rotation chains side by
     * side.
     */
    public void startAutoPlay() {
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(Message.obtain(), 4000);
        // The custom tag gives rootView a label that depends on the page type; any other type
        // leaves the earlier tag in place.
        switch (RecommendCardBManager.currentPageType) {
            case 0:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "热门股票");
                break;
            case 1:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "热门题材");
                break;
            case 2:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "舆情分析");
                break;
            case 3:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "资讯要闻");
                break;
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        // A fresh adapter rebuilds the pages for the current page type, which may have changed
        // while the card was hidden, and moves the pager back to position 0.
        pagerAdapter = new CustomPagerAdapter();
        pager.setAdapter(pagerAdapter);
        switch (RecommendCardBManager.currentPageType) {
            case 0:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "热门股票");
                break;
            case 1:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "热门题材");
                break;
            case 2:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "舆情分析");
                break;
            case 3:
                rootView.setTag(SimpleTag.CUSTOM_TAG_KEY, "资讯要闻");
                break;
        }
    }

    /**
     * Also stops auto-play, so a hidden card never advances. startAutoPlay must be called again
     * after show.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // Switches the manager to its unfolded state. The click is then reported under a key that
        // matches the current page type.
        cardManager.setFolded(false);
        switch (RecommendCardBManager.currentPageType) {
            case 0:
                CBossReporter.reportSingleProperty("base.hotstocks.section.unfold.click", "type", cardManager.recommendType);
                break;
            case 1:
                CBossReporter.reportSingleProperty("base.hottheme.section.unfold.click", "type", cardManager.recommendType);
                break;
            case 2:
                CBossReporter.reportSingleProperty("base.yuqinganalysis.section.unfold.click", "type", cardManager.recommendType);
                break;
            case 3:
                CBossReporter.reportSingleProperty("base.newsyaowen.section.unfold.click", "type", cardManager.recommendType);
                break;
        }
        // Stores "0" under "recommend_panel_folded", so the unfolded choice persists beyond this
        // instance.
        TPPreferenceUtil.commitString("recommend_panel_folded", "0");
        cardManager.reportExposure();
    }

    /**
     * Builds one page per position. Stock and news pages reuse a pool of three views, while the
     * theme and sentiment pages each reuse a single view.
     */
    class CustomPagerAdapter extends PagerAdapter {
        private View conceptView, sentimentView;
        /**
         * Both start at -1, so the first increment selects pool slot 0.
         */
        private int stockIndex = -1, newsIndex = -1;
        private ArrayList<View> stockViewPool = new ArrayList<>();
        private ArrayList<View> newsViewPool = new ArrayList<>();

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the pager keep advancing without wrapping. Returning 0
            // when the current type has no data ensures instantiateItem never takes a modulo by
            // zero.
            return hasContent() ? Integer.MAX_VALUE : 0;
        }

        /**
         * The check pairs each page type with its own data, so a stale list of another type does
         * not make the adapter non-empty.
         */
        private boolean hasContent() {
            return (RecommendCardBManager.currentPageType == 0 && !stockList.isEmpty()) ||
                    (RecommendCardBManager.currentPageType == 2 && yqfxData != null) ||
                    (RecommendCardBManager.currentPageType == 1 && rmtcData != null) ||
                    (RecommendCardBManager.currentPageType == 3 && !newsList.isEmpty());
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (RecommendCardBManager.currentPageType == 0) {
                // The position wraps over the list. For example, position 7 with 3 stocks shows
                // stock 1.
                view = createStockView(position % stockList.size());
                container.addView(view);
            } else if (RecommendCardBManager.currentPageType == 2 && yqfxData != null) {
                view = createSentimentView();
                container.addView(view);
            } else if (RecommendCardBManager.currentPageType == 1 && rmtcData != null) {
                view = createConceptView();
                container.addView(view);
            } else if (RecommendCardBManager.currentPageType == 3) {
                view = createNewsView(position % newsList.size());
                container.addView(view);
            } else {
                // This placeholder is returned without being added to the container, which can
                // only happen for a type outside 0 to 3.
                view = new View(context);
            }
            return view;
        }

        private View createStockView(int pos) {
            // Three views cover the current page and its two neighbours that ViewPager keeps by
            // default. The pool is filled once, when it is empty.
            if (stockViewPool.size() < 3) {
                for (int i = 0; i < 3; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.recommend_b_folded_stock_layout, null);
                    stockViewPool.add(view);
                }
            }
            // The slots are used round-robin: 0, 1, 2, 0, and so on. The view chosen is the one
            // created longest ago, whatever position is requested.
            stockIndex++;
            stockIndex = stockIndex % 3;
            View view = stockViewPool.get(stockIndex);
            // A view that still has a parent must be detached first, because ViewGroup.addView
            // rejects a child that already has one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((TextView) view.findViewById(R.id.stock_name_tv)).setTextSize(13);
            ((TextView) view.findViewById(R.id.stock_name_tv)).setText(stockList.get(pos).name);
            TNumber percVal = TNumber.stringToNumber(stockList.get(pos).zdf);
            // A change within 1e-8 of zero is colored as exactly 0.0, so rounding noise does not
            // produce an up or down color.
            if (Math.abs(percVal.doubleValue) < 0.00000001) {
                TextViewUtil.updateColorByValue((TextView) view.findViewById(R.id.stock_percent), 0.0, true);
            } else {
                TextViewUtil.updateColorByValue((TextView) view.findViewById(R.id.stock_percent), percVal.doubleValue, true);
            }
            String p = percVal.toPStringP();
            ((TextView) view.findViewById(R.id.stock_percent)).setText(p);

            ((TextView) view.findViewById(R.id.stock_recommend_tips)).setText(stockList.get(pos).desc);
            // This tag is what stockClickListener checks for; the third field is passed as an
            // empty string.
            view.setTag(new BaseStockData(stockList.get(pos).name, stockList.get(pos).symbol, ""));
            view.setOnClickListener(stockClickListener);
            return view;
        }

        private View createConceptView() {
            // One inflated view is shared by every theme page, so each call reattaches it and
            // refreshes its contents.
            if (conceptView == null) {
                conceptView = LayoutInflater.from(context).inflate(R.layout.recommend_b_content_folded_layout, null);
            }
            if (conceptView.getParent() != null) {
                ((ViewGroup) conceptView.getParent()).removeView(conceptView);
            }

            TNumber percVal = TNumber.stringToNumber(rmtcData.concept_zdf);
            TextView percView = (TextView) conceptView.findViewById(R.id.tv_profit);
            // A near-zero change is shown as the fixed text "0.00%" rather than being formatted.
            if (Math.abs(percVal.doubleValue) < 0.00000001) {
                TextViewUtil.updateColorByValue(percView, 0.0, true);
                percView.setText("0.00%");
            } else {
                TextViewUtil.updateColorByValue(percView, percVal.doubleValue, true);
                percView.setText(percVal.toPStringP());
            }
            ((TextView) conceptView.findViewById(R.id.tv_name)).setText(rmtcData.concept_name);
            ((TextView) conceptView.findViewById(R.id.tv_name)).setTextSize(13);
            // Only the first hot reason is shown. A missing hot_spot, missing list or empty list
            // leaves the description blank.
            String str = "";
            if (rmtcData.hot_spot != null && rmtcData.hot_spot.hot_reason != null && rmtcData.hot_spot.hot_reason.size() > 0) {
                str = rmtcData.hot_spot.hot_reason.get(0);
            }
            ((TextView) conceptView.findViewById(R.id.tv_desc_short)).setTextSize(13);
            ((TextView) conceptView.findViewById(R.id.tv_desc_short)).setText(str);
            conceptView.setTag(rmtcData.concept_code);
            conceptView.setOnClickListener(themeClickListener);
            return conceptView;
        }

        private View createSentimentView() {
            if (sentimentView == null) {
                // The color for tv_profit is set once at inflation, because this view is only ever
                // used for sentiment.
                sentimentView = LayoutInflater.from(context).inflate(R.layout.recommend_b_content_folded_layout, null);
                ((TextView) sentimentView.findViewById(R.id.tv_profit)).setTextColor(SkinResourcesUtils.getColor(R.color.recommend_b_panel_title_text_color));
            }
            if (sentimentView.getParent() != null) {
                ((ViewGroup) sentimentView.getParent()).removeView(sentimentView);
            }
            ((TextView) sentimentView.findViewById(R.id.tv_profit)).setText(yqfxData.hot_stock_detail.pos_rate + "正面舆情");
            ((TextView) sentimentView.findViewById(R.id.tv_name)).setText(yqfxData.hot_stock_detail.name);
            ((TextView) sentimentView.findViewById(R.id.tv_name)).setTextSize(13);
            ((TextView) sentimentView.findViewById(R.id.tv_desc_short)).setTextSize(12);
            ((TextView) sentimentView.findViewById(R.id.tv_desc_short)).setText(yqfxData.hot_stock_detail.title);
            // The stock symbol becomes the tag that yuqingClickListener adds to its detail route.
            sentimentView.setTag(yqfxData.hot_stock_detail.symbol);
            sentimentView.setOnClickListener(yuqingClickListener);
            return sentimentView;
        }

        private View createNewsView(int pos) {
            // This pool works like the stock pool but is inflated from the shared content layout,
            // with its own round-robin index.
            if (newsViewPool.size() < 3) {
                for (int i = 0; i < 3; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.recommend_b_content_folded_layout, null);
                    newsViewPool.add(view);
                }
            }
            newsIndex++;
            newsIndex = newsIndex % 3;
            View view = newsViewPool.get(newsIndex);
            // An instanceof check is used here, while the other builders compare the parent with
            // null; both detach the view before it is added again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Hidden on every reuse. This layout is also used for theme and sentiment pages, but
            // the news views are separate inflations.
            view.findViewById(R.id.tv_profit).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_name)).setText("资讯要闻");
            ((TextView) view.findViewById(R.id.tv_desc_short)).setTextSize(13);
            ((TextView) view.findViewById(R.id.tv_desc_short)).setText(newsList.get(pos).title);
            // yaowenClickListener acts only when the tag is a String, so it relies on the news id
            // having that type.
            view.setTag(newsList.get(pos).id);
            view.setOnClickListener(yaowenClickListener);
            return view;
        }

        /**
         * Because views are pooled, the view removed here may already have been taken again for a
         * new position; the detach checks above keep a second addView from failing.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }
    }
}
