/*
 * Adapter that turns a list of TodayInfoData into today's deal rows. It holds the list reference
 * handed to setTodayDealDatas, so the activity can append to that list and call
 * notifyDataSetChanged. Rows are recycled through a ViewHolder stored in each view's tag. The deal
 * label and its colors are picked from mTrdId and mMatchType, and the remaining fields are copied
 * as text.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.data.TodayInfoData;

import java.util.List;

public class TodayDealAdapter extends BaseAdapter{

    public static String TAG = "TodayDealAdapter";
    private Context mContext;
    /**
     * The caller's list, used directly; null means no rows.
     */
    private List<TodayInfoData> mTodayDealInfos;


    public TodayDealAdapter(Context mConext) {
        super();
        this.mContext = mConext;
    }



    /********** adapter 获取/设置数据相关接口   ********/
    public void setTodayDealDatas(List<TodayInfoData> mTDatas) {
        // Assigns without copying; callers must call notifyDataSetChanged afterwards.
        mTodayDealInfos = mTDatas;
    }

    @Override
    public int getCount() {
        return ((mTodayDealInfos==null)?0:mTodayDealInfos.size());
    }


    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an index outside 0..size-1.
        if (mTodayDealInfos==null||position<0||position>= mTodayDealInfos.size())
            return null;
        return mTodayDealInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }


    /**********  绘制ListView显示相关接口   ********/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TodayInfoData data = (TodayInfoData)getItem(position);
        if (data == null)
            return null;
        // Inflates only when no recycled row is given; the holder saved in the tag lets recycled
        // rows skip the findViewById lookups.
        if (convertView == null){
            ViewHolder viewHolder = new ViewHolder();

            //inflater listview Item layout
            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.transaction_todaydeal_listview_item, null);

            //获取ItemLayout的控件引用
            viewHolder.mVerticalTip = (TextView)convertView.findViewById(R.id.transaction_todaydeal_item_vertical_tip);
            viewHolder.mBuyAndSellTx = (TextView)convertView.findViewById(R.id.transation_todaydeal_item_buyin);
            viewHolder.mStockNameTx = (TextView)convertView.findViewById(R.id.transation_todaydeal_item_stockname);
            viewHolder.mStockCodeTx = (TextView)convertView.findViewById(R.id.transation_todaydeal_item_stockcode);
            viewHolder.mOrderTimeTx = (TextView)convertView.findViewById(R.id.transation_todaydeal_item_time);
            viewHolder.mOrderIDTx = (TextView)convertView.findViewById(R.id.transation_todaydeal_order_value);
            viewHolder.mDealNumberTx = (TextView)convertView.findViewById(R.id.todaydeal_label1_value);
            viewHolder.mDealPriceTx = (TextView)convertView.findViewById(R.id.todaydeal_label2_value);
            viewHolder.mDealAmountTx = (TextView)convertView.findViewById(R.id.todaydeal_label3_value);

            convertView.setTag(viewHolder);
        }

        //设置Item的数据填充
        ViewHolder holder = (ViewHolder)convertView.getTag();

        // For the four order codes, mMatchType "0" shows a visible colored tip and label (blue for
        // buys, orange for sells); any other value shows the cancel label in gray with the tip
        // hidden.
        if ("0B".equals(data.mTrdId)) {     //定价买入
            if (data.mMatchType.equals("0")) {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.VISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("定价买");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
                }
            } else {
                if(holder.mVerticalTip!=null) {
                    // INVISIBLE rather than GONE keeps the tip's space, so row columns stay
                    // aligned.
                    holder.mVerticalTip.setVisibility(View.INVISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("撤定价买");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
            }
        } else if ("0S".equals(data.mTrdId)) {      //定价卖出
            if (data.mMatchType.equals("0")) {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.VISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("定价卖");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
                }
            } else {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.INVISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("撤定价卖");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
            }
        } else if ("VB".equals(data.mTrdId)) {   //市价买入
            if (data.mMatchType.equals("0")) {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.VISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("市价买");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
                }
            } else {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.INVISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("撤市价买");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
            }
        } else if ("VS".equals(data.mTrdId)) {   //市价卖出
            if (data.mMatchType.equals("0")) {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.VISIBLE);
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("市价卖");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
                }
            } else {
                if(holder.mVerticalTip!=null) {
                    holder.mVerticalTip.setVisibility(View.INVISIBLE);
                    // Like the other cancel branches, this one uses gray for both the tip and the
                    // text.
                    holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
                if (holder.mBuyAndSellTx!=null) {
                    holder.mBuyAndSellTx.setText("撤市价卖");
                    holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
                }
            }
        } else if ("NB".equals(data.mTrdId)) {     //新股申购
            // These two codes have no cancel variant: the tip is always visible, blue for one code
            // and orange for the other.
            holder.mBuyAndSellTx.setText("新股申购");
            holder.mVerticalTip.setVisibility(View.VISIBLE);
            holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
            holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
        } else if ("NS".equals(data.mTrdId)) {   //申购还款
            holder.mBuyAndSellTx.setText("申购还款");
            holder.mVerticalTip.setVisibility(View.VISIBLE);
            holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
            holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
        } else {
            // For any unknown code the label is "--" in gray and the tip is hidden; its background
            // keeps whatever color the recycled row had, but it is invisible.
            holder.mBuyAndSellTx.setText("--");
            holder.mVerticalTip.setVisibility(View.INVISIBLE);
            holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
        }

        // Every branch above and every field below is set on each call, because a recycled row
        // would otherwise keep the previous deal's values.
        holder.mStockNameTx.setText(data.mName);

        String stockCode = null;
        if (data.mSymbol!=null) {
            // Drops the first two characters of the symbol; for example, an eight-character symbol
            // shows its last six. A null symbol leaves the code text empty.
            stockCode = data.mSymbol.substring(2);
        }
        holder.mStockCodeTx.setText(stockCode);
        holder.mOrderTimeTx.setText(data.mMatchedTime);
        holder.mOrderIDTx.setText(data.mOrderId);
        // Quantity, price and amount are shown exactly as received, with no formatting.
        holder.mDealNumberTx.setText(data.mMatchedQty);
        holder.mDealPriceTx.setText(data.mMatchedPrice);
        holder.mDealAmountTx.setText(data.mMatchedAmt);
        return convertView;
    }


    /**
     * Caches the row's text views so that each bind only sets values.
     */
    private class ViewHolder {
        TextView mVerticalTip;              //垂直区分提示域
        TextView mBuyAndSellTx;             //买入or卖出 域
        TextView mStockNameTx;              //股票名字 域
        TextView mStockCodeTx;              //股票代码 域
        TextView mOrderTimeTx;              //委托时间域
        TextView mOrderIDTx;                //委托编号域
        TextView mDealNumberTx;             //成交数量
        TextView mDealPriceTx;              //成交价格
        TextView mDealAmountTx;             //成交金额
    }
}
