/*
 * Backs a list of stock holdings in which each row shows name, market value, cost, latest price,
 * share counts and profit or loss. At most one row at a time has an open action strip with buy,
 * sell and stock-detail buttons. onRefresh swaps in new data and clears the selection;
 * setSelectIndex records the newly and previously selected rows plus the click time, then redraws.
 * During getView the selected row queries the local stock database asynchronously, stores the
 * returned record as the strip's tag and animates the strip open, while the previously selected
 * row animates closed. The buttons read that tag to fill the screens they open.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.transaction.data.HoldingData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionCenterAdapter extends BaseAdapter {
    /**
     * Placeholder text shown for any missing value.
     */
    private static final String DEFAULT_DATA_VALUE = "--";
    private Context mContext;
    private List<HoldingData> mHoldingDataList;

    /**
     * Full pixel height of an open action strip, read once from a dimension resource; both
     * animations scale this value.
     */
    private int mExpandSectionHeight;
    /**
     * Row that was selected before the latest change, so getView knows which row to collapse; -1
     * means none.
     */
    private int mLastSelectedIndex = -1;
    /**
     * Row whose action strip should be open; -1 means none is.
     */
    private int mSelectedIndex = -1;
    /**
     * Wall-clock time of the last selection change; the expand and collapse code uses it to decide
     * whether to animate or jump straight to the end state.
     */
    private long mSelectedTime = -1;
    /**
     * Scratch number reused by every row for the percentage; it is filled and formatted at once,
     * so no value carries over between rows.
     */
    private TNumber mConvertPNumber = new TNumber();

    public TransactionCenterAdapter(Context cntext) {
        mContext = cntext;
        mExpandSectionHeight = (int)(mContext.getResources().getDimension(R.dimen.transaction_center_expand_section_height));
    }

    /**
     * Replaces the whole list and drops both selection indices, since old positions may point at
     * other holdings in the new list; a null list shows as empty.
     */
    public void onRefresh(List<HoldingData> holdingDataList) {
        mHoldingDataList = holdingDataList;
        mSelectedIndex = -1;
        mLastSelectedIndex = -1;
        this.notifyDataSetChanged();
    }

    /**
     * Selecting a new row moves the old one into mLastSelectedIndex so that row closes; tapping
     * the open row again closes it and leaves nothing selected. Example: select 2, then 5, gives
     * last=2 and selected=5; tapping 5 again gives last=5 and selected=-1.
     */
    public void setSelectIndex(int position) {
        if (mSelectedIndex != position) {
            mLastSelectedIndex = mSelectedIndex;
            mSelectedIndex = position;
        } else {
            mLastSelectedIndex = mSelectedIndex;
            mSelectedIndex = -1;
        }
        mSelectedTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null == mHoldingDataList) ? 0 : mHoldingDataList.size();
    }

    @Override
    public HoldingData getItem(int position) {
        // Returns null when there is no list or the position is out of range, which getView turns
        // into an exception.
        return (null != mHoldingDataList && position >= 0 && position < mHoldingDataList.size()) ? mHoldingDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HoldingData holdingData = getItem(position);
        if (null == holdingData)
            throw new NullPointerException("TransactionCenterAdapter getView() return null when: " + position + "/" + getCount());

        // A new row inflates the layout and caches its child views in a ViewHolder tag; a recycled
        // row reuses the holder already stored on it.
        View _convertView;
        if (null == convertView) {
            _convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_center_list_item, null);

            ViewHolder holder = new ViewHolder();
            holder.tvStockName = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_stockname);
            holder.tvMarketValue = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_marketvalue);
            holder.tvChengbenPrice = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_chengben_price);
            holder.tvLatestPrice = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_latest_price);
            holder.tvTotalNumber = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_total_number);
            holder.tvCanuseNumber = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_canuse_number);
            holder.tvProfitLoss = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_total);
            holder.tvProfitLossPercent = (TextView)_convertView.findViewById(R.id.tv_transaction_center_listitem_total_percent);
            holder.llOperaterContainer = _convertView.findViewById(R.id.transaction_center_operate_container);
            holder.btnStockBuy = _convertView.findViewById(R.id.btn_transaction_center_operate_buy);
            holder.btnStockSell = _convertView.findViewById(R.id.btn_transaction_center_operate_sell);
            holder.btnStockMarket = _convertView.findViewById(R.id.btn_transaction_center_operate_market);
            _convertView.setTag(holder);
        } else {
            _convertView = convertView;
        }

        TNumber p = holdingData.mPrice;
        // The latest price's decimal length sets the precision used for profit or loss below; with
        // no price it falls back to 3.
        byte rLength = p != null ? holdingData.mPrice.rLength : 3;

        final ViewHolder holder = (ViewHolder)_convertView.getTag();
        if (null != holder.tvStockName) {
            holder.tvStockName.setTextSize(15);
            // Names longer than 10 characters are cut to their first 10.
            holder.tvStockName.setText(cutLongViewHolderName(holdingData.mName));
        }

        if (null != holder.tvMarketValue) {
            holder.tvMarketValue.setTextSize(13);
            if (null == holdingData.mValues)
                holder.tvMarketValue.setText(DEFAULT_DATA_VALUE);
            else
                holder.tvMarketValue.setText(holdingData.mValues.toString());
        }

        if (null != holder.tvChengbenPrice) {
            holder.tvChengbenPrice.setTextSize(14);
            if (null == holdingData.mCost)
                holder.tvChengbenPrice.setText(DEFAULT_DATA_VALUE);
            else
                holder.tvChengbenPrice.setText(holdingData.mCost.toString());
        }

        if (null != holder.tvLatestPrice) {
            holder.tvLatestPrice.setTextSize(14);
            if (null == p)
                holder.tvLatestPrice.setText(DEFAULT_DATA_VALUE);
            else
                holder.tvLatestPrice.setText(p.toString());
        }

        if (null != holder.tvTotalNumber) {
            holder.tvTotalNumber.setTextSize(14);
            if (null != holdingData.mNumber) {
                // Share counts are truncated to whole numbers before the shares unit is appended,
                // e.g. 300.0 shows as 300.
                int totalNums = (int) holdingData.mNumber.doubleValue;
                holder.tvTotalNumber.setText(totalNums + "股");
            } else
                holder.tvTotalNumber.setText(DEFAULT_DATA_VALUE + "股");
        }

        if (null != holder.tvCanuseNumber) {
            holder.tvCanuseNumber.setTextSize(14);
            if (null != holdingData.mAvailable) {
                int availableNums = (int) holdingData.mAvailable.doubleValue;
                holder.tvCanuseNumber.setText(availableNums + "股");
            } else
                holder.tvCanuseNumber.setText(DEFAULT_DATA_VALUE + "股");
        }

        if (null != holder.tvProfitLoss) {
            holder.tvProfitLoss.setTextSize(14);
            TNumber profitloss = holdingData.mProfitLoss;
            if (null == profitloss) {
                holder.tvProfitLoss.setText(DEFAULT_DATA_VALUE);
            } else {
                // Sets the decimal length on the holding's own profit-or-loss object, so the
                // change stays on the data item.
                checkDecimal(profitloss, rLength);
                // setTextWithColor also writes a two-decimal text, which the next line replaces,
                // so only the colour it picks remains.
                setTextWithColor(holder.tvProfitLoss, profitloss.doubleValue);
                holder.tvProfitLoss.setText(profitloss.toPString());
            }
        }

        if (null != holder.tvProfitLossPercent) {
            holder.tvProfitLossPercent.setTextSize(14);
            TNumber profitlossPercent = holdingData.mProfitLossPercent;
            // The percentage shows the placeholder when it is missing, when the share count is
            // missing or below 0.0001, or when the cost is missing or negative.
            if (null == profitlossPercent || null == holdingData.mNumber || holdingData.mNumber.doubleValue < 0.0001 || null == holdingData.mCost || holdingData.mCost.doubleValue < 0.0) {
                holder.tvProfitLossPercent.setText(DEFAULT_DATA_VALUE);
                // Even without a percentage, a present profit or loss on a non-zero holding still
                // colours the placeholder through TextViewUtil; otherwise the placeholder is
                // white.
                if (null != holdingData.mProfitLoss && null != holdingData.mNumber && !(holdingData.mNumber.doubleValue < 0.0001))
                    TextViewUtil.updateColorByValue(holder.tvProfitLossPercent, holdingData.mProfitLoss.doubleValue,
                            mContext.getResources().getColor(R.color.transaction_summary_text_red),
                            mContext.getResources().getColor(R.color.transaction_summary_text_green),
                            mContext.getResources().getColor(R.color.transaction_summary_text_white));
                else
                    holder.tvProfitLossPercent.setTextColor(mContext.getResources().getColor(R.color.profitloss_summary_text_white));
            } else {
                // The percentage arrives as a fraction and is scaled by 100: 0.0523 becomes 5.23,
                // then it is formatted with decimal length 3.
                mConvertPNumber.doubleValue = profitlossPercent.doubleValue * 100;
                mConvertPNumber.rLength = 3;
                setTextWithColor(holder.tvProfitLossPercent, mConvertPNumber.doubleValue);
                holder.tvProfitLossPercent.setText(mConvertPNumber.toPStringP());
            }
        }

        if (null != holder.llOperaterContainer) {
            // Clears the strip's cached stock record unless this row is selected and its strip is
            // already open, so a recycled view never hands another row's record to the buttons.
            if (mSelectedIndex != position || holder.llOperaterContainer.getVisibility() != View.VISIBLE)
                holder.llOperaterContainer.setTag(null);
            if (mSelectedIndex == position) {
                // The lookup starts only while the strip is still closed, so later redraws of an
                // open row do not query again.
                if (holder.llOperaterContainer.getVisibility() != View.VISIBLE) {
                    // 先查看一下本地数据库有没有保存该记录
                    final long time = System.currentTimeMillis();
                    BaseStockData data = new BaseStockData();
                    data.mStockCode = new StockCode(holdingData.mSymbol);
                    SmartDBDataManager.shared().queryBaseStockData(data, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        @Override
                        public void result_queryBaseStockData(final int errorCode, final BaseStockData stockData) {
                            // A failed lookup disables only the stock-detail button; the returned
                            // record is still stored and the strip still opens.
                            if (errorCode == 0) {
                                holder.btnStockMarket.setEnabled(true);
                            } else {
                                holder.btnStockMarket.setEnabled(false);
                            }
                            holder.llOperaterContainer.setTag(stockData);
                            // Passes the query's duration as the offset, so expandItem measures
                            // delay from the click to the start of the lookup rather than to its
                            // answer.
                            expandItem(holder.llOperaterContainer, System.currentTimeMillis() - time);
                        }
                    });
                }
            } else if (mLastSelectedIndex == position) {
                // The previously selected row is collapsed only if its strip is not already gone.
                if (holder.llOperaterContainer.getVisibility() != View.GONE) {
                    collapseItem(holder.llOperaterContainer);
                }
            } else {
                // Every other row keeps its strip hidden, which also resets strips left open on
                // recycled views.
                holder.llOperaterContainer.setVisibility(View.GONE);
            }
        }

        // Listeners are reattached on every bind because a recycled view, and its holder, can show
        // a different position each time.
        if (null != holder.btnStockBuy) {
            holder.btnStockBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("buy_in_portfolio");
                    // Nothing opens until the lookup has stored a BaseStockData on the strip; the
                    // event is reported either way.
                    if (null != holder.llOperaterContainer && null != holder.llOperaterContainer.getTag()) {
                        if (holder.llOperaterContainer.getTag() instanceof BaseStockData) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("mBaseStockData", (BaseStockData)holder.llOperaterContainer.getTag());
                            bundle.putBoolean("mIsBuy", true);
                            TPActivityHelper.showActivity((Activity)mContext, BuyAndSellOrderActivity.class, bundle, 102, 110);
                        }
                    }
                }
            });
        }

        if (null != holder.btnStockSell) {
            holder.btnStockSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("sell_in_portfolio");
                    if (null != holder.llOperaterContainer && null != holder.llOperaterContainer.getTag()) {
                        if (holder.llOperaterContainer.getTag() instanceof BaseStockData) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("mBaseStockData", (BaseStockData)holder.llOperaterContainer.getTag());
                            // Builds the same bundle as the buy button, except that mIsBuy is
                            // false.
                            bundle.putBoolean("mIsBuy", false);
                            TPActivityHelper.showActivity((Activity)mContext, BuyAndSellOrderActivity.class, bundle, 102, 110);
                        }
                    }
                }
            });
        }

        if (null != holder.btnStockMarket) {
            holder.btnStockMarket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("stock_detail_from_exchange");
                    if (null != holder.llOperaterContainer && null != holder.llOperaterContainer.getTag()) {
                        if (holder.llOperaterContainer.getTag() instanceof BaseStockData) {
                            Bundle bundle = new Bundle();
                            // The detail screen receives a one-item list and starts at index 0.
                            ArrayList<BaseStockData> stockDataList = new ArrayList<BaseStockData>();
                            stockDataList.add((BaseStockData)holder.llOperaterContainer.getTag());
                            bundle.putSerializable("simpledatalist", stockDataList);
                            bundle.putInt("current", 0);
                            TPActivityHelper.showActivity((Activity)mContext, StockDetailsActivity.class, bundle, 102, 110);
                        }
                    }
                }
            });
        }

        return _convertView;
    }

    /**
     * Changes only the number's decimal length, leaving its value as it is.
     */
    private void checkDecimal(TNumber pNumber, byte rLength) {
        pNumber.rLength = rLength;
    }

    /**
     * Zero gets the no-change colour directly; other values are passed to TextViewUtil with the
     * rise, fall and no-change colours. The text is then set to the two-decimal form.
     */
    private void setTextWithColor(TextView tv, double value) {
        if (value == 0) {
            tv.setTextColor(ColorFontStyle.getNoChangeColor());
        } else {
            TextViewUtil.updateColorByValue(tv, value, ColorFontStyle.getRiseColor(), ColorFontStyle.getFallColor(), ColorFontStyle.getNoChangeColor());
        }
        tv.setText(convertTwoDecimal(value));
    }

    /**
     * Positive values get an explicit plus sign: 1.5 gives "+1.50", -0.256 gives "-0.26", and zero
     * gives "0.00".
     */
    private String convertTwoDecimal(double value) {
        DecimalFormat format = new DecimalFormat("##0.00");
        String ret = null;
        if (value == 0) {
            ret = "0.00";
        } else if(value > 0) {
            ret = "+" + format.format(value);
        } else {
            ret = format.format(value);
        }
        return ret;
    }

    private String cutLongViewHolderName(String StockName){
        if (StockName.length() > 10)
            return StockName.substring(0, 10);
        else
            return StockName;
    }

    private void expandItem(final View target, final long animOffset) {
        // Because animOffset is the query's duration, this is the time from the click to the start
        // of the lookup. Example: a click at 1000 ms, a lookup started at 1030 and answered at
        // 1080 gives an offset of 50 and 1080-(1000+50)=30.
        long delayStart = System.currentTimeMillis() - (mSelectedTime + animOffset);
        // At 200 ms or more the strip opens at once; below that, a 200 ms grow animation starts
        // after the computed delay.
        if (delayStart >= 200) {
            target.getLayoutParams().height = mExpandSectionHeight;
            target.setVisibility(View.VISIBLE);
        } else {
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The strip becomes visible on the first frame so that its growing height can
                    // be seen.
                    if (target.getVisibility() != View.VISIBLE)
                        target.setVisibility(View.VISIBLE);
                    // The last frame sets the exact full height, so rounding in the scaled steps
                    // leaves no shortfall.
                    if (interpolatedTime == 1) {
                        target.getLayoutParams().height = mExpandSectionHeight;
                        target.requestLayout();
                    } else {
                        // Height grows with progress: a 120-pixel strip at the halfway point is 60
                        // pixels tall.
                        target.getLayoutParams().height = (int)(mExpandSectionHeight * interpolatedTime);
                        target.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setStartOffset(delayStart);
            a.setDuration(200);
            target.startAnimation(a);
            target.requestLayout();
        }
    }

    private void collapseItem(final View target) {
        // Uses the same 200 ms rule as expandItem, but measured from the click alone: within that
        // window the strip shrinks over 200 ms after the computed delay, otherwise it hides at
        // once.
        long delayStart = System.currentTimeMillis() - mSelectedTime;
        if (delayStart >= 200) {
            target.setVisibility(View.GONE);
        } else {
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        // The final frame hides the strip instead of setting its height to zero;
                        // expandItem sets the height again when the strip reopens.
                        target.setVisibility(View.GONE);
                    } else {
                        // Height shrinks from full to zero: a 120-pixel strip at 0.25 progress is
                        // 120-30=90 pixels tall.
                        target.getLayoutParams().height = mExpandSectionHeight - (int)(mExpandSectionHeight * interpolatedTime);
                        target.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setStartOffset(delayStart);
            a.setDuration(200);
            target.startAnimation(a);
        }
    }

    /**
     * Caches one row's child views so that a recycled row needs no further lookups.
     */
    private class ViewHolder {
        TextView tvStockName;
        TextView tvMarketValue;
        TextView tvChengbenPrice;
        TextView tvLatestPrice;
        TextView tvTotalNumber;
        TextView tvCanuseNumber;
        TextView tvProfitLoss;
        TextView tvProfitLossPercent;
        View llOperaterContainer;
        View btnStockBuy;
        View btnStockSell;
        View btnStockMarket;
    }
}
