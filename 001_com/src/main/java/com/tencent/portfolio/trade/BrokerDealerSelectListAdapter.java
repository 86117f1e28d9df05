/*
 * List adapter for the broker selection screen: it holds its own copy of the trader list, builds
 * one row per trader with name and logo, and on request opens a trader along with the stock set
 * through setStockData. setTraders replaces the rows and refreshes the list; getView reuses row
 * views through a ViewHolder and loads logos asynchronously, with a URL tag check so a reused row
 * is not given another trader's logo.
 */
package com.tencent.portfolio.trade;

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
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.hk.datautil.HKTradeJumpHelper;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrokerDealerSelectListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until the first setTraders call; after that it is the adapter's own list, never the
     * caller's.
     */
    private List<HKTraderInfo> traders;
    /**
     * May be null; passed unchanged to HKTradeJumpHelper when a trader is opened.
     */
    private BaseStockData stockData;
    
    /**
     * Looked up once per inflated row and stored as the view's tag; any field may be null, so each
     * use below is checked.
     */
    private class ViewHolder {
        public View firstMargin;
        public TextView nameView;
        public TextView accountView;
        public TextView defaultView;
        public View arrowIcon;
        public ImageView logoView;
    }
    
    public BrokerDealerSelectListAdapter(Context context) {
        this.context = context;
    }
    
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }
    
    /**
     * Copies the elements, so later changes to the caller's list do not reach the rows until
     * setTraders is called again; a null argument leaves an empty list.
     */
    public void setTraders(List<HKTraderInfo> traders) {
        if (this.traders == null) {
            this.traders = new ArrayList<HKTraderInfo>();
        }
        
        this.traders.clear();
        if (traders != null) {
            for (HKTraderInfo trader : traders) {
                this.traders.add(trader);
            }
        }
        
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Returns 0 before the first setTraders call.
        if (traders == null) {
            return 0;
        }
        
        return traders.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getTrader(position);
    }
    
    public HKTraderInfo getTrader(int position) {
        // A position outside 0..size-1 yields null instead of throwing.
        if (traders != null && position >= 0 && position < traders.size()) {
            return traders.get(position);
        }
        
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click handlers must rely on the position and not the id.
        return 0;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HKTraderInfo trader = getTrader(position);
        // Fails loudly for a position with no trader; with 3 traders and position 5 the message
        // ends in "5/3".
        if (trader == null) {
            throw new NullPointerException(
                    "BrokerDealerSelectListAdapter getView() return null when: " + position + "/" + getCount());
        }
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.transaction_bindaccount_listview_item, null);
            ViewHolder holder = new ViewHolder();
            holder.firstMargin = (View) view.findViewById(R.id.view_bindbroker_first_margin);
            holder.logoView = (ImageView) view.findViewById(R.id.iv_broker_small_logo);
            holder.nameView = (TextView) view.findViewById(R.id.tv_broker_name);
            holder.accountView = (TextView) view.findViewById(R.id.tv_broker_account);
            holder.defaultView = (TextView) view.findViewById(R.id.tv_broker_default);
            holder.arrowIcon = (View) view.findViewById(R.id.tv_broker_arrow_icon);
            // Storing the holder lets a recycled view skip the findViewById calls.
            view.setTag(holder);
        }
        
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            if (holder.firstMargin != null) {
                if (position == 0) {
                    holder.firstMargin.setVisibility(View.GONE);
                } else {
                    holder.firstMargin.setVisibility(View.GONE);
                }
            }
            if (holder.nameView != null) {
                holder.nameView.setText(trader.mTraderName);
            }
            if (holder.logoView != null) {
                // The tag records which URL this ImageView should show now; the callback compares
                // against it, so when a row is reused from trader A to trader B, A's late bitmap
                // is dropped.
                holder.logoView.setTag(trader.mLogoUrl);
                if (!TextUtils.isEmpty(trader.mLogoUrl)) {
                    // A non-null return is set at once; otherwise the default logo stays until the
                    // callback delivers a bitmap for the matching tag.
                    Bitmap logoBitmap = ImageLoader.loadWithFlags(trader.mLogoUrl, holder.logoView, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bitmap, ImageView imageView, String imageURL) {
                            if (bitmap != null) {
                                String currentURL = (String) imageView.getTag();
                                if (imageURL.equals(currentURL)) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    }, true, true, false);
                    if (logoBitmap != null) {
                        holder.logoView.setImageBitmap(logoBitmap);
                    } else {
                        holder.logoView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_broker_logo_small_default));
                    }
                } else {
                    // Traders without a logo URL always show the default drawable, which also
                    // clears any logo left from a reused row.
                    holder.logoView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_broker_logo_small_default));
                }
            }
            if (holder.defaultView != null) {
                // Every row hides the default label and the account text and shows the arrow.
                holder.defaultView.setVisibility(View.GONE);
            }
            if (holder.arrowIcon != null) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }
            if (holder.accountView != null) {
                holder.accountView.setVisibility(View.GONE);
            }
        }
        
        return view;
    }

    public void jumpToTrader(HKTraderInfo trader) {
        HKTradeJumpHelper.jumpToTrade(context, trader, stockData);
    }
    
    public void openTrader(int position) {
        if (this.traders != null) {
            // Expects a valid position; the activity's click listener checks bounds before
            // calling.
            jumpToTrader(traders.get(position));
        }
    }
}
