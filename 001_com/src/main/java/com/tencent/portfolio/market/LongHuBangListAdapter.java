/*
 * Expandable-list adapter over groups, a list of lists of CLongHuBangItemData. Each group header
 * takes its title from the group's first item. It shows an arrow, which opens the full list for
 * that type, only when the group has more than ten items, and at most ten children are drawn per
 * group. Child rows use the detail layout and fill in name, market icon, code, price and rate,
 * choosing one of two styles by typeCode. getGroup, getChild and the ids return placeholders, so
 * row content comes only from groups.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CLongHuBangItemData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class LongHuBangListAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Package access lets LongHuBangListAdapter$1 read this on arrow clicks; the activity's list
     * is kept by reference.
     */
    ArrayList<ArrayList> groups;
    /**
     * Reassigned in every getGroupView call to that group's first item and only read within that
     * call.
     */
    private CLongHuBangItemData groupItem;
    private Resources resources;
    private int nameTextSize;
    private int priceTextSize;
    private int rateTextSize;

    public LongHuBangListAdapter(Context context, ArrayList<ArrayList> groups) {
        super();
        this.context = context;
        this.groups = groups;
        initSizes();
    }

    private void initSizes() {
        // Uses application-context resources, with fixed limits of 16 and 10 for names, 22 for
        // price and 20 for rate.
        Context context = PConfiguration.sApplicationContext;
        resources = context.getResources();
        nameTextSize = (int) resources.getDimension(R.dimen.us_rank_item_stockname_textsize);
        priceTextSize = (int) resources.getDimension(R.dimen.us_rank_item_price_textsize);
        rateTextSize = (int) resources.getDimension(R.dimen.us_rank_item_rate_textsize);
        nameMaxTextSize = 16;
        nameMinTextSize = 10;
        priceMaxTextSize = 22;
        rateMaxTextSize = 20;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A null group counts as 0 children; 15 items give 10 and 7 items give 7.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // at most 10 children are shown per group
        return groups.get(groupPosition)!=null ? groups.get(groupPosition).size() > 10 ? 10:groups.get(groupPosition).size():0;
    }

    /**
     * Returns null, as getChild does; the view methods below read groups directly instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Every group and every child gets id 0, and hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // This holder is kept only when a new row is inflated; a recycled row replaces it with the
        // holder from its tag.
        LongHuBangListAdapter$ViewHoldeGroupItem cache = new LongHuBangListAdapter$ViewHoldeGroupItem(this);
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.longhubang_list_group, null);
            cache.titleView = view.findViewById(R.id.title);
            cache.arrowView = view.findViewById(R.id.arrow_icon);
            cache.bgView = view.findViewById(R.id.title_layout);
            view.setTag(cache);
        } else {
            view = convertView;
            cache = (LongHuBangListAdapter$ViewHoldeGroupItem) view.getTag();
        }
        // get(0) requires each group to be non-null and non-empty, even though getChildrenCount
        // reports 0 for a null group.
        groupItem =
                (CLongHuBangItemData) groups.get(groupPosition).get(0);
        cache.titleView.setText(groupItem.typeName);
        // The arrow shows only when the group holds more than the ten items shown, for example 11
        // or more.
        if (groups.get(groupPosition).size() > 10) {
            cache.arrowView.setVisibility(View.VISIBLE);
        } else {
            cache.arrowView.setVisibility(View.GONE);
        }
        // The background drawable follows the expansion state: longhubang_group_on when expanded,
        // longhubang_group_off otherwise.
        if (isExpanded) {
            cache.bgView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.longhubang_group_on));
        } else {
            cache.bgView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.longhubang_group_off));
        }
        // A new listener is set on every bind so that it carries the current groupPosition when
        // the row is reused.
        cache.arrowView.setOnClickListener(new LongHuBangListAdapter$1(this, groupPosition));
        return view;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        LongHuBangListAdapter$ViewHolderChildItem cache;
        View view;
        // Same inflate-or-reuse step as the group row, using the child holder.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.longhubang_detail_child, null);
            cache = new LongHuBangListAdapter$ViewHolderChildItem(this);
            cache.nameView = view.findViewById(R.id.name);
            cache.codeView = view.findViewById(R.id.code);
            cache.priceView = view.findViewById(R.id.price);
            cache.rateView = view.findViewById(R.id.rate);
            cache.icon = view.findViewById(R.id.icon);
            view.setTag(cache);
        } else {
            view = convertView;
            cache = (LongHuBangListAdapter$ViewHolderChildItem) view.getTag();
        }

        // childPosition stays below ten because getChildrenCount caps the count.
        CLongHuBangItemData item =
                (CLongHuBangItemData) groups.get(groupPosition).get(childPosition);
        TextViewUtil.setAndShrinkTextSize(cache.nameView, nameTextSize, item.stockName, nameMaxTextSize, nameMinTextSize);
        StockCode stockCode = new StockCode(item.stockCode);
        if (stockCode.isSZ()) {
            cache.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.sz_icon));
        } else if (stockCode.isSH()) {
            cache.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.sh_icon));
        }
        // Shows the code without its first two characters, so eight characters leave six; an empty
        // code or one of two characters or fewer leaves codeView as it was.
        if (!TextUtils.isEmpty(item.stockCode) && item.stockCode.length() > 2) {
            String code = item.stockCode.substring(2);
            cache.codeView.setText(code);
        }
        if (cache.rateView != null) {
            // For these two type codes, price gets limit 20 (22 − 2), rate is formatted by
            // toStringP in yellow, and price is colored from rate.doubleValue. Every other code
            // gets price limit 22, rate via toPStringP colored from its own value, and the price
            // in yellow. These styles and code lists differ from those in
            // LongHuBangDetailListAdapter.
            if ("070003".equals(item.typeCode) || "070004".equals(item.typeCode)) {
                TextViewUtil.setAndShrinkTextSize(cache.priceView, priceTextSize, item.price, priceMaxTextSize - 2);
                TextViewUtil.setAndShrinkTextSize(cache.rateView, rateTextSize, item.rate.toStringP(), rateMaxTextSize);
                cache.rateView.setTextColor(SkinResourcesUtils.getColor(R.color.text_price_yellow));
                if (cache.priceView != null) {
                    TextViewUtil.updateColorByValue(cache.priceView, item.rate.doubleValue);
                }
            } else {
                TextViewUtil.setAndShrinkTextSize(cache.priceView, priceTextSize, item.price, priceMaxTextSize);
                TextViewUtil.setAndShrinkTextSize(cache.rateView, rateTextSize, item.rate.toPStringP(), rateMaxTextSize);
                TextViewUtil.updateColorByValue(cache.rateView, item.rate.doubleValue);
                if (cache.priceView != null) {
                    cache.priceView.setTextColor(SkinResourcesUtils.getColor(R.color.text_price_yellow));
                }
            }
        }
        return view;
    }

    /**
     * Set once in initSizes.
     */
    private int nameMaxTextSize;
    private int nameMinTextSize;
    private int priceMaxTextSize;
    private int rateMaxTextSize;


    /**
     * Children report themselves as selectable so the child-click listener set by the activity is
     * called.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
