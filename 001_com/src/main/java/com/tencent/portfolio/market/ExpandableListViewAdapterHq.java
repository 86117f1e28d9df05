/*
 * Feeds an animated expandable list with five quote sections read from the shared
 * CMarketData.mHQSectionDatas object. Group positions 0 to 4 map in fixed order to its common,
 * zsom, zsdz, wh and rmbpj lists and to the matching groupTitles entry. Each data method rereads
 * that shared object, so binding reflects its current contents. Header binding records each
 * group's arrow and more button by position, which animateArrow and animateMoreView animate later.
 * Child rows format values through signedChange, formatPrice and formatPercent, and some rows and
 * buttons open detail activities.
 */
package com.tencent.portfolio.market;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemCZZZ;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemInfo;
import com.tencent.portfolio.market.data.CNewStockData.CHQItemWh;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Children are served through getRealChildrenCount and getRealChildView, the overrides the
 * AnimatedExpandableListAdapter base expects, while group methods follow the usual expandable
 * adapter contract.
 */
public class ExpandableListViewAdapterHq extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Click handlers cast this to Activity to start detail screens, so the adapter must be built
     * with an Activity context or those clicks throw ClassCastException.
     */
    Context context;
    /**
     * Indexed by group position, in the same order as the section lists that getChild, getGroup
     * and getRealChildrenCount switch over.
     */
    String[] groupTitles = new String[]{"常用", "环球股票指数", "环球大宗商品", "外汇", "人民币牌价"};
    /**
     * Starts at the full title count but is recomputed by refreshGroupCount on every getGroupCount
     * call.
     */
    private int groupCount = groupTitles.length;
    private Resources resources;
    /**
     * Filled by getGroupView with the latest header views per group position; package-visible so
     * the animation listener classes can reach it.
     */
    SparseArray<ImageView> moreViews;
    /**
     * Same per-position registry as moreViews, for the header arrows rotated by animateArrow.
     */
    private SparseArray<ImageView> arrowViews;
    /**
     * Milliseconds, shared by the arrow rotation and the more-button fade so both finish together.
     */
    private int animationDuration;

    public ExpandableListViewAdapterHq(Context c) {
        this.inflater = LayoutInflater.from(c);
        this.context = c;
        this.resources = this.context.getResources();
        this.arrowViews = new SparseArray<>();
        this.moreViews = new SparseArray<>();
        this.animationDuration = 300;
    }

    /**
     * Yields zero groups when the shared data is missing or its common list is empty, hiding the
     * whole list; otherwise all five groups show even if some other section list is empty, which
     * then gives a group with no children.
     */
    public void refreshGroupCount() {
        CNewStockData.CHQItemInfo hqSectionDatas = CMarketData.shared().mHQSectionDatas;
        if (hqSectionDatas == null) {
            this.groupCount = 0;
        } else if (hqSectionDatas.common.size() == 0) {
            this.groupCount = 0;
        } else {
            this.groupCount = this.groupTitles.length;
        }
    }

    // 1002 turns the arrow to the collapsed position, 1001 back to the expanded one
    public void animateArrow(int groupPosition, int status) {
        // Each animation starts from a fixed angle rather than the arrow's current rotation,
        // matching the 0 and -90 degree rest states that getGroupView sets; any status other than
        // 1001 or 1002 does nothing.
        if (status == 1002) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(this.arrowViews.get(groupPosition), "rotation", new float[]{0.0f, -90.0f});
            animation.setDuration(this.animationDuration);
            animation.start();
        } else if (status == 1001) {
            ObjectAnimator animation2 = ObjectAnimator.ofFloat(this.arrowViews.get(groupPosition), "rotation", new float[]{-90.0f, 0.0f});
            animation2.setDuration(this.animationDuration);
            animation2.start();
        }
    }

    // Fades the "more" button in (1001) or out (1002) for the index and exchange groups
    public void animateMoreView(int groupPosition, int animatedStatus) {
        // Groups 0, 2 and 4 are skipped here, so their more button changes only through
        // getGroupView's direct state setting.
        if (groupPosition != 1 && groupPosition != 3) {
            return;
        }
        if (animatedStatus == 1001) {
            // On fade-in the button is made visible before the animation starts so the alpha
            // change shows; a fade-out keeps it laid out until it reaches zero alpha.
            this.moreViews.get(groupPosition).setVisibility(View.VISIBLE);
            // setListener replaces any listener from an earlier call on the same view, so only the
            // end action of the most recent fade runs when fades overlap.
            this.moreViews.get(groupPosition).animate().alpha(1.0f).setDuration(this.animationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ExpandableListViewAdapterHq.this.moreViews.get(groupPosition).setVisibility(View.VISIBLE);
                }
            });
        } else if (animatedStatus == 1002) {
            // Visibility switches to GONE only at the end of the fade, so the button stays laid
            // out while it fades.
            this.moreViews.get(groupPosition).animate().alpha(0.0f).setDuration(this.animationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ExpandableListViewAdapterHq.this.moreViews.get(groupPosition).setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions; together with hasStableIds returning true, they stay tied to a
        // position, not to the quote shown there.
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions 0 to 4 return the item from the matching section list; any other position
        // returns null.
        Object obj = null;
        CNewStockData.CHQItemInfo hqSectionDatas = CMarketData.shared().mHQSectionDatas;
        switch (groupPosition) {
            case 0:
                return hqSectionDatas.common.get(childPosition);
            case 1:
                return hqSectionDatas.zsom.get(childPosition);
            case 2:
                return hqSectionDatas.zsdz.get(childPosition);
            case 3:
                return hqSectionDatas.wh.get(childPosition);
            case 4:
                return hqSectionDatas.rmbpj.get(childPosition);
            default:
                return obj;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the whole section list for the position, not a title; positions outside 0 to 4
        // give null.
        Object obj = null;
        CNewStockData.CHQItemInfo hqSectionDatas = CMarketData.shared().mHQSectionDatas;
        switch (groupPosition) {
            case 0:
                return hqSectionDatas.common;
            case 1:
                return hqSectionDatas.zsom;
            case 2:
                return hqSectionDatas.zsdz;
            case 3:
                return hqSectionDatas.wh;
            case 4:
                return hqSectionDatas.rmbpj;
            default:
                return obj;
        }
    }

    @Override
    public int getGroupCount() {
        // Recomputing here makes the count follow the shared data each time the list asks, with no
        // separate notify step needed for the data to appear.
        refreshGroupCount();
        return this.groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Stays 0 for positions outside 0 to 4.
        int childrenCount = 0;
        CNewStockData.CHQItemInfo hqSectionDatas = CMarketData.shared().mHQSectionDatas;
        switch (groupPosition) {
            case 0:
                childrenCount = hqSectionDatas.common.size();
                break;
            case 1:
                childrenCount = hqSectionDatas.zsom.size();
                break;
            case 2:
                childrenCount = hqSectionDatas.zsdz.size();
                break;
            case 3:
                childrenCount = hqSectionDatas.wh.size();
                break;
            case 4:
                childrenCount = hqSectionDatas.rmbpj.size();
                break;
        }
        return childrenCount;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableListViewAdapterHq$ViewHolderGroup holder;
        boolean showChildContainer;
        // A new header is inflated and its views looked up once, then the holder rides on the view
        // tag so recycled headers skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.simulationpage_hq_groupview, null);
            holder = new ExpandableListViewAdapterHq$ViewHolderGroup(this);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.group_arrow);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
            holder.childContainer = (LinearLayout) convertView.findViewById(R.id.group_child_container);
            holder.moreView = (ImageView) convertView.findViewById(R.id.more);
            convertView.setTag(holder);
        } else {
            holder = (ExpandableListViewAdapterHq$ViewHolderGroup) convertView.getTag();
        }
        // While a group is animated, the animators own the arrow and button state; otherwise they
        // are set straight to the end state, 0 degrees and visible when expanded, -90 degrees and
        // gone when collapsed, so a recycled header drops any state left from another group.
        if (!getSpecifiedGroupAnimated(groupPosition)) {
            if (isExpanded) {
                holder.arrowView.setRotation(0.0f);
                holder.moreView.setAlpha(1.0f);
                holder.moreView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setRotation(-90.0f);
                holder.moreView.setAlpha(0.0f);
                holder.moreView.setVisibility(View.GONE);
            }
        }
        // Overwrites the entry for this position each bind, so the animation methods always act on
        // the header view currently showing this group.
        this.arrowViews.put(groupPosition, holder.arrowView);
        this.moreViews.put(groupPosition, holder.moreView);
        LinearLayout linearLayout = holder.childContainer;
        // The child container is shown only for group 4 while it is expanded; every other case
        // hides it.
        if (isExpanded) {
            if (groupPosition == 4) {
                showChildContainer = true;
            } else {
                showChildContainer = false;
            }
        } else {
            showChildContainer = false;
        }
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        linearLayout.setVisibility(showChildContainer ? 0 : 8);
        // Groups 1, 2 and 3 get a more button that opens a full list screen; the listener is set
        // on every bind, so a recycled header reaches the screen for its current group.
        if (groupPosition == 1) {
            if (holder.moreView != null) {
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Every button passes the same dna value and market 4; only the title,
                        // target activity and report label differ between groups.
                        bundle.putString("name", ExpandableListViewAdapterHq.this.groupTitles[1]);
                        bundle.putString("dna", "wh_details");
                        bundle.putInt("market", 4);
                        // The last two arguments 102 and 101 are passed through to
                        // TPActivityHelper unchanged, as in every other screen launch here.
                        TPActivityHelper.showActivity((Activity) ExpandableListViewAdapterHq.this.context, CMarketGlobalStockIndexActivity.class, bundle, 102, 101);
                        CBossReporter.reportTickProperty("market_rank_click_more", "rank", "index");
                    }
                });
            }
        } else if (groupPosition == 2) {
            if (holder.moreView != null) {
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ExpandableListViewAdapterHq.this.groupTitles[1]);
                        bundle.putString("dna", "wh_details");
                        bundle.putInt("market", 4);
                        TPActivityHelper.showActivity((Activity) ExpandableListViewAdapterHq.this.context, CMarketGlobalStockCommodityActivity.class, bundle, 102, 101);
                        // The report label tells the groups apart: index for group 1, future for
                        // group 2, exchange for group 3.
                        CBossReporter.reportTickProperty("market_rank_click_more", "rank", "future");
                    }
                });
            }
        } else if (groupPosition == 3) {
            if (holder.moreView != null) {
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ExpandableListViewAdapterHq.this.groupTitles[3]);
                        bundle.putString("dna", "wh_details");
                        bundle.putInt("market", 4);
                        TPActivityHelper.showActivity((Activity) ExpandableListViewAdapterHq.this.context, CMarketListActivity.class, bundle, 102, 101);
                        CBossReporter.reportTickProperty("market_rank_click_more", "rank", "exchange");
                    }
                });
            }
        } else if (holder.moreView != null) {
            holder.moreView.setVisibility(View.GONE);
        }
        // Indexes groupTitles directly, which relies on getGroupCount never exceeding the title
        // count.
        holder.titleView.setText(this.groupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableListViewAdapterHq$ViewHolderChild holder;
        // Reuses a recycled row only if its tag is a child holder; any other view is replaced by a
        // fresh inflated row.
        if (convertView != null && (convertView.getTag() instanceof ExpandableListViewAdapterHq$ViewHolderChild)) {
            holder = (ExpandableListViewAdapterHq$ViewHolderChild) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.simulationpage_hq_childview, null);
            holder = new ExpandableListViewAdapterHq$ViewHolderChild(this);
            holder.rootView = convertView;
            holder.iconView = (ImageView) convertView.findViewById(R.id.child_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.child_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.child_price);
            holder.changeView = (TextView) convertView.findViewById(R.id.child_change);
            convertView.setTag(holder);
        }
        // Resets background and clickability first, because common fx or wh rows and every group 3
        // row make the root clickable; without this, a recycled row would keep the tap effect in
        // sections that set no listener, and setting clickable false stops the listener left on it
        // from firing.
        if (holder.rootView != null) {
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
            holder.rootView.setClickable(false);
        }
        CNewStockData.CHQItemInfo hqSectionDatas = CMarketData.shared().mHQSectionDatas;
        String asset;
        switch (groupPosition) {
            case 0:
                // Reading code once lets it choose the icon, the formatting path and the click
                // behavior below.
                asset = hqSectionDatas.common.get(childPosition).code;
                holder.iconView.setImageDrawable(getIconDrawable(asset));
                holder.nameView.setText(hqSectionDatas.common.get(childPosition).name);
                // For these two codes, price and change are rounded to two decimals first; for
                // example zdf "1.236" becomes "1.24" and then "+1.24%". Other common items show
                // zxj as given and only gain a sign and a percent sign.
                if ("hf_GC".equals(asset) || "hf_CL".equals(asset)) {
                    holder.priceView.setText(formatPrice(hqSectionDatas.common.get(childPosition).zxj));
                    holder.changeView.setText(formatPercent(formatPrice(hqSectionDatas.common.get(childPosition).zdf)));
                } else {
                    holder.priceView.setText(hqSectionDatas.common.get(childPosition).zxj);
                    holder.changeView.setText(formatPercent(hqSectionDatas.common.get(childPosition).zdf));
                }
                // Color follows the numeric zdf, and an unparseable value counts as 0.
                TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqSectionDatas.common.get(childPosition).zdf));
                // Upper and lower case fx and wh prefixes make the row clickable, but the click
                // handler below proceeds only for the lower-case prefixes.
                if (!TextUtils.isEmpty(asset) && (asset.startsWith("fx") || asset.startsWith("FX") || asset.startsWith("wh") || asset.startsWith("WH"))) {
                    holder.rootView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.portfolio_clickable_effects));
                    holder.rootView.setClickable(true);
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is looked up again from the shared data at click time, so
                            // the tap acts on whatever now sits at that position.
                            CNewStockData.CHQItemCZZZ HqItem = CMarketData.shared().mHQSectionDatas.common.get(childPosition);
                            if (HqItem != null && !TextUtils.isEmpty(HqItem.code) && (HqItem.code.startsWith("fx") || HqItem.code.startsWith("wh"))) {
                                BaseStockData baseStockData = new BaseStockData();
                                baseStockData.mStockCode = new StockCode(HqItem.code);
                                baseStockData.mStockName = HqItem.name;
                                // Opens details only after SmartDB fills in the stock record; the
                                // screen gets a one-item list with current index 0.
                                SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                                    @Override
                                    public void result_queryBaseStockData(int result, BaseStockData data) {
                                        // Any result other than 0 is dropped without feedback.
                                        if (result == 0) {
                                            Bundle bd = new Bundle();
                                            ArrayList<BaseStockData> stocks = new ArrayList<>();
                                            stocks.add(data);
                                            bd.putSerializable("simpledatalist", stocks);
                                            bd.putInt("current", 0);
                                            TPActivityHelper.showActivity((Activity) ExpandableListViewAdapterHq.this.context, StockDetailsActivity.class, bd, 102, 101);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case 1:
                // Index rows show zxj as given and the change as a signed percentage, colored by
                // zdf.
                holder.iconView.setImageDrawable(getIconDrawable(hqSectionDatas.zsom.get(childPosition).code));
                holder.nameView.setText(hqSectionDatas.zsom.get(childPosition).name);
                holder.priceView.setText(hqSectionDatas.zsom.get(childPosition).zxj);
                TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqSectionDatas.zsom.get(childPosition).zdf));
                holder.changeView.setText(formatPercent(hqSectionDatas.zsom.get(childPosition).zdf));
                break;
            case 2:
                // Commodity rows round both price and percentage to two decimals, while the color
                // uses the unrounded zdf.
                holder.iconView.setImageDrawable(getIconDrawable(hqSectionDatas.zsdz.get(childPosition).code));
                holder.nameView.setText(hqSectionDatas.zsdz.get(childPosition).name);
                holder.priceView.setText(formatPrice(hqSectionDatas.zsdz.get(childPosition).zxj));
                TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqSectionDatas.zsdz.get(childPosition).zdf));
                holder.changeView.setText(formatPercent(formatPrice(hqSectionDatas.zsdz.get(childPosition).zdf)));
                break;
            case 3:
                holder.iconView.setImageDrawable(getIconDrawable(hqSectionDatas.wh.get(childPosition).code));
                holder.nameView.setText(hqSectionDatas.wh.get(childPosition).name);
                holder.priceView.setText(hqSectionDatas.wh.get(childPosition).zxj);
                // Exchange rows use zd instead of zdf for both color and text, and show it signed
                // with no percent sign.
                TextViewUtil.updateColorByValue(holder.changeView, parseDoubleSafe(hqSectionDatas.wh.get(childPosition).zd));
                holder.changeView.setText(signedChange(hqSectionDatas.wh.get(childPosition).zd));
                holder.rootView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.portfolio_clickable_effects));
                holder.rootView.setClickable(true);
                // Tapping any exchange row opens details positioned on that row, with the whole
                // exchange list available in the detail screen.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<BaseStockData> stockDatas = new ArrayList<>();
                        // Builds the list from the shared wh data at click time, one entry per
                        // item in the same order, so childPosition indexes into it.
                        for (int k = 0; k < CMarketData.shared().mHQSectionDatas.wh.size(); k++) {
                            CNewStockData.CHQItemWh item = CMarketData.shared().mHQSectionDatas.wh.get(k);
                            BaseStockData bd = new BaseStockData();
                            bd.mStockCode = new StockCode(item.code);
                            bd.mStockName = item.name;
                            stockDatas.add(bd);
                        }
                        // stockDatas is never null here, so only the size and position checks can
                        // stop the launch; with an empty wh list nothing opens.
                        if (stockDatas != null && stockDatas.size() > 0 && childPosition >= 0) {
                            ISmartDB.SmartDBStockTypeQueryDelegate queryDelegate = new ISmartDB.SmartDBStockTypeQueryDelegate() {
                                @Override
                                public void result_SearchStocksType(ArrayList<BaseStockData> stocks, int currentPosition) {
                                    Bundle bd = new Bundle();
                                    bd.putSerializable("simpledatalist", stocks);
                                    bd.putInt("current", currentPosition);
                                    TPActivityHelper.showActivity((Activity) ExpandableListViewAdapterHq.this.context, StockDetailsActivity.class, bd, 102, 101);
                                }
                            };
                            // queryStockType works out the stock types and reports the list and
                            // position through the delegate, which then starts the detail screen.
                            SmartDBDataManager.shared().queryStockType(stockDatas, childPosition, queryDelegate);
                        }
                    }
                });
                break;
            case 4:
                holder.iconView.setImageDrawable(getIconDrawable(hqSectionDatas.rmbpj.get(childPosition).code));
                holder.nameView.setText(hqSectionDatas.rmbpj.get(childPosition).name);
                // Group 4 reuses the price and change slots for its hbuy and cbuy fields, so no
                // parsing, sign or percent formatting applies.
                holder.priceView.setText(hqSectionDatas.rmbpj.get(childPosition).hbuy);
                holder.changeView.setText(hqSectionDatas.rmbpj.get(childPosition).cbuy);
                // A fixed text color is set here because rows recycled from other groups keep the
                // color updateColorByValue gave them.
                holder.changeView.setTextColor(SkinResourcesUtils.getColor(R.color.portfolio_content_white));
                break;
        }
        return convertView;
    }

    /**
     * Maps a quote code to its icon by exact string match and returns null for codes it does not
     * know, including null, which clears the row's icon. The first matching test wins, so adding a
     * code only needs a branch that comes before any earlier test for the same string.
     */
    private Drawable getIconDrawable(String stockCode) {
        Drawable icon = null;
        // These six codes are tested before the long chain below, so later tests for the same
        // strings never run.
        if ("s_usDJI".equals(stockCode)) {
            icon = this.resources.getDrawable(2130838248);
        } else if ("gzN225".equals(stockCode)) {
            icon = this.resources.getDrawable(2130838233);
        } else if ("hf_GC".equals(stockCode)) {
            icon = this.resources.getDrawable(R.drawable.global_stock_icon_gold_47x47);
        } else if ("hf_CL".equals(stockCode)) {
            icon = this.resources.getDrawable(R.drawable.global_stock_icon_oil_47x47);
        } else if ("hf_OIL".equals(stockCode)) {
            icon = this.resources.getDrawable(R.drawable.global_stock_icon_oil_47x47);
        } else if ("hf_XAG".equals(stockCode)) {
            icon = this.resources.getDrawable(R.drawable.global_stock_icon_silver_47x47);
        } else {
            // Each currency pair has an fx and a wh spelling that resolve to the same drawable,
            // handled as a pair of nested not-equal tests whose else branches set the icon.
            if (!"fxUSDCNY".equals(stockCode)) {
                if (!"whUSDCNY".equals(stockCode)) {
                    if (!"fxDINIW".equals(stockCode)) {
                        if (!"whDINIW".equals(stockCode)) {
                            if ("s_usDJI".equals(stockCode)) {
                                icon = this.resources.getDrawable(2130838248);
                            } else if ("s_usIXIC".equals(stockCode)) {
                                icon = this.resources.getDrawable(2130838248);
                            } else if ("s_usINX".equals(stockCode)) {
                                icon = this.resources.getDrawable(2130838248);
                            } else if ("gzFTSE".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_uk_47x47);
                            } else if ("gzFCHI".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_france_47x47);
                            } else if ("gzGDAXI".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_germany_47x47);
                            } else if ("gzTRXFLDINP".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_malaysia_47x47);
                            } else if ("gzFTSTI".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_singapore_47x47);
                            } else if ("gzTWII".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_taiwan_47x47);
                            } else if ("gzN225".equals(stockCode)) {
                                icon = this.resources.getDrawable(2130838233);
                            } else if ("gzKS11".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_korea_47x47);
                            } else if ("hf_GC".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_gold_47x47);
                            } else if ("hf_CL".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_oil_47x47);
                            } else if ("hf_CAD".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_copper_47x47);
                            } else if ("hf_AHD".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_aluminum_47x47);
                            } else if ("hf_ZSD".equals(stockCode)) {
                                icon = this.resources.getDrawable(R.drawable.global_stock_icon_zinc_47x47);
                            } else if (!"fxDINIW".equals(stockCode)) {
                                if (!"whDINIW".equals(stockCode)) {
                                    if (!"fxEURUSD".equals(stockCode)) {
                                        if (!"whEURUSD".equals(stockCode)) {
                                            if (!"fxGBPUSD".equals(stockCode)) {
                                                if (!"whGBPUSD".equals(stockCode)) {
                                                    if (!"fxUSDJPY".equals(stockCode)) {
                                                        if (!"whUSDJPY".equals(stockCode)) {
                                                            if (!"fxUSDCAD".equals(stockCode)) {
                                                                if (!"whUSDCAD".equals(stockCode)) {
                                                                    if (!"fxAUDUSD".equals(stockCode)) {
                                                                        if (!"whAUDUSD".equals(stockCode)) {
                                                                            if (!"fxUSDHKD".equals(stockCode)) {
                                                                                if (!"whUSDHKD".equals(stockCode)) {
                                                                                    // Codes with the pj prefix each get their own
                                                                                    // drawable; a code matching nothing in this chain
                                                                                    // leaves icon null.
                                                                                    if ("pjUSD".equals(stockCode)) {
                                                                                        icon = this.resources.getDrawable(R.drawable.global_stock_flag_meiyuan_47x47);
                                                                                    } else if ("pjEUR".equals(stockCode)) {
                                                                                        icon = this.resources.getDrawable(2130838241);
                                                                                    } else if ("pjGBP".equals(stockCode)) {
                                                                                        icon = this.resources.getDrawable(2130838244);
                                                                                    } else if ("pjCAD".equals(stockCode)) {
                                                                                        icon = this.resources.getDrawable(2130838240);
                                                                                    } else if ("pjJPY".equals(stockCode)) {
                                                                                        icon = this.resources.getDrawable(2130838243);
                                                                                    } else if ("pjHKD".equals(stockCode)) {
                                                                                        icon = this.resources.getDrawable(2130838242);
                                                                                    }
                                                                                } else {
                                                                                    icon = this.resources.getDrawable(2130838226);
                                                                                }
                                                                            } else {
                                                                                icon = this.resources.getDrawable(2130838226);
                                                                            }
                                                                        } else {
                                                                            icon = this.resources.getDrawable(R.drawable.global_stock_flag_aodaliya_47x47);
                                                                        }
                                                                    } else {
                                                                        icon = this.resources.getDrawable(R.drawable.global_stock_flag_aodaliya_47x47);
                                                                    }
                                                                } else {
                                                                    icon = this.resources.getDrawable(2130838223);
                                                                }
                                                            } else {
                                                                icon = this.resources.getDrawable(2130838223);
                                                            }
                                                        } else {
                                                            icon = this.resources.getDrawable(2130838227);
                                                        }
                                                    } else {
                                                        icon = this.resources.getDrawable(2130838227);
                                                    }
                                                } else {
                                                    icon = this.resources.getDrawable(2130838228);
                                                }
                                            } else {
                                                icon = this.resources.getDrawable(2130838228);
                                            }
                                        } else {
                                            icon = this.resources.getDrawable(2130838225);
                                        }
                                    } else {
                                        icon = this.resources.getDrawable(2130838225);
                                    }
                                } else {
                                    icon = this.resources.getDrawable(2130838248);
                                }
                            } else {
                                icon = this.resources.getDrawable(2130838248);
                            }
                        } else {
                            icon = this.resources.getDrawable(2130838248);
                        }
                    } else {
                        icon = this.resources.getDrawable(2130838248);
                    }
                } else {
                    icon = this.resources.getDrawable(R.drawable.global_stock_flag_zhongguo_47x47);
                }
            } else {
                icon = this.resources.getDrawable(R.drawable.global_stock_flag_zhongguo_47x47);
            }
        }
        return icon;
    }

    // Prefixes positive values with "+" and drops the minus sign from values that are practically zero
    private String signedChange(String change) {
        // Adds a plus sign for values above 1e-6 and removes the sign of negative zero. For
        // example, "1.23" gives "+1.23", "-1.23" stays as it is and "-0.00" becomes "0.00". The
        // original text is kept otherwise, so digits and precision are not changed.
        double v = 0.0d;
        // Null yields "0", not an empty string.
        if (change == null) {
            return "0";
        }
        // Unparseable text leaves v at 0, so it passes through unchanged apart from losing a
        // leading minus sign.
        try {
            v = Double.parseDouble(change);
        } catch (Exception e) {
        }
        if (v > 1.0E-6d) {
            change = "+" + change;
        } else if (!(v < -1.0E-6d) && change.startsWith("-")) {
            change = change.substring(1);
        }
        return change;
    }

    private double parseDoubleSafe(String input) {
        // Returns 0 for null, where Double.parseDouble throws NullPointerException, and for any
        // text that is not a number; callers use it only to pick text colors and to round prices.
        double v = 0.0d;
        try {
            return Double.parseDouble(input);
        } catch (Exception e) {
            return v;
        }
    }

    private String formatPercent(String value) {
        // Example: "2.5" gives "+2.5%", "-0.00" gives "0.00%", and null gives "0%".
        return signedChange(value) + "%";
    }

    private String formatPrice(String price) {
        double d = parseDoubleSafe(price);
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, applied to the exact binary value of the
        // double. For example, "3.14159" gives "3.14", unparseable text gives "0.00", and "1.005"
        // gives "1.00" because that double is slightly below 1.005. Locale.US keeps a dot as the
        // decimal separator.
        return String.format(Locale.US, "%.2f", new BigDecimal(d).setScale(2, 4).doubleValue());
    }
}
