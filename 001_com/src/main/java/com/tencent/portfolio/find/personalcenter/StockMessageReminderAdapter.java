/*
 * Binds each reminder row of the activity's list: the stock name, the price coloured by its
 * change, and edit and delete buttons. setStockDataList replaces the list by reference and
 * redraws, so the adapter shows whatever list the activity last passed in. Edit opens alert
 * settings for the row's stock. Delete shows a confirm dialog whose confirm button calls
 * makeRequestForSettingReminder on the hosting StockMessageReminderActivity, which then reloads
 * the list.
 */
package com.tencent.portfolio.find.personalcenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.SkinConfig;

import java.util.ArrayList;

/**
 * 股票价格提醒adapter
 */
class StockMessageReminderAdapter extends BaseAdapter {
    //股票价格提醒删除确认对话框
    private CommonAlertDialog deleteConfirmDialog = null;

    /**
     * Starts empty, so getCount returns 0 before the first load; a list passed in must not be
     * null, since getCount and getItem read it directly.
     */
    private ArrayList<PortfolioStockData> stockDataList;
    private Context context;
    private Resources resources;
    /**
     * Widths available to the name and price text, with the size bounds passed to
     * TextViewUtil.setAndShrinkTextSize for each.
     */
    private int nameTextWidth;
    private int priceTextWidth;
    private int nameMaxTextSize;
    private int nameMinTextSize;
    private int priceMaxTextSize;
    private int priceMinTextSize;

    StockMessageReminderAdapter(Context context) {
        this.context = context;
        stockDataList = new ArrayList<>();
        loadDimens();
    }

    void setStockDataList(ArrayList<PortfolioStockData> stockDataList) {
        this.stockDataList = stockDataList;
        notifyDataSetChanged();
    }

    private void loadDimens() {
        // Dimensions are read from the application context's resources, not from the context
        // passed to the constructor.
        resources = PConfiguration.sApplicationContext.getResources();
        nameTextWidth = (int) resources.getDimension(R.dimen.stock_reminder_name_text_width);
        priceTextWidth = (int) resources.getDimension(R.dimen.stock_reminder_price_text_width);

        nameMaxTextSize = 18;
        nameMinTextSize = 14;

        priceMaxTextSize = 17;
        priceMinTextSize = 13;
    }

    @Override
    public int getCount() {
        return stockDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return stockDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same stock gets a different id when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PortfolioStockData stockItem = (PortfolioStockData) getItem(position);

        ViewHolder holder;

        // Rows are recycled: a row is inflated, and its child views cached in a ViewHolder tag,
        // only when convertView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stock_price_reminder_message_item_all, null);
            holder = new ViewHolder();
            holder.stockNameText = (TextView) convertView.findViewById(R.id.stock_reminder_stock_name_text);
            holder.stockPriceText = (TextView) convertView.findViewById(R.id.stock_reminder_stock_price_text);
            holder.editContainer = (FrameLayout) convertView.findViewById(R.id.stock_reminder_edit_image_container);
            holder.deleteContainer = (FrameLayout) convertView.findViewById(R.id.stock_reminder_delete_image_container);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row has its name or price text cleared when the field is null.
        if (stockItem.mStockName != null) {
            String stockName = stockItem.mStockName;
            // The name is shrunk between size 18 and 14 to fit nameTextWidth.
            TextViewUtil.setAndShrinkTextSize(holder.stockNameText, nameTextWidth, stockName, nameMaxTextSize, nameMinTextSize);
        } else {
            holder.stockNameText.setText("");
        }

        if (stockItem.mStockPrice != null) {
            String stockPrice = stockItem.mStockPrice.toString();
            stockItem.mStockWavePercent.toString();
            TextViewUtil.setAndShrinkTextSize(holder.stockPriceText, priceTextWidth, stockPrice, priceMaxTextSize, priceMinTextSize);

            //涨跌幅近似为0时按平盘着色，否则按涨跌额着色
            {
                // For example, a percent of 0.000000005 counts as flat and gets the 0.0 colour
                // even when mStockWaveValue is not zero.
                double upDownPercent = Math.abs(stockItem.mStockWavePercent.doubleValue);

                if (upDownPercent < 0.00000001d) {
                    TextViewUtil.updateColorByValue(holder.stockPriceText, 0.0, true);
                } else {
                    TextViewUtil.updateColorByValue(holder.stockPriceText, stockItem.mStockWaveValue.doubleValue, true);
                }
            }
        } else {
            holder.stockPriceText.setText("");
            // Without a price the row is reset to empty text and the flat colour, so a recycled
            // row keeps no old price colour.
            TextViewUtil.updateColorByValue(holder.stockPriceText, 0.0, true);
        }

        // Both listeners are set again on every bind, so the captured position matches the row now
        // shown. Edit reports a click event, then reads the stock from the list at click time.
        holder.editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName("stockremind_set_click");
                PortfolioStockData stockData = stockDataList.get(position);
                AlertSettingOptionHelper.getInstance().openAlertSetting(stockData, context);
            }
        });

        holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position);
            }
        });

        //最后一项隐藏分割线
        if (position == getCount() - 1) {
            // With 3 rows only position 2 hides it; visibility is set both ways because rows are
            // recycled.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    //股票价格提醒删除确认对话框
    private void showDeleteDialog(final int position) {
        // A new dialog is built on every call and replaces the previous field value. The black
        // skin gets its own button, divider and text colours and its own background.
        final PortfolioStockData stockData = stockDataList.get(position);
        String deleteInfo = "确定删除"+ stockData.mStockName + "的提醒设置?";
        deleteConfirmDialog = null;

        //黑色皮肤设置
        if ("skin_state_black".equals(SkinConfig.getSkinState(context))) {
            int leftColor = context.getResources().getColor(R.color.common_dialog_confirm_button_color_black);
            int rightColor = context.getResources().getColor(R.color.common_dialog_cancel_button_color_black);
            int lineColor = context.getResources().getColor(R.color.common_dialog_divider_line_color_black);
            int textColor = context.getResources().getColor(R.color.common_dialog_content_color_black);
            deleteConfirmDialog = new CommonAlertDialog(context, "", deleteInfo, "确定", "取消",
                    leftColor, rightColor, R.drawable.common_dialog_bg_black, lineColor, textColor);
        } else {
            deleteConfirmDialog = new CommonAlertDialog(context, "", deleteInfo, "确定", "取消");
        }
        // Outside touches do not close the dialog.
        deleteConfirmDialog.setCanceledOnTouchOutside(false);

        // The left button casts context to StockMessageReminderActivity, so this adapter must be
        // created with that activity as its context; the right button does nothing here.
        deleteConfirmDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                StockMessageReminderActivity stockMessageReminderActivity = (StockMessageReminderActivity) context;
                stockMessageReminderActivity.makeRequestForSettingReminder(stockData);
            }

            @Override
            public void dialogRightListener() {
            }
        });
        deleteConfirmDialog.showDialog();
    }

    class ViewHolder {
        //股票名称
        TextView stockNameText;
        //股票价格
        TextView stockPriceText;
        //编辑按钮布局容器
        FrameLayout editContainer;
        //删除按钮布局容器
        FrameLayout deleteContainer;
        //分割线
        View divider;
    }
}
