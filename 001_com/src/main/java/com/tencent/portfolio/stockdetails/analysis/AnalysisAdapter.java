/*
 * Backs the analysis tab list: an optional institution rating row, then, when news exists, a title
 * row and one row per news item. loadData starts two loads, the invest rate request and page 1 of
 * the news list through CStockDetailNews2CallCenter. Their callbacks set investRateLoaded and
 * newsLoaded, and only when both are true does ratingState become 1 and the owner hear through
 * IRequestNotify, with this adapter's position. getCount, getItemViewType and getView share one
 * row rule built on hasInstitutionRating, and loadNextNewsPage appends further pages to the same
 * list.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;
import com.tencent.portfolio.news2.ui.News2DetailsActivity;
import com.tencent.portfolio.stockdetails.IRequestNotify;

import java.util.ArrayList;
import java.util.Locale;

public class AnalysisAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback, CStockDetailNews2CallCenter.CStockNews2Delegate {
    //request state
    public int ratingState = 0;        //0 loading, 1 has data, 2 no data
    /**
     * Set by loadData; the request methods and both open methods read it, so loadData must run
     * before them.
     */
    private BaseStockData stockData;
    /**
     * Set only by a successful rate response and never cleared here, so earlier data survives
     * later failures and refreshes.
     */
    private InvestRateData investRateData = null;
    /**
     * Pages accumulate here; the list is cleared only when onNewsLoaded receives requestId 1.
     */
    private ArrayList<CEachNews2ListItem> newsList = new ArrayList<CEachNews2ListItem>();
    private LayoutInflater inflater;
    /**
     * Non-null while a rate request is in flight; requestInvestRate returns early while it is set,
     * and cancelInvestRateRequest resets it.
     */
    private CInvestRateRequest investRateRequest;
    private boolean investRateLoaded = false;
    private boolean newsLoaded = false;
    private IRequestNotify requestNotify;
    /**
     * Passed back through IRequestNotify so the owner can tell which adapter reported.
     */
    private int position = 0;
    private Context context;
    /**
     * Id from the latest requestNews call; requestNews and release both cancel it.
     */
    private int requestId;

    public int getRatingState() {
        return ratingState;
    }

    public int getNewsListState() {
        return newsListState;
    }

    //state of request more news
    private int newsPage = 1;
    private int newsListState = 1;    //1 没有新闻， 2可以点击加载更多, 4不可以加载更多

    /**
     * No request starts here; loadData has to be called before rows can open pages or report
     * clicks.
     */
    public AnalysisAdapter(Context context, IRequestNotify requestNotify, int position) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.requestNotify = requestNotify;
        this.position = position;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.hasInstitutionRating()) {
            count += 1;
        }

        if (this.newsList != null && this.newsList.size() > 0) {
            count += (1 + this.newsList.size());
        }

        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns investRateData for every position, whatever that row shows.
        return this.investRateData;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must stay above the highest type constant, 3, because ListView indexes its
        // recycle bins by the type value.
        return 4;
    }

    //加载更多新闻
    public void loadNextNewsPage() {
        // The page is advanced before the request; onNewsError steps it back when a later page
        // fails.
        this.newsPage = this.newsPage + 1;
        this.requestNews(this.newsPage);
    }

    public boolean canLoadMoreNews() {
        // Only state 4 stops further loading; states 1 and 2 both allow it.
        return (this.getNewsListState() != 4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = this.getItemViewType(position);

        if (type == TYPE_INSTITUTION) {
            InstitutionViewHolder viewHolder;
            View itemView = convertView;
            // The instanceof check makes a view tagged with another holder be inflated anew
            // instead of cast.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InstitutionViewHolder)) {
                viewHolder = new InstitutionViewHolder();
                itemView = inflater.inflate(R.layout.stockdetails_hsgp_analysis_institution_rate, null);
                viewHolder.ratingLayout = (LinearLayout) itemView.findViewById(R.id.analysis_ratings_layout);
                viewHolder.titleView = ((TextView) itemView.findViewById(R.id.analysis_ratings_title));
                viewHolder.columnarChart = ((RateColumnarCharView) itemView.findViewById(R.id.analysis_ratings_columnarCharView));
                viewHolder.stub1 = (ViewStub) itemView.findViewById(R.id.analysis_ratings_viewStub1);
                viewHolder.stub2 = (ViewStub) itemView.findViewById(R.id.analysis_ratings_viewStub2);
                viewHolder.stub3 = (ViewStub) itemView.findViewById(R.id.analysis_ratings_viewStub3);
                viewHolder.moreStub = (ViewStub) itemView.findViewById(R.id.analysis_ratings_viewStub_more);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (InstitutionViewHolder) convertView.getTag();
            }
            // Binding also runs on reused views, so the row always reflects the current
            // investRateData.
            this.bindInstitutionView(viewHolder, itemView);
            return itemView;
        } else if (type == TYPE_TITLE) {
            View itemView = convertView;
            // The title row has nothing to bind; its empty holder only marks the view's type for
            // reuse.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof RRTitleViewHolder)) {
                RRTitleViewHolder holder = new RRTitleViewHolder();
                itemView = inflater.inflate(R.layout.stockdetails_hsgp_analysis_rr_title, null);
                itemView.setTag(holder);
            }

            return itemView;
        } else if (type == TYPE_RR) {
            RRItemViewHolder viewHolder;
            View itemView = convertView;
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof RRItemViewHolder)) {
                viewHolder = new RRItemViewHolder();
                itemView = inflater.inflate(R.layout.stockdetails_hsgp_analysis_rr_item, null);
                viewHolder.yanbaoView = (CAnalysisYanbaoView) itemView.findViewById(R.id.analysis_yanbao_item);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (RRItemViewHolder) convertView.getTag();
            }
            // The rows before the first news item are the title and, when present, the rating row,
            // so with a rating position 2 shows newsList item 0, and without one position 1 does.
            int adjustOffset = 1;
            if (this.hasInstitutionRating()) adjustOffset = 2;
            // The size check skips binding when the position runs past the list.
            if ((this.newsList != null && position - adjustOffset < this.newsList.size())) {
                this.bindNewsItem(viewHolder, this.newsList.get(position - adjustOffset));
            }

            return itemView;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getCount: position 0 is the rating row only when hasInstitutionRating
        // holds, the next row is the title, and every later position is a news row.
        if (this.hasInstitutionRating()) {
            if (position == 0) return TYPE_INSTITUTION;
            if (position == 1) return TYPE_TITLE;
        } else {
            if (position == 0) return TYPE_TITLE;
        }
        return TYPE_RR;
    }

    public int getItemHeight(int position) {
        // Uses the same type rule as getItemViewType, so every position after the title gives 16.
        int type = this.getItemViewType(position);
        if (type == TYPE_INSTITUTION) {
            return 24;
        } else if (type == TYPE_TITLE) {
            return 25;
        } else {
            return 16;
        }
    }

    //机构评级itemview
    private class InstitutionViewHolder {
        LinearLayout ratingLayout;
        TextView titleView;
        RateColumnarCharView columnarChart;//柱状图
        /**
         * A ViewStub can be inflated only once, so bindRatingViews checks the matching view field
         * before inflating.
         */
        ViewStub stub1, stub2, stub3, moreStub;
        /**
         * These stay null until their stub is first needed; the holder keeps them across reuse.
         */
        CAnalysisRatingView ratingOne, ratingTwo, ratingThree;
        View moreButton;
    }

    private class RRTitleViewHolder {

    }

    //研报itemview
    private class RRItemViewHolder {
        CAnalysisYanbaoView yanbaoView;
    }

    //加载机构评级并绑定ui
    private void bindInstitutionView(InstitutionViewHolder viewHolder, View convertView) {
        // The rating row exists only when hasInstitutionRating holds, so jgpj_info is non-null
        // whenever binding goes past this check.
        if (this.investRateData == null) return;

        viewHolder.ratingLayout.setVisibility(View.VISIBLE);

        String rating_title = "机构评级";
        // With pjtj_desc set, the title becomes the label followed by the description in
        // parentheses.
        if (!TextUtils.isEmpty(this.investRateData.pjtj_desc))
            rating_title = rating_title + "(" + this.investRateData.pjtj_desc + ")";
        viewHolder.titleView.setText(rating_title);

        viewHolder.columnarChart.setData(this.investRateData.pjtj_num_list, this.investRateData.pjtj_name_list);

        this.bindRatingViews(viewHolder, convertView);
    }

    private void hideInstitutionViews(InstitutionViewHolder viewHolder) {
        if (viewHolder.ratingOne != null) viewHolder.ratingOne.setVisibility(View.GONE);
        if (viewHolder.ratingTwo != null) viewHolder.ratingTwo.setVisibility(View.GONE);
        if (viewHolder.ratingThree != null) viewHolder.ratingThree.setVisibility(View.GONE);
        if (viewHolder.moreButton != null) viewHolder.moreButton.setVisibility(View.GONE);
    }

    private void bindRatingViews(InstitutionViewHolder viewHolder, View convertView) {
        // Everything is hidden first, so a reused row that once showed three ratings shows only as
        // many as the current data has.
        this.hideInstitutionViews(viewHolder);

        int ratingCount = this.investRateData.jgpj_info.size();

        if (ratingCount > 0) {
            if (viewHolder.ratingOne == null) {
                // After inflate, findViewById on the row finds the view because the stub replaces
                // itself inside the same row; init runs once for each created view.
                viewHolder.stub1.inflate();
                viewHolder.ratingOne = (CAnalysisRatingView) convertView.findViewById(R.id.analysis_ratings_one);
                viewHolder.ratingOne.init();
            }
            viewHolder.ratingOne.bindItem(this.investRateData.jgpj_info.get(0));
        }

        if (ratingCount > 1) {
            if (viewHolder.ratingTwo == null) {
                viewHolder.stub2.inflate();
                viewHolder.ratingTwo = (CAnalysisRatingView) convertView.findViewById(R.id.analysis_ratings_two);
                viewHolder.ratingTwo.init();
            }
            viewHolder.ratingTwo.bindItem(this.investRateData.jgpj_info.get(1));
        }

        if (ratingCount > 2) {
            if (viewHolder.ratingThree == null) {
                viewHolder.stub3.inflate();
                viewHolder.ratingThree = (CAnalysisRatingView) convertView.findViewById(R.id.analysis_ratings_three);
                viewHolder.ratingThree.init();
            }
            // Only the first three entries get views; any further entries are reached through the
            // more button.
            viewHolder.ratingThree.bindItem(this.investRateData.jgpj_info.get(2));
        }

        if (this.investRateData.jgpj_hasMore) {
            if (viewHolder.moreButton == null) {
                // The click listener is attached once, when the stub is inflated, and
                // openRatingPage reads the adapter's current fields at click time.
                viewHolder.moreStub.inflate();
                viewHolder.moreButton = convertView.findViewById(R.id.analysis_ratings_more);
                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRatingPage();
                    }
                });
            }

            viewHolder.moreButton.setVisibility(View.VISIBLE);
        }
    }

    private void openRatingPage() {
        // this.context is cast to Activity, so the adapter must be built with an Activity context.
        CBossReporter.reportSingleProperty("sd_pingji_click", "stockid", this.stockData.mStockCode.toString(4));
        Bundle bundle = new Bundle();
        // The whole investRateData goes to AnalysisRatingActivity under "bundle_data", which is
        // why putSerializable needs it to be Serializable.
        bundle.putSerializable("bundle_data", this.investRateData);
        TPActivityHelper.showActivity((Activity) this.context, AnalysisRatingActivity.class, bundle, 102, 101);
    }

    //加载资讯并绑定ui
    private void bindNewsItem(RRItemViewHolder viewHolder, CEachNews2ListItem item) {
        viewHolder.yanbaoView.bindNews(item);
        // A new listener is set on every bind, so a reused row opens the item it shows now.
        viewHolder.yanbaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewsItem(item);
            }
        });
    }

    private void openNewsItem(CEachNews2ListItem item) {

        CBossReporter.reportTwoProperties("sd_analysistab_report_click", "stockid", stockData.mStockCode.toString(4), "reportid", item.newsID);

        // A contentUrl longer than 10 characters without "qq.com/" is marked articletype "6",
        // which sends it to News2DetailsActivity below; every other item opens in SHYActivity with
        // the news package's path, router URL and app id.
        if (!item.contentUrl.contains("qq.com/") && item.contentUrl.length() > 10) {
            item.articletype = "6";
        }

        item.stockCode = this.stockData.mStockCode;

        if (!"-".equals(this.stockData.mStockName) && !"--".equals(this.stockData.mStockName) && !"---".equals(this.stockData.mStockName)) {
            item.stockName = this.stockData.mStockName;
        } else {
            item.stockName = "";
        }

        item.stockName = this.stockData.mStockName;

        Bundle paramBundle = new Bundle();
        paramBundle.putSerializable("NewsItem", item);
        paramBundle.putInt("origin", 10);
        if ("6".equals(item.articletype)) {
            TPActivityHelper.showActivity((Activity) this.context, News2DetailsActivity.class, paramBundle,
                    102, 101);
        } else {
            paramBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
            paramBundle.putString("shyRouterUrl", SHYUrlConstant.stockDetailUrl(item.newsID, this.stockData.getStockCodeStr(), item.stockName, "2") + SHYUrlConstant.pathnameSuffix());
            paramBundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            TPActivityHelper.showActivity((Activity) this.context, SHYActivity.class, paramBundle,
                    102, 110);
        }

    }

    /**
     * The values start at 1, so recycle bin 0 is never used.
     */
    private final static int TYPE_INSTITUTION = 1;
    private final static int TYPE_TITLE = 2;
    private final static int TYPE_RR = 3;

    /**
     * A background call only stores stockData. Otherwise data is fetched on the first load or
     * while no rate data exists; news restarts from page 1 whenever that branch runs.
     */
    public void loadData(BaseStockData stockData, boolean isFirstLoad, boolean isBackground) {
        this.stockData = stockData;
        String code = this.stockData.mStockCode.toString(12);
        if (!isBackground && (isFirstLoad || this.investRateData == null)) {
            // When isHSPT, isHKMarket or isUSMarket holds, the rate load counts as done at once,
            // so the news response alone can finish loading.
            if (!(this.stockData.isHSPT() || this.stockData.isHKMarket() || this.stockData.isUSMarket())) {
                this.requestInvestRate(code);
            } else {
                this.investRateLoaded = true;
            }
            this.newsPage = 1;
            this.requestNews(1);
        }
    }

    private void requestNews(int page) {
        // Cancels the previous news request before the new one starts, so an older page in flight
        // is dropped.
        CStockDetailNews2CallCenter.getInstance().cancelRequest(this.requestId);

        // News uses the code's toString(7) form, while the rate request uses toString(12).
        String code = this.stockData.mStockCode.toString(7);
        this.requestId = CStockDetailNews2CallCenter.getInstance().requestNewsByType(true, code, 2, page, this);
    }

    private void requestInvestRate(String code) {
        // Returns while a request is in flight, so repeated loadData calls don't stack rate
        // requests.
        if (this.investRateRequest != null) return;
        this.investRateLoaded = false;
        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/investRate/getInvestRate?symbol=%s&type=1", code);
        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        data.url = PMIGReport.combineUrl(url);
        // 257 tags this response; onRequestComplete matches on the same 1 + 256.
        data.reqHashCode = 1 + 256;

        this.investRateRequest = new CInvestRateRequest(this);
        // The worker thread starts before doRequest; cancelInvestRateRequest stops it again.
        this.investRateRequest.startHttpThread("getInvestRateRequest");
        this.investRateRequest.doRequest(data);
        // ratingState returns to loading only when there is no earlier data, so a refresh keeps
        // showing the old ratings.
        if (this.investRateData == null) {
            this.ratingState = 0;
        }
    }

    /**
     * Stops both loads; onReqeustFailed and recycle call it, and further calls do nothing more for
     * the rate request because its field is nulled.
     */
    public void release() {
        this.cancelInvestRateRequest();
        this.cancelNewsRequest();
    }

    private void cancelInvestRateRequest() {
        if (this.investRateRequest != null) {
            this.investRateRequest.cancelRequest();
            // The thread is stopped and the field cleared, so the next requestInvestRate builds a
            // fresh request.
            this.investRateRequest.stop_working_thread();
            this.investRateRequest = null;
        }
    }

    private void cancelNewsRequest() {
        CStockDetailNews2CallCenter.getInstance().cancelRequest(this.requestId);
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct data) {
        if (data != null) {
            // Only the rate response carries this tag. The loaded flag is set even when the result
            // is null, so a failed parse still counts as done and investRateData keeps its
            // previous value.
            if (data.reqHashCode == 1 + 256) {
                this.investRateLoaded = true;
                if (data.reqResultObj != null) {
                    this.investRateData = (InvestRateData) (data.reqResultObj);
                }
                this.cancelInvestRateRequest();
            }

            // Whichever of the two callbacks arrives second sets ratingState to 1 and notifies the
            // owner.
            if (this.investRateLoaded && this.newsLoaded) {
                this.ratingState = 1;
                if (this.requestNotify != null) this.requestNotify.onRequestCode(this.position);
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct data) {
        // A rate failure also cancels news through release; ratingState becomes 2 only when no
        // data was ever loaded, and the owner receives the connection and request codes.
        this.release();
        if (this.investRateData == null) {
            this.ratingState = 2;
        }
        if (this.requestNotify != null)
            this.requestNotify.onRequestResult(this.position, data.connectionCode, data.requestCode);
    }

    @Override
    public void onJiankuangLoaded(String stockCode, ArrayList<CNews2Column.CJJJiankuang> jjjiankuang) {
    }

    @Override
    public void onJiankuangError(String stockCode, int connectionCode, int requestCode) {

    }

    @Override
    public void onNewsLoaded(int requestId, int nPageSize, String curID, ArrayList<CEachNews2ListItem> result, Object objRes) {
        // Responses with any other nPageSize are ignored entirely, including the loaded flag.
        if (nPageSize == 2) {
            if (requestId == 1) {
                this.newsList.clear();
            }
            if (result != null) {
                int count = result.size();
                this.newsList.addAll(result);
                // 20 or more items allow more (2), a shorter non-empty page ends paging (4), an
                // empty first response means no news (1), and an empty later one ends paging; e.g.
                // 12 items on the first page give 4. A null result leaves the state unchanged but
                // still marks news as loaded.
                if (count >= 20) {
                    this.newsListState = 2;
                } else if (count > 0) {
                    this.newsListState = 4;
                } else if (requestId == 1) {
                    this.newsListState = 1;
                } else {
                    this.newsListState = 4;
                }
            }
            this.newsLoaded = true;
            if (this.investRateLoaded && this.newsLoaded) {
                this.ratingState = 1;
                if (this.requestNotify != null) this.requestNotify.onRequestCode(this.position);
            }
        }
    }

    @Override
    public void onNewsError(int requestId, int nPageSize, String curID, int connectionCode, int requestCode) {
        // A failed later page steps newsPage back so the next loadNextNewsPage retries it, and
        // more stays allowed; a failed first page means no news. newsLoaded is not set on this
        // path, so ratingState does not reach 1 here.
        if (requestId != 1) {
            this.newsPage--;
            this.newsListState = 2;
        } else {
            newsListState = 1;
        }
        if (this.requestNotify != null)
            this.requestNotify.onRequestResult(this.position, connectionCode, requestCode);
    }

    /**
     * The screen size changed: the rows are bound again so they lay out at the new size.
     */
    public void onScreenSizeChanged() {
        notifyDataSetChanged();
    }

    public void recycle() {
        // Clearing inflater and requestNotify after release means no more rows are inflated and
        // callbacks no longer notify the owner.
        this.release();
        inflater = null;
        requestNotify = null;
    }

    public boolean hasInstitutionRating() {
        // getCount, getItemViewType and getView all depend on this: it needs non-null data that
        // isNullData does not reject, with at least one jgpj_info entry.
        if (investRateData != null && !investRateData.isNullData() && investRateData.jgpj_info != null && investRateData.jgpj_info.size() > 0) {
            return true;
        }
        return false;
    }
}
