/*
 * Fills a list of bound brokers from BrokerInfoData items and reuses row views through a
 * ViewHolder stored as each view's tag. onRefresh replaces the list and redraws. setDefaultTvShown
 * switches between two row styles, but it does not call notifyDataSetChanged, so the change shows
 * only at the next redraw. With the flag on, rows can show the default badge, the login code and a
 * check mark for the broker TradeUserInfoManager reports as selected; with it off, they show an
 * arrow instead. Logos load through ImageLoader and may arrive after the row is already on screen.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

public class BindBrokerListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrokerInfoData> mBrokerInfoList = null;
    /**
     * Starts false, so rows use the arrow style until setDefaultTvShown(true) is called.
     */
    private boolean isDefaultShown = false;

    public BindBrokerListAdapter(Context context) {
        this.mContext = context;
    }

    public void setDefaultTvShown(boolean isDefaultShown) {
        this.isDefaultShown = isDefaultShown;
    }

    public void onRefresh(List<BrokerInfoData> list) {
        // The caller's list is held as is, so later changes the caller makes to it show up at the
        // next redraw.
        this.mBrokerInfoList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<BrokerInfoData> list = this.mBrokerInfoList;
        // A null list counts as empty, so the adapter can be attached before the first onRefresh.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public BrokerInfoData getItem(int position) {
        List<BrokerInfoData> list = this.mBrokerInfoList;
        // A position out of range yields null rather than an exception; getView turns that null
        // into a NullPointerException carrying the position and count.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return this.mBrokerInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BrokerInfoData brokerInfoData = getItem(position);
        if (brokerInfoData == null) {
            throw new NullPointerException("BindBrokerListAdapter getView() return null when: " + position + "/" + getCount());
        }
        if (convertView == null) {
            // Inflating with a null parent skips the parent's layout params for the row root. The
            // holder is stored as the tag so recycled rows skip findViewById.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.transaction_bindaccount_listview_item, null);
            ViewHolder newHoder = new ViewHolder();
            newHoder.mFirstMarginView = convertView.findViewById(R.id.view_bindbroker_first_margin);
            newHoder.mSmallIcon = (ImageView) convertView.findViewById(R.id.iv_broker_small_logo);
            newHoder.mNameText = (TextView) convertView.findViewById(R.id.tv_broker_name);
            newHoder.mAccountTv = (TextView) convertView.findViewById(R.id.tv_broker_account);
            newHoder.mDescpTv = (TextView) convertView.findViewById(R.id.tv_broker_descp);
            newHoder.mDefaultTv = (TextView) convertView.findViewById(R.id.tv_broker_default);
            newHoder.mChooseView = (ImageView) convertView.findViewById(R.id.tv_broker_choose_icon);
            newHoder.mArrowIv = convertView.findViewById(R.id.tv_broker_arrow_icon);
            convertView.setTag(newHoder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            if (holder.mFirstMarginView != null) {
                // Only the first row shows the top margin.
                if (position == 0) {
                    holder.mFirstMarginView.setVisibility(View.VISIBLE);
                } else {
                    holder.mFirstMarginView.setVisibility(View.GONE);
                }
            }
            if (holder.mNameText != null) {
                holder.mNameText.setText(brokerInfoData.mBrokerName);
            }
            if (holder.mSmallIcon != null) {
                // The default logo goes in first so a recycled row never shows the previous
                // broker's logo while the new one loads.
                holder.mSmallIcon.setImageResource(R.drawable.transaction_broker_logo_small_default);
                // The tag records which URL this row now wants. A load started for an earlier
                // position may finish after the row is reused, and the callback's URL check then
                // keeps that stale image out.
                holder.mSmallIcon.setTag(brokerInfoData.mLogoUrlNewSmall);
                Bitmap logoBm = ImageLoader.loadWithFlags(brokerInfoData.mLogoUrlNewSmall, holder.mSmallIcon, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String loadUrl) {
                        if (bitmap != null && loadUrl.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }, true, true, false);
                // A non-null return is an image that is available at once; it is set directly
                // without waiting for the callback.
                if (logoBm != null) {
                    holder.mSmallIcon.setImageBitmap(logoBm);
                }
            }
            if (holder.mDefaultTv != null) {
                if (this.isDefaultShown && brokerInfoData.mDefaultType == 1) {
                    holder.mDefaultTv.setVisibility(View.VISIBLE);
                } else {
                    holder.mDefaultTv.setVisibility(View.GONE);
                }
            }
            if (holder.mArrowIv != null) {
                if (this.isDefaultShown) {
                    holder.mArrowIv.setVisibility(View.GONE);
                } else {
                    holder.mArrowIv.setVisibility(View.VISIBLE);
                }
            }
            if (holder.mAccountTv != null) {
                // Example: with the flag on, login code "A1" and mIsJumpH5 false, the row shows
                // A1; an empty code, mIsJumpH5 true or the flag off hides the account line.
                if (!this.isDefaultShown || TextUtils.isEmpty(brokerInfoData.mLoginCode) || brokerInfoData.mIsJumpH5) {
                    holder.mAccountTv.setVisibility(View.GONE);
                } else {
                    holder.mAccountTv.setVisibility(View.VISIBLE);
                    holder.mAccountTv.setText(brokerInfoData.mLoginCode);
                }
            }
            if (holder.mDescpTv != null) {
                if (this.isDefaultShown) {
                    holder.mDescpTv.setVisibility(View.GONE);
                } else {
                    holder.mDescpTv.setVisibility(View.GONE);
                }
            }
            if (holder.mChooseView != null) {
                // The selected broker is read from the shared manager for each row, so a change
                // there shows only after the list redraws.
                BrokerInfoData curBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                // The check mark needs the flag on and matching non-null broker IDs; a null ID on
                // either side hides it.
                if (!this.isDefaultShown || brokerInfoData.mBrokerID == null || curBroker == null || !brokerInfoData.mBrokerID.equals(curBroker.mBrokerID)) {
                    holder.mChooseView.setVisibility(View.GONE);
                } else {
                    holder.mChooseView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views; findViewById gives null for an id the layout lacks, which is
     * why every use in getView checks for null first.
     */
    private class ViewHolder {
        public TextView mAccountTv;
        public View mArrowIv;
        public ImageView mChooseView;
        public TextView mDefaultTv;
        public TextView mDescpTv;
        public View mFirstMarginView;
        public TextView mNameText;
        public ImageView mSmallIcon;

        private ViewHolder() {
        }
    }
}
