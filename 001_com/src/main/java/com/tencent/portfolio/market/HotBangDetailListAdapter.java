/*
 * Turns a list of CHotStockItemData into rows of the stock ranking layout, one row per item, and
 * reuses inflated rows through a ViewHolderItem stored in each row's tag. Each getView call fills
 * in the rank-change badge and trend icon from rankDelta. It shrinks the name, change and level
 * texts through TextViewUtil, colours the rank background from index, and picks the market icon
 * and code text from symbol. Text sizes are read once, in the constructor. Colours for the change
 * percent follow the app's show mode and skin.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class HotBangDetailListAdapter extends BaseAdapter {

    /**
     * Held by reference, the same list the activity passes in; setItems swaps it and notifies the
     * list view.
     */
    private ArrayList<CHotStockItemData> items;
    private Context context;

    /**
     * Size limits for the shrinking text calls: the first four come from dimension resources, and
     * the rest are fixed numbers set in loadDimensions.
     */
    private int priceTextSize = 0;
    private int changeTextSize = 0;

    private int nameMaxSize = 0;
    private int nameMinSize = 0;

    private int percentMinSize = 0;
    private int percentMaxHeight = 0;
    private int percentMaxSize = 0;

    private int volumeMaxSize = 0;

    private int percentMaxWidth = 0;
    private int shrinkStep = 0;

    private Resources resources;

    public HotBangDetailListAdapter(Context context, ArrayList<CHotStockItemData> stockItems) {
        this.context = context;
        this.items = stockItems;
        loadDimensions();
    }

    private void loadDimensions() {
        // Resources come from the application context rather than the adapter's context, and each
        // getDimension pixel value is truncated to int, so 14.7 becomes 14.
        resources = PConfiguration.sApplicationContext.getResources();
        priceTextSize =  (int) resources.getDimension(R.dimen.SText_4);
        changeTextSize =  (int) resources.getDimension(R.dimen.SText_5);
        percentMinSize =  (int) resources.getDimension(R.dimen.SText_6);
        percentMaxHeight = (int) resources.getDimension(R.dimen.SText_7);

        // These fixed values go to TextViewUtil as they are, with no density scaling here.
        nameMaxSize = 15;
        nameMinSize = 12;
        percentMaxSize = 18;
        volumeMaxSize = 18;
        percentMaxWidth = 40;
        shrinkStep = 4;
    }
    public void setItems(ArrayList<CHotStockItemData> stockItems) {
        this.items = stockItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ViewHolderItem holder = null;
        // Only a fresh row is inflated and searched; a recycled row reuses the holder in its tag,
        // so every view below must be set on each call to clear the previous item's state.
        if (rowView == null) {
            holder = new ViewHolderItem();
            rowView = LayoutInflater.from(context).inflate(R.layout.activity_market_stockranking_item, null);

            holder.trendIcon = (ImageView) rowView.findViewById(R.id.trendIcon);
            holder.percentText = (TextView) rowView.findViewById(R.id.percentText);
            holder.percentContainer = (LinearLayout) rowView.findViewById(R.id.percentContainer);
            holder.priceText = (TextView) rowView.findViewById(R.id.item_newPrice);
            holder.changeText = (TextView) rowView.findViewById(R.id.item_change);
            holder.marketIcon = (ImageView) rowView.findViewById(R.id.item_marketType);
            holder.codeText = (TextView) rowView.findViewById(R.id.item_udercode_txt);
            holder.rankContainer = (RelativeLayout) rowView.findViewById(R.id.rankContainer);
            holder.volumeText = (TextView) rowView.findViewById(R.id.item_rightvalue);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolderItem) rowView.getTag();
        }

        CHotStockItemData stockItem = items.get(position);

        //percentText
        TextViewUtil.setAndShrinkTextSize(holder.percentText, percentMinSize, percentMaxHeight,
                stockItem.rankDelta, percentMaxWidth, shrinkStep);
        // Visibility and scale type are reset before the branches because a recycled row may still
        // have the hidden badge and CENTER scale from an unchanged item.
        holder.percentContainer.setVisibility(View.VISIBLE);

        holder.trendIcon.setVisibility(View.VISIBLE);
        holder.trendIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        // rankDelta must not be null; "0" and "--" both count as no change, which hides the badge
        // and centers the equal icon.
        if (stockItem.rankDelta.equals("0") || stockItem.rankDelta.equals("--")) {
            holder.percentContainer.setVisibility(View.GONE);
            holder.trendIcon.setImageResource(R.drawable.market_fluc_equal);
            holder.trendIcon.setScaleType(ImageView.ScaleType.CENTER);
        } else if (stockItem.rankDelta.startsWith("-")) {
            //subString去掉负号
            TextViewUtil.setAndShrinkTextSize(holder.percentText, percentMinSize, percentMaxHeight,
                    stockItem.rankDelta.substring(1, stockItem.rankDelta.length()), percentMaxWidth, shrinkStep);
            // The leading sign was stripped just above, so "-3" is shown as 3 and the green-named
            // drawables carry the direction.
            holder.percentText.setTextColor(Color.parseColor("#19A815"));
            holder.percentContainer.setBackgroundResource(R.drawable.percentcontainer);
            holder.trendIcon.setImageResource(R.drawable.market_green_fork);
        } else {
            // Any other value, such as "5" or "+2", keeps the text set before the branches and
            // gets the red-named badge and rise icon.
            holder.percentText.setTextColor(Color.parseColor("#CF0000"));
            holder.percentContainer.setBackgroundResource(R.drawable.percentcontainer_red);
            holder.trendIcon.setImageResource(R.drawable.market_red_rise);
        }

        //priceText
        TextViewUtil.setAndShrinkTextSize(holder.priceText, priceTextSize, stockItem.name, nameMaxSize, nameMinSize);

        //changeText
        TextViewUtil.setAndShrinkTextSize(holder.changeText, changeTextSize, stockItem.changePercent, percentMaxSize);
        holder.changeText.setTextColor(getFluctuationColor(stockItem.changePercent));

        //volumeText
        TextViewUtil.setAndShrinkTextSize(holder.volumeText, changeTextSize, stockItem.level, volumeMaxSize);

        // The row background depends on the item's rank string; see getRankColor.
        holder.rankContainer.setBackgroundColor(getRankColor(stockItem.index));

        //marketIcon
        switch (StockCode.getMarketType(stockItem.symbol)) {
            case 2:
                holder.marketIcon.setVisibility(View.VISIBLE);
                holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.market_top_sz));
                break;
            case 3:
                holder.marketIcon.setVisibility(View.VISIBLE);
                holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.market_top_sh));
                break;
            // Market types other than 2 and 3 hide the icon with INVISIBLE, which keeps its layout
            // space.
            default:
                holder.marketIcon.setVisibility(View.INVISIBLE);
                break;
        }

        //codeText
        if (!TextUtils.isEmpty(stockItem.symbol) && stockItem.symbol.length() > 2) {

            // The first two characters are dropped, so a symbol of length 8 shows its last 6; an
            // empty symbol or one of two characters or fewer clears the text.
            String code = stockItem.symbol.substring(2);
            holder.codeText.setText(code);
        } else {
            holder.codeText.setText("");
        }

        return rowView;
    }

    /**
     * Picks a colour by the leading sign and the show mode. In mode 0 a "-" value gets CM2_LIST
     * and a "+" value gets CM1_LIST, and any other mode swaps the two. A value with neither sign,
     * such as "0.00%", gets CM3. value must not be null.
     */
    private int getFluctuationColor(String value)
    {
        int colType = BaseUtilsRunningStatus.getInstance().getShowMode();

        int colorFG;
        if (value.startsWith("-"))
        {
            if (colType == 0)
            {
                colorFG = SkinResourcesUtils.getColor(R.color.CM2_LIST);
            }
            else
            {
                colorFG = SkinResourcesUtils.getColor(R.color.CM1_LIST);
            }
            return colorFG;
        }
        else if (value.startsWith("+"))
        {
            if (colType == 0)
            {
                colorFG = SkinResourcesUtils.getColor(R.color.CM1_LIST);
            }
            else
            {
                colorFG = SkinResourcesUtils.getColor(R.color.CM2_LIST);
            }
            return colorFG;
        }
        else
        {
            return SkinResourcesUtils.getColor(R.color.CM3);
        }
    }

    /**
     * Maps ranks "1" to "5" onto the first five colours, so "3" yields the third entry. Any other
     * rank, such as "6" or "10", keeps the default, which equals the sixth entry. A null rank
     * throws, because a String switch calls hashCode.
     */
    private int getRankColor(String rank)
    {
        String[] hexColors = {"#BF8C00", "#BF7600", "#BF5900",
                "#BF3300", "#BF0000", "#B13206"};

        String colorStr = "#B13206";
        switch (rank) {
            case "1":
                colorStr = hexColors[0] ;
                break;
            case "2":
                colorStr = hexColors[1];
                break;
            case "3":
                colorStr = hexColors[2];
                break;
            case "4":
                colorStr = hexColors[3];
                break;
            case "5":
                colorStr = hexColors[4];
                break;
        }
        return Color.parseColor(colorStr);
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; each inflated row holds one
     * instance in its tag.
     */
    final class ViewHolderItem {

        ImageView trendIcon;
        TextView percentText;
        LinearLayout percentContainer;
        TextView priceText;
        TextView changeText;
        ImageView marketIcon;
        TextView codeText;
        RelativeLayout rankContainer;
        TextView volumeText;
    }
}
