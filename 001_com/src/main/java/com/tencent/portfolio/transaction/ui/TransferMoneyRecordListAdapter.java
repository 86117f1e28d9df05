/*
 * Adapter that draws each transfer record as a row showing bank name, date, amount, direction and
 * status. The bank name comes from the constructor and is the same for every row; everything else
 * comes from the record at that position. Rows reuse convertView and keep their subviews in a
 * ViewHolder stored as the view's tag.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.data.TransferMoneyRecordData;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class TransferMoneyRecordListAdapter extends BaseAdapter {

    private List<TransferMoneyRecordData> mTransferMoneyRecordList;
    private Context mContext;
    private String  mBankName;

    private class ViewHolder {
        private TextView transfeBankName;
        private TextView transfeInOrOut;
        private TextView transferData;
        private AutofitTextView transferAmount;
        private TextView transferStatus;
    }

    /**
     * The list must be non-null, because getCount reads its size directly.
     */
    public TransferMoneyRecordListAdapter(List<TransferMoneyRecordData> list, String name, Context context) {
        super();
        this.mTransferMoneyRecordList = list;
        this.mBankName = name;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mTransferMoneyRecordList.size();
    }

    @Override
    public TransferMoneyRecordData getItem(int i) {
        // Out-of-range positions return null instead of throwing, and getView turns that into an
        // exception reporting position and count.
        if (mTransferMoneyRecordList != null && i >= 0 && i < mTransferMoneyRecordList.size()) {
            return mTransferMoneyRecordList.get(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TransferMoneyRecordData moneyRecordData = getItem(i);
        ViewHolder viewHolder = null;

        if (null == moneyRecordData) {
            throw new NullPointerException("TransferMoneyRecordListAdapter getView() return null when: " + i + "/" + getCount());
        } else {
            if (null == convertView) {
                // Only a newly inflated row gets a holder; a recycled row keeps the holder already
                // in its tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_transfer_money_record_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.transfeBankName = (TextView) convertView.findViewById(R.id.transfer_record_item_bankname_view);
                viewHolder.transfeInOrOut = (TextView) convertView.findViewById(R.id.transfer_record_item_inorout_view);
                viewHolder.transferData = (TextView) convertView.findViewById(R.id.transfer_record_item_data_view);
                viewHolder.transferAmount = (AutofitTextView) convertView.findViewById(R.id.transfer_record_item_amount_view);
                viewHolder.transferStatus = (TextView) convertView.findViewById(R.id.transfer_record_item_status_view);
                convertView.setTag(viewHolder);
            }

            // Read for both new and recycled rows, so the code below works the same either way.
            viewHolder = (ViewHolder) convertView.getTag();

            if (viewHolder != null) {
                String strAmountString = moneyRecordData.mAmount;

                viewHolder.transfeBankName.setText(mBankName);
                // Reads the list again by position; it is the same record as moneyRecordData.
                viewHolder.transferData.setText(mTransferMoneyRecordList.get(i).mTranDate);
                viewHolder.transferAmount.setText(strAmountString);

                // A business code of "1" is shown as securities-to-bank in orange; any other
                // value, including null, is shown as bank-to-securities in blue.
                if ("1".equals(moneyRecordData.mBizCode)) {
                    viewHolder.transfeInOrOut.setText("证券转银行");
                    viewHolder.transfeInOrOut.setTextColor(mContext.getResources().getColor(R.color.transaction_orange));
                } else {
                    viewHolder.transfeInOrOut.setText("银行转证券");
                    viewHolder.transfeInOrOut.setTextColor(mContext.getResources().getColor(R.color.transaction_blue));
                }

                String strStatus = moneyRecordData.mStatus;

                // Codes 1, 2, 3, 4 and 6 become labels; any other value, such as "5", is shown
                // exactly as received.
                if ("1".equals(strStatus)) {
                    strStatus = "已报";
                } else if ("2".equals(strStatus)) {
                    strStatus = "成功";
                } else if ("3".equals(strStatus)) {
                    strStatus = "失败";
                } else if ("4".equals(strStatus)) {
                    strStatus = "超时";
                } else if ("6".equals(strStatus)) {
                    strStatus = "已冲正";
                }

                viewHolder.transferStatus.setText(strStatus);
            }
        }

        return convertView;
    }
}
