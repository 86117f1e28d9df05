/*
 * Feeds a list where each row shows one CLHBDetailData record. Each row has a header and a
 * collapsible container. The header holds the stock's price, change and amount from the shared
 * params map, plus the record's net buy, net sell and turnover figures. The container holds up to
 * five rows from mrq5ArrayList and five from mcq5ArrayList. getView reuses or inflates a row,
 * bindHeader fills the header and wires the expand toggle, and bindItemRow fills each slot and
 * opens a detail page when it is tapped. Expansion state lives in expandedFlags, indexed by
 * position and rebuilt whenever the data is replaced. The name and amount fields of the slots are
 * filled only after setQueryParams sets queryType to 0.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CNewStockData.CBusinessDetailItem;
import com.tencent.portfolio.market.data.CNewStockData.CLHBDetailData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class LHBDetailsListAdapter extends BaseAdapter
{
    /**
     * Five slot views filled from a record's mrq5ArrayList in list order; that list must hold no
     * more than five entries, because its index runs straight into this array.
     */
    private static final int[] ITEM_IDS_BUY = {
            R.id.item_lhb_details_item1,
            R.id.item_lhb_details_item2,
            R.id.item_lhb_details_item3,
            R.id.item_lhb_details_item4,
            R.id.item_lhb_details_item5
    };

    /**
     * Five slot views filled from a record's mcq5ArrayList, with the same limit of five entries.
     */
    private static final int[] ITEM_IDS_SELL = {
            R.id.item_lhb_details_item6,
            R.id.item_lhb_details_item7,
            R.id.item_lhb_details_item8,
            R.id.item_lhb_details_item9,
            R.id.item_lhb_details_item10
    };

    Context context;
    /**
     * Sent with the click report when a slot is tapped; it stays "--" until setQueryParams is
     * called.
     */
    String stockId = "--";
    private LayoutInflater inflater;
    /**
     * Only 0 makes bindItemRow fill the name and amount fields; the initial -1 or any other value
     * leaves them unset.
     */
    private int queryType = -1;
    /**
     * Shared by every row: its "jrsp", "zdf" and "cje" strings go on each header, and its
     * "listData" entry supplies dataList.
     */
    private HashMap<String, Object> params;
    private ArrayList<CLHBDetailData> dataList = null;

    private int valueColumnWidth = 0; // width of the amount columns
    private int nameColumnWidth = 0; // width of the name column
    /**
     * Sizes passed to TextViewUtil.setAndShrinkTextSize in bindItemRow: smallTextSize is for
     * two-line names whose lines are not both long, and minTextSize is the last argument used for
     * the amount fields.
     */
    private int defaultTextSize = 16;
    private int headerTextSize = 14;
    private int smallTextSize = 10;
    private int minTextSize = 8;

    /**
     * One flag per record, true while its detail container is shown; the first record starts
     * expanded and all flags are reset whenever the data is replaced.
     */
    boolean[] expandedFlags;

    public LHBDetailsListAdapter(Context context, HashMap<String, Object> params)
    {
        super();

        this.context = context;

        inflater = LayoutInflater.from(context);

        if (params != null) {
            if (params.get("listData") != null) {
                // Both widths divide the screen width less two margins: a 1080 px screen with 30
                // px margins gives 1020 / 3.3 = 309 px for an amount column and 1020 / 2.8 = 364
                // px for the name column. They are computed only here, so they stay 0 if the
                // constructor gets no list.
                Resources mResource = PConfiguration.sApplicationContext.getResources();
                // get column width
                valueColumnWidth = (int) ((JarEnv.sScreenWidth - mResource.getDimensionPixelOffset(R.dimen.portfolio_screen_margin) * 2) / 3.3);
                nameColumnWidth = (int) ((JarEnv.sScreenWidth - mResource.getDimensionPixelOffset(R.dimen.portfolio_screen_margin) * 2) / 2.8);

                // get data
                this.params = params;
                this.dataList = (ArrayList<CLHBDetailData>) params.get("listData");

                // An empty list still gets a two-element array so the first flag can be set below;
                // getCount then returns 0, so no header reads the flags.
                if (this.dataList.size() > 0) {
                    expandedFlags = new boolean[this.dataList.size()];
                } else {
                    expandedFlags = new boolean[2];
                }
                expandedFlags[0] = true;
            }
        }
    }

    /**
     * Must be called with queryType 0 before rows are bound for the name and amount columns to be
     * filled; it does not redraw rows already shown.
     */
    public void setQueryParams(int queryType, String stockId)
    {
        this.queryType = queryType;
        this.stockId = stockId;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // child items will set their own in bindItemRow(), so no clicking/selection events will break through to the parent
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View mView = convertView;
        if (mView == null) {
            // Inflate a new view when none can be reused
            mView = createHeaderView();
        }

        // Every view made by createHeaderView carries its holder as its tag, so a recycled row is
        // rebound through the same holder.
        if (mView.getTag() instanceof ViewHolderHeader) {
            ViewHolderHeader header = (ViewHolderHeader) mView.getTag();
            bindHeader(position, header);
        }

        int i;
        int rowId;

        // Rows beyond this record's entries are hidden again, so a recycled view shows no data
        // from an earlier record.
        ArrayList<CBusinessDetailItem> datas = dataList.get(position).mrq5ArrayList;
        // i and rowId advance together, so entry n goes into slot n and rowId ends at the list
        // size, where the hiding loop picks up.
        for (i = 0, rowId = 0; i < datas.size(); i++, rowId++) {
            bindItemRow(ITEM_IDS_BUY[rowId], mView, datas.get(i));
        }
        for (; rowId < ITEM_IDS_BUY.length; rowId++) {
            mView.findViewById(ITEM_IDS_BUY[rowId]).setVisibility(View.GONE);
        }

        // The same two steps repeat for the second list and the ITEM_IDS_SELL slots.
        datas = dataList.get(position).mcq5ArrayList;
        for (i = 0, rowId = 0; i < datas.size(); i++, rowId++) {
            bindItemRow(ITEM_IDS_SELL[rowId], mView, datas.get(i));
        }
        for (; rowId < ITEM_IDS_SELL.length; rowId++) {
            mView.findViewById(ITEM_IDS_SELL[rowId]).setVisibility(View.GONE);
        }

        return mView;
    }

    /**
     * Replaces the list and params only when a non-null "listData" is present; otherwise nothing
     * changes and no redraw is requested. Column widths are not recomputed here.
     */
    public void refreshData(HashMap<String, Object> params)
    {
        if (params != null) {
            if (params.get("listData") != null) {
                // get data
                this.params = params;
                this.dataList = (ArrayList<CLHBDetailData>) params.get("listData");

                if (this.dataList.size() > 0) {
                    expandedFlags = new boolean[this.dataList.size()];
                } else {
                    expandedFlags = new boolean[2];
                }
                // Because the flags are rebuilt, every record collapses again except the first.
                expandedFlags[0] = true;

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Bind the values from the params to the header views.
     *
     * @param position Item position
     * @param header   ViewHolder
     */
    private void bindHeader(final int position, final ViewHolderHeader header)
    {
        // These three values come from params, not from the record, so every header shows the same
        // price, change and amount.
        String jrsp = (String) params.get("jrsp");
        String rose = (String) params.get("zdf");
        String money = (String) params.get("cje");

        header.priceText.setText(jrsp);
        header.changeText.setText(rose);

        // set the stock rose color
        if (!TextUtils.isEmpty(rose) && rose.length() > 1) {
            // A leading minus picks the negative color, as in "-1.25%", unless the value is the
            // "--" placeholder. The listed zero forms and "--" pick the balance color, and
            // anything else, such as "2.10%", picks the positive color. A value shorter than two
            // characters leaves both colors as they were.
            if (rose.substring(0, 1).equals("-") && !"--".equals(rose)) {
                header.changeText.setTextColor(getTrendColor(2));
                header.priceText.setTextColor(getTrendColor(2));
            } else if ("0%".equals(rose) || "0.0%".equals(rose) || "0.00%".equals(rose) || "--".equals(rose)) {
                header.changeText.setTextColor(getTrendColor(0));
                header.priceText.setTextColor(getTrendColor(0));
            } else {
                header.changeText.setTextColor(getTrendColor(1));
                header.priceText.setTextColor(getTrendColor(1));
            }
        }

        header.amountText.setText(money);

        CLHBDetailData item = dataList.get(position);

        header.netBuyText.setText(item.mrzj);
        // Net buy is shown in the positive color unless it is "--" or "0.00"; net sell below uses
        // the negative color under the same rule.
        if (!"--".equals(item.mrzj) && !"0.00".equals(item.mrzj)) {
            header.netBuyText.setTextColor(getTrendColor(1));
        } else {
            header.netBuyText.setTextColor(getTrendColor(0));
        }

        header.netSellText.setText(item.mczj);
        if (!"--".equals(item.mczj) && !"0.00".equals(item.mczj)) {
            header.netSellText.setTextColor(getTrendColor(2));
        } else {
            header.netSellText.setTextColor(getTrendColor(0));
        }

        header.turnoverText.setText(item.je);
        if (!TextUtils.isEmpty(item.je)) {
            // A leading minus gives the negative color, "0", "0.0" or "0.00" the balance color,
            // and any other value the positive color; an empty value keeps the previous color.
            if (item.je.substring(0, 1).equals("-")) {
                header.turnoverText.setTextColor(getTrendColor(2));
            } else if ("0".equals(item.je) || "0.0".equals(item.je) || "0.00".equals(item.je)) {
                header.turnoverText.setTextColor(getTrendColor(0));
            } else {
                header.turnoverText.setTextColor(getTrendColor(1));
            }
        }

        header.titleText.setText(item.xxlx);

        // The click handler reads the position back from this tag to find which flag to toggle.
        header.expandButton.setTag(position);
        // The expand drawable marks an open container and the collapse drawable a closed one.
        if (expandedFlags[position]) {
            header.expandButton.setImageResource(R.drawable.lhb_details_button_expand);
            header.detailContainer.setVisibility(View.VISIBLE);
        } else {
            header.expandButton.setImageResource(R.drawable.lhb_details_button_collapse);
            header.detailContainer.setVisibility(View.GONE);
        }
        header.expandButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageView clickedView = (ImageView) v;
                int pos = (Integer) v.getTag();

                // The flag is updated along with the views, so the state holds when this row
                // scrolls away and is bound again.
                if (expandedFlags[pos]) {
                    clickedView.setImageResource(R.drawable.lhb_details_button_collapse);

                    expandedFlags[pos] = false;

                    header.detailContainer.setVisibility(View.GONE);
                } else {
                    clickedView.setImageResource(R.drawable.lhb_details_button_expand);
                    expandedFlags[pos] = true;

                    header.detailContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows one slot and wires its tap; when queryType is 0 it also fills the name and the two
     * amount fields, and otherwise the slot keeps whatever text it held.
     */
    private void bindItemRow(final int itemViewResourceId, final View view, final CBusinessDetailItem dataItem)
    {
        View itemView = view.findViewById(itemViewResourceId);
        itemView.setVisibility(View.VISIBLE);

        TextView fieldTV1 = (TextView) itemView.findViewById(R.id.item_lhb_details_item_field_name);
        TextView fieldTV2 = (TextView) itemView.findViewById(R.id.item_lhb_details_item_field_money1);
        TextView fieldTV3 = (TextView) itemView.findViewById(R.id.item_lhb_details_item_field_money2);

        String field1 = null;
        String field2 = null;
        String field3 = null;

        // set item click listener
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("tzjg", dataItem.tzjg);
                // Each tap is reported with the current stockId before the detail page opens with
                // the slot's tzjg in the bundle.
                CBossReporter.reportTickProperty("stocklhb_click_yyblhb","stockID",stockId);
                LHBDetailsActivity parentActivity = (LHBDetailsActivity) context;// 只能在营业部列表页（LHBDetailsActivity）中调用
                TPActivityHelper.showActivity(parentActivity, LongHuBangYingYeBuDetailActivity.class, bundle, 102, 101);
            }
        });

        if (queryType == 0) {
            // break the name into lines after the company suffixes
            if (dataItem.tzjg.startsWith("机构专用")) {
                // Any name starting with "机构专用" shows only that prefix.
                field1 = "机构专用";
            } else if (dataItem.tzjg.endsWith("有限公司") || dataItem.tzjg.endsWith("有限责任公司") || dataItem.tzjg.endsWith("证券公司")) {
                // A name that already ends in one of the suffixes stays on one line.
                field1 = dataItem.tzjg;
            } else {
                // Otherwise a line break follows each suffix found inside the name, e.g.
                // "甲乙证券有限责任公司丙丁路营业部" becomes "甲乙证券有限责任公司\n丙丁路营业部".
                field1 = dataItem.tzjg.replaceAll("有限公司", "有限公司\n")
                        .replaceAll("有限责任公司", "有限责任公司\n")
                        .replaceAll("证券公司", "证券公司\n");
            }
            field2 = dataItem.mrje;
            field3 = dataItem.mcje;
        }

        if (field1 != null) {
            // Only the first two lines are measured. When both reach 8 characters, the name gets
            // twice the column width at the default size; otherwise it gets 1.5 times the width at
            // the small size. The example above has lines of 10 and 6 characters, so with the 364
            // px column it is fitted into 546 px at size 10. A single-line name gets one column
            // width.
            String[] splitString = field1.split("\n");
            if (splitString.length > 1) {
                // check the each row length
                int length1 = splitString[0].length();
                int length2 = splitString[1].length();
                if (length1 >= 8 && length2 >= 8) {
                    TextViewUtil.setAndShrinkTextSize(fieldTV1, nameColumnWidth * 2, textOrDefault(field1), defaultTextSize);
                } else {
                    TextViewUtil.setAndShrinkTextSize(fieldTV1, (int) (nameColumnWidth * 1.5), textOrDefault(field1), smallTextSize);
                }
            } else {
                TextViewUtil.setAndShrinkTextSize(fieldTV1, nameColumnWidth, textOrDefault(field1), defaultTextSize);
            }
        }
        if (field2 != null) {
            // Each amount may shrink toward minTextSize to fit one amount column; the first is
            // colored positive and the second negative unless the value is "--" or "0.00".
            TextViewUtil.setAndShrinkTextSize(fieldTV2, valueColumnWidth, textOrDefault(field2), defaultTextSize, minTextSize);
            if (!"--".equals(field2) && !"0.00".equals(field2)) {
                fieldTV2.setTextColor(getTrendColor(1));
            } else {
                fieldTV2.setTextColor(getTrendColor(0));
            }
        }
        if (field3 != null) {
            TextViewUtil.setAndShrinkTextSize(fieldTV3, valueColumnWidth, textOrDefault(field3), defaultTextSize, minTextSize);
            if (!"--".equals(field3) && !"0.00".equals(field3)) {
                fieldTV3.setTextColor(getTrendColor(2));
            } else {
                fieldTV3.setTextColor(getTrendColor(0));
            }
        }
    }

    /**
     * Return a "--" for null string or string length less than 1.
     *
     * @param str Input string.
     * @return The input string if valid, "--" otherwise.
     */
    private String textOrDefault(String str)
    {
        // Whitespace-only input is replaced as well, e.g. "  " becomes "--".
        return ((str == null || str.trim().length() < 1) ? "--" : str);
    }

    /**
     * Create the view of the header
     *
     * @return The inflated view, tagged with its view holder.
     */
    private View createHeaderView()
    {
        // Inflated without a parent. The holder set as the tag lets getView rebind the header
        // views without looking them up again, while the slot rows are still found by id on each
        // bind.
        View inflateView = inflater.inflate(R.layout.item_lhb_details, null);

        // set view holder
        ViewHolderHeader header = new ViewHolderHeader();
        header.titleText = (TextView) inflateView.findViewById(R.id.item_lhb_details_title);
        header.netBuyText = (TextView) inflateView.findViewById(R.id.item_lhb_details_stat_netbuy);
        header.netSellText = (TextView) inflateView.findViewById(R.id.item_lhb_details_stat_netsell);
        header.turnoverText = (TextView) inflateView.findViewById(R.id.item_lhb_details_stat_turnover);

        header.priceText = (TextView) inflateView.findViewById(R.id.item_lhb_details_stock_price);
        header.changeText = (TextView) inflateView.findViewById(R.id.item_lhb_details_stock_rose);
        header.amountText = (TextView) inflateView.findViewById(R.id.item_lhb_details_stock_money);
        header.expandButton = (ImageView) inflateView.findViewById(R.id.item_lhb_details_expand);

        header.detailContainer = (LinearLayout) inflateView.findViewById(R.id.item_lhb_stock_details_container);

        inflateView.setTag(header);

        return inflateView;
    }

    /**
     * Returns the trend color.
     *
     * @param color Color code. 0: balance color; 1: positive color; 2: negative color.
     * @return The corresponding color resource.
     */
    private int getTrendColor(int color)
    {
        // When the show mode is 0 the colour mapping is swapped: 1 maps to blue_up_color and 2 to
        // red_down_color; in every other mode 1 maps to red and 2 to blue.
        int mTempRedCodeMode = 1;

        // The mode is read on every call, so a change of show mode takes effect at the next bind;
        // a code of 0 or any unlisted value gives trans_color.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            mTempRedCodeMode = 0;
        }
        if (mTempRedCodeMode == 0 && color == 1 || mTempRedCodeMode == 1 && color == 2) {
            return (SkinResourcesUtils.getColor(R.color.blue_up_color));
        } else if (mTempRedCodeMode == 0 && color == 2 || mTempRedCodeMode == 1 && color == 1) {
            return (SkinResourcesUtils.getColor(R.color.red_down_color));
        } else {
            return (SkinResourcesUtils.getColor(R.color.trans_color));
        }
    }

    /**
     * Caches the header views of one inflated row; one is created per view in createHeaderView.
     */
    private class ViewHolderHeader
    {
        TextView titleText;
        TextView netBuyText;
        TextView netSellText;
        TextView turnoverText;

        TextView priceText;
        TextView changeText;
        TextView amountText;

        ImageView expandButton;

        LinearLayout detailContainer;
    }
}
