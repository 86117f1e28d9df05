/*
 * Feeds a RecyclerView list of hot stocks. Each row is laid out in one of two modes, chosen by the
 * item's type. Type 1 puts the clamped rank change with an up or down arrow in the lead block and
 * the mention count at the right. Type 2 puts the mention count in the lead block and the rank
 * change with a small arrow at the right. setItems replaces the list and refreshes it;
 * onCreateViewHolder inflates a row and caches its views, and onBindViewHolder fills them and
 * wires a click that opens StockDetailsActivity. The constructor's context is cast to Activity on
 * click, so it has to be one.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.find.data.HotStockItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

public class HotStockAdapter extends RecyclerView.Adapter
{


    //上下文
    private Context context;

    //数据源
    private ArrayList<HotStockItem> items;

    public HotStockAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Null or empty input is ignored, so the shown list stays as it was and cannot be cleared
     * here. Otherwise the caller's list reference itself is kept, so later changes the caller
     * makes to it show after the next notify.
     */
    public void setItems(ArrayList<HotStockItem> data)
    {
        if(data == null || data.size() == 0)return;

        items = data;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((ViewHolder)holder, position);
    }

    /**
     * Holds the row's child views. inflateViewHolder fills it once, and bindViewHolder reuses it
     * for every position the row is recycled to.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        //item控件
        View layout;

        //排名、热度
        View hotValueLayout;
        ImageView arrowImage;
        TextView hotValueText;
        TextView hotValueText2;

        //热股
        TextView hotTipText; //排名或热度字样

        //股票
        TextView stockNameText;
        TextView stockCodeText;
        ImageView stockImage;//市场类型图片
        TextView marketText;//市场股价

        //涨幅
        TextView changePercentText;//涨跌幅

        //热度 排名小图标的值
        TextView rankTipText;//热度或排名字样
        TextView rankValueText;//热度或排名的值

        //分割线
        ImageView divider;
    }

    /**
     * Inflates the row without attaching it to parent, since RecyclerView attaches it itself. Each
     * child view is looked up once here, so binding needs no lookups.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_fragment_function_hotstock_adapter_item,parent,false);

        ViewHolder holder = new ViewHolder(view);

        holder.layout = view.findViewById(R.id.hot_stock_layout);

        holder.hotValueLayout = view.findViewById(R.id.hot_stock_hotvalue_layout);//排名的时候才显示出来
        holder.hotValueText = view.findViewById(R.id.hot_stock_hotvalue);
        holder.arrowImage = view.findViewById(R.id.hot_stock_hotvalue_arrow);
        holder.hotValueText2 = view.findViewById(R.id.hot_stock_hotvalue2);

        holder.hotTipText = view.findViewById(R.id.hot_stock_hottxt);

        holder.stockNameText = view.findViewById(R.id.hot_stock_stockname);
        holder.stockCodeText = view.findViewById(R.id.hot_stock_stockcode);
        holder.stockImage = view.findViewById(R.id.hot_stock_stockimg);
        holder.marketText = view.findViewById(R.id.hot_stock_market);
        holder.changePercentText = view.findViewById(R.id.hot_stock_zdf);

        holder.rankTipText = view.findViewById(R.id.hot_stock_rank_txt);
        holder.rankValueText = view.findViewById(R.id.hot_stock_rank_value);

        holder.divider = view.findViewById(R.id.hot_stock_divider);
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, int position)
    {
        // Positions outside the list are ignored. getItemCount returns 0 while items is null, so
        // binding is only reached once a list is set.
        if(holder == null || position < 0 || position >= items.size())return;

        final HotStockItem item = items.get(position);
        if(item == null)return;

        // Types other than 1 and 2 bind nothing, so a recycled row keeps the texts and
        // visibilities left by its previous item.
        if(item.type == 1)
        {
            //排名
            bindRankItem(holder, item);
        }
        else if(item.type == 2)
        {
            //热度
            bindHotItem(holder, item);
        }


        //最后一项隐藏分割线
        if(position == items.size()-1)
        {
            // INVISIBLE keeps the divider's space, so the last row is as tall as the others. The
            // VISIBLE branch is needed because a recycled row may have had its divider hidden.
            holder.divider.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The listener captures this position's item and is replaced on each bind, so a recycled
        // row never opens its previous stock.
        holder.layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A row without a stock or a stock code does nothing on click.
                if(item.stock == null || item.stock.mStockCode == null)return;

                // The details screen gets a one-element list under simpledatalist and index 0
                // under current. The two trailing ints go to showActivity as they are, and the
                // stock code is then reported under sd_from_rank.
                Bundle paramBundle = new Bundle();
                ArrayList<BaseStockData> dataList = new ArrayList<>();
                dataList.add(item.stock);

                paramBundle.putSerializable("simpledatalist", dataList);
                paramBundle.putInt("current", 0);

                TPActivityHelper.showActivity((Activity)context, StockDetailsActivity.class,
                        paramBundle, 102, 101);
                CBossReporter.reportSingleProperty("sd_from_rank", "stockid", item.stock.mStockCode.toString(1));
            }
        });
    }

    //按排名展示
    private void bindRankItem(ViewHolder holder,HotStockItem item)
    {
        if(holder == null || item == null)return;

        // Rank mode shows the lead block with its arrow and hides the plain count text, the
        // inverse of bindHotItem. Both methods set these because rows are reused across modes.
        holder.hotValueLayout.setVisibility(View.VISIBLE);
        holder.hotValueText2.setVisibility(View.GONE);

        //排名数字
        int value = Math.abs(item.trend) <= 999 ? Math.abs(item.trend) : 999;
        // The rank change is shown as its magnitude capped at 999. For example, trend -1200 gives
        // 1200 and then 999, and trend 35 gives 35. The sign shows only through the arrow set
        // next.
        holder.hotValueText.setText(value + "");

        //设置排名向上或者向下
        setArrowBackground(holder.arrowImage, item.trend);

        //设置‘排名’字样
        holder.hotTipText.setText("排名");

        //stock item
        if(item.stock != null && item.stock.mStockCode != null)
        {
            // Stock fields are filled only when a stock with a code is present; otherwise the row
            // keeps the previous item's name, code, price and percent. The name is cut off at 8
            // through TextViewUtil.
            holder.stockNameText.setText(TextViewUtil.getCutOffString(item.stock.mStockName, 8));
            holder.stockCodeText.setText(item.stock.mStockCode.toString(11));
            setMarketIcon(holder.stockImage, item.stock);
            holder.marketText.setText(item.stock.mStockPrice.toString());
            setPercentText(holder.changePercentText, item.stock.mStockWavePercent);
        }

        //显示热度字样，箭头位置留空
        holder.rankTipText.setText("热度");
        // A trend of 0 selects the blank placeholder drawable with isHot false, which keeps the
        // text aligned with rows that do show an arrow.
        setArrowDrawable(holder.rankTipText, 0, false);
        //热度的值
        holder.rankValueText.setText(item.mentionCount + "");
    }

    //按热度展示
    private void bindHotItem(ViewHolder holder,HotStockItem item)
    {
        if(holder == null || item == null)return;

        holder.hotValueLayout.setVisibility(View.GONE);
        holder.hotValueText2.setVisibility(View.VISIBLE);
        //热度
        holder.hotValueText2.setText(item.mentionCount + "");

        //清除熱度  上下背景
        clearBackground(holder.arrowImage);

        //设置‘热度’字样
        holder.hotTipText.setText("热度");


        //stock item
        if(item.stock != null && item.stock.mStockCode != null)
        {
            holder.stockNameText.setText(TextViewUtil.getCutOffString(item.stock.mStockName, 8));
            holder.stockCodeText.setText(item.stock.mStockCode.toString(11));
            setMarketIcon(holder.stockImage, item.stock);
            holder.marketText.setText(item.stock.mStockPrice.toString());
            setPercentText(holder.changePercentText, item.stock.mStockWavePercent);
        }

        //设置排名字样及排名的值
        holder.rankTipText.setText("排名");
        // The right-side arrow follows the sign of trend, and its magnitude is clamped to 999 as
        // in bindRankItem. When trend is 0, isHot true picks the other blank placeholder.
        setArrowDrawable(holder.rankTipText, item.trend, true);
        int value = Math.abs(item.trend) <= 999 ? Math.abs(item.trend) : 999;
        holder.rankValueText.setText(value + "");
    }

    @Override
    public int getItemCount()
    {
        // Returns 0 until setItems has accepted a non-empty list.
        return items != null ? items.size() : 0;
    }

    /**
     * 设置股票市场头标
     * @param iv 显示市场图标的控件
     * @param data 展示的股票
     */
    private void setMarketIcon(ImageView iv, BaseStockData data) {
        if (data == null) {
            return;
        }

        // Market type 1 hides the icon, and types 2, 3 and 5 show the hk, us and uk drawables. Any
        // other type leaves the icon's visibility and image as the recycled row had them.
        // data.mStockCode must be non-null, which both callers check first.
        int type = data.mStockCode.getMarketType();
        switch (type) {
            case 1:
                iv.setVisibility(View.GONE);
                break;
            case 2:
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                break;
            case 3:
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                break;
            case 5:
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk));
                break;
            default:
                break;
        }
    }

    /**
     * 处理展示股票涨跌效果
     * @param tv 需要设置的指数文本
     * @param values 需要展示的指数
     */
    private void setPercentText(TextView tv, TNumber values) {
        if (tv == null || values == null)
            return;

        // 正确处理展示红绿
        String showValue = values.toStringP();
        // Show mode 0 and every other mode use the same two color constants with their roles
        // swapped for rises and falls; a zero change gets a third color in both. Only positive
        // values get an explicit + prefix, and negative ones show toStringP's text unchanged.
        if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0) //红涨绿跌
        {
            if (values.doubleValue > 0) {
                tv.setTextColor(-49919);
                showValue = "+" + values.toStringP();
            } else if (values.doubleValue < 0) {
                tv.setTextColor(-16711936);
            } else {
                tv.setTextColor(-525313);
            }
        }
        else  //绿涨红跌
        {
            if (values.doubleValue > 0) {
                tv.setTextColor(-16711936);
                showValue = "+" + values.toStringP();
            } else if (values.doubleValue < 0) {
                tv.setTextColor(-49919);
            } else {
                tv.setTextColor(-525313);
            }
        }
        tv.setText(showValue);
    }

    //设置文字右侧的小箭头
    private void setArrowDrawable(TextView tv, int trend, boolean isHot)
    {
        if (tv == null) return;

        // A positive trend picks the gray up arrow and a negative one the gray down arrow. Zero
        // picks the blank drawable of the hot or rank variant, so the text keeps its width.
        int resId = -1;
        if(trend > 0)
        {
            //向上的箭头
            resId = R.drawable.find_fragment_function_hotstock_arrow_gray_u;
        }
        else if(trend < 0)
        {
            //向下的箭头
            resId = R.drawable.find_fragment_function_hotstock_arrow_gray_d;
        }
        else
        {
            //占位
            resId = isHot ? R.drawable.find_fragment_function_hotstock_arrow_gray_blank2 : R.drawable.find_fragment_function_hotstock_arrow_gray_blank;
        }

        // The drawable is loaded from the application context's resources, not the view's. It is
        // placed to the right of the text at its intrinsic size.
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null, PConfiguration.sApplicationContext.getResources().getDrawable(resId),null);
    }

    //设置上下箭头背景
    private void setArrowBackground(ImageView imageView, int trend)
    {
        if(imageView == null)return;

        // The arrow is made visible on every call, and a zero trend still sets a blank background,
        // so the arrow slot takes the same space in every rank row.
        imageView.setVisibility(View.VISIBLE);
        if(trend > 0)
        {
            //向上的箭头
            imageView.setBackgroundResource(R.drawable.find_fragment_function_hotstock_arrow_white_u);
        }
        else if(trend < 0)
        {
            //向下的箭头
            imageView.setBackgroundResource(R.drawable.find_fragment_function_hotstock_arrow_white_d);
        }
        else
        {
            //占用位置
            imageView.setBackgroundResource(R.drawable.find_fragment_function_hotstock_arrow_white_blank);
        }
    }

    //清除熱度  上下背景
    private void clearBackground(ImageView imageView)
    {
        if(imageView == null)return;

        // Only the background is removed, and the view's visibility is left as it was.
        imageView.setBackgroundDrawable(null);
    }
}
