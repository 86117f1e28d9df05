/*
 * Feeds a ListView with individual trades, one display-only row per trade showing a trimmed time,
 * the price, a formatted volume and a buy, sell or neutral flag. setData swaps in a new MingXiData
 * and asks for a redraw. When the newest trade's id has changed, it also arms a one-shot
 * background flash that getDealView plays on the row at position 0 the next time that row is
 * bound. Row views are recycled through a ViewHolder kept in each view's tag. Positions outside
 * the list are drawn from a blank, reset EachDeal instead of failing.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.PureSingleLineTextView;

class PankouMingxiAdapter extends BaseAdapter {
    private static int upColor = -12052967;
    private static int downColor = -15449564;
    private int heavyGrayColor;
    private Context context;
    /**
     * Starts as an empty MingXiData so the count is defined before the first setData; it may later
     * be replaced by null, which getDealCount and getDealAt treat as an empty list.
     */
    private MingXiData data = new MingXiData();
    private int lightGrayColor;
    /**
     * Set by setData when the top trade changes and cleared the first time position 0 is bound
     * afterwards, so each change flashes at most once.
     */
    private boolean pendingAnimation;

    @Override
    public Object getItem(int i) {
        // May return null for a position past the end, unlike the private getDealAt used while
        // binding rows.
        return getDeal(i);
    }

    /**
     * Caches the three single-line columns, the flag column and the flash background of one row,
     * so a recycled view skips findViewById.
     */
    private static class ViewHolder {
        TextView col4View;
        HandicapBgGradientView bgView;
        PureSingleLineTextView col1View;
        PureSingleLineTextView col2View;
        PureSingleLineTextView col3View;
    }

    PankouMingxiAdapter(Context mContext) {
        context = mContext;
        lightGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
        heavyGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
    }

    public void setData(MingXiData dealData) {
        // A comparison is only made when the old and new lists are both non-empty and the old top
        // trade has an id. For example, old top id A against new top id B arms the flash, while an
        // unchanged top id or a first load leaves it unarmed.
        if (data != null && data.deals.size() > 0 && dealData != null && dealData.deals.size() > 0 && !TextUtils.isEmpty(this.data.deals.get(0).id))
            if (!data.deals.get(0).id.equals(dealData.deals.get(0).id))
                pendingAnimation = true;
        data = dealData;
        super.notifyDataSetChanged();
    }

    /**
     * Picks a colour from one flag character: B or b uses the market rise colour, S or s uses the
     * fall colour, and anything else uses the neutral price colour from the current skin.
     */
    private int getColorForType(char type) {
        switch (type) {
            case 'B':
            case 'b':
                return ColorFontStyle.getRiseColor();
            case 'S':
            case 's':
                return ColorFontStyle.getFallColor();
            default:
                return SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
        }
    }

    /**
     * Never returns null: a missing list, or a position outside 0..size-1, yields a fresh EachDeal
     * after reset(), so the binding code can read its fields directly.
     */
    private EachDeal getDealAt(int position) {
        if (data != null && data.deals != null && position >= 0 && position < data.deals.size())
            return data.deals.get(position);
        else {
            EachDeal deal = new EachDeal();
            deal.reset();
            return deal;
        }
    }

    private int getDealCount() {
        if (data != null && data.deals != null)
            return data.deals.size();
        else
            return 0;
    }

    private View getDealView(int position, View convertView) {
        ViewHolder holder;
        // A fresh row is inflated without a parent; column alignment and grey text colours are set
        // once here because they do not vary per trade.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hk_deal_detail_item, null);
            holder = new ViewHolder();
            holder.col1View = (PureSingleLineTextView) convertView.findViewById(R.id.deal_col_1);
            holder.col2View = (PureSingleLineTextView) convertView.findViewById(R.id.deal_col_2);
            holder.col3View = (PureSingleLineTextView) convertView.findViewById(R.id.deal_col_3);
            holder.col4View = (TextView) convertView.findViewById(R.id.deal_col_4);
            holder.col1View.setTextColor(lightGrayColor);
            holder.col2View.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
            holder.col2View.setTextColor(heavyGrayColor);
            holder.col3View.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
            holder.col3View.setTextColor(heavyGrayColor);
            holder.bgView = (HandicapBgGradientView) convertView.findViewById(R.id.detail_color_bg);
            convertView.setTag(holder);
        } else {
            Object object = convertView.getTag();
            // A recycled view whose tag is not a ViewHolder is discarded, and a new row is
            // inflated and set up exactly as in the branch above.
            if (object instanceof ViewHolder) {
                holder = (ViewHolder) object;
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.hk_deal_detail_item, null);
                holder = new ViewHolder();
                holder.col1View = (PureSingleLineTextView) convertView.findViewById(R.id.deal_col_1);
                holder.col2View = (PureSingleLineTextView) convertView.findViewById(R.id.deal_col_2);
                holder.col3View = (PureSingleLineTextView) convertView.findViewById(R.id.deal_col_3);
                holder.col4View = (TextView) convertView.findViewById(R.id.deal_col_4);
                holder.col1View.setTextColor(lightGrayColor);
                holder.col2View.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
                holder.col2View.setTextColor(heavyGrayColor);
                holder.col3View.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
                holder.col3View.setTextColor(heavyGrayColor);
                holder.bgView = (HandicapBgGradientView) convertView.findViewById(R.id.detail_color_bg);
                convertView.setTag(holder);
            }
        }

        EachDeal deal = getDealAt(position);

        // Only position 0 flashes, and the flag is cleared before the animation starts so a later
        // bind of row 0 does not replay it; the direction follows the top trade's flag, for
        // example s gives DOWN.
        if (position == 0 && pendingAnimation) {
            pendingAnimation = false;
            HandicapBgGradientView.AnimationType type = null;
            switch (deal.bsFlag) {
                case "B":
                case "b":
                    type = HandicapBgGradientView.AnimationType.UP;
                    break;
                case "S":
                case "s":
                    type = HandicapBgGradientView.AnimationType.DOWN;
                    break;
                default:
                    type = HandicapBgGradientView.AnimationType.CONSTANT;
                    break;
            }
            setBgAnimation(holder.bgView, type);
        }

        // Times longer than five characters lose their last colon segment, so 09:30:15 becomes
        // 09:30, while 09:30 itself is left unchanged.
        String time = deal.time;
        //去掉最后一个冒号及之后的部分
        if (deal.time.length() > 5)
            time = deal.time.substring(0, deal.time.lastIndexOf(":"));

        PureSingleLineTextView col1TextView = holder.col1View;
        PureSingleLineTextView col2TextView = holder.col2View;
        col1TextView.setText(time);
        col2TextView.setText(deal.price);
        holder.col3View.setText(FormatCjlUtil.formatAmount(deal.volume));
        // Column four shows the flag normalised to upper-case B, S or M, or -- for anything else,
        // including a null or empty flag.
        TextView type = holder.col4View;
        if ("B".equals(deal.bsFlag) || "b".equals(deal.bsFlag))
            type.setText("B");
        else if ("S".equals(deal.bsFlag) || "s".equals(deal.bsFlag))
            type.setText("S");
        else if ("M".equals(deal.bsFlag) || "m".equals(deal.bsFlag))
            type.setText("M");
        else
            type.setText("--");
        // Colour comes from the first character of the raw flag; an empty bsFlag gets the neutral
        // colour. "M" and any unknown flag fall through to the neutral colour.
        type.setTextColor(getColorForType(TextUtils.isEmpty(deal.bsFlag) ? ' ' : deal.bsFlag.charAt(0)));
        return convertView;
    }

    @Override
    public int getCount() {
        return getDealCount();
    }

    /**
     * Returns null when the list is missing or the position is at or past its size; onDataUpdated
     * relies on this when it remembers the first visible trade.
     */
    public EachDeal getDeal(int position) {
        if (data != null && data.deals != null && data.deals.size() > 0 && data.deals.size() > position) {
            return data.deals.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDealView(position, convertView);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Every position reports disabled, so the list treats no row as clickable or selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * A missing background view is skipped without starting any animation.
     */
    private void setBgAnimation(HandicapBgGradientView view, HandicapBgGradientView.AnimationType type) {
        if (view != null)
            view.startAnimation(type);
    }
}
