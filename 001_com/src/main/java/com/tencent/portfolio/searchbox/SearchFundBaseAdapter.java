/*
 * Serves as the shared base for the fund search result lists shown in an expandable list.
 * Subclasses fill groupTitles and groupItems in setSearchData and send getGroupView and
 * getChildView to the view builders here. Each builder reuses a convertView only when its tag
 * matches what that builder creates. Row clicks open a detail page or a Hippy page and send a
 * click report that reportClick fills in. Exposure reporting keeps two per-group maps:
 * reportExposure moves the highest visible position forward as rows are bound and reports ten rows
 * at a time, and reportAllExposure, scheduled by setSearchData, sends whatever is left.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.huodong.SearchBoxMatchParamsManager;
import com.tencent.portfolio.huodong.SearchBoxMatchTypeUtils;
import com.tencent.portfolio.searchbox.data.SearchFundManagerData;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFundBaseAdapter extends BaseExpandableListAdapter
{
    /**
     * Group titles in display order; the title at index i belongs to the item list stored under
     * key i in groupItems. Some builders choose their behaviour by comparing this title text.
     */
    protected List<String> groupTitles = new ArrayList<String>();
    /**
     * Item lists keyed by group position. They hold BaseStockData for the fund group and
     * SearchFundManagerData for the manager group, which is why callers cast each element.
     */
    protected SparseArray<ArrayList> groupItems = new SparseArray<ArrayList>();
    protected LayoutInflater inflater;
    protected Context context;
    protected String searchText;
    /**
     * Set by the fund-list subclass to the size of the last non-empty fund list; managerTotalCount
     * does the same for the manager list.
     */
    protected int totalCount = 0;
    protected int managerTotalCount = 0;
    protected FundSearchPresenterImpl presenter;
    protected boolean isExpanded;

    private SearchStockItemView.ViewOperationCallBack callBack;

    /**
     * Per group, the highest child position bound so far; -1 is used as the default when a group
     * has no entry.
     */
    protected SparseArray<Integer> visiblePositions = new SparseArray<>();
    /**
     * Per group, the highest child position already sent in an exposure report; items after it up
     * to visiblePositions are still pending.
     */
    protected SparseArray<Integer> reportedPositions = new SparseArray<>();

    public SearchFundBaseAdapter(FundSearchPresenterImpl presenter, Context context, SearchStockItemView.ViewOperationCallBack viewOperationCallBack)
    {

        this.presenter = presenter;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.callBack = viewOperationCallBack;
    }

    /**
     * Subclasses call this first and then load their groups. It only resets the exposure state and
     * schedules a flush.
     */
    public void setSearchData(ArrayList<BaseStockData> stockDataList, ArrayList<SearchFundManagerData> fundManDataList, String searchText) {
        // Clearing both maps restarts numbering for the new result set, so rows from the previous
        // search are not counted as already reported.
        visiblePositions.clear();
        reportedPositions.clear();
        // Scheduled 200 ms later, after the subclass has filled groupItems and the list has bound
        // its first rows, so the first visible rows are reported even if fewer than ten became
        // visible.
        TPThreadService.getInst().postDelayed(() -> reportAllExposure(), 200);
    }

    @Override
    public int getGroupCount() {
        return groupTitles != null ? groupTitles.size() : 0;
    }

    /**
     * The base returns empty placeholder values; the shown subclasses override this, getGroupView
     * and getChildView.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    interface ViewOperationInterface
    {
        void refresh();

        void onShowMore();
    }

    /**
     * Public hook for refresh and show-more callbacks; nothing in this class assigns or calls it.
     */
    public ViewOperationInterface viewOperation;

    // Reports exposure of the items seen so far once ten new ones became visible.
    protected void reportExposure(int groupPosition, int position) {
        // Only positions beyond the highest one seen count. Scrolling back up, or re-binding a
        // row, changes nothing.
        if (position > visiblePositions.get(groupPosition, -1)) {
            visiblePositions.put(groupPosition, position);
            int lastPosition = reportedPositions.get(groupPosition, -1);
            // A report fires only when the gap reaches exactly 10. For example, with nothing
            // reported yet (-1), binding position 9 gives 10 and reports items 0 to 9; the next
            // report comes at position 19.
            int interval = position - lastPosition;
            if (interval == 10) {
                ArrayList currentItems = groupItems.get(groupPosition);
                if (currentItems != null && currentItems.size() > 0) {
                    int startIndex = reportedPositions.get(groupPosition, -1) + 1;
                    ArrayList<String> code = new ArrayList<>();
                    // The three loops walk the same range, clamped to the list size, so code,
                    // index and zixuanRF stay aligned element by element.
                    for (int i = startIndex; i < currentItems.size() && i <= position; i++) {
                        code.add(((BaseStockData) currentItems.get(i)).getStockCodeStr());
                    }
                    ArrayList<String> index = new ArrayList<>();
                    for (int i = startIndex; i < currentItems.size() && i <= position; i++) {
                        index.add(i + "");
                    }
                    ArrayList<String> zixuanRF = new ArrayList<>();
                    for (int i = startIndex; i < currentItems.size() && i <= position ; i++){
                        // Each code is checked against the portfolio component, and the result is
                        // sent as "1" or "0" in the same order as the codes.
                        boolean isZixuan = MDMG.getComponent(GroupsInfoComponent.class).isStockInPortfolioList(((BaseStockData) currentItems.get(i)).getStockCodeStr());
                        zixuanRF.add(isZixuan ? "1" : "0");
                    }
                    // Moving the reported mark forward makes the next ten-row report start after
                    // this batch.
                    if (position > reportedPositions.get(groupPosition, -1)) {
                        reportedPositions.put(groupPosition, position);
                    }
                    SearchBoxZiXuanReportUtils.reportAddButtonBrowse(code, index, zixuanRF, 4);
                }
            }
        }
    }

    // Reports exposure of all visible items that have not been reported yet.
    public void reportAllExposure() {
        // Goes through every group that has a visible entry and reports the range from
        // reportedPositions + 1 to visiblePositions. For example, visible 14 and reported 9 give
        // items 10 to 14.
        for (int i = 0; i < visiblePositions.size(); i++) {
            int key = visiblePositions.keyAt(i);
            if (visiblePositions.get(key) > reportedPositions.get(key, -1)) {
                int startIndex = reportedPositions.get(key, -1) + 1;
                ArrayList currentItems = groupItems.get(key);
                // A group with no items is skipped, and its reported mark is left as it was.
                if (currentItems == null || currentItems.size() == 0) {
                    continue;
                }
                int endIndex = visiblePositions.get(key);
                ArrayList<String> code = new ArrayList<>();
                for (int j = startIndex; j < currentItems.size() && j <= endIndex; j++) {
                    code.add(((BaseStockData) currentItems.get(j)).getStockCodeStr());
                }
                ArrayList<String> index = new ArrayList<>();
                for (int j = startIndex; j < currentItems.size() && j <= endIndex; j++) {
                    index.add(j + "");
                }
                ArrayList<String> zixuanRF = new ArrayList<>();
                for (int j = startIndex; j < currentItems.size() && j <= endIndex; j++) {
                    boolean isZixuan = MDMG.getComponent(GroupsInfoComponent.class).isStockInPortfolioList(((BaseStockData) currentItems.get(j)).getStockCodeStr());
                    zixuanRF.add(isZixuan ? "1" : "0");
                }
                // After a flush the reported mark equals the visible mark, so a second call right
                // away sends nothing.
                if (endIndex > reportedPositions.get(key, -1)) {
                    reportedPositions.put(key, endIndex);
                }
                SearchBoxZiXuanReportUtils.reportAddButtonBrowse(code, index, zixuanRF, 4);
            }
        }
    }

    protected View getGroupHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        // The header is reused only when its Integer tag equals this group position; a header from
        // another group is dropped and a new one is inflated.
        if (convertView == null || !(convertView.getTag() instanceof Integer) || ((Integer) convertView.getTag()).intValue() != groupPosition) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.searchbox_group_header, parent, false);
            convertView.setTag(Integer.valueOf(groupPosition));
        }
        return convertView;
    }

    protected View getSearchHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        return SearchHelper.createGroupHeaderView(groupPosition, convertView, parent, inflater);
    }

    /**
     * Binds one fund manager row from groupItems. The cast to SearchFundManagerData assumes the
     * group holds manager data, and any exception is handled by the catch at the end.
     */
    protected View getFundManagerView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        try {
            SearchBoxFundManagerHolder fundManagerHolder;
            if (convertView != null && (convertView.getTag() instanceof SearchBoxFundManagerHolder)) {
                fundManagerHolder = (SearchBoxFundManagerHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.searchbox_fund_manager_item, parent, false);
                fundManagerHolder = new SearchBoxFundManagerHolder();
                convertView.setTag(fundManagerHolder);
                fundManagerHolder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
                fundManagerHolder.headText = (TextView) convertView.findViewById(R.id.head_text);
                fundManagerHolder.nameText = (TextView) convertView.findViewById(R.id.head_name);
                fundManagerHolder.workTimeText = (TextView) convertView.findViewById(R.id.congye_shijian);
                fundManagerHolder.firstFundContainer = convertView.findViewById(R.id.fund_first_container);
                fundManagerHolder.secondFundContainer = convertView.findViewById(R.id.fund_second_container);
                fundManagerHolder.firstFundText = (TextView) convertView.findViewById(R.id.fund_first);
                fundManagerHolder.secondFundText = (TextView) convertView.findViewById(R.id.fund_second);
            }

            final SearchFundManagerData data = (SearchFundManagerData) groupItems.get(groupPosition).get(childPosition);

            // The head text is shown and the old bitmap cleared first, so a recycled row never
            // keeps the previous manager's picture while the new one loads or if it fails.
            fundManagerHolder.headText.setVisibility(View.VISIBLE);
            fundManagerHolder.headText.setText(data.getHeadText());
            fundManagerHolder.headImage.setImageBitmap(null);

            // The checked URL is stored on the holder so the Glide listener can compare it with
            // the model it finished loading.
            fundManagerHolder.headImageUrl = DomainMigrationUtil.INSTANCE.urlCheck(data.headImageUrl);
            // Glide is not started for an invalid activity or an empty URL; the row then keeps the
            // text placeholder.
            if (!TPActivityCheck.isActivityInvalid(context) && !TextUtils.isEmpty(fundManagerHolder.headImageUrl)) {

                Glide.with(context).asBitmap().load(fundManagerHolder.headImageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // Only show the image if the holder still belongs to the requested url
                        if (null != o && fundManagerHolder.headImageUrl.equals(o)) {
                            fundManagerHolder.headImage.setImageBitmap(bitmap);
                            fundManagerHolder.headText.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide continue its normal delivery to the empty
                        // SimpleTarget below; the visible image is set only in this listener.
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>(){

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    }
                });
            }

            fundManagerHolder.nameText.setText(data.name);
            SearchHelper.highlightKeyword(fundManagerHolder.nameText, data.name,searchText);

            fundManagerHolder.workTimeText.setText(data.workTime);
            // Up to two fund names are shown. With none, both slots are INVISIBLE, which keeps
            // their layout space; with one, only the first slot shows; with two or more, the first
            // two names are used.
            if (null == data.fundList || 0 == data.fundList.size()) {
                fundManagerHolder.firstFundContainer.setVisibility(View.INVISIBLE);
                fundManagerHolder.secondFundContainer.setVisibility(View.INVISIBLE);
            } else if(1 == data.fundList.size()){
                fundManagerHolder.firstFundContainer.setVisibility(View.VISIBLE);
                fundManagerHolder.secondFundContainer.setVisibility(View.INVISIBLE);
                fundManagerHolder.firstFundText.setText(data.fundList.get(0).mStockName);
            }else {
                fundManagerHolder.firstFundContainer.setVisibility(View.VISIBLE);
                fundManagerHolder.secondFundContainer.setVisibility(View.VISIBLE);
                fundManagerHolder.firstFundText.setText(data.fundList.get(0).mStockName);
                fundManagerHolder.secondFundText.setText(data.fundList.get(1).mStockName);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFundBaseAdapter.this.hideKeyboard();
                    WebPageBean webPageBean = new WebPageBean();
                    webPageBean.p_key = "fundManager";
                    webPageBean.p_showNav = true;
                    webPageBean.p_title = "基金经理档案";
                    webPageBean.p_param = new HashMap<>();
                    webPageBean.p_param.put("id", data.id);
                    webPageBean.p_param.put("from","search");
                    // The page parameters are serialized to JSON, encoded and passed as the info
                    // query of the qqstock Hippy scheme; id and from=search reach the fund manager
                    // page.
                    RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));

                    Map<String, String> reportMap = new HashMap<>();
                    // Click positions are reported 1-based, and totalSerialNumber here is the
                    // manager's fund count, not the list size.
                    reportMap.put("clickSerialNumber", (childPosition + 1) + "");
                    reportMap.put("contentId", data.id);
                    reportMap.put("totalSerialNumber", data != null && data.fundList != null ? ("" + data.fundList.size()) : "0");
                    reportClick(reportMap, "searchModuleFundManager");
                }
            });

            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            // In publish mode the error is only printed and the current convertView is returned,
            // which may be partly bound. Other builds crash with a RuntimeException that wraps the
            // cause.
            if (PConfigurationCore.mIsPublishMode) {
                return convertView;
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * position is the 0-based child index and total is the group size, both taken from
     * getStockItemView. stock may be null when no data was resolved.
     */
    private void bindStockClick(View convertView, final BaseStockData stock, final int position, final int total) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.zonghetab.view_fund_detail");
                Map<String, String> map = new HashMap<String, String>();
                // The stock code string is used as contentId and for the portfolio lookup below;
                // it is left empty when there is no stock or code.
                map.put("contentId", (stock != null && stock.mStockCode != null) ? stock.mStockCode.toString(12) : "");
                map.put("clickSerialNumber", (position + 1) + "");
                map.put("totalSerialNumber", total + "");

                // These helpers add search-source and match fields to the same map before it is
                // completed and sent by reportClick.
                SearchBoxMatchTypeUtils.addSearchSource(stock, map);
                SearchBoxMatchParamsManager.INSTANCE.addMatchParamForStock(stock, map);

                if (stock != null) {
                    try {
                        // A failed portfolio lookup is only logged, so the hasadd field is left
                        // out and the click still reports and opens the detail.
                        boolean isSTockInGroup = MDMG.getComponent(GroupsInfoComponent.class).isStockInPortfolioList(stock.mStockCode.toString(12));
                        map.put("hasadd", ((isSTockInGroup) ? "1" : "0"));
                    } catch (Exception e) {
                        QLog.d("isStockInPortfolioList", "isStockInPortfolioList cause exception：" + e);
                    }
                }

                reportClick(map, "searchModuleFund");
                openStockDetail(stock);
                // Like the earlier steps, this checks the stock for null first.
                if(stock != null && !stock.isHKPT() && !stock.isUSPT()) {
                    // Stocks that are HK or US plates are not recorded in search history.
                    SearchBoxDataManager.getInstance().addHistory(stock);
                }
            }
        });
    }

    /**
     * Adds the shared fields to the caller's map in place, overwriting any entries with the same
     * keys, and sends the click event.
     */
    private void reportClick(Map<String, String> map, String module) {
        map.put("scene", "searchSceneFund");
        map.put("module", module);
        map.put("searchText", searchText);
        map.put("input_confirmed", "1");
        MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.shangbao_click_detail", map);
    }

    protected View getStockItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        SearchStockItemView itemView = null;
        // A view is reused only if it carries the fund tag string; any other recycled view is
        // replaced by a new SearchStockItemView.
        if (convertView != null && convertView.getTag() != null && "SearchStockItemViewFund".equals(convertView.getTag())) {
            itemView = (SearchStockItemView) convertView;
        }
        if (itemView == null) {
            itemView = new SearchStockItemView(this.context);
            // The callback is attached only when a view is created; reused views keep the one they
            // were given.
            itemView.setCallBack(this.callBack);
            itemView.setTag("SearchStockItemViewFund");
            QLog.dd("jordan", "创建SearchStockItemView");
        }
        BaseStockData data = null;
        String title = groupTitles.get(groupPosition);
        int groupSize = 0;
        // Data is looked up only for the group titled exactly "基金", and the index is checked
        // against the list size. Otherwise data stays null, groupSize stays 0, and the view is
        // bound with null.
        if ("基金".equals(title)) {
            ArrayList items = groupItems.get(groupPosition);
            if (items != null && childPosition < items.size()) {
                data = (BaseStockData) items.get(childPosition);
                groupSize = items.size();
            }
        }
        itemView.bindData(data, 4, this.searchText);

        // The click listener is replaced on every bind so it always refers to the stock and
        // position now shown.
        bindStockClick(itemView, data, childPosition, groupSize);
        return itemView;
    }

    private void openStockDetail(BaseStockData data) {
        if (data != null) {
            // Hong Kong, US and UK plates open their market list; everything else opens the
            // regular detail page. Both require the context to be an Activity.
            if (data.isHKPT() || data.isUSPT() || data.isUKPT()) {
                SearchHelper.openPlateMarketList((Activity) context, data);
            } else {
                SearchHelper.openStockDetail((Activity) context, data, false);
            }
        }
    }

    /**
     * Builds a new row on each call, with no reuse. Its click only hides the keyboard.
     */
    protected View getMoreView(ViewGroup parent, String title, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.searchbox_item_hasmore, parent, false);
        view.findViewById(R.id.search_more_arrow_img).setVisibility(View.VISIBLE);
        view.findViewById(R.id.search_expand_arrow_img).setVisibility(View.GONE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFundBaseAdapter.this.hideKeyboard();
            }
        });
        TextView tipsView = (TextView) view.findViewById(R.id.searchbox_tips_textview);

        // The two titles differ only by a trailing space: "基金" is the fund group and "基金 " is the
        // fund manager group. Any other title keeps the layout's default text.
        if ("基金".equals(title)) {
            tipsView.setText("查看更多基金");
        }else if("基金 ".equals(title)) {
            tipsView.setText("查看更多基金经理");
        }
        return view;
    }


    protected View getFundNumberView(int groupPosition, View convertView, ViewGroup parent) {
        // The footer is reused only when tagged "generateFundNumberView". Its content comes from
        // the presenter's footer info at the time it is created.
        if (convertView == null || !(convertView.getTag() instanceof String)
                || !((String) convertView.getTag()).equals("generateFundNumberView")) {
            convertView = null;
        }
        // With a null context and no reusable view, this returns null.
        if (convertView == null && this.context != null) {
            SearchBaseFragmentFooterViewInfo footerViewInfo = presenter.getFooterViewInfo();
            convertView = SearchBaseFragment.createFooterView(context, footerViewInfo);
            convertView.setTag("generateFundNumberView");
        }
        return convertView;
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be a SearchBoxActivity; any other context makes this cast throw.
        View view = ((SearchBoxActivity) context).getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
