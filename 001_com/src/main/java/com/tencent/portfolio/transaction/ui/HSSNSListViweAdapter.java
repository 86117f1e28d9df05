/*
 * Turns one stock-detail data object into rows for a list: a single header row of column titles at
 * position 0, followed by one row per stock. setData rebuilds the header-position list and the
 * item list together, and it must run before the list asks for views, because mHeaderPosList stays
 * null until then. getItemViewType checks those header positions to choose between the two row
 * layouts. Each layout is inflated once per recycled view, and its TextViews are cached in a
 * holder kept as the view's tag. Column widths are computed once from the screen width in the
 * constructor.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

public class HSSNSListViweAdapter extends BaseAdapter {
    private static final int TYPE_COUNT = 2;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Starts at "50" and is replaced by the data's total whenever that total is non-null, even
     * when the stock list itself is empty.
     */
    public String count = "50"; //股票列表条数
    private ArrayList<CNewStockData.CSNSHSDetailItem> mHSItemData = null; //每个列表内容
    /**
     * Holds 0 when there are stock rows, which marks the header position. It holds -1 when the
     * data exists but its list is empty; -1 never equals a list position, so no header is shown.
     */
    private ArrayList<Integer> mHeaderPosList = null;
    private int mColumnWidth = 0;
    private LayoutInflater mInflater;
    private int mMarketTab = -1;
    private int mMaxFondSize = 16;
    private int mMidFondSize = 14;
    private int mMinFondSize = 8;
    private int mPriceWidth = 0;
    /**
     * Set to 0 when the data or its list is null or empty, otherwise to 1 plus the stock count;
     * for example 20 stocks give 21 rows.
     */
    private int mSize = 0; //行数
    private static final String S_NULL_CONTENT = "--";

    public HSSNSListViweAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        Resources res = PConfiguration.sApplicationContext.getResources();
        // A quarter of the screen width left after the margins on both sides, truncated by integer
        // division; for example (1080 - 2*30) / 4 = 255 px per column.
        int tty = (int) (JarEnv.sScreenWidth - res.getDimensionPixelOffset(R.dimen.markets_functionbar_marginLeft) * 2) / 4;
        this.mColumnWidth = tty;
        // Price columns are narrower by the right padding; for example 255 - 20 = 235 px.
        this.mPriceWidth = tty - res.getDimensionPixelOffset(R.dimen.market_ipo_price_paddingRight);
    }

    /**
     * The object is cast to CSNSHSDetailData, so any other non-null type throws
     * ClassCastException, while null yields zero rows. This does not call notifyDataSetChanged, so
     * the caller must refresh the list.
     */
    public void setData(int marketTab, Object hSIPOListData) {
        this.mMarketTab = marketTab;
        if (this.mHeaderPosList != null) {
            this.mHeaderPosList.clear();
            this.mHeaderPosList = null;
        }
        this.mHeaderPosList = new ArrayList<>();
        updateHSData((CNewStockData.CSNSHSDetailData) hSIPOListData);
    }

    private void updateHSData(CNewStockData.CSNSHSDetailData csnshsListData) {
        if (this.mHSItemData != null) {
            this.mHSItemData.clear();
            this.mHSItemData = null;
        }
        this.mHSItemData = new ArrayList<>();
        // A placeholder item fills index 0 so that list positions index mHSItemData directly; the
        // stock at position p is dataArrayList.get(p - 1).
        CNewStockData.CSNSHSDetailItem sHIPOListItem = new CNewStockData.CSNSHSDetailItem();

        int tmpSize = 0;
        if (csnshsListData != null) {
            if (csnshsListData.dataArrayList != null && csnshsListData.dataArrayList.size() > 0) {
                this.mHeaderPosList.add(Integer.valueOf(0));
                this.mHSItemData.add(sHIPOListItem);
                tmpSize = 0 + 1 + csnshsListData.dataArrayList.size();
                this.mHSItemData.addAll(csnshsListData.dataArrayList);
            } else {
                // Keeps the header list non-empty without marking any real position as a header.
                this.mHeaderPosList.add(-1);
            }
            if (csnshsListData.total != null) {
                this.count = csnshsListData.total;
            }

        }
        // getCount reports this value instead of mHSItemData.size(); the two are equal when stocks
        // exist and both 0 when the data is null.
        this.mSize = tmpSize;
    }


    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the empty placeholder item, not a stock.
        if (position < 0) {
            return null;
        }
        if (mHSItemData != null && position < mHSItemData.size()) {
            return mHSItemData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView recycles views per type because getViewTypeCount returns 2, so a non-null
        // convertView normally already carries the matching holder tag.
        int itemType = getItemViewType(position);
        if (itemType == TYPE_HEADER) {
            if (convertView == null) {
                convertView = getHeaderView();
            }
            if (convertView.getTag() instanceof ViewHolderHeader) {
                ViewHolderHeader views = (ViewHolderHeader) convertView.getTag();
                updateHeaderView(position, views);
            }
        } else if (itemType == TYPE_ITEM) {
            if (convertView == null) {
                convertView = getItemView();
            }
            if (convertView.getTag() instanceof ViewHolderItem) {
                ViewHolderItem views = (ViewHolderItem) convertView.getTag();
                updateItemView(position, views);
            }
        }
        if (convertView == null) {
            throw new NullPointerException("HSIPOListViewAdapter getView() return null when: " + position + "/" + getCount());
        }
        return convertView;
    }


    private class ViewHolderHeader {
        public TextView headerTitle;
        public TextView headerTxt1;
        public TextView headerTxt2;
        public TextView headerTxt2Down;
        public TextView headerTxt3;
        public TextView headerTxt3Down;
        public TextView headerTxt4;

        private ViewHolderHeader() {
        }
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * position is not read. The title size is set to mMidFondSize + 1 = 15, although getHeaderView
     * hides that title. Name, cumulative change, limit-up count and date use the full column
     * width, while price and change use the narrower price width.
     */
    private void updateHeaderView(int position, ViewHolderHeader views) {
        String hsTitle1 = "股票名称";
        String hsTitle2 = "最新价";
        String hsTitle2Down = "涨跌幅";
        String hsTitle3 = "累计涨跌";
        String hsTitle3Down = "涨停数";
        String hsTitle4 = "上市日期";


        //设置标题字号
        views.headerTitle.setTextSize(mMidFondSize + 1);
        // Each column title goes to TextViewUtil together with its column width and the mid font
        // size.
        TextViewUtil.setAndShrinkTextSize(views.headerTxt1, this.mColumnWidth, hsTitle1, this.mMidFondSize);
        TextViewUtil.setAndShrinkTextSize(views.headerTxt2, this.mPriceWidth, hsTitle2, this.mMidFondSize);
        TextViewUtil.setAndShrinkTextSize(views.headerTxt3, this.mColumnWidth, hsTitle3, this.mMidFondSize);
        TextViewUtil.setAndShrinkTextSize(views.headerTxt2Down, this.mPriceWidth, hsTitle2Down, this.mMidFondSize);
        TextViewUtil.setAndShrinkTextSize(views.headerTxt3Down, this.mColumnWidth, hsTitle3Down, this.mMidFondSize);
        TextViewUtil.setAndShrinkTextSize(views.headerTxt4, this.mColumnWidth, hsTitle4, this.mMidFondSize);

    }

    private class ViewHolderItem {
        public TextView itemTxt1Down;
        public TextView itemTxt1Up;
        public TextView itemTxt2Down;
        public TextView itemTxt2Up;
        public TextView itemTxt3Down;
        public TextView itemTxt3Up;
        public TextView itemTxt4;

        private ViewHolderItem() {
        }
    }


    private void updateItemView(int position, ViewHolderItem views) {
        // Walks back through the header positions to the nearest one below this row, skipping -1
        // entries. With [0] and position 5, i ends at 0; with [-1], i ends at -1.
        int i = this.mHeaderPosList.size() - 1;
        while (i >= 0 && (mHeaderPosList.get(i) < 0 || mHeaderPosList.get(i) >= position)) {
            i--;
        }
        String hsIPOListItemStockName = null;
        String hsIPOListItemStockCode = null;
        String hsIPOListItemNewsPrice = null;
        String hsIPOListItemZDF = null;
        String hsIPOListItemZDFDown = null;
        String hsIPOListItemMaxMarket = null;
        String hsIPOListItemMarketTime = null;

        // Only tab 0 fills the fields. For any other tab every value stays null, so every cell
        // shows "--".
        if (this.mMarketTab == 0) {
            // Direct indexing works because of the placeholder at index 0 set in updateHSData.
            CNewStockData.CSNSHSDetailItem sIPOListItem = (CNewStockData.CSNSHSDetailItem) this.mHSItemData.get(position);
            hsIPOListItemStockName = sIPOListItem.name;
            // Strips every letter and whitespace character, so "sh600000" is shown as "600000".
            hsIPOListItemStockCode = sIPOListItem.code.replaceAll("[a-zA-Z\\s]", "");
            hsIPOListItemNewsPrice = sIPOListItem.price;
            hsIPOListItemZDF = sIPOListItem.zdf;
            hsIPOListItemZDFDown = sIPOListItem.jdzdf;
            hsIPOListItemMaxMarket = sIPOListItem.maxDailyLimt;
            hsIPOListItemMarketTime = sIPOListItem.ssrq;
        }

        //股票名称
        TextViewUtil.setAndShrinkTextSize(views.itemTxt1Up, this.mColumnWidth, getContent(hsIPOListItemStockName), this.mMaxFondSize, this.mMinFondSize);
        //股票代码

        views.itemTxt1Down.setText(getContent(hsIPOListItemStockCode));
        //最新价
        TextViewUtil.setAndShrinkTextSize(views.itemTxt2Up, this.mPriceWidth, getContent(hsIPOListItemNewsPrice), this.mMidFondSize);
        //涨停数
        TextViewUtil.setAndShrinkTextSize(views.itemTxt3Down, this.mColumnWidth, getContent(hsIPOListItemMaxMarket), this.mMidFondSize);
        //涨跌幅
        TextViewUtil.setAndShrinkTextSize(views.itemTxt2Down, this.mColumnWidth, getContent(changeZDFColor(hsIPOListItemZDF, views.itemTxt2Down)), this.mMidFondSize);
        //累计涨跌
        TextViewUtil.setAndShrinkTextSize(views.itemTxt3Up, this.mColumnWidth, getContent(changeZDFColor(hsIPOListItemZDFDown, views.itemTxt3Up)), this.mMidFondSize);


        // The listing date uses the full column width and the mid font size.
        TextViewUtil.setAndShrinkTextSize(views.itemTxt4, this.mColumnWidth, getContent(hsIPOListItemMarketTime), this.mMidFondSize);


    }

    /**
     * Null, empty or whitespace-only text becomes "--". Any other text is returned untrimmed.
     */
    private final String getContent(String n) {
        if (n == null || n.trim().length() < 1) {
            return S_NULL_CONTENT;
        }
        return n;
    }

    public int getItemViewType(int position) {
        // The int is boxed to Integer, so contains compares by value. A -1 entry never matches, so
        // with an empty stock list every position counts as an item.
        return this.mHeaderPosList.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return !this.mHeaderPosList.contains(position);
    }


    private View getHeaderView() {
        // The view is inflated without a parent. These column texts are the same ones
        // updateHeaderView sets again on every bind.
        View view = this.mInflater.inflate(R.layout.market_hsipo_2_list_header, null);
        ViewHolderHeader views = new ViewHolderHeader();
        views.headerTitle = (TextView) view.findViewById(R.id.hsipo_list_header_title);
        views.headerTitle.setVisibility(View.GONE);
        views.headerTxt1 = (TextView) view.findViewById(R.id.hsipo_list_header_txt1);
        views.headerTxt1.setText("股票名称");
        views.headerTxt2 = (TextView) view.findViewById(R.id.hsipo_list_header_txt2);
        views.headerTxt2.setText("最新价");
        views.headerTxt2Down = (TextView) view.findViewById(R.id.hsipo_list_header_txt2_down);
        views.headerTxt2Down.setText("涨跌幅");
        views.headerTxt3 = (TextView) view.findViewById(R.id.hsipo_list_header_txt3);
        views.headerTxt3.setText("累计涨跌");
        views.headerTxt3Down = (TextView) view.findViewById(R.id.hsipo_list_header_txt3_down);
        views.headerTxt3Down.setText("涨停数");
        views.headerTxt4 = (TextView) view.findViewById(R.id.hsipo_list_header_txt4);
        views.headerTxt4.setText("上市日期");
        // The holder stored as the tag lets getView refill a recycled view without repeating the
        // findViewById lookups.
        view.setTag(views);
        return view;
    }

    private View getItemView() {
        View view = this.mInflater.inflate(R.layout.market_hsipo_3_list_item, null);
        ViewHolderItem views = new ViewHolderItem();
        views.itemTxt1Up = (TextView) view.findViewById(R.id.hsipo_list_item_txt1_up);
        views.itemTxt1Down = (TextView) view.findViewById(R.id.hsipo_list_item_txt1_down);
        views.itemTxt2Up = (TextView) view.findViewById(R.id.hsipo_list_item_txt2_up);
        views.itemTxt2Down = (TextView) view.findViewById(R.id.hsipo_list_item_txt2_down);
        views.itemTxt3Up = (TextView) view.findViewById(R.id.hsipo_list_item_txt3_up);
        views.itemTxt3Down = (TextView) view.findViewById(R.id.hsipo_list_item_txt3_down);
        views.itemTxt4 = (TextView) view.findViewById(R.id.hsipo_list_item_txt4);
        view.setTag(views);
        return view;
    }


    /**
     * Colors the TextView from the value's first character and returns the string unchanged, so
     * the call can be nested inside getContent.
     */
    private String changeZDFColor(String changeStr, TextView itemTxtZDF) {
        BaseUtilsRunningStatus.getInstance().getShowMode();
        // "+" selects the rise color and "-" the fall color. Null or any other start, such as
        // "0.00%", falls through to the white resource color, and a null value then shows as "--".
        if (changeStr != null && changeStr.startsWith("+")) {

            itemTxtZDF.setTextColor(ColorFontStyle.getRiseColor());
        } else if (changeStr != null && changeStr.startsWith("-")) {
            itemTxtZDF.setTextColor(ColorFontStyle.getFallColor());
        } else {
            itemTxtZDF.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.profitloss_summary_text_white));

        }
        return changeStr;
    }
}
