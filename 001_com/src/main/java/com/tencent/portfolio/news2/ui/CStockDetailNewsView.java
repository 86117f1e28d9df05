/*
 * Presents one stock's news as a pull-to-refresh list whose data lives in a
 * CStockDetailNewsViewController. setupList must run first: it stores the controller and stock and
 * wires the "get more" footer, the adapter and the refresh and item-click listeners. The
 * controller then drives the view through setFooterStatus, showLoadingTips, showNetworkErrorTips,
 * completeRefresh and setLastUpdateTime. The inner adapter re-reads controller.newsList instead of
 * owning its own data. Tapping a row marks it read, reports the click when a stock code is known,
 * and opens the article in SHYActivity.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.date.SimpleDateFormatUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.analysis.CAnalysisYanbaoView;

import java.util.ArrayList;

public class CStockDetailNewsView extends RelativeLayout {

    public PullToRefreshListView refreshListView = null;
    private CStockDetailNewsViewController controller = null;
    private ListViewStockColumnAdapter adapter = null;
    private NewsListViewGetMoreFooter footer = null;
    /**
     * Zero means not yet computed; getView fills it once from screenWidth and the width of one
     * glyph, then keeps reusing it.
     */
    private int titleCharLimit = 0;
    private int screenWidth = 0;
    private ListView listView = null;
    private StockCode stockCode;
    private String stockName;

    public CStockDetailNewsView(Context context) {
        super(context);
    }

    public CStockDetailNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null controller returns before anything is stored, leaving every field unset; the public
     * methods below null-check their views for that case.
     */
    public void setupList(CStockDetailNewsViewController controller, String stockCodeString, String stockName, StockCode stockCode) {
        if (controller == null) {
            return;
        }
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.controller = controller;
        refreshListView = (PullToRefreshListView) this.findViewById(R.id.news_stock_column_RefreshListView);
        if (refreshListView != null) {
            // A non-null code string hides the list; only a null one makes it visible.
            if (stockCodeString != null)
                refreshListView.setVisibility(GONE);
            else {
                refreshListView.setVisibility(VISIBLE);
            }
        }

        if (refreshListView != null) {
            listView = refreshListView.getRefreshableView();
            refreshListView.setCrashTag(listView, "CStockNewsView");
            listView.setDivider(null);

            // The footer starts in status 4, the same status for which setFooterStatus turns
            // footer dividers off.
            footer = (NewsListViewGetMoreFooter) LayoutInflater.from(getContext()).inflate(R.layout.news2_listview_getmore_footer, null);
            if (footer != null) {
                footer.initViews();
                footer.setGetMoreStatus(4);
                footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsListViewGetMoreFooter footer = (NewsListViewGetMoreFooter) v;
                        // A tap loads more only in status 0 and only once the controller already
                        // has a list.
                        if (footer.getGetMoreStatus() == 0) {
                            // 正常状态才响应点击
                            if (CStockDetailNewsView.this.controller.newsList != null) {
                                CStockDetailNewsView.this.controller.loadMore();
                            }
                        }
                    }
                });
                listView.addFooterView(footer);
            }
            // Created only after this.controller is set, because the adapter constructor reads
            // controller.newsList.
            adapter = new ListViewStockColumnAdapter(getContext());
            refreshListView.setAdapter(adapter);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling down re-requests news only when a list already exists.
                    if (CStockDetailNewsView.this.controller.newsList != null) {
                        CStockDetailNewsView.this.controller.requestNews();
                    }
                }
            });

            refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                    // The position is resolved through the list's own adapter, which ListView
                    // wraps once a footer is added. A tap on the footer therefore yields a null
                    // item and is ignored by the check below.
                    CEachNews2ListItem stockNews = (CEachNews2ListItem) l.getAdapter().getItem(position);
                    if (stockNews == null)
                        return;
                    // The item is marked read and the read set is saved before the article opens,
                    // so the row shows its read colours when the list is redrawn.
                    CNews2Column.shared().setNewsReaded(stockNews.newsID);
                    CNews2Column.shared().saveReadedNewsData();
                    Bundle bundle = new Bundle();
                    StockCode stockCode = CStockDetailNewsView.this.stockCode;
                    stockNews.stockCode = stockCode;
                    stockNews.stockName = CStockDetailNewsView.this.stockName;
                    // Maps the news type to an "origin" value: type 1 gives 10, type 0 gives 9,
                    // and type 4 and any other type give 8. Each case reports its click only when
                    // a stock code is known.
                    switch (stockNews.newsType) {
                        case 1:
                            bundle.putInt("origin", 10);
                            if (stockCode != null)
                                CBossReporter.reportTwoProperties("news.stocknews.streport.report_click",
                                        "stockid", stockCode.toString(12),
                                        "newsid", stockNews.newsID);
                            break;
                        case 0:
                            bundle.putInt("origin", 9);
                            if (stockCode!=null)
                                CBossReporter.reportTwoProperties("news.stocknews.ststatement.statement_click",
                                        "stockid", stockCode.toString(12),
                                        "newsid", stockNews.newsID);
                            break;
                        case 4:
                            bundle.putInt("origin", 8);
                            if (stockCode != null)
                                CBossReporter.reportTwoProperties("news.stocknews.stnews.news_click",
                                        "stockid", stockCode.toString(12),
                                        "newsid", stockNews.newsID);

                            break;
                        default:
                            bundle.putInt("origin", 8);
                            if (stockCode != null)
                                CBossReporter.reportTwoProperties("news.stocknews.stnews.news_click",
                                        "stockid", stockCode.toString(12),
                                        "newsid", stockNews.newsID);
                            break;
                    }
                    // 非 qq.com 的外部链接按文章类型 6 处理
                    if (!stockNews.contentUrl.contains("qq.com/") && stockNews.contentUrl.length() > 10) {
                        stockNews.articletype = "6";
                    }

                    // The hybrid page is addressed by the installed package path, a router URL
                    // built from the news ID, and the fixed app ID. The context must be an
                    // Activity for the cast below.
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                    bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(stockNews.newsID) + SHYUrlConstant.pathnameSuffix());
                    bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                    TPActivityHelper.showActivity((Activity) getContext(),
                            SHYActivity.class, bundle,
                            102,
                            110);
                }
            });
        }
    }

    /**
     * Does nothing before setupList has created the footer. Status 4 hides the footer dividers and
     * any other status shows them.
     */
    public void setFooterStatus(int status) {
        if (footer != null) {
            footer.setGetMoreStatus(status);

            if (status == 4) {
                listView.setFooterDividersEnabled(false);
            } else {
                listView.setFooterDividersEnabled(true);
            }
        }
    }

    /**
     * Re-reads the controller's list first, so an adapter built before any data arrived starts
     * counting rows. The loading image is shown only while the list is empty.
     */
    public void showLoadingTips() {
        if (adapter != null) {
            adapter.refreshNewsList();
            if (adapter.getCount() == 0) {
                updateTipsView(true, 0);
            } else {
                updateTipsView(false, 0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as showLoadingTips, but with the network-error image, which retries through
     * controller.refreshNews when tapped.
     */
    public void showNetworkErrorTips() {
        if (adapter != null) {
            adapter.refreshNewsList();
            if (adapter.getCount() == 0) {
                updateTipsView(true, 1);
            } else {
                updateTipsView(false, 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void completeRefresh() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    public void setLastUpdateTime(String time) {
        if (refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
        }
    }

    /**
     * Type 0 shows the skinned loading image and disables taps. Type 1 shows the network-error
     * image with a retry listener. Any other type only makes the view visible with whatever image
     * it already had.
     */
    public void updateTipsView(Boolean isShow, int type) {
        ImageView tipsView = (ImageView) findViewById(R.id.common_loading_tips);
        if (tipsView != null) {
            if (isShow) {
                tipsView.setVisibility(VISIBLE);
                if (type == 0) {
                    tipsView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_loading_tips));
                    tipsView.setClickable(false);
                } else if (type == 1) {
                    tipsView.setImageResource(R.drawable.word_network_error);
                    tipsView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (controller != null) {
                                controller.refreshNews();
                            }
                        }
                    });
                }
                tipsView.requestLayout();
            } else {
                tipsView.setVisibility(GONE);
            }
        }
    }

    /**
     * Holds a reference to the controller's list rather than a copy. The reference is replaced
     * whenever the controller has a non-null list, so new data appears after notifyDataSetChanged.
     */
    public class ListViewStockColumnAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private ArrayList<CEachNews2ListItem> newsList = null;
        /**
         * Indexes 0 to 4 hold the colours for the ratings "卖出", "减持", "中性", "增持" and "买入", in the
         * order getView maps those strings.
         */
        private ArrayList<Integer> agencyRateColors = new ArrayList<Integer>(5);  //券商评级
        private Context context;

        public ListViewStockColumnAdapter(Context mContext) {
            context = mContext;
            inflater = LayoutInflater.from(mContext);
            screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            if (controller.newsList != null) {
                newsList = controller.newsList;
            }
            Resources res = PConfiguration.sApplicationContext.getResources();
            agencyRateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_mc));
            agencyRateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_jc));
            agencyRateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_zx));
            agencyRateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_zc));
            agencyRateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_mr));
        }

        public void refreshNewsList() {
            if (controller.newsList != null) {
                newsList = controller.newsList;
            }
        }

        @Override
        public int getCount() {
            // While the cached reference is still null the count stays 0, even if the controller
            // has a list by now; refreshNewsList is what first fills the cache.
            if (newsList == null)
                return 0;
            if (controller.newsList != null) {
                newsList = controller.newsList;
                return newsList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (newsList == null)
                return null;
            if (controller.newsList != null) {
                newsList = controller.newsList;
            }
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled view is reused only when its tag equals the requested layout id; otherwise the
         * news item layout is inflated for its id, or a new CAnalysisYanbaoView is created for any
         * other id, and tagged. Any exception is printed and the result may be null.
         */
        private View obtainItemView(int layoutId, View convertView) {
            View itemView = null;
            try {
                if (convertView != null && (Integer) convertView.getTag() == layoutId)
                    itemView = convertView;
                if (itemView == null) {
                    if (layoutId == R.layout.news_stock_column_listitem) {
                        itemView = inflater.inflate(layoutId, null);
                    } else {
                        itemView = createYanbaoView(context);
                    }
                    itemView.setTag(layoutId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        private CAnalysisYanbaoView createYanbaoView(Context context) {
            return new CAnalysisYanbaoView(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int layoutId = 0;
            // For news type 2, layoutId stays 0, so obtainItemView creates or reuses a
            // CAnalysisYanbaoView tagged 0 and binds the item to it.
            if (controller.getNewsType() == 2) {
                CEachNews2ListItem stockNews = newsList.get(position);
                convertView = obtainItemView(layoutId, convertView);
                if (convertView instanceof CAnalysisYanbaoView) {
                    ((CAnalysisYanbaoView) convertView).bindNews(stockNews);
                }
                return convertView;
            }
            // The regular row layout is used only while the shared column's mStockNewsList is
            // non-null. Otherwise layoutId stays 0 and an unbound CAnalysisYanbaoView is returned.
            if (CNews2Column.shared().mStockNewsList != null) {
                layoutId = R.layout.news_stock_column_listitem;
            }
            convertView = obtainItemView(layoutId, convertView);
            CEachNews2ListItem stockNews = newsList.get(position);
            if (layoutId == R.layout.news_stock_column_listitem) {
                TextView timeView = (TextView) convertView.findViewById(R.id.news_listview_stocknews_time);
                if (timeView != null) {
                    timeView.setVisibility(VISIBLE);
                    // Picks the display-time format from the news type: type 0 gives 2, type 2
                    // gives 1, type 1 gives 0, and other types keep 2.
                    int dateTimeType = 2;
                    int newsType = controller.getNewsType();
                    switch (newsType) {
                        case 0:
                            dateTimeType = 2;
                            break;
                        case 2:
                            dateTimeType = 1;
                            break;
                        case 1:
                            dateTimeType = 0;
                            break;
                        default:
                            break;
                    }
                    timeView.setText(SimpleDateFormatUtil.formatDisplayTime(
                            dateTimeType, stockNews.newsDatetime));

                    // Read items get the dimmer colour for both the time and the title.
                    if (CNews2Column.shared().hasReadNews(stockNews.newsID)) {
                        timeView.setTextColor(0xFF686B6F);
                    } else {
                        timeView.setTextColor(0xFF899198);
                    }
                }
                TextView titleView = (TextView) convertView.findViewById(R.id.news_listview_stocknews_title);
                if (titleView != null) {
                    String newsTitle = stockNews.newsTitle;
                    TextPaint tp = titleView.getPaint();
                    // Example: with screenWidth 1080 and "股" measuring 40 px, 1080 / 40 - 2 = 25,
                    // and 25 × 1.6 = 40, so the limit is 40 characters.
                    if (titleCharLimit == 0) {
                        int textWidth = (int) (tp.measureText("股"));
                        titleCharLimit = (int) (((int) (screenWidth / textWidth - 2)) * 1.6);
                    }
                    int textWidth = (int) (tp.measureText(stockNews.newsTitle));
                    // A title is cut only when it is both longer than the limit in characters and
                    // wider than the screen. It then keeps its first titleCharLimit characters
                    // plus "...".
                    if (stockNews.newsTitle.length() > titleCharLimit && textWidth > screenWidth) {
                        newsTitle = newsTitle.replaceAll("\\s", "");
                        newsTitle = stockNews.newsTitle.substring(0, titleCharLimit) + "...";
                    }
                    titleView.setText(newsTitle);

                    if (CNews2Column.shared().hasReadNews(stockNews.newsID)) {
                        titleView.setTextColor(0xFF686B6F);
                    } else {
                        titleView.setTextColor(0xFFF7FBFF);
                    }
                }
                TextView srcView = (TextView) convertView.findViewById(R.id.news_listview_stocknews_src);
                TextView agencyRateView = (TextView) convertView.findViewById(R.id.news_listview_stocknews_pj);
                // A non-empty source takes priority over the agency rating; when both are empty,
                // both views are hidden.
                if (!TextUtils.isEmpty(stockNews.source)) {
                    srcView.setVisibility(TextView.VISIBLE);
                    agencyRateView.setVisibility(TextView.GONE);
                    srcView.setText(stockNews.source);
                } else if (!TextUtils.isEmpty(stockNews.mAgencyRate)) {
                    agencyRateView.setVisibility(TextView.VISIBLE);
                    srcView.setVisibility(View.GONE);
                    // Converts the rating text into an index into agencyRateColors.
                    int i = -1;
                    String rate = stockNews.mAgencyRate;
                    if ("卖出".equals(rate))
                        i = 0;
                    else if ("减持".equals(rate))
                        i = 1;
                    else if ("中性".equals(rate))
                        i = 2;
                    else if ("增持".equals(rate))
                        i = 3;
                    else if ("买入".equals(rate))
                        i = 4;
                    agencyRateView.setTextColor(agencyRateColors.get(i));
                    agencyRateView.setText(stockNews.mAgencyRate);
                } else {
                    srcView.setVisibility(TextView.GONE);
                    agencyRateView.setVisibility(View.GONE);
                }
            }

            // A null row, for example when obtainItemView caught an exception, is raised here with
            // the position and count instead of being handed back to the ListView.
            if (convertView == null) {
                throw new NullPointerException("CStockNewsView getView() return null when: " + position + "/" + getCount());
            }
            return convertView;
        }
    }
}
