/*
 * Adapts HKStockHoldingJgItem rows to list rows with four columns: period, shares held, holding
 * ratio and change in shares. setData swaps in a new list and notifies the view, and a null list
 * counts as empty. getView reuses recycled rows through a ViewHolder stored in the row's tag, then
 * fills every column through bindItem. Missing values show "--". The change column is signed and
 * coloured by its sign, and the colour direction follows the app's show mode.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;

import java.util.ArrayList;

public class ShareHolderDetailsAdapter extends BaseAdapter {
    /**
     * setData stores the caller's list reference, so any later change to that list shows up after
     * the next notify.
     */
    ArrayList<HKStockHoldingJgItem> holdingItems;

    private Context context;

    public ShareHolderDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<HKStockHoldingJgItem> data) {
        holdingItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return holdingItems == null ? 0 : holdingItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the size gives null, and bindItem then skips the
        // row.
        if (holdingItems != null && position < holdingItems.size()) {
            return holdingItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View itemView = null;
        // Only a new row gets its inflation and view lookups; a recycled row brings its holder
        // through the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.stockdetail_jgcc_mingxi_detail_list_item_view, null);
            holder.dateView = (TextView) itemView.findViewById(R.id.cgmx_date);
            holder.holdingCountView = (TextView) itemView.findViewById(R.id.cgmx_jgs);
            holder.ratioView = (TextView) itemView.findViewById(R.id.cgmx_zb);
            holder.changeSharesView = (TextView) itemView.findViewById(R.id.cgmx_bdgs);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        // Binding runs on every call, because a recycled row still shows the previous item's text
        // and colour.
        bindItem(holder, position);
        return itemView;
    }

    private void bindItem(ViewHolder holder, int position) {
        HKStockHoldingJgItem item = (HKStockHoldingJgItem) getItem(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.period)) {
                holder.dateView.setText(item.period);
            } else {
                holder.dateView.setText("--");
            }

            if (!TextUtils.isEmpty(item.holdingShares)) {
                // Large share counts are shortened by CJLNumTextUtil before display.
                holder.holdingCountView.setText(CJLNumTextUtil.getInstance().formatLargeNumber(item.holdingShares));
            } else {
                holder.holdingCountView.setText("--");
            }

            if (!TextUtils.isEmpty(item.holdingRatio)) {
                holder.ratioView.setText(HKJgccChartDataUtil.formatPercentString(item.holdingRatio));
            } else {
                holder.ratioView.setText("--");
            }

            // An empty change goes through setEmptyValue, which also resets a colour left over
            // from a recycled row.
            if (!TextUtils.isEmpty(item.holdingSharesChange)) {
                bindValue(holder.changeSharesView, item.holdingSharesChange);
            } else {
                setEmptyValue(holder.changeSharesView);
            }
        }
    }

    private void bindValue(TextView textView, String value) {
        if (textView == null || value == null) {
            return;
        }
        // The sign of the parsed long decides both colour and prefix. "0" shows 未变 in grey, a
        // positive value gets '+' before the formatted number, and a negative value shows the
        // formatted text as is.
        long change = TPInteger.parseStrToLong(value);
        setValueColor(textView, change);
        if (change == 0) {
            textView.setText("未变");
        } else {
            String numStr = CJLNumTextUtil.getInstance().formatLargeNumber(value);
            if (change > 0) {
                textView.setText("+"+numStr);
            } else {
                textView.setText(numStr);
            }
        }
    }

    /**
     * In show mode 0, positive values are red and negative values green; in any other mode the two
     * colours swap. Zero is heavy grey in both.
     */
    private void setValueColor(TextView textView, double value) {
        int colorTheme = 0;
        colorTheme = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;
        if (colorTheme == 1) {
            if (value > 0) {
                textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            } else if (value == 0) {
                textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
            } else {
                textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            }
        } else {
            if (value > 0) {
                textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            } else if (value == 0) {
                textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
            } else {
                textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            }
        }
    }

    private void setEmptyValue(TextView textView) {
        // The grey colour is set explicitly, so a recycled row does not keep the red or green of
        // an earlier change value.
        textView.setText("--");
        textView.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
    }

    static class ViewHolder {
        TextView dateView;
        TextView holdingCountView;
        TextView ratioView;
        TextView changeSharesView;
    }
}
