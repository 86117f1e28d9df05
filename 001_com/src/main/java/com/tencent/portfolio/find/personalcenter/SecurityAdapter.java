/*
 * A list adapter that shows a logo and a name for three kinds of firm record, HKTraderInfo,
 * AccountQsData and BrokerInfoData, held together as plain Objects. setData replaces the whole
 * list and refreshes the view, and a null list reads as empty.
 */
package com.tencent.portfolio.find.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

public class SecurityAdapter extends BaseAdapter {
    private List<Object> items;
    private Context context;

    public SecurityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it by the caller show up on
     * the next refresh.
     */
    public void setData(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Object item = getItem(position);
        // A null item, from a bad position or a null element in the list, fails at once with the
        // position and count in the message.
        if (item == null) {
            throw new NullPointerException("BindBrokerListAdapter getView() return null when: " + position + "/" + getCount());
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.personal_securities_listview_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.logoView = (ImageView) view.findViewById(R.id.iv_broker_small_logo);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_broker_name);
            view.setTag(viewHolder);
        }

        // Items matching none of the three types render with an empty name and an empty image URL.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String imageUrl = "";
        String name = "";

        //港股格式
        if (item instanceof HKTraderInfo) {
            HKTraderInfo hkTraderInfo = (HKTraderInfo) item;
            name = hkTraderInfo.mTraderName;
            imageUrl = hkTraderInfo.mTradeLogoNormal;
        }
        //沪深qs格式
        if (item instanceof AccountQsData) {
            AccountQsData accountQsData = (AccountQsData) item;
            name = accountQsData.name;
            imageUrl = accountQsData.mTradeLogoNormal;
        }
        //沪深broker格式
        if (item instanceof BrokerInfoData) {
            BrokerInfoData brokerInfoData = (BrokerInfoData) item;
            name = brokerInfoData.mBrokerName;
            imageUrl = brokerInfoData.mTradeLogoNormal;
        }

        if (viewHolder != null) {
            viewHolder.nameView.setText(name);
            // The default logo is set first so a recycled row does not keep the previous item's
            // logo while the new one loads, and the URL tag lets the callback drop results meant
            // for a row that has been rebound.
            viewHolder.logoView.setImageResource(R.drawable.transaction_broker_logo_small_default);
            viewHolder.logoView.setTag(imageUrl);
            Bitmap bitmap = ImageLoader.loadWithFlags(imageUrl, viewHolder.logoView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    if (bitmap != null && url.equals((String) imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }, true, true, false);
            if (bitmap != null) {
                viewHolder.logoView.setImageBitmap(bitmap);
            }
        }
        return view;
    }

    private class ViewHolder {
        public ImageView logoView;
        public TextView nameView;
    }
}
