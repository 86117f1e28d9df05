/*
 * Shows a read-only detail list for one IPO record that arrives in the intent extras, either a
 * mainland-style record (market 0) or a Hong Kong record (market 2). onCreate reads the extras
 * before it builds the views, so the inner adapter's constructor can turn the chosen record into
 * an ordered list of label/value pairs. Pairs keyed "Header" render as section titles, and all
 * other pairs render as a label and a formatted value. For a market-0 record flagged as bought, a
 * footer and a top-right button appear, and the button opens the transaction screen. The
 * prospectus row opens a hybrid news page through showNoticeDetail.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;

import java.util.ArrayList;

/**
 * At most one of stockDetail and hkDetail is filled, and marketType decides which one the title
 * and the adapter read.
 */
public class IPODetailActivity extends TPBaseActivity {
    /**
     * initData reads the Serializable record under this key; the value of BUNDLE_MAEKETTAB equals
     * the literal key it reads the market type from.
     */
    public static final String BUNDLE_IPODETAILDATA = "ipo_detail_data";
    public static final String BUNDLE_MAEKETTAB = "market";
    private View footerView;
    private CNewStockData.CIPOHSDetailItem stockDetail = null;
    private CNewStockData.CIPOHKDetailItem hkDetail = null;

    /**
     * Stays -1 only until initData runs. 0 selects stockDetail and 2 selects hkDetail; any other
     * value leaves both null, which gives an empty title and an empty list.
     */
    private int marketType = -1;

    private PullToRefreshListView refreshListView = null;

    private IPODetailAdapter adapter = null;

    /**
     * Read from the "isbuyed" extra. Only together with market 0 does it add the footer and the
     * purchase button.
     */
    private boolean isBuyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_ipo_4_detailview);
        // Must run before initViews, because the title and the adapter constructor both read the
        // fields it sets.
        initData();
        initViews();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing market extra is treated as
        // the mainland layout.
        this.marketType = bundle.getInt("market");
        this.isBuyed = bundle.getBoolean("isbuyed");
        if (this.marketType == 0) {
            // getSerializable returns null when the key is absent; the null checks in initViews
            // and in the adapter then fall through to empty output.
            this.stockDetail = (CNewStockData.CIPOHSDetailItem) bundle.getSerializable(BUNDLE_IPODETAILDATA);
        } else if (this.marketType == 2) {
            this.hkDetail = (CNewStockData.CIPOHKDetailItem) bundle.getSerializable(BUNDLE_IPODETAILDATA);
        }
    }

    private void initViews() {
        View backBtn = findViewById(R.id.Market_v2_List_NaviBtn_Back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(IPODetailActivity.this);
                }
            });
        }
        TextView title = (TextView) findViewById(R.id.Market_v2_List_Navigation_Title);
        String stocknamestr = "";
        // The title uses the field that matches the market type and stays empty when that record
        // or its name is missing.
        if (this.marketType == 0 && this.stockDetail != null && !TextUtils.isEmpty(this.stockDetail.name)) {
            stocknamestr = this.stockDetail.name;
        } else if (this.marketType == 2 && this.hkDetail != null && !TextUtils.isEmpty(this.hkDetail.gpmc)) {
            stocknamestr = this.hkDetail.gpmc;
        }
        title.setText(stocknamestr);
        RefreshButton refreshBtn = (RefreshButton) findViewById(R.id.Market_v2_NaviBtn_Refresh);
        // This screen has nothing to refresh.
        refreshBtn.setVisibility(View.GONE);
        this.refreshListView = (PullToRefreshListView) findViewById(R.id.ipo_detail_RefreshListView);
        this.refreshListView.setCrashTag((ListView) this.refreshListView.getRefreshableView(), "IPODetailActivity");
        // Pull gestures are disabled because the list content is fixed once the adapter is built.
        this.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The constructor builds the whole row list immediately from the fields set in initData.
        this.adapter = new IPODetailAdapter(this);
        // The footer and the purchase button are shown only for a bought market-0 record. In every
        // other case, any footer already attached is detached.
        if (!(this.marketType == 0 && this.isBuyed)) {
            if (this.footerView != null) {
                ((ListView) this.refreshListView.getRefreshableView()).removeFooterView(this.footerView);
            }
        } else {
            this.footerView = LayoutInflater.from(this).inflate(R.layout.ipo_detail_listview_footer, (ViewGroup) null);
            ((ListView) this.refreshListView.getRefreshableView()).addFooterView(this.footerView);
            RelativeLayout iv = (RelativeLayout) findViewById(R.id.ipodetail_buy_icon_rl);
            iv.setVisibility(View.VISIBLE);
            if (iv != null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CBossReporter.reportEventName("ask_to_purchase_righttop_click");
                        Bundle bundle = new Bundle();
                        // Without a record, the transaction screen is opened with only the
                        // invoke_from_type entry.
                        if (IPODetailActivity.this.stockDetail != null) {
                            bundle.putString("stock_name", IPODetailActivity.this.stockDetail.name);
                            bundle.putString("stock_price", IPODetailActivity.this.stockDetail.price);
                            bundle.putString("stock_code", IPODetailActivity.this.stockDetail.sgdm);
                            bundle.putString("stock_symbol", IPODetailActivity.this.stockDetail.symbol);
                        }
                        bundle.putInt("invoke_from_type", 2);
                        TPActivityHelper.showActivity(IPODetailActivity.this, TransactionInitActivity.class, bundle);
                    }
                });
            }
        }
        ((ListView) this.refreshListView.getRefreshableView()).setAdapter(this.adapter);
    }

    // Opens the given news id in the hybrid news page.
    private void showNoticeDetail(String path) {
        Bundle extras = new Bundle();
        // Only the id and type are set here. The other fields copied into eachItem keep whatever
        // values CEachNews2ListItem gives them by default.
        CEachNews2ListItem feedItem = new CEachNews2ListItem();
        feedItem.newsID = path;
        feedItem.newsType = 0;
        extras.putInt("origin", 9);
        CEachNews2ListItem eachItem = new CEachNews2ListItem();
        eachItem.newsID = feedItem.newsID;
        eachItem.newsType = feedItem.newsType;
        eachItem.stockCode = feedItem.stockCode;
        eachItem.stockName = feedItem.stockName;
        eachItem.newsDatetime = feedItem.newsDatetime;
        eachItem.newsTitle = feedItem.newsTitle;
        extras.putSerializable("NewsItem", eachItem);
        // The page frame comes from the locally stored package path for the same app id passed
        // below, and the router URL is built from the news id.
        extras.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        extras.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(feedItem.newsID));
        extras.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        TPActivityHelper.showActivity(this, SHYActivity.class, extras, 102, 110);
    }

    /**
     * Builds its rows once, at construction. The rows are display-only, and the one interactive
     * part is the prospectus link's own click listener.
     */
    private class IPODetailAdapter extends BaseAdapter {

        /**
         * Pixel width that row labels are shrunk to fit, read from the application context's
         * resources.
         */
        private int keyWidth = 0;

        /**
         * Top margin applied to every section header except one at position 0.
         */
        private int headerMarginTop = 0;

        private LayoutInflater inflater;

        private ArrayList<pairData> dataList;

        public IPODetailAdapter(Context c) {
            this.inflater = LayoutInflater.from(c);
            Context appContext = PConfiguration.sApplicationContext;
            Resources resource = appContext.getResources();
            this.keyWidth = resource.getDimensionPixelOffset(R.dimen.market_ipo_detail_key_width);
            this.headerMarginTop = resource.getDimensionPixelOffset(R.dimen.market_ipo_detail_marginTop);
            initData();
        }

        /**
         * Any previous list is cleared before a new one is built. A market-0 record gives 20 rows:
         * two "Header" rows, at positions 0 and 10, with 18 label rows. A market-2 record gives 14
         * label rows and no header. Any other state leaves the list empty, so getCount returns 0.
         */
        private void initData() {
            if (this.dataList != null) {
                this.dataList.clear();
                this.dataList = null;
            }
            this.dataList = new ArrayList<>();
            pairData data = null;
            // This branch is taken whenever the mainland layout cannot be used. It builds the Hong
            // Kong rows, or nothing at all, and returns.
            if (IPODetailActivity.this.marketType != 0 || IPODetailActivity.this.stockDetail == null) {
                if (IPODetailActivity.this.marketType == 2 && IPODetailActivity.this.hkDetail != null) {
                    pairData data2 = new pairData("股票名称", IPODetailActivity.this.hkDetail.gpmc);
                    this.dataList.add(data2);
                    pairData data3 = new pairData("股票代码", IPODetailActivity.this.hkDetail.gpdm);
                    this.dataList.add(data3);
                    pairData data4 = new pairData("招股日期", IPODetailActivity.this.hkDetail.sgrq);
                    this.dataList.add(data4);
                    pairData data5 = new pairData("上市日期", IPODetailActivity.this.hkDetail.ssrq);
                    this.dataList.add(data5);
                    // Price, amount and share counts go through formatValue to get a unit. Text
                    // fields such as the lot ballot rate and the industry are stored raw, and
                    // getView dashes them if they are blank.
                    pairData data6 = new pairData("招股价", formatValue(IPODetailActivity.this.hkDetail.zgj, "港元"));
                    this.dataList.add(data6);
                    pairData data7 = new pairData("招股总数", formatValue(IPODetailActivity.this.hkDetail.zgzs, "万股"));
                    this.dataList.add(data7);
                    pairData data8 = new pairData("募集金额", formatValue(IPODetailActivity.this.hkDetail.mjje, "港元"));
                    this.dataList.add(data8);
                    pairData data9 = new pairData("公开发行", formatValue(IPODetailActivity.this.hkDetail.gkfx, "万股"));
                    this.dataList.add(data9);
                    pairData data10 = new pairData("每手股数", formatValue(IPODetailActivity.this.hkDetail.msgs, "股"));
                    this.dataList.add(data10);
                    pairData data11 = new pairData("配售数量", formatValue(IPODetailActivity.this.hkDetail.pssl, "万股"));
                    this.dataList.add(data11);
                    pairData data12 = new pairData("入场费", formatValue(IPODetailActivity.this.hkDetail.rcf, "港元"));
                    this.dataList.add(data12);
                    pairData data13 = new pairData("1手中签率", IPODetailActivity.this.hkDetail.yszql);
                    this.dataList.add(data13);
                    pairData data14 = new pairData("股票面值", formatValue(IPODetailActivity.this.hkDetail.gpmz, "港元"));
                    this.dataList.add(data14);
                    pairData data15 = new pairData("所属行业", IPODetailActivity.this.hkDetail.hy);
                    this.dataList.add(data15);
                    return;
                }
                return;
            }
            // The "Header" key is the marker getView checks to draw a section title instead of a
            // label/value row.
            pairData data16 = new pairData("Header", "申购进程");
            this.dataList.add(data16);
            pairData data17 = new pairData("股票名称", IPODetailActivity.this.stockDetail.name);
            this.dataList.add(data17);
            // Symbols starting with "s" carry a two-letter market prefix.
            if (IPODetailActivity.this.stockDetail.symbol != null && IPODetailActivity.this.stockDetail.symbol.startsWith("s")) {
                // For example, "sz000001" is shown as "000001".
                data = new pairData("股票代码", IPODetailActivity.this.stockDetail.symbol.substring(2));
            } else {
                data = new pairData("股票代码", IPODetailActivity.this.stockDetail.symbol);
            }
            this.dataList.add(data);
            pairData data18 = new pairData("申购代码", IPODetailActivity.this.stockDetail.sgdm);
            this.dataList.add(data18);
            pairData data19 = new pairData("申购日期", IPODetailActivity.this.stockDetail.sgrq);
            this.dataList.add(data19);
            pairData data20 = new pairData("中签号公布日", IPODetailActivity.this.stockDetail.zqh);
            this.dataList.add(data20);
            pairData data21 = new pairData("中签率", IPODetailActivity.this.stockDetail.wszql);
            this.dataList.add(data21);
            pairData data22 = new pairData("中签号", IPODetailActivity.this.stockDetail.last);
            this.dataList.add(data22);
            pairData data23 = new pairData("资金解冻日", IPODetailActivity.this.stockDetail.zjjdr);
            this.dataList.add(data23);
            pairData data24 = new pairData("上市日期", IPODetailActivity.this.stockDetail.ssrq);
            this.dataList.add(data24);
            pairData data25 = new pairData("Header", "发行资料");
            this.dataList.add(data25);
            pairData data26 = new pairData("发行价格", formatValue(IPODetailActivity.this.stockDetail.price, "元"));
            this.dataList.add(data26);
            pairData data27 = new pairData("发行市盈率", IPODetailActivity.this.stockDetail.syl);
            this.dataList.add(data27);
            pairData data28 = new pairData("发行总数", formatValue(IPODetailActivity.this.stockDetail.volume, "万股"));
            this.dataList.add(data28);
            pairData data29 = new pairData("网上发行", formatValue(IPODetailActivity.this.stockDetail.online_volume, "万股"));
            this.dataList.add(data29);
            pairData data30 = new pairData("申购数量上限", formatValue(IPODetailActivity.this.stockDetail.sgsx, "万股"));
            this.dataList.add(data30);
            // Starts as "--" so that formatValue leaves it without a unit. For example, price
            // "10.5" and limit "2.3" give 24.15, which is passed to TextViewUtil.toCutNumber with
            // 2. Because the limit is counted in ten-thousand shares, the product is in
            // ten-thousand yuan. A null or non-numeric input throws inside parseDouble and keeps
            // "--".
            String sum = "--";
            try {
                sum = TextViewUtil.toCutNumber(Double.parseDouble(IPODetailActivity.this.stockDetail.price) * Double.parseDouble(IPODetailActivity.this.stockDetail.sgsx), 2);
            } catch (Exception e) {
            }
            pairData data31 = new pairData("申购资金上限", formatValue(sum, "万元"));
            this.dataList.add(data31);
            pairData data32 = new pairData("公司简介", IPODetailActivity.this.stockDetail.gsjj);
            this.dataList.add(data32);
            pairData data33 = new pairData("经营范围", IPODetailActivity.this.stockDetail.jjfw);
            this.dataList.add(data33);
            pairData data34 = new pairData("招股说明书", IPODetailActivity.this.stockDetail.notice);
            this.dataList.add(data34);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null.
            return this.dataList != null ? this.dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read directly from dataList in getView, so no item object or stable id is
            // provided.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0L;
        }

        @Override
        public boolean isEnabled(int position) {
            // No row is selectable. The prospectus link reacts through valueText's own listener
            // instead of list item clicks.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their cached child views through the holder stored as the view's
            // tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.market_ipo_5_detail_list_item, (ViewGroup) null);
                holder = new ViewHolder();
                holder.headerTitle = (TextView) convertView.findViewById(R.id.ipo_detail_item_header_title);
                holder.contentLayout = convertView.findViewById(R.id.ipo_detail_item_lyt);
                holder.keyText = (TextView) convertView.findViewById(R.id.ipo_detail_item_txt1);
                holder.valueText = (TextView) convertView.findViewById(R.id.ipo_detail_item_txt2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final pairData pair = this.dataList.get(position);
            // Keys are always non-null literals, so calling equals on the key cannot fail.
            if (pair.key.equals("Header")) {
                holder.headerTitle.setVisibility(View.VISIBLE);
                holder.headerTitle.setText(pair.value);
                // The header at position 0 sits flush at the top. Later headers, such as the one
                // at position 10 in the mainland list, get headerMarginTop above them.
                if (position == 0) {
                    ((LinearLayout.LayoutParams) holder.headerTitle.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((LinearLayout.LayoutParams) holder.headerTitle.getLayoutParams()).setMargins(0, this.headerMarginTop, 0, 0);
                }
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.headerTitle.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                // The label is drawn starting at size 14 and shrunk until it fits keyWidth.
                TextViewUtil.setAndShrinkTextSize(holder.keyText, this.keyWidth, pair.key, 14);
                // The prospectus row becomes a link only when its value is longer than 3
                // characters. Shorter values take the plain branch and show as-is, or as "--" when
                // blank.
                if (pair.key.equals("招股说明书") && pair.value != null && pair.value.length() > 3) {
                    holder.valueText.setTextColor(SkinResourcesUtils.getColor(R.color.market_ipo_detail_content_link_color));
                    holder.valueText.setText("点击查看");
                    holder.valueText.setClickable(true);
                    holder.valueText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IPODetailActivity.this.showNoticeDetail(pair.value);
                        }
                    });
                } else {
                    // Colour and clickability are reset here because a recycled view may have
                    // shown the link before.
                    holder.valueText.setTextColor(SkinResourcesUtils.getColor(R.color.market_ipo_detail_content_color));
                    holder.valueText.setClickable(false);
                    holder.valueText.setText(orDash(pair.value));
                }
            }
            return convertView;
        }

        // Appends the unit; empty values become "--" and near-zero values are returned without a unit.
        private final String formatValue(String value, String unit) {
            // null, "" and the text "null" all become "--", which is returned without a unit. For
            // example, "0" and "0.000" parse to zero and return bare, "0.5" becomes "0.5 万股", and
            // "12" becomes "12 港元".
            String retValue = (value == null || value.length() == 0 || value.equals("null")) ? "--" : value;
            if (retValue.startsWith(".") || retValue.startsWith("0")) {
                try {
                    if (Math.abs(Double.valueOf(retValue).doubleValue()) <= 1.0E-6d) {
                        return retValue;
                    }
                } catch (NumberFormatException e) {
                }
            }
            if (!retValue.equals("--")) {
                String retValue2 = retValue + " " + unit;
                return retValue2;
            }
            return retValue;
        }

        private final String orDash(String value) {
            // Null or whitespace-only values become "--"; everything else is returned untouched.
            return (value == null || value.trim().length() < 1) ? "--" : value;
        }

        /**
         * Caches the four child views of one inflated row so getView avoids repeated findViewById
         * calls.
         */
        private class ViewHolder {

            public TextView headerTitle;

            public View contentLayout;

            public TextView keyText;
            public TextView valueText;
        }

        /**
         * The key is either a row label or the "Header" marker, and the value is the display text,
         * which may be null.
         */
        private class pairData {

            public String key;
            public String value;

            public pairData(String key, String value) {
                this.key = key;
                this.value = value;
            }
        }
    }
}
