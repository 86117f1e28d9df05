/*
 * Binds rows from one sub-list of the shared CMarketData HS virtual list to quote cells; the
 * sub-list is picked by listIndex, which this class only ever sets to 0. Each row shows an
 * exchange icon, a name shrunk to fit the name column, the code, the last price and a second field
 * chosen by the item's showField. When a Shanghai or Shenzhen stock's type is not yet known,
 * loadStockType queries it on a background thread. The task is kept in the icon's tag, so
 * rebinding a recycled row cancels it and a completion for another stock is ignored.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

import me.grantland.widget.AutofitTextView;

class ListViewAdapterHS extends BaseAdapter {
    private final LayoutInflater inflater;
    private int listIndex = 0;
    private int nameColWidth;
    private int maxTextSize;
    private int minTextSize;

    ListViewAdapterHS(Context context) {
        inflater = LayoutInflater.from(context);
        initDimens();
        listIndex = 0;
    }

    /**
     * The name column width comes from resources. The sizes 16 and 10 bound how far the name text
     * may shrink to fit that width.
     */
    private void initDimens() {
        nameColWidth = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        maxTextSize = 16;
        minTextSize = 10;
    }

    @Override
    public int getCount() {
        // Returns 0 while the shared list is empty; otherwise listIndex must address an existing
        // entry.
        if (CMarketData.shared().mNewVirtualHsListItems.size() > 0) {
            return CMarketData.shared().mNewVirtualHsListItems.get(listIndex).subListItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (CMarketData.shared().mNewVirtualHsListItems.size() > 0) {
            return CMarketData.shared().mNewVirtualHsListItems.get(listIndex).subListItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item's virtualItem must be a CHangqingStockData, because it is cast without a check
        // below.
        CMarketData.CVirtualListItem item = (CMarketData.CVirtualListItem) getItem(position);
        ViewHolderItem holder;
        if (convertView == null) {
            // New cells are inflated without a parent and keep their views in a holder stored in
            // the tag. The 1.2 bold weight is applied once here, not on every bind.
            holder = new ViewHolderItem();
            convertView = inflater.inflate(R.layout.market_08_listview_cell_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.codeView = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.valueView = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.changeView = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);
            TextBoldWeightUtil.setBoldWeight(holder.valueView, 1.2f);
            TextBoldWeightUtil.setBoldWeight(holder.changeView, 1.2f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }
        CNewStockData.CHangqingStockData hangQin = (CNewStockData.CHangqingStockData) item.virtualItem;
        // With no stock code, the icon and any task tied to it are left as they are.
        if (holder.icon != null
                && hangQin.mStockCode != null) {
            // A recycled row may still have a task running for its previous stock. Cancelling it
            // and clearing the tag makes that task's completion skip the icon.
            if (holder.icon.getTag() instanceof TPBackgroundTask) {
                ((TPBackgroundTask) holder.icon.getTag()).cancel(true);
                holder.icon.setTag(null);
            }
            // A Shanghai stock of known type shows the KCB icon for KCB A-shares and the SH icon
            // otherwise. A null or empty type is loaded first, and the icon is set when loading
            // completes.
            if (hangQin.mStockCode.isSH()) {
                holder.icon.setVisibility(View.VISIBLE);
                if (hangQin.mStockType == null || hangQin.mStockType.isEmpty()) {
                    loadStockType(hangQin, holder);
                } else {
                    if (hangQin.isHSGP_A_KCB()) {
                        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                }
            } else if (hangQin.mStockCode.isSZ()) {
                // Shenzhen works the same way, with CYB A-shares getting the CYB icon.
                holder.icon.setVisibility(View.VISIBLE);
                if (hangQin.mStockType == null || hangQin.mStockType.isEmpty()) {
                    loadStockType(hangQin, holder);
                } else {
                    if (hangQin.isHSGP_A_CYB()) {
                        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_cyb));
                    } else {
                        holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                    }
                }
            }
        }
        if (holder.nameView != null) {
            TextViewUtil.setAndShrinkTextSize(holder.nameView, nameColWidth, hangQin.mStockName, maxTextSize, minTextSize);
        }
        if (holder.codeView != null) {
            holder.codeView.setText(hangQin.mStockCode.toString(11));
        }
        if (holder.valueView != null) {
            // showField 1 to 5 colors the price by trend from movePrice and movePercent. Any other
            // value, 0 included, shows the price in heavy gray.
            if (item.showField == 1 ||
                    item.showField == 2 ||
                    item.showField == 4 ||
                    item.showField == 5 ||
                    item.showField == 3) {
                holder.valueView.setTextColor(PriceUtil.trendColor(hangQin.movePrice, hangQin.movePercent));
                holder.valueView.setText(hangQin.lastPrice.toString());
            } else {
                holder.valueView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                holder.valueView.setText(hangQin.lastPrice.toString());
            }
        }
        if (holder.changeView != null) {
            // The second column stays "--" when the chosen field is null or when showField matches
            // no branch. Only showField 0 is colored by trend.
            String s = "--";
            if (item.showField == 0) {
                s = hangQin.movePercent.toPStringP();
                holder.changeView.setTextColor(PriceUtil.trendColor(hangQin.movePrice, hangQin.movePercent));
            } else if (item.showField == 1) {
                if (hangQin.exchangeRate != null) {
                    s = hangQin.exchangeRate.toStringP();
                }
                holder.changeView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 2) {
                if (hangQin.vibrateRate != null) {
                    s = hangQin.vibrateRate.toStringP();
                }
                holder.changeView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 4) {
                if (hangQin.volumeRatio != null) {
                    s = hangQin.volumeRatio.toString();
                }
                holder.changeView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 5) {
                if (hangQin.riseSpeed != null) {
                    s = hangQin.riseSpeed.toPStringP();
                }
                holder.changeView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 3) {
                if (hangQin.cje != null && hangQin.cje.isNormal) {
                    // cje is multiplied by 10000 before formatting, so a cje of 1.5 is passed as
                    // 15000.0. An abnormal cje keeps "--".
                    s = TextViewUtil.toHundredMillionAnd2Dot(hangQin.cje.doubleValue * 10000.0);
                }
                holder.changeView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            }
            holder.changeView.setText(s);
        }
        return convertView;
    }

    /**
     * Passes the stock to SmartDBDataModel.queryStockTypeInDB on a background thread, using the
     * stock code string as the task id. onCompletion then reads the stock's type checks. It sets
     * the icon only when the icon's tag is still a task with the same id, so a row rebound to
     * another stock in the meantime keeps its own icon.
     */
    private void loadStockType(final CNewStockData.CHangqingStockData hangQin, final ViewHolderItem holderItem) {
        TPBackgroundTask backgroundTask = new TPBackgroundTask(hangQin.getStockCodeStr()) {
            @Override
            protected Object doWork() throws Exception {
                SmartDBDataModel.shared().queryStockTypeInDB(hangQin);
                return null;
            }

            @Override
            protected void onCompletion(Object result, Throwable error, boolean canceled) {
                if (holderItem.icon.getTag() instanceof TPBackgroundTask
                        && TextUtils.equals(((TPBackgroundTask) holderItem.icon.getTag()).getTaskId(), getTaskId())) {
                    if (hangQin.mStockCode.isSH()) {
                        if (hangQin.isHSGP_A_KCB()) {
                            holderItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                        } else {
                            holderItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                        }
                    } else if (hangQin.mStockCode.isSZ()) {
                        if (hangQin.isHSGP_A_CYB()) {
                            holderItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_cyb));
                        } else {
                            holderItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                        }
                    }
                }
            }
        };
        // The tag is set before the task starts, so both the completion check and a later rebind
        // can find it.
        holderItem.icon.setTag(backgroundTask);
        TPThreadService.getInst().runBackgroundTask(backgroundTask);
    }

    /**
     * Holds a cell's child views so that rebinding avoids repeated findViewById lookups.
     */
    public final class ViewHolderItem {
        public ImageView icon;
        public TextView nameView;
        public TextView codeView;
        public AutofitTextView valueView;
        public AutofitTextView changeView;
    }
}
