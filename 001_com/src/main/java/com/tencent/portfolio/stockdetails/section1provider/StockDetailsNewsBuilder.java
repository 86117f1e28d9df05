/*
 * Holds one stock's lists of news, announcements, reports, big events, curated items and fund
 * overview rows. It loads their pages through the CStockDetailNews2CallCenter singleton and turns
 * list positions into recycled row views for a stock detail list. The load methods pick a page
 * number from how many items a list already holds. requestNews cancels the matching in-flight
 * request and sends a new one with this object as delegate, and onNewsLoaded or onNewsError fold
 * the result into the lists and per-list load states before telling the IRequestNotify listener.
 * Integer source types select the list everywhere: 0 news, 1 announcements, 2 reports, 3 overview
 * rows, 7 big events, 11 to 13 filter rows and 14 curated items. release nulls the context and
 * lists, so it must be the last call.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.date.SimpleDateFormatUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;
import com.tencent.portfolio.news2.ui.News2DetailsActivity;
import com.tencent.portfolio.news2.ui.StockGonggaoBigEventActivity;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialKeyWordsSpan;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailBigEventView;
import com.tencent.portfolio.stockdetails.fundflow.HsPtHotSpotPanel;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.portfolio.widget.JustifyGGTextView;
import com.tencent.portfolio.widget.LineSpaceAdaptationImageSpan;
import com.tencent.portfolio.widget.SpinnerPopupWindow;
import com.tencent.sd.core.model.WebPageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts both as the delegate that receives paged results from the call center and as the
 * INewsBuilderGroup that list adapters query for counts, items, row views and load states.
 */
public class StockDetailsNewsBuilder implements CStockDetailNews2CallCenter.CStockNews2Delegate, INewsBuilderGroup {
    /**
     * One id is shared by the news (0), report (2) and overview (3) requests, and by big-event
     * requests that fall through in requestNews, so starting any of them cancels whichever of them
     * is still in flight.
     */
    private int newsRequestId = -1;
    private List<CEachNews2ListItem> newsItems;
    private List<CEachNews2ListItem> announceItems;
    private List<CEachNews2ListItem> bigEventItems;
    private List<CEachNews2ListItem> reportItems;
    private List<CEachNews2ListItem> jingxuanItems;
    /**
     * Filled only by onJiankuangLoaded, never by fillNewsData.
     */
    private List<CNews2Column.CJJJiankuang> jiankuangItems;

    /**
     * These three totals are copied from call-center fields after every successful load, whatever
     * source type finished.
     */
    public int newsTotalCount = 0;
    public int reportTotalCount = 0;
    public int bigEventTotalCount = 0;
    /**
     * Maximum title length in characters, computed once from the first title bound in
     * getChildView2; 0 means not computed yet.
     */
    private int titleMaxChars = 0;

    private IRequestNotify notifyListener;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once at construction; titles wider than this are candidates for
     * truncation.
     */
    private  int screenWidth = 0;

    private int sourceType = 0; // 区别是那个模块 (位置)返回的结果
    private BaseStockData stockData = null;
    /**
     * Replaced by the constructor argument; used for page requests and for judging whether a
     * returned page was full.
     */
    private int pageSize = 20;
    /**
     * Per-list load codes, set only by the code here: 0 before a request on an empty list, 4 when
     * asking for a later page, 1 after a full page or when refreshing page 1, 5 after a short
     * page, 3 after an empty result, 2 after an error on an empty list.
     */
    private int newsLoadState = 0;
    private int announceLoadState = 0;
    private int reportLoadState = 0;
    private int jiankuangLoadState = 0;
    /**
     * Counts completions of the paired announcement and big-event first-page requests; the
     * listener is told only once both arrive (count 2), or after one when only the announcement
     * request was sent.
     */
    private int requestCount = 0;
    /**
     * Set when the announcement request starts; when true no big-event request goes out, so a
     * single completion is enough to notify.
     */
    private boolean isUsFund = false;
    /**
     * Index into the current filter label list; it is sent as the filter argument of the
     * announcement request and survives rebuilds of the filter row.
     */
    private int selectedFilterIndex = 0;
    /**
     * Set through setLoadingState and passed to every requestNewsFull call.
     */
    private boolean forceRequest = false;

    /**
     * Separate id for the first big-event request so it can run alongside the announcement request
     * without cancelling it.
     */
    private int bigEventRequestId = -1;
    /**
     * Cancelled and replaced only inside requestNews case 1.
     */
    private int announceRequestId = -1;
    // 资讯tab (0 新闻, 1 公告, 2 研报) the list belongs to when the page shows the zixun tabs
    private int zixunTab = 0;

    // 筛选
    private boolean showFilter = true;
    private TextView filterTextView;
    /**
     * Created anew on each tap of the filter label and read by onListScrolled and
     * hasExpandedItems.
     */
    private SpinnerPopupWindow spinnerPopup;
    /**
     * Rebuilt whenever a filter row (types 11 to 13) is bound, so it holds the labels of the most
     * recently bound filter row; the item click listener reads its label from here.
     */
    private ArrayList<String> filterItems;

    /**
     * Panel of the most recently bound hot-spot view, read by isHotSpotAnimating.
     */
    private HsPtHotSpotPanel hotSpotPanel;
    /**
     * Set only when a news load's extra object is a HotSpotData; getNewsItem shifts news positions
     * by one while it has data.
     */
    private HsPtNewsData.HotSpotData hotSpotData;

    /**
     * Creates every list empty so counts and lookups work before any load; the inflater and screen
     * width are captured from the given context and JarEnv.
     */
    public StockDetailsNewsBuilder(Context aContext, IRequestNotify listener, int pageSize, int sourceType) {
        this.notifyListener = listener;
        this.context = aContext;
        this.pageSize = pageSize;

        newsItems = new ArrayList<>();
        announceItems = new ArrayList<>();
        bigEventItems = new ArrayList<>();
        reportItems = new ArrayList<>();
        jiankuangItems = new ArrayList<>();
        jingxuanItems = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = (int) JarEnv.sScreenWidth;

        this.sourceType = sourceType;
    }

    /**
     * Takes effect the next time a filter row is built, since buildFilterView reads it then.
     */
    public void setShowFilter(boolean showFilter){
        this.showFilter = showFilter;
    }

    public void setZixunTab(int zixunTab) {
        this.zixunTab = zixunTab;
    }

    public int getZixunTab() {
        return zixunTab;
    }

    /**
     * Requires stockData to be set by an earlier load call. requestCount starts at 1 because only
     * the announcement request is sent, so its single completion raises the count to 2 and
     * triggers the listener.
     */
    public void selectFilter(int filterIndex){
        this.selectedFilterIndex = filterIndex;
        requestCount = 1;
        requestNews(stockData.mStockCode.toString(7), 1, 1, pageSize);
    }

    /**
     * At most three big events are shown, plus one "more" row for stocks where isHSGPNQ is false;
     * for example, 5 big events on such a stock give 3 + 1 = 4 rows.
     */
    public int getBigEventDisplayCount(){
        int total = 0;

        int bigEventCount = getItemCount(7);
        bigEventCount = bigEventCount >= 3 ? 3 : bigEventCount;
        total += bigEventCount;

        if (!stockData.isHSGPNQ()) {
            total = total + 1; //更多
        }

        return total;
    }

    /**
     * Indexes follow the list codes (0 news, 1 announcements, 2 reports, 3 overview); any other
     * value reports 0.
     */
    public int getLoadState(int sourceType) {
        switch (sourceType){
            case 0:
                return newsLoadState;
            case 1:
                return announceLoadState;
            case 2:
                return reportLoadState;
            case 3:
                return jiankuangLoadState;
            default:
                return 0;
        }
    }

    /**
     * Here index 1 reads reportTotalCount and 2 reads bigEventTotalCount, which differs from the
     * list numbering used by getLoadState and hasItems.
     */
    public int getTotalCount(int sourceType){
        int totalCount = 0;
        switch (sourceType){
            case 0:
                totalCount = newsTotalCount;
                break;
            case 1:
                totalCount = reportTotalCount;
                break;
            case 2:
                totalCount = bigEventTotalCount;
                break;
            default:
                break;
        }
        return totalCount;
    }

    /**
     * Types 3 and 4 both check the overview rows; big events (7), curated items (14) and any other
     * type report false.
     */
    public boolean hasItems(int sourceType){
        boolean result = false;
        switch (sourceType) {
            case 0:
                result = newsItems.size() > 0;
                break;
            case 1:
                result = announceItems.size() > 0;
                break;
            case 2:
                result = reportItems.size() > 0;
                break;
            case 3:
            case 4:
                result = jiankuangItems.size() > 0;
                break;
        }

        return result;
    }

    /**
     * Stores the given stock, but the requests below are sent for the stock built on the next
     * line, not for the stock passed in.
     */
    public void loadNews(BaseStockData stockData, int sourceType, boolean forceRequest, boolean withPage) {
        this.stockData = stockData;
        BaseStockData shangZheng = new BaseStockData("上证指数", "sh000001", "ZS");
        // A forced load always asks for page 1, whatever is cached.
        if (forceRequest) {
            int pageType = 1;
            requestNewsPage(shangZheng, sourceType, pageType, pageSize);
            return;
        }

        // Without paging, news and report lists that already hold items are not requested again;
        // announcements are always requested.
        if (!withPage) {
            if (sourceType == 0 && newsItems.size() > 0) {
                return;
            } else if (sourceType == 2 && reportItems.size() > 0) {
                return;
            }
            requestNewsPage(shangZheng, sourceType, 1, pageSize);
        } else {
            //发起请求
            int pageType = 1;
            if (sourceType == 0) {
                // The next page number follows from the cached count by integer division: 40 items
                // with pageSize 20 give page 3, while 45 items also give 45 / 20 + 1 = 3.
                pageType = newsItems.size() / pageSize + 1;
            } else if (sourceType == 1) {
                pageType = announceItems.size() / pageSize + 1;
            } else if (sourceType == 2) {
                pageType = reportItems.size() / pageSize + 1;
            }
            requestNewsPage(shangZheng, sourceType, pageType, pageSize);
        }
    }

    /**
     * Same page selection as loadNews, but the requests are sent for the stock passed in.
     */
    public void refreshNews(BaseStockData stockData, int sourceType, boolean forceRequest, boolean withPage) {
        this.stockData = stockData;
        if (forceRequest) {
            int pageType = 1;
            requestNewsPage(stockData, sourceType, pageType, pageSize);
            return;
        }

        if (!withPage) {
            if (sourceType == 0 && newsItems.size() > 0) {
                return;
            } else if (sourceType == 2 && reportItems.size() > 0) {
                return;
            }
            requestNewsPage(stockData, sourceType, 1, pageSize);
        } else {
            //发起请求
            int pageType = 1;
            if (sourceType == 0) {
                pageType = newsItems.size() / pageSize + 1;
            } else if (sourceType == 1) {
                pageType = announceItems.size() / pageSize + 1;
            } else if (sourceType == 2) {
                pageType = reportItems.size() / pageSize + 1;
            }
            requestNewsPage(stockData, sourceType, pageType, pageSize);
        }
    }

    /**
     * Sends the page request, and for the first page of announcements also starts the paired
     * big-event request unless the stock is a US fund. requestCount restarts at 0 so onNewsLoaded
     * waits for both answers.
     */
    private void requestNewsPage(BaseStockData stockData, int sourceType, int pageType, int pageSize) {
        String stockCode = stockData.mStockCode.toString(7);
        requestNews(stockCode, sourceType, pageType, pageSize);

        if (sourceType == 1 && pageType == 1) {
            requestCount = 0;
            isUsFund = stockData.isUSJJ();
            if (!stockData.isUSJJ()) {
                // The local sourceType is reused to send the big-event request (type 7) for the
                // same stock and page.
                sourceType = 7;
                requestNews(stockCode, sourceType, pageType, this.pageSize);
            }
        }
    }

    /**
     * Without force, any of the news, announcement or report lists that already holds items is
     * left as it is. Otherwise page 1 is requested, and announcements again bring the paired
     * big-event request.
     */
    public void loadNewsForType(BaseStockData stockData, int sourceType, boolean forceRequest) {
        this.stockData = stockData;

        if (!forceRequest) {
            if (sourceType == 0 && newsItems.size() > 0) {
                return;
            } else if (sourceType == 1 && announceItems.size() > 0) {
                return;
            } else if (sourceType == 2 && reportItems.size() > 0) {
                return;
            }
        }

        String stockCode = stockData.mStockCode.toString(7);
        int pageType = 1;
        requestNews(stockCode, sourceType, pageType, pageSize);

        if (sourceType == 1) {
            requestCount = 0;
            isUsFund = stockData.isUSJJ();
            if (!stockData.isUSJJ()) {
                sourceType = 7;
                requestNews(stockCode, sourceType, pageType, this.pageSize);
            }
        }
    }

    /**
     * A null code is ignored. Each case sets the list's load state from its current contents and
     * the page asked for, then cancels the previous request of that kind before sending the new
     * one, so only the latest answer of each kind is awaited.
     */
    public void requestNews(String stockCode, int sourceType, int pageType, int pageSize) {
        if (stockCode == null) {
            return;
        }
        switch (sourceType) {
            case 0: {
                // Empty list gives state 0, a later page gives 4, and a page-1 refresh of a
                // non-empty list gives 1.
                if (newsItems.size() == 0) {
                    newsLoadState = 0;
                } else if (pageType != 1) {
                    newsLoadState = 4;
                } else {
                    newsLoadState = 1;
                }
                CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
                newsRequestId = CStockDetailNews2CallCenter.getInstance().requestNewsFull(stockCode, sourceType, pageType, pageSize, forceRequest, this);
                break;
            }
            case 1: {
                if (announceItems.size() == 0) {
                    announceLoadState = 0;
                } else if (pageType != 1) {
                    announceLoadState = 4;
                } else {
                    announceLoadState = 1;
                }
                CStockDetailNews2CallCenter.getInstance().cancelRequest(announceRequestId);
                // Announcements go through requestNewsWithSize with the current filter index
                // instead of the page-type API used by the other cases.
                announceRequestId = CStockDetailNews2CallCenter.getInstance().requestNewsWithSize(false, stockCode, selectedFilterIndex, pageType, pageSize, this);
                break;
            }
            case 7:
                // With big events already cached, this case falls into the report check and then
                // the overview check, so the type-7 request may still go out under newsRequestId
                // if those lists are empty.
                if (bigEventItems.size() == 0) {
                    CStockDetailNews2CallCenter.getInstance().cancelRequest(bigEventRequestId);
                    bigEventRequestId = CStockDetailNews2CallCenter.getInstance().requestNewsFull(stockCode, sourceType, pageType, pageSize, forceRequest, this);
                    return;
                }
                // fall through
            case 2:
                // Reports are requested only while their list is empty; with cached reports
                // control falls on to the overview check.
                if (reportItems.size() == 0) {
                    reportLoadState = 0;
                    CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
                    newsRequestId = CStockDetailNews2CallCenter.getInstance().requestNewsFull(stockCode, sourceType, pageType, pageSize, forceRequest, this);
                    return;
                }
                // fall through
            case 3:
                // Overview rows are requested only while their list is empty, reusing
                // newsRequestId.
                if (jiankuangItems.size() == 0) {
                    jiankuangLoadState = 0;
                    CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
                    newsRequestId = CStockDetailNews2CallCenter.getInstance().requestNewsFull(stockCode, sourceType, pageType, pageSize, forceRequest, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the shared news id and the big-event id, and resets the paired completion count so a
     * late first-page result does not notify.
     */
    public void cancelRequests() {
        CStockDetailNews2CallCenter.getInstance().cancelRequest(newsRequestId);
        CStockDetailNews2CallCenter.getInstance().cancelRequest(bigEventRequestId);

        requestCount = 0;
    }

    // 热点题材信息
    public boolean hasHotSpotData() {
        // True only when hot-spot data has arrived and reports data of its own; getNewsItem and
        // the row count then reserve one leading row for it.
        return hotSpotData != null && hotSpotData.hasData();
    }

    /**
     * News count excludes the hot-spot and curated rows that getNewsItem offsets for; any other
     * type, including 4 and the filter rows, returns 0.
     */
    public int getItemCount(int sourceType) {
        if (sourceType == 0) {
            return newsItems.size();
        } else if (sourceType == 1) {
            return announceItems.size();
        } else if (sourceType == 7) {
            return bigEventItems.size();
        } else if (sourceType == 2) {
            return reportItems.size();
        } else if (sourceType == 3) {
            return jiankuangItems.size();
        } else if (sourceType == 14) {
            return jingxuanItems.size();
        }

        return 0;
    }

    /**
     * Only big events are bounds-checked and return null for a bad position; bindBigEventDate
     * relies on this to look at neighbours at -1 and past the end. The other lists throw on a bad
     * index, and news positions are shifted by getNewsItem.
     */
    public Object getItem(int position, int sourceType) {
        if (sourceType == 0) {
            return getNewsItem(position);
        } else if (sourceType == 1) {
            return announceItems.get(position);
        } else if (sourceType == 7) {
            if (bigEventItems == null || bigEventItems.size() == 0 || position < 0 || position >= bigEventItems.size()) {
                return null;
            }
            return bigEventItems.get(position);
        } else if (sourceType == 2) {
            return reportItems.get(position);
        } else if (sourceType == 3) {
            return jiankuangItems.get(position);
        } else if (sourceType == 14) {
            return jingxuanItems.get(position);
        }

        return null;
    }

    /**
     * Needs hotSpotData to be set (check hasHotSpotData first), because it is read without a null
     * check below. It binds the hot-spot panel, rank header, label and latest quote, and makes the
     * header open the concept page.
     */
    public View getHotSpotView2(final int position, int groupPosition, View view, ViewGroup parent) {

        View hotspotView;
        // inflateRecycledView returns null only when inflation throws; the row cannot be built, so
        // the failure surfaces here with the position.
        if ((hotspotView = inflateRecycledView(R.layout.stockdetails_stocknews_hotspot_view, 28, view)) == null) {
            String errorMessage = "stockdetails StockDetailsNewsBuilder getHotSpotView() return null position : " + position;
            throw new NullPointerException(errorMessage);
        }

        View headerContainer = hotspotView.findViewById(R.id.hotspot_header_container);
        ImageView hotSpotRankImageView = (ImageView) hotspotView.findViewById(R.id.hot_rank_imv);
        TextView hotSpotRankTextView = (TextView) hotspotView.findViewById(R.id.hot_rank_tv);
        TextView hotSpotBriefTextView = (TextView) hotspotView.findViewById(R.id.brief_tv);

        View graphContainer = hotspotView.findViewById(R.id.graph_container);

        final TextView hotSpotLabelTextView = (TextView) hotspotView.findViewById(R.id.latest_hotspot);

        View latestQuoteDataContainer = hotspotView.findViewById(R.id.latest_quote_data_container);
        final TextView latestQuoteTimeTextView = (TextView) hotspotView.findViewById(R.id.time_tv);
        final TextView latestQuotePriceTextView = (TextView) hotspotView.findViewById(R.id.price_tv);
        final TextView latestQuoteZdfTextView = (TextView) hotspotView.findViewById(R.id.zdf_tv);

        hotSpotPanel = (HsPtHotSpotPanel) hotspotView.findViewById(R.id.hot_spot_graph_view);
        hotSpotPanel.setBaseStockData(stockData);
        hotSpotPanel.hotSpotView.setData(hotSpotData);
        // Touch callbacks keep the label and quote views in step with whatever the panel reports
        // as selected or highlighted.
        hotSpotPanel.addTouchCallback(new HsPtHotSpotPanel.IHotSpotGraphTouchCallback() {
            @Override
            public void onHotSpotItemSelected(HsPtNewsData.HistoryHotSpotItem item) {
                setHotSpotLabel(hotSpotLabelTextView, item);
                // The selected key is the first ten characters of the item name, the same prefix
                // findMatchingHotSpotItem compares.
                hotSpotPanel.hotSpotView.setSelectedKey(item.name.substring(0, 10));

                hotSpotPanel.hotSpotView.postInvalidate();
            }

            @Override
            public void onHotSpotDataSelected(HsPtNewsData.HotSpotData data) {
                if (data != null) {
                    // Shows the last concept quote, the same default the initial bind uses, then
                    // restores the matching label and clears the selection key.
                    if (!data.isConceptQuoteEmpty()) {
                        setQuoteViews(latestQuoteTimeTextView,
                                latestQuotePriceTextView,
                                latestQuoteZdfTextView,
                                data.conceptQuoteData.getItems().get(data.conceptQuoteData.getItems().size() - 1));
                    }

                    HsPtNewsData.HistoryHotSpotItem commandItem = findMatchingHotSpotItem(hotSpotData);
                    if (commandItem != null) {
                        setHotSpotLabel(hotSpotLabelTextView, commandItem);
                    }

                    // An empty key leaves no item marked as selected in the graph.
                    hotSpotPanel.hotSpotView.setSelectedKey("");

                    hotSpotPanel.hotSpotView.postInvalidate();
                }
            }

            @Override
            public void onConceptQuoteHighlighted(HsPtNewsData.HistoryConceptQuoteItem item) {
                setQuoteViews(latestQuoteTimeTextView,
                        latestQuotePriceTextView,
                        latestQuoteZdfTextView,
                        item);
            }

            @Override
            public void onConceptQuoteSelected(HsPtNewsData.HistoryConceptQuoteItem item) {
                hotSpotPanel.hotSpotView.postInvalidate();
            }
        });

        hotSpotPanel.hotSpotView.postInvalidate();

        // Nothing in the header is set when the data reports no content, so a recycled view keeps
        // its previous header.
        if (hotSpotData.hasData()) {
            if (hotSpotData.hasGraph()) {

                if (hotSpotData.hotSpotRank > 0) {
                    // Ranks 1 to 3 get a matching rank image; higher ranks hide the image but
                    // still show the number.
                    switch (hotSpotData.hotSpotRank) {
                        case 3:
                            hotSpotRankImageView.setVisibility(View.VISIBLE);
                            hotSpotRankImageView.setImageResource(R.drawable.stockdetail_hs_pt_fund_rank_3rd);
                            break;
                        case 2:
                            hotSpotRankImageView.setVisibility(View.VISIBLE);
                            hotSpotRankImageView.setImageResource(R.drawable.stockdetail_hs_pt_fund_rank_2nd);
                            break;
                        case 1:
                            hotSpotRankImageView.setVisibility(View.VISIBLE);
                            hotSpotRankImageView.setImageResource(R.drawable.stockdetail_hs_pt_fund_rank_1st);
                            break;
                        default:
                            hotSpotRankImageView.setVisibility(View.GONE);
                            break;
                    }

                    hotSpotBriefTextView.setText("入选热门题材第");
                    hotSpotRankTextView.setVisibility(View.VISIBLE);
                    hotSpotRankTextView.setText(String.valueOf(hotSpotData.hotSpotRank));

                } else {
                    // Rank 0 or less shows the browse-more text with no number.
                    hotSpotRankImageView.setVisibility(View.GONE);
                    hotSpotBriefTextView.setText("查看更多");
                    hotSpotRankTextView.setVisibility(View.GONE);
                }


                graphContainer.setVisibility(View.VISIBLE);

                // The label shows the time of the matching history item and its first stock name,
                // or is hidden when no item matches or it has no names.
                HsPtNewsData.HistoryHotSpotItem commandItem = findMatchingHotSpotItem(hotSpotData);
                if (commandItem != null && commandItem.stockNames != null && commandItem.stockNames.size() > 0) {
                    hotSpotLabelTextView.setVisibility(View.VISIBLE);
                    String commandTime = formatNewsTime(commandItem.name);
                    SpannableString commandSpannableString = buildHotSpotSpan(commandItem.stockNames.get(0), commandTime);
                    hotSpotLabelTextView.setText(commandSpannableString);
                } else {
                    hotSpotLabelTextView.setVisibility(View.GONE);
                }

                if (!hotSpotData.isConceptQuoteEmpty()) {
                    latestQuoteDataContainer.setVisibility(View.VISIBLE);

                    ArrayList<HsPtNewsData.HistoryConceptQuoteItem> conceptQuoteList = hotSpotData.conceptQuoteData.getItems();
                    // The newest quote is the last element of the quote list.
                    HsPtNewsData.HistoryConceptQuoteItem item = conceptQuoteList.get(conceptQuoteList.size() - 1);
                    setQuoteViews(latestQuoteTimeTextView, latestQuotePriceTextView, latestQuoteZdfTextView, item);
                } else {
                    latestQuoteDataContainer.setVisibility(View.GONE);
                }

            } else {
                // Without a graph the header shows only the topic name and the graph area is
                // hidden.
                hotSpotRankImageView.setVisibility(View.GONE);
                hotSpotRankTextView.setVisibility(View.GONE);
                hotSpotBriefTextView.setText(hotSpotData.name);
                graphContainer.setVisibility(View.GONE);
            }
        }

        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A concept code (the title) is required to build the route, so taps are ignored
                // without one.
                if (hotSpotData == null || TextUtils.isEmpty(hotSpotData.title)) {
                    return;
                }
                long currentMilliSecond = System.currentTimeMillis();
                String urlString = String.format(Locale.getDefault(), "detail?concept_code=%s&__btimestamp=%d",
                        hotSpotData.title, currentMilliSecond);
                Bundle params = new Bundle();
                params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_concept"));
                params.putString("shyRouterUrl", urlString);
                params.putString("shyAppID", "com.tencent.shy.stockcard_concept");
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, params, 102, 110);
                CBossReporter.reportSingleProperty("hangqing.geguye.pt_newstab_hotsubject_more_clicked", "stockid", stockData != null ? stockData.getStockCodeStr() : "");
            }
        });

        return hotspotView;
    }

    /**
     * Returns the first history item, in list order, whose ten-character prefix equals the prefix
     * of any quote's concept name, with quotes checked from the newest back. Empty inputs return
     * null, and so does any exception, such as substring on a name shorter than ten characters,
     * since it is caught and logged.
     */
    private HsPtNewsData.HistoryHotSpotItem findMatchingHotSpotItem(HsPtNewsData.HotSpotData data) {
        try {
            if (data == null || data.isHotSpotHistoryEmpty() || data.isConceptQuoteEmpty()) {
                return null;
            }

            for (HsPtNewsData.HistoryHotSpotItem hotSpotItem :
                    data.hotSpotHistory.getItems()) {
                String hotSpotDate = hotSpotItem.name.substring(0, 10);

                // iterate the concept quotes from the latest one
                ArrayList<HsPtNewsData.HistoryConceptQuoteItem> quoteItems = data.conceptQuoteData.getItems();
                for (int i = quoteItems.size() - 1; i >= 0; i--) {
                    HsPtNewsData.HistoryConceptQuoteItem quoteItem = quoteItems.get(i);
                    if (quoteItem == null) {
                        continue;
                    }
                    String quoteItemDate = quoteItem.conceptName.substring(0, 10);
                    if (hotSpotDate.equals(quoteItemDate)) {
                        return hotSpotItem;
                    }
                }

            }
        } catch (Exception e) {
            QLog.d("HotSpot", e);
        }

        return null;
    }

    /**
     * Same label rule as the initial bind, used again when the touch callbacks change the
     * selection.
     */
    private void setHotSpotLabel(TextView textView, HsPtNewsData.HistoryHotSpotItem item) {
        // set the label view content
        if (item != null && item.stockNames != null && item.stockNames.size() > 0) {
            textView.setVisibility(View.VISIBLE);
            String commandTime = formatNewsTime(item.name);
            SpannableString spannableString = buildHotSpotSpan(item.stockNames.get(0), commandTime);
            textView.setText(spannableString);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setQuoteViews(TextView latestQuoteTimeTextView,
                               TextView latestQuotePriceTextView,
                               TextView latestQuoteZdfTextView,
                               HsPtNewsData.HistoryConceptQuoteItem item) {

        String quoteTime;
        int color;
        // Characters 5 to 9 of the concept name give the short time text. One colour, chosen from
        // the volume value, tints both number views, and values not marked normal show "--".
        quoteTime = item.conceptName.substring(5, 10);
        latestQuoteTimeTextView.setText(quoteTime);
        color = TextViewUtil.getColorByValue(item.volume.doubleValue);
        latestQuotePriceTextView.setTextColor(color);
        latestQuotePriceTextView.setText(item.changePercent.isNormal ? item.changePercent.toString() : "--");
        latestQuoteZdfTextView.setTextColor(color);
        latestQuoteZdfTextView.setText(item.volume.isNormal ? item.volume.toPercentS() : "--");
    }

    /**
     * The time comes first and only its characters are coloured red; for a five-character time the
     * span covers 0 to 5, followed by two spaces and the stock name.
     */
    private SpannableString buildHotSpotSpan(String stockNames, String hotSpotTime) {
        SpannableString spanText;
        int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

        // build span, only the time part is colored
        spanText = new SpannableString(hotSpotTime + "  " + stockNames);
        spanText.setSpan(new ForegroundColorSpan(redColor),
                0, hotSpotTime.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". A string that does not parse, or any exception inside the
     * try, returns rawTime unchanged.
     */
    private String formatNewsTime(String rawTime) {
        String result = rawTime;

        try {
            Date nowTime = new Date();
            String nowTimeString = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", nowTime, Locale.CHINA);
            // One hour back from now: 1000 × 60 × 60 = 3,600,000 ms.
            Date lowerBound = new Date(nowTime.getTime() - 1000 * 60 * 60);

            Date inputTime = DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", rawTime, Locale.CHINA);
            if (inputTime == null) {
                return rawTime;
            }

            long inputTimeValue = inputTime.getTime();

            // The year is compared as text, using the first four characters of both strings.
            boolean sameYear = rawTime.substring(0, 4).equals(nowTimeString.substring(0, 4));
            if (sameYear) {
                // Times inside the last hour become a minute count using integer division, so 25
                // minutes ago gives 1,500,000 / 60,000 = 25 and 59 minutes 59 seconds gives 59.
                if (inputTimeValue >= lowerBound.getTime()) {
                    result = String.format(Locale.getDefault(), "%d分钟内",
                            (nowTime.getTime() - inputTimeValue) / (1000 * 60));
                } else {
                    // Same day shows HH:mm (characters 11 to 15), another day of the same year
                    // shows MM-dd HH:mm (5 to 15), and another year shows yyyy-MM-dd HH:mm (0 to
                    // 15).
                    if (rawTime.substring(0, 10).equals(nowTimeString.substring(0, 10))) {
                        result = rawTime.substring(11, 16);
                    } else {
                        result = rawTime.substring(5, 16);
                    }
                }
            } else {
                result = rawTime.substring(0, 16);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Picks the layout and view type for the source type, reuses or inflates a row, looks up the
     * item and binds it. The view types here must match getItemLayoutType, since reuse is decided
     * by comparing them. origin is passed on to big-event rows for click reporting.
     */
    public View getChildView2(int position, int sourceType, View view, ViewGroup parent, int origin) {
        View inflatedView;
        int styleId;
        int viewType;
        int bigEventCount;
        if (sourceType == 3) {
            styleId = R.layout.stockdetails_fundjiankuang_cell;
            viewType = 7;
            bigEventCount = 0;
        } else if (sourceType == 7) {
            int realItemCount = getItemCount(7);
            styleId = R.layout.newsdetails_gonggao_bigevent_listitem;
            viewType = 17;
            // Big-event rows are limited to three, the same limit bindBigEventDate applies.
            bigEventCount = realItemCount >= 3 ? 3 : realItemCount;
        } else {
            if (sourceType == 11 || sourceType == 12 || sourceType == 13) {
                styleId = R.layout.newsdetails_gonggao_shaixuan_listitem;
                viewType = 18;
            } else if (sourceType == 14) {
                styleId = R.layout.stockdetails_stocknews_jingxuan_item;
                viewType = 36;
            } else {
                styleId = R.layout.stockdetails_stocknews_item;
                viewType = 1;
            }
            bigEventCount = 0;
        }

        inflatedView = inflateRecycledView(styleId, viewType, view);

        CEachNews2ListItem item = null;
        CNews2Column.CJJJiankuang jiankuangItem = null;
        // Lookups are skipped for empty lists, which leaves item null and makes the binders below
        // return the bare row. Only the big-event lookup is bounds-checked.
        if (sourceType == 1 && announceItems.size() > 0) {
            item = announceItems.get(position);
        } else if (sourceType == 7 && bigEventItems.size() > 0) {
            if (position >= 0 && position < bigEventItems.size()) {
                item = bigEventItems.get(position);
            }
        } else if (sourceType == 2 && reportItems.size() > 0) {
            item = reportItems.get(position);
        } else if (sourceType == 0 && newsItems.size() > 0) {
            item = getNewsItem(position);
        } else if (sourceType == 3 && jiankuangItems.size() > 0) {
            jiankuangItem = jiankuangItems.get(position);
        } else if (sourceType == 14 && jingxuanItems.size() > 0)
        {
            item = jingxuanItems.get(position);
        }

        if (inflatedView == null) {
            String errorMessage = "stockdetails StockDetailsNewsBuilder getChildView() return null position : " + position + " @item =  ";
            if (item != null) {
                errorMessage += item.toString();
            }
            throw new NullPointerException(errorMessage);
        }

        if (sourceType == 3) {
            // An overview row with no data is returned unbound.
            if (jiankuangItem == null) {
                return inflatedView;
            }

            TextView textView_1 = (TextView) inflatedView.findViewById(R.id.stockpage_jiankuang_name);
            if (textView_1 != null) {
                textView_1.setText(jiankuangItem.mName);
            }

            TextView textView_2 = (TextView) inflatedView.findViewById(R.id.stockpage_jiankuang_value);
            if (textView_2 != null && jiankuangItem.mValue != null) {
                textView_2.setText(jiankuangItem.mValue);
            }
        } else if (sourceType == 7) {
            bindBigEventView(item, inflatedView, position, bigEventCount, origin);
        } else if (sourceType == 11) {
            filterItems = new ArrayList<>();
            filterItems.add("\u5168\u90e8\u516c\u544a");
            filterItems.add("\u8d22\u52a1\u62a5\u544a");
            filterItems.add("\u914d\u80a1");
            filterItems.add("\u589e\u53d1");
            filterItems.add("\u80a1\u6743\u53d8\u52a8");
            filterItems.add("\u91cd\u5927\u4e8b\u9879");
            filterItems.add("\u98ce\u9669\u63d0\u793a");
            filterItems.add("\u5176\u4ed6\u516c\u544a");
            // buildFilterView inflates a fresh row and returns it in place of the recycled or
            // inflated one.
            inflatedView = buildFilterView(inflatedView, filterItems);
        } else if (sourceType == 12) {
            filterItems = new ArrayList<>();
            filterItems.add("\u5168\u90e8\u516c\u544a");
            filterItems.add("\u8d22\u52a1\u62a5\u544a");
            filterItems.add("\u80a1\u6743\u53d8\u52a8");
            filterItems.add("\u4ee3\u7406\u516c\u544a");
            filterItems.add("\u91cd\u5927\u4e8b\u9879");
            filterItems.add("\u62db\u80a1\u6ce8\u518c");
            filterItems.add("\u5176\u4ed6\u516c\u544a");
            inflatedView = buildFilterView(inflatedView, filterItems);
        } else if (sourceType == 13) {
            filterItems = new ArrayList<>();
            filterItems.add("\u5168\u90e8\u516c\u544a");
            filterItems.add("\u8d22\u52a1\u62a5\u544a");
            filterItems.add("\u4ea4\u6613\u76f8\u5173");
            filterItems.add("\u80a1\u6743\u53d8\u52a8");
            filterItems.add("\u91cd\u5927\u4e8b\u9879");
            filterItems.add("\u5176\u4ed6\u516c\u544a");
            inflatedView = buildFilterView(inflatedView, filterItems);
        } else if (sourceType == 14){
            if (item == null) {
                return inflatedView;
            }

            TextView timeTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_time);
            if (timeTextView != null) {
                timeTextView.setVisibility(View.VISIBLE);
                // Curated rows use the same time display type as news rows.
                timeTextView.setText(SimpleDateFormatUtil.formatDisplayTime(2, item.newsDatetime));
            }
            TextView titleTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_title);
            if (titleTextView != null) {
                String title = item.newsTitle;
                SpannableString spanableInfo = new SpannableString(title);

                // For curated types that get a badge, the title is prefixed with "[icon]" plus two
                // spaces, and an image span of 30 × 14.3 dp replaces the first six characters, so
                // the badge sits two spaces before the title. The badge depends on the news type
                // and, for type 17, on the charge type; other types show the plain title.
                if ("4".equals(item.jingxuanNewsType)){
                    Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_zhuanti);
                    drawable.setBounds(0, 0, dp2px(context, 30f), dp2px(context,14.3f));
                    LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                    title = "[icon]  " + title;
                    spanableInfo = new SpannableString(title);
                    spanableInfo.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if ("14".equals(item.jingxuanNewsType)){
                    Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_zhibo);
                    drawable.setBounds(0, 0, dp2px(context, 30f), dp2px(context,14.3f));
                    LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                    title = "[icon]  " + title;
                    spanableInfo = new SpannableString(title);
                    spanableInfo.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if ("17".equals(item.jingxuanNewsType) && "2".equals(item.chargeType)){
                    Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_vip);
                    drawable.setBounds(0, 0, dp2px(context, 30f), dp2px(context,14.3f));
                    LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                    title = "[icon]  " + title;
                    spanableInfo = new SpannableString(title);
                    spanableInfo.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if ("17".equals(item.jingxuanNewsType) && "1".equals(item.chargeType)){
                    Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.label_xianmian);
                    drawable.setBounds(0, 0, dp2px(context, 30f), dp2px(context,14.3f));
                    LineSpaceAdaptationImageSpan span = new LineSpaceAdaptationImageSpan(drawable);
                    title = "[icon]  " + title;
                    spanableInfo = new SpannableString(title);
                    spanableInfo.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                titleTextView.setText(spanableInfo);
            }

            TextView newsTypeTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_src);
            if (newsTypeTextView != null) {
                if (!TextUtils.isEmpty(item.source)){
                    newsTypeTextView.setVisibility(View.VISIBLE);
                    newsTypeTextView.setText(item.source);
                }else {
                    newsTypeTextView.setVisibility(View.GONE);
                }

            }
            TextView translateTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_fanyi);
            setTranslateVisibility(translateTextView, item);
            //评论数
            TextView commentTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_comment_nums);
            if (null != commentTextView){
                // Comment counts: 0 hides the view, 9999 shows as 9999 with the count suffix,
                // 12345 shows as 1.2 with the ten-thousand suffix, 150000000 shows as 1.5 with the
                // hundred-million suffix, and 10^12 or more shows a fixed capped text.
                long commentNum = item.commentNum;

                if (commentNum == 0){
                    commentTextView.setVisibility(View.GONE);
                }else if (commentNum < 10000){
                    String comment = commentNum + "评";
                    commentTextView.setVisibility(View.VISIBLE);
                    commentTextView.setText(comment);

                }else if (commentNum >= 10000 && commentNum < 100000000){

                    double count = (double)commentNum / (double)10000;
                    String sCount = String.format("%.1f万评", count);

                    commentTextView.setVisibility(View.VISIBLE);
                    commentTextView.setText(sCount);
                }else if (commentNum >= 100000000 && commentNum < 1000000000000L) {

                    double count = (double)commentNum / (double)100000000;
                    String sCount = String.format("%.1f亿评", count);
                    commentTextView.setVisibility(View.VISIBLE);
                    commentTextView.setText(sCount);
                }else {
                    commentTextView.setVisibility(View.VISIBLE);
                    commentTextView.setText("9999亿评");
                }
            }
            // 标签
            TextView labelTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_label);
            if (labelTextView != null) {

                if (TextUtils.isEmpty(item.label)){
                    labelTextView.setVisibility(View.GONE);
                }else {
                    labelTextView.setVisibility(View.VISIBLE);
                    labelTextView.setText(item.label);
                }

                // The two dark skins read the dark label colour and the others the light one; a
                // colour string that Color.parseColor cannot read throws.
                String currentSkin = SkinConfig.getSkinState(context);
                if("skin_state_panda".equals(currentSkin) || "skin_state_black".equals(currentSkin)){
                    if (!TextUtils.isEmpty(item.labelBlackColour)){
                        labelTextView.setTextColor(Color.parseColor(item.labelBlackColour));
                    }
                }else {
                    if (!TextUtils.isEmpty(item.lableWhiteColour)){
                        labelTextView.setTextColor(Color.parseColor(item.lableWhiteColour));
                    }
                }
            }
            // 新闻图片
            final ImageView thumbImageView = (ImageView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_img);
            if (thumbImageView != null) {
                // The thumbnail loads only with a URL and a valid activity, and the image view
                // becomes visible only when the bitmap arrives; a failed load hides it.
                if (!TextUtils.isEmpty(item.thumbImg) && !TPActivityCheck.isActivityInvalid(context)) {
                    Glide.with(context)
                            .asBitmap().load(item.thumbImg).apply(RequestOptions.bitmapTransform(new RoundedCorners(JarEnv.dip2pix(4.0F)))).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            thumbImageView.setVisibility(View.VISIBLE);
                            thumbImageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            thumbImageView.setVisibility(View.GONE);
                        }
                    });
                }else{
                    thumbImageView.setVisibility(View.GONE);
                }
            }

            int totalCount = getItemCount(14);
            ImageView dividerImageView = (ImageView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_divider);
            RelativeLayout bottomLayout = (RelativeLayout) inflatedView.findViewById(R.id.bottom_content);

            // The last curated row drops its divider and shows the footer, whose click reports the
            // stock and opens the news tab URI.
            if (position == (totalCount - 1) ){
                dividerImageView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CBossReporter.reportSingleProperty("zixun.geguye.sd_xinwen_gengduo_click","stockid",stockData.mStockCode.toString(12));
                        ActivityJump.openUri(context, Uri.parse("qqstock://newstab/stock_yaowen_v2"));
                    }
                });
            }else {
                dividerImageView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }

        } else {
            if (item == null) {
                return inflatedView;
            }

            TextView timeTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_time);
            if (timeTextView != null) {
                timeTextView.setVisibility(View.VISIBLE);
                // Each list has its own time display type: news 2, announcements 0, reports 1.
                int type = 2;
                if (sourceType == 0) {
                    type = 2;
                } else if (sourceType == 1) {
                    type = 0;
                } else if (sourceType == 2) {
                    type = 1;
                }
                timeTextView.setText(SimpleDateFormatUtil.formatDisplayTime(type, item.newsDatetime));
            }

            TextView titleTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_title);
            if (titleTextView != null) {
                String title = "";
                // The Chinese title is preferred, and the source line below then shows the
                // original title.
                if (TextUtils.isEmpty(item.newsChineseTitle)) {
                    title = item.newsTitle;
                } else {
                    title = item.newsChineseTitle;
                }

                TextPaint textPaint = titleTextView.getPaint();
                // Computed once, so the first title bound decides the limit for every row. The
                // glyph width is measured for an ideograph when the title is all CJK, else for a
                // narrow letter. A 1080 px screen with a 40 px glyph gives (1080 / 40 − 2) × 1.6 =
                // 40 characters.
                if (titleMaxChars == 0) {
                    int count = 1;
                    boolean allChinese = isAllChinese(title);
                    if (allChinese) {
                        count = (int) textPaint.measureText("股");
                    } else {
                        count = (int) textPaint.measureText("l");
                    }

                    // A zero measured width leaves the limit at 0, so it is measured again on the
                    // next bind.
                    if (count != 0) {
                        titleMaxChars = (int) (((screenWidth / count) - 2) * 1.6);
                    }
                }

                String finalTitle = title.replaceAll("\\s", " "); // replace each whitespace with a space
                int length = (int) titleTextView.getPaint().measureText(finalTitle);
                // A title is cut only when it is both longer than the limit in characters and
                // wider than the screen in pixels; the kept part is followed by an ellipsis.
                String textToShow =
                        (finalTitle.length() > titleMaxChars && (length > screenWidth)) ? (finalTitle.substring(0, titleMaxChars) + "...") : finalTitle;
                titleTextView.setText(textToShow);
            }

            TextView newsTypeTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_src);
            if (newsTypeTextView != null) {
                // With a Chinese title the source line shows the original title. News rows
                // otherwise show the type and source separated by four spaces, and the other lists
                // show nothing.
                String str = "";
                if (!TextUtils.isEmpty(item.newsChineseTitle)) {
                    str = item.newsTitle;
                    newsTypeTextView.setText(str);
                } else if (sourceType == 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(item.typeStr)) {
                        stringBuilder.append(item.typeStr);
                        stringBuilder.append("    ");
                    }

                    if (!TextUtils.isEmpty(item.source)) {
                        stringBuilder.append(item.source);
                    }
                    newsTypeTextView.setText(stringBuilder.toString());
                } else {
                    newsTypeTextView.setText("");
                }
            }

            TextView translateTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_fanyi);
            setTranslateVisibility(translateTextView, item);

            //判断是否为重要内容，修改重要性标识
            TextView importantTextView = (TextView) inflatedView.findViewById(R.id.news_v3_listview_stocknews_importance);
            if (importantTextView != null) {
                // Only importance 1 shows the marker.
                if (item.importance == 1) {
                    importantTextView.setVisibility(View.VISIBLE);
                } else {
                    importantTextView.setVisibility(View.GONE);
                }
            }
        }
        return inflatedView;
    }

    // 有英文翻译时显示翻译标识
    private void setTranslateVisibility(TextView translateTextView, CEachNews2ListItem item){
        if (translateTextView == null){
            return;
        }

        if (item == null ){
            translateTextView.setVisibility(View.GONE);
            return;
        }

        if (item.isHaveEnglishTranslate()){
            translateTextView.setVisibility(View.VISIBLE);
        }else {
            translateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Always inflates a new row and ignores the one passed in. The label view is kept in a field
     * so the item click listener can update it, and each tap builds a new popup at the saved
     * index.
     */
    private View buildFilterView(View inflatedView, final ArrayList<String> items){
        final View filterView = LayoutInflater.from(context).inflate( R.layout.newsdetails_gonggao_shaixuan_listitem, null);

        filterTextView = (TextView) filterView.findViewById(R.id.newsdetails_gonggao_shaixuan_item_shaixuan_tv);

        filterTextView.setText(items.get(selectedFilterIndex));
        filterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerPopup = new SpinnerPopupWindow(context, filterItemClickListener, items, filterTextView, selectedFilterIndex);
                spinnerPopup.show();
            }
        });

        View arrowImageView = filterView.findViewById(R.id.newsdetails_gonggao_shaixuan_item_shaixuan_imv);
        if (!showFilter) {
            filterTextView.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
        } else {
            filterTextView.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.VISIBLE);
        }

        return filterView;
    }

    /**
     * Shared by every popup. A choice is applied only with network: the label is updated and the
     * index stored, then page 1 of announcements is requested with requestCount 1 so its single
     * completion notifies. Without network a toast appears and the popup stays open.
     */
    private AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                filterTextView.setText(filterItems.get(i));
                selectedFilterIndex = i;
                requestCount = 1;
                requestNews(stockData.mStockCode.toString(7), 1, 1, pageSize);
                spinnerPopup.dismiss();
            } else {
                DesignSpecificationToast.INSTANCE.showToast((Activity)context, "网络错误，请检查网络设置");
            }
        }
    };

    /**
     * Every character must lie in U+4E00 to U+9FA5, checked one character at a time; an empty
     * string returns true.
     */
    public boolean isAllChinese(String originTitle) {
        String title = originTitle;
        for (int i = 0; i < title.length(); i++) {
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher matcher = pattern.matcher(String.valueOf(title.charAt(i)));
            if (!matcher.find()) {
                return false;
            }
        }

        return true;
    }

    /**
     * A recycled view is reused only if its tag is the Integer view type asked for; otherwise a
     * new view is inflated and tagged with that type. An exception is printed and gives null,
     * which the callers turn into a NullPointerException.
     */
    private View inflateRecycledView(int resourceId, int resourceType, View recycledView) {
        View view = null;

        try {
            if (recycledView == null || recycledView.getTag() == null || !(recycledView.getTag() instanceof Integer) || ((Integer) recycledView.getTag()).intValue() != resourceType) {
                recycledView = null;
            }


            if (recycledView == null) {
                view = inflater.inflate(resourceId, null);
                view.setTag(resourceType);
                return view;
            } else {
                return recycledView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * refreshType 1 replaces the list with the page, while any other value appends it. The load
     * state follows the page size, and the extra object may carry curated items (as a list) or
     * hot-spot data.
     */
    private void fillNewsData(int refreshType, int sourceType, String stockCode, ArrayList<CEachNews2ListItem> items, Object aExtra) {
        if (refreshType == 1) {
            int size = items != null ? items.size() : 0;

            if (sourceType == 0) {
                if (newsItems == null) {
                    newsItems = new ArrayList<>();
                }
                newsItems.clear();
                newsItems.addAll(items);

                if (jingxuanItems == null){
                    jingxuanItems = new ArrayList<>();
                }

                // Curated items arrive only as the extra object of a first-page news load, and
                // only then are they replaced.
                if (aExtra instanceof  ArrayList<?>){
                    jingxuanItems.clear();
                    jingxuanItems.addAll((ArrayList<CEachNews2ListItem>) aExtra);
                }

                // With pageSize 20, a page of 20 sets state 1 (more may follow), 7 sets 5, and an
                // empty page with nothing cached sets 3.
                if (size >= pageSize) {
                    newsLoadState = 1;
                } else if (size > 0) {
                    newsLoadState = 5;
                } else if (newsItems.size() == 0) {
                    newsLoadState = 3;
                }

                if (aExtra instanceof HsPtNewsData.HotSpotData) {
                    hotSpotData = (HsPtNewsData.HotSpotData) aExtra;
                }
            } else if (sourceType == 1) {
                if (announceItems == null) {
                    announceItems = new ArrayList<>();
                }
                announceItems.clear();
                announceItems.addAll(items);
                if (size >= pageSize) {
                    announceLoadState = 1;
                } else if (size > 0) {
                    announceLoadState = 5;
                } else if (announceItems.size() == 0) {
                    announceLoadState = 3;
                }
            } else if (sourceType == 2) {
                if (reportItems == null) {
                    reportItems = new ArrayList<>();
                }
                reportItems.clear();
                reportItems.addAll(items);

                if (size >= pageSize) {
                    reportLoadState = 1;
                } else if (size > 0) {
                    reportLoadState = 5;
                } else if (reportItems.size() == 0) {
                    reportLoadState = 3;
                }
            } else if (sourceType == 7) {
                // Big events are replaced as a whole and have no load state or appended pages.
                if (bigEventItems == null) {
                    bigEventItems = new ArrayList<>();
                }
                bigEventItems.clear();
                bigEventItems.addAll(items);
            }
        } else {
            int size = items != null ? items.size() : 0;

            if (sourceType == 0) {
                if (newsItems == null) {
                    newsItems = new ArrayList<>();
                }
                newsItems.addAll(items);

                // In the append branch any page shorter than pageSize, including an empty one,
                // sets state 5.
                if (size >= pageSize) {
                    newsLoadState = 1;
                } else if (size >= 0) {
                    newsLoadState = 5;
                } else if (newsItems.size() == 0) {
                    newsLoadState = 3;
                }

                if (aExtra instanceof HsPtNewsData.HotSpotData) {
                    hotSpotData = (HsPtNewsData.HotSpotData) aExtra;
                }
            } else if (sourceType == 1) {
                if (announceItems == null) {
                    announceItems = new ArrayList<>();
                }
                announceItems.addAll(items);
                if (size >= pageSize) {
                    announceLoadState = 1;
                } else if (size >= 0) {
                    announceLoadState = 5;
                } else if (announceItems.size() == 0) {
                    announceLoadState = 3;
                }
            }  else if (sourceType == 2) {
                if (reportItems == null) {
                    reportItems = new ArrayList<>();
                }
                reportItems.addAll(items);

                if (size >= pageSize) {
                    reportLoadState = 1;
                } else if (size >= 0) {
                    reportLoadState = 5;
                } else if (reportItems.size() == 0) {
                    reportLoadState = 3;
                }
            }
        }
    }

    // ---- Delegate  Begin -----

    @Override
    public void onNewsLoaded(int refreshType, int sourceType, String stockCode, ArrayList<CEachNews2ListItem> items, Object aExtra) {
        // The list is updated before the listener is told, so the listener reads the new items and
        // totals.
        fillNewsData(refreshType, sourceType, stockCode, items, aExtra);

        newsTotalCount = CStockDetailNews2CallCenter.getInstance().ptNewsExtra;
        reportTotalCount = CStockDetailNews2CallCenter.getInstance().ptNewsHint;
        bigEventTotalCount = CStockDetailNews2CallCenter.getInstance().ptNewsSort;

        if (notifyListener != null) {
            if (sourceType == 7 || sourceType == 1) {
                if (refreshType == 1) {
                    requestCount++;
                    // First-page announcement and big-event answers come in pairs: after both,
                    // requestCount is 2 and the listener fires once; for a US fund only one
                    // request was sent, so a count of 1 is enough. Appended pages notify at once.
                    if (requestCount == 2 || (requestCount == 1 && isUsFund)) {
                        notifyListener.onRequestCode(this.sourceType);
                    }
                } else {
                    notifyListener.onRequestCode(this.sourceType);
                }
            } else {
                notifyListener.onRequestCode(this.sourceType);
            }
        }
    }

    /**
     * Marks an empty failing list with load state 2 and advances requestCount for the big-event
     * and announcement types. The listener receives this builder's own sourceType field, not the
     * failing type.
     */
    @Override
    public void onNewsError(int refreshType, int type, String stockCode, int code, int flag) {
        switch (type) {
            case 7:
                requestCount++;
                break;
            case 0:
                if (newsItems != null && newsItems.size() <= 0) {
                    newsLoadState = 2;
                    break;
                } else if (refreshType != 1) {
                    newsLoadState = 1;
                }
                // fall through
            case 1:
                requestCount++;
                if (announceItems != null && announceItems.size() <= 0) {
                    announceLoadState = 2;
                } else {
                    if (refreshType != 1) {
                        announceLoadState = 1;
                    }
                    requestCount++;
                }
                break;
            case 2:
                if (reportItems != null && reportItems.size() <= 0) {
                    reportLoadState = 2;
                } else if (refreshType != 1) {
                    reportLoadState = 1;
                }
                break;
            default:
                break;
        }
        if (notifyListener != null) {
            notifyListener.onRequestResult(sourceType, code, flag);
        }
    }

    /**
     * A non-empty list replaces the rows and an empty one sets state 3; a null list keeps the old
     * rows with state 1.
     */
    @Override
    public void onJiankuangLoaded(String stockCode, ArrayList<CNews2Column.CJJJiankuang> items) {
        jiankuangLoadState = 1;
        if (items != null && items.size() > 0) {
            jiankuangItems.clear();
            jiankuangItems.addAll(items);
            jiankuangLoadState = 1;
        } else if (items != null && items.size() == 0) {
            jiankuangLoadState = 3;
        }
        if (notifyListener != null) {
            notifyListener.onRequestCode(sourceType);
        }
    }

    @Override
    public void onJiankuangError(String stockCode, int code, int flag) {
        // The overview failure always sets state 2, even when rows are cached.
        jiankuangLoadState = 2;
        if (notifyListener != null) {
            notifyListener.onRequestResult(sourceType, code, flag);
        }
    }

    // ---- Delegate  End -----

    public void release() {
        // Requests are cancelled before the context, inflater, listener and lists are dropped.
        cancelRequests();
        context = null;
        inflater = null;
        notifyListener = null;

        if (newsItems != null) {
            newsItems.clear();
            newsItems = null;
        }

        if (announceItems != null) {
            announceItems.clear();
            announceItems = null;
        }

        if (bigEventItems != null) {
            bigEventItems.clear();
            bigEventItems = null;
        }

        if (reportItems != null) {
            reportItems.clear();
            reportItems = null;
        }

        if (jingxuanItems != null){
            jingxuanItems.clear();
            jingxuanItems = null;
        }
    }

    /**
     * The leading hot-spot row and curated rows come before the news rows. With hot-spot data and
     * 3 curated items, position 5 maps to news index 5 − 1 − 3 = 1.
     */
    private CEachNews2ListItem getNewsItem(int position) {
        boolean hasHotSpot = hasHotSpotData();

        if (hasHotSpot) {
            position = position - 1;
        }

        if (jingxuanItems != null && jingxuanItems.size() > 0){
            position = position - jingxuanItems.size();
        }

        return newsItems.get(position);
    }

    /**
     * Chooses the item, report event, report key, origin code and report id for the list. It then
     * writes the stock onto the item, opens the page that matches its article type, and reports
     * the click. The defaults (origin 9, report id "1", announcement event) apply to announcements
     * and big events.
     */
    public void openNewsDetail(int sourceType, int position, View view) {

        CEachNews2ListItem item;
        int newsSourceType = 9;
        String reportId = "1";
        String eventName = "news.stocknews.ststatement.statement_click";
        String bossId = "announceid";
        if (sourceType == 0) {
            item = getNewsItem(position);
            // News items differ by newsType: 0 keeps the announcement event, 1 uses the report
            // event and origin 10, anything else the news event and origin 8.
            if (item.newsType == 0) {
                reportId = "0";
            } else if (item.newsType == 1) {
                eventName = "news.stocknews.streport.report_click";
                bossId = "reportid";
                reportId = "0";
                newsSourceType = 10;
            } else {
                eventName = "news.stocknews.stnews.news_click";
                bossId = "newsid";
                reportId = "0";
                newsSourceType = 8;
            }

        } else if (sourceType == 1) {
            item = announceItems.get(position);

        } else if (sourceType == 2) {
            item = reportItems.get(position);
            reportId = "2";
            eventName = "sd_analysistab_report_click";
            bossId = "reportid";
            newsSourceType = 10;

        } else if (sourceType == 7) {
            item = bigEventItems.get(position);
            eventName = "sd_dstx_click_content";
        } else {
            if (sourceType == 14) {
                item = jingxuanItems.get(position);
                eventName = "news.stocknews.stnews.news_click";
                bossId = "newsid";
            } else {
                // Other source types have no item, so nothing opens and nothing is reported.
                item = null;
                eventName = "";
                bossId = "";
            }
            reportId = "0";
            newsSourceType = 8;
        }

        if (item != null) {

            if (view != null) {
                view.setSelected(true);
            }

            Bundle newsBundle = new Bundle();
            // The cached item itself gets the stock code and name before being serialized.
            // Placeholder names made only of dashes become empty.
            item.stockCode = this.stockData.mStockCode;
            if ("-".equals(this.stockData.mStockName) || "--".equals(this.stockData.mStockName) || "---".equals(this.stockData.mStockName)) {
                item.stockName = "";
            } else {
                item.stockName = this.stockData.mStockName;
            }

            newsBundle.putSerializable("NewsItem", item);
            newsBundle.putInt("origin", newsSourceType);

            // Editor picks open their app link when there is one. Without a link nothing opens,
            // but the click is still reported.
            if (item.isEditorRecom){
                if (!TextUtils.isEmpty(item.appDetailLink)){
                    ActivityJump.openUri(context,Uri.parse(item.appDetailLink));
                }
            }else {
                // Article type "6" opens the native detail page. "1050" opens the live room named
                // by the live_id query parameter of the content URL. "100" opens the subject
                // hybrid page, and anything else opens the news hybrid page with the stock and
                // report id.
                if ("6".equals(item.articletype)) {
                    TPActivityHelper.showActivity((Activity) context, News2DetailsActivity.class, null,
                            newsBundle, 10010, 102, 101);
                } else if("1050".equals(item.articletype)){
                    CBossReporter.reportEventName("zhibo_gegu_news");
                    String url = item.contentUrl;
                    String liveId = Uri.parse(url).getQueryParameter("live_id");
                    Bundle bundle = new Bundle();
                    bundle.putString("RoomId",liveId);
                    TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle, 102, 101);
                } else {
                    if ("100".equals(item.articletype)) {
                        newsBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
                        newsBundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(item.newsID) + "&from=stockdetail");
                        newsBundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu");
                        newsBundle.putSerializable("stockCode", item.stockCode);
                        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, newsBundle, 102, 110);
                    } else {
                        newsBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        newsBundle.putString("shyRouterUrl", SHYUrlConstant.stockDetailUrl(item.newsID, this.stockData.getStockCodeStr(), item.stockName, reportId) + SHYUrlConstant.pathnameSuffix());
                        newsBundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                        newsBundle.putSerializable("stockCode", item.stockCode);
                        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, newsBundle, 102, 110);
                    }
                }
            }
            // Curated clicks use their own event name; all others use the event and key chosen
            // above.
            if (sourceType == 14){
                CBossReporter.reportTwoProperties("zixun.geguye.sd_xinwen_tuijian_click","stockid", this.stockData.mStockCode.toString(12), "newsid", item.newsID);
            }else {
                CBossReporter.reportTwoProperties(eventName, "stockid", this.stockData.mStockCode.toString(12), bossId, item.newsID);
            }
        }
    }

    /**
     * Only the first row shows the big-event tip, whose tap opens the full big-event list and
     * reports under an event chosen by origin 1, 2 or 3; other origins report nothing. Every other
     * row hides the tip.
     */
    private void bindBigEventView(final CEachNews2ListItem item, View inflatedView, final int position, int displayCount, final int origin) {
        if (position == 0) { //重大事件的提醒
            TextView tipTextView = (TextView) inflatedView.findViewById(R.id.gonggao_bigevent_tips);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBigEventActivity();
                    switch (origin) {
                        case 1:
                            CBossReporter.reportTwoProperties("sd_dstx_click", "stockid", stockData.mStockCode.toString(12), "announceid", item.newsID);
                            break;
                        case 2:
                            CBossReporter.reportTwoProperties("hq.HKStock.sd_event_click", "stockid", stockData.mStockCode.toString(12), "announceid", item.newsID);
                            break;
                        case 3:
                            CBossReporter.reportTwoProperties("hq.AMStock.sd_event_click", "stockid", stockData.mStockCode.toString(12), "announceid", item.newsID);
                            break;
                        default:
                            break;
                    }
                }
            });

        } else if (position == displayCount - 1) {
            TextView tipTextView = (TextView) inflatedView.findViewById(R.id.gonggao_bigevent_tips);
            tipTextView.setVisibility(View.GONE);
        } else {
            TextView tipTextView = (TextView) inflatedView.findViewById(R.id.gonggao_bigevent_tips);
            tipTextView.setVisibility(View.GONE);
        }

        bindBigEventDate(item, inflatedView, position);
    }

    /**
     * Binds one timeline row: the year header and connecting lines from the neighbouring items,
     * the dot colour and calendar button from the event date, the title, the content with an
     * optional tip link, and the click target.
     */
    private void bindBigEventDate(CEachNews2ListItem item, View inflatedView, final int position) {

        if (item == null) {
            return;
        }

        if (inflatedView == null) {
            return;
        }

        int totalCount = getItemCount(7);
        totalCount = totalCount >= 3 ? 3 : totalCount;

        ViewGroup gonggao_bigevent_list_layout = (ViewGroup) inflatedView.findViewById(R.id.gonggao_bigevent_list_layout);

        ViewGroup gonggaoBigeventYearRl = (ViewGroup) inflatedView.findViewById(R.id.gonggao_bigevent_year_rl);
        TextView monthTextView = (TextView) inflatedView.findViewById(R.id.gonggao_bigevent_date_month);
        TextView yearTextView = (TextView) inflatedView.findViewById(R.id.gonggao_bigevent_date_year);

        TextView gonggaoBigeventContentTitleTextView = (TextView) inflatedView.findViewById(R.id.gonggao_bigevent_content_title);
        JustifyGGTextView gonggaoBigeventContentDesTextView = (JustifyGGTextView) inflatedView.findViewById(R.id.gonggao_bigevent_content_des);
        View gonggaoBigeventContentDividerView = inflatedView.findViewById(R.id.gonggao_bigevent_content_divider);
        ImageView gonggaoBigeventDotImageView = (ImageView) inflatedView.findViewById(R.id.gonggao_bigevent_dot_imv);
        ImageView gonggaoBigeventAddCalanderImageView = (ImageView) inflatedView.findViewById(R.id.gonggao_bigevent_add_calander_iv);

        View gonggaoBigeventVerticalDividerView = inflatedView.findViewById(R.id.gonggao_bigevent_content_vertical_divider_line);
        View gonggaoBigeventVerticalDividerViewTop = inflatedView.findViewById(R.id.gonggao_bigevent_dot_vertical_divider_line_top);
        View gonggaoBigeventVerticalDividerViewBottom = inflatedView.findViewById(R.id.gonggao_bigevent_dot_vertical_divider_line_bottom);

        TTime timeString = TTime.stringToDate(item.showTime, 126);
        StringBuilder year = new StringBuilder();
        if (timeString != null) {
            String yearStr = String.format(Locale.US, "%04d", timeString.year);
            year.append(yearStr);

            // prev
            CEachNews2ListItem prevItem = (CEachNews2ListItem) getItem(position - 1, 7);
            String prevYearStr = null;
            if (prevItem != null) {
                TTime prevTime = TTime.stringToDate(prevItem.showTime, 126);
                if (prevTime != null) {
                    prevYearStr = String.format(Locale.US, "%04d", prevTime.year);
                }
            }

            // The header appears when the previous year is missing or different; a previous row in
            // the same year hides it and shows the top connecting line instead.
            if (prevYearStr == null || prevYearStr.length() <= 0 || !prevYearStr.equals(year.toString())) {
                gonggaoBigeventYearRl.setVisibility(View.VISIBLE);
                yearTextView.setText((year + "年"));
                gonggaoBigeventVerticalDividerViewTop.setVisibility(View.GONE);
            } else {
                gonggaoBigeventYearRl.setVisibility(View.GONE);
                gonggaoBigeventVerticalDividerViewTop.setVisibility(View.VISIBLE);
            }

            monthTextView.setText(String.format(Locale.US, "%02d-%02d", timeString.month, timeString.day));

        }

        // next
        if (position == totalCount - 1) {
            gonggaoBigeventVerticalDividerView.setVisibility(View.GONE);
            gonggaoBigeventVerticalDividerViewBottom.setVisibility(View.GONE);
        } else {

            CEachNews2ListItem nextItem = (CEachNews2ListItem) getItem(position + 1, 7);

            if (nextItem != null) {
                TTime nextTime = TTime.stringToDate(nextItem.showTime, 126);
                String nextYearStr = nextTime != null ? String.format(Locale.US, "%04d", nextTime.year) : null;

                // Lines continue when the next year is unknown or the same; they stop before a row
                // of a different year, which starts with its own header.
                if (TextUtils.isEmpty(nextYearStr) || nextYearStr.equals(year.toString())) {
                    gonggaoBigeventVerticalDividerView.setVisibility(View.VISIBLE);
                    gonggaoBigeventVerticalDividerViewBottom.setVisibility(View.VISIBLE);
                } else { // 隐藏
                    gonggaoBigeventVerticalDividerView.setVisibility(View.GONE);
                    gonggaoBigeventVerticalDividerViewBottom.setVisibility(View.GONE);
                }
            } else {
                gonggaoBigeventVerticalDividerView.setVisibility(View.VISIBLE);
                gonggaoBigeventVerticalDividerViewBottom.setVisibility(View.VISIBLE);
            }
        }

        // dot icon and 今天
        TTime bigEventTime = TTime.stringToDate(item.showTime, 70);

        // Today is turned into a date string and parsed with the same TTime format code as the
        // event, so the comparison is between values of the same form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = sdf.format(new Date());

        TTime todayTime = TTime.stringToDate(today, 70);
        // Future events get the gold dot and, except for one specific title, a calendar button
        // whose state depends on whether a matching calendar event already exists.
        if (todayTime != null && bigEventTime != null && todayTime.compareTTime(bigEventTime) < 0) { // 今天之后的金色标记

            gonggaoBigeventDotImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_gold));

            if("业绩披露".equals(item.bigEventNewsTitle)) {
                gonggaoBigeventAddCalanderImageView.setVisibility(View.GONE);
            } else {
                gonggaoBigeventAddCalanderImageView.setVisibility(View.VISIBLE);
                final String title = CalendarReminderUtils.joinTexts(stockData.mStockName, item.bigEventNewsTitle);
                final String showTime = item.showTime;


                Date beginTime = DateUtil.StringToDate(showTime, DateStyle.YYYY_MM_DD_HH_MM_SS);

                String description = "";

                int marketType = stockData.mStockCode.getMarketType();
                String placeSuffixNew = stockData.mStockCode.getPlaceSuffixNew();
                // Market type 3, other than the .PS and .OTC suffixes, shows the time converted to
                // Los Angeles time with a time-zone tag; others use the time as given.
                if (3 == marketType && (!".PS".equals(placeSuffixNew) && !".OTC".equals(placeSuffixNew))) {

                    Date losAngelesTime = DateUtil.convertToLosAngeles(beginTime);
                    String showTimeLA = DateUtil.DateToString(losAngelesTime, DateStyle.YYYY_MM_DD_EN);
                    description = CalendarReminderUtils.joinWithSpace(showTimeLA + "(美东)", item.calendarContent);
                } else {
                    String showTimeCN = DateUtil.DateToString(beginTime, DateStyle.YYYY_MM_DD_EN);
                    description = CalendarReminderUtils.joinWithSpace(showTimeCN, item.calendarContent);
                }

                long calenderTimeMil = beginTime.getTime();
                long calendarEventId = CalendarReminderUtils.findCalendarEventIfAllowed(title, description, calenderTimeMil);
                StockDetailBigEventView.EventBean eventBean =
                        new StockDetailBigEventView.EventBean(calendarEventId, title, description, calenderTimeMil);
                // The tag carries the event so the calendar click handlers read and update its id
                // from the view they were tapped on.
                gonggaoBigeventAddCalanderImageView.setTag(eventBean);

                // A positive id means the event is already in the calendar, so the button starts
                // in the added state.
                if (calendarEventId > 0) {
                    setCalendarAddedState(gonggaoBigeventAddCalanderImageView);
                } else {
                    setAddCalendarState(gonggaoBigeventAddCalanderImageView);
                }
            }

        } else if (todayTime != null && bigEventTime != null && todayTime.compareTTime(bigEventTime) == 0) { //今天,蓝色标记

            // Today's event replaces the date text, gets the blue dot and no calendar button.
            monthTextView.setText("今天");

            gonggaoBigeventDotImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_blue));

            gonggaoBigeventAddCalanderImageView.setVisibility(View.GONE);

        } else {
            // Past events, or dates that do not parse, get the gray dot.
            gonggaoBigeventDotImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bigevent_list_dot_gray));

            gonggaoBigeventAddCalanderImageView.setVisibility(View.GONE);
        }

        // content
        gonggaoBigeventContentTitleTextView.setText(item.bigEventNewsTitle);
        // Copied into finals for the click listeners below.
        final String stockCode = this.stockData.mStockCode.toString(12);
        final String stockName = this.stockData.mStockName;

        // One specific title gets a highlight colour and opens a ranking page routed with the
        // stock code and name.
        if (item.bigEventNewsTitle != null && "龙虎榜".equals(item.bigEventNewsTitle)) {
            gonggaoBigeventContentTitleTextView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_special_title_textcolor));
            gonggaoBigeventContentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebPageBean webPageBean = new WebPageBean();
                    webPageBean.p_key = "winnersliststockdetail";
                    webPageBean.p_showNav = true;
                    webPageBean.p_param = new HashMap<>();
                    webPageBean.p_param.put("stockCode", stockCode);
                    webPageBean.p_param.put("stockName", stockName);
                    Bundle bundle = new Bundle();
                    bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), webPageBean.toJson());
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://Hippy",bundle);
                }
            });
        }

        // A second specific title gets the same colour and opens a hybrid page, but only when the
        // SHYJSBridge version check passes.
        if (item.bigEventNewsTitle != null && "融资融券".equals(item.bigEventNewsTitle) && SHYJSBridge.getInstance().isJellyBeanMr1OrLater()) {
            gonggaoBigeventContentTitleTextView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_gonggao_bigevent_special_title_textcolor));
            gonggaoBigeventContentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rzrq"));
                    params.putString("shyRouterUrl", SHYUrlConstant.stockUrl(stockCode, stockName));
                    params.putString("shyAppID", "com.tencent.shy.rzrq");
                    TPActivityHelper.showActivity((Activity) context, SHYActivity.class, params, 102, 101);
                }
            });
        }

        if (item.bigEventNewsContent != null) {

            if (item.newsID != null && item.newsID.length() > 0) {
                // The tip text is appended to the content, and the keyword span runs from the end
                // of the content to the end of the string, covering only the tip.
                String tip = "【查看公告】";

                SpannableString span = new SpannableString(item.bigEventNewsContent + tip);
                SocialKeyWordsSpan spkey = new SocialKeyWordsSpan(tip, 600.0F);
                span.setSpan(spkey, item.bigEventNewsContent.length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                gonggaoBigeventContentDesTextView.setText(span);

            } else {
                gonggaoBigeventContentDesTextView.setText(item.bigEventNewsContent);

            }
        }

        // A row is tappable only with content and a news id, and then opens the detail for this
        // big-event position; otherwise the background and listener are cleared so a recycled row
        // is not left clickable.
        if (item.bigEventNewsContent != null && item.newsID != null && item.newsID.length() > 0) {
            gonggao_bigevent_list_layout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));
            gonggao_bigevent_list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openNewsDetail(7, position, null);
                }
            });

        } else {
            gonggao_bigevent_list_layout.setBackground(null);
            gonggao_bigevent_list_layout.setOnClickListener(null);
        }

        // Only the last shown row keeps the content divider.
        if (position == totalCount - 1) {
            gonggaoBigeventContentDividerView.setVisibility(View.VISIBLE);
        } else {
            gonggaoBigeventContentDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the button in the add state. A tap asks for calendar read and write permission, then
     * adds the event stored in the view's tag. On success it switches to the added state and sends
     * a local broadcast with the stock code.
     */
    private void setAddCalendarState(final ImageView ivAddCalander) {
        ivAddCalander.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.add_calendar_icon));
        ivAddCalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_CALENDAR",
                        "android.permission.WRITE_CALENDAR"), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        StockDetailBigEventView.EventBean eventBean = (StockDetailBigEventView.EventBean) view.getTag();
                        // Without an event in the tag, the permission tip toast is shown.
                        if (eventBean == null) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity)context,
                                    context.getResources().getString(R.string.no_calendar_permission_tips));
                            return;
                        }

                        long eventId = CalendarReminderUtils.addCalendarEvent(eventBean.title, eventBean.description, eventBean.startTimeMillis);
                        // -2 from the calendar helper is treated as missing permission, and other
                        // negative values give no feedback. Any other value is kept as the new
                        // event id.
                        if (eventId == -2) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity)context,
                                    context.getResources().getString(R.string.no_calendar_permission_tips));
                        } else if (eventId < 0) {
                            return;
                        } else {
                            DesignSpecificationToast.INSTANCE.showToast((Activity)context,
                                    context.getResources().getString(R.string.add_calendar_event_success_tips));
                            eventBean.calendarEventId = eventId;
                            setCalendarAddedState((ImageView) view);
                            if (stockData != null && stockData.getStockCodeStr() != null) {
                                // The same local broadcast action is sent after both adding and
                                // deleting an event.
                                Intent intent = new Intent("ADD_DELETE_BIGEVENT");
                                intent.putExtra("stockcode", stockData.getStockCodeStr());
                                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);
                                CBossReporter.reportSingleProperty("hq.HS.sd_announce_event_calendar", "stockid", stockData.getStockCodeStr());
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permission) {
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                    }
                });

            }
        });
    }

    /**
     * Puts the button in the added state. A tap, once permission is granted, deletes the stored
     * event; any result of 0 or more resets the id to -1 and returns the button to the add state.
     * -2 shows the permission tip, and other negative results give no feedback.
     */
    private void setCalendarAddedState(final ImageView ivAddCalander) {
        ivAddCalander.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.added_calendar_icon));
        ivAddCalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_CALENDAR",
                        "android.permission.WRITE_CALENDAR"), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        StockDetailBigEventView.EventBean eventBean = (StockDetailBigEventView.EventBean) view.getTag();

                        // A negative id means there is nothing in the calendar to delete.
                        if (eventBean == null || eventBean.calendarEventId < 0) {
                            return;
                        }

                        int ret = CalendarReminderUtils.deleteCalendarEvent(eventBean.calendarEventId);
                        if (ret >= 0) {
                            eventBean.calendarEventId = -1;
                            setAddCalendarState((ImageView) view);
                            if (stockData != null && stockData.getStockCodeStr() != null) {
                                Intent intent = new Intent("ADD_DELETE_BIGEVENT");
                                intent.putExtra("stockcode", stockData.getStockCodeStr());
                                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);
                            }
                            DesignSpecificationToast.INSTANCE.showToast((Activity)context,
                                    context.getResources().getString(R.string.delete_calendar_event_success_tips));
                        } else if (ret == -2) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity)context,
                                    PConfiguration.sApplicationContext.getResources().getString(R.string.no_calendar_permission_tips));
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permission) {
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                    }
                });
            }
        });
    }

    /**
     * Opens the full big-event list for the current stock; nothing happens before a stock is set.
     */
    private void openBigEventActivity() {
        if (stockData == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseStockData", stockData);
        bundle.putInt("mSource", 1);
        TPActivityHelper.showActivity((Activity) context, StockGonggaoBigEventActivity.class,
                bundle, 102, 101);
    }

    @Override
    public void setLoadingState(boolean forceRequest) {
        // Only stored here; applies to requests sent afterwards.
        this.forceRequest = forceRequest;
    }

    @Override
    public void setNewsCount(int sourceType) {

        // Clears one list and resets its load state to 0, then asks the listener to refresh.
        // Clearing news also clears the curated items; big events and other types are left alone.
        switch (sourceType) {
            case 0:
                newsItems.clear();
                jingxuanItems.clear();
                newsLoadState = 0;
                break;
            case 1:
                announceItems.clear();
                announceLoadState = 0;
                break;
            case 2:
                reportItems.clear();
                reportLoadState = 0;
                break;
            case 3:
                jiankuangItems.clear();
                jiankuangLoadState = 0;
                break;
        }

        if (notifyListener != null) {
            notifyListener.onRequestRefresh();
        }
    }

    /**
     * The list holding the news rows scrolled: the filter popup anchored to the filter row is
     * closed, since its anchor has moved.
     */
    public void onListScrolled() {
        if (spinnerPopup != null && spinnerPopup.isShowing()) {
            spinnerPopup.dismiss();
        }
    }

    /**
     * Whether the filter row's drop-down list of filter items is open.
     */
    public boolean hasExpandedItems() {
        return spinnerPopup != null && spinnerPopup.isShowing();
    }

    public boolean isHotSpotAnimating() {
        // True while the last bound hot-spot panel reports a gesture in use.
        if (hotSpotPanel != null && hotSpotPanel.touchView != null) {
            return hotSpotPanel.touchView.isGestureNowUsing();
        }
        return false;
    }

    private   int dp2px(Context context, float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 30 dp at density 3 gives 90 + 0.5 = 90.5, cast to 90.
        return (int)(dp * scale + 0.5f);
    }

    public int getItemLayoutType(int position, int sourceType) {
        // Returns the same view types getChildView2 stamps on rows (3 gives 7, 7 gives 17, 11 to
        // 13 give 18, 14 gives 36, others 1), so the two must be changed together.
        int result = 7;
        if (sourceType == 7) {
            result = 17;
        } else if (sourceType != 3) {
            if (sourceType == 11 || sourceType == 12 || sourceType == 13) {
                result = 18;
            } else if (sourceType == 14) {
                result = 36;
            } else {
                result = 1;
            }
        }

        return result;

    }
}
