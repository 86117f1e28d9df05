package com.tencent.portfolio.transaction.account.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.data.ContractParams;

import java.util.List;

/**
 * Backs the contract list, showing each ContractParams' agreementName in a row that is reused
 * through a ViewHolder stored in the view's tag.
 */
public class AccountContractListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference as given by onRefresh; null is treated as an empty list.
     */
    private List<ContractParams> mContractParams;
    private AccountStateListener mListener;

    public void onRefresh(List<ContractParams> ms) {
        mContractParams = ms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContractParams == null ? 0 : mContractParams.size();
    }

    @Override
    public ContractParams getItem(int position) {
        // A null list or any position outside 0 to size−1 yields null instead of an exception; for
        // example, position 3 of a 3-item list returns null.
        return (mContractParams == null || position < 0 || position >= mContractParams.size()) ? null : mContractParams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContractParams aItem = getItem(position);
        // A null item, whether a null element or a list that shrank without onRefresh, fails at
        // once with position/count in the message.
        if (aItem == null) {
            throw new NullPointerException("AccountContractListAdapter getView() return null when: "
                    + position + "/" + getCount());
        }
        if (convertView == null) {
            // A new row is inflated and given its holder only when there is no view to recycle; a
            // recycled view keeps its holder in the tag.
            convertView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.account_contract_listview_item,
                    null);
            ViewHolder holder = new ViewHolder();
            holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_account_contract_name);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null && holder.mNameTv != null) {
            holder.mNameTv.setText(aItem.agreementName);
        }
        return convertView;
    }

    public interface AccountStateListener {
        void onItemClicked(String mainTitle, String subTitle, String actionTag);
    }

    private class ViewHolder {
        public TextView mNameTv;
    }
}
