/*
 * Supplies the rows, views and tap handling for one section of a bond detail list, driven by an
 * adapter through IAdapterNotify. loadSection records the section type and starts the fetch that
 * type needs. Section 4 fetches a fixed brief, section 5 fetches a title plus a list of similar
 * stocks or convertible bonds, and every other type is handed to StockDetailsNewsBuilder, which
 * pages with a footer row. Each callback stores its result, sets a 0/1/2 state field, then calls
 * refreshData and a notifyItem method. getChildCount and getChildViewType derive rows from the
 * cached data, and getChildView and bindChildView branch on those row types. setStockData must
 * come before loadSection, because loading reads stockData and isConvertibleBond, and it drops
 * every cached result when the stock changes.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.market.bond.data.HsConvertibleBondsItem;
import com.tencent.portfolio.market.bond.data.HsConvertibleBondsListAdapterData;
import com.tencent.portfolio.market.bond.request.HsBondsCallCenter;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.hszq.HSZQCallCenter;
import com.tencent.portfolio.stockdetails.hszq.HSZQJianKuang;
import com.tencent.portfolio.stockdetails.hszq.HSZQStock;
import com.tencent.portfolio.stockdetails.hszq.HSZQStockListActivity;
import com.tencent.portfolio.stockdetails.hszq.HsConvertibleBondsBrief;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件描述：沪深转债个股
 */

public class HSZQSection1ChildrenProvider implements HsBondsCallCenter.HsConvertibleBondsListDelegate, IRequestNotify, HSZQCallCenter.HSZQJiankuangCallBack, HSZQCallCenter.HSZQListCallBack, HSZQCallCenter.HsConvertibleBondsBriefCallback, IChildrenComponent, INewsBuilderGroup, IPullToLoadMoreData {
    /**
     * Used to inflate rows and, cast to Activity, to start detail screens; destroy sets it to
     * null.
     */
    private Context context = null;
    /**
     * Handles every section type other than 4 and 5, with this provider as its group; destroy
     * releases it and sets it to null, so the methods below check it where they can run late.
     */
    private StockDetailsNewsBuilder newsBuilder = null;
    private BaseStockData stockData = null;
    /**
     * Receives a refresh after each load step; destroy sets it to null, which is why the callbacks
     * check it before notifying.
     */
    private IAdapterNotify adapterNotify = null;

    /**
     * Every count, type, view and tap method branches on this value, and only loadSection changes
     * it.
     */
    private int sectionType = 0; // 获取那一个component的item个数
    /**
     * Brief for a bond that is not convertible; it stays null until onInfoLoaded, and it is
     * cleared on failure or when the stock changes.
     */
    private HSZQJianKuang jianKuangInfo;
    /**
     * Similar stocks for section 5 when the bond is not convertible; getRecordView indexes it from
     * zero.
     */
    private ArrayList<HSZQStock> stockList;
    /**
     * Kept only so cancelRequests can cancel the brief request that is in flight.
     */
    private int jianKuangRequestId;
    /**
     * Shared by both list kinds, so isConvertibleBond decides which call center cancels it.
     */
    private int listRequestId;
    /**
     * True while a fetch or page load is pending; the footer shows its spinner and hasMoreData
     * refuses another page while it is set.
     */
    private boolean loading = false;
    /**
     * Created in the constructor; getChildView recreates it if it is ever missing.
     */
    private SocialListViewFooterView footerView;
    //可转债 数据
    private HsConvertibleBondsBrief convertibleBondsBrief;
    /**
     * Request id for the convertible-bond brief, paired with bondsBriefRequestId handling in
     * cancelRequests.
     */
    private int bondsBriefRequestId;
    /**
     * Convertible-bond rows for section 5; filled only by onSuccess when the reply code is "0".
     */
    private List<HsConvertibleBondsItem> bondsItemList;
    /**
     * Chooses which of the two data sets and request calls each section uses; it is recomputed on
     * every setStockData.
     */
    private boolean isConvertibleBond = false;
    // 简况状态 (0: 请求中; 1: 加载完成; 2: 加载失败,点击重新请求)
    private int jianKuangState = 0;
    /**
     * Size of the list last counted by getChildCount; getChildViewType bounds record rows with it,
     * so it is current only after getChildCount has run for the present data.
     */
    private int listSize = 0;
    /**
     * Uses the same 0/1/2 codes as jianKuangState, here for the section 5 list.
     */
    private int listState = 0;

    // 位置属性
    private int itemWidth = 0;  // 视图的最大宽度的1/4;

    /**
     * The item width is computed once here, so it reflects the screen width at construction time.
     */
    public HSZQSection1ChildrenProvider(Context context, IAdapterNotify adapterNotify) {
        newsBuilder = new StockDetailsNewsBuilder(context, this, 20, 0);
        this.context = context;
        this.adapterNotify = adapterNotify;
        initItemWidth();
        footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    /**
     * A different stock drops all four cached results, so the next loadSection fetches them again,
     * while setting the same stock keeps them; the argument must not be null, since it is
     * dereferenced right away.
     */
    public void setStockData(BaseStockData stockData) {
        if (this.stockData != null && !this.stockData.equals(stockData)) {
            jianKuangInfo = null;
            convertibleBondsBrief = null;
            stockList = null;
            bondsItemList = null;
        }
        this.stockData = stockData;
        // Sections 4 and 5 read this flag to pick between the bond and non-bond data, requests and
        // views.
        isConvertibleBond = this.stockData.isHSConvertibleBonds();
    }

    /**
     * Sets the section type before anything else, so the count, type and cancel methods follow the
     * new section.
     */
    public void loadSection(int sectionType, boolean fullUpdate) {
        this.sectionType = sectionType;
        // 简况,相同类型的股票
        if (fullUpdate || !newsBuilder.hasItems(this.sectionType)) {
            if (this.sectionType == 4) {
                // 股票简况
                if (jianKuangInfo == null && !isConvertibleBond) {
                    jianKuangRequestId = HSZQCallCenter.getInstance().requestStockInfo(stockData, this);
                    // State 0 keeps the tip row in its loading form until a callback sets 1 or 2.
                    jianKuangState = 0;
                } else if (convertibleBondsBrief == null && isConvertibleBond) {
                    bondsBriefRequestId = HSZQCallCenter.getInstance().requestConvertibleBondsBrief(stockData, this);
                    jianKuangState = 0;
                }
            } else if (this.sectionType == 5) {
                // 相同类型股票
                if (stockList == null && !isConvertibleBond) {
                    listRequestId = HSZQCallCenter.getInstance().requestSimilarStocks(stockData, this);
                    listState = 0;
                } else if (bondsItemList == null && isConvertibleBond) {
                    // This list request takes no stock, so its reply arrives through onSuccess or
                    // onError whichever bond is shown.
                    listRequestId = HsBondsCallCenter.getInstance().requestConvertibleBondsList(true, this);
                    listState = 0;
                }
            } else {
                // Other types are paged by the news builder, which reports back through the
                // IRequestNotify methods below.
                newsBuilder.loadNewsForType(stockData, this.sectionType, fullUpdate);
            }
            loading = true;
        } else {
            loading = false;
        }
        // Always runs, so the tip row shows the new state even when no request was sent.
        adapterNotify.refreshData();
    }

    /**
     * Cancels only the request that belongs to the current section type and bond kind; a request
     * started under an earlier section type is not reached here.
     */
    public void cancelRequests() {
        if (sectionType == 4) {
            if (isConvertibleBond) {
                HSZQCallCenter.getInstance().cancelRequest(bondsBriefRequestId);
            } else {
                HSZQCallCenter.getInstance().cancelRequest(jianKuangRequestId);
            }
        } else if (sectionType == 5) {
            if (isConvertibleBond) {
                HsBondsCallCenter.getInstance().cancelRequest(listRequestId);
            } else {
                HSZQCallCenter.getInstance().cancelRequest(listRequestId);
            }
        } else if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }
    }

    /**
     * Only section types 0 and 1 pass scroll positions to the footer, and hasMoreData depends on
     * the footer's load position.
     */
    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (sectionType == 0
                || sectionType == 1) {
            if (footerView != null) {
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * Example: section 0 with 10 news items, load state not 5, nothing pending and the footer at
     * its load position gives 11 children, which is more than 3, so it returns true.
     */
    @Override
    public boolean hasMoreData() {
        if (footerView != null
                && footerView.isScrollToLoadPosition(1)
                && hasMoreItems()
                && !loading
                && getChildCount() > 3) {
            return true;
        }
        return false;
    }

    /**
     * Only section types 0 and 1 read a load state, where 5 means everything is loaded; other
     * types, and a missing news builder (state -1), count as having more.
     */
    public boolean hasMoreItems() {
        int state;
        if (sectionType == 0 ||
                sectionType == 1) {
            state = newsBuilder != null ? newsBuilder.getLoadState(sectionType) : -1;
        } else {
            return true;
        }
        // 5: 已全部加载
        if (state == 5) {
            return false;
        }
        return true;
    }

    /**
     * Only section types 0 and 1 page; type 0 also reports a scroll event, and any other type
     * returns without touching loading.
     */
    @Override
    public void loadMore() {
        switch (sectionType) {
            case 0:
                CBossReporter.reportEventName("news_gegu_slip");
                break;
            case 1:
                break;
            default:
                return;
        }
        if (newsBuilder != null) {
            // Sets loading only after the news builder call, so a released builder leaves loading
            // unchanged.
            newsBuilder.refreshNews(stockData, sectionType, false, true);
            loading = true;
        }
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    /**
     * Clears loading, then redraws and marks position 2, the position every callback in this class
     * passes.
     */
    @Override
    public void onRequestCode(int code) {
        loading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    /**
     * Forwards the two error values to notifyItemRangeChanged along with position 2.
     */
    @Override
    public void onRequestResult(int code, int errorCode, int errorCode2) {
        loading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, errorCode, errorCode2);
        }
    }

    /**
     * Passes the change type and partial flag straight through for position 2.
     */
    @Override
    public void onRequestFinished(int changType, boolean positionPart) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, changType, positionPart);
        }
    }

    /**
     * Example: section 5 with 8 similar stocks gives 1 + 8 = 9 rows, a title and 8 records; a
     * missing or empty list gives 1 tip row. Section 4 gives 6 brief rows, or 7 for a convertible
     * bond, once data is present, and 1 before that.
     */
    @Override
    public int getChildCount() {
        int count = 1;
        if (sectionType == 4) {
            if (isConvertibleBond) {
                if (convertibleBondsBrief != null) {
                    count = 7;
                }
            } else {
                if (jianKuangInfo != null) {
                    count = 6;
                }
            }
        } else if (sectionType == 5) {
            if (stockList != null && stockList.size() > 0 && !isConvertibleBond) {
                count += stockList.size();
                listSize = stockList.size();
            } else if (bondsItemList != null && bondsItemList.size() > 0 && isConvertibleBond) {
                count += bondsItemList.size();
                listSize = bondsItemList.size();
            }
        } else {
            count = getNewsCount();
        }

        return count;
    }

    /**
     * Row types are 2 for the tip row, 13 for a brief cell, 11 for the title, 12 for a record, 1
     * for a news item and 19 for the footer. Example: 8 stocks and listSize 8 give row 0 type 11,
     * rows 1 to 8 type 12, and later rows type 2.
     */
    @Override
    public int getChildViewType(int row) {
        int type = 2;
        if (sectionType == 4) {
            if (isConvertibleBond) {
                if (convertibleBondsBrief != null) {
                    type = 13;
                }
            } else {
                if (jianKuangInfo != null) {
                    type = 13;
                }
            }
        } else if (sectionType == 5) {
            if (isConvertibleBond) {
                if (bondsItemList != null && bondsItemList.size() != 0) {
                    if (row != 0) {
                        if (row < listSize + 1) {
                            type = 12;
                        }
                    } else {
                        type = 11;
                    }
                }
            } else {
                if (stockList != null && stockList.size() != 0) {
                    if (row != 0) {
                        if (row < listSize + 1) {
                            type = 12;
                        }
                    } else {
                        type = 11;
                    }
                }
            }
        } else {
            // Example: 10 news items give rows 0 to 9 type 1 and row 10 type 19; with no items,
            // row 0 stays type 2.
            int count = newsBuilder.getItemCount(sectionType);
            if (row < count) {
                type = 1;
            } else if (count > 0) {
                type = 19;
            }
        }
        return type;
    }

    /**
     * Builds the view for a row from its type, reusing convertView where the helpers accept it.
     */
    @Override
    public View getChildView(int row, View convertView) {
        View v = null;
        int type = getChildViewType(row);
        if (type == 19) {
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            v = footerView.getSocialListViewFooterView();
            // While loading, the footer shows its spinner; otherwise it shows wording, marked as
            // the end when hasMoreItems is false.
            if (loading) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean endContent = !this.hasMoreItems();
                footerView.setIsAllItemsEnd(endContent);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(endContent);
            }
        } else if (type == 2) {
            // The tip row takes its state from the current section: jianKuangState, listState, or
            // the news builder's load state.
            int state = -1;
            if (sectionType == 4) {
                state = jianKuangState;
            } else if (sectionType == 5) {
                state = listState;
            } else {
                state = newsBuilder != null ? newsBuilder.getLoadState(sectionType) : -1;
            }
            switch (state) {
                case 0:
                    v = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                // A finished load with zero items uses the same tip style as state 3; one with
                // items uses style 4, like the default case.
                case 1:
                    int count = -1;
                    if (sectionType == 4) {
                        count = -1;
                    } else if (sectionType == 5) {
                        count = isConvertibleBond ? bondsItemList.size() : stockList.size();
                    } else {
                        count = newsBuilder.getItemCount(sectionType);
                    }
                    v = count == 0 ? ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView) :
                            ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    break;
                case 2:
                    v = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;
                case 3:
                    v = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
                case 4:
                    v = ChildCommonTipsView.getOrCreateTipsView(context, 5, convertView);
                    break;
                case 5:
                    v = ChildCommonTipsView.getOrCreateTipsView(context, 8, convertView);
                    break;
                default:
                    v = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    break;
            }

        } else {
            if (type == 1) {
                v = newsBuilder.getChildView2(row, sectionType, convertView, null, -1);
            } else if (type == 11) {
                v = getTitleView(convertView);
            } else if (type == 12) {
                // Record rows start after the title, so row 1 maps to list index 0.
                v = getRecordView(row - 1, convertView);
            } else if (type == 13) {
                // Section 4 shares type 13 for both kinds, so the bond flag picks the cell
                // builder.
                if(isConvertibleBond) {
                    v = getBondsBriefCellView(row, convertView);
                } else {
                    v = getJianKuangCellView(row, convertView);
                }
            }
            switch (sectionType) {
                // 针对不同状态下的itemview类型不一样的情况做修饰
                case 1:
                    v = newsBuilder.getChildView2(row, sectionType, convertView, null, -1);
                    break;
                case 11:
                    v = getTitleView(convertView);
                    break;
                case 12:
                    v = getRecordView(row - 1, convertView);
                    break;
                case 13:
                    if(isConvertibleBond) {
                        v = getBondsBriefCellView(row, convertView);
                    } else {
                        v = getJianKuangCellView(row, convertView);
                    }
                    break;
                default:
                    break;
            }
        }

        return v;
    }

    /**
     * Acts on a tapped row: it retries failed loads, opens list and detail screens, and opens news
     * items.
     */
    @Override
    public void bindChildView(int row, View convertView) {
        int type = getChildViewType(row);
        if (sectionType == 5) {
            if (type == 2) {
                // A failed list (state 2) is fetched again for the current kind, and listState
                // goes back to 0 so the tip row shows loading.
                if (listState == 2) {
                    // 重新加载
                    if (isConvertibleBond) {
                        listRequestId = HsBondsCallCenter.getInstance().requestConvertibleBondsList(true, this);
                    } else {
                        listRequestId = HSZQCallCenter.getInstance().requestSimilarStocks(stockData, this);
                    }
                    listState = 0;
                    adapterNotify.refreshData();
                } else {
                    // 打开活动,查看所有的股票
                    Bundle b = new Bundle();
                    b.putSerializable("stocks", stockList);
                    b.putSerializable("owner", stockData);
                    TPActivityHelper.showActivity((Activity) context, HSZQStockListActivity.class, b, 102, 101);
                }
            } else {
                // Row 0 is the title, so tapping it does nothing.
                if (row == 0) {
                    return;
                }
                ArrayList<BaseStockData> simpleList = new ArrayList<BaseStockData>();
                // The bond path builds a stock holding only a code, while the stock path also
                // passes the name.
                if (isConvertibleBond) {
                    HsConvertibleBondsItem tempEasyI = bondsItemList.get(row - 1);
                    BaseStockData d = new BaseStockData();
                    d.mStockCode = new StockCode(tempEasyI.stockCode.toString(12));
                    simpleList.add(d);
                } else {
                    HSZQStock s = stockList.get(row - 1);
                    simpleList.add(new BaseStockData(s.mStockName, s.mStockCode.toString(12), ""));
                }
                Bundle b = new Bundle();
                b.putSerializable("simpledatalist", simpleList);
                // Index 0 selects the single entry in the one-item list.
                b.putInt("current", 0);
                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, b, 102, 101);
            }
        } else if (sectionType == 4) {
            // Section 4 reacts only to a tip row in the failed state, and it re-requests the brief
            // for the current kind.
            if (type == 2 && jianKuangState == 2 && !isConvertibleBond) {
                jianKuangRequestId = HSZQCallCenter.getInstance().requestStockInfo(stockData, this);
                jianKuangState = 0;
                adapterNotify.refreshData();
            } else if (type == 2 && jianKuangState == 2 && isConvertibleBond) {
                bondsBriefRequestId = HSZQCallCenter.getInstance().requestConvertibleBondsBrief(stockData, this);
                jianKuangState = 0;
                adapterNotify.refreshData();
            }
        } else {
            if (type == 2) {
                int state = newsBuilder.getLoadState(sectionType);
                // A failed news load is started again through loadSection, while a finished one is
                // refreshed only when the network is up.
                if (state == 2) {
                    loadSection(sectionType, false);
                } else if (state == 1) {
                    if (TPNetworkMonitor.isNetworkAvailable()) {
                        onRequestRefresh();

                        newsBuilder.refreshNews(stockData, sectionType, false, true);
                        loading = true;
                    } else {
                        if (adapterNotify != null) {
                            // With no network, the refresh reuses the failure notification with -1
                            // and 0 instead of requesting.
                            adapterNotify.notifyItemRangeChanged(2, -1, 0);
                        }
                    }
                }
            } else if (type == 1) {
                if (newsBuilder != null) {
                    newsBuilder.openNewsDetail(sectionType, row, convertView);
                }
            }
        }
    }

    @Override
    public void onShow() {
    }

    /**
     * Releases the news builder and drops the stock, adapter and context; a result that arrives
     * later still updates fields, but it is not notified, because adapterNotify is null.
     */
    @Override
    public void destroy() {
        if (newsBuilder != null) {
            newsBuilder.release();
            newsBuilder = null;
        }
        stockData = null;
        adapterNotify = null;
        context = null;
    }

    @Override
    public void onHide() {

    }

    /**
     * Reads dimensions from the application context rather than the passed one. Example: a 1080 px
     * screen with 30 px padding and a 30 px margin gives (1080 - 60) / 4.0 = 255 px.
     */
    private void initItemWidth() {
        Resources mResource = PConfiguration.sApplicationContext.getResources();
        int left = mResource.getDimensionPixelOffset(R.dimen.hkturbo_item_layout_paddingLeft);
        int right = mResource.getDimensionPixelOffset(R.dimen.hkturbo_item_martinRight);
        itemWidth = (int)((JarEnv.sScreenWidth - left - right) / 4.0);
    }

    /**
     * n news items give n + 1 rows, the extra one for the footer, and 0 items give 1 tip row.
     * Example: 20 items give 21 rows, while a released builder gives 0.
     */
    private int getNewsCount() {
        if (newsBuilder == null) {
            return 0;
        } else {
            int count = newsBuilder.getItemCount(sectionType);
            if (count > 0)
                count++;
            if (count == 0)
                count = 1;
            return count;
        }
    }

    /**
     * A recycled view is reused only if its tag is 11, otherwise a new one is inflated; the tag is
     * unboxed to int, so a recycled view needs an Integer tag.
     */
    private View getTitleView(View view) {
        View v = view;
        int type = -1;
        if (v != null) {
            type = (int) v.getTag();
        }
        if (type != 11) {
            v = LayoutInflater.from(context).inflate(R.layout.stockdetails_hszq_sametype_title_item, null, false);
            v.setTag(11);
        }
        return v;
    }

    /**
     * The row argument is a zero-based list index, so negative rows return null.
     */
    private View getRecordView(int row, View convertView) {
        if (row < 0) {
            return null;
        }
        if (isConvertibleBond && row > bondsItemList.size()) {
            return null;
        }
        if (!isConvertibleBond && row > stockList.size()) {
            return null;
        }
        View v = convertView;
        int type = -1;
        int textColor = -1;
        if (v != null) {
            type = (int) v.getTag();
        }

        if (type != 12) {
            v = LayoutInflater.from(context).inflate(R.layout.stockdetails_hszq_sametype_record_item, null, false);
            v.setTag(12);
        }
        TextView hszqNameTextView = (TextView) v.findViewById(R.id.hszq_name);
        TextView hszqCodeTextView = (TextView) v.findViewById(R.id.hszq_code);
        TextView hszqLastPriceTextView = (TextView) v.findViewById(R.id.hszq_last_price);
        TextView hszqLastPercentTextView = (TextView) v.findViewById(R.id.hszq_last_percent);
        TextView hszqDealValueTextView = (TextView) v.findViewById(R.id.hszq_deal_value);

        // Bond rows color the price from the change value through getChangeColor.
        if (isConvertibleBond) {
            HsConvertibleBondsItem item = bondsItemList.get(row);
            TextViewUtil.setAndShrinkTextSize(hszqNameTextView, itemWidth, item.shortName, 15, 1);
            hszqCodeTextView.setText(item.stockCode.toString(10));
            TextViewUtil.setAndShrinkTextSize(hszqLastPriceTextView, itemWidth, item.bondPrice, 15, 1);
            textColor = getChangeColor(item.priceChange);
            hszqLastPriceTextView.setTextColor(textColor);

            // The text size is fitted to the raw change value first; setPercentText then replaces
            // the text with its signed percent form and sets its color.
            TextViewUtil.setAndShrinkTextSize(hszqLastPercentTextView, itemWidth, item.priceChange, 15, 1);
            setPercentText(hszqLastPercentTextView, item.priceChange);

            TextViewUtil.setAndShrinkTextSize(hszqDealValueTextView, itemWidth, item.conversionValue, 15, 1);
        } else {
            HSZQStock stock = stockList.get(row);
            // tab0(名称),
            TextViewUtil.setAndShrinkTextSize(hszqNameTextView, itemWidth, stock.mStockName, 15, 1);
            // tab1(代码),
            hszqCodeTextView.setText(stock.mStockCode.toString(10));
            // tab2(最新),
            TextViewUtil.setAndShrinkTextSize(hszqLastPriceTextView, itemWidth, stock.mLastPrice.toString(), 15, 1);
            // tab3(涨跌幅),
            TextViewUtil.setAndShrinkTextSize(hszqLastPercentTextView, itemWidth, stock.mLastPercent.toPStringP(), 15, 1);
            // In show mode 0 a rise uses red and a fall uses green; other modes swap them. The
            // 1e-5 threshold treats tiny changes as flat, so 0.000001 gets the Ping color.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                if (stock.mLastPercent.doubleValue > 1e-5)
                    textColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
                else if (stock.mLastPercent.doubleValue < -1e-5)
                    textColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
                else
                    textColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
            } else {
                if (stock.mLastPercent.doubleValue > 1e-5)
                    textColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
                else if (stock.mLastPercent.doubleValue < -1e-5)
                    textColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
                else
                    textColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
            }
            hszqLastPriceTextView.setTextColor(textColor);
            hszqLastPercentTextView.setTextColor(textColor);
            String tempStr;
            // The value is taken as counted in units of 万: 25000 becomes "2.5亿", and 3200 becomes
            // "3200.0万".
            if (stock.mExchangeValue.doubleValue > 10000)
                tempStr = String.format(Locale.US, "%.1f亿", stock.mExchangeValue.doubleValue / 10000.0);
            else
                tempStr = String.format(Locale.US, "%.1f万", stock.mExchangeValue.doubleValue);
            // tab4(成交额)
            TextViewUtil.setAndShrinkTextSize(hszqDealValueTextView, itemWidth, tempStr, 15, 1);
        }
        return v;
    }

    /**
     * 模块:简况
     */
    private View getJianKuangCellView(int row, View convertView) {

        if (row < 0)
            return null;

        View v = convertView;
        int type = -1;
        if (v != null)
            type = (int) v.getTag();
        if (type != 13) {
            v = LayoutInflater.from(context).inflate(R.layout.stockdetails_hszq_jiankuang_cell, null, false);
            v.setTag(13);
        }
        TextView nameTView = (TextView) v.findViewById(R.id.stockpage_jiankuang_name);
        TextView valueTView = (TextView) v.findViewById(R.id.stockpage_jiankuang_value);
        switch (row) {
            case 0:
                nameTView.setText("债券代码");
                if (jianKuangInfo == null)
                    valueTView.setText("");
                else
                    valueTView.setText(jianKuangInfo.code);
                break;
            case 1:
                nameTView.setText("债券简称");
                if (jianKuangInfo == null)
                    valueTView.setText("");
                else
                    valueTView.setText(jianKuangInfo.shortName);
                break;
            case 2:
                nameTView.setText("债券全称");
                if (jianKuangInfo == null)
                    valueTView.setText("");
                else
                    valueTView.setText(jianKuangInfo.fullName);
                break;
            case 3:
                nameTView.setText("交易市场");
                if (jianKuangInfo == null)
                    valueTView.setText("");
                else
                    valueTView.setText(jianKuangInfo.market);
                break;
            case 4:
                nameTView.setText("债券品种");
                if (jianKuangInfo == null)
                    valueTView.setText("");
                else
                    valueTView.setText(jianKuangInfo.type);
                break;
            case 5:
                nameTView.setText("期　　限");
                if (jianKuangInfo == null)
                    valueTView.setText("");
                else
                    valueTView.setText(jianKuangInfo.timeLimit);
                break;
            default:
                nameTView.setText(" ");
                valueTView.setText(" ");
                break;
        }
        return v;
    }

    /**
     * 模块:可转债时候的简况
     */
    private View getBondsBriefCellView(int row, View convertView) {
        if (row < 0) {
            return null;
        }
        View v = convertView;
        int type = -1;
        if (v != null) {
            type = (int) v.getTag();
        }
        if (type != 13) {
            v = LayoutInflater.from(context).inflate(R.layout.stockdetails_hszq_jiankuang_cell, null, false);
            v.setTag(13);
        }
        TextView nameView = (TextView) v.findViewById(R.id.stockpage_jiankuang_name);
        TextView valueView = (TextView) v.findViewById(R.id.stockpage_jiankuang_value);
        switch (row) {
            case 0:
                nameView.setText("债券代码");
                if (convertibleBondsBrief == null) {
                    valueView.setText("");
                } else {
                    valueView.setText(convertibleBondsBrief.bondSymbol);
                }
                break;
            case 1:
                nameView.setText("债券名称");
                if (convertibleBondsBrief == null) {
                    valueView.setText("");
                } else {
                    valueView.setText(convertibleBondsBrief.bondsLongName);
                }
                break;
            case 2:
                nameView.setText("发行日期");
                if (convertibleBondsBrief == null) {
                    valueView.setText("--");
                } else {
                    valueView.setText(convertibleBondsBrief.issueDate);
                }
                break;
            case 3:
                nameView.setText("上市日期");
                // A null or empty listing date also shows "--", so a partial brief never displays
                // a blank date.
                if (convertibleBondsBrief == null || convertibleBondsBrief.listingAnnouncementDate == null || convertibleBondsBrief.listingAnnouncementDate.length() == 0) {
                    valueView.setText("--");
                } else {
                    valueView.setText(convertibleBondsBrief.listingAnnouncementDate);
                }
                break;
            case 4:
                nameView.setText("发行总额");
                if (convertibleBondsBrief == null) {
                    valueView.setText("");
                } else {
                    valueView.setText(convertibleBondsBrief.totalIssueVolume);
                }
                break;
            case 5:
                nameView.setText("发行价格");
                if (convertibleBondsBrief == null) {
                    valueView.setText("");
                } else {
                    valueView.setText(convertibleBondsBrief.issuePrice);
                }
                break;
            case 6:
                nameView.setText("债券类型");
                if (convertibleBondsBrief == null || convertibleBondsBrief.bondType == null || convertibleBondsBrief.bondType.length() == 0) {
                    valueView.setText("");
                } else {
                    valueView.setText(convertibleBondsBrief.bondType);
                }
                break;
            default:
                nameView.setText(" ");
                valueView.setText(" ");
                break;
        }
        return v;
    }

    /**
     * A reply for a stock other than the current one is dropped, so switching stocks while a
     * request is in flight does not show stale data, and the state stays unchanged.
     */
    @Override
    public void onInfoLoaded(BaseStockData requestData, HSZQJianKuang info) {
        if (requestData.equals(stockData)) {
            jianKuangInfo = info;
            jianKuangState = 1;
            if (adapterNotify != null) {
                adapterNotify.refreshData();
                adapterNotify.notifyItemChanged(2);
            }
        }
    }

    /**
     * Sets state 2, which makes the tip row offer a retry that bindChildView handles.
     */
    @Override
    public void onInfoFailed(int errorCode, int errorCode2, BaseStockData requestData) {
        jianKuangInfo = null;
        jianKuangState = 2;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, errorCode, errorCode2);
        }
    }


    /**
     * Stores the list only for the current stock, then marks state 1 so getChildCount counts its
     * rows.
     */
    @Override
    public void onReqListCompleted(BaseStockData requestData, ArrayList<HSZQStock> list) {
        if (requestData.equals(stockData)) {
            stockList = list;
            listState = 1;
            if (adapterNotify != null) {
                adapterNotify.refreshData();
                adapterNotify.notifyItemChanged(2);
            }
        }
    }

    /**
     * Clears the list and sets state 2, so the tip row offers a retry.
     */
    @Override
    public void onReqListFailed(int errorCode, int errorCode2, BaseStockData requestData) {
        stockList = null;
        listState = 2;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, errorCode, errorCode2);
        }
    }

    /**
     * Stores the brief only for the current stock; state 1 lets getChildCount report 7 rows.
     */
    @Override
    public void onBriefLoaded(BaseStockData requestData, HsConvertibleBondsBrief info) {
        if (requestData.equals(stockData)) {
            convertibleBondsBrief = info;
            jianKuangState = 1;
            if (adapterNotify != null) {
                adapterNotify.refreshData();
                adapterNotify.notifyItemChanged(2);
            }
        }
    }

    /**
     * Clears the convertible brief and sets state 2, so a tap on the tip row re-requests it.
     */
    @Override
    public void onFailed(int errocode, int errorCode2, BaseStockData requestData) {
        convertibleBondsBrief = null;
        jianKuangState = 2;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, errocode, errorCode2);
        }
    }

    /**
     * A null reply changes nothing, so listState stays 0 and the tip row keeps loading.
     */
    @Override
    public void onSuccess(Object o) {
        if (o != null) {
            try {
                HsConvertibleBondsListAdapterData data = (HsConvertibleBondsListAdapterData) o;
                // Only a code of "0" stores the list. Any other code, or a cast failure, sets
                // listState to 2, so the tip row offers a retry.
                if ("0".equals(data.getCode())) {
                    bondsItemList = data.getDataList();
                    listState = 1;
                    if (null != adapterNotify) {
                        adapterNotify.refreshData();
                        adapterNotify.notifyItemChanged(2);
                    }
                } else {
                    onError(0, 0);
                }
            } catch (Exception e) {
                QLog.de("HSZQSection1ChildrenPro", e.toString());
                onError(0, 0);
            }
        }
    }

    /**
     * Shared by request failures and bad replies in onSuccess; it clears the bond list and sets
     * state 2.
     */
    @Override
    public void onError(int errorCode, int errorCode2) {
        bondsItemList = null;
        listState = 2;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, errorCode, errorCode2);
        }
    }

    /**
     * Example: "1.25" gives "+1.25%", "-0.5" gives "-0.5%", and "0" gives "0.0%". Parsed values
     * get their color from updateColorByValue, while empty or unparsable input shows "—" in white.
     */
    private void setPercentText(TextView textView, String string) {
        if (null != textView) {
            String showStr = "—";
            if (null != string && string.length() != 0) {
                try {
                    Double d = Double.valueOf(string);
                    TextViewUtil.updateColorByValue(textView, d);
                    if (d > 0) {
                        showStr = "+" + d + "%";
                    } else {
                        showStr = d + "%";
                    }
                } catch (Exception e) {
                    setDefaultTextColor(textView);
                }
            } else {
                setDefaultTextColor(textView);
            }
            textView.setText(showStr);
        }
    }

    /**
     * Opaque white is the default for empty or unparsable input; otherwise it applies the same
     * show-mode rule and 1e-5 threshold as the stock rows.
     */
    private int getChangeColor(String string) {
        int color = Color.parseColor("#FFffffff");
        if (null != string && string.length() != 0) {
            try {
                Double d = Double.valueOf(string);
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    if (d > 1e-5) {
                        color = DesignSpecificationColorUtil.getColor(TPColor.Red);
                    } else if (d < -1e-5) {
                        color = DesignSpecificationColorUtil.getColor(TPColor.Green);
                    } else {
                        color = DesignSpecificationColorUtil.getColor(TPColor.Ping);
                    }
                } else {
                    if (d > 1e-5) {
                        color = DesignSpecificationColorUtil.getColor(TPColor.Green);
                    } else if (d < -1e-5) {
                        color = DesignSpecificationColorUtil.getColor(TPColor.Red);
                    } else {
                        color = DesignSpecificationColorUtil.getColor(TPColor.Ping);
                    }
                }
            } catch (Exception e) {
                // 解析失败时使用默认颜色
            }
        }

        return color;
    }

    /**
     * Applies the same white used as the fallback in getChangeColor.
     */
    private void setDefaultTextColor(TextView textView) {
        textView.setTextColor(Color.parseColor("#FFffffff"));
    }


    @Override
    public void setLoadingState(boolean loadingState) {
        // These calls go straight to newsBuilder, so they must not run after destroy has released
        // it.
        newsBuilder.setLoadingState(loadingState);
    }

    /**
     * Forwards the count to the news builder, so it has the same restriction as setLoadingState.
     */
    @Override
    public void setNewsCount(int newsCount) {
        newsBuilder.setNewsCount(newsCount);
    }
}
