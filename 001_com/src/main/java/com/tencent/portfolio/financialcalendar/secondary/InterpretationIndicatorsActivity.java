/*
 * Shows one market indicator, chosen by a tag code and name taken from the intent: a list header
 * with its definition, release frequency, unit and a detail panel, above a list of recent values,
 * each row paired with the entry after it as its previous value. Loading starts in onCreate and
 * again on a pull-down, on a refresh-button press or on a tap of the no-network layout. Each load
 * cancels any pending indicator request on StockCalendarDataCallCenter and fetches again with this
 * activity as delegate. The success callback fills the header views and the adapter from the
 * returned MarketIndicatorsData; the failure callback swaps the list for the no-network layout.
 */
package com.tencent.portfolio.financialcalendar.secondary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.financialcalendar.secondary.data.MarketIndicatorsData;
import com.tencent.portfolio.financialcalendar.secondary.request.StockCalendarDataCallCenter;
import com.tencent.portfolio.widget.JustifyTextView;

/**
 * Serves as its own pull-to-refresh listener and as the delegate that receives the indicator
 * request's result or failure.
 */
public class InterpretationIndicatorsActivity extends TPBaseFragmentActivity
    implements PullToRefreshBase.OnRefreshListener, StockCalendarDataCallCenter.IGetInterpretationIndicatorsDelegate {

    private ImageView unitLabelImage;
    private TextView headerTitleText;
    private RefreshButton refreshButton;

    /**
     * Inflated in initViews and added as a non-selectable list header, so every view found in
     * bindHeaderViews scrolls with the list.
     */
    private View headerView = null;
    private JustifyTextView descriptionText;
    private TextView unitNameText;
    private JustifyTextView frequencyText;
    private IndicatorDetailPanel detailPanel;
    private ListView listView;
    private MyAdapter adapter;

    private PullToRefreshListView refreshListView;
    private LinearLayout noNetworkLayout;

    /**
     * Both stay empty when the intent has no extras; tagCode is sent by every load, so an empty
     * code is still passed to fetchIndicators.
     */
    private String tagCode = "";
    private String tagName = "";

    /**
     * Keys for the launching intent's extras, read by readIntentExtras.
     */
    public final static String INTERPRETATION_INDICATORS_TAG_CODE = "interpretation_indicators_tag_code";
    public final static String INTERPRETATION_INDICATORS_TAG_NAME = "interpretation_indicators_tag_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_interpretation_layout);
        readIntentExtras();
        initViews();
        loadIndicators();
        // headerTitleText lives in the list header and is only looked up inside initViews, so the
        // title can be set only after that call.
        if (null != headerTitleText) {
            headerTitleText.setText(tagName);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending indicator request when the page goes away, as closePage also does.
        StockCalendarDataCallCenter.getInstance().cancelMarketIndicators();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key is handled on release only when isValidKeyUp accepts it, and is then
        // consumed; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            closePage();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onGetIndicatorsComplete(Object result) {
        // Both callbacks stop the button animation and the pull-down spinner, whichever of them
        // started the load.
        hideRefreshAnimation();
        if (null != refreshListView) {
            refreshListView.onRefreshComplete();
        }

        // A result of any other type leaves the header and list unchanged, yet the list is still
        // made visible below.
        if (null != result && result instanceof MarketIndicatorsData) {
            MarketIndicatorsData data = (MarketIndicatorsData) result;
            bindData(data);
        }

        if ((null != noNetworkLayout) && (null != refreshListView)) {
            refreshListView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetIndicatorsFailed(int errorCode, int statusCode, boolean flag) {
        hideRefreshAnimation();
        if (null != refreshListView) {
            refreshListView.onRefreshComplete();
        }

        // The adapter keeps any earlier data, which is hidden here; a tap on the no-network layout
        // starts a new load.
        if ((null != noNetworkLayout) && (null != refreshListView)) {
            refreshListView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadIndicators();
    }

    private void closePage() {
        StockCalendarDataCallCenter.getInstance().cancelMarketIndicators();
        TPActivityHelper.closeActivity(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            tagCode = bundle.getString(INTERPRETATION_INDICATORS_TAG_CODE, "");
            tagName = bundle.getString(INTERPRETATION_INDICATORS_TAG_NAME, "");
        }
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.all_market_ipo_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });

        noNetworkLayout = findViewById(R.id.financial_fragment_no_network_layout);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadIndicators();
            }
        });

        refreshButton = findViewById(R.id.all_market_ipo_refresh);
        if (null != refreshButton) {
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View view) {
                    loadIndicators();
                    return false;
                }
            });
        }

        headerView = LayoutInflater.from(this).inflate(R.layout.market_indicator_header_layout, null);
        refreshListView = (PullToRefreshListView) findViewById(R.id.market_indicator_list_view);
        refreshListView.setCrashTag(refreshListView.getRefreshableView(), "InterpretationIndicatorsActivity");
        if (null != refreshListView) {
            refreshListView.setOnRefreshListener(this);
            refreshListView.setPullToRefreshOverScrollEnabled(false);
            // Only pulling down from the top calls onRefresh, and the over-scroll pull is turned
            // off.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            listView = refreshListView.getRefreshableView();
            listView.setDivider(null);

            // Header views must be found before any data arrives, because bindData reads these
            // fields and skips each one that is null.
            bindHeaderViews();
            // The header is not selectable and is not counted by the adapter, so adapter position
            // 0 is the first history entry.
            listView.addHeaderView(headerView, null, false);

            adapter = new MyAdapter();
            listView.setAdapter(adapter);
        }
    }

    private void showRefreshAnimation() {
        if (null != refreshButton) {
            refreshButton.startAnimation();
        }
    }

    private void hideRefreshAnimation() {
        if (null != refreshButton) {
            refreshButton.stopRefreshAnimation();
        }
    }

    private void loadIndicators() {
        showRefreshAnimation();
        // Any pending request is cancelled before the new fetch for tagCode, so repeated pulls or
        // presses leave only the latest one reporting back.
        StockCalendarDataCallCenter.getInstance().cancelMarketIndicators();
        StockCalendarDataCallCenter.getInstance().fetchIndicators(tagCode, this);
    }

    private void bindHeaderViews() {
        if (null != headerView) {
            descriptionText = headerView.findViewById(R.id.indicator_description_value_text);
            frequencyText = headerView.findViewById(R.id.frequency_value_text);
            detailPanel = headerView.findViewById(R.id.indicator_detail_panel_view);
            unitNameText = headerView.findViewById(R.id.indicator_list_detail_header_unit_name);
            unitLabelImage = headerView.findViewById(R.id.indicator_list_detail_header_unit_label);
            headerTitleText = headerView.findViewById(R.id.indicator_list_detail_header_title);
        }
    }

    private void bindData(MarketIndicatorsData data) {
        // A null frequency leaves the text unchanged; an empty one shows a fixed placeholder text,
        // the same one used for an empty definition.
        if (null != data.getFrequency() && null != frequencyText) {
            if (TextUtils.isEmpty(data.getFrequency())) {
                frequencyText.setText("\u6682\u65e0");
            } else {
                frequencyText.setText(data.getFrequency());
            }
        }

        if (null != data.getDefine() && null != descriptionText) {
            if (TextUtils.isEmpty(data.getDefine())) {
                descriptionText.setText("\u6682\u65e0");
            } else {
                descriptionText.setText(data.getDefine());
            }
        }

        // A non-empty unit is shown inside fixed surrounding text; an empty one hides both the
        // unit text and its label image, and no later load makes them visible again.
        if (null != data.getUnitName() && null != unitNameText && null != unitLabelImage) {
            if (!TextUtils.isEmpty(data.getUnitName())) {
                String displayName = "\u5b9e\u9645\u503c\uff08" + data.getUnitName() + "\uff09";
                unitNameText.setText(displayName);
            } else {
                unitNameText.setVisibility(View.GONE);
                unitLabelImage.setVisibility(View.GONE);
            }
        }

        // The adapter and the detail panel receive the same data object.
        if (null != adapter) {
            adapter.setData(data);
        }
        if (null != detailPanel) {
            detailPanel.setData(data);
        }
    }

    /**
     * Caches a row's three text views: publication time, value and previous value.
     */
    private static class ViewHolder {
        TextView itemText1;
        TextView itemText2;
        TextView itemText3;
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Null until the first successful load, so the list starts with no rows.
         */
        private MarketIndicatorsData data;

        void setData(MarketIndicatorsData data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null == data || null == data.getHistory() || data.getHistory().size() <= 0) {
                return 0;
            }
            // The last shown row needs the following entry as its previous value
            if (data.getHistory().size() > 12) {
                // Example: 20 entries give 12 rows using entries 0 to 12; 5 entries give 4 rows,
                // the fifth serving only as row 3's previous value; one entry gives no rows.
                return 12;
            } else {
                return data.getHistory().size() - 1;
            }
        }

        @Override
        public Object getItem(int i) {
            if (null != data && null != data.getHistory()) {
                // Returns history entry i directly, with no bounds check of its own.
                return data.getHistory().get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MarketIndicatorsData.HistoryBean item1 = (MarketIndicatorsData.HistoryBean) getItem(i);
            // The following entry is read as the previous value. Since getCount never exceeds size
            // minus one, i + 1 stays inside the list.
            MarketIndicatorsData.HistoryBean item2 = (MarketIndicatorsData.HistoryBean) getItem(i + 1);

            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(InterpretationIndicatorsActivity.this).inflate(R.layout.financial_interpretation_item_layout, viewGroup, false);
                holder = new ViewHolder();
                holder.itemText1 = view.findViewById(R.id.indicator_item1);
                holder.itemText2 = view.findViewById(R.id.indicator_item2);
                holder.itemText3 = view.findViewById(R.id.indicator_item3);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String unit = "";
            if (null != data && null != data.getUnitName()) {
                unit = data.getUnitName();
            }

            String unitLabel = "";
            // Only a unit of exactly % is appended to values; other units appear in the header
            // only. Example: a value of 3.5 shows as 3.5% with unit %, and as 3.5 with any other
            // unit.
            if (!TextUtils.isEmpty(unit) && "%".equals(unit)) {
                unitLabel = "%";
            }

            // Column one shows this entry's publication time and column two its value.
            holder.itemText1.setText(item1.getDataPubTime());

            String text = item1.getDataValue() + unitLabel;
            holder.itemText2.setText(text);

            if (null != item2) {
                String previousText = item2.getDataValue() + unitLabel;
                holder.itemText3.setText(previousText);
            } else {
                // A null following entry shows two dashes instead of a previous value.
                holder.itemText3.setText("--");
            }

            return view;
        }
    }
}
