/*
 * Backs an animated expandable list of cash transfer records grouped by year. setGroups replaces
 * the group list and refreshes the list. getGroupView shows each group's year, and
 * getRealChildView fills a record row with its type name, month-day, currency name and a signed,
 * coloured amount. isGroupPosition and getChildItem map a flat row index back to a group header or
 * a record, where each group is one header row followed by all its children. Type 4 rows get click
 * listeners that start AmendPrincipalActivity for a result, passing the record's currency, date
 * and amount.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组 展开收起 效果增强版
 */
public class TransferRecordDetailsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Built once from the constructor's context and reused for every row and header view.
     */
    private final LayoutInflater inflater;
    /**
     * openAmendPrincipal casts this context to Activity to start the amend screen for a result.
     */
    private final Context context;
    /**
     * Starts empty, so the count methods return 0 before the first setGroups; setGroups stores the
     * caller's list reference directly.
     */
    private List<TransferRecordDetailsAdapterData> groups = new ArrayList<>();

    TransferRecordDetailsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged makes the list rebuild its header and record rows from the new groups.
     */
    void setGroups(List<TransferRecordDetailsAdapterData> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    /**
     * Rows are counted as if every group were expanded: one header, then its items. With group
     * sizes 2 and 3, headers sit at 0 and 3 and children at 1, 2, 4, 5, 6; after group 0 the
     * running total x is 3, so position 3 returns true.
     */
    boolean isGroupPosition(int position) {
        if (position == 0) {
            return true;
        }

        int x = 0;
        for (int i = 0; i < groups.size(); i++) {
            x = x + groups.get(i).items.size() + 1;
            if (x == position) {
                return true;
            }
        }

        return false;
    }


    /**
     * Walks the same layout as isGroupPosition. With group sizes 2 and 3, group 0's children take
     * x = 1 and 2, the header step makes x = 3, and group 1's children take 4, 5 and 6, so
     * position 4 returns item 0 of group 1. Header positions return null.
     */
    RecordDetailItem getChildItem(int position) {

        int x = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).items.size(); j++) {
                x++;
                if (x == position) {
                    return groups.get(i).items.get(j);
                }
            }
            // Counts the following group's header row so later child positions stay aligned.
            x++;
        }

        return null;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return ((TransferRecordDetailsAdapterData) getGroup(groupPosition)).items.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((TransferRecordDetailsAdapterData) getGroup(groupPosition)).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Rows are recycled: a new view caches its child views in a ViewHolderItem through setTag, and
     * a reused view reads them back, so every per-record field must be set again on each call.
     */
    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderItem holder;

        if (convertView == null) {
            holder = new ViewHolderItem();
            convertView = inflater.inflate(R.layout.transfer_record_details_item_layout, parent, false);

            holder.typeText = convertView.findViewById(R.id.transfer_details_item_type);
            holder.timeText = convertView.findViewById(R.id.transfer_details_item_time);
            holder.currencyText = convertView.findViewById(R.id.transfer_details_item_currency);
            holder.amountText = convertView.findViewById(R.id.transfer_details_item_amount);
            holder.divider = convertView.findViewById(R.id.transfer_details_item_divider);
            holder.fixMoneyImage = convertView.findViewById(R.id.transfer_details_fix_money_image);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }
        RecordDetailItem child = (RecordDetailItem) getChild(groupPosition, childPosition);

        String opTypeName = getOpTypeName(child.getOpType());
        holder.typeText.setText(opTypeName);

        String dateTime = formatMonthDay(child.getDate());
        holder.timeText.setText(dateTime);

        String currencyName = getCurrencyName(child.getCurrency());
        holder.currencyText.setText(currencyName);

        // Text, colour and click listeners of the amount depend on the op type.
        bindAmountView(child, holder);

        // Hides the divider under the last child of a group, for example child index 2 of a 3-item
        // group. It is shown again when the view is recycled for another row.
        if (getChildrenCount(groupPosition) == childPosition + 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Uses the same holder pattern as the record rows; the header shows only the group's year
     * followed by 年.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderHeader holder;

        if (convertView == null) {
            holder = new ViewHolderHeader();
            convertView = inflater.inflate(R.layout.transfer_record_details_header_layout, parent, false);
            holder.yearText = convertView.findViewById(R.id.transfer_details_list_header_year);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderHeader) convertView.getTag();
        }

        // 分组标题: 年份
        String yearTitle = ((TransferRecordDetailsAdapterData) getGroup(groupPosition)).year + "年";
        holder.yearText.setText(yearTitle);

        return convertView;
    }

    /**
     * Only strings of exactly 10 characters are trimmed; anything else, such as "2020-1-1", gives
     * an empty string.
     */
    private String formatMonthDay(String date) {
        // date="2020-01-01"
        if (TextUtils.isEmpty(date) || date.length() != 10) {
            return "";
        }

        // 去掉年份, 保留 "01-01"
        return date.substring(5);
    }

    /**
     * CNY shares the default branch, so any code other than HKD or USD is shown as 人民币.
     */
    private String getCurrencyName(String key) {
        switch (key) {
            case "CNY":
            default:
                return "人民币";
            case "HKD":
                return "港币";
            case "USD":
                return "美元";
        }
    }


    /**
     * Listeners are set or cleared on every bind because holders are reused. Without clearing, a
     * recycled row of another type would still open the amend screen.
     */
    private void bindAmountView(RecordDetailItem item, ViewHolderItem holder) {
        if (item == null) {
            return;
        }

        // Only type 4 (初始本金) rows can be edited; both the image and the amount text lead to the
        // same screen.
        if (item.getOpType() == 4) {
            // 初始本金, 需要添加监听
            holder.fixMoneyImage.setVisibility(View.VISIBLE);
            holder.fixMoneyImage.setOnClickListener(view -> onFixMoneyClick(item, view));
            holder.amountText.setOnClickListener(view -> onAmountClick(item, view));
        } else {
            holder.fixMoneyImage.setVisibility(View.GONE);
            holder.fixMoneyImage.setOnClickListener(null);
            holder.amountText.setOnClickListener(null);
        }

        // Unlisted types leave the text and colour untouched, so a recycled view keeps the previous
        // row's amount and colour.
        switch (item.getOpType()) {
            case 1: // 转入
            case 4: // 初始本金
                String zinValue = "+" + item.getAmt().toDotString();
                holder.amountText.setText(zinValue);
                holder.amountText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary));
                break;
            case 2: // 转出
                String zoutValue = "-" + item.getAmt().toDotString();
                holder.amountText.setText(zoutValue);
                holder.amountText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_orange));
                break;
            case 3: // 调整
                holder.amountText.setText(item.getAmt().toDotString());
                holder.amountText.setTextColor(holder.typeText.getTextColors());
                break;
        }
    }


    /**
     * The clicked view is not used; this handler and onAmountClick both delegate to
     * openAmendPrincipal.
     */
    private void onFixMoneyClick(RecordDetailItem item, View view) {
        openAmendPrincipal(item);
    }

    private void onAmountClick(RecordDetailItem item, View view) {
        openAmendPrincipal(item);
    }

    private void openAmendPrincipal(RecordDetailItem item) {
        // 准备数据
        final int REQUEST_CODE = 1000;  // 请求码
        final int REFRESH_KEY = 108;

        if (context == null) {
            return;
        }
        Bundle opeBundle = new Bundle();
        opeBundle.putString("currency_key_str", item.getCurrency());
        opeBundle.putString("date_key_str", item.getDate());
        opeBundle.putString("amount_key_str", item.getAmt().toString());

        TPActivityHelper.showActivityForResult((Activity) context, AmendPrincipalActivity.class,
                "", opeBundle, REFRESH_KEY, 109, REQUEST_CODE);
    }


    /**
     * Unknown op types get the 转入 label, while bindAmountView leaves their amount text unchanged.
     */
    private String getOpTypeName(int opTypeKey) {
        switch (opTypeKey) {
            case 1:
                return "转入";
            case 2:
                return "转出";
            case 3:
                return "调整";
            case 4:
                return "初始本金";
        }
        return "转入";
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of a year header row, kept in the header view's tag.
     */
    public static final class ViewHolderHeader {
        TextView yearText;
    }

    /**
     * Cached views of a record row, kept in the row view's tag and reused when the row is
     * recycled.
     */
    public static final class ViewHolderItem {
        TextView typeText;
        TextView timeText;
        TextView currencyText;
        TextView amountText;
        ImageView fixMoneyImage;
        View divider;
    }


    /**
     * One year's group as built by the fragment's groupByYear. year holds the first four
     * characters of the items' dates, and items keeps their incoming order.
     */
    static class TransferRecordDetailsAdapterData {
        List<RecordDetailItem> items = new ArrayList<>();
        String year;
    }
}
