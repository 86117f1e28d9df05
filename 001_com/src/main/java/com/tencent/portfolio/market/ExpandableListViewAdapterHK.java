/*
 * Turns the shared CMarketData.shared().mViewVirtualHkListItems data into a four-group expandable
 * market list. Each group header has a title, a strip of rank-board tabs, column labels and a
 * tappable root, and each child row shows one stock quote. Per-group state sits in boardKeys and
 * selectedIndexes. Tapping a tab in getGroupView writes both arrays, then hands all groups' keys,
 * comma-joined, to the list-type listener. The header redraws from those arrays on its next bind.
 * A root tap builds a Bundle from the group's current key and routes through RouterFactory.
 * Fairy-stock toggles flip flags on the CMarketData singleton and tell the filter listener. Tips
 * taps go to the show listener, and every listener use checks for null first.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import me.grantland.widget.AutofitTextView;

public class ExpandableListViewAdapterHK extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    // Selected list key per group, either "board/dna/order" or a plain warrant dna
    private String[] boardKeys = new String[4];
    /**
     * Selected tab index per group, kept beside boardKeys. All four start at 0, which matches the
     * defaults in initDefaults: each default key is the tab that bindHeaderTitle binds at index 0
     * for that group.
     */
    private int[] selectedIndexes = new int[4];
    /**
     * Width bound handed to TextViewUtil.setAndShrinkTextSize so a long stock name shrinks to fit
     * the name column.
     */
    private int stockNameColWidth;
    /**
     * Largest and smallest sizes passed to setAndShrinkTextSize. The name starts at 16 and may
     * shrink no further than 10 (stockNameMinTextSize).
     */
    private int stockNameMaxTextSize;
    private int stockNameMinTextSize;
    private Resources resources;
    private IOnMarketListTypeChange listTypeChangeListener;
    private IOnMarketFilterFairyStock fairyStockFilterListener;
    private IShowFairyStockListener showFairyStockListener;
    /**
     * One shared listener per tips target. Groups 1 and 2 reuse these instances on every bind, and
     * each passes its fixed id to onShowFairyStock.
     */
    private TipsImageClickListener mainTipsClickListener = new TipsImageClickListener(1001);
    private TipsImageClickListener creativeTipsClickListener = new TipsImageClickListener(1002);

    /**
     * initDefaults must run here, because every row and header bind reads resources, the name
     * sizes and the boardKeys defaults.
     */
    ExpandableListViewAdapterHK(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        initDefaults();
    }

    private void initDefaults() {
        // Dimensions are read through the application context's resources, not the context passed
        // to the constructor.
        resources = PConfigurationCore.sApplicationContext.getResources();
        stockNameColWidth = (int) resources.getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        stockNameMaxTextSize = 16;
        stockNameMinTextSize = 10;
        // Groups 0 to 2 use three-part "board/dna/order" keys, which the header root click splits.
        // Group 3 holds a plain key with no slashes, so its root click reads the group's name and
        // dna from the data instead.
        boardKeys[0] = "hotStock/hot/down";
        boardKeys[1] = "main/priceRatio/down";
        boardKeys[2] = "creative/priceRatio/down";
        boardKeys[3] = "warrant_all_desc";
    }

    public void setListTypeChangeListener(IOnMarketListTypeChange listener) {
        this.listTypeChangeListener = listener;
    }

    public void setFairyStockFilterListener(IOnMarketFilterFairyStock listener) {
        this.fairyStockFilterListener = listener;
    }

    public void setShowFairyStockListener(IShowFairyStockListener listener) {
        this.showFairyStockListener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Neither index is range-checked, so positions outside the shared list throw
        // IndexOutOfBoundsException.
        return CMarketData.shared().mViewVirtualHkListItems.get(groupPosition).subListItems.get(childPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // AnimatedExpandableListAdapter asks for the real count through this method. The result is
        // the size of the group's subListItems.
        return CMarketData.shared().mViewVirtualHkListItems.get(groupPosition).subListItems.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position doubles as its id. hasStableIds reports true alongside these
        // position-based ids.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the data list. Tab and key state exists only for indexes 0 to
        // 3, so getGroupView checks the position before it touches those arrays.
        return CMarketData.shared().mViewVirtualHkListItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return CMarketData.shared().mViewVirtualHkListItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Every child is expected to be a CVirtualListItem whose virtualItem is a
        // CHangqingStockData; the cast below throws ClassCastException for anything else.
        CMarketData.CVirtualListItem item = (CMarketData.CVirtualListItem) this.getChild(groupPosition, childPosition);
        ViewHolderItem holder;
        // A recycled view is reused only when its tag is a row holder. A null view, or one tagged
        // otherwise, is inflated fresh and gets a new holder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderItem)) {
            holder = new ViewHolderItem();
            // Inflating with a null root means the root layout's own layout params are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.market_08_listview_cell_item, null);
            holder.iconView = convertView.findViewById(R.id.imageV_listitem_icon);
            holder.stockNameView = convertView.findViewById(R.id.txt_listitem_stockname);
            holder.stockCodeView = convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.dspValue1View = convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.dspValue2View = convertView.findViewById(R.id.txt_listitem_dsp_value2);
            // Bold weight is set once at inflation and carries over to every later rebind of the
            // recycled view.
            TextBoldWeightUtil.setBoldWeight(holder.dspValue1View, 1.2f);
            TextBoldWeightUtil.setBoldWeight(holder.dspValue2View, 1.2f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        CNewStockData.CHangqingStockData data = (CNewStockData.CHangqingStockData) item.virtualItem;

        if (holder.iconView != null) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
        }

        if (holder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(holder.stockNameView, stockNameColWidth, data.mStockName, stockNameMaxTextSize, stockNameMinTextSize);
        }

        if (holder.stockCodeView != null) {
            holder.stockCodeView.setText(data.mStockCode.toString(11));
        }

        if (holder.dspValue1View != null) {
            holder.dspValue1View.setText(data.lastPrice.toString());
            // The price colour depends on group and metric. In groups 0 to 2 with showField 0 the
            // price is heavy gray, because the second column shows the trend colour. In any other
            // case the price itself takes the trend colour. For example, group 1 with showField 0
            // gives gray, while group 3, or group 1 with showField 1, gives the trend colour from
            // compareTrend.
            if (groupPosition <= 2 && item.showField == 0) {
                holder.dspValue1View.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else {
                TextViewUtil.updateColorByValue(holder.dspValue1View, PriceUtil.compareTrend(data.movePercent, data.movePrice));
            }
        }

        if (holder.dspValue2View != null) {
            // The colour is reset to the default first, because only showField 0 sets a trend
            // colour below. Without the reset, a recycled view would keep the previous row's up or
            // down colour.
            holder.dspValue2View.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            // showField picks the metric for the second column. Only 0, 1, 6, 2, 4 and 3 set its
            // text, and only 0 recolours it.
            if (item.showField == 0) {
                TextViewUtil.updateColorByValue(holder.dspValue2View, PriceUtil.compareTrend(data.movePercent, data.movePrice));
                holder.dspValue2View.setText(data.movePercent.toPStringP());
            } else if (item.showField == 1) {
                holder.dspValue2View.setText(data.exchangeRate.toPStringP());
            } else if (item.showField == 6) {
                holder.dspValue2View.setText(data.syl.toString());
            } else if (item.showField == 2) {
                holder.dspValue2View.setText(data.vibrateRate.toPStringP());
            } else if (item.showField == 4) {
                holder.dspValue2View.setText(data.volumeRatio.toString());
            } else if (item.showField == 3) {
                // cje arrives as a number and is shown in the unit TextViewUtil.toHundredMillion
                // formats.
                holder.dspValue2View.setText(TextViewUtil.toHundredMillion(data.cje.doubleValue));
            }
        }

        if (convertView == null) {
            throw new NullPointerException("ExpandableListViewAdapterHK getView() return null ");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderHeader holder;
        // Unlike child rows, the tag is not type-checked here, so any non-null convertView is
        // assumed to carry a ViewHolderHeader.
        if (convertView == null) {
            holder = new ViewHolderHeader();
            convertView = layoutInflater.inflate(R.layout.market_hk_listview_header, parent, false);
            holder.titleText = convertView.findViewById(R.id.txt_expand_head_list_item);
            holder.moreImage = convertView.findViewById(R.id.image_expand_head_more_image);
            holder.tipsImage = convertView.findViewById(R.id.fragment_tips_image);
            holder.tipsEmptyArea = convertView.findViewById(R.id.fragment_tips_empty_area);
            holder.titleLayout = convertView.findViewById(R.id.title_horizontal_titlelayout);
            holder.titleRoot = convertView.findViewById(R.id.title_rl);

            // The sub-title row holds the three column labels and the fairy-stock toggle. It is
            // made visible once, when the header is inflated.
            final RelativeLayout group_SubtitleLayout = (RelativeLayout) convertView.findViewById(R.id.sub_sort_title_item_layout);
            holder.valueText1 = group_SubtitleLayout.findViewById(R.id.txt_list_item_value1);
            holder.valueText2 = group_SubtitleLayout.findViewById(R.id.txt_list_item_value2);
            holder.valueText3 = group_SubtitleLayout.findViewById(R.id.txt_list_item_value3);
            holder.fairyStockText = group_SubtitleLayout.findViewById(R.id.txt_list_item_fairy);
            group_SubtitleLayout.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderHeader) convertView.getTag();
        }
        // The third column label follows the group's current key through getSortLabel. Positions
        // outside 0 to 3 get an empty label. For example, group 1 after choosing
        // "main/exchange/down" shows the label that getSortLabel returns for exchange.
        String sortText = (groupPosition >= 0 && groupPosition < boardKeys.length) ? getSortLabel(boardKeys[groupPosition]) : "";
        holder.valueText1.setText("股票名称");
        holder.valueText2.setText("最新价");
        holder.valueText3.setText(sortText);

        // Headers are recycled across positions, so listeners are rebound on every call. The else
        // branch clears them, so a header last bound for group 1 or 2 does not keep that group's
        // tips and toggle handlers when reused for group 0 or 3.
        if (groupPosition == 1 || groupPosition == 2) {
            holder.fairyStockText.setVisibility(View.GONE);
            applyFairyStockState(groupPosition, holder.fairyStockText);
            holder.fairyStockText.setOnClickListener(new OnFairyClickListener(groupPosition));
            holder.tipsImage.setVisibility(View.VISIBLE);
            if (groupPosition == 1) {
                holder.tipsImage.setOnClickListener(mainTipsClickListener);
                holder.tipsEmptyArea.setOnClickListener(mainTipsClickListener);
                holder.titleText.setOnClickListener(mainTipsClickListener);

            }
            if (groupPosition == 2) {
                holder.tipsImage.setOnClickListener(creativeTipsClickListener);
                holder.tipsEmptyArea.setOnClickListener(creativeTipsClickListener);
                holder.titleText.setOnClickListener(creativeTipsClickListener);
            }
        } else {
            holder.fairyStockText.setVisibility(View.GONE);
            holder.fairyStockText.setOnClickListener(null);
            holder.tipsImage.setVisibility(View.GONE);
            holder.tipsImage.setOnClickListener(null);
            holder.tipsEmptyArea.setOnClickListener(null);
            holder.titleText.setOnClickListener(null);
        }

        // A new listener is made on each bind and captures this call's final groupPosition. It
        // does nothing while mNewVirtualHkListItems is null.
        holder.titleRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CMarketData.shared().mNewVirtualHkListItems != null) {
                    Bundle paramsBundle = new Bundle();
                    if (groupPosition == 0 || groupPosition == 1 || groupPosition == 2) {
                        // The key is split into board, dna and order. A key with fewer than three
                        // parts routes nothing. For example, "main/priceRatio/up" sends board
                        // "main", dna "priceRatio" and order_type_ascent true.
                        // "main/priceRatio/down", or any non-priceRatio key, sends no order flag.
                        String[] keys = boardKeys[groupPosition].split("/");
                        if (keys.length < 3)
                            return;
                        paramsBundle.putString("list_type_market", "hk");
                        paramsBundle.putString("list_type_board", keys[0]);
                        paramsBundle.putString("list_type_dna", keys[1]);
                        if ("priceRatio".equalsIgnoreCase(keys[1]) && "up".equalsIgnoreCase(keys[2])) {
                            paramsBundle.putBoolean("order_type_ascent", true);
                        }

                        String TARGET_URL = "qqstock://MarketIndicators?";
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, TARGET_URL, paramsBundle);
                        if (groupPosition == 1) {
                            CBossReporter.reportEventName("hq.HKStock.hk_market_MainBoard_more_click");
                        } else if (groupPosition == 2) {
                            CBossReporter.reportEventName("hq.HKStock.hq.HKStock.hk_market_GEM_more_click");
                        } else {
                            // Group 0's boards share one header, so its event is chosen by the
                            // board part of the key.
                            reportMoreClick(keys[0]);
                        }
                    } else if (groupPosition == 3) {
                        // The warrant group routes with the data group's own name and dna and a
                        // fixed market value of 2, not with boardKeys.
                        paramsBundle.putString("name", CMarketData.shared().mViewVirtualHkListItems.get(groupPosition).groupName);
                        paramsBundle.putString("dna", CMarketData.shared().mViewVirtualHkListItems.get(groupPosition).groupDna);
                        paramsBundle.putInt("market", 2);
                        CBossReporter.reportSingleProperty("market_rank_click_more", "rank", CMarketData.shared().mViewVirtualHkListItems.get(groupPosition).groupDna);
                        String TARGET_URL = "qqstock://CMarketList?";
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, TARGET_URL, paramsBundle);
                    }
                }
            }
        });

        // This check guards the indexing of selectedIndexes and boardKeys below. Extra groups keep
        // only the column labels and root click set above.
        if (groupPosition < 0 || groupPosition > 3)
            return convertView;

        bindHeaderTitle(groupPosition, holder);
        // Selection is restored after bindHeaderTitle rebinds the tab items, so a recycled header
        // shows this group's chosen tab.
        holder.titleLayout.setSelectedPosition(selectedIndexes[groupPosition]);

        holder.titleLayout.setOnHsListTitleClickListener(new HsListTitleLayout.OnHsListTitleClickListener() {
            @Override
            public void onTitleClicked(HsListTitleLayout hsTitleLayout, int position, String boardKey) {
                // State is written before the listener is told. The next bind of this header
                // reselects the tab and recomputes the sort label from the new key.
                selectedIndexes[groupPosition] = position;
                boardKeys[groupPosition] = boardKey;
                hsTitleLayout.setSelectedPosition(position);

                if (boardKey != null) {
                    reportBoardClick(boardKey);
                }

                if (listTypeChangeListener != null) {
                    // Comma-joined keys of all groups, with this group's new key
                    StringBuilder keyBuilder = new StringBuilder();
                    for (int i = 0; i < boardKeys.length; i++) {
                        if (i > 0)
                            keyBuilder.append(",");
                        if (groupPosition == i) {
                            keyBuilder.append(boardKey);
                        } else {
                            keyBuilder.append(boardKeys[i]);
                        }
                    }
                    listTypeChangeListener.onListTypeChanged(2, keyBuilder.toString());
                }

                if (groupPosition == 3) {
                    // Position 0 in the warrant group reports one event, and any other tab reports
                    // the second.
                    CBossReporter.reportEventName(position == 0 ? "hq.HKStock.hk_market_warrant_rgz_click" : "hq.HKStock.hk_market_warrant_nxz_click");
                }
            }
        });
        return convertView;
    }

    /**
     * Scans mNewVirtualHkListItems, not the view list, for a group whose dna is "jienei_all_desc".
     * A null list returns false.
     */
    private boolean hasJieneiRankGroup() {
        if (CMarketData.shared().mNewVirtualHkListItems != null) {
            for (CMarketData.CMarketGroupListItem item : CMarketData.shared().mNewVirtualHkListItems) {
                if (item.groupDna.equals("jienei_all_desc"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the title and tab set for one group each time a header binds. Groups 1 and 2 show
     * six tabs when HKPayManager reports isHkValid, and otherwise three: rise, fall and turnover.
     * Group 0 always has four board tabs. Group 3 has two warrant tabs, plus a third only when
     * hasJieneiRankGroup finds that group.
     */
    private void bindHeaderTitle(int groupPosition, ViewHolderHeader holder) {
        if (groupPosition >= 0 && groupPosition <= 3) {
            if (groupPosition == 1) {
                holder.titleText.setText("主板榜");
                if (HKPayManager.getInstance().isHkValid()) {
                    holder.titleLayout.setIndexNum(6);
                    holder.titleLayout.bindItem(0, "涨幅榜", "main/priceRatio/down", false);
                    holder.titleLayout.bindItem(1, "跌幅榜", "main/priceRatio/up", false);
                    holder.titleLayout.bindItem(2, "换手榜", "main/exchange/down", false);
                    holder.titleLayout.bindItem(3, "市盈率榜", "main/peTTM/down", false);
                    holder.titleLayout.bindItem(4, "振幅榜", "main/amplitude/down", false);
                    holder.titleLayout.bindItem(5, "成交额榜", "main/turnover/down", false);
                } else {
                    holder.titleLayout.setIndexNum(3);
                    holder.titleLayout.bindItem(0, "涨幅榜", "main/priceRatio/down", false);
                    holder.titleLayout.bindItem(1, "跌幅榜", "main/priceRatio/up", false);
                    holder.titleLayout.bindItem(2, "成交额榜", "main/turnover/down", false);
                }
            } else if (groupPosition == 2) {
                holder.titleText.setText("创业板榜");
                if (HKPayManager.getInstance().isHkValid()) {
                    holder.titleLayout.setIndexNum(6);
                    holder.titleLayout.bindItem(0, "涨幅榜", "creative/priceRatio/down", false);
                    holder.titleLayout.bindItem(1, "跌幅榜", "creative/priceRatio/up", false);
                    holder.titleLayout.bindItem(2, "换手榜", "creative/exchange/down", false);
                    holder.titleLayout.bindItem(3, "市盈率榜", "creative/peTTM/down", false);
                    holder.titleLayout.bindItem(4, "振幅榜", "creative/amplitude/down", false);
                    holder.titleLayout.bindItem(5, "成交额榜", "creative/turnover/down", false);
                } else {
                    holder.titleLayout.setIndexNum(3);
                    holder.titleLayout.bindItem(0, "涨幅榜", "creative/priceRatio/down", false);
                    holder.titleLayout.bindItem(1, "跌幅榜", "creative/priceRatio/up", false);
                    holder.titleLayout.bindItem(2, "成交额榜", "creative/turnover/down", false);
                }
            } else if (groupPosition == 0) {
                holder.titleText.setText("热门分类");
                holder.titleLayout.setIndexNum(4);
                holder.titleLayout.bindItem(0, "热门港股", "hotStock/hot/down", false);
                holder.titleLayout.bindItem(1, "蓝筹股", "blueChip/priceRatio/down", false);
                holder.titleLayout.bindItem(2, "国企股", "hStock/priceRatio/down", false);
                holder.titleLayout.bindItem(3, "红筹股", "redChip/priceRatio/down", false);
            } else {
                // Any position that reaches this branch is 3, because the range check above admits
                // only 0 to 3.
                holder.titleText.setText("权证榜");
                boolean hasJienei = hasJieneiRankGroup();
                holder.titleLayout.setIndexNum(hasJienei ? 3 : 2);
                holder.titleLayout.bindItem(0, "认股证成交额榜", "warrant_all_desc", false);
                holder.titleLayout.bindItem(1, "牛熊证成交额榜", "niuxiong_all_desc", false);
                if (hasJienei)
                    holder.titleLayout.bindItem(2, "界内证成交额榜", "jienei_all_desc", false);
            }
        }
    }


    /**
     * Caches the row's views in the convertView tag so recycled rows skip findViewById. The tag
     * type is what getRealChildView checks before it reuses a view.
     */
    public final class ViewHolderItem {
        public ImageView iconView;
        public TextView stockNameView;
        public TextView stockCodeView;
        public AutofitTextView dspValue1View;
        public AutofitTextView dspValue2View;
    }

    /**
     * Caches the header's views. Fields may be null if a layout lacks the id, and getGroupView
     * uses them without checks.
     */
    public final class ViewHolderHeader {
        TextView titleText;
        ImageView moreImage;
        ImageView tipsImage;
        ImageView tipsEmptyArea;
        HsListTitleLayout titleLayout;
        RelativeLayout titleRoot;
        TextView valueText1;
        TextView valueText2;
        TextView valueText3;
        FairyStockText fairyStockText;
    }

    /**
     * Maps a board key or plain dna to the label for the sort column, and any key not listed
     * returns an empty string. dna must be non-null, because a Java switch on a null String throws
     * NullPointerException.
     */
    private String getSortLabel(String dna) {
        switch (dna) {
            case "warrant_all_desc":
            case "niuxiong_all_desc":
            case "jienei_all_desc":
            case "main/turnover/down":
            case "creative/turnover/down":
                return "成交额";
            case "main/priceRatio/down":
            case "main/priceRatio/up":
            case "creative/priceRatio/down":
            case "creative/priceRatio/up":
            case "redChip/priceRatio/down":
            case "blueChip/priceRatio/down":
            case "hStock/priceRatio/down":
            case "hotStock/hot/down":
                return "涨跌幅";
            case "main/volumeRatio/down":
            case "creative/volumeRatio/down":
                return "量比";
            case "main/exchange/down":
            case "creative/exchange/down":
                return "换手率";
            case "main/peTTM/down":
            case "creative/peTTM/down":
                return "市盈率";
            case "main/amplitude/down":
            case "creative/amplitude/down":
                return "振幅";
        }
        return "";
    }

    /**
     * Shows the stored hide flag for the main board (group 1) or the creative board (group 2) on
     * the toggle. Other groups or a null view leave it untouched.
     */
    private void applyFairyStockState(int groupPosition, FairyStockText fairyStockText) {
        if (groupPosition == 1 && fairyStockText != null) {
            fairyStockText.setFairyStockEnable(CMarketData.shared().goneMainFairyStock);
        } else if (groupPosition == 2 && fairyStockText != null) {
            fairyStockText.setFairyStockEnable(CMarketData.shared().goneCreateFairyStock);
        }
    }

    /**
     * Toggles the fairy-stock filter for one board. marketType is the group position, so 1 flips
     * goneMainFairyStock and 2 flips goneCreateFairyStock on the singleton, then the tapped view
     * is redrawn from the new value. The flag is saved even when no filter listener is set. The
     * listener always gets both flags with the fixed value 2, and the click event is reported only
     * when the listener is set.
     */
    private class OnFairyClickListener implements View.OnClickListener {

        private int marketType;

        OnFairyClickListener(int type) {
            this.marketType = type;
        }

        @Override
        public void onClick(View v) {

            if (marketType == 1) {
                CMarketData.shared().goneMainFairyStock = !CMarketData.shared().goneMainFairyStock;
                if (v instanceof FairyStockText) {
                    ((FairyStockText) v).setFairyStockEnable(CMarketData.shared().goneMainFairyStock);
                }
            } else if (marketType == 2) {
                CMarketData.shared().goneCreateFairyStock = !CMarketData.shared().goneCreateFairyStock;
                if (v instanceof FairyStockText) {
                    ((FairyStockText) v).setFairyStockEnable(CMarketData.shared().goneCreateFairyStock);
                }
            }

            if ((marketType == 1 || marketType == 2) && fairyStockFilterListener != null) {
                CBossReporter.reportEventName("hq.HKStock.hk_market_quxiangu_click");
                fairyStockFilterListener.onFilterChanged(2,
                        CMarketData.shared().goneMainFairyStock, CMarketData.shared().goneCreateFairyStock);
            }
        }
    }

    /**
     * Forwards a tips tap with its fixed id, 1001 or 1002, to showFairyStockListener. Any other
     * id, or a missing listener, does nothing.
     */
    private class TipsImageClickListener implements View.OnClickListener {
        int tipsId;

        TipsImageClickListener(int id) {
            this.tipsId = id;
        }

        @Override
        public void onClick(View v) {
            if (showFairyStockListener != null) {
                if (tipsId == 1001) {
                    showFairyStockListener.onShowFairyStock(1001);
                } else if (tipsId == 1002) {
                    showFairyStockListener.onShowFairyStock(1002);
                }
            }
        }
    }

    /**
     * Takes the board part of a group 0 key. Boards not listed here report no "more" event.
     */
    private void reportMoreClick(String type) {
        switch (type) {
            case "redChip":
                CBossReporter.reportEventName("hq.HKStock.hk_market_redchips_more_click");
                break;
            case "blueChip":
                CBossReporter.reportEventName("hq.HKStock.hk_market_bluechips_more_click");
                break;
            case "hStock":
                CBossReporter.reportEventName("hq.HKStock.hk_market_H_more_click");
                break;
            case "hotStock":
                CBossReporter.reportEventName("hq.HKStock.hk_market_hot_more_click");
                break;
        }
    }

    /**
     * Reports tab taps for group 0's four boards only. Keys from other groups match no case and
     * report nothing.
     */
    private void reportBoardClick(String type) {
        switch (type) {
            case "hotStock/hot/down":
                CBossReporter.reportEventName("hq.HKStock.hk_market_hot_click");
                break;
            case "hStock/priceRatio/down":
                CBossReporter.reportEventName("hq.HKStock.hk_market_H_click");
                break;
            case "blueChip/priceRatio/down":
                CBossReporter.reportEventName("hq.HKStock.hk_market_bluechips_click");
                break;
            case "redChip/priceRatio/down":
                CBossReporter.reportEventName("hq.HKStock.hk_market_redchips_click");
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
