/*
 * Binds a list of subscribed users into list rows, each showing a nickname, total, month and week
 * earnings, a success rate and up to two of that user's recent orders. getView reuses recycled
 * rows through a ViewHolder, rewrites every text, colour and visibility on each call, and
 * re-attaches click listeners that capture the current position's account, nickname and item. The
 * clicks open the account screen, the all-trades screen or the order screen (through
 * bindBuySellClick), while cancel sends a request through MatchCallCenter and, on success, has the
 * hosting TrackMasterActivity rebuild its view. The constructor keeps the caller's list object
 * itself, so the clear done on a successful cancel empties that same list.
 */
package com.tencent.portfolio.match.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.match.data.CancelSubscribeData;
import com.tencent.portfolio.match.data.MySubscribeUserInfoData;
import com.tencent.portfolio.match.data.MySubscribeUserOrderInfoData;
import com.tencent.portfolio.match.request.MatchCallCenter;

import java.util.ArrayList;

public class TrackMasterMySubscribeAdapter extends BaseAdapter
{
    /**
     * Used for inflating rows, reading colours and launching screens; every click handler casts it
     * to Activity, so it must be one, and the cancel callbacks only act when it is a
     * TrackMasterActivity.
     */
    private Context context;
    /**
     * Must be non-null before the list asks for rows, because getCount and getView read it without
     * a check.
     */
    private ArrayList<MySubscribeUserInfoData> subscribeList = null;

    public TrackMasterMySubscribeAdapter(ArrayList<MySubscribeUserInfoData> subList, Context context)
    {
        subscribeList = subList;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count comes straight from the backing list, so an empty list shows no rows.
        return subscribeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a fresh row is inflated and
        // its views are looked up once and cached in the holder.
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached here; the list view adds it
            // from the returned view.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.match_trackmaster_mysubscribe_item, null);
            holder = new ViewHolder();
            holder.nicknameText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_nickname);
            holder.checkAccountText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_check_account);
            holder.cancelSubscribeText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_cancel_subcribe);
            holder.totalEarningText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_total_earning);
            holder.monthEarningText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_month_earning);
            holder.weekEarningText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_week_earning);
            holder.successRateText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_success_rate);
            holder.checkAllTradeText = (TextView) convertView
                    .findViewById(R.id.match_trackmaster_item_check_all_trade);
            holder.buySellRow1 =  convertView.findViewById(R.id.match_trackmaster_item_buyorsell_rl1);
            // Both order rows use the same child ids, so each lookup is scoped to its own row
            // view; searching from convertView would find the first row's children for both.
            holder.firstTime = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_time);
            holder.firstColorView = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_color_view);
            holder.firstFollowButton = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_follow);
            holder.firstActionText = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_text);
            holder.firstStockName = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_stockname);
            holder.firstStockCode = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_stockcode);
            holder.firstDealCount = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_dealcount);
            holder.firstTradePrice = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_trade_price);
            holder.firstPercent = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_percent);
            holder.firstPercentText = (TextView)holder.buySellRow1.findViewById(R.id.match_trackmaster_item_buyorsell_percent_text);
            holder.buySellRow2 =  convertView.findViewById(R.id.match_trackmaster_item_buyorsell_rl2);
            holder.secondColorView = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_color_view);
            holder.secondTime = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_time);
            holder.secondFollowButton = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_follow);
            holder.secondActionText = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_text);
            holder.secondStockName = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_stockname);
            holder.secondStockCode = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_stockcode);
            holder.secondDealCount = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_dealcount);
            holder.secondTradePrice= (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_trade_price);
            holder.secondPercent = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_percent);
            holder.secondPercentText = (TextView)holder.buySellRow2.findViewById(R.id.match_trackmaster_item_buyorsell_percent_text);

            // Storing the holder in the tag lets the else branch below skip the findViewById calls
            // when the row is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Final locals are needed because the anonymous click listeners below capture them; each
        // bind captures the values for this position.
        final MySubscribeUserInfoData item = subscribeList.get(position);
        final String nickname = item.nickname;
        final String account = item.userQq;
        holder.nicknameText.setText(nickname);
        holder.totalEarningText.setText(item.totalEarning + "%");
        holder.monthEarningText.setText(item.monthEarning + "%");
        holder.weekEarningText.setText(item.weekEarning + "%");
        // A success rate of "--" is shown as it is; any other value gets a percent sign, e.g.
        // "62.5" becomes "62.5%".
        if("--".equals(item.successRate))
            holder.successRateText.setText(item.successRate);
        else
            holder.successRateText.setText(item.successRate + "%");

        // Listeners are replaced on every bind, so a recycled row never keeps a listener holding
        // another user's account.
        holder.cancelSubscribeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress dialog is only shown when the host is a TrackMasterActivity; the
                // request is still sent from any other context.
                if (context instanceof TrackMasterActivity)
                    ((TrackMasterActivity) context).showTransactionProgressDialog(1);

                MatchCallCenter.getInstance().requestCancelSubscribe(account, new MatchCallCenter.CancelSubscribeDelegate() {
                    @Override
                    public void onCancelSubscribeComplete(CancelSubscribeData cancelData, boolean needLogin, long deltaTime) {
                        // The list is only cleared and the host rebuilt when the context is a
                        // TrackMasterActivity; in any other context a successful cancel changes
                        // nothing here.
                        if (context instanceof TrackMasterActivity) {
                            ((TrackMasterActivity) context).dismissTransactionProgressDialog();
                            // The whole list is emptied, not just this user's entry, before the
                            // flag is set and the host rebuilds its subscribe view.
                            subscribeList.clear();
                            //添加全局变量
                            ((TrackMasterActivity) context).isCancelClick = true;
                            ((TrackMasterActivity) context).initMySubscribeChoosebarView();
                        }
                    }

                    @Override
                    public void onCancelSubscribeFailed(int errorCode, int commandID, int status, String msg) {
                        // On failure the list is left as it is; the dialog is dismissed and the
                        // error details are handed to the host to display.
                        if (context instanceof TrackMasterActivity) {
                            ((TrackMasterActivity) context).dismissTransactionProgressDialog();
                            ((TrackMasterActivity) context).showRequestFail(errorCode, commandID, status, msg,
                                    1, 0);
                        }
                    }
                });
            }
        });

        holder.checkAllTradeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the nickname as the title together with the account and the item's total
                // asset to the all-trades screen.
                Bundle extras = new Bundle();
                extras.putString("TitleName", nickname);
                extras.putString("Account", account);
                extras.putString("TotalAsset", item.totalAsset);
                TPActivityHelper.showActivity((Activity) context, TrackMasterAllTradeActivity.class,
                        extras, 102,
                        110);
            }
        });

        // Requires item.orders to be non-null; only the first two orders are drawn inline, so the
        // link to the full list appears only when there are more than two.
        int count = item.orders.size();
        if(count > 2)
            holder.checkAllTradeText.setVisibility(View.VISIBLE);
        else
            holder.checkAllTradeText.setVisibility(View.GONE);

        //设置买入和卖出 1
        if(count >= 1)
        {
            // Set to visible explicitly because a recycled row may have hidden it while showing a
            // user with no orders.
            holder.buySellRow1.setVisibility(View.VISIBLE);
            MySubscribeUserOrderInfoData obj = item.orders.get(0);
            holder.firstTime.setText(obj.cTime);
            // Deal count gets a unit suffix appended; tradePrice is shown as it comes.
            holder.firstDealCount.setText(obj.dealCount + "股");
            // Only the displayed code is shortened; the click handler still gets the full
            // stockCode.
            holder.firstStockCode.setText(stripMarketPrefix(obj.stockCode));
            holder.firstStockName.setText(obj.stockName);
            holder.firstTradePrice.setText(obj.tradePrice);
            holder.firstPercent.setText(obj.percent + "%");
            // Any direction other than "buy", including null, is drawn as a sell.
            if("buy".equals(obj.tradeDirection))
            {
                // The buy branch enables the button, so a view recycled from a disabled sell
                // row becomes clickable again.
                holder.firstFollowButton.setEnabled(true);
                holder.firstFollowButton.setText("跟买");
                holder.firstFollowButton.setBackgroundResource(R.drawable.standard_main_button_1_white_in_panda_bg_selector);
                holder.firstActionText.setText("买入");
                holder.firstActionText.setTextColor(context.getResources().getColor(R.color.transaction_blue));
                holder.firstColorView.setBackgroundResource(R.color.transaction_blue);
                bindBuySellClick(holder.firstFollowButton,obj.stockName, obj.stockCode,true);
                holder.firstPercent.setVisibility(View.VISIBLE);
                holder.firstPercentText.setVisibility(View.VISIBLE);
            }
            else
            {
                // A sellLimit of 1 shows a disabled follow button on the greyed background; any
                // other value enables it with the orange selector.
                if(obj.sellLimit == 1) {
                    holder.firstFollowButton.setEnabled(false);
                    holder.firstFollowButton.setText("跟卖");
                    holder.firstFollowButton
                            .setBackgroundResource(R.drawable.match_can_not_follow_sell_bg);
                }
                else {
                    holder.firstFollowButton.setEnabled(true);
                    holder.firstFollowButton.setText("跟卖");
                    holder.firstFollowButton
                            .setBackgroundResource(R.drawable.transaction_orange_button_selector);
                }
                // Sell rows use orange for the label and the side bar where buy rows use blue.
                holder.firstActionText.setText("卖出");
                holder.firstActionText.setTextColor(context.getResources().getColor(R.color.transaction_orange));
                holder.firstColorView.setBackgroundResource(R.color.transaction_orange);
                // The listener is bound even when the button is disabled; a disabled button does
                // not deliver clicks, so a sellLimit of 1 blocks the action.
                bindBuySellClick(holder.firstFollowButton, obj.stockName, obj.stockCode, false);

                // The percent value and its label are hidden for sells and shown again by the buy
                // branch, so a recycled row keeps no stale state.
                holder.firstPercent.setVisibility(View.GONE);
                holder.firstPercentText.setVisibility(View.GONE);

            }
        }
        else
        {
            // With count 0 both order rows are hidden, e.g. count 1 shows row one only and count 3
            // shows both rows plus the all-trades link.
            holder.buySellRow1.setVisibility(View.GONE);
        }

        //设置买入或卖出2
        if(count >= 2)
        {
            // Mirrors the first row but reads orders index 1, which exists because count is at
            // least 2 here.
            holder.buySellRow2.setVisibility(View.VISIBLE);
            MySubscribeUserOrderInfoData obj = item.orders.get(1);
            holder.secondTime.setText(obj.cTime);
            holder.secondDealCount.setText(obj.dealCount + "股");
            holder.secondStockCode.setText(stripMarketPrefix(obj.stockCode));
            holder.secondStockName.setText(obj.stockName);

            holder.secondTradePrice.setText(obj.tradePrice);
            holder.secondPercent.setText(obj.percent + "%");
            // As in the first row, enabling here undoes a disabled state left by a recycled sell
            // row.
            if("buy".equals(obj.tradeDirection)) {
                holder.secondFollowButton.setEnabled(true);
                holder.secondFollowButton.setText("跟买");
                holder.secondFollowButton.setBackgroundResource(R.drawable.standard_main_button_1_white_in_panda_bg_selector);
                holder.secondActionText.setText("买入");
                holder.secondActionText.setTextColor(context.getResources().getColor(R.color.transaction_blue));
                holder.secondColorView.setBackgroundResource(R.color.transaction_blue);
                bindBuySellClick(holder.secondFollowButton, obj.stockName, obj.stockCode, true);

                holder.secondPercent.setVisibility(View.VISIBLE);
                holder.secondPercentText.setVisibility(View.VISIBLE);
            }
            else
            {
                //卖出的时候灰化
                if(obj.sellLimit == 1) {
                    // Same sellLimit rule as the first row: 1 disables following the sell.
                    holder.secondFollowButton.setEnabled(false);
                    holder.secondFollowButton.setText("跟卖");
                    holder.secondFollowButton
                            .setBackgroundResource(R.drawable.match_can_not_follow_sell_bg);
                }
                else
                {
                    holder.secondFollowButton.setEnabled(true);
                    holder.secondFollowButton.setText("跟卖");
                    holder.secondFollowButton
                            .setBackgroundResource(R.drawable.transaction_orange_button_selector);
                }
                holder.secondActionText.setText("卖出");
                holder.secondActionText.setTextColor(context.getResources().getColor(R.color.transaction_orange));
                holder.secondColorView.setBackgroundResource(R.color.transaction_orange);
                bindBuySellClick(holder.secondFollowButton, obj.stockName, obj.stockCode, false);

                // Hidden for sells and restored in the buy branch, matching the first row.
                holder.secondPercent.setVisibility(View.GONE);
                holder.secondPercentText.setVisibility(View.GONE);
            }
        }
        else
        {
            // Hidden for users with fewer than two orders so a recycled row does not show an older
            // order.
            holder.buySellRow2.setVisibility(View.GONE);
        }

        holder.checkAccountText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title is the nickname with an account suffix appended, passed with the
                // account to the account screen.
                Bundle bundle = new Bundle();
                bundle.putString("TitleName", nickname + "账户");
                bundle.putString("Account", account);
                TPActivityHelper.showActivity((Activity) context, MatchCenterActivity.class, bundle,
                        102, 110);
            }
        });

        // Returns the same view whether freshly inflated or recycled, now fully rebound to this
        // position.
        return convertView;
    }

    /**
     * Caches the row's child views; the two order rows hold parallel field sets filled from
     * different subtrees.
     */
    private class ViewHolder {
        TextView nicknameText;
        TextView checkAccountText;
        TextView cancelSubscribeText;
        TextView totalEarningText;
        TextView monthEarningText;
        TextView weekEarningText;
        TextView successRateText;
        TextView checkAllTradeText;

        /**
         * Container of the first order row; its visibility depends on the order count.
         */
        View buySellRow1;
        TextView firstTime;
        TextView firstColorView;
        TextView firstFollowButton;
        TextView firstActionText;
        TextView firstStockName;
        TextView firstStockCode;
        TextView firstDealCount;
        TextView firstTradePrice;
        TextView firstPercent;
        TextView firstPercentText;

        /**
         * Container of the second order row, shown only when there are at least two orders.
         */
        View buySellRow2;
        TextView secondColorView;
        TextView secondTime;
        TextView secondFollowButton;
        TextView secondActionText;
        TextView secondStockName;
        TextView secondStockCode;
        TextView secondDealCount;
        TextView secondTradePrice;
        TextView secondPercent;
        TextView secondPercentText;


    }

    /**
     * Sets the click listener on a follow button to open the order screen for the given stock,
     * with isBuy choosing the buy or sell side; it replaces any listener left from an earlier
     * bind.
     */
    private void bindBuySellClick(View button, final String name, final String code, final boolean isBuy)
    {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the stock data from the captured name and full code, passing an empty
                // string as the third argument.
                BaseStockData stockData = new BaseStockData(name, code, "");
                Bundle bundle = new Bundle();
                bundle.putParcelable("mBaseStockData", stockData);
                bundle.putBoolean("mIsBuy", isBuy);
                TPActivityHelper.showActivity((Activity)context, BuyAndSellOrderActivity.class, bundle,
                        102, 110);
            }
        });
    }

    /**
     * Drops the first two characters of a stock code for display, e.g. "ab1234" becomes "1234";
     * codes of length two or less are returned unchanged.
     */
    private String stripMarketPrefix(String code)
    {
        // The code must be non-null, because length() is called before any check.
        if(code.length() > 2)
            return code.substring(2, code.length());

        else
            return code;
    }
}
