/*
 * Adapter behind the fund manager performance list. Each row shows a fund's name, scale, tenure
 * and return from one FundManagerPerformanceData item. Rows reuse inflated views through a
 * ViewHolder stored as the view tag, and a missing or unparsable field shows "--". Tapping a name
 * looks the fund code up in SmartDB and, when the lookup succeeds, opens the stock details screen
 * for it.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockpage.data.FundManagerPerformanceData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FundManagerArchiveAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list reference; null is treated as an empty list.
     */
    private ArrayList<FundManagerPerformanceData> items;
    private Context context;

    public FundManagerArchiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the new list reference and asks the ListView to redraw.
     */
    public void setItems(ArrayList<FundManagerPerformanceData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (position < getCount()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; later binds read the holder
        // back from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fund_manager_archive_performance_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.fund_manager_archive_header_jj);
            viewHolder.scaleView = (TextView) convertView.findViewById(R.id.fund_manager_archive_header_gm);
            viewHolder.tenureView = (TextView) convertView.findViewById(R.id.fund_manager_archive_header_rzts);
            viewHolder.returnView = (TextView) convertView.findViewById(R.id.fund_manager_archive_header_rzhbl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 基金名称
        if (items.get(position).jjjc != null && items.get(position).jjjc.length() > 0) {
            viewHolder.nameView.setText(items.get(position).jjjc);
        } else {
            viewHolder.nameView.setText("--");
        }
        // The listener is set again on every bind, so a recycled row opens the fund at its current
        // position. If the item has an empty fund code, a tap does nothing.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseStockData stockData = new BaseStockData();
                if (items.get(position).jjdm != null && items.get(position).jjdm.length() > 0) {
                    QLog.dd("dev_user", "基金代码： " + items.get(position).jjdm);

                    // The code is lower-cased with a fixed locale, so the result does not depend
                    // on the device language.
                    stockData.mStockCode = new StockCode(items.get(position).jjdm.toLowerCase(Locale.US));
                    openStockDetails(stockData);
                }
            }
        });
        // 规模
        if (items.get(position).jjgm != null && items.get(position).jjgm.length() > 0) {
            DecimalFormat format = new DecimalFormat("0.00");
            Double scaleValue = null;
            try {
                // If parsing fails, scaleValue stays null and the cell shows "--".
                scaleValue = Double.parseDouble(String.valueOf(items.get(position).jjgm));
            } catch (NumberFormatException e) {

            }
            if (scaleValue != null) {
                // jjgm is divided by 10000 and shown in 亿 when the result is at least 1, otherwise
                // in 万, always with two decimals. "25000" gives "2.50亿" and "800" gives "800.00万".
                // A negative value never reaches 1 after the division, so it stays in 万.
                String scaleString = ((scaleValue / 10000) >= 1) ? format.format((scaleValue / 10000)) + "亿" : format.format(scaleValue) + "万";
                viewHolder.scaleView.setText(scaleString);
            } else {
                viewHolder.scaleView.setText("--");
            }
        } else {
            viewHolder.scaleView.setText("--");
        }

        // 任职时间
        if (items.get(position).rzsj != null && items.get(position).rzsj.length() > 0) {
            viewHolder.tenureView.setText(items.get(position).rzsj);
        } else {
            viewHolder.tenureView.setText("--");
        }

        // 任职回报率
        if (items.get(position).rzhbl != null && items.get(position).rzhbl.length() > 0) {
            DecimalFormat format = new DecimalFormat("0.00");
            Double returnValue = null;
            try {
                returnValue = Double.parseDouble(String.valueOf(items.get(position).rzhbl));
            } catch (NumberFormatException e) {

            }
            if (returnValue != null) {
                // Adds two decimals and a percent sign, so "12.3" shows "12.30%".
                viewHolder.returnView.setText(format.format(returnValue) + "%");
            } else {
                viewHolder.returnView.setText("--");
            }
        } else {
            viewHolder.returnView.setText("--");
        }

        return convertView;
    }

    /**
     * <p>查询基金的股票数据并打开个股详情页</p>
     *
     * @param stock 个股的基本数据
     */
    private void openStockDetails(BaseStockData stock) {
        // Completes the stock record from the bare code. Only errCode 0 opens the details screen;
        // any other code shows a toast.
        SmartDBDataManager.shared().queryBaseStockData(stock, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errCode, final BaseStockData stockData) {
                if (errCode == 0) {
                    Bundle aBundle = new Bundle();
                    ArrayList<BaseStockData> details = new ArrayList<>();
                    details.add(stockData);
                    // The details screen gets a one-element list and starts at index 0.
                    aBundle.putSerializable("simpledatalist", details);
                    aBundle.putInt("current", 0);

                    // This cast needs context to be an Activity; FundManagerArchiveActivity builds
                    // the adapter with itself.
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, aBundle, 102, 101);
                } else {
                    TPToast.shortTimeShow(context, "股票类型未知");
                }
            }
        });

    }

    /**
     * Holds a row's four text views so that getView does not repeat findViewById on recycled rows.
     */
    public final class ViewHolder {
        public TextView nameView;
        public TextView scaleView;
        public TextView tenureView;
        public TextView returnView;
    }
}
