/*
 * Shows a read-only screen of details for one US IPO, built from the NewStockNoticeItem passed in
 * the intent extras. onCreate first reads that item and only then builds the views, because the
 * list adapter turns the item into label and value rows inside its own constructor. The adapter
 * draws each row as a key label and a value that falls back to "--" when empty. It also has a path
 * for section headers. The pull-to-refresh list is used only as a plain list, and its rows are not
 * clickable.
 */
package com.tencent.portfolio.market.us;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * @Description 美股IPO详情
 */
public class USIPODetailActivity extends TPBaseActivity {

    /**
     * Extras key under which callers put the Parcelable NewStockNoticeItem.
     */
    public static final String BUNDLE_IPO_DETAIL_DATA = "ipo_detail_data";

    /**
     * Stays null when the intent has no extras or no item under the key; the title is then left
     * unset and the list is empty.
     */
    private NewStockNoticeItem ipoDetail = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loadIpoDetail must run before initViews, since the adapter made there reads ipoDetail
        // once, in its constructor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.us_new_stock_detail_view);
        loadIpoDetail();
        initViews();
    }

    private void loadIpoDetail() {
        // getExtras returns null when the intent carries no extras at all.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            ipoDetail = b.getParcelable(BUNDLE_IPO_DETAIL_DATA);
        }
    }

    private void initViews() {
        View backButton = findViewById(R.id.us_ipo_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(USIPODetailActivity.this);
                }
            });
        }

        AutofitTextView titleTextView = (AutofitTextView) findViewById(R.id.us_new_stock_list_navigation_title);
        // Both the item and the title view must exist; a null name or code is concatenated as the
        // text "null".
        if (ipoDetail != null && titleTextView != null) {
            titleTextView.setText(ipoDetail.getName() + "(" + ipoDetail.getStockCode() + ")");
        }

        // The layout must contain this list view, because it is used below without a null check.
        PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.us_ipo_detail_RefreshListView);
        refreshListView.setCrashTag(refreshListView.getRefreshableView(), "USIPODetailActivity");
        // Pulling is switched off, so the list never refreshes.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        IPODetailAdapter _adapter = new IPODetailAdapter(this);
        refreshListView.getRefreshableView().setAdapter(_adapter);
    }

    /**
     * Holds a snapshot of ipoDetail as label and value pairs; the rows are not rebuilt if
     * ipoDetail changes later.
     */
    private class IPODetailAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<PairData> pairs;
        /**
         * Pixel width that each key label's text is shrunk to fit, read from a dimension resource.
         */
        private int keyWidth;
        /**
         * Top margin put above every section header except the first row.
         */
        private int marginTop;

        @Override
        public int getCount() {
            // pairs is set in the constructor, so the null branch only guards against a call
            // before that.
            if (pairs != null) {
                return pairs.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            // Rows carry no data object or id, because getView reads pairs directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows reuse the holder kept in the view tag, so every branch below must
            // reset visibility and text for both row kinds.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.market_ipo_5_detail_list_item, null);
                holder = new ViewHolder();
                holder.headerTitle = (TextView) convertView.findViewById(R.id.ipo_detail_item_header_title);
                holder.container = convertView.findViewById(R.id.ipo_detail_item_lyt);
                holder.keyText = (TextView) convertView.findViewById(R.id.ipo_detail_item_txt1);
                holder.valueText = (TextView) convertView.findViewById(R.id.ipo_detail_item_txt2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PairData pair = pairs.get(position);

            // A pair typed "Header" renders as a section title with the key/value container
            // hidden; any other type is used as the key label.
            if (pair.type.equals("Header")) {
                holder.headerTitle.setVisibility(View.VISIBLE);
                holder.headerTitle.setText(pair.text);
                // The margin is reset in both branches, so a recycled header view never keeps a
                // margin from another position.
                if (position == 0) {
                    ((LinearLayout.LayoutParams) holder.headerTitle.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((LinearLayout.LayoutParams) holder.headerTitle.getLayoutParams()).setMargins(0, marginTop, 0, 0);
                }

                holder.container.setVisibility(View.GONE);
            } else {
                holder.headerTitle.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
                // Fits the label into keyWidth, starting from text size 14 and shrinking if it
                // would not fit.
                TextViewUtil.setAndShrinkTextSize(holder.keyText, keyWidth, pair.type, 14);
                holder.valueText.setTextColor(SkinResourcesUtils.getColor(R.color.market_ipo_detail_content_color));
                holder.valueText.setClickable(false);
                holder.valueText.setText(textOrDash(pair.text));
            }

            return convertView;
        }

        private String textOrDash(String text) {
            // Null, empty or blank text such as "  " becomes "--"; other text is returned
            // untouched, including its surrounding spaces.
            if (text == null || text.trim().length() < 1) {
                return "--";
            }
            return text;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling every position makes rows ignore taps and selection highlighting.
            return false;
        }

        IPODetailAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // Dimensions are read through the application context held by PConfigurationCore, not
            // the context passed in.
            Resources r = PConfigurationCore.sApplicationContext.getResources();
            keyWidth = r.getDimensionPixelOffset(R.dimen.market_ipo_detail_key_width);
            marginTop = r.getDimensionPixelOffset(R.dimen.market_ipo_detail_marginTop);

            buildPairs();
        }

        private void buildPairs() {
            // Drops any earlier list before making a new one, so calling this again starts from an
            // empty list.
            if (pairs != null) {
                pairs.clear();
                pairs = null;
            }

            pairs = new ArrayList<PairData>();

            // With no item the list stays empty and getCount returns 0.
            if (ipoDetail != null) {
                // Rows appear in the order they are added, which differs from the pairN numbering:
                // the exchange row comes before the use-of-proceeds row.
                PairData pair1 = new PairData("股票名称", ipoDetail.getName());
                pairs.add(pair1);
                PairData pair2 = new PairData("股票代码", ipoDetail.getStockCode());
                pairs.add(pair2);
                PairData pair3 = new PairData("发行价", ipoDetail.getPriceRange());
                pairs.add(pair3);

                String sizeSharesOffer = ipoDetail.getSizeSharesOffer();
                // An input of "--" is kept as is, so no unit is added after the dash; a null input
                // is also kept, so textOrDash shows it as "--".
                String _sizeSharesOffer = sizeSharesOffer;
                if (sizeSharesOffer != null && !"--".equals(sizeSharesOffer)) {
                    _sizeSharesOffer = sizeSharesOffer + "百万";
                }
                PairData pair4 = new PairData("发行量(股)", _sizeSharesOffer);
                pairs.add(pair4);

                PairData pair5 = new PairData("发行状态", ipoDetail.getStatus());
                pairs.add(pair5);
                PairData pair6 = new PairData("募集方式", ipoDetail.getOfferMethod());
                pairs.add(pair6);

                PairData pair8 = new PairData("上市交易所", ipoDetail.getExchangeCountry());
                pairs.add(pair8);
                PairData pair7 = new PairData("融资用途", ipoDetail.getUseOfProceeds());
                pairs.add(pair7);
                PairData pair9 = new PairData("承销商", ipoDetail.getUnderwriter());
                pairs.add(pair9);

                PairData pair10 = new PairData("业务描述", ipoDetail.getBusinessDescLong());
                pairs.add(pair10);
            }

        }

        /**
         * Caches the row's views so that recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            public TextView headerTitle;
            public View container;
            public TextView keyText;
            public TextView valueText;

        }

        /**
         * type is the row's key label, or the "Header" marker; text is the value or the header
         * title.
         */
        private class PairData {
            public String type;
            public String text;

            PairData(String _type, String _text) {
                type = _type;
                text = _text;
            }
        }
    }

}
