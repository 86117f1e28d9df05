/*
 * Backs the broker ListView. Each row shows one HKTraderInfo's name and logo, and a tap opens that
 * broker's trade page with the stored stock data. setTraders copies the supplied list into the
 * adapter's own list, skipping the trader whose ID equals brokerageId, then refreshes the view.
 * Logos load asynchronously. The image view is tagged with its URL so a late result from a
 * recycled row is discarded. Clicks go through onItemClick to onBrokerClick, which opens the page
 * and then reports the click.
 */
package com.tencent.portfolio.tradehk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.datautil.HKTradeJumpHelper;
import com.tencent.portfolio.tradex.util.TradeHKBrokerReportUtil;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrokerDealerSelectListAdapter extends BaseAdapter {
    /**
     * Trader ID to leave out of the list. It must be set before setTraders to take effect.
     */
    private String brokerageId = null;
    private Context context = null;
    private BaseStockData stockData = null;
    /**
     * The adapter's own copy. It stays null until the first setTraders call, and until then
     * getCount returns 0.
     */
    private List<HKTraderInfo> traders = null;

    public BrokerDealerSelectListAdapter(Context context) {
        this.context = context;
    }

    public void setStockData(BaseStockData data) {
        this.stockData = data;
    }

    public void setBrokerageId(String value) {
        this.brokerageId = value;
    }

    public void setTraders(List<HKTraderInfo> traders) {
        // The list object is reused, so after the first call only its contents change.
        if (this.traders == null) {
            this.traders = new ArrayList<>();
        }
        this.traders.clear();
        if (traders != null) {
            for (HKTraderInfo traderInfo : traders) {
                // The comparison is exact and case-sensitive. With brokerageId "B" and input [A,
                // B, C], the list becomes [A, C]. A null brokerageId keeps every entry.
                if (this.brokerageId == null || !this.brokerageId.equals(traderInfo.mTraderID)) {
                    this.traders.add(traderInfo);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.traders == null ? 0 : this.traders.size();
    }

    @Override
    public Object getItem(int position) {
        return getTrader(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0L;
    }

    public HKTraderInfo getTrader(int position) {
        // Returns null for positions outside the list, and getView turns that null into an
        // exception.
        if (this.traders == null || position < 0 || position >= this.traders.size()) {
            return null;
        }
        return this.traders.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        final HKTraderInfo traderInfo = getTrader(position);
        if (traderInfo == null) {
            // The message carries position and count, for example "3/2" when a stale index reaches
            // a shorter list.
            throw new NullPointerException("BrokerDealerSelectListAdapter getView() return null when: " + position + "/" + getCount());
        }
        if (convertView == null) {
            // A new row gets a ViewHolder stored in its tag. A recycled convertView reuses the
            // holder already attached to it.
            itemView = LayoutInflater.from(this.context).inflate(R.layout.transaction_bindaccount_listview_item, null);
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) itemView.findViewById(R.id.iv_broker_small_logo);
            holder.name = (TextView) itemView.findViewById(R.id.tv_broker_name);
            holder.account = (TextView) itemView.findViewById(R.id.tv_broker_account);
            holder.defaultTag = (TextView) itemView.findViewById(R.id.tv_broker_default);
            holder.arrow = itemView.findViewById(R.id.tv_broker_arrow_icon);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
        }
        ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        if (viewHolder != null) {
            if (viewHolder.name != null) {
                viewHolder.name.setText(traderInfo.mTraderName);
            }
            if (viewHolder.icon != null) {
                // The URL first passes through DomainMigrationUtil.urlCheck. Its result is stored
                // as the icon's tag, which marks which row the image belongs to.
                String full = DomainMigrationUtil.INSTANCE.urlCheck(traderInfo.mLogoUrl);
                viewHolder.icon.setTag(full);
                if (!TextUtils.isEmpty(full)) {
                    Bitmap bmp = ImageLoader.loadWithFlags(full, viewHolder.icon, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap btmap, ImageView image, String loadUrl) {
                            // The bitmap is applied only if the view's tag still equals the
                            // requested URL. A recycled row that now shows another broker is not
                            // overwritten.
                            if (btmap != null && loadUrl.equals((String) image.getTag())) {
                                image.setImageBitmap(btmap);
                            }
                        }
                    }, true, true, false);
                    // A non-null return is set on the icon right away. Otherwise the placeholder
                    // is shown until the callback supplies the image.
                    if (bmp != null) {
                        viewHolder.icon.setImageBitmap(bmp);
                    } else {
                        viewHolder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_broker_logo_small_default));
                    }
                } else {
                    viewHolder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_broker_logo_small_default));
                }
            }
            // These three states are reset on every bind: the default tag and account text are
            // hidden and the arrow is shown. A reused row therefore never keeps another state.
            if (viewHolder.defaultTag != null) {
                viewHolder.defaultTag.setVisibility(View.GONE);
            }
            if (viewHolder.arrow != null) {
                viewHolder.arrow.setVisibility(View.VISIBLE);
            }
            if (viewHolder.account != null) {
                viewHolder.account.setVisibility(View.GONE);
            }
        }
        return itemView;
    }

    public void onBrokerClick(HKTraderInfo trader) {
        // openTradePage is called even for a null trader, but the click report is sent only for a
        // non-null one.
        HKTradeJumpHelper.openTradePage(this.context, trader, this.stockData);
        if (trader != null) {
            TradeHKBrokerReportUtil.INSTANCE.reportBrokerClick(trader.mTraderID);
        }
    }

    public void onItemClick(int position) {
        if (this.traders != null) {
            // There is no bounds check here, so callers must pass a position below getCount(), as
            // the activity's click listener does.
            HKTraderInfo trader = this.traders.get(position);
            onBrokerClick(trader);
        }
    }

    private class ViewHolder {
        public TextView account;
        public View arrow;
        public TextView defaultTag;
        public ImageView icon;
        public TextView name;

        private ViewHolder() {
        }
    }
}
