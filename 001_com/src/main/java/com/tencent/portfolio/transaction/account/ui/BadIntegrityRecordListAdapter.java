/*
 * Shows BadIntegrityRecordDataBean.DataBean entries as checkable rows, each with the text from
 * getDisc() and an icon that reflects the entry's selected flag. Tapping a row flips that flag on
 * the data object itself, swaps the icon and passes the new state to the OnItemClick callback. The
 * caller can therefore read the choices back from the list it gave to updateView.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.data.BadIntegrityRecordDataBean;

import java.util.List;

public class BadIntegrityRecordListAdapter
extends BaseAdapter {
    private OnItemClick mOnItemClickListener;
    private Context mContext;
    /**
     * Held by reference; taps write selection state straight into these entries. Null gives no
     * rows.
     */
    private List<BadIntegrityRecordDataBean.DataBean> mList;

    public BadIntegrityRecordListAdapter(Context context, OnItemClick onItemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    public void updateView(List<BadIntegrityRecordDataBean.DataBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList != null ? this.mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so an out-of-range position throws from List.get.
        return this.mList != null ? this.mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads mList directly, so it is only called while getCount() is above zero, which means
        // the list is non-null.
        final BadIntegrityRecordDataBean.DataBean data = this.mList.get(position);
        if (data == null) {
            throw new NullPointerException("BadIntegrityRecordListAdapter getView() return null when: " + position + "/" + this.getCount());
        }
        if (convertView == null) {
            convertView =(View)LayoutInflater.from((Context)this.mContext).inflate(R.layout.account_bad_integrity_record_listview_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mRecordLl = (LinearLayout)convertView.findViewById(R.id.bad_record_ll);
            holder.mSelectBtn = (ImageView)convertView.findViewById(R.id.question_option);
            holder.mRecord = (TextView)convertView.findViewById(R.id.question_content);
            convertView.setTag((Object)holder);
        }
        final ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.mRecord.setText((CharSequence)data.getDisc());
        // The icon is set from the flag on every bind, so a recycled row never keeps the previous
        // entry's icon.
        if (data.selected) {
            holder.mSelectBtn.setImageResource(R.drawable.account_multiple_option_selected);
        } else {
            holder.mSelectBtn.setImageResource(R.drawable.account_multiple_option_unselected);
        }
        // A fresh listener on each bind captures this row's data and holder, so a recycled row
        // toggles the entry it now shows. Example: tapping an unselected row sets selected to
        // true, shows the selected icon and calls onItemClick(true).
        holder.mRecordLl.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                data.selected = !data.selected;
                if (data.selected) {
                    holder.mSelectBtn.setImageResource(R.drawable.account_multiple_option_selected);
                } else {
                    holder.mSelectBtn.setImageResource(R.drawable.account_multiple_option_unselected);
                }
                if (BadIntegrityRecordListAdapter.this.mOnItemClickListener != null) {
                    BadIntegrityRecordListAdapter.this.mOnItemClickListener.onItemClick(data.selected);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public LinearLayout mRecordLl;
        public ImageView mSelectBtn;
        public TextView mRecord;

        private ViewHolder() {
        }
    }

    /**
     * Receives only the new state, not the position, so the caller must scan its list to see which
     * entries are selected.
     */
    static interface OnItemClick {
        public void onItemClick(boolean selected);
    }

}
