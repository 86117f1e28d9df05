/*
 * Binds today's orders to list rows and runs the cancel flow for orders that can still be
 * cancelled. getView fills a recycled row from one TradeTodayOrHistoryData and maps its status
 * code to a state text or, for statuses 0 to 2, to a cancel button. Tapping that button opens a
 * confirmation dialog; confirming builds a CancelTradeParam and sends it through MatchCallCenter.
 * The cancel callbacks reach the hosting TodayCommissionActivity only when the constructor's
 * context is that activity, which then manages its progress dialog, reports failures, offers login
 * and reloads the list after a submitted cancel.
 */
package com.tencent.portfolio.match.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.match.data.NormalOrCancelTradeData;
import com.tencent.portfolio.match.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.List;

public class TodayCommissionAdapter extends BaseAdapter {
    public static String TAG = TodayCommissionAdapter.class.getSimpleName();
    /**
     * Used to inflate rows and the dialog, and cast to TodayCommissionActivity for every callback
     * into the screen.
     */
    private Context context;
    /**
     * May be null, and each accessor treats null as an empty list. The list is held by reference,
     * so after setData the caller must call notifyDataSetChanged.
     */
    private List<TradeTodayOrHistoryData> tradeList;
    /**
     * Parameters of the latest confirmed cancel; each confirmation replaces them, and
     * sendCancelTrade sends whatever is stored here.
     */
    private MatchCallCenter.CancelTradeParam cancelTradeParam;
    /**
     * The one confirmation dialog the adapter owns; opening a new one dismisses and replaces it.
     */
    private AlertDialog dialog;

    public TodayCommissionAdapter(Context con) {
        super();
        this.context = con;
    }

    public void setData(List<TradeTodayOrHistoryData> list) {
        this.tradeList = list;
    }

    @Override
    public int getCount() {
        return null == tradeList ? 0 : tradeList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null, and getView then returns null for
        // that row.
        return (null != tradeList && position >= 0 && position < tradeList
                .size()) ? tradeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null unless an order exists at this position.
        View convertView2 = null;
        final TradeTodayOrHistoryData order = (TradeTodayOrHistoryData) this
                .getItem(position);
        if (null != order) {
            // A row is inflated only when no recycled view is offered; its child views are looked
            // up once and kept in a ViewHolder set as the tag.
            if (null == convertView) {
                ViewHolder holder = new ViewHolder();
                convertView2 = LayoutInflater.from(context).inflate(
                        R.layout.transaction_todaycommission_listview_item,
                        null);
                holder.verticalTip = (TextView) convertView2
                        .findViewById(R.id.transaction_todaycommissioned_item_vertical_tip);
                holder.tradeTypeText = (TextView) convertView2
                        .findViewById(R.id.transation_todaycommissioned_item_buyin);
                holder.stockNameText = (TextView) convertView2
                        .findViewById(R.id.transation_todaycommissioned_item_stockname);
                holder.stockCodeText = (TextView) convertView2
                        .findViewById(R.id.transation_todaycommissioned_item_stockcode);
                holder.dateText = (TextView) convertView2
                        .findViewById(R.id.transation_todaycommissioned_item_date);
                holder.orderValueText = (TextView) convertView2
                        .findViewById(R.id.transation_todaycommissioned_order_value);
                holder.cancelButton = (Button) convertView2
                        .findViewById(R.id.transaction_buyandsell_cancel_bt);
                holder.orderStateText = (TextView) convertView2
                        .findViewById(R.id.transation_todaycommissioned_order_state);
                holder.label1Text = (TextView) convertView2
                        .findViewById(R.id.todaycommissioned_label1_value);
                holder.label2Text = (TextView) convertView2
                        .findViewById(R.id.todaycommissioned_label2_value);
                holder.label3Text = (TextView) convertView2
                        .findViewById(R.id.todaycommissioned_label3_value);
                convertView2.setTag(holder);
            } else {
                convertView2 = convertView;
            }
            // From here every field is set on each call, because a recycled row still carries the
            // previous order's texts, colours and visibilities.
            ViewHolder holder = (ViewHolder) convertView2.getTag();
            // Only dclFlag "0B" is shown as buy; any other value, including null, is shown as
            // sell.
            if ("0B".equals(order.dclFlag)) {
                holder.tradeTypeText.setText("买入");
            } else {
                holder.tradeTypeText.setText("卖出");
            }
            holder.stockNameText.setText(order.name);
            String stock = null;
            if (null != order.symbol) {
                // The shown code is the symbol without its first two characters, e.g. an
                // eight-character symbol shows its last six.
                stock = order.symbol.substring(2);
            }
            holder.stockCodeText.setText(stock);
            holder.dateText.setText(order.date);
            // The width limit for the order id comes from a dimension resource, read through the
            // application context.
            int valueWidth = PConfiguration.sApplicationContext.getResources()
                    .getDimensionPixelOffset(
                            R.dimen.transaction_todaycommission_item_width2);
            // The order id goes into the order-value field, fitted to valueWidth by TextViewUtil
            // with 14 and 8 as its size arguments.
            TextViewUtil.setAndShrinkTextSize(holder.orderValueText, valueWidth, order.orderId,
                    14, 8);
            // Statuses 0, 1 and 2 all map to the cancel text, 3 to 8 each map to their own fixed
            // text, and any other value, null included, stays "--".
            String state = "--";
            if ("0".equals(order.status) || "1".equals(order.status)
                    || "2".equals(order.status)) {
                state = "撤单";
            } else if ("3".equals(order.status)) {
                state = "全部成交";
            } else if ("4".equals(order.status)) {
                state = "部分撤单";
            } else if ("5".equals(order.status)) {
                state = "全部撤单";
            } else if ("6".equals(order.status)) {
                state = "废单";
            } else if ("7".equals(order.status)) {
                state = "已报待撤";
            } else if ("8".equals(order.status)) {
                state = "部成待撤";
            }
            // orders that can still be cancelled show the cancel button instead of a state text
            if (state.equals("撤单")) {
                holder.orderStateText.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                // A new listener is set on each bind so that a recycled button cancels this row's
                // order and not an earlier one.
                holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CBossReporter.reportEventName("cancel_consign");
                        showCancelConfirmDialog(order);
                    }
                });
                // Cancellable rows get a coloured side strip and trade-type text: blue for dclFlag
                // 0B, orange for any other value.
                if ("0B".equals(order.dclFlag)) {
                    holder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources()
                            .getColor(R.color.transaction_blue));
                    holder.tradeTypeText.setTextColor(PConfiguration.sApplicationContext.getResources()
                            .getColor(R.color.transaction_blue));
                } else {
                    holder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources()
                            .getColor(R.color.transaction_orange));
                    holder.tradeTypeText.setTextColor(PConfiguration.sApplicationContext.getResources()
                            .getColor(R.color.transaction_orange));
                }
            } else {
                // Rows that can't be cancelled hide the button, clear the strip and draw the trade
                // type in a fixed colour, undoing cancellable styling left on a recycled row.
                holder.cancelButton.setVisibility(View.GONE);
                holder.orderStateText.setVisibility(View.VISIBLE);
                holder.orderStateText.setText(state);
                holder.verticalTip.setBackgroundColor(Color.TRANSPARENT);
                holder.tradeTypeText.setTextColor(0xff9099a0);
            }
            // Filled quantity over ordered quantity, e.g. matchedQty 100 and number 300 give
            // 100/300; a null field prints as null.
            String label1 = order.matchedQty + "/" + order.number;
            // Unlike the other holder fields, the three label views are checked for null before
            // use.
            if (null != holder.label1Text) {
                holder.label1Text.setText(label1);
            }
            if (null != holder.label2Text) {
                holder.label2Text.setText(order.price);
            }
            if (null != holder.label3Text) {
                holder.label3Text.setText(order.matchedAmt);
            }
            return convertView2;
        }
        return convertView2;
    }

    /**
     * Null data does nothing; otherwise the order's market, dclFlag and orderId replace
     * cancelTradeParam and the cancel is sent at once.
     */
    private void prepareCancelTrade(TradeTodayOrHistoryData data) {
        if (null != data) {
            cancelTradeParam = new MatchCallCenter.CancelTradeParam();
            cancelTradeParam.market = data.market;
            cancelTradeParam.dealType = data.dclFlag;
            cancelTradeParam.orderId = data.orderId;
            sendCancelTrade();
        }
    }

    /**
     * Public, so the stored parameters can be sent again; before any confirmation it does nothing.
     * The progress dialog shown here is dismissed in each of the three outcomes below.
     */
    public void sendCancelTrade() {
        if (null != cancelTradeParam) {
            if (context instanceof TodayCommissionActivity) {
                ((TodayCommissionActivity) context)
                        .showTransactionProgressDialog(1);
            }
            if (!MatchCallCenter.getInstance().requestCancelTrade(cancelTradeParam,
                    new MatchCallCenter.CancelTradeDelegate() {
                        @Override
                        public void onCancelTradeFailed(int statusCode, int code,
                                                        int errorCode, String errorMsg) {
                            QLog.d(TAG, "onCancelTradeFailed");

                            // Failures are reported by the activity with
                            // CODE_REQUEST_UNBIND_ADAPTER.
                            if (context instanceof TodayCommissionActivity) {
                                ((TodayCommissionActivity) context).dismissTransactionProgressDialog();
                                ((TodayCommissionActivity) context).showRequestFail(statusCode, code,
                                        errorCode, errorMsg, TodayCommissionActivity.CODE_REQUEST_UNBIND_ADAPTER, 0);
                            }
                        }

                        @Override
                        public void onCancelTradeComplete(List<NormalOrCancelTradeData> list,
                                                          boolean mayHaveMoreData, long time) {
                            QLog.d(TAG, "onCancelTradeComplete");

                            if (context instanceof TodayCommissionActivity) {
                                ((TodayCommissionActivity) context).dismissTransactionProgressDialog();
                            }

                            // Only a non-empty result shows the submitted prompt, and its confirm
                            // button reloads today's orders so the cancelled order's new state
                            // appears; an empty result only dismisses the progress dialog.
                            if (null != list && list.size() > 0) {
                                MatchPromptDialog.createDialog(context)
                                        .setPromptContent("您的撤单委托已提交。")
                                        .setPositiveBtn("确定", new MatchPromptDialog.MatchPromptListener() {
                                            @Override
                                            public void onPromptClick() {
                                                if (context instanceof TodayCommissionActivity) {
                                                    ((TodayCommissionActivity) context)
                                                            .startRefreshData();
                                                }
                                            }
                                        }).show();
                            }
                        }
                    })) {
                // requestCancelTrade returned false: the progress dialog is dismissed and login is
                // offered if the user isn't logged in.
                if (context instanceof TodayCommissionActivity) {
                    ((TodayCommissionActivity) context).dismissTransactionProgressDialog();
                    PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    if (!portfolioLogin.isLoggedIn()) {
                        ((TodayCommissionActivity) context).showPortfolioLoginDialog();
                    }
                }
            }
        }
    }

    private void showCancelConfirmDialog(final TradeTodayOrHistoryData order) {
        if (null != order) {
            // A dialog still showing is dismissed before the reference is dropped.
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
            LayoutInflater dialogFactory = LayoutInflater.from(context);
            View dialogContainer = dialogFactory.inflate(
                    R.layout.transaction_buyandsellorder_commission_dialog,
                    null);
            View accountContainer = dialogContainer
                    .findViewById(R.id.transaction_commission_accountcontainer);
            // The account row of this dialog layout is hidden here.
            if (null != accountContainer) {
                accountContainer.setVisibility(View.GONE);
            }

            // The wrapper gives the dialog its theme from commonAlertDialogStyle.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.commonAlertDialogStyle);
            dialog = new AlertDialog.Builder(wrapper).create();
            // The dialog is shown before setContentView because an AlertDialog builds its own
            // content when first shown; setting the view afterwards replaces it, so the
            // findViewById calls below search the inflated layout.
            TPShowDialogHelper.show(dialog);
            dialog.getWindow().setContentView(dialogContainer);
            // Touching outside the dialog doesn't close it.
            dialog.setCanceledOnTouchOutside(false);

            TextView txtTitle = (TextView) dialog
                    .findViewById(R.id.dialog_title);
            Button btnOK = (Button) dialog
                    .findViewById(R.id.alertdialog_button_ok);
            Button btnCancel = (Button) dialog
                    .findViewById(R.id.alertdialog_button_cancel);
            TextView txtAccout = (TextView) dialog
                    .findViewById(R.id.transaction_commission_accoundid);
            TextView txtStockName = (TextView) dialog
                    .findViewById(R.id.transaction_commission_name);
            TextView txtStockCode = (TextView) dialog
                    .findViewById(R.id.transaction_commission_code);
            TextView txtCount = (TextView) dialog
                    .findViewById(R.id.transaction_commission_count);
            TextView txtPrice = (TextView) dialog
                    .findViewById(R.id.transaction_commission_price);

            txtTitle.setText("委托撤单确认");

            txtStockName.setText(order.name);
            String stock = null;
            if (null != order.symbol) {
                // Same two-character cut as in the list row.
                stock = order.symbol.substring(2);
            }
            txtStockCode.setText(stock);

            // Shows the remaining quantity, e.g. number "300" and matchedQty "100" give 200; if
            // either doesn't parse, including null, the full number is shown.
            try {
                Integer total = Integer.parseInt(order.number);
                Integer success = Integer.parseInt(order.matchedQty);
                txtCount.setText(String.valueOf(total - success));
            } catch (Exception e) {
                txtCount.setText(order.number);
            }

            txtPrice.setText(order.price);

            // OK dismisses first, then records the event and sends the cancel for the order
            // captured when this dialog was built.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CBossReporter.reportEventName("cancel_pop_consign_ok");
                    prepareCancelTrade(order);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TPShowDialogHelper.show(dialog);
        }
    }

    /**
     * Called from the activity's onDestroy; aborts any pending cancel request through
     * MatchCallCenter.
     */
    public void release() {
        MatchCallCenter.getInstance().abortCancelTrade();
    }

    /**
     * Child views of one row, looked up once at inflation and kept as that row's tag.
     */
    private class ViewHolder {
        TextView verticalTip;
        TextView tradeTypeText;
        TextView stockNameText;
        TextView stockCodeText;
        TextView dateText;
        TextView orderValueText;
        TextView orderStateText;
        TextView label1Text;
        TextView label2Text;
        TextView label3Text;
        Button cancelButton;
    }
}
