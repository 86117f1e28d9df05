/*
 * Adapter that draws a flat list of CLongHuBangItemData rows in the longhubang_detail_child
 * layout. The constructor keeps the caller's list and reads three text sizes from application
 * resources, along with fixed size limits. getView reuses a row's ViewHolderChildItem tag and
 * fills in the name, market icon and code. It then picks one of two price/rate styles by the
 * item's typeCode. getCount, getItem and getView all read the list directly, so it must not be
 * null.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CLongHuBangItemData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class LongHuBangDetailListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CLongHuBangItemData> items;
    private Resources resources;
    private int nameTextSize;
    private int priceTextSize;
    private int rateTextSize;

    public LongHuBangDetailListAdapter(Context context, ArrayList<CLongHuBangItemData> arrayList) {
        this.context = context;
        // The list is kept by reference, not copied, so getCount and getView see later changes the
        // caller makes to it.
        this.items = arrayList;
        initSizes();
    }

    private void initSizes() {
        // Sizes come from the application context held in PConfiguration, not from the context
        // passed to the constructor.
        Context context = PConfiguration.sApplicationContext;
        resources = context.getResources();
        nameTextSize = (int) resources.getDimension(R.dimen.us_rank_item_stockname_textsize);
        priceTextSize = (int) resources.getDimension(R.dimen.us_rank_item_price_textsize);
        rateTextSize = (int) resources.getDimension(R.dimen.us_rank_item_rate_textsize);
        // Fixed limits passed to TextViewUtil next to the resource sizes: the name gets both an
        // upper value (16) and a lower value (10), while price and rate get only one each.
        nameMaxTextSize = 16;
        nameMinTextSize = 10;
        priceMaxTextSize = 22;
        rateMaxTextSize = 20;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and BaseAdapter's default of no stable ids applies.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LongHuBangDetailListAdapter$ViewHolderChildItem cache;
        // On a row's first use, the layout is inflated and the five child views go into a holder
        // saved as the view's tag; recycled rows take the holder back from the tag instead of
        // searching again.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.longhubang_detail_child, null);
            cache = new LongHuBangDetailListAdapter$ViewHolderChildItem(this);
            cache.nameView = view.findViewById(R.id.name);
            cache.codeView = view.findViewById(R.id.code);
            cache.priceView = view.findViewById(R.id.price);
            cache.rateView = view.findViewById(R.id.rate);
            cache.icon = view.findViewById(R.id.icon);
            view.setTag(cache);
        } else {
            view = convertView;
            cache = (LongHuBangDetailListAdapter$ViewHolderChildItem) view.getTag();
        }
        CLongHuBangItemData item = items.get(position);
        TextViewUtil.setAndShrinkTextSize(cache.nameView, nameTextSize, item.stockName, nameMaxTextSize, nameMinTextSize);
        // StockCode decides which market icon to show.
        StockCode stockCode = new StockCode(item.stockCode);
        if (stockCode.isSZ()) {
            cache.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.sz_icon));
        } else if (stockCode.isSH()) {
            cache.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.sh_icon));
        }
        // Shows the code without its first two characters, so an eight-character stockCode shows
        // its last six; an empty code, or one of two characters or fewer, leaves codeView as it
        // was.
        if (!TextUtils.isEmpty(item.stockCode) && item.stockCode.length() > 2) {
            String code = item.stockCode.substring(2);
            cache.codeView.setText(code);
        }
        // Price and rate are written only when the layout has a rate view.
        if (cache.rateView != null) {
            // For these four type codes, price gets limit 22 and rate is formatted by toPStringP
            // and colored from its own value. Every other code gets price limit 20 (22 − 2), rate
            // via toStringP in fixed blue, and the price colored from rate.doubleValue.
            if ("070001".equals(item.typeCode) || "070002".equals(item.typeCode) || "070005".equals(item.typeCode) || "070006".equals(item.typeCode)) {
                TextViewUtil.setAndShrinkTextSize(cache.priceView, priceTextSize, item.price, priceMaxTextSize);
                TextViewUtil.setAndShrinkTextSize(cache.rateView, rateTextSize, item.rate.toPStringP(), rateMaxTextSize);
                TextViewUtil.updateColorByValue(cache.rateView, item.rate.doubleValue);
            } else {
                TextViewUtil.setAndShrinkTextSize(cache.priceView, priceTextSize, item.price, priceMaxTextSize - 2);
                TextViewUtil.setAndShrinkTextSize(cache.rateView, rateTextSize, item.rate.toStringP(), rateMaxTextSize);
                cache.rateView.setTextColor(SkinResourcesUtils.getColor(R.color.text_price_blue));
                if (cache.priceView != null) {
                    TextViewUtil.updateColorByValue(cache.priceView, item.rate.doubleValue);
                }
            }
        }
        return view;
    }

    /**
     * Set only in initSizes, although they are declared after the methods.
     */
    private int nameMaxTextSize;
    private int nameMinTextSize;
    private int priceMaxTextSize;
    private int rateMaxTextSize;


}
